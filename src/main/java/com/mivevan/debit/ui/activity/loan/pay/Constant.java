/*
 * Payment type codes: 0 repays one installment, 1 repays several.
 */
package com.mivevan.debit.ui.activity.loan.pay;

public class Constant {
    public static final int KEY_PAYMENT_TYPE_SINGLE = 0;
    public static final int KEY_PAYMENT_TYPE_MULTI = 1;
}
