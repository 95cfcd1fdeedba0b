/*
 * Password-login screen. onCreateView builds a fresh Data and Presenter and wires the mobile
 * field, its clear button and the submit button. Every state change reaches the screen through
 * onRefreshView, which redraws from Data. Submit calls requestLoginPermissions from LoginFragment;
 * login() is the overridden entry point that reads both fields and hands them to the presenter.
 * Each edit of the mobile field stores the phone through setPhone and lets the presenter update
 * Data, which in turn shows or hides the clear button.
 */
package com.mivevan.debit.ui.fragment.login.normal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.callback.OnViewDelayClickListener;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.fragment.login.LoginFragment;

public class NormalLoginFragment extends LoginFragment {

    private Presenter mPresenter;
    private Data mLoginData;

    private EditText mInputPasswdEditText;
    private EditText mInputMobileEditText;
    private ImageView mClearMobileTextBtn;

    /**
     * Redraws everything from Data, so repeated calls are harmless: the loading dialog and the
     * clear-button visibility simply follow their flags.
     */
    @Override
    public void onRefreshView() {
        if (mLoginData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        if (mLoginData.isShowClearMobileBtn()) {
            mClearMobileTextBtn.setVisibility(View.VISIBLE);
        } else {
            mClearMobileTextBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mLoginData.getToastStr())) {
            showToast(mLoginData.getToastStr());
            // Clearing the text after showing it keeps a later redraw, made for another reason,
            // from showing the same toast again.
            mLoginData.setToastStr(null);
        }

        // Any non-empty token closes the screen with RESULT_OK. The caller learns the login result
        // only through the activity result. A reply that comes after the screen left has no
        // activity to close.
        if (!TextUtils.isEmpty(mLoginData.getToken()) && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Sets the device id and records a click event on the host, which must be a BaseActivity. It
     * then sends the raw field text; all checks happen in Presenter.login.
     */
    @Override
    public void login() {
        Global.initDeviceId(getActivity());
        ((BaseActivity) getActivity()).onMobClick(ClickEventName.ACTION_DENGLU);
        mPresenter.login(mInputMobileEditText.getText().toString(), mInputPasswdEditText.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Only submit is handled here; the switch to dynamic login goes to the host activity's own
        // listener.
        switch (v.getId()) {
            case R.id.btn_submit:
                requestLoginPermissions();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The redraw queued by the Presenter constructor goes through a main-looper handler, so it
        // runs after this method returns, when mClearMobileTextBtn is already set.
        mLoginData = new Data();
        mPresenter = new Presenter(mLoginData, this);

        View rootView = inflater.inflate(R.layout.fragment_login_normal, null);

        mInputPasswdEditText = (EditText)rootView.findViewById(R.id.input_password);
        mInputMobileEditText = (EditText)rootView.findViewById(R.id.input_mobile);
        // The host activity must be a RefreshActivity, or this cast throws.
        rootView.findViewById(R.id.btn_go_dynamic_login).setOnClickListener((RefreshActivity)getActivity());

        mInputMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing, so the stored phone and Data's mobile
                // follow the field exactly.
                setPhone(s.toString());
                mPresenter.editMobileText(s.toString());
            }
        });
        // After the watcher, so a stored phone filled in here also reaches the new Data.
        setPhoneEdittext(mInputMobileEditText);

        mClearMobileTextBtn = (ImageView) rootView.findViewById(R.id.btn_clear_mobile);
        mClearMobileTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which then hides this button through the
                // presenter.
                mInputMobileEditText.setText("");
            }
        });

        rootView.findViewById(R.id.btn_submit).setOnClickListener(new OnViewDelayClickListener(this));
        return rootView;
    }
}
