/*
 * Holds a token under the JSON key loginToken, set only by the constructor.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class LogoutRequest extends Request {
    @SerializedName("loginToken")
    private String mToken;

    public LogoutRequest(String token) {
        mToken = token;
    }
}
