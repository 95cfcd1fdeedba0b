/*
 * Settings screen that routes four buttons: opening password reset, clearing the cache after a
 * confirm dialog, opening the about page, and logging out after a confirm dialog. Logout goes
 * through the presenter, which writes the shared Data and triggers onRefreshView. When
 * onRefreshView finds the exit flag set, it calls Global.exit() and closes.
 */
package com.mivevan.debit.ui.activity.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.resetpassword.ResetPasswdActivity;
import com.mivevan.debit.ui.dialog.ClearCacheDialog;
import com.mivevan.debit.ui.dialog.ExitDialog;
import com.mivevan.debit.util.DataCleanManager;

public class SettingsActivity extends RefreshActivity {

    private Presenter mPresenter;
    private Data mData;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reset_passwd:
                Intent intent = new Intent(SettingsActivity.this, ResetPasswdActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_clear_cache:
                clearCache();
                break;
            case R.id.btn_about_us:
                aboutUs();
                break;
            case R.id.btn_exit:
                showLogoutDialog();
                break;
        }
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_settings);
        // Data is created before the presenter so both hold the same instance that onRefreshView
        // reads.
        mData = new Data();
        mPresenter = new Presenter(this, mData);

    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.settings_title));
        findViewById(R.id.btn_reset_passwd).setOnClickListener(this);
        findViewById(R.id.btn_clear_cache).setOnClickListener(this);
        findViewById(R.id.btn_about_us).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        hideRight();
    }

    @Override
    public void onRefreshView() {
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        // Global.exit() runs before finish(), and only after the server has replied to the logout
        // request.
        if (mData.isExitSuccess()) {
            Global.exit();
            finish();
        }
    }

    private void showLogoutDialog() {
        // The ExitDialog is held through the ClearCacheDialog type, so setOnOkListener must return
        // that type for this assignment to compile.
        ClearCacheDialog exitDialog = new ExitDialog(this).setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the OK button starts logout.
                onMobClick(ClickEventName.ACTION_USER_EXIT);
                mPresenter.exit();
            }
        });
        // A failure to show the dialog is swallowed, leaving the user on the settings screen.
        try {
            exitDialog.show();
        } catch (Exception e) {
        }
    }

    private void aboutUs() {
        Intent intent = new Intent(SettingsActivity.this, AboutUsActivity.class);
        startActivity(intent);
    }

    private void clearCache() {
        ClearCacheDialog clearCacheDialog = new ClearCacheDialog(this).setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared only after the user confirms in the dialog; nothing is
                // refreshed afterwards.
                DataCleanManager.clearAllCache(SettingsActivity.this);
            }
        });
        try {
            clearCacheDialog.show();
        } catch (Exception e) {
        }
    }
}
