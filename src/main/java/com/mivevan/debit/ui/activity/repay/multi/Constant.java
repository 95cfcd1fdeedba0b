/*
 * Entrance codes passed by intent to the installment repayment screen.
 */
package com.mivevan.debit.ui.activity.repay.multi;

class Constant {
    public static final int MULTI_PAY_ENTRANCE_HOME = 0;//主页入口
    public static final int MULTI_PAY_ENTRANCE_USER_CENTER = 1;//用户中心入口
}
