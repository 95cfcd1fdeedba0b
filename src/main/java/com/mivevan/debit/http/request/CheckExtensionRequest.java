/*
 * A BankPayRequest for one order with payType 2 and a null distributeId and payMoney.
 */
package com.mivevan.debit.http.request;

public class CheckExtensionRequest extends BankPayRequest {

    public CheckExtensionRequest(String orderId) {
        super(orderId, 2, null, null);
    }
}
