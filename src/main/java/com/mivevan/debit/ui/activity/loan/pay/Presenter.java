/*
 * Drives the repayment screen: it checks the entered amount against the remaining balance of the
 * loaded order, then sends JSON requests for the order info, an AliPay pre-check and a bank
 * payment, and records each outcome on the shared Data object. The activity is never called
 * directly. Each change ends in refreshView, which posts to a main-looper Handler that calls
 * onRefreshView, so callbacks on any thread redraw on the UI thread. getOrderInfo has to run
 * first, because it stores the order id that both pay methods require and the response that
 * checkRepayMoney reads the maximum from.
 */
package com.mivevan.debit.ui.activity.loan.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.R;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.BankPayRequest;
import com.mivevan.debit.http.request.CheckAliPayRequest;
import com.mivevan.debit.http.request.OrderRequest;
import com.mivevan.debit.http.response.RepaymentResponse;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.util.CommonUtil;

import org.json.JSONObject;

/**
 * 还款Presenter
 */

class Presenter {
    private RefreshActivity mActivity;
    private Data mData;


    /**
     * Bound to the main looper, so a message sent from a network callback thread still reaches
     * onRefreshView on the UI thread.
     */
    private Handler mHandler;

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        // The message carries nothing; every message, whatever its what value, means one full
        // redraw from Data.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    /**
     * Returns true only for a non-empty amount with at most two decimals that parses, is above zero
     * and is not above the left repayment amount. "12.34" gives 5 - 2 = 3 and passes, "12.345"
     * gives 4 and fails, and "12." passes. Any exception, including a null response, leaves it
     * false.
     */
    private boolean checkRepayMoney(String strValue) {
        boolean valid = false;
        if (!TextUtils.isEmpty(strValue)) {
            strValue = strValue.trim();
            int pointIndex = strValue.indexOf(".");
            if (pointIndex < 0 || strValue.length() - pointIndex <= 3) {
                try {
                    float max = Float.parseFloat(mData.getResponse().getLeftRepaymentAmount());
                    // parseFloat also accepts forms with no decimal point, such as "1e1", which
                    // gives 10 and passes the decimal check above.
                    float cur = Float.parseFloat(strValue);
                    if (cur > 0 && cur <= max) {
                        valid = true;
                    }
                } catch (Exception e) {

                }
            }
        }
        return valid;
    }

    /**
     * Does nothing, with no message and no refresh, when no order id is stored. The app-installed
     * check runs before the amount check, so a missing app is reported even if the amount is also
     * wrong.
     */
    public void checkAliPay(int repayType, String billIds, String repayAmount) {
        if (!TextUtils.isEmpty(mData.getOrderId())) {
            if (!CommonUtil.checkAliPayInstalled(mActivity)) {
                mData.setToastStr(mActivity.getString(R.string.payment_text_check_alipay_failed));
                refreshView();
                return;
            }
            if (!checkRepayMoney(repayAmount)) {
                mData.setToastStr(mActivity.getString(R.string.payment_notice_input_error));
                refreshView();
                return;
            }
            JSONObject jsonObject = null;
            try {
                // The request is turned into a string and parsed back into a JSONObject. If
                // parsing throws, jsonObject stays null and nothing is sent or refreshed.
                jsonObject = new JSONObject(new CheckAliPayRequest(mData.getOrderId(), repayType, billIds, repayAmount).toString());
            } catch (Exception e) {

            }
            if (jsonObject != null) {
                mData.setShowLoading(true);
                HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_REPAY_CHECK_ALIPAY, jsonObject, new OkhttpCallback() {
                    @Override
                    public void onResponse(String data) {
                        // Success only raises the goAlipay flag. The view reads it on the refresh
                        // and acts on it.
                        mData.setGoAlipay(true);
                        mData.setShowLoading(false);
                        refreshView();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        mData.setShowLoading(false);
                        // The server message is kept for the view to show, and goAlipay is left as
                        // it was.
                        mData.setPayFailReason(msg);
                        refreshView();
                    }
                });
                // Redraws at once so the loading indicator shows while the request is in flight.
                refreshView();
            }
        }
    }

    /**
     * Same flow as checkAliPay but with no app check. The view learns the result through
     * payStatus.
     */
    public void goBankPay(int repayType, String billIds, String repayAmount) {
        if (!TextUtils.isEmpty(mData.getOrderId())) {
            if (!checkRepayMoney(repayAmount)) {
                mData.setToastStr(mActivity.getString(R.string.payment_notice_input_error));
                refreshView();
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(new BankPayRequest(mData.getOrderId(), repayType, billIds, repayAmount).toString());
            } catch (Exception e) {

            }
            if (jsonObject != null) {
                mData.setShowLoading(true);
                HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_REPAY_BANK, jsonObject, new OkhttpCallback() {
                    @Override
                    public void onResponse(String data) {
                        mData.setShowLoading(false);
                        // payStatus 0 marks a bank payment the server accepted, and 1, set on
                        // failure, marks a rejected one.
                        mData.setPayStatus(0);
                        refreshView();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mData.setShowLoading(false);
                        mData.setPayFailReason(msg);
                        super.onFailure(code, msg);
                        mData.setPayStatus(1);
                        refreshView();
                    }
                });
                refreshView();
            }
        }
    }

    /**
     * An empty argument keeps the stored id, so calling it with null reloads the current order.
     */
    public void getOrderInfo(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            mData.setOrderId(orderId);
        }
        if (!TextUtils.isEmpty(mData.getOrderId())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(new OrderRequest(mData.getOrderId()).toString());
            } catch (Exception e) {

            }
            if (jsonObject != null) {
                mData.setLoadingStatus(LoadingStatus.LOADING);
                HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_REPAY_INFO, jsonObject, new OkhttpCallback() {
                    @Override
                    public void onResponse(String data) {
                        mData.setLoadingStatus(LoadingStatus.SUCCESS);
                        RepaymentResponse info = LibGsonUtil.str2Obj(data, RepaymentResponse.class);
                        mData.setResponse(info);
                        if (!TextUtils.isEmpty(info.getLeftRepaymentAmount())) {
                            // maxMoney is updated only when the server sends a remaining amount;
                            // otherwise the old value stays.
                            mData.setMaxMoney(Float.parseFloat(info.getLeftRepaymentAmount()));
                        }
                        refreshView();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        // For the not-logged-in code the status stays LOADING rather than ERROR,
                        // so no error state replaces the screen.
                        if (!code.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                            mData.setLoadingStatus(LoadingStatus.ERROR);
                        }
                        refreshView();
                    }
                });
                refreshView();
            }
        }
    }

    /**
     * Each call queues its own message, so several quick calls give several redraws.
     */
    public void refreshView() {
        mHandler.sendEmptyMessage(0);
    }
}
