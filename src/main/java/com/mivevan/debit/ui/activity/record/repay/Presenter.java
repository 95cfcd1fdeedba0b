/*
 * Fetches the repayment records of one order and reports back to the screen through the shared
 * Data. getOrderInfo stores the order id, builds a JSON body from an OrderRequest, marks the
 * status as loading and posts the request asynchronously. The callback writes the total and the
 * records, or an error status, into Data. refreshView then posts a message so that a main-looper
 * Handler calls the activity's onRefreshView. The constructor must run before any request because
 * it creates that handler.
 */
package com.mivevan.debit.ui.activity.record.repay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.OrderRequest;
import com.mivevan.debit.http.response.RepayRecordResponse;
import com.mivevan.debit.ui.RefreshActivity;

import org.json.JSONObject;

public class Presenter {
    private Data mData;
    private RefreshActivity mActivity;
    private Handler mHandler;

    /**
     * A non-empty id replaces the stored one, while null or empty reuses it, which is how the
     * retry button calls this. If no id has ever been stored, nothing is sent.
     */
    public void getOrderInfo(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            mData.setOrderId(orderId);
        }

        if (TextUtils.isEmpty(mData.getOrderId())) {
            return;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(new OrderRequest(mData.getOrderId()).toString());
        } catch (Exception e) {

        }
        // Any exception from building the JSON is swallowed, and the call then returns without
        // sending or redrawing.
        if (json == null) {
            return;
        }
        // No redraw is queued here, so the LOADING state reaches the screen only on a later
        // redraw.
        mData.setLoadingStatus(LoadingStatus.LOADING);
        HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_REPAY_RECORD, json, new OkhttpCallback() {

            @Override
            public void onResponse(String responseStr) {
                // The callbacks only change Data, and all view work happens later on the main
                // thread through refreshView.
                mData.setLoadingStatus(LoadingStatus.SUCCESS);
                RepayRecordResponse response = LibGsonUtil.str2Obj(responseStr, RepayRecordResponse.class);
                mData.setTotalAmount(response.getTotalRepaymentAmount());
                mData.setRecordInfos(response.getBatchDetailList());
                refreshView();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A not-logged-in code leaves the status as it was, so the retry view does not
                // appear for it; the screen is still redrawn.
                if (!code.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                    mData.setLoadingStatus(LoadingStatus.ERROR);
                }
                refreshView();
            }
        });
    }

    /**
     * The handler ignores the message's what value and always calls onRefreshView.
     */
    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

    public Presenter(RefreshActivity activity, Data data) {
        this.mActivity = activity;
        this.mData = data;
        // Bound to the main looper, so onRefreshView runs on the UI thread whichever thread calls
        // refreshView.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }
}
