package com.mivevan.debit;

import android.app.Application;
import android.support.v4.content.LocalBroadcastManager;

import cn.valvovik.lib.utils.LibSharedPreferencesUtil;

/**
 * The app's Application. instance is the Context that SharedPreferencesUtils and UIUtils use, so
 * it is set before anything else runs.
 */
public class LoanApplication extends Application {

    public static LoanApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LibSharedPreferencesUtil.init(this);
        Global.setLocalBroadcastManager(LocalBroadcastManager.getInstance(this));
    }
}
