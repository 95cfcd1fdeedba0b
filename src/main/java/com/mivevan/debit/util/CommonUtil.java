/*
 * Tells whether the app named by ALIPAY_PACKAGE_NAME is installed by asking the package manager
 * for its info.
 */
package com.mivevan.debit.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtil {

    /** 支付宝的包名 */
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * 是否安装了支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
