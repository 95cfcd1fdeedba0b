/*
 * Static screen whose only exits start HomeActivity with INTENT_TYPE set to GO_LOAN. The home
 * button starts that intent and finishes this activity itself. The action bar's left control
 * starts the same intent and then leaves the rest to the base onClickLeft.
 */
package com.mivevan.debit.ui.activity.authlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.home.HomeActivity;

public class AuthCheckingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_checking);
        initView();
    }

    public void initView() {
        initActionBar();
        setTitle(getString(R.string.string_apply_loan));
        // The activity is the listener, so clicks on this button arrive in onClick below.
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_home:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra(HomeActivity.INTENT_TYPE, HomeActivity.GO_LOAN);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from home does
                // not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onClickLeft() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra(HomeActivity.INTENT_TYPE, HomeActivity.GO_LOAN);
        startActivity(intent);
        super.onClickLeft();
    }
}
