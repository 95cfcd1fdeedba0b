/*
 * Static helpers that check network connectivity through the application instance and validate
 * resident identity card numbers. An 18-character number needs a real birth date and a check
 * character matching the weighted digit sum. A 15-digit number needs only a real birth date.
 */
package com.mivevan.debit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivevan.debit.LoanApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {

    /** 18位身份证前17位的加权因子 */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) LoanApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 校验居民身份证号: 18位(17位数字 + 校验码, X大小写均可), 出生日期有效且校验码正确; 或旧的15位
     * 全数字(出生日期为yyMMdd, 19xx年).
     */
    public static boolean checkIdentityCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (idCard.matches("^\\d{15}$")) {
            // Old numbers carry a two-digit year, so "19" is put in front: digits 6 to 11 "850230"
            // become "19850230". That date fails because February has no 30th.
            return isValidDate("19" + idCard.substring(6, 12));
        }
        if (!idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        if (!isValidDate(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // For example, if the sum modulo 11 is 2 the last character must be X. Lower-case x also
        // passes, because it is upper-cased before the comparison.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES[sum % 11];
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as month 13 instead of rolling them into the next
        // year.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
