/*
 * Holds a repayment record reply as Gson maps it: totalRepaymentAmount arrives as a String and
 * batchDetailList as an array of RepayRecordInfo, each read and replaced through a plain getter
 * and setter; a key missing from the JSON leaves its field null.
 */
package com.mivevan.debit.http.response;

import com.google.gson.annotations.SerializedName;
import com.mivevan.debit.bean.RepayRecordInfo;

public class RepayRecordResponse extends Response {

    @SerializedName("totalRepaymentAmount")
    private String mTotalRepaymentAmount;
    @SerializedName("batchDetailList")
    private RepayRecordInfo[] mBatchDetailList;

    public String getTotalRepaymentAmount() {
        return mTotalRepaymentAmount;
    }

    public void setTotalRepaymentAmount(String totalRepaymentAmount) {
        this.mTotalRepaymentAmount = totalRepaymentAmount;
    }

    public RepayRecordInfo[] getBatchDetailList() {
        return mBatchDetailList;
    }

    public void setBatchDetailList(RepayRecordInfo[] batchDetailList) {
        this.mBatchDetailList = batchDetailList;
    }
}
