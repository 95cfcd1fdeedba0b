/*
 * Holds platform, type and merchantNo strings, set only by the constructor, with no accessors.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class MerchantRequest extends Request {
    @SerializedName("platform")
    private String mPlatform;

    @SerializedName("type")
    private String mType;

    @SerializedName("merchantNo")
    private String mMerchantNo;

    public MerchantRequest(String platform, String type, String merchantNo) {
        mPlatform = platform;
        mType = type;
        mMerchantNo = merchantNo;
    }
}
