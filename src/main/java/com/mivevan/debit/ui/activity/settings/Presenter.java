/*
 * Sends the logout request and reports its result through the shared Data, then posts to a
 * main-looper Handler so the activity redraws on the main thread.
 */
package com.mivevan.debit.ui.activity.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivevan.debit.Global;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;

import org.json.JSONObject;

class Presenter {

    private SettingsActivity mActivity;
    private Data mData;

    private Handler mHandler;

    public Presenter(SettingsActivity activity, Data data) {
        this.mActivity = activity;
        this.mData = data;

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    public void exit() {
        // When Global.isOnline() is false, nothing is sent and the screen is never refreshed, so
        // the activity stays open.
        if (Global.isOnline()) {
            JSONObject params = null;
            try {
                // An empty JSON body; the request carries no fields.
                params = new JSONObject("{}");
            } catch (Exception e) {
            }
            if (params != null) {
                mData.setShowLoading(true);
                HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_EXIT, params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        // Any reply counts as a completed logout, and the activity then calls
                        // Global.exit() and finishes.
                        mData.setExitSuccess(true);
                        mData.setShowLoading(false);
                        refreshView();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        // A failed request only clears loading, so the settings screen stays open.
                        mData.setShowLoading(false);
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
