package cn.valvovik.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values in the app's default SharedPreferences. init(Context) must run first (the
 * Application does it in onCreate).
 */
public class LibSharedPreferencesUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    /**
     * A missing key gives null.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static void removeKey(String key) {
        getPreferences().edit().remove(key).commit();
    }
}
