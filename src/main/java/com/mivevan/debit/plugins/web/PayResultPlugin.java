/*
 * Turns a payment result string into a response: "success" gives REDIRECT_HOME_0, "fail" gives
 * FINISH, and null or empty input returns null.
 */
package com.mivevan.debit.plugins.web;

import android.text.TextUtils;

import com.mivevan.debit.plugins.PluginConstant;
import com.mivevan.debit.plugins.response.BaseResponse;

public class PayResultPlugin extends WebPlugin<String> {

    public PayResultPlugin() {
        setAction(PluginConstant.ACTION_PAY_RESULT);
    }

    @Override
    public BaseResponse excute(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        BaseResponse response = new BaseResponse();
        // Because the default handler id is also 0, any unrecognized non-empty string yields the
        // same id as "success".
        if(data.equals("success")){
            response.setHandlerId(PluginConstant.REDIRECT_HOME_0);
        }else if(data.equals("fail")){
            response.setHandlerId(PluginConstant.FINISH);
        }


        return response;
    }
}
