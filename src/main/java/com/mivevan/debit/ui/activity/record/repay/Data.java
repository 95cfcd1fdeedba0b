/*
 * Holds the state shared by the repayment record screen and its presenter: the loading status, a
 * one-shot toast message, the record array, the total amount and the order id. The presenter
 * writes it from network callbacks, and the activity reads it whenever it redraws.
 */
package com.mivevan.debit.ui.activity.record.repay;

import com.mivevan.debit.bean.RepayRecordInfo;
import com.mivevan.debit.constant.LoadingStatus;

public class Data {
    /**
     * Starts as LOADING, so a redraw that runs before any response shows the loading view.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;
    private String mToastStr;
    private RepayRecordInfo[] recordInfos;

    private String mTotalAmount;

    /**
     * Kept here so that a retry without an id can resend the request for the same order.
     */
    private String mOrderId;

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public RepayRecordInfo[] getRecordInfos() {
        return recordInfos;
    }

    public void setRecordInfos(RepayRecordInfo[] recordInfos) {
        this.recordInfos = recordInfos;
    }
}
