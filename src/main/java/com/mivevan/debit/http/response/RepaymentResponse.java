/*
 * Carries one order's repayment summary as Gson maps it from JSON: each field is bound to its key
 * by @SerializedName, amounts stay as Strings, and the status and coupon flag are boxed types.
 * Callers read values through the getters; the setters and the all-fields constructor let code
 * build or adjust an instance directly.
 */
package com.mivevan.debit.http.response;

import com.google.gson.annotations.SerializedName;

public class RepaymentResponse extends Response{

    // 剩余待还
    @SerializedName("leftRepaymentAmount")
    private String mLeftRepaymentAmount;
    // 需还
    @SerializedName("needRepayAmount")
    private String mNeedRepayAmount;
    // 订单号
    @SerializedName("orderId")
    private String mOrderId;
    // 还款状态
    @SerializedName("statusId")
    private Integer mStatusId;
    // 当前总计金额
    @SerializedName("totalRepaymentAmount")
    private String mTotalRepaymentAmount;
    // 借款金额
    @SerializedName("borrowAmount")
    private String mBorrowAmount;
    // 已经还款
    @SerializedName("alreadyRepayMoney")
    private String mAlreadyRepayMoney;
    /**
     * Parsed and exposed like the other amount fields, as a String that is null when the key is
     * absent.
     */
    @SerializedName("zjwAmount")
    private String mZjwAmount;
    // 逾期罚金
    @SerializedName("overdueAmount")
    private String mOverdueAmount;
    // 银行卡名
    @SerializedName("bankName")
    private String mBankName;
    // 卡号尾号
    @SerializedName("cardNoEnd")
    private String mCardNoEnd;
    // 优惠券是否使用
    @SerializedName("hasUseCoupon")
    private Boolean mHasUseCoupon;

    /**
     * Takes all twelve values in field declaration order and stores them unchanged; Gson, finding
     * no no-argument constructor, creates instances without calling this, so a parsed response
     * holds only the keys present in the JSON.
     */
    public RepaymentResponse(String leftRepaymentAmount, String needRepayAmount, String orderId, Integer statusId, String totalRepaymentAmount, String borrowAmount, String alreadyRepayMoney, String zjwAmount, String overdueAmount, String bankName, String cardNoEnd, Boolean hasUseCoupon) {
        mLeftRepaymentAmount = leftRepaymentAmount;
        mNeedRepayAmount = needRepayAmount;
        mOrderId = orderId;
        mStatusId = statusId;
        mTotalRepaymentAmount = totalRepaymentAmount;
        mBorrowAmount = borrowAmount;
        mAlreadyRepayMoney = alreadyRepayMoney;
        mZjwAmount = zjwAmount;
        mOverdueAmount = overdueAmount;
        mBankName = bankName;
        mCardNoEnd = cardNoEnd;
        mHasUseCoupon = hasUseCoupon;
    }

    /**
     * Amount getters return the text exactly as sent; any arithmetic needs parsing by the caller,
     * and a null from a missing key must be handled first.
     */
    public String getLeftRepaymentAmount() {
        return mLeftRepaymentAmount;
    }

    public void setLeftRepaymentAmount(String leftRepaymentAmount) {
        mLeftRepaymentAmount = leftRepaymentAmount;
    }

    public String getNeedRepayAmount() {
        return mNeedRepayAmount;
    }

    public void setNeedRepayAmount(String needRepayAmount) {
        mNeedRepayAmount = needRepayAmount;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * Boxed, so this returns null when statusId was missing; assigning it to an int unboxes and
     * throws NullPointerException in that case.
     */
    public Integer getStatusId() {
        return mStatusId;
    }

    public void setStatusId(Integer statusId) {
        mStatusId = statusId;
    }

    public String getTotalRepaymentAmount() {
        return mTotalRepaymentAmount;
    }

    public void setTotalRepaymentAmount(String totalRepaymentAmount) {
        mTotalRepaymentAmount = totalRepaymentAmount;
    }

    public String getBorrowAmount() {
        return mBorrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        mBorrowAmount = borrowAmount;
    }

    public String getAlreadyRepayMoney() {
        return mAlreadyRepayMoney;
    }

    public void setAlreadyRepayMoney(String alreadyRepayMoney) {
        mAlreadyRepayMoney = alreadyRepayMoney;
    }

    public String getZjwAmount() {
        return mZjwAmount;
    }

    public void setZjwAmount(String zjwAmount) {
        mZjwAmount = zjwAmount;
    }

    public String getOverdueAmount() {
        return mOverdueAmount;
    }

    public void setOverdueAmount(String overdueAmount) {
        mOverdueAmount = overdueAmount;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    /**
     * Returns only the card ending the server sent; the class has no field for a full card number.
     */
    public String getCardNoEnd() {
        return mCardNoEnd;
    }

    public void setCardNoEnd(String cardNoEnd) {
        mCardNoEnd = cardNoEnd;
    }

    /**
     * Returns null, not false, when hasUseCoupon was absent, so a direct boolean test on it throws
     * NullPointerException.
     */
    public Boolean getHasUseCoupon() {
        return mHasUseCoupon;
    }

    public void setHasUseCoupon(Boolean hasUseCoupon) {
        mHasUseCoupon = hasUseCoupon;
    }
}
