/*
 * Holds one record of number, apply time and amount, with the amount kept as text so no arithmetic
 * or rounding happens here.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class DelayRecordInfo extends LibObject {

    @SerializedName("number")
    private Integer mNumber;
    @SerializedName("applyTime")
    private String mApplyTime;
    @SerializedName("amount")
    private String mAmount;

    /**
     * This is the only constructor. With no no-argument constructor, Gson creates instances
     * without running it, so decoded fields come solely from the JSON.
     */
    public DelayRecordInfo(Integer number, String applyTime, String amount) {
        mNumber = number;
        mApplyTime = applyTime;
        mAmount = amount;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public Integer getNumber() {
        return mNumber;
    }

    public void setNumber(Integer number) {
        mNumber = number;
    }

    public String getApplyTime() {
        return mApplyTime;
    }

    public void setApplyTime(String applyTime) {
        mApplyTime = applyTime;
    }
}
