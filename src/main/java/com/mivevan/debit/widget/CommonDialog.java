/*
 * Shows one of twelve dialog layouts chosen by a type code and reports user actions through a
 * single string callback. setType inflates the layout and binds only the views that layout has;
 * fields for views it lacks stay unset, so the setters that follow null-check each view and skip
 * any that are absent. Button clicks, list taps and the code-send button all go to
 * OnCommonDialogListener.onCommonDialogClick, and the string passed tells the caller which action
 * happened. Two Handler runnables drive countdowns, one for the resend button and one for a
 * minutes and seconds display, and dismiss cancels both.
 */
package com.mivevan.debit.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.util.UIUtils;
import com.mivevan.debit.widget.adapter.DialogListAdapter;

public class CommonDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int TYPE_MULTI = 2;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_SPECIAL = 3;
    public static final int TYPE_ARRAY = 4;
    public static final int TYPE_VOICE = 5;
    public static final int TYPE_LOAN = 6;
    public static final int TYPE_EXTENSION = 7;
    public static final int TYPE_MULTI_CONTENT = 8;
    public static final int TYPE_EXTENSION_ABOUT = 9;
    public static final int TYPE_EXTENSION_REPAYMENT = 10;
    public static final int TYPE_REPAYMENT_DETAIL = 11;    //还款详情
    public static final int TYPE_MALL_COUPON = 12;    //商城优惠券

    /**
     * Seconds left on the resend button. It is reset to 59 on each send click.
     */
    private int count = 59;
    private OnCommonDialogListener listener;
    private TextView tvTitle, tvContent, tvConfirm, tvCancel, tvSend, tvTip, tvMinute, tvSecond, tvBefore, tvAfter,
            tvService, tvTotal, tvDate, tvCost, tvAmount, tvMallCoupon;
    private View tvClose;
    private EditText etCode;
    private ListView listView;
    private DialogListAdapter adapter;
    private String[] data;
    /**
     * Seconds left on the minutes and seconds display, set through setTimeCount; when it reaches
     * zero the dialog closes itself.
     */
    private int timeCount;
    private Handler handler = new Handler();
    private TextView tvDay;
    /**
     * One tick per second. It splits timeCount into two-digit minutes and seconds, reposts itself,
     * and then decrements.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // At zero or below it dismisses instead of reposting, so the ticking ends there.
            if (timeCount <= 0) {
                dismiss();
            } else {
                if (tvMinute != null) {
                    // For example, timeCount 125 gives minute 2, shown as "02", and second 5,
                    // shown as "05". Values below 10 get a leading zero, and any value outside 1
                    // to 59 shows "00".
                    int minute = timeCount / 60;
                    if (minute >= 10 && minute < 60) {
                        tvMinute.setText(String.valueOf(minute));
                    } else if (minute > 0 && minute < 10) {
                        tvMinute.setText("0" + minute);
                    } else {
                        tvMinute.setText("00");
                    }
                }

                if (tvSecond != null) {
                    int second = timeCount % 60;
                    if (second >= 10 && second < 60) {
                        tvSecond.setText(String.valueOf(second));
                    } else if (second > 0 && second < 10) {
                        tvSecond.setText("0" + second);
                    } else {
                        tvSecond.setText("00");
                    }
                }
                // Removing before posting keeps only one tick pending, even if setTimeCount queued
                // another one.
                handler.removeCallbacks(timeRunnable);
                handler.postDelayed(timeRunnable, 1000);
            }

            // The decrement comes after the display, so the first tick shows the full starting
            // value.
            timeCount--;
        }
    };
    /**
     * Resend countdown started by the send click. It updates the button label each second and
     * restores the button when the count runs out.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count--;
            // At zero the send button is enabled again, gets its original label back, and the tip
            // is hidden.
            if (count <= 0) {
                tvSend.setEnabled(true);
                tvSend.setText(getContext().getString(R.string.string_code_send));
                tvTip.setVisibility(View.INVISIBLE);
            } else {
                tvSend.setText(String.format(getContext().getString(R.string.string_resend), String.valueOf(count)));
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * This constructor sets neither a listener nor a layout, so the dialog has no content until
     * setType is called.
     */
    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Combines the listener constructor with setType, so the views are bound as soon as the
     * constructor returns.
     */
    public CommonDialog(Context context, OnCommonDialogListener listener, int type) {
        this(context, listener);
        setType(type);
    }

    public CommonDialog(Context context, OnCommonDialogListener listener) {
        // Every constructor that takes a listener applies the style_dialog theme.
        this(context, R.style.style_dialog);
        this.listener = listener;
    }

    /**
     * Fills the repayment detail views. Each one is null-checked, so with another layout only the
     * views that layout bound are set.
     */
    public void setRepaymentDetail(String amount, String cost, String total, String overdue, String repayed) {
        if (tvDate != null) {
            tvDate.setText(repayed);
        }

        if (tvCost != null) {
            tvCost.setText(cost);
        }

        if (tvAmount != null) {
            tvAmount.setText(amount);
        }

        if (tvTotal != null) {
            tvTotal.setText(total);
        }
    }

    public void setLoan(String before, String after, String service, String total) {
        if (tvBefore != null) {
            tvBefore.setText(before);
        }

        if (tvAfter != null) {
            tvAfter.setText(after);
        }

        if (tvService != null) {
            tvService.setText(service);
        }

        if (tvTotal != null) {
            // Colors the text from index 3 to the end; for a 9-character total, characters 3 to 8
            // get the accent color. The total must have at least 3 characters, or setSpan throws.
            SpannableString ss = new SpannableString(total);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FB7744)),
                    3, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotal.setText(ss);
        }
    }

    public void setMallCoupon(String service, String total) {
        if (tvMallCoupon != null) {
            tvMallCoupon.setText(service);
        }

        if (tvTotal != null) {
            tvTotal.setText(total);
        }
    }

    public void setExtensionRepayment(String amount, String cost) {
        if (tvCost != null) {
            tvCost.setText(cost);
        }

        if (tvAmount != null) {
            tvAmount.setText(amount);
        }
    }

    public void setExtension(String day, String date, String cost, String amount) {
        if (tvDay != null) {
            tvDay.setText(day);
        }

        if (tvDate != null) {
            tvDate.setText(date);
        }

        if (tvCost != null) {
            tvCost.setText(cost);
        }

        if (tvAmount != null) {
            // The same coloring as in setLoan, but starting at index 5, so the amount needs at
            // least 5 characters.
            SpannableString ss = new SpannableString(amount);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FB7744)),
                    5, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAmount.setText(ss);
        }
    }

    /**
     * Posting right away shows the starting value without waiting a second; later ticks follow at
     * one-second intervals.
     */
    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
        handler.post(timeRunnable);
    }

    /**
     * The array is kept so onItemClick can map a tapped position back to its string. The new
     * adapter is attached only when setType(TYPE_ARRAY) runs, so setData has to be called first
     * for the list to show rows.
     */
    public void setData(String[] data) {
        this.data = data;
        adapter = new DialogListAdapter(getContext(), data);
        adapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setConfirmText(String confirm) {
        if (tvConfirm != null) {
            tvConfirm.setText(confirm);
        }
    }

    public void setCancelText(String cancel) {
        if (tvCancel != null) {
            tvCancel.setText(cancel);
        }
    }

    /**
     * Must run before the setters, because they write only to views bound here. A type that
     * matches no case leaves the dialog without content.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_SINGLE:
                setContentView(R.layout.layout_dialog_single);
                tvTitle = (TextView) findViewById(R.id.layout_dialog_single_title);
                tvContent = (TextView) findViewById(R.id.layout_dialog_single_content);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_single_confirm);
                tvClose = findViewById(R.id.layout_dialog_single_close);
                // Wires whichever of confirm, send, cancel and close this layout bound to this
                // dialog's onClick.
                setOnClickListener();
                break;

            case TYPE_MULTI:
                setContentView(R.layout.layout_dialog_multi);
                tvTitle = (TextView) findViewById(R.id.layout_dialog_multi_title);
                tvContent = (TextView) findViewById(R.id.layout_dialog_multi_content);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_multi_confirm);
                tvCancel = (TextView) findViewById(R.id.layout_dialog_multi_cancel);
                setOnClickListener();
                break;

            case TYPE_MULTI_CONTENT:
                setContentView(R.layout.layout_dialog_multi_content);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_multi_content_confirm);
                tvTitle = (TextView) findViewById(R.id.layout_dialog_multi_content_title);
                tvContent = (TextView) findViewById(R.id.layout_dialog_multi_content_content);
                tvClose = findViewById(R.id.layout_dialog_multi_content_close);
                setOnClickListener();
                break;

            case TYPE_SPECIAL:
                setContentView(R.layout.layout_dialog_special);
                tvContent = (TextView) findViewById(R.id.layout_dialog_special_content);
                SpannableString spannableString = new SpannableString(getContext().getString(R.string.string_dialog_content_special));
                // Colors the fixed content string from index 24 to its end.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FB7744)),
                        24, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_special_confirm);
                tvMinute = (TextView) findViewById(R.id.layout_dialog_special_minute);
                tvSecond = (TextView) findViewById(R.id.layout_dialog_special_second);
                tvClose = findViewById(R.id.layout_dialog_special_close);
                setOnClickListener();
                break;

            case TYPE_ARRAY:
                setContentView(R.layout.layout_dialog_array);
                listView = (ListView) findViewById(R.id.layout_dialog_array_list_view);
                // List rows skip setOnClickListener; taps on them reach onItemClick instead.
                listView.setOnItemClickListener(this);
                listView.setAdapter(adapter);
                break;

            case TYPE_VOICE:
                setContentView(R.layout.layout_dialog_voice);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_voice_confirm);
                tvCancel = (TextView) findViewById(R.id.layout_dialog_voice_cancel);
                tvTip = (TextView) findViewById(R.id.layout_dialog_voice_tip);
                tvSend = (TextView) findViewById(R.id.layout_dialog_voice_send);
                etCode = (EditText) findViewById(R.id.layout_dialog_voice_code_et);
                setOnClickListener();
                break;

            case TYPE_LOAN:
                setContentView(R.layout.layout_dialog_loan);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_loan_confirm);
                tvBefore = (TextView) findViewById(R.id.layout_dialog_loan_loan_before);
                tvAfter = (TextView) findViewById(R.id.layout_dialog_loan_loan_after);
                tvService = (TextView) findViewById(R.id.layout_dialog_loan_loan_service);
                tvTotal = (TextView) findViewById(R.id.layout_dialog_loan_total);
                tvClose = findViewById(R.id.layout_dialog_loan_close);
                setOnClickListener();
                break;

            case TYPE_EXTENSION:
                setContentView(R.layout.layout_dialog_extension);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_extension_confirm);
                tvDay = (TextView) findViewById(R.id.layout_dialog_extension_day);
                tvDate = (TextView) findViewById(R.id.layout_dialog_extension_date);
                tvCost = (TextView) findViewById(R.id.layout_dialog_extension_cost);
                tvAmount = (TextView) findViewById(R.id.layout_dialog_extension_amount);
                tvClose = findViewById(R.id.layout_dialog_extension_close);
                setOnClickListener();
                break;

            case TYPE_EXTENSION_ABOUT:
                setContentView(R.layout.layout_dialog_extension_about);
                tvContent = (TextView) findViewById(R.id.extension_notice);
                tvClose = findViewById(R.id.layout_dialog_extension_about_close);
                setOnClickListener();
                break;

            case TYPE_EXTENSION_REPAYMENT:
                setContentView(R.layout.layout_dialog_extension_repayment);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_extension_repayment_confirm);
                tvClose = findViewById(R.id.layout_dialog_extension_repayment_close);
                tvCost = (TextView) findViewById(R.id.layout_dialog_extension_repayment_cost);
                tvAmount = (TextView) findViewById(R.id.layout_dialog_extension_repayment_amount);
                setOnClickListener();
                break;

            case TYPE_REPAYMENT_DETAIL:
                setContentView(R.layout.layout_dialog_repayment_detail);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_repayment_detail_confirm);
                tvAmount = (TextView) findViewById(R.id.layout_dialog_repayment_detail_amount);
                tvCost = (TextView) findViewById(R.id.layout_dialog_repayment_detail_cost);
                tvTotal = (TextView) findViewById(R.id.layout_dialog_repayment_detail_total);
                tvDate = (TextView) findViewById(R.id.layout_dialog_repayment_detail_repayed);
                tvClose = findViewById(R.id.layout_dialog_repayment_detail_close);
                setOnClickListener();
                break;

            case TYPE_MALL_COUPON:
                setContentView(R.layout.layout_dialog_mall_coupon_detail);
                tvConfirm = (TextView) findViewById(R.id.layout_dialog_loan_confirm);
                tvMallCoupon = (TextView) findViewById(R.id.layout_dialog_loan_mall_coupon);
                tvTotal = (TextView) findViewById(R.id.layout_dialog_loan_total);
                tvClose = findViewById(R.id.layout_dialog_loan_close);
                setOnClickListener();
                break;

            default:
                break;
        }
    }

    /**
     * Each view is null-checked because every layout binds a different subset of these four
     * controls.
     */
    private void setOnClickListener() {
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(this);
        }

        if (tvSend != null) {
            tvSend.setOnClickListener(this);
        }

        if (tvCancel != null) {
            tvCancel.setOnClickListener(this);
        }

        if (tvClose != null) {
            tvClose.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so views from different layouts that share a role share a
        // branch.
        switch (v.getId()) {
            case R.id.layout_dialog_single_confirm:
            case R.id.layout_dialog_multi_confirm:
            case R.id.layout_dialog_multi_content_confirm:
            case R.id.layout_dialog_special_confirm:
            case R.id.layout_dialog_extension_confirm:
            case R.id.layout_dialog_extension_repayment_confirm:
            case R.id.layout_dialog_loan_confirm:
            case R.id.layout_dialog_repayment_detail_confirm:
                if (listener != null) {
                    // The listener receives the confirm button's current label, which
                    // setConfirmText may have changed.
                    listener.onCommonDialogClick(tvConfirm.getText().toString());
                }
                break;

            case R.id.layout_dialog_voice_send:
                // Each send click restarts the countdown from 59 and disables the button, so it
                // can't be pressed again while counting.
                count = 59;
                tvSend.setEnabled(false);
                tvSend.setText(String.format(getContext().getString(R.string.string_resend), String.valueOf(count)));
                tvTip.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCommonDialogClick(getContext().getString(R.string.string_code_send));
                }
                // The first tick, one second later, shows 58.
                handler.postDelayed(runnable, 1000);
                break;

            case R.id.layout_dialog_voice_cancel:
            case R.id.layout_dialog_multi_cancel:
            case R.id.layout_dialog_single_close:
            case R.id.layout_dialog_multi_content_close:
            case R.id.layout_dialog_special_close:
            case R.id.layout_dialog_loan_close:
            case R.id.layout_dialog_extension_repayment_close:
            case R.id.layout_dialog_extension_close:
            case R.id.layout_dialog_repayment_detail_close:
            case R.id.layout_dialog_extension_about_close:
                // Cancel and close buttons only dismiss; the listener is not told.
                dismiss();
                break;

            case R.id.layout_dialog_voice_confirm:
                // An empty code field shows a toast and sends nothing to the listener.
                if (UIUtils.isEmpty(etCode)) {
                    UIUtils.showToast(getContext().getString(R.string.string_code_not_null));
                } else {
                    if (listener != null) {
                        // The listener gets the confirm label with the entered code appended to it
                        // as one string.
                        listener.onCommonDialogClick(tvConfirm.getText().toString() + UIUtils.getString(etCode.getText()));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing both runnables stops the countdowns from ticking or updating views after the
        // dialog is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The position indexes the array given to setData.
            listener.onCommonDialogClick(data[position]);
        }
    }

    /**
     * Single callback for every action; the string tells the caller which button or row was
     * chosen.
     */
    public interface OnCommonDialogListener {
        void onCommonDialogClick(String content);
    }
}
