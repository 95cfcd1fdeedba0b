/*
 * Reuses the two-button confirm dialog with its message set to the exit notice string; listeners
 * come through the inherited setters, and a later call to the inherited setParams replaces this
 * text.
 */
package com.mivevan.debit.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.mivevan.debit.R;

public class ExitDialog extends ClearCacheDialog {
    public ExitDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public ExitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        ((TextView) findViewById(R.id.text_content)).setText(R.string.settings_notice_exit);
    }
}
