/*
 * Version-check request that carries a store channel name, with appType fixed at 2.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class GetVersionRequest extends Request {

    @SerializedName("appType")
    private int mAppType = 2;
    @SerializedName("storeNameChannel")
    private String mStoreNameChannel ;

    public GetVersionRequest(String storeNameChannel) {
        mStoreNameChannel = storeNameChannel;
    }
}
