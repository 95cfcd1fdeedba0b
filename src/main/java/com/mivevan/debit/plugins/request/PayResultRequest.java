/*
 * Wraps a payment result string as a request tagged with the action under which PayResultPlugin is
 * registered.
 */
package com.mivevan.debit.plugins.request;

import com.mivevan.debit.plugins.PluginConstant;

/**
 * 支付结果
 */
public class PayResultRequest extends BaseRequest {
    public PayResultRequest(String data) {
        setAction(PluginConstant.ACTION_PAY_RESULT);
        setData(data);
    }
}
