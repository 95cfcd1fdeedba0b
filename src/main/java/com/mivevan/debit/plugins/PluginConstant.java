/*
 * Holds the action names that link payment result requests to their plugins, and the handler ids
 * those plugins put in their responses.
 */
package com.mivevan.debit.plugins;

public class PluginConstant {
    /**
     * Used by both PayResultRequest and PayResultPlugin, and PluginManager matches the two on this
     * string.
     */
    public static final String ACTION_PAY_RESULT = "pay_result";//支付结果
    public static final String ACTION_MALL_PAY_RESULT = "mall_pay_result";//商城支付结果


    /**跳转首页码*/
    /**关闭支付webview*/
    public static final int REDIRECT_HOME_0 = 0;
    /**借款申请*/
    public static final int REDIRECT_HOME_1 = 1;
    /**还款*/
    public static final int REDIRECT_HOME_2 = 2;
    /**接口刷新家*/
    public static final int REDIRECT_HOME_3 = 3;
    /**结束*/
    public static final int FINISH = 4;
    /**支付结果页面回调*/
    public static final int MALL_PAY_SUCCESS_CALL_BACK = 5;
    /**商城支付结果页面加载*/
    public static final int MALL_PAY_SUCCESS_PAGE_LOADED = 6;
    /**跳转上一个H5页面*/
    public static final int MALL_PAY_SUCCESS_GO_UP = 7;
    /**跳转商城H5页面*/
    public static final int MALL_PAY_GO_MALL = 8;
    /**调起app*/
    public static final int MALL_PAY_GO_APP = 9;


}
