/*
 * Validates the three password fields, posts the change request and passes results back to the
 * screen through the shared Data object. Each outcome writes Data first and then calls
 * refreshView. refreshView posts a message to a main-looper Handler, so the activity's
 * onRefreshView always runs on the main thread, even when the network callback arrives on another
 * one.
 */
package com.mivevan.debit.ui.activity.resetpassword;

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
import com.mivevan.debit.http.request.ResetPasswdRequest;
import com.mivevan.debit.http.response.TokenResponse;
import com.mivevan.debit.ui.RefreshActivity;

import org.json.JSONObject;

public class Presenter {

    private RefreshActivity mActivity;
    private Data mData;

    private Handler mHandler;

    public Presenter(RefreshActivity activity, Data data) {
        this.mActivity = activity;
        this.mData = data;

        // Any message, whatever its what value, triggers one onRefreshView call.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    /**
     * Checks stop at the first failing field. Old "a" with new "" and repeat "" sets only the
     * new-password message, and new "abc" with repeat "abd" sets the mismatch message.
     */
    public void submit(String oldPasswd,String newPasswd,String repeatPasswd) {
        if (TextUtils.isEmpty(oldPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_old_passwd_not_null));
        } else if (TextUtils.isEmpty(newPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_new_passwd_not_null));
        } else if (TextUtils.isEmpty(repeatPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_repeat_passwd_not_null));
        } else if(!TextUtils.equals(newPasswd, repeatPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_passwd_not_same));
        }
        // Relies on the toast string being empty on entry, which onRefreshView ensures by clearing
        // it after showing it; a leftover message would skip the request.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            refreshView();
        }else {
            JSONObject params = null;
            try {
                // The request object's string form is parsed into JSON; if that fails, params
                // stays null and nothing is sent or shown.
                params = new JSONObject(new ResetPasswdRequest(oldPasswd, newPasswd).toString());
            } catch (Exception e) {
            }
            if (params != null) {
                mData.setShowLoading(true);
                HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_RESET_PASSWD, params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        mData.setShowLoading(false);
                        final TokenResponse response = LibGsonUtil.str2Obj(result, TokenResponse.class);
                        // The password is changed even when the reply carries no token to keep.
                        if (response != null) {
                            Global.setUserToken(response.getToken());
                        }
                        // Success is set after the toast, so one refresh shows the message and
                        // then closes the screen.
                        mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_reset_success));
                        mData.setUpdateSuccess(true);

                        refreshView();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mData.setShowLoading(false);
                        super.onFailure(errorCode, errorMsg);
                        refreshView();
                    }
                });
            }
        }
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

}
