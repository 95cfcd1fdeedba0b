/*
 * Wraps a mall payment result string as a request tagged with the action under which
 * MallPayResultPlugin is registered.
 */
package com.mivevan.debit.plugins.request;

import com.mivevan.debit.plugins.PluginConstant;

public class MallPayResultRequest extends BaseRequest {
    public MallPayResultRequest(String data) {
        setAction(PluginConstant.ACTION_MALL_PAY_RESULT);
        setData(data);
    }
}
