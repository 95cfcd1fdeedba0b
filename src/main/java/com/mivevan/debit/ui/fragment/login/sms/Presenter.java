/*
 * Drives the SMS screen. requestVerifyCode validates the mobile and image code, starts a 60-second
 * countdown and posts the send request. login validates the agreement, mobile, code and password
 * and posts a registration request. Both write loading, toast and countdown state into the shared
 * Data and finish with refreshView, which queues a redraw on a main-looper Handler. The countdown
 * runs on that same Handler as a chain of one-second SendVerifyCodeRunnable posts, each scheduling
 * the next. onDestroy drops that chain along with any pending redraws.
 */
package com.mivevan.debit.ui.fragment.login.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.VerifyCodeLoginRequest;
import com.mivevan.debit.http.request.VerifyCodeRequest;
import com.mivevan.debit.http.response.TokenResponse;
import com.mivevan.debit.ui.fragment.RefreshFragment;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.EnvironmentUtil;

import org.json.JSONObject;

class Presenter {

    private Data mData;
    private RefreshFragment mRootView;

    private Handler mHandler;

    /**
     * Checks run in this order: empty mobile, empty image code, mobile format. The first that
     * fails sets its toast, and no request is sent. The countdown starts before the request is
     * made, not when it succeeds.
     */
    public void requestVerifyCode(final String mobile, String imgCode) {
        if (TextUtils.isEmpty(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_null));
            refreshView();
            return;
        }

        if(TextUtils.isEmpty(imgCode)) {
            mData.setToast(mRootView.getString(R.string.hint_image_code));
            refreshView();
            return;
        }

        if (!EnvironmentUtil.isMobile(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_fail));
            refreshView();
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new VerifyCodeRequest(mobile, imgCode, 1).toString());
        } catch (Exception e) {

        }

        // If the request cannot be turned into JSON, the method returns with no countdown, loading
        // or toast.
        if (null == jsonObject) {
            return;
        }

        // Example: the count becomes 60, and the first tick, one second later, makes it 59.
        mData.setCurrentSendVerifyCodeCount(Constant.SEND_VERIFYCODE_MAX_COUNT);
        // A tick still pending from an earlier send is dropped, so one chain counts down at a
        // time. Queued redraws go with it; the refresh at the end of this method replaces them.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new SendVerifyCodeRunnable(), 1000);

        mData.setShowLoading(true);

        HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_SEND_SMS_WITH_IMAGE_CODE, jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String json) {
                // Success leaves the countdown running. It only clears loading and sendingCode and
                // shows the sent toast.
                mData.setToast(mRootView.getString(R.string.login_dynamic_send_verify_code_success));
                mData.setShowLoading(false);
                mData.setSendingCode(false);
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // MIN_COUNT - 1 is 0, so the next tick makes it -1. That is below 1, so the chain
                // stops with sendingCode false.
                mData.setCurrentSendVerifyCodeCount(Constant.SEND_VERIFYCODE_MIN_COUNT - 1);
                mData.setShowLoading(false);
                mData.setRefreshImageCode(true);
                refreshView();
            }
        });

        refreshView();

    }

    /**
     * Checks run in this order: agreement, empty mobile, mobile format, empty code, empty
     * password. Only the first failure is toasted, and regType goes through unchecked.
     */
    public void login(final String mobile, String code, String regType, String password) {

        if(!mData.isCheckedAgreement()) {
            mData.setToast(mRootView.getString(R.string.toast_error_not_check_agreement));
            refreshView();
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_null));
            refreshView();
            return;
        }

        if (!EnvironmentUtil.isMobile(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_fail));
            refreshView();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_code_format_fail));
            refreshView();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mData.setToast(mRootView.getString(R.string.login_normal_passwd_hint));
            refreshView();
            return;
        }

        JSONObject jsonObject = null;
        try {
            // Besides the form fields, the request carries the cached BqsKey and two fixed numeric
            // strings.
            jsonObject = new JSONObject(new VerifyCodeLoginRequest(mobile, code, regType, password, CacheManager.getCache().getBqsKey(), "39.6733703918", "116.6748046875").toString());
        } catch (Exception e) {

        }

        if (null == jsonObject) {
            return;
        }

        // Posts to the register endpoint; loading first shows at the refresh at the end of this
        // method.
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_REGISTER, jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String json) {
                // Success caches the phone, clears loading and shows register_success.
                // mData.setToken is not called, so the only token stored is the global one.
                CacheManager.getCache().setPhone(mobile);
                mData.setShowLoading(false);

                TokenResponse tokenResponse = LibGsonUtil.str2Obj(json, TokenResponse.class);
                // The account is registered even when the reply carries no token to keep.
                if (tokenResponse != null) {
                    Global.setUserToken(tokenResponse.getToken());
                }

                mData.setToast(mRootView.getString(R.string.register_success));
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                // Failure clears loading and shows the message passed to the callback as the
                // toast.
                mData.setShowLoading(false);
                mData.setToast(message);
                refreshView();
            }
        });

        refreshView();

    }

    /**
     * Writes the text when either value is null or they differ. It then shows the clear button
     * only for a non-empty mobile: "138" shows it and "" hides it.
     */
    public void editMobileText(String text) {
        String mobile = mData.getMobile();
        if (null != text && null != mobile) {
            if (!mobile.equals(text)) {
                mData.setMobile(text);
            }
        } else {
            mData.setMobile(text);
        }

        if ((TextUtils.isEmpty(mData.getMobile())) || (!(mData.getMobile().length() > 0))) {
            mData.setShowClearMobileBtn(false);
        } else {
            mData.setShowClearMobileBtn(true);
        }
        refreshView();
    }

    /**
     * One tick decrements the count and reschedules while the count stays at 1 or more. From 60,
     * the ticks give 59 down to 1, each reposting, and the tick that gives 0 stops, so the chain
     * runs for 60 seconds. It calls onRefreshView directly because it already runs on the
     * main-looper handler.
     */
    private class SendVerifyCodeRunnable implements Runnable {

        @Override
        public void run() {
            mData.setCurrentSendVerifyCodeCount(mData.getCurrentSendVerifyCodeCount() - 1);
            if (mData.getCurrentSendVerifyCodeCount() >= Constant.SEND_VERIFYCODE_MIN_COUNT) {
                mHandler.postDelayed(new SendVerifyCodeRunnable(), 1000);
                mData.setSendingCode(true);
            } else {
                mData.setSendingCode(false);
            }
            mRootView.onRefreshView();
        }
    }

    private void refreshView() {
        // Queued rather than called directly, so onRefreshView runs on the main thread for callers
        // on any thread. removeCallbacksAndMessages in requestVerifyCode and in onDestroy also
        // drops these queued messages.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Drops pending ticks and redraws, so none runs for a screen that is gone.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public Presenter(Data data, RefreshFragment rootView) {
        // setRootView must come before setData, because setData reads a string through mRootView
        // and would throw NullPointerException if it were still null.
        setRootView(rootView);
        setData(data);

        // Redraw messages and countdown runnables share this handler, so one
        // removeCallbacksAndMessages(null) clears both.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                mRootView.onRefreshView();
            }
        };
        refreshView();
    }

    public RefreshFragment getRootView() {
        return mRootView;
    }

    public void setRootView(RefreshFragment rootView) {
        mRootView = rootView;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
        // Resets the button label whenever a Data is attached.
        mData.setGetVerifyCodeBtnText(mRootView.getString(R.string.login_dynamic_verify_code));
    }
}
