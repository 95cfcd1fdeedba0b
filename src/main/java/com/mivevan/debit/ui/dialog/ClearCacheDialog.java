/*
 * Builds a two-button confirm dialog from one layout: the constructor finds the content text and
 * OK button and wires both buttons so that each runs its optional caller listener and then
 * dismisses. Callers set the text through setParams and the listeners through the chainable
 * setters. The setters can be called at any point before a click, because the button handlers read
 * the listener fields only when a button is clicked.
 */
package com.mivevan.debit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;

public class ClearCacheDialog extends Dialog {
    private TextView mConfirmBtn;
    private TextView mContentView;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mOkListener;

    public ClearCacheDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public ClearCacheDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_clear_cache);
        mContentView = (TextView) findViewById(R.id.text_content);
        mConfirmBtn = (TextView) findViewById(R.id.btn_ok);
        // The caller's listener runs before dismiss, so the dialog is still showing while it runs;
        // with no listener set, the button just closes the dialog.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOkListener != null) {
                    mOkListener.onClick(view);
                }
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCancelListener != null) {
                            mCancelListener.onClick(view);
                        }
                        dismiss();
                    }
                }
        );
    }

    /**
     * Relies on the views found in the constructor, and replaces both the message and the OK
     * button label.
     */
    public void setParams(String content, String okStr) {
        mContentView.setText(content);
        mConfirmBtn.setText(okStr);
    }

    public ClearCacheDialog setOnCancelListener(View.OnClickListener listener) {
        this.mCancelListener = listener;
        return this;
    }

    public ClearCacheDialog setOnOkListener(View.OnClickListener listener) {
        this.mOkListener = listener;
        return this;
    }
}
