/*
 * Adds an out-fee row to the repayment details dialog. setParams first fills the four inherited
 * amounts, then shows and fills the out-fee label and value only when the given value parses as a
 * positive number.
 */
package com.mivevan.debit.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;

public class PayDetailsDialog extends RepayDetailsDialog {
    private TextView mOutFeeView;

    public PayDetailsDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public PayDetailsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mOutFeeView = (TextView) findViewById(R.id.text_out_fee);
    }

    public void setParams(String mineMoney, String useFee, String needPay, String hasPay,
                          String outFee) {
        super.setParams(mineMoney, useFee, needPay, hasPay);
        String text = getContext().getString(R.string.mine_load_totals);
        // An empty string, or "0", leaves the row as the layout defines it, while "12.5" shows the
        // row with the formatted amount. A non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(outFee) && Float.parseFloat(outFee) > 0) {
            findViewById(R.id.text_out_fee).setVisibility(View.VISIBLE);
            findViewById(R.id.label_out_fee).setVisibility(View.VISIBLE);
            mOutFeeView.setText(String.format(text, outFee));
        }
    }

    public TextView getOutFeeView() {
        return mOutFeeView;
    }
}
