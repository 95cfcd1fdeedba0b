/*
 * Repayment summary that Gson reads from JSON. Amounts and times are held as strings, counts and
 * flags as boxed Integer and Boolean, and the per-installment rows as an AppInstallmentInfoDto
 * array. Fields are set only by Gson, the setters or the all-fields constructor; no method
 * computes or checks anything.
 */
package com.mivevan.debit.bean;

import com.google.gson.annotations.SerializedName;

public class AppInstallmentPaymentDto {
    /**
     * Boxed Integer, so an absent or null statusId stays null; callers that unbox it without a
     * check get a NullPointerException.
     */
    @SerializedName("statusId")
    private Integer mStatusId;

    /**
     * JSON key "ifneed"; it is read and written through getmIfneed and setmIfneed.
     */
    @SerializedName("ifneed")
    private Integer mIfneed;

    /**
     * Money values are strings: the caller must parse them before any arithmetic, and formats such
     * as "1000.00" versus "1000" pass through unchanged.
     */
    @SerializedName("borrowAmount")
    private String mBorrowAmount;

    @SerializedName("totalRepaymentAmount")
    private String mTotalRepaymentAmount;

    @SerializedName("leftRepaymentAmount")
    private String mLeftRepaymentAmount;

    @SerializedName("currLeftNumRepayAmount")
    private String mCurrLeftNumRepayAmount;

    @SerializedName("interestAmount")
    private String mInterestAmount;

    @SerializedName("alreadyRepayMoney")
    private String mAlreadyRepayMoney;

    @SerializedName("zjwAmount")
    private String mZjwAmount;

    @SerializedName("contractStartTime")
    private String mContractStartTime;

    @SerializedName("contractEndTime")
    private String mContractEndTime;

    @SerializedName("applyTime")
    private String mApplyTime;

    @SerializedName("submitTime")
    private String mSubmitTime;

    @SerializedName("overdueAmount")
    private String mOverdueAmount;

    /**
     * Like statusId, this is null when the key is missing, not 0.
     */
    @SerializedName("overdueDay")
    private Integer mOverdueDay;

    /**
     * JSON true or false maps to TRUE or FALSE and a missing key to null, so
     * Boolean.TRUE.equals(value) is the test that does not fail on null.
     */
    @SerializedName("hasRepayment")
    private Boolean mHasRepayment;

    /**
     * JSON key "isBatch"; it is read and written through getBatch and setBatch.
     */
    @SerializedName("isBatch")
    private Boolean mIsBatch;

    @SerializedName("repayTypeStr")
    private String mRepayTypeStr;

    /**
     * Gson parses each element into an AppInstallmentInfoDto. An empty JSON array [] gives an
     * empty array, while a missing key or JSON null gives null, so check for null before looping.
     */
    @SerializedName("installmentInfoList")
    private AppInstallmentInfoDto[] mInstallmentInfoList;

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

    public String getCurrLeftNumRepayAmount() {
        return mCurrLeftNumRepayAmount;
    }

    public void setCurrLeftNumRepayAmount(String currLeftNumRepayAmount) {
        this.mCurrLeftNumRepayAmount = currLeftNumRepayAmount;
    }

    public String getInterestAmount() {
        return mInterestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.mInterestAmount = interestAmount;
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

    public String getContractStartTime() {
        return mContractStartTime;
    }

    public void setContractStartTime(String contractStartTime) {
        this.mContractStartTime = contractStartTime;
    }

    public String getContractEndTime() {
        return mContractEndTime;
    }

    public void setContractEndTime(String contractEndTime) {
        this.mContractEndTime = contractEndTime;
    }

    public String getApplyTime() {
        return mApplyTime;
    }

    public void setApplyTime(String applyTime) {
        this.mApplyTime = applyTime;
    }

    public String getSubmitTime() {
        return mSubmitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.mSubmitTime = submitTime;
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

    public String getRepayTypeStr() {
        return mRepayTypeStr;
    }

    public Integer getmIfneed() {
        return mIfneed;
    }

    public void setmIfneed(Integer mIfneed) {
        this.mIfneed = mIfneed;
    }

    public void setRepayTypeStr(String repayTypeStr) {
        this.mRepayTypeStr = repayTypeStr;
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this object.
     */
    public AppInstallmentInfoDto[] getInstallmentInfoList() {
        return mInstallmentInfoList;
    }

    public void setInstallmentInfoList(AppInstallmentInfoDto[] installmentInfoList) {
        this.mInstallmentInfoList = installmentInfoList;
    }

    /**
     * Arguments are positional, and ifneed is the 17th, between isBatch and repayTypeStr rather
     * than in field order, so a call that follows the field list shifts values. Gson does not use
     * this constructor; with no no-argument constructor present, it creates the object without
     * running it.
     */
    public AppInstallmentPaymentDto(Integer statusId, String borrowAmount, String totalRepaymentAmount,
                                    String leftRepaymentAmount, String currLeftNumRepayAmount, String interestAmount,
                                    String alreadyRepayMoney, String zjwAmount, String contractStartTime,
                                    String contractEndTime, String applyTime, String submitTime,
                                    String overdueAmount, Integer overdueDay, Boolean hasRepayment,
                                    Boolean isBatch,Integer ifneed, String repayTypeStr,
                                    AppInstallmentInfoDto[] installmentInfoList) {

        // Each argument goes to its matching field unchecked, so nulls pass straight through.
        this.mStatusId = statusId;
        this.mBorrowAmount = borrowAmount;
        this.mTotalRepaymentAmount = totalRepaymentAmount;
        this.mLeftRepaymentAmount = leftRepaymentAmount;
        this.mCurrLeftNumRepayAmount = currLeftNumRepayAmount;
        this.mInterestAmount = interestAmount;
        this.mAlreadyRepayMoney = alreadyRepayMoney;
        this.mZjwAmount = zjwAmount;
        this.mContractStartTime = contractStartTime;
        this.mContractEndTime = contractEndTime;
        this.mApplyTime = applyTime;
        this.mSubmitTime = submitTime;
        this.mOverdueAmount = overdueAmount;
        this.mOverdueDay = overdueDay;
        this.mHasRepayment = hasRepayment;
        this.mIsBatch = isBatch;
        this.mRepayTypeStr = repayTypeStr;
        this.mIfneed = ifneed;
        // The array is stored as given, not copied.
        this.mInstallmentInfoList = installmentInfoList;
    }


}
