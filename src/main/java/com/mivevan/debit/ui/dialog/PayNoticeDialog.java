/*
 * Shows the pay notice layout in the shared dialog style; no views are looked up and no listeners
 * are set here, so closing relies on the layout and Dialog defaults.
 */
package com.mivevan.debit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.mivevan.debit.R;

public class PayNoticeDialog extends Dialog {
    public PayNoticeDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public PayNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pay_notice);
    }
}
