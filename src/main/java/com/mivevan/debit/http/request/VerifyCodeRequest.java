/*
 * Holds a phone number, a verification code and an integer type under the phone, code and type
 * JSON keys; all three have setters.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeRequest extends Request {

    /**
     * The code's accessors keep the m prefix (getmCode, setmCode), unlike getMobile and getType.
     */
    public VerifyCodeRequest(String mobile, String code, int type) {
        mMobile = mobile;
        mCode = code;
        this.type = type;
    }

    @SerializedName("phone")
    private String mMobile;

    @SerializedName("code")
    private String mCode;

    @SerializedName("type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }
}
