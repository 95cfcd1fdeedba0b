package com.mivevan.debit.util;

import android.util.Log;

import com.mivevan.debit.BuildConfig;

/**
 * Debug log. Request parameters and responses pass through it, so it writes only in debug builds.
 */
public class Logger {

    private static final String TAG = "debit";

    public static void i(String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
