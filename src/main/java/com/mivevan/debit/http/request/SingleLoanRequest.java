/*
 * Holds one order id under orderId, fixed at construction, with no accessors.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class SingleLoanRequest extends Request {

    @SerializedName("orderId")
    private String mOrderId;

    public SingleLoanRequest(String orderId) {
        mOrderId = orderId;
    }
}
