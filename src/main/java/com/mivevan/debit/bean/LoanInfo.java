/*
 * Describes one loan order, either decoded from JSON through @SerializedName keys or built
 * directly through the constructor. The constructor fills six fields and leaves the product name
 * and term text null until their setters run.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class LoanInfo extends LibObject {

    @SerializedName("orderId")
    private Long mOrderId;
    @SerializedName("statusId")
    private Integer mStatusId;
    @SerializedName("productType")
    private Integer mProductType;
    /**
     * Amount and loan time are text, so ordering or summing them needs parsing first.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("loanTime")
    private String mLoanTime;
    /**
     * Filled from the totalNumber key, while the accessors call it Nper.
     */
    @SerializedName("totalNumber")
    private Integer mNper;
    @SerializedName("productName")
    private String mProductName;
    @SerializedName("termStr")
    private String mTermStr;

    /**
     * Sets every field except mProductName and mTermStr. With no no-argument constructor, Gson
     * allocates instances without calling it, so decoded objects take all eight fields from the
     * JSON and absent keys stay null.
     */
    public LoanInfo(Long orderId, Integer statusId, Integer productType, String amount, String loanTime, Integer nper) {
        mOrderId = orderId;
        mStatusId = statusId;
        mProductType = productType;
        mNper = nper;
        mAmount = amount;
        mLoanTime = loanTime;
    }

    public String getTermStr() {
        return mTermStr;
    }

    public void setTermStr(String termStr) {
        mTermStr = termStr;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public Integer getNper() {
        return mNper;
    }

    public void setNper(Integer nper) {
        mNper = nper;
    }

    public Long getOrderId() {
        return mOrderId;
    }

    public void setOrderId(Long orderId) {
        mOrderId = orderId;
    }

    public Integer getStatusId() {
        return mStatusId;
    }

    public void setStatusId(Integer statusId) {
        mStatusId = statusId;
    }

    public Integer getProductType() {
        return mProductType;
    }

    public void setProductType(Integer productType) {
        mProductType = productType;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getLoanTime() {
        return mLoanTime;
    }

    public void setLoanTime(String loanTime) {
        mLoanTime = loanTime;
    }
}
