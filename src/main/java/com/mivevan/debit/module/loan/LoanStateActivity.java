/*
 * Shows the result after a loan is confirmed, shaped by two intent extras that only need to be
 * non-empty. FREE replaces the loaning text with the wish layout and switches to a coupon
 * background. ACTIVITY relabels the back button with the raffle text. Later, the back button's
 * displayed label, not the extras, decides where a tap leads.
 */
package com.mivevan.debit.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.module.webview.WebViewActivity;

public class LoanStateActivity extends BaseActivity {

    private RelativeLayout rlContent;
    private LinearLayout rlWish;
    private TextView tvLoaning, tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_state);
        initActionBar();
        setTitle(getString(R.string.string_confirm_loan));
        rlContent = (RelativeLayout) findViewById(R.id.activity_loan_state_content);
        tvLoaning = (TextView) findViewById(R.id.activity_loan_state_loaning);
        tvBack = (TextView) findViewById(R.id.activity_loan_state_back);
        // rlWish is looked up only in the FREE case, so the field stays null otherwise.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FREE))) {
            rlWish = (LinearLayout) findViewById(R.id.activity_loan_state_wish);
            rlWish.setVisibility(View.VISIBLE);
            tvLoaning.setVisibility(View.GONE);
            rlContent.setBackgroundResource(R.drawable.bg_loan_state_coupon);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(ACTIVITY))) {
            tvBack.setText(getString(R.string.string_raffle));
        }
        // The listener is set in both cases, and onClick reads the label applied above.
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_loan_state_back:
                // The displayed text is compared with the raffle label to choose the target. The
                // raffle label opens the activity web page and closes this screen. Any other label
                // opens HomeActivity with GO_LOAN and leaves this screen in the stack.
                if (getString(R.string.string_raffle).equals(tvBack.getText().toString())) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.WEB_TITLE_KEY, getString(R.string.string_raffle));
                    intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_ACTIVITY);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra(HomeActivity.INTENT_TYPE, HomeActivity.GO_LOAN);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Extra keys that LoanConfirmActivity also uses as the extras' values.
     */
    public static final String FREE = "free";
    public static final String ACTIVITY = "activity";
}
