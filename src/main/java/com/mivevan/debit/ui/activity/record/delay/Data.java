/*
 * Holds the state shared by the delay record screen and its presenter. The presenter writes the
 * status, order id and parsed records, and the activity reads them on each refresh through the one
 * instance both hold.
 */
package com.mivevan.debit.ui.activity.record.delay;

import com.mivevan.debit.bean.DelayRecordInfo;
import com.mivevan.debit.constant.LoadingStatus;

/**
 * 数据类
 */

public class Data {

    private LoadingStatus mLoadingStatus;
    /**
     * A one-shot message. The activity shows it and then sets it back to null, so it is not shown
     * twice.
     */
    private String mToastStr;
    private String mTotalAmount;
    private String mOrderId;

    private DelayRecordInfo[] recordInfos;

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

    public DelayRecordInfo[] getRecordInfos() {
        return recordInfos;
    }

    public void setRecordInfos(DelayRecordInfo[] recordInfos) {
        this.recordInfos = recordInfos;
    }

    public Data() {
        // Starts in LOADING so the first refresh shows the loading view and getLoadingStatus is
        // not null before any reply.
        mLoadingStatus = LoadingStatus.LOADING;
    }

}
