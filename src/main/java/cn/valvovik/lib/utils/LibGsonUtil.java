package cn.valvovik.lib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * JSON text to bean and back through Gson.
 */
public class LibGsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Array classes work too (e.g. DelayRecordInfo[].class). Empty text, or text that is not JSON
     * of that type, gives null.
     */
    public static <T> T str2Obj(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String obj2Str(Object obj) {
        return GSON.toJson(obj);
    }
}
