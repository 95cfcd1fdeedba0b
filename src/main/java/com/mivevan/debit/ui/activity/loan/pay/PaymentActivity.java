/*
 * Lets the user repay a loan order by bank card or Alipay, for one installment or several.
 * initViewContainer builds one Data and a Presenter that share it, and initData reads the pay type
 * and order id from the Intent and asks the Presenter for the order. initData runs from initView,
 * on every resume and whenever a result screen returns. onRefreshView turns Data into UI: the
 * loading dialog, the helper view state, one-shot navigation to the Alipay page or the result
 * screen, toasts, and the amounts shown. Buttons and the amount field write the user's choices
 * into Data before calling the Presenter.
 */
package com.mivevan.debit.ui.activity.loan.pay;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valvovik.lib.ui.dialog.SelfDialog;

import com.mivevan.debit.R;
import com.mivevan.debit.callback.OnViewDelayClickListener;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.response.RepaymentResponse;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.repay.result.RepayResultActivity;
import com.mivevan.debit.ui.activity.web.WebActivity;
import com.mivevan.debit.ui.dialog.MultiPayDetailsDialog;
import com.mivevan.debit.ui.dialog.PayDetailsDialog;
import com.mivevan.debit.ui.dialog.PayNoticeDialog;
import com.mivevan.debit.view.LoadingHelperView;

/**
 * 支付
 */

public class PaymentActivity extends RefreshActivity {

    private TextView mTotalLoanView;
    private TextView mNeedPayView;
    private TextView mBankInfoView;
    private EditText mInputMoneyView;
    private LoadingHelperView mLoadingHelperView;
    private Presenter mPresenter;
    private Data mData;

