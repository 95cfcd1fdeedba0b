/*
 * Repayment state for a single payment as Gson reads it from JSON. Amounts, times and texts are
 * strings, counts and flags are boxed Integer and Boolean, and the fee breakdown is a nested
 * AppLoanFeeDto. Unlike AppInstallmentPaymentDto, it declares no constructor, so both Gson and
 * callers use the default no-argument one and every field starts as null.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class AppSinglePaymentDto extends LibObject {

    /**
     * Every Integer and Boolean field here is boxed, so a missing key leaves null; unbox only
     * after a null check.
     */
    @SerializedName("statusId")
    private Integer mStatusId;

    @SerializedName("borrowAmount")
    private String mBorrowAmount;

    @SerializedName("arrivalAmount")
    private String mArrivalAmount;

    /**
     * Amounts are kept as the strings that were sent; any sum or comparison needs the caller to
     * parse them first.
     */
    @SerializedName("totalRepaymentAmount")
    private String mTotalRepaymentAmount;

    @SerializedName("leftRepaymentAmount")
    private String mLeftRepaymentAmount;

    @SerializedName("alreadyRepayMoney")
    private String mAlreadyRepayMoney;

    @SerializedName("zjwAmount")
    private String mZjwAmount;

    @SerializedName("termStr")
    private String mTermStr;

    @SerializedName("repayTime")
    private String mRepayTime;

    @SerializedName("applyTime")
    private String mApplyTime;

    /**
     * Because this is an Integer, not an int, a missing distanceRepaymentDay stays null instead of
     * reading as 0.
     */
    @SerializedName("distanceRepaymentDay")
    private Integer mDistanceRepaymentDay;

    @SerializedName("overdueAmount")
    private String mOverdueAmount;

    @SerializedName("overdueDay")
    private Integer mOverdueDay;

    /**
     * loanFee, a single string, and loanFeeDetail, a nested object, both come from the payload,
     * and nothing here checks that they agree.
     */
    @SerializedName("loanFee")
    private String mLoanFee;

    @SerializedName("couponAmount")
    private String mCouponAmount;

    @SerializedName("bankCardStr")
    private String mBankCardStr;

    @SerializedName("hasRepayment")
    private Boolean mHasRepayment;

    /**
     * JSON key "isBatch"; it is read and written through getBatch and setBatch.
     */
    @SerializedName("isBatch")
    private Boolean mIsBatch;

    /**
     * The "loanFeeDetail" object is parsed into an AppLoanFeeDto and read through getFeeDto. It is
     * null when the key is absent, so check before reading its parts.
     */
    @SerializedName("loanFeeDetail")
    private AppLoanFeeDto mFeeDto;

    /**
     * This count and the canExtend flag below are stored separately, and no method derives one
     * from the other.
     */
    @SerializedName("hasExtendCount")
    private Integer mHasExtendCount;

    @SerializedName("realRepayTime")
    private String mRealRepayTime;

    @SerializedName("canExtend")
    private Boolean mCanExtend;

    /**
     * JSON key "ifneed", read and written through getmIfneed and setmIfneed as in
     * AppInstallmentPaymentDto.
     */
    @SerializedName("ifneed")
    private Integer mIfneed;

    public Boolean getCanExtend() {
        return mCanExtend;
    }

    public void setCanExtend(Boolean canExtend) {
        this.mCanExtend = canExtend;
    }

    public String getRealRepayTime() {
        return mRealRepayTime;
    }

    public void setRealRepayTime(String realRepayTime) {
        this.mRealRepayTime = realRepayTime;
    }

    public Integer getHasExtendCount() {
        return mHasExtendCount;
    }

    public void setHasExtendCount(Integer hasExtendCount) {
        this.mHasExtendCount = hasExtendCount;
    }


    public Integer getStatusId() {
        return mStatusId;
    }

    public void setStatusId(Integer statusId) {
        this.mStatusId = statusId;
    }

    public String getBorrowAmount() {
        return mBorrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.mBorrowAmount = borrowAmount;
    }

    public String getArrivalAmount() {
        return mArrivalAmount;
    }

    public void setArrivalAmount(String arrivalAmount) {
        this.mArrivalAmount = arrivalAmount;
    }

    public String getTotalRepaymentAmount() {
        return mTotalRepaymentAmount;
    }

    public void setTotalRepaymentAmount(String totalRepaymentAmount) {
        this.mTotalRepaymentAmount = totalRepaymentAmount;
    }

    public String getLeftRepaymentAmount() {
        return mLeftRepaymentAmount;
    }

    public void setLeftRepaymentAmount(String leftRepaymentAmount) {
        this.mLeftRepaymentAmount = leftRepaymentAmount;
    }

    public String getAlreadyRepayMoney() {
        return mAlreadyRepayMoney;
    }

    public void setAlreadyRepayMoney(String alreadyRepayMoney) {
        this.mAlreadyRepayMoney = alreadyRepayMoney;
    }

    public String getZjwAmount() {
        return mZjwAmount;
    }

    public void setZjwAmount(String zjwAmount) {
        this.mZjwAmount = zjwAmount;
    }

    public String getTermStr() {
        return mTermStr;
    }

    public void setTermStr(String termStr) {
        this.mTermStr = termStr;
    }

    public String getRepayTime() {
        return mRepayTime;
    }

    public void setRepayTime(String repayTime) {
        this.mRepayTime = repayTime;
    }

    public String getApplyTime() {
        return mApplyTime;
    }

    public void setApplyTime(String applyTime) {
        this.mApplyTime = applyTime;
    }

    public Integer getDistanceRepaymentDay() {
        return mDistanceRepaymentDay;
    }

    public void setDistanceRepaymentDay(Integer distanceRepaymentDay) {
        this.mDistanceRepaymentDay = distanceRepaymentDay;
    }

    public String getOverdueAmount() {
        return mOverdueAmount;
    }

    public void setOverdueAmount(String overdueAmount) {
        this.mOverdueAmount = overdueAmount;
    }

    public Integer getOverdueDay() {
        return mOverdueDay;
    }

    public void setOverdueDay(Integer overdueDay) {
        this.mOverdueDay = overdueDay;
    }

    public String getLoanFee() {
        return mLoanFee;
    }

    public void setLoanFee(String loanFee) {
        this.mLoanFee = loanFee;
    }

    public String getCouponAmount() {
        return mCouponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.mCouponAmount = couponAmount;
    }

    public String getBankCardStr() {
        return mBankCardStr;
    }

    public void setBankCardStr(String bankCardStr) {
        this.mBankCardStr = bankCardStr;
    }

    public Boolean getHasRepayment() {
        return mHasRepayment;
    }

    public void setHasRepayment(Boolean hasRepayment) {
        this.mHasRepayment = hasRepayment;
    }

    public Boolean getBatch() {
        return mIsBatch;
    }

    public void setBatch(Boolean batch) {
        this.mIsBatch = batch;
    }

    /**
     * Returns the stored object itself, so changes made through its setters show up here.
     */
    public AppLoanFeeDto getFeeDto() {
        return mFeeDto;
    }

    public void setFeeDto(AppLoanFeeDto feeDto) {
        this.mFeeDto = feeDto;
    }

    public Integer getmIfneed() {
        return mIfneed;
    }

    public void setmIfneed(Integer mIfneed) {
        this.mIfneed = mIfneed;
    }
}
