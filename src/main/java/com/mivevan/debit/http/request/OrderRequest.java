/*
 * Holds one order id under the JSON key orderId, plus Request's base fields; the id can be changed
 * after construction.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class OrderRequest extends Request {
    @SerializedName("orderId")
    private String mOrderId;

    public OrderRequest(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
