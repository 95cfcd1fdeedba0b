/*
 * Shows the result of an extension payment: success when the intent's success extra is non-empty,
 * failure otherwise. On failure, the text names the bank and card tail from the extras and links
 * the Alipay suggestion, which closes this screen when tapped. On success, a link in the tip text
 * opens a dialog with the term, new date, cost and amount from the extras. The tip text opens the
 * phone dialer with the service number, and the back button starts the home screen.
 */
package com.mivevan.debit.module.extension;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.home.HomeActivity;

/**
 * @Description : 展期状态
 */

public class ExtensionStateActivity extends BaseActivity {

    private static final int REQUEST_CODE = 1;
    public static final String SUCCESS = "success";
    private TextView tvStateDetail,tvStateTip;
    private ImageView ivState;
    private TextView tvStateName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_state);
        initActionBar();
        setTitle(getString(R.string.string_to_extension));
        ivState = findViewById(R.id.activity_extension_state_icon);
        tvStateName = findViewById(R.id.activity_extension_state_name);
        tvStateDetail = findViewById(R.id.activity_extension_state_detail);
        tvStateTip = findViewById(R.id.activity_extension_state_tip);
        tvStateTip.setOnClickListener(this);
        tvStateTip.setVisibility(View.VISIBLE);

        SpannableString string;
        if (TextUtils.isEmpty(getIntent().getStringExtra(SUCCESS))) {
            tvStateName.setText("展期失败");
            string = new SpannableString("1.支付失败，可能因为您当前绑定的" + getIntent().getStringExtra("bankName") + "（尾号" + getIntent().getStringExtra("endNo")
                    + "）卡内余额不足，或者未开通网银\n\n2.如果以上原因都不是，建议您尝试支付宝支付");
            // The link runs from the first occurrence of the Alipay phrase to the end of the text.
            // indexOf must find the phrase, or setSpan throws.
            string.setSpan(span, string.toString().indexOf("支付宝支付"), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            string = new SpannableString(getString(R.string.string_extension_state_tip));
            // On success "新的还款日" links to the extension summary dialog.
            int start = string.toString().indexOf("新的还款日");
            // The resource text must contain this phrase, since a start of -1 would make setSpan
            // throw.
            string.setSpan(span, start, start + "新的还款日".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvStateDetail.setText(string);
        tvStateDetail.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.activity_extension_state_back).setOnClickListener(this);
    }

    /**
     * One span serves both branches. On click it checks the success extra again to choose between
     * closing the screen and showing the summary.
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(ExtensionStateActivity.this, R.color.color_00C3F3));
        }

        @Override
        public void onClick(View widget) {
            if (TextUtils.isEmpty(getIntent().getStringExtra(SUCCESS))) {
                finish();
            } else {
                showDialogExtension(getIntent().getStringExtra("day"), getIntent().getStringExtra("date"), getIntent().getStringExtra("cost"),
                        String.format(getString(R.string.string_need_repay_amount), getIntent().getStringExtra("amount")));
            }
        }
    };

    private void callService() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse(getString(R.string.string_tel)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_extension_state_back:
                // Starts the home screen without finishing this one.
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.activity_extension_state_tip:
                callService();
                break;
            default:
                break;
        }
    }
}
