/*
 * Login request that sends phone, code, password, appStoreCode, bqsKey, lon and lat under matching
 * JSON keys. Only phone and code have accessors; the rest are fixed by the constructor.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeLoginRequest extends Request {

    /**
     * Coordinates are passed as strings, and the parameter order (lon before lat) differs from the
     * field order, so callers must pass lon first.
     */
    public VerifyCodeLoginRequest(String mobile, String code, String appStoreCode, String password, String bqsKey, String lon, String lat) {
        mMobile = mobile;
        mCode = code;
        this.appStoreCode = appStoreCode;
        this.password = password;
        this.bqsKey = bqsKey;
        this.lon = lon;
        this.lat = lat;
    }

    @SerializedName("phone")
    private String mMobile;

    @SerializedName("code")
    private String mCode;

    @SerializedName("lat")
    private String lat;

    @SerializedName("lon")
    private String lon;

    @SerializedName("bqsKey")
    private String bqsKey;

    @SerializedName("password")
    private String password;

    @SerializedName("appStoreCode")
    private String appStoreCode;

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }
}
