/*
 * Sends the two network requests behind the bank card page, a card info lookup and a rebind check,
 * writes the results into the shared Data and asks the activity to redraw. Each request sets its
 * pending state and calls refreshView at once, then again from its callback, so the view first
 * shows progress and then the outcome. Redraws go through a main-looper Handler, so the HTTP
 * callbacks never touch views themselves.
 */
package com.mivevan.debit.ui.activity.bankcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.bean.BankCardInfo;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.Request;
import com.mivevan.debit.ui.RefreshActivity;

import org.json.JSONObject;

public class Presenter {
    private RefreshActivity mActivity;
    private Data mData;
    private Handler mHandler;

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        // Bound to the main looper so onRefreshView always runs on the UI thread, whichever thread
        // the HTTP callback uses.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    public void getBankCardInfo() {
        JSONObject jsonObject = null;
        try {
            // The body is the base Request serialized to JSON; if it cannot be parsed, no request
            // is sent and the screen is left as it was.
            jsonObject = new JSONObject(new Request().toString());
        } catch (Exception e) {
        }
        if (jsonObject != null) {
            mData.setLoadingStatus(LoadingStatus.LOADING);
            HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_MY_BANK_CARD_INFO, jsonObject, new OkhttpCallback() {
                @Override
                public void onResponse(String result) {
                    // Status becomes SUCCESS even when the body is empty, and in that case the
                    // stored card info stays as before.
                    mData.setLoadingStatus(LoadingStatus.SUCCESS);
                    if (!TextUtils.isEmpty(result)) {
                        BankCardInfo bankCardInfo = LibGsonUtil.str2Obj(result, BankCardInfo.class);
                        // Only a response with hasBindCard true replaces the stored card; false or
                        // missing leaves any earlier card in place.
                        if (bankCardInfo.getHasBindCard() != null && bankCardInfo.getHasBindCard()) {
                            mData.setBankCardInfo(bankCardInfo);
                        }
                    }
                    refreshView();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    // A not-logged-in error keeps the current status instead of switching to the
                    // retry view.
                    if (!errorCode.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                        mData.setLoadingStatus(LoadingStatus.ERROR);
                    }
                    refreshView();
                }


            });
            refreshView();
        }
    }

    public void checkBindCard() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Request().toString());
        } catch (Exception e) {
        }
        if (jsonObject != null) {
            mData.setShowLoading(true);
            HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_REBIND_CARD, jsonObject, new OkhttpCallback() {
                @Override
                public void onResponse(String result) {
                    mData.setGoBindCard(true);
                    mData.setShowLoading(false);
                    refreshView();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // Error code "111" is shown as a toast; every other failure message goes to a
                    // dialog.
                    if (errorCode.equals("111")) {
                        //toast
                        mData.setToastStr(errorMsg);
                    } else {
                        //dialog
                        mData.setDialogStr(errorMsg);
                    }
                    mData.setShowLoading(false);
                    refreshView();
                }

            });
            refreshView();
        }
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }
}
