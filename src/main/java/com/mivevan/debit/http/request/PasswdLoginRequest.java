/*
 * Holds a phone number and password under the phone and password keys for password login; setters
 * can replace either after construction.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class PasswdLoginRequest extends Request {

    public PasswdLoginRequest(String mobile, String passwd) {
        mMobile = mobile;
        mPasswd = passwd;
    }

    @SerializedName("phone")
    private String mMobile;

    @SerializedName("password")
    private String mPasswd;

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String passwd) {
        mPasswd = passwd;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }
}
