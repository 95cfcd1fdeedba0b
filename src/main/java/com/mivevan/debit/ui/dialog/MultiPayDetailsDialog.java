/*
 * Payment details dialog that fills the same fields as its parent and then hides the use-fee label
 * and value, so the use fee passed in is written but never shown.
 */
package com.mivevan.debit.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import com.mivevan.debit.R;

public class MultiPayDetailsDialog extends PayDetailsDialog {
    public MultiPayDetailsDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public MultiPayDetailsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setParams(String mineMoney, String useFee, String needPay, String hasPay,
                          String outFee) {
        super.setParams(mineMoney, useFee, needPay, hasPay, outFee);
        // Hidden after the parent fills the fields; the parent code never changes the visibility
        // of these two views.
        findViewById(R.id.label_use_fee).setVisibility(View.GONE);
        findViewById(R.id.text_single_repay_use_fee).setVisibility(View.GONE);
    }
}
