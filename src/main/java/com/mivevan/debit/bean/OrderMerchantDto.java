/*
 * Carries one order with its merchant and product details as parsed by Gson, each field bound to
 * the JSON key in its SerializedName and exposed through plain getters and setters with no
 * defaults or checks. Unlike OrderAuthItemConfigDto, getters return null for keys missing from the
 * JSON. Numeric fields are boxed Integers, so callers must null-check before unboxing. Amounts and
 * counts such as borrowAmount, maxAmount and borrowNumber stay strings, so any arithmetic happens
 * in the caller after parsing.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class OrderMerchantDto extends LibObject {

    /**商户名称*/
    @SerializedName("merchantName")
    private String mMechantName;
    /** 允许的借款次数*/
    @SerializedName("allowNumber")
    private String[] mAllowNumber;
    /** 地域id*/
    @SerializedName("placeId")
    private Integer mPlaceId;
    /** 贷款类型*/
    @SerializedName("loanType")
    private String mLoanType;
    /** 地域限制列表*/
    @SerializedName("placeDtoList")
    private PlaceDto[] mPlaceDtoList;
    /** 产品渠道*/
    @SerializedName("channel")
    private Integer mChannel;
    /** 距离合同剩余期限*/
    @SerializedName("remainingContractTime")
    private Integer mRemainingContractTime;
    /** 状态说明*/
    @SerializedName("statusExplain")
    private String mStatusExplain;
    /** 状态描述语*/
    @SerializedName("statusMsg")
    private String mStatusMsg;
    /** 首页状态*/
    @SerializedName("indexStatus")
    private Integer mIndexStatus;
    /** 借款金额*/
    @SerializedName("borrowAmount")
    private String mBorrowAmount;
    /** 可贷最大*/
    @SerializedName("maxAmount")
    private String mMaxAmount;
    /** 可贷最小*/
    @SerializedName("minAmount")
    private String mMinAmount;
    /** 第几次借款*/
    @SerializedName("borrowNumber")
    private String mBorrowNumber;
    /** 创建时间*/
    @SerializedName("createTime")
    private String mCreateTime;
    /** 贷款期限*/
    @SerializedName("loanTerm")
    private String mLoanTerm;
    /** 产品类型*/
    @SerializedName("productType")
    private Integer mProductType;
    /** 商户Id*/
    @SerializedName("merchantId")
    private Integer mMerchantId;
    /** 订单Id*/
    @SerializedName("orderId")
    private String mOrderId;
    /** 订单号*/
    @SerializedName("orderNo")
    private String mOrderNo;
    /** 产品Id*/
    @SerializedName("productId")
    private Integer mProductId;
    /** 放款状态*/
    @SerializedName("receivablesStatus")
    private Integer mReceivablesStatus;
    /** 产品中文名*/
    @SerializedName("productName")
    private String mProductName;

    /**
     * Getter and setter keep the field's spelling "Mechant" while the key is "merchantName";
     * parsing depends only on the annotation, so renaming these methods does not change what Gson
     * fills.
     */
    public String getMechantName() {
        return mMechantName;
    }

    public void setMechantName(String mechantName) {
        this.mMechantName = mechantName;
    }

    /**
     * Returns the array Gson created itself, so writing into it changes this object's state; null
     * when the key is absent.
     */
    public String[] getAllowNumber() {
        return mAllowNumber;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through getAllowNumber().
     */
    public void setAllowNumber(String[] allowNumber) {
        this.mAllowNumber = allowNumber;
    }

    public Integer getPlaceId() {
        return mPlaceId;
    }

    public void setPlaceId(Integer placeId) {
        this.mPlaceId = placeId;
    }

    public String getLoanType() {
        return mLoanType;
    }

    public void setLoanType(String loanType) {
        this.mLoanType = loanType;
    }

    /**
     * Despite the "List" in its name this is an array of PlaceDto; it is null when the key is
     * missing, and an empty JSON array gives length 0.
     */
    public PlaceDto[] getPlaceDtoList() {
        return mPlaceDtoList;
    }

    public void setPlaceDtoList(PlaceDto[] placeDtoList) {
        this.mPlaceDtoList = placeDtoList;
    }

    public Integer getChannel() {
        return mChannel;
    }

    public void setChannel(Integer channel) {
        this.mChannel = channel;
    }

    public Integer getRemainingContractTime() {
        return mRemainingContractTime;
    }

    public void setRemainingContractTime(Integer remainingContractTime) {
        this.mRemainingContractTime = remainingContractTime;
    }

    public String getStatusExplain() {
        return mStatusExplain;
    }

    public void setStatusExplain(String statusExplain) {
        this.mStatusExplain = statusExplain;
    }

    public String getStatusMsg() {
        return mStatusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.mStatusMsg = statusMsg;
    }

    /**
     * Boxed value: assigning it to an int, as in int s = getIndexStatus(), throws
     * NullPointerException when the key was missing.
     */
    public Integer getIndexStatus() {
        return mIndexStatus;
    }

    public void setIndexStatus(Integer indexStatus) {
        this.mIndexStatus = indexStatus;
    }

    public String getBorrowAmount() {
        return mBorrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.mBorrowAmount = borrowAmount;
    }

    /**
     * maxAmount and minAmount are strings, and comparing them as text puts "900" after "1000", so
     * compare them only after parsing.
     */
    public String getMaxAmount() {
        return mMaxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.mMaxAmount = maxAmount;
    }

    public String getMinAmount() {
        return mMinAmount;
    }

    public void setMinAmount(String minAmount) {
        this.mMinAmount = minAmount;
    }

    public String getBorrowNumber() {
        return mBorrowNumber;
    }

    public void setBorrowNumber(String borrowNumber) {
        this.mBorrowNumber = borrowNumber;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public String getLoanTerm() {
        return mLoanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.mLoanTerm = loanTerm;
    }

    public Integer getProductType() {
        return mProductType;
    }

    public void setProductType(Integer productType) {
        this.mProductType = productType;
    }

    public Integer getMerchantId() {
        return mMerchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.mMerchantId = merchantId;
    }

    /**
     * orderId is a String while merchantId and productId are Integers, so the three ids need
     * different handling when passed on.
     */
    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public Integer getProductId() {
        return mProductId;
    }

    public void setProductId(Integer productId) {
        this.mProductId = productId;
    }

    /**
     * Same unboxing rule as the other Integer fields: null when absent.
     */
    public Integer getReceivablesStatus() {
        return mReceivablesStatus;
    }

    public void setReceivablesStatus(Integer receivablesStatus) {
        this.mReceivablesStatus = receivablesStatus;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }
}
