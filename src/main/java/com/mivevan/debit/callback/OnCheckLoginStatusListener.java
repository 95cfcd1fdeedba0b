package com.mivevan.debit.callback;

import android.content.Intent;
import android.view.View;

import com.mivevan.debit.Global;
import com.mivevan.debit.ui.activity.login.LoginActivity;

/**
 * Lets the click through to the wrapped listener only when the user is logged in; otherwise it
 * opens the login page.
 */
public class OnCheckLoginStatusListener implements View.OnClickListener {

    private View.OnClickListener mOnClickListener;

    public OnCheckLoginStatusListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (Global.isOnline()) {
            mOnClickListener.onClick(v);
        } else {
            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
        }
    }
}
