/*
 * Carries a plugin's action and a handler id taken from PluginConstant; the id starts at 0, which
 * equals REDIRECT_HOME_0.
 */
package com.mivevan.debit.plugins.response;

public class BaseResponse {

    private String mAction;

    private int mHandlerId = 0;


    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public int getHandlerId() {
        return mHandlerId;
    }

    public void setHandlerId(int handlerId) {
        mHandlerId = handlerId;
    }

}
