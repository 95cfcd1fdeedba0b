/*
 * Turns a mall payment result string into a response: "success" gives MALL_PAY_SUCCESS_CALL_BACK
 * (5), "fail" gives FINISH (4), and null or empty input returns null.
 */
package com.mivevan.debit.plugins.web;

import android.text.TextUtils;

import com.mivevan.debit.plugins.PluginConstant;
import com.mivevan.debit.plugins.response.BaseResponse;

public class MallPayResultPlugin extends WebPlugin<String> {

    public MallPayResultPlugin() {
        setAction(PluginConstant.ACTION_MALL_PAY_RESULT);
    }

    @Override
    public BaseResponse excute(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        BaseResponse response = new BaseResponse();
        // Any other non-empty string still returns a response, with the handler id left at 0.
        if(data.equals("success")){
            response.setHandlerId(PluginConstant.MALL_PAY_SUCCESS_CALL_BACK);
        }else if(data.equals("fail")){
            response.setHandlerId(PluginConstant.FINISH);
        }


        return response;
    }
}