    @Override
    public void initViewContainer() {
        mData = new Data();
        // The activity and the Presenter hold the same Data instance.
        mPresenter = new Presenter(this, mData);
        setContentView(R.layout.activity_payment);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_bank_pay:
                // The analytics event name depends on whether one installment or several are being
                // paid.
                if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
                    onMobClick("a_danqi_yinhangka");
                } else {
                    onMobClick("a_duoqi_yinhangka");
                }
                mData.setPayChannel(0);
                // The raw text of the amount field is passed as typed; it may be empty, as nothing
                // here checks it.
                mPresenter.goBankPay(1, null, mInputMoneyView.getText().toString());
                break;
            case R.id.btn_ali_pay:
                // The Alipay path goes through the notice dialog first; the channel is set and
                // checkAliPay called only after the user confirms.
                showPayNoticeDialog();
                break;
            case R.id.btn_total_pay:
                // Nothing happens before the order has loaded. One installment fills the due-now
                // amount (isLeft), several fill the whole remaining amount (isTotal), and the
                // refresh then copies that amount into the field.
                if (mData.getResponse() != null) {
                    if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
                        mData.setLeft(true);
                    } else {
                        mData.setTotal(true);
                    }
                    mPresenter.refreshView();
                }
                break;
            case R.id.btn_details:
                if (mData.getResponse() != null) {
                    showLoanDetails();
                }
                break;
        }
    }

    private void showPayNoticeDialog() {
        // Declared final so the confirm listener can dismiss it.
        final SelfDialog dialog = new SelfDialog(this);
        View rootView = View.inflate(this, R.layout.dialog_alipay_notice, null);
        rootView.findViewById(R.id.layout_dialog_single_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
                    onMobClick("a_danqi_zhifubao");
                } else {
                    onMobClick("a_duoqi_zhifubao");
                }
                mData.setPayChannel(1);
                mPresenter.checkAliPay(1, null, mInputMoneyView.getText().toString());
            }
        });
        dialog.setContentView(rootView);
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.payment_title));
        setRightText(getString(R.string.payment_pay_notice));

        mNeedPayView = (TextView) findViewById(R.id.text_need_repay_money);
        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        // Retry simply requests the order again.
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mTotalLoanView = (TextView) findViewById(R.id.text_total);
        mBankInfoView = (TextView) findViewById(R.id.text_bank_info);
        mInputMoneyView = (EditText) findViewById(R.id.text_pay_money);
        mInputMoneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String payStr = s.toString();
                // A lone "." (the first key of ".5") is not a number yet.
                if (!TextUtils.isEmpty(payStr) && !".".equals(payStr) && mData.getResponse() != null) {
                    // The cap is the whole remaining amount, not the amount due now. (int) drops
                    // the fraction, so with "1200.50" remaining an input of 1300 becomes "1200";
                    // that text fires this watcher once more, is not above the cap, and stops
                    // there.
                    float inputMoney = Float.parseFloat(payStr);
                    float needRepayMoney = Float.parseFloat(mData.getResponse().getLeftRepaymentAmount());
                    if (inputMoney > needRepayMoney) {
                        String maxStr = String.valueOf((int) needRepayMoney);
                        mInputMoneyView.setText(maxStr);
                        // Moves the cursor to the end of the replaced text.
                        mInputMoneyView.setSelection(maxStr.length());
                    }
                }
            }
        });

        // The four buttons reach onClick above through OnViewDelayClickListener instances built on
        // this activity.
        findViewById(R.id.btn_details).setOnClickListener(new OnViewDelayClickListener(this));
        findViewById(R.id.btn_total_pay).setOnClickListener(new OnViewDelayClickListener(this));
        findViewById(R.id.btn_bank_pay).setOnClickListener(new OnViewDelayClickListener(this));
        findViewById(R.id.btn_ali_pay).setOnClickListener(new OnViewDelayClickListener(this));

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen triggers a reload, whatever its request or result code.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing pay type defaults to a single installment.
        int payType = intent.getIntExtra(IntentConstant.KEY_PAYMENT_TYPE, Constant.KEY_PAYMENT_TYPE_SINGLE);
        mData.setPayType(payType);
        String orderId = intent.getStringExtra(IntentConstant.KEY_ORDER_ID);
        // With no order id nothing is requested, and the loading status keeps its last value.
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getOrderInfo(orderId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order each time the screen comes back to the foreground, for example after
        // the Alipay page closes.
        initData();
    }

    @Override
    protected void onClickRight() {
        showNoticeDialog();
    }

    @Override
    public void onRefreshView() {
        // The dialog covers actions in progress, while the helper view below reflects whether the
        // order itself has loaded.
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();
        } else {
            mLoadingHelperView.showRetryView();
        }

        // The Alipay page gets the order id, the trimmed amount text and the stored location as
        // query parameters; clearing the flag afterwards keeps a later refresh from opening it
        // again.
        if (mData.isGoAlipay()) {
            Intent intent = new Intent(this, WebActivity.class);
            String url = HttpConstants.URL_ZHIFUBAO;
            url += "?orderId=" + mData.getOrderId() + "&payType=1" + "&terminalType=1" + "&payMoney="
                    + mInputMoneyView.getText().toString().trim() + "&longitude=" + mData.getLongitude() + "&latitude="
                    + mData.getLatitude() + "&city=" + mData.getCity();
            intent.putExtra(IntentConstant.KEY_URL, url);
            intent.putExtra(IntentConstant.KEY_TITLE, getString(R.string.payment_btn_ali_pay));
            startActivity(intent);
            mData.setGoAlipay(false);
        }

        // Each branch resets the status to -1 before opening the result screen, so a repeated
        // refresh does not open it twice. The success branch reads the bank name from the stored
        // reply.
        if (mData.getPayStatus() == 0) {
            mData.setPayStatus(-1);
            Intent intent = new Intent(this, RepayResultActivity.class);
            intent.putExtra(IntentConstant.KEY_STATUS, 0);
            intent.putExtra(IntentConstant.KEY_CHANNEL, mData.getPayChannel());
            intent.putExtra(IntentConstant.KEY_CARD_INFO, mData.getResponse().getBankName() + " ("
                    + mData.getResponse().getCardNoEnd() + ")");
            // The amount is passed exactly as shown in the field.
            intent.putExtra(IntentConstant.KEY_AMOUNT, mInputMoneyView.getText().toString());
            startActivityForResult(intent, 1002);
        } else if (mData.getPayStatus() == 1) {
            mData.setPayStatus(-1);
            Intent intent = new Intent(this, RepayResultActivity.class);
            intent.putExtra(IntentConstant.KEY_STATUS, 1);
            intent.putExtra(IntentConstant.KEY_CHANNEL, mData.getPayChannel());
            intent.putExtra(IntentConstant.KEY_DATA, mData.getPayFailReason());
            startActivityForResult(intent, 1003);
        } else if (mData.getPayStatus() == 2) {
            mData.setPayStatus(-1);
            Intent intent = new Intent(this, RepayResultActivity.class);
            intent.putExtra(IntentConstant.KEY_STATUS, 2);
            intent.putExtra(IntentConstant.KEY_CHANNEL, mData.getPayChannel());
            startActivityForResult(intent, 1004);
        }

        // The toast is shown once and then cleared to null.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }
        RepaymentResponse response = mData.getResponse();
        if (response != null) {
            mTotalLoanView.setText(response.getLeftRepaymentAmount());
            mNeedPayView.setText(response.getNeedRepayAmount());
            mBankInfoView.setText(response.getBankName() + " (" + response.getCardNoEnd() + ")");

            // The multi-installment total-pay area is shown only when several installments are
            // paid.
            if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
                findViewById(R.id.view_multi_total_pay_container).setVisibility(View.GONE);
            } else {
                findViewById(R.id.view_multi_total_pay_container).setVisibility(View.VISIBLE);
            }

            // If both flags are set, isTotal wins because it is applied second; either setText
            // also runs the amount watcher's cap.
            if (mData.isLeft()) {
                mInputMoneyView.setText(response.getNeedRepayAmount());
                mInputMoneyView.setSelection(response.getNeedRepayAmount().length());
                mData.setLeft(false);
            }
            if (mData.isTotal()) {
                mInputMoneyView.setText(response.getLeftRepaymentAmount());
                mInputMoneyView.setSelection(response.getLeftRepaymentAmount().length());
                mData.setTotal(false);
            }
        }
    }

    private void showLoanDetails() {
        RepaymentResponse paymentDto = mData.getResponse();
        if (paymentDto != null) {
            PayDetailsDialog dialog;
            // MultiPayDetailsDialog is used through a PayDetailsDialog variable and receives the
            // same five amounts.
            if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
                dialog = new PayDetailsDialog(this);
                dialog.setParams(paymentDto.getBorrowAmount(), paymentDto.getZjwAmount(),
                        paymentDto.getTotalRepaymentAmount(), paymentDto.getAlreadyRepayMoney(),
                        paymentDto.getOverdueAmount());
            } else {
                dialog = new MultiPayDetailsDialog(this);
                dialog.setParams(paymentDto.getBorrowAmount(), paymentDto.getZjwAmount(),
                        paymentDto.getTotalRepaymentAmount(), paymentDto.getAlreadyRepayMoney(),
                        paymentDto.getOverdueAmount());
            }
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void showNoticeDialog() {
        PayNoticeDialog dialog = new PayNoticeDialog(this);
        // The notice closes on back or on a touch outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

}
