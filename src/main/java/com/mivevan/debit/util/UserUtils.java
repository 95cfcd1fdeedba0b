/*
 * Caches a user's info as a JSON string in preferences under a key made of the token followed by
 * KEY_USER_INFO, so each token has its own entry.
 */
package com.mivevan.debit.util;

import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;
import cn.valvovik.lib.utils.LibSharedPreferencesUtil;

import com.mivevan.debit.bean.UserInfo;
import com.mivevan.debit.constant.SharedPreferenceConstant;

public class UserUtils {

    public static void removeCache(String token) {
        LibSharedPreferencesUtil.removeKey(token + SharedPreferenceConstant.KEY_USER_INFO);
    }

    public static UserInfo getCacheUserInfo(String token) {
        String userInfo = LibSharedPreferencesUtil.getString(token + SharedPreferenceConstant.KEY_USER_INFO);
        // Returns null when nothing is stored for the token.
        return TextUtils.isEmpty(userInfo) ? null : LibGsonUtil.str2Obj(userInfo, UserInfo.class);
    }

    public static void saveUserInfo(String token, String userinfo) {
        LibSharedPreferencesUtil.putString(token + SharedPreferenceConstant.KEY_USER_INFO, userinfo);
    }

    public static void setUserInfo(String token, UserInfo user) {
        // A null user writes nothing and leaves any earlier entry in place.
        if (user != null) {
            String userinfo = LibGsonUtil.obj2Str(user);
            saveUserInfo(token, userinfo);
        }
    }
}
