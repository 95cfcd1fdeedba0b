/*
 * Attachment submit body of three strings; LibObject.toString writes them as JSON and leaves out
 * any never set, so setting only orderId to "7" gives {"orderId":"7"}.
 */
package com.mivevan.debit.module.uppicture;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the attachment submit. The serialized names must match the server's keys.
 */
public class FileAuthSubmitRequest extends LibObject {
    @SerializedName("authChannel")
    private String authChannel;
    @SerializedName("productId")
    private String productId;
    @SerializedName("orderId")
    private String orderId;

    public void setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
