/*
 * Countdown bounds: a send starts at 60, and ticking stops below 1.
 */
package com.mivevan.debit.ui.fragment.login.sms;

class Constant {
    // 发送验证码需要等待的时间
    public static final int SEND_VERIFYCODE_MAX_COUNT =  (60);
    public static final int SEND_VERIFYCODE_MIN_COUNT = 1;
}
