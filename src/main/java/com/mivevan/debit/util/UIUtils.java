/*
 * Static helpers for toasts, for trimming and splitting text at a separator, and for converting
 * between dp and pixels with the app's display density.
 */
package com.mivevan.debit.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.mivevan.debit.LoanApplication;

public class UIUtils {
    /**
     * One Toast, made from the application context, is reused for every message, so each new
     * message updates the same toast rather than creating another.
     */
    private static Toast toast;

    public static void showToast(CharSequence msg) {
        // Null or empty messages are dropped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(LoanApplication.instance, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText());
    }

    public static String getString(CharSequence charSequence) {
        return charSequence.toString().trim();
    }

    public static String getStringFront(CharSequence charSequence) {
        return getStringFront(charSequence, " ");
    }

    public static String getStringBack(CharSequence charSequence) {
        return getStringBack(charSequence, " ");
    }

    /**
     * Returns the trimmed text up to the first separator, e.g. " 12 34 " gives "12". Without a
     * separator it returns the whole trimmed text, and empty input gives "".
     */
    public static String getStringFront(CharSequence charSequence, String separator) {
        String result;
        if (TextUtils.isEmpty(charSequence)) {
            result = "";
        } else {
            result = getString(charSequence);
            if (result.contains(separator)) {
                result = result.substring(0, result.indexOf(separator));
            }
        }
        return result;
    }

    /**
     * Returns what follows the first separator in the trimmed text, e.g. "12 34 56" gives "34 56".
     * No separator gives null, and empty input gives "".
     */
    public static String getStringBack(CharSequence charSequence, String separator) {
        String result;
        if (TextUtils.isEmpty(charSequence)) {
            result = "";
        } else {
            String val = getString(charSequence);
            result = !val.contains(separator) ? null : val.substring(val.indexOf(separator) + separator.length(), val.length());
        }

        return result;
    }

    /**
     * Like getStringFront, but it returns null when the separator is absent.
     */
    public static String getAddressFront(CharSequence charSequence, String separator) {
        String result;
        if (TextUtils.isEmpty(charSequence)) {
            result = "";
        } else {
            String val = getString(charSequence);
            result =  val.contains(separator) ? getStringFront(charSequence, separator) : null;
        }

        return result;
    }

    /**
     * Like getStringBack, but it returns the whole trimmed text when the separator is absent.
     */
    public static String getAddressBack(CharSequence charSequence, String separator) {
        String result;
        if (TextUtils.isEmpty(charSequence)) {
            result = "";
        } else {
            result = getString(charSequence);
            if (result.contains(separator)) {
                result = getStringBack(charSequence, separator);
            }
        }
        return result;
    }

    /**
     * Takes a dimension resource id and returns its pixel size as the resources define it.
     */
    public static int dp2px(int dpDimen) {
        return LoanApplication.instance.getResources().getDimensionPixelSize(dpDimen);
    }

    public static int dp2px(float dpValue) {
        final float scale = LoanApplication.instance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(int pxValue) {
        final float scale = LoanApplication.instance.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at density 2.75 is about 10.18, which gives 10.
        return (int) (pxValue / scale + 0.5f);
    }
}
