/*
 * Key names for SharedPreferences values; reading back with any other string finds nothing stored.
 */
package com.mivevan.debit.constant;

public class SharedPreferenceConstant {
    /**
     * 用户标识
     */
    public static final String KEY_USER_TOKEN = "userToken";
    /**
     * 用户基本信息
     */
    public static final String KEY_USER_INFO = "userInfo";
    /**
     * 设备id
     */
    public static final String KEY_DEVICE_ID = "deviceId";

    public static final String KEY_COOKIE = "cookie";
}
