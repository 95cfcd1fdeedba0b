/*
 * Shows a breakdown of three fees and their total in a styled dialog that its confirm button
 * closes. The constructor inflates the fee layout and caches the four value views. setParams,
 * which depends on those cached views, writes each string through the same format resource that
 * the repayment dialogs use.
 */
package com.mivevan.debit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;

public class RepayFeeDialog extends Dialog {
    private TextView mBeforeLoanView;
    private TextView mManageFeeView;
    private TextView mInfoServeView;
    private TextView mTotalFeeView;

    public RepayFeeDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public RepayFeeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_fee_details);
        mBeforeLoanView = (TextView) findViewById(R.id.text_single_repay_before_borrow_fee);
        mManageFeeView = (TextView) findViewById(R.id.text_single_repay_after_manage_fee);
        mInfoServeView = (TextView) findViewById(R.id.text_single_repay_info_serve_fee);
        mTotalFeeView = (TextView) findViewById(R.id.text_total);
        // This is the only listener set; it closes the dialog without notifying the caller.
        findViewById(R.id.layout_dialog_single_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The total is displayed as given rather than summed from the three fees, so the caller must
     * keep it consistent with them.
     */
    public void setParams(String borrowFee, String manageFee, String serveFee, String total) {
        String text = getContext().getString(R.string.mine_load_totals);
        mBeforeLoanView.setText(String.format(text, borrowFee));
        mManageFeeView.setText(String.format(text, manageFee));
        mInfoServeView.setText(String.format(text, serveFee));
        mTotalFeeView.setText(String.format(text, total));
    }
}
