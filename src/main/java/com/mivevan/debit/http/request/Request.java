/*
 * Base request body that adds mobileSeq, a channelId fixed at 1, and a city taken from the
 * SharedPreferences key "city".
 */
package com.mivevan.debit.http.request;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;
import com.mivevan.debit.util.SharedPreferencesUtils;

import java.util.Random;

public class Request extends LibObject {

    @SerializedName("mobileSeq")
    private String mDeviceSeq = String.valueOf(new Random(123123123));

    @SerializedName("channelId")
    private int mChannel = 1;

    /**
     * Read once per instance at construction, before any subclass constructor body runs, so a city
     * saved later does not change a request that already exists.
     */
    @SerializedName("city")
    private String mCity =SharedPreferencesUtils.getString("city");

    public String getDeviceSeq() {
        return mDeviceSeq;
    }

    public void setDeviceSeq(String deviceSeq) {
        mDeviceSeq = deviceSeq;
    }
}
