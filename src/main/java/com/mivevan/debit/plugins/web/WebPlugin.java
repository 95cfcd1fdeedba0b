/*
 * Base for plugins that are keyed by an action string, which each subclass sets in its
 * constructor; excute converts raw data into a BaseResponse, while the typed data field is only
 * stored and read back.
 */
package com.mivevan.debit.plugins.web;

import com.mivevan.debit.plugins.response.BaseResponse;

public abstract class WebPlugin<T> {

    private String mAction;

    private T mData;

    public abstract BaseResponse excute(String data);


    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }
}
