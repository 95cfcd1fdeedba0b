/*
 * Runs password login for the normal screen. It validates the mobile, posts a JSON request, and
 * writes loading, toast and token into the shared Data. Every change ends in refreshView, which
 * queues a message on a main-looper Handler, so onRefreshView runs on the UI thread whichever
 * thread made the change. editMobileText keeps Data's mobile in step with the field and derives
 * the clear-button flag.
 */
package com.mivevan.debit.ui.fragment.login.normal;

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
import com.mivevan.debit.http.request.PasswdLoginRequest;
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
     * Only the mobile is checked locally: empty or badly formatted input sets a toast and returns
     * without a request.
     */
    public void login(final String mobile, String passwd) {
        if (TextUtils.isEmpty(mobile)) {
            mData.setToastStr(mRootView.getString(R.string.login_dynamic_check_format_null));
            refreshView();
            return;
        }

        if (!EnvironmentUtil.isMobile(mobile)) {
            mData.setToastStr(mRootView.getString(R.string.login_dynamic_check_format_fail));
            refreshView();
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new PasswdLoginRequest(mobile, passwd).toString());
        } catch (Exception e) {

        }

        // If the request cannot be turned into JSON, login returns with no toast and no loading
        // state.
        if (null == jsonObject) {
            return;
        }

        // Loading is set before the post, and the refresh at the end of this method shows it; both
        // callbacks clear it.
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_LOGIN_PASSWD, jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String json) {
                // On success the phone is cached and the token is stored both globally and in
                // Data; a non-empty token then makes the fragment finish.
                CacheManager.getCache().setPhone(mobile);
                TokenResponse tokenResponse = LibGsonUtil.str2Obj(json, TokenResponse.class);
                Global.setUserToken(tokenResponse.getToken());

                mData.setToken(tokenResponse.getToken());
                mData.setToastStr(mRootView.getString(R.string.login_dynamic_login_success));
                mData.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                // After the base class's handling, failure only clears loading; no toast or token
                // is set here.
                super.onFailure(code, message);
                mData.setShowLoading(false);
                refreshView();
            }
        });

        refreshView();
    }

    /**
     * Null text, or no stored mobile yet, is always written; otherwise the value is written only
     * when it differs.
     */
    public void editMobileText(String text) {
        String currentMobile = mData.getMobile();
        if (null != text && null != currentMobile) {
            if (!currentMobile.equals(text)) {
                mData.setMobile(text);
            }
        } else {
            mData.setMobile(text);
        }

        // The clear button shows only for a non-empty mobile: "1" shows it, while "" or null hides
        // it.
        if ((TextUtils.isEmpty(mData.getMobile())) || (!(mData.getMobile().length() > 0))) {
            mData.setShowClearMobileBtn(false);
        } else {
            mData.setShowClearMobileBtn(true);
        }
        refreshView();
    }

    private void refreshView() {
        // The handler ignores the message content and always redraws, so each queued message gives
        // one redraw.
        mHandler.sendEmptyMessage(0);
    }

    public Presenter(Data data, RefreshFragment rootView) {
        setRootView(rootView);
        setData(data);

        // Bound to the main looper so onRefreshView runs on the UI thread; the refreshView right
        // after it draws the initial Data.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                mRootView.onRefreshView();
            }
        };
        refreshView();
    }

    public void setData(Data data) {
        mData = data;
    }

    public void setRootView(RefreshFragment rootView) {
        mRootView = rootView;
    }
}
