/*
 * Shows a one-button message dialog: the message constructor applies the shared dialog style, puts
 * the message in the content text view and makes the confirm button dismiss the dialog.
 */
package com.mivevan.debit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;

public class BindCardDialog extends Dialog {
    private String mMsg;

    public BindCardDialog(@NonNull Context context, String msg) {
        // The theme constructor only calls super and sets no layout, so the content and the button
        // listener are wired here; a dialog built with that constructor alone has no content.
        this(context, R.style.style_dialog);
        mMsg = msg;
        setContentView(R.layout.layout_dialog_msg);
        TextView contentView = (TextView) findViewById(R.id.layout_dialog_single_content);
        contentView.setText(mMsg);
        findViewById(R.id.layout_dialog_single_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                }
        );
    }

    public BindCardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }


}
