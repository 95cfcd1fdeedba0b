/*
 * Runs the repayment screen's three requests for one order and relays their results to the screen.
 * Each request method turns a request object's text into a JSON body, posts it asynchronously, and
 * in the callback writes into the shared Data before calling refreshView. refreshView goes through
 * a Handler on the main looper, so onRefreshView runs on the UI thread whichever thread delivers
 * the response. The order id must be set in Data before any request, because every request body is
 * built from it.
 */
package com.mivevan.debit.ui.activity.repay.single;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.bean.AppSinglePaymentDto;
import com.mivevan.debit.bean.BwProductDictionaryDto;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.CheckExtensionRequest;
import com.mivevan.debit.http.request.SingleLoanRequest;
import com.mivevan.debit.ui.RefreshActivity;

import org.json.JSONObject;

class Presenter {

    private RefreshActivity mActivity;

    private Data mData;

    private Handler mHandler;

    public void getYuqiInfo() {
        // If the request text is not valid JSON, the exception is swallowed and the null body
        // skips the request entirely, leaving the busy flag untouched.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new SingleLoanRequest(mData.getOrderId()).toString());
        } catch (Exception e) {

        }
        if (jsonObject != null) {
            mData.setShowLoading(true);
            HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_GET_PRODUCT_INFO, jsonObject,
                    new OkhttpCallback() {
                        @Override
                        public void onResponse(String result) {
                            BwProductDictionaryDto productInfo = LibGsonUtil
                                    .str2Obj(result, BwProductDictionaryDto.class);
                            // A null parse result skips this and keeps the previous ratio.
                            // Otherwise the rate is scaled to a percentage in float arithmetic, so
                            // 0.25 becomes "25.0".
                            if (productInfo != null) {
                                mData.setRatio(
                                        String.valueOf(productInfo.getOverdueFeeRate().floatValue() * 100));
                            }
                            // Both callbacks clear the busy flag before refreshing, so the busy
                            // state cannot outlast a failed request.
                            mData.setShowLoading(false);
                            refreshView();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            super.onFailure(errorCode, errorMsg);
                            mData.setShowLoading(false);
                            refreshView();
                        }
                    });
        }
    }

    public void checkDelay() {
        // TextUtils.isEmpty also treats null as empty, so with no order id this method sends
        // nothing, unlike the other two request methods.
        if (!TextUtils.isEmpty(mData.getOrderId())) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(new CheckExtensionRequest(mData.getOrderId()).toString());
            } catch (Exception e) {

            }
            if (jsonObject != null) {
                mData.setShowLoading(true);
                HttpUtils.postAsyncWithParamJson("/v3/app/pay/appCheckLogin/canPayment", jsonObject, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        mData.setShowLoading(false);
                        // Any successful response marks the order as ready for extension, whatever
                        // the body holds; a failure leaves the flag as it was.
                        mData.setGoExtension(true);
                        refreshView();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        mData.setShowLoading(false);
                        refreshView();
                    }
                });
            }
        }
    }

    public void getLoanInfo() {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(new SingleLoanRequest(mData.getOrderId()).toString());
        } catch (Exception e) {

        }
        if (jsonObject != null) {
            // Loan info drives the three-state LoadingStatus rather than the busy flag, so the
            // screen can tell loading, content and error apart.
            mData.setLoadingStatus(LoadingStatus.LOADING);
            HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_SINGLE_PAY_INFO, jsonObject,
                    new OkhttpCallback() {
                        @Override
                        public void onResponse(String result) {
                            AppSinglePaymentDto paymentDto = LibGsonUtil
                                    .str2Obj(result, AppSinglePaymentDto.class);

                            mData.setPaymentDto(paymentDto);
                            mData.setLoadingStatus(LoadingStatus.SUCCESS);
                            refreshView();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            super.onFailure(errorCode, errorMsg);
                            // A not-logged-in error leaves the status at LOADING, as set before
                            // the request, so no error state is shown for it; other codes switch
                            // to ERROR.
                            if (!errorCode.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                                mData.setLoadingStatus(LoadingStatus.ERROR);
                            }
                            refreshView();
                        }
                    });
        }
    }

    public void refreshView() {
        // Each call queues one message, so several responses arriving close together each trigger
        // their own refresh.
        mHandler.sendEmptyMessage(0);
    }

    public Presenter(RefreshActivity activity, Data data) {
        this.mData = data;
        this.mActivity = activity;
        // Binding to the main looper rather than the current thread's lets the presenter be built
        // on any thread while refreshes still land on the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }
}
