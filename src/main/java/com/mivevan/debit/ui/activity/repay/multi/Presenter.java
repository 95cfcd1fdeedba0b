/*
 * Runs two network requests for an installment order and reports results through the shared Data
 * and a main-looper Handler. getLoanInfo fetches the order's payment details and drives the page
 * status. getYuqiInfo fetches the overdue fee rate and drives the blocking dialog and the ratio
 * notice. Both build their body from a SingleLoanRequest for the stored order id, return quietly
 * if that fails, and end each callback with refreshView, which makes the handler call the
 * activity's onRefreshView. The constructor must run before either request because it creates the
 * handler.
 */
package com.mivevan.debit.ui.activity.repay.multi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.bean.AppInstallmentPaymentDto;
import com.mivevan.debit.bean.BwProductDictionaryDto;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.SingleLoanRequest;
import com.mivevan.debit.ui.RefreshActivity;

import java.text.DecimalFormat;

import org.json.JSONObject;

class Presenter {
    private Data mData;
    private RefreshActivity mActivity;
    private Handler mHandler;

    /**
     * Relies on the order id the activity stored in Data before any click.
     */
    public void getYuqiInfo() {
        JSONObject json = null;
        try {
            json = new JSONObject(new SingleLoanRequest(mData.getOrderId()).toString());
        } catch (Exception e) {

        }
        // If the request cannot become JSON, nothing is sent and no loading dialog is raised.
        if (json == null) {
            return;
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_GET_PRODUCT_INFO, json, new OkhttpCallback() {

            @Override
            public void onResponse(String responseStr) {
                BwProductDictionaryDto response = LibGsonUtil.str2Obj(responseStr, BwProductDictionaryDto.class);
                // The fee rate becomes a percent with two decimals, e.g. 0.015 gives "1.50" and
                // 0.005 gives "0.50".
                if (response != null) {
                    DecimalFormat format = new DecimalFormat("0.00");
                    String ratio = format.format((response.getOverdueFeeRate().floatValue()) * 100);
                    mData.setRatio(ratio);
                }
                // The flag is cleared whether or not parsing succeeded, so the next redraw
                // dismisses the dialog; a null parse sets no ratio and shows no notice.
                mData.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failure only clears the dialog, so no notice appears.
                mData.setShowLoading(false);
                refreshView();
            }
        });
        // Runs right after the request is posted, so the blocking dialog shows before any response.
        refreshView();
    }


    public void getLoanInfo() {
        JSONObject json = null;
        try {
            json = new JSONObject(new SingleLoanRequest(mData.getOrderId()).toString());
        } catch (Exception e) {

        }
        if (json == null) {
            return;
        }
        mData.setLoadingStatus(LoadingStatus.LOADING);
        HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_MULTI_REPAY_INFO, json, new OkhttpCallback() {

            @Override
            public void onResponse(String responseStr) {
                AppInstallmentPaymentDto dto = LibGsonUtil.str2Obj(responseStr, AppInstallmentPaymentDto.class);
                // A null parse result is stored as is, and the status still becomes SUCCESS; the
                // activity then skips filling the order fields.
                mData.setPaymentDto(dto);
                mData.setLoadingStatus(LoadingStatus.SUCCESS);
                refreshView();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Every failure code sets ERROR here, including not-logged-in.
                mData.setLoadingStatus(LoadingStatus.ERROR);
                refreshView();
            }
        });

        // Queued right after posting so the page shows its LOADING state while the request is in
        // flight.
        refreshView();
    }

    public void refreshView() {
        // The handler ignores the message's what value and always calls onRefreshView.
        mHandler.sendEmptyMessage(0);
    }

    public Presenter(RefreshActivity activity, Data data) {
        this.mData = data;
        this.mActivity = activity;
        // Bound to the main looper, so onRefreshView runs on the UI thread whichever thread the
        // callbacks use.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }
}
