/*
 * Displays four repayment amounts in a styled dialog whose single confirm button dismisses it. The
 * constructor inflates the layout and caches the four text views. setParams formats each amount
 * through one shared string resource, and the getters expose the cached views so callers or
 * subclasses can adjust them. Subclasses look up further rows in this same layout.
 */
package com.mivevan.debit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;

public class RepayDetailsDialog extends Dialog {
    private TextView mMineMoneyView;
    private TextView mUseFeeView;
    private TextView mNeedpPayView;
    private TextView mHasPayView;

    public RepayDetailsDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public RepayDetailsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The layout must be set before the findViewById calls below, or they return null and the
        // later setText calls fail.
        setContentView(R.layout.dialog_loan_details);
        mMineMoneyView = (TextView) findViewById(R.id.text_single_repay_mine_money);
        mUseFeeView = (TextView) findViewById(R.id.text_single_repay_use_fee);
        mNeedpPayView = (TextView) findViewById(R.id.text_single_repay_need_pay);
        mHasPayView = (TextView) findViewById(R.id.text_single_repay_has_pay);
        findViewById(R.id.layout_dialog_single_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });
    }

    public void setParams(String mineMoney, String useFee, String needPay, String hasPay){
        // The resource is used as a format pattern with each amount as its only argument, so
        // amounts arrive as already formatted strings.
        String text = getContext().getString(R.string.mine_load_totals);
        mMineMoneyView.setText(String.format(text,mineMoney));
        mUseFeeView.setText(String.format(text,useFee));
        mNeedpPayView.setText(String.format(text,needPay));
        mHasPayView.setText(String.format(text,hasPay));
    }

    public TextView getMineMoneyView() {
        return mMineMoneyView;
    }

    public TextView getUseFeeView() {
        return mUseFeeView;
    }

    public TextView getNeedpPayView() {
        return mNeedpPayView;
    }

    public TextView getHasPayView() {
        return mHasPayView;
    }
}
