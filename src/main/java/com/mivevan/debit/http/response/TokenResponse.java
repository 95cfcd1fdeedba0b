package com.mivevan.debit.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Result of login, register and password change: the user token the app keeps in Global.
 */
public class TokenResponse extends Response {

    @SerializedName("token")
    private String mToken;

    public String getToken() {
        return mToken;
    }
}
