/*
 * Reset-password screen: it reads the three inputs, hands them to the presenter and redraws from
 * the shared Data when the presenter asks.
 */
package com.mivevan.debit.ui.activity.resetpassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivevan.debit.R;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.ui.RefreshActivity;

public class ResetPasswdActivity extends RefreshActivity {

    private Presenter mPresenter;
    private Data mData;

    private EditText mOldPasswdEditText;
    private EditText mNewPasswdEditText;
    private EditText mRepeatPasswdEditText;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reset_passwd_submit:
                onMobClick(ClickEventName.ACTION_USER_RESET_PASSWD);
                // Inputs are trimmed, so a field of only spaces counts as empty and fails the
                // presenter's not-null checks.
                mPresenter.submit(mOldPasswdEditText.getText().toString().trim(),
                        mNewPasswdEditText.getText().toString().trim(),
                        mRepeatPasswdEditText.getText().toString().trim());
                break;
        }
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_reset_passwd);
        // The activity and presenter must share this one Data instance, since onRefreshView reads
        // what the presenter wrote.
        mData = new Data();
        mPresenter = new Presenter(this, mData);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.settings_reset_passwd));

        mOldPasswdEditText = (EditText) findViewById(R.id.input_old_passwd);
        mNewPasswdEditText = (EditText) findViewById(R.id.input_new_passwd);
        mRepeatPasswdEditText = (EditText) findViewById(R.id.input_repeat_passwd);

        findViewById(R.id.btn_reset_passwd_submit).setOnClickListener(this);
    }

    @Override
    public void onRefreshView() {
        // Clearing the toast after showing it keeps the next refresh from repeating it and lets
        // the next submit pass the presenter's empty-toast check.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        // Checked last, so the success toast is already shown before the screen finishes.
        if (mData.isUpdateSuccess()) {
            finish();
        }
    }
}
