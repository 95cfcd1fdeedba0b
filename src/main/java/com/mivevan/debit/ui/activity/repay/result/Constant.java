/*
 * Status codes the result screen switches on to decide which result container to show.
 */
package com.mivevan.debit.ui.activity.repay.result;

public class Constant {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    public static final int PAY_OUT = 2;
    public static final int PAY_NORMAL = -1;
}
