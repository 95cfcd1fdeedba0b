/*
 * Carries one merchant order with its amounts, status, term options and renewal data, as a
 * Serializable object with no Gson annotations, so any JSON mapping uses the field names as keys.
 * Accessors do no checking or conversion: amounts stay text, flags stay strings, and both lists
 * are stored by reference exactly as passed to their setters.
 */
package com.mivevan.debit.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantOrderInfo implements Serializable {

    private String orderId;
    private String orderNo;//订单编号分期商城订单使用
    private String merchantNo;//分期商城订单使用的参数
    /**
     * The int fields default to 0 when never set, so productId, merchantId, placeId and channel
     * cannot tell a missing value from a real 0.
     */
    private int productId; //产品ID
    private String productName;//产品名称
    /**
     * Starts as "2" for any instance made with the no-argument constructor, and keeps that value
     * unless setProductType or a decoded productType key replaces it.
     */
    private String productType = "2"; //商城贷
    private String loanTerm;   //期限
    private String borrowNumber; //客户备注信息
    /**
     * minAmount, maxAmount and borrowAmount are strings, and nothing here parses them or checks
     * that minAmount is not above maxAmount. Compared as text, "500" sorts after "1000" because
     * '5' is greater than '1', so they must be parsed before any range test.
     */
    private String minAmount; // 续借金额区间最小值
    private String maxAmount;       //续借金额区间最大值
    private String borrowAmount;    //可借金额
    /**
     * indexStatus and remainingContractTime also default to 0 if unset.
     */
    private int indexStatus;    //订单状态
    private String statusMsg;   //状态信息
    private String statusExplain;//描述信息(首页用)
    private int remainingContractTime; //剩余签约天数
    /**
     * Java serialization writes this list and its elements along with the object, so each element
     * must be serializable or writeObject throws NotSerializableException.
     */
    private List<PlaceDto> placeDtoList; //续借数据
    private int merchantId; //商户ID
    /**
     * Compare with equals because it is a String; a value never set stays null, which matches
     * neither option.
     */
    private String canOperation; //是否可续借状态 Y可操作 N不可操作
    private String operationMsg; //前台提示信息
    /**
     * Held as text, so compare it against "1" or "2" with equals rather than as a number.
     */
    private String loanType;//1.续借，2，提现
    private int placeId;
    private int channel;
    /**
     * Period choices are held as strings; an unset list is null rather than empty.
     */
    private List<String> allowNumber; //可续借期数集合
    private String merchantName; //商户名称
    private String adCode;
    private String introduction; //产品介绍
    private String merchantLogo; //商户logo
    /**
     * timeDescribe and loanDescribe are free text that the class gives no format.
     */
    private String timeDescribe; //还款节点
    private String loanDescribe; //待操作节点

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public List<String> getAllowNumber() {
        return allowNumber;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAllowNumber.
     */
    public void setAllowNumber(List<String> allowNumber) {
        this.allowNumber = allowNumber;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getCanOperation() {
        return canOperation;
    }

    public void setCanOperation(String canOperation) {
        this.canOperation = canOperation;
    }

    public String getOperationMsg() {
        return operationMsg;
    }

    public void setOperationMsg(String operationMsg) {
        this.operationMsg = operationMsg;
    }

    public List<PlaceDto> getPlaceDtoList() {
        return placeDtoList;
    }

    /**
     * Keeps the passed list as is, without copying it.
     */
    public void setPlaceDtoList(List<PlaceDto> placeDtoList) {
        this.placeDtoList = placeDtoList;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getBorrowNumber() {
        return borrowNumber;
    }

    public void setBorrowNumber(String borrowNumber) {
        this.borrowNumber = borrowNumber;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public int getIndexStatus() {
        return indexStatus;
    }

    public void setIndexStatus(int indexStatus) {
        this.indexStatus = indexStatus;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStatusExplain() {
        return statusExplain;
    }

    public void setStatusExplain(String statusExplain) {
        this.statusExplain = statusExplain;
    }

    public int getRemainingContractTime() {
        return remainingContractTime;
    }

    public void setRemainingContractTime(int remainingContractTime) {
        this.remainingContractTime = remainingContractTime;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getTimeDescribe() {
        return timeDescribe;
    }

    public void setTimeDescribe(String timeDescribe) {
        this.timeDescribe = timeDescribe;
    }

    public String getLoanDescribe() {
        return loanDescribe;
    }

    public void setLoanDescribe(String loanDescribe) {
        this.loanDescribe = loanDescribe;
    }
}
