/*
 * Static wrappers over the app's default SharedPreferences, reached through
 * LoanApplication.instance, so that instance must be set before first use. Each write opens an
 * editor and commits it synchronously, blocking the caller until the value is saved. Each read
 * opens the same preferences and returns a fixed default for a missing key.
 */
package com.mivevan.debit.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mivevan.debit.LoanApplication;

public class SharedPreferencesUtils {

    public static void putValue(String key, int values) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, values);
        // commit rather than apply, so the value is written by the time putValue returns.
        editor.commit();
    }

    public static int getInt(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        // A missing key reads as 0, which CacheManager also treats as unset.
        return sp.getInt(key, 0);
    }

    public static void putValue(String key, boolean values) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, values);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    public static void putValue(String key, String values) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, values);
        editor.commit();
    }

    public static String getString(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        // A missing key yields null, not "".
        return sp.getString(key, null);
    }

    public static long getLong(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        return sp.getLong(key, 0L);
    }

    public static void putValue(String key, long values) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoanApplication.instance);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, values);
        editor.commit();
    }
}
