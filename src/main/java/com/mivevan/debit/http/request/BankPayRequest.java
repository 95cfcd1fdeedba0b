/*
 * Holds a payment request for an order, each field mapped to the JSON key in its @SerializedName
 * annotation, plus the base fields inherited from Request.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class BankPayRequest extends Request {
    @SerializedName("orderId")
    private String mOrderId;
    @SerializedName("payType")
    private int mPayType;
    @SerializedName("distributeId")
    private String mDistributeId ;
    @SerializedName("payMoney")
    private String mPayMoney;
    @SerializedName("terminalType")
    private int mTerminalType = 1;

    /**
     * Leaves order id and amount null and payType 0 until the setters run; distributeId has no
     * setter, so it stays null.
     */
    public BankPayRequest() {
        super();
    }

    public BankPayRequest(String orderId, int payType, String distributeId, String payMoney) {
        mOrderId = orderId;
        mPayType = payType;
        mDistributeId = distributeId;
        mPayMoney = payMoney;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public String getPayMoney() {
        return mPayMoney;
    }

    public void setPayMoney(String payMoney) {
        mPayMoney = payMoney;
    }
}
