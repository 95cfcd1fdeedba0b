/*
 * A BankPayRequest that also carries a payChannel key fixed at 5; both constructors simply forward
 * to the parent.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class CheckAliPayRequest extends BankPayRequest {
    @SerializedName("payChannel")
    private int mPayChannel = 5;

    public CheckAliPayRequest() {
        super();
    }

    public CheckAliPayRequest(String orderId, int payType, String distributeId, String payMoney) {
        super(orderId, payType, distributeId, payMoney);
    }
}
