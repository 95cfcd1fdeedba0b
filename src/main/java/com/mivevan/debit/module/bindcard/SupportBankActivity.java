/*
 * Shows the supported-bank layout under the action bar with a literal title; its own code loads no
 * data.
 */
package com.mivevan.debit.module.bindcard;

import android.os.Bundle;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;

public class SupportBankActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_bank);
        initActionBar();
        setTitle("支持银行列表");
    }
}
