/*
 * Fetches the delay records of one order and reports back only through the shared Data, never by
 * return value. getOrderInfo stores the order id and posts it as JSON. The callback writes the
 * status and parsed array into Data, then refreshView queues a message. The main-looper handler
 * turns that message into the activity's onRefreshView.
 */
package com.mivevan.debit.ui.activity.record.delay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.bean.DelayRecordInfo;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.OrderRequest;
import com.mivevan.debit.ui.RefreshActivity;

import org.json.JSONObject;

/**
 * 中间件类
 */

public class Presenter {

    private Data mData;
    private RefreshActivity mActivity;
    /**
     * Bound to the main looper, so onRefreshView runs on the UI thread whichever thread sends the
     * message.
     */
    private Handler mHandler;

    public void getOrderInfo(String orderId) {
        // An empty argument keeps the id stored by an earlier call, so the request reuses it.
        if (!TextUtils.isEmpty(orderId)) {
            mData.setOrderId(orderId);
        }
        if (!TextUtils.isEmpty(mData.getOrderId())) {
            JSONObject object = null;
            try {
                // The request's string form is parsed into a JSONObject. If parsing throws, object
                // stays null, nothing is posted and the status is not changed.
                object = new JSONObject(new OrderRequest(mData.getOrderId()).toString());
            } catch (Exception e) {
                /*ignore*/
            }
            if (object != null) {
                // Resets the status before posting, so an earlier SUCCESS or ERROR does not remain
                // while this request is pending.
                mData.setLoadingStatus(LoadingStatus.LOADING);
                HttpUtils.postAsyncWithParamJson(HttpConstants.REPAY.URL_DELAY_RECORD, object, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        mData.setLoadingStatus(LoadingStatus.SUCCESS);
                        // The body is parsed as an array of DelayRecordInfo and stored as
                        // returned. The activity skips null or empty arrays.
                        DelayRecordInfo[] recordInfos = LibGsonUtil.str2Obj(result, DelayRecordInfo[].class);
                        mData.setRecordInfos(recordInfos);
                        refreshView();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        // For CODE_ERROR_UNLONGIN the status stays at the LOADING set before the
                        // post, so the retry view is not shown. Every other code sets ERROR.
                        if (!errorCode.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                            mData.setLoadingStatus(LoadingStatus.ERROR);
                        }
                        refreshView();
                    }
                });
            }
        }
    }

    private void refreshView() {
        // handleMessage ignores the message contents, so the what value 0 carries no meaning.
        mHandler.sendEmptyMessage(0);
    }

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }
}
