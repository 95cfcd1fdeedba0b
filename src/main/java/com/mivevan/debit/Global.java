/*
 * Holds process-wide static state for the app: the current activity, a local broadcast manager,
 * the channel, the package name, the cookie and the user token. The cookie and token live in
 * static fields and are mirrored into shared preferences through LibSharedPreferencesUtil. Their
 * getters read the field first and fall back to the stored value when the field is empty. Login
 * state comes from the token alone, and user info is cached per token through UserUtils. Callers
 * must set the broadcast manager and current activity before code that reads them runs.
 */
package com.mivevan.debit;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibSharedPreferencesUtil;

import com.mivevan.debit.bean.UserInfo;
import com.mivevan.debit.constant.SharedPreferenceConstant;
import com.mivevan.debit.util.SharedPreferencesUtils;
import com.mivevan.debit.util.UserUtils;

public class Global {

    // 渠道
    private static String mChannel = "normal";


    private static Context mCurrentActivity;
    private static LocalBroadcastManager mLocalBroadcastManager;
    private static String mCookie;
    private static String mUserToken;
    private static String mPackageName;

    public static String getChannel() {
        return mChannel;
    }

    public static void setChannel(String channel) {
        mChannel = channel;
    }

    /**
     * Reads the telephony device id and stores it under KEY_DEVICE_ID. Without the phone
     * permission getDeviceId throws SecurityException; that is swallowed and nothing is stored.
     */
    public static void initDeviceId(Context context) {
        try {
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            SharedPreferencesUtils.putValue(SharedPreferenceConstant.KEY_DEVICE_ID, deviceId);
        } catch (SecurityException e) {
            //ignore
        }
    }

    public static void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    /**
     * Prefers a name set through setPackageName and otherwise asks the current activity, which
     * throws NullPointerException if neither has been set.
     */
    public static String getPackageName() {
        if (!TextUtils.isEmpty(mPackageName)) {
            return mPackageName;
        }
        return mCurrentActivity.getPackageName();
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return mLocalBroadcastManager;
    }

    public static void setLocalBroadcastManager(LocalBroadcastManager localBroadcastManager) {
        Global.mLocalBroadcastManager = localBroadcastManager;
    }

    public static Context getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(Context context) {
        Global.mCurrentActivity = context;
    }


    /**
     * Loads the cookie from preferences lazily. A missing stored value becomes the empty string,
     * which still counts as empty, so each later call reads preferences again until a non-empty
     * cookie is set.
     */
    public static String getCookie() {
        if (!TextUtils.isEmpty(mCookie)) {
            return mCookie;
        }
        mCookie = LibSharedPreferencesUtil.getString(SharedPreferenceConstant.KEY_COOKIE);
        if (TextUtils.isEmpty(mCookie)) {
            mCookie = "";
        }
        return mCookie;
    }

    public static void setCookie(String cookie) {
        Global.mCookie = cookie;
        LibSharedPreferencesUtil.putString(SharedPreferenceConstant.KEY_COOKIE,cookie);
    }

    /**
     * 用户是否在线
     */
    public static boolean isOnline() {
        // Online means a non-empty token, after getUserToken has tried its preferences fallback.
        return !TextUtils.isEmpty(getUserToken());
    }

    /**
     * 退出登录
     */
    public static void exit() {
        // Clearing the token also removes it from preferences. Cached user info is left in place.
        setUserToken(null);
    }

    /**
     * With a non-null userInfo, any cached entry for this token is removed before the new one is
     * stored. A null userInfo changes nothing.
     */
    public static void initUserInfo(String userToken, UserInfo userInfo) {
        if (userInfo != null) {
            UserInfo cacheUserInfo = UserUtils.getCacheUserInfo(userToken);
            if (cacheUserInfo != null) {
                UserUtils.removeCache(userToken);
            }
            UserUtils.setUserInfo(userToken, userInfo);
        }
    }

    public static void setUserToken(String userToken) {
        mUserToken = userToken;
        // An empty or null token deletes the stored key, so after exit the fallback in
        // getUserToken finds nothing.
        if (TextUtils.isEmpty(mUserToken)) {
            LibSharedPreferencesUtil.removeKey(SharedPreferenceConstant.KEY_USER_TOKEN);
        } else {
            LibSharedPreferencesUtil.putString(SharedPreferenceConstant.KEY_USER_TOKEN, userToken);
        }
    }

    public static String getUserToken() {
        if (!TextUtils.isEmpty(mUserToken)) {
            return mUserToken;
        }
        // May give null or empty when nothing is stored, and the field keeps that result either
        // way.
        mUserToken = LibSharedPreferencesUtil.getString(SharedPreferenceConstant.KEY_USER_TOKEN);
        return mUserToken;
    }

    public static UserInfo getCurrentUserInfo() {
        return getCacheUserInfo(getUserToken());
    }

    /**
     * 获取缓存的用户信息
     */
    public static UserInfo getCacheUserInfo(String userToken) {
        return UserUtils.getCacheUserInfo(userToken);
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(String userToken, UserInfo userInfo) {
        // Unlike initUserInfo, this skips an empty token and does not remove the old cache entry
        // first.
        if (!TextUtils.isEmpty(userToken)) {
            if (userInfo != null) {
                UserUtils.setUserInfo(userToken, userInfo);
            }
        }
    }
}
