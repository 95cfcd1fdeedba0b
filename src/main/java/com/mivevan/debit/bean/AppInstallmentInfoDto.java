/*
 * Element type of AppInstallmentPaymentDto's installment array, read by Gson. @SerializedName maps
 * each JSON key onto an m-prefixed field. All four values stay strings, so amounts and times are
 * kept exactly as sent, with no parsing.
 */
package com.mivevan.debit.bean;

import com.google.gson.annotations.SerializedName;

public class AppInstallmentInfoDto {

    @SerializedName("numberStr")
    private String mNumberStr;

    @SerializedName("amount")
    private String mAmount;

    @SerializedName("repayTime")
    private String mRepayTime;

    @SerializedName("repayStatus")
    private String mRepayStatus;

    public String getNumberStr() {
        return mNumberStr;
    }

    public void setNumberStr(String numberStr) {
        this.mNumberStr = numberStr;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public String getRepayTime() {
        return mRepayTime;
    }

    public void setRepayTime(String repayTime) {
        this.mRepayTime = repayTime;
    }

    public String getRepayStatus() {
        return mRepayStatus;
    }

    public void setRepayStatus(String repayStatus) {
        this.mRepayStatus = repayStatus;
    }

    /**
     * 构造器
     *
     * @param numberStr   numberStr
     * @param amount      amount
     * @param repayTime   repayTime
     * @param repayStatus repayStatus
     */
    public AppInstallmentInfoDto(String numberStr, String amount,
                                 String repayTime, String repayStatus) {

        // This four-argument constructor is the only one, so Gson finds no no-argument constructor
        // and creates instances without running it. A missing key then just leaves its field null.
        this.mNumberStr = numberStr;
        this.mAmount = amount;
        this.mRepayTime = repayTime;
        this.mRepayStatus = repayStatus;

    }


}
