/*
 * Dialog that keeps all of SelfDialog's behaviour and only overrides its getGravity hook to report
 * Gravity.BOTTOM.
 */
package com.mivevan.debit.base;

import android.content.Context;
import android.view.Gravity;

import cn.valvovik.lib.ui.dialog.SelfDialog;

public class BottomDialog extends SelfDialog {

    public BottomDialog(Context context) {

        super(context);
    }


    @Override
    protected int getGravity() {

        return Gravity.BOTTOM;
    }

    public BottomDialog(Context context, int themeResId) {

        super(context, themeResId);
    }

}
