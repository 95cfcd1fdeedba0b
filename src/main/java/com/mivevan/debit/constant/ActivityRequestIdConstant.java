/*
 * Distinct request codes from 1000 upward for starting activities for a result; a returned result
 * is matched to its request by comparing against these values.
 */
package com.mivevan.debit.constant;

/**
 * <p>
 * Activity跳转 requestCode
 * </p>
 */
public class ActivityRequestIdConstant {

    public static final int LOGIN = 1000;
    public static final int MY_BANKCARD = 1001;

    /**付款成功*/
    public static final int PAY_SUCCESS = 1002;
    /**付款失败*/
    public static final int PAY_FAIL = 1003;
    /**出款成功*/
    public static final int PAY_OUT = 1004;

    public static final int SHARE = 1005;


    public static final int ADD_ADDRESS = 1006;
    public static final int CHOOSE_ADDRESS = 1007;
    public static final int ADD_BANK_CARD = 1008;

    public static final int MALL_ALI_PAY = 1009;
    public static final int MALL_PAY_SUCCESS = 1010;
}
