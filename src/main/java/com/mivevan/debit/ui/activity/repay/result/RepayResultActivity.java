/*
 * Shows the outcome of a repayment passed in through intent extras: a success with card and
 * amount, a failure with a reason and a change-pay button, or a timeout notice. initViewContainer
 * copies the extras into a Data object, and initView looks up the views and routes every button to
 * onClick. onRefreshView then reveals the one container that matches the status. It reads both the
 * data and the views, so both setup methods must run before it.
 */
package com.mivevan.debit.ui.activity.repay.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.ui.RefreshActivity;

public class RepayResultActivity extends RefreshActivity {

    private Data mData;

    private TextView mSuccessSubmitBtn;

    private TextView mFailSubmitBtn;

    private TextView mOutTimeSubmitBtn;

    // 全部都有---success和fail
    private TextView mBankInfoView;

    private TextView mMoneyView;

    private TextView mChangePayBtn;

    // fail有
    private TextView mMsgView;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_repay_result);
        mData = new Data();
        Intent intent = getIntent();
        // A missing status extra defaults to 0, which is PAY_SUCCESS, so launching without it
        // renders the success container.
        mData.setStatus(intent.getIntExtra(IntentConstant.KEY_STATUS, 0));
        // A missing channel also defaults to 0, which selects the ali-pay label in renderFail.
        mData.setChannel(intent.getIntExtra(IntentConstant.KEY_CHANNEL, 0));
        mData.setCardInfo(intent.getStringExtra(IntentConstant.KEY_CARD_INFO));
        mData.setAmount(intent.getStringExtra(IntentConstant.KEY_AMOUNT));
        // The failure reason travels under the generic data key, not a dedicated one.
        mData.setFailReason(intent.getStringExtra(IntentConstant.KEY_DATA));
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.payment_title));
        mBankInfoView = findViewById(R.id.text_bank_info);
        mMoneyView = findViewById(R.id.text_money);
        mMsgView = findViewById(R.id.text_msg);

        mChangePayBtn = findViewById(R.id.btn_go_other_pay);
        mChangePayBtn.setOnClickListener(this);

        mSuccessSubmitBtn = findViewById(R.id.btn_submit);
        mSuccessSubmitBtn.setOnClickListener(this);

        mFailSubmitBtn = findViewById(R.id.btn_go_home);
        mFailSubmitBtn.setOnClickListener(this);

        mOutTimeSubmitBtn = findViewById(R.id.btn_ok);
        mOutTimeSubmitBtn.setOnClickListener(this);

        findViewById(R.id.btn_contact).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_contact:
                // ACTION_DIAL only opens the dialer with the fixed number filled in; no call is
                // placed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_go_home:
            case R.id.btn_ok:
            case R.id.btn_submit:
                intent = new Intent(this, HomeActivity.class);
                // With CLEAR_TOP, if a home screen is already in the task, every activity above
                // it, this one included, is closed instead of another home screen being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.btn_go_other_pay:
                // Closing sends the user back to whichever screen launched this result.
                finish();
                break;
        }
    }

    private void renderSuccess() {
        mBankInfoView.setText(mData.getCardInfo());
        String format = getString(R.string.repay_record_need_pay_money);
        // The resource string is a format whose placeholder receives the amount text unchanged.
        mMoneyView.setText(String.format(format, mData.getAmount()));
    }

    private void renderFail() {
        mMsgView.setText(mData.getFailReason());
        mMsgView.setVisibility(View.VISIBLE);
        // Only channel 0 maps to the ali-pay label; for example, channel 1 and channel -1 both
        // show the bank label.
        if(mData.getChannel() == 0) {
            mChangePayBtn.setText(getString(R.string.payment_btn_ali_pay));
        }else{
            mChangePayBtn.setText(getString(R.string.payment_btn_bank_pay));
        }
    }

    @Override
    public void onRefreshView() {
        // Only the container for the current status is made visible, and none is hidden again.
        // PAY_NORMAL and unknown codes match no case, and the timeout container needs no further
        // rendering.
        switch (mData.getStatus()) {
            case Constant.PAY_SUCCESS:
                findViewById(R.id.success_container).setVisibility(View.VISIBLE);
                renderSuccess();
                break;
            case Constant.PAY_FAIL:
                findViewById(R.id.fail_container).setVisibility(View.VISIBLE);
                renderFail();
                break;
            case Constant.PAY_OUT:
                findViewById(R.id.out_time_container).setVisibility(View.VISIBLE);
                break;
        }
    }
}
