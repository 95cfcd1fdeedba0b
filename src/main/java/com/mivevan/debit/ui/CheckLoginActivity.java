package com.mivevan.debit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mivevan.debit.Global;
import com.mivevan.debit.ui.activity.login.LoginActivity;

/**
 * 需要登录的页面：未登录时先打开登录页
 */
public abstract class CheckLoginActivity extends RefreshActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once on create. After login the page resumes and reloads its data.
        if (!Global.isOnline()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
