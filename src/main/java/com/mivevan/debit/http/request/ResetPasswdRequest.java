/*
 * Holds the old and new password under oldPassword and newPassword, set only in the constructor,
 * with no getters.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class ResetPasswdRequest extends Request {
    public ResetPasswdRequest(String oldPasswd, String newPasswd) {
        mOldPasswd = oldPasswd;
        mNewPasswd = newPasswd;
    }

    @SerializedName("oldPassword")
    private String mOldPasswd;

    @SerializedName("newPassword")
    private String mNewPasswd;
}
