/*
 * Pairs a product id with its merchant id. Unlike the other request types here, it extends
 * LibObject directly, so it carries none of Request's device, channel or city fields.
 */
package com.mivevan.debit.http.request;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class OrderAuthItemRequest extends LibObject {
    /**
     * 贷超平台id
     */
    @SerializedName("merchantId")
    private String mMerchantId;
    /**
     * 贷超产品id
     */
    @SerializedName("productId")
    private String mProductId;

    /**
     * Takes the product id first and the merchant id second, the reverse of the field order.
     */
    public OrderAuthItemRequest(String productId, String merchantId) {
        mProductId = productId;
        mMerchantId = merchantId;
    }

    public String getmProductId() {
        return mProductId;
    }

    public void setmProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getmMerchantId() {
        return mMerchantId;
    }

    public void setmMerchantId(String mMerchantId) {
        this.mMerchantId = mMerchantId;
    }
}
