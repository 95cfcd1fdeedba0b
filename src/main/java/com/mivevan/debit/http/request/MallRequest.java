/*
 * Request with a page type and an optional return URL. The one-argument constructor leaves
 * returnUrl null; the two-argument one fills it.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class MallRequest extends Request{
    /**
     * 页面类型
     */
    @SerializedName("type")
    private String mType;

    /**
     * Null unless the two-argument constructor or setmReturnUrl sets it.
     */
    @SerializedName("returnUrl")
    private String mReturnUrl;

    public MallRequest(String mType) {
        this.mType = mType;
    }

    public MallRequest(String mType, String mReturnUrl) {
        this.mType = mType;
        this.mReturnUrl = mReturnUrl;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmReturnUrl() {
        return mReturnUrl;
    }

    public void setmReturnUrl(String mReturnUrl) {
        this.mReturnUrl = mReturnUrl;
    }
}
