package com.mivevan.debit.plugins.request;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * A message to a web plugin. toString() gives {"action":…,"data":…}, the form
 * BaseWebActivity's sign() reads: the action picks the plugin, data goes to its excute().
 */
public class BaseRequest extends LibObject {

    @SerializedName("action")
    private String mAction;

    @SerializedName("data")
    private String mData;

    public void setAction(String action) {
        mAction = action;
    }

    public void setData(String data) {
        mData = data;
    }
}
