/*
 * Holds one repayment record parsed by Gson, with the period number as a boxed Integer and the
 * amount, trade time and remaining amount as strings, all read and written through plain accessors
 * with no defaults. A missing "number" key leaves getNumber() null, so unboxing it to int throws
 * NullPointerException.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：还款记录
 */

public class RepayRecordInfo extends LibObject {

    /** 第几期*/
    @SerializedName("number")
    private Integer mNumber;
    /** 金额*/
    @SerializedName("amount")
    private String mAmount;
    /** 交易时间*/
    @SerializedName("tradeTime")
    private String mTradeTime;
    /** 剩余的借款金额*/
    @SerializedName("residualAmount")
    private String mResidualAmount;


    public Integer getNumber() {
        return this.mNumber;
    }

    public void setNumber(Integer number) {
        this.mNumber = number;
    }

    public String getAmount() {
        return this.mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public String getTradeTime() {
        return this.mTradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.mTradeTime = tradeTime;
    }

    public String getResidualAmount() {
        return this.mResidualAmount;
    }

    public void setResidualAmount(String residualAmount) {
        this.mResidualAmount = residualAmount;
    }
}
