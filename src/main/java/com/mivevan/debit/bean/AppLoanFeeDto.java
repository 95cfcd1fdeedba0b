/*
 * Three-part fee breakdown that Gson reads from the nested "loanFeeDetail" object of
 * AppSinglePaymentDto; it extends LibObject.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class AppLoanFeeDto extends LibObject {
    @SerializedName("loanFeeOne")
    private String mLoanFeeOne;

    @SerializedName("loanFeeTwo")
    private String mLoanFeeTwo;

    @SerializedName("loanFeeThree")
    private String mLoanFeeThree;

    public String getLoanFeeOne() {
        return mLoanFeeOne;
    }

    public void setLoanFeeOne(String loanFeeOne) {
        this.mLoanFeeOne = loanFeeOne;
    }

    public String getLoanFeeTwo() {
        return mLoanFeeTwo;
    }

    public void setLoanFeeTwo(String loanFeeTwo) {
        this.mLoanFeeTwo = loanFeeTwo;
    }

    public String getLoanFeeThree() {
        return mLoanFeeThree;
    }

    public void setLoanFeeThree(String loanFeeThree) {
        this.mLoanFeeThree = loanFeeThree;
    }

    /**
     * This is the only constructor, so Gson builds instances without calling it, and a missing key
     * leaves that part null.
     */
    public AppLoanFeeDto(String loanFeeOne, String loanFeeTwo, String loanFeeThree) {

        this.mLoanFeeOne = loanFeeOne;
        this.mLoanFeeTwo = loanFeeTwo;
        this.mLoanFeeThree = loanFeeThree;
    }
}
