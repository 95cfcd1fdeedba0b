/*
 * Login screen hosting two fragments under a TabLayout. The tab tagged 0 shows NormalLoginFragment
 * and the tab tagged 1 shows SMSLoginFragment, and each switch copies the typed phone number into
 * the fragment being shown. On create it checks the BqsDF runtime permissions, initialising the
 * SDK at once or after they are granted, and caches the token it returns. It opens
 * ForgetPasswordActivity with request code 1 and puts the returned phone number into the normal
 * login fragment. setIndicator uses reflection to restyle the tab strip so the tabs share the
 * width equally, with side margins.
 */
package com.mivevan.debit.ui.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.bqs.risk.df.android.BqsDF;
import com.bqs.risk.df.android.BqsParams;
import com.bqs.risk.df.android.OnBqsDFListener;
import com.mivevan.debit.R;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.fragment.login.normal.NormalLoginFragment;
import com.mivevan.debit.ui.fragment.login.sms.SMSLoginFragment;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.Logger;

import java.lang.reflect.Field;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登录界面
 */

public class LoginActivity extends RefreshActivity {

    private TabLayout mIndicatorTabView;
    private FragmentManager mFragmentManager;
    private SMSLoginFragment mSMSLoginFragment;
    private NormalLoginFragment mNormalLoginFragment;
    /**
     * Permission request code; onPermissionsGranted initialises the SDK only for this code.
     */
    private final static int REQUEST_CODE_BQS = 7;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fragments and the manager are set before super.onCreate, so they exist before any
        // setup the base class runs.
        mFragmentManager = getSupportFragmentManager();
        mSMSLoginFragment = new SMSLoginFragment();
        mNormalLoginFragment = new NormalLoginFragment();
        super.onCreate(savedInstanceState);
        // If any permission is missing, initialisation waits for onPermissionsGranted; if the user
        // refuses, it never happens on this screen.
        if (EasyPermissions.hasPermissions(LoginActivity.this, BqsDF.getRuntimePermissions())) {
            initBqs();
        } else {
            EasyPermissions.requestPermissions(this, "请同意以下权限，以便更好的为您服务",
                    REQUEST_CODE_BQS, BqsDF.getRuntimePermissions());
        }
    }

    @Override
    protected void onClickLeft() {
        // When opened with from = "bbs", going back reports RESULT_OK to the caller before the
        // default back handling.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "bbs")) {
            setResult(RESULT_OK);
        }
        super.onClickLeft();
    }

    @Override
    public void onRefreshView() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_CODE_BQS) {
            initBqs();
        }
    }

    private void initBqs() {
        BqsParams params = new BqsParams();
        params.setPartnerId("YOUR_BQS_PARTNER_ID");
        params.setDevMode(false);
        BqsDF.initialize(this, params);
        BqsDF.setOnBqsDFListener(new OnBqsDFListener() {
            @Override
            public void onSuccess(String tokenKey) {
                Logger.i("bqs success");
                // Only a successful callback stores a token; a failure is logged and leaves the
                // cached key as it was.
                CacheManager.getCache().setBqsKey(tokenKey);
            }

            @Override
            public void onFailure(String resultCode, String resultDesc) {
                Logger.i("bqs failure");
            }

        });
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.login_submit));
        hideRight();
        mIndicatorTabView = (TabLayout) findViewById(R.id.indicator_tab);
        // The first child of the TabLayout is its tab strip; the divider drawable is drawn between
        // tabs only.
        LinearLayout llTabStrip = (LinearLayout) mIndicatorTabView.getChildAt(0);
        llTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        llTabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.indeccator_devider));
        mIndicatorTabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch hides the other fragment only if it was added, then shows its own or
                // adds it the first time. Each fragment is therefore added at most once and keeps
                // its state across switches.
                if (((int) tab.getTag()) == 1) {
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    if (mNormalLoginFragment.isAdded()) {
                        fragmentTransaction.hide(mNormalLoginFragment);
                    }
                    // Carries the phone number typed in the other form so the user does not retype
                    // it.
                    mSMSLoginFragment.setPhone(mNormalLoginFragment.getPhone());
                    if (mSMSLoginFragment.isAdded()) {
                        fragmentTransaction.show(mSMSLoginFragment).commit();
                    } else {
                        fragmentTransaction.add(R.id.content, mSMSLoginFragment).commit();
                    }
                } else {
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    if (mSMSLoginFragment.isAdded()) {
                        fragmentTransaction.hide(mSMSLoginFragment);
                    }
                    mNormalLoginFragment.setPhone(mSMSLoginFragment.getPhone());
                    if (mNormalLoginFragment.isAdded()) {
                        fragmentTransaction.show(mNormalLoginFragment).commit();
                    } else {
                        fragmentTransaction.add(R.id.content, mNormalLoginFragment).commit();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is attached before the tabs are added. Adding the first tab to an empty
        // TabLayout selects it, which fires onTabSelected with tag 0 and adds NormalLoginFragment.
        TabLayout.Tab tab = mIndicatorTabView.newTab();
        tab.setText(R.string.login);
        tab.setTag(0);
        mIndicatorTabView.addTab(tab);
        tab = mIndicatorTabView.newTab();
        tab.setText(R.string.register);
        tab.setTag(1);
        mIndicatorTabView.addTab(tab);
        // Posted so the margins are applied after the tabs have been added to the strip.
        mIndicatorTabView.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mIndicatorTabView, 20, 20);
            }
        });
    }

    /**
     * Reads TabLayout's private mTabStrip field and gives every tab zero width, weight 1 and the
     * given side margins in pixels. For example, 20 dip on a screen of density 2.0 gives 40 px per
     * side.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so the margins alone set the gap between tabs.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This button id opens the password reset screen, with request code 1 matched in
            // onActivityResult.
            case R.id.btn_go_dynamic_login:
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reset returns data; the phone number goes to the normal login fragment
        // even if the other tab is showing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mNormalLoginFragment.setPhone(data.getStringExtra("phone"));
        }
    }

    /**
     * Selects the tab tagged 0, which the tab listener maps to NormalLoginFragment.
     */
    public void switchDynamicLogin() {
        mIndicatorTabView.getTabAt(0).select();
    }
}
