/*
 * Shows one repayment period of an order and the actions it allows. The order id comes from the
 * launching intent, and Presenter is built with this activity and the shared Data object.
 * onRefreshView redraws the page from whatever Data holds at that moment. The toast text, the
 * overdue ratio and the extension flag are cleared after use, so a later refresh does not repeat
 * them. Clicks either open another screen with the order id or ask Presenter for more, and the
 * result shows on a later refresh.
 */
package com.mivevan.debit.ui.activity.repay.single;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.AppSinglePaymentDto;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.module.extension.ExtensionActivity;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.ui.activity.record.delay.DelayRecordActivity;
import com.mivevan.debit.ui.activity.record.repay.RepayRecordActivity;
import com.mivevan.debit.view.LoadingHelperView;

/**
 * 单期还款
 */
public class SingleRepayActivity extends RefreshActivity {
    /**
     * Set from the payment data on each refresh. It stays false until data arrives, which makes
     * the repay button show only a tip.
     */
    private boolean ifneedDaikou;

    /**
     * These views are looked up once in initView and only updated in onRefreshView.
     */
    private LoadingHelperView mLoadingHelperView;
    private TextView mTitleView;
    private TextView mNeedPayView;
    private TextView mSourePayView;
    private TextView mTermView;
    private TextView mRepayTimeView;
    private TextView mOverdueDayView;
    private TextView mOutFeeView;
    private View mOverdueView;
    private View mStatusView;
    private View mSubmitView;
    private View mExtensionView;
    private View mRepayRecordView;
    private View mDelayRecordView;

    /**
     * Holds all of the page's state and is shared with Presenter, which gets the same instance in
     * initViewContainer.
     */
    private Data mData;
    private Presenter mPresenter;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_single_repay);
        // mData is assigned inline, so Presenter and the activity hold one and the same Data
        // object.
        mPresenter = new Presenter(this, mData = new Data());
        loadData();
    }

    /**
     * Also run by the retry button, so a failed load is repeated with the same order id from the
     * intent.
     */
    private void loadData() {
        String orderId = getIntent().getStringExtra(IntentConstant.KEY_ORDER_ID);
        // Without an order id no request is made, and the page stays in LOADING.
        if (!TextUtils.isEmpty(orderId)) {
            mData.setOrderId(orderId);
            mPresenter.getLoanInfo();
        }
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.single_repay_title));
        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mTitleView = (TextView) findViewById(R.id.text_label_title);
        mNeedPayView = (TextView) findViewById(R.id.text_need_pay);
        mSourePayView = (TextView) findViewById(R.id.text_source_money);
        mTermView = (TextView) findViewById(R.id.text_term);
        mRepayTimeView = (TextView) findViewById(R.id.text_repay_time);
        mOverdueDayView = (TextView) findViewById(R.id.text_overdue_day);
        mOutFeeView = (TextView) findViewById(R.id.text_out_fee);
        mOverdueView = findViewById(R.id.container_overdue);
        mStatusView = findViewById(R.id.view_status);
        mSubmitView = findViewById(R.id.container_submit);
        mExtensionView = findViewById(R.id.btn_extension);
        mRepayRecordView = findViewById(R.id.container_repay_record);
        mDelayRecordView = findViewById(R.id.container_delay_record);
        // The activity itself is the click listener for these five views, and onClick below tells
        // them apart by id.
        findViewById(R.id.btn_repay).setOnClickListener(this);
        findViewById(R.id.btn_yuqi).setOnClickListener(this);
        mExtensionView.setOnClickListener(this);
        mRepayRecordView.setOnClickListener(this);
        mDelayRecordView.setOnClickListener(this);
    }

    @Override
    public void onRefreshView() {
        // The text is cleared after the toast, so a refresh caused by some other change does not
        // show it again.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }

        // Three page states: LOADING shows the spinner, SUCCESS shows the content, and any other
        // status shows the retry view.
        if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();
        } else {
            mLoadingHelperView.showRetryView();
        }
        // The modal loading dialog follows its own Data flag, separate from the page state above.
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        // The ratio is cleared after the dialog opens, so the notice appears once per query.
        if (!TextUtils.isEmpty(mData.getRatio())) {
            showDialogMultiContent(getString(R.string.dialog_title_out_date_notice), String.format(getString(R.string.dialog_content_out_date_notice), mData.getRatio()), getString(R.string.btn_i_know));
            mData.setRatio(null);
        }

        // Data never resets the flag, so it is cleared here once the extension screen is opened.
        if (mData.isGoExtension()) {
            mData.setGoExtension(false);
            startActivity(new Intent(SingleRepayActivity.this, ExtensionActivity.class));
            // The page finishes, and the return skips filling views that are about to go away.
            finish();
            return;
        }

        AppSinglePaymentDto dto = mData.getPaymentDto();
        if (dto != null) {
            // getmIfneed is a boxed Integer, so null and any value other than 1 both give false.
            // The repay button reads this value later.
            ifneedDaikou = dto.getmIfneed() != null && dto.getmIfneed() == 1;
            String mformat = getString(R.string.mine_load_totals);
            // Status 9 waits for repayment and 13 is overdue; both show the remaining amount and
            // the repay button. Any other status shows the amount already repaid.
            if (dto.getStatusId() != null && (dto.getStatusId() == 9 || dto.getStatusId() == 13)) {
                mNeedPayView.setText(String.format(mformat, dto.getLeftRepaymentAmount()));
                mSubmitView.setVisibility(View.VISIBLE);
                // Inside this branch only status 13 shows the status view. Status 9 hides it.
                mStatusView.setVisibility(dto.getStatusId() == 13 ? View.VISIBLE : View.GONE);
            } else {
                mNeedPayView.setText(String.format(mformat, dto.getAlreadyRepayMoney()));
                mTitleView.setText(getString(R.string.payment_label_has_pay));
                mSubmitView.setVisibility(View.GONE);
                mStatusView.setVisibility(View.GONE);
            }

            // For example, an overdue day count of 3 shows "3" followed by the day label, and the
            // overdue amount followed by the currency label. Zero or null hides the whole overdue
            // block.
            if (dto.getOverdueDay() != null && dto.getOverdueDay() > 0) {
                mOverdueView.setVisibility(View.VISIBLE);
                mOverdueDayView.setText(dto.getOverdueDay() + getString(R.string.string_day));
                mOutFeeView.setText(dto.getOverdueAmount() + getString(R.string.string_yuan));
            } else {
                mOverdueView.setVisibility(View.GONE);
            }
            // A null value counts as false and hides the entry.
            mExtensionView.setVisibility(dto.getCanExtend() != null && dto.getCanExtend() ? View.VISIBLE : View.GONE);
            mRepayRecordView.setVisibility(dto.getHasRepayment() != null && dto.getHasRepayment() ? View.VISIBLE : View.GONE);
            // The delay-record entry appears only when the extension count is above zero; null
            // counts as zero.
            mDelayRecordView.setVisibility(dto.getHasExtendCount() != null && dto.getHasExtendCount() > 0 ? View.VISIBLE : View.GONE);

            // Borrow amount, term and repay time are shown as given, in every status.
            mSourePayView.setText(dto.getBorrowAmount());
            mTermView.setText(dto.getTermStr());
            mRepayTimeView.setText(dto.getRepayTime());
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the switch then handles only this page's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repay:
                // Without the flag, the repay button only shows a tip dialog instead of opening
                // payment.
                if (!ifneedDaikou) {
                    showDialogSingle(getString(R.string.string_tip), getString(R.string.string_repay_btn_tip), getString(R.string.string_know));
                    break;
                }
                // Payment gets the same order id. This page then finishes, so it is not left
                // behind the payment screen.
                Intent intent = new Intent(SingleRepayActivity.this, PaymentActivity.class);
                intent.putExtra(IntentConstant.KEY_ORDER_ID, mData.getOrderId());
                startActivity(intent);
                finish();
                break;
            case R.id.btn_yuqi:
                // The result arrives as a ratio in Data and is shown by the next refresh.
                mPresenter.getYuqiInfo();
                break;
            case R.id.btn_extension:
                // The extension screen opens from onRefreshView once canPayment allows it.
                mPresenter.checkDelay();
                break;
            case R.id.container_repay_record://还款记录
                // Both record screens get only the order id; this page stays open underneath.
                Intent repayRecordIntent = new Intent(SingleRepayActivity.this, RepayRecordActivity.class);
                repayRecordIntent.putExtra(IntentConstant.KEY_ORDER_ID, mData.getOrderId());
                startActivity(repayRecordIntent);
                break;
            case R.id.container_delay_record://展期记录
                Intent delayRecordIntent = new Intent(SingleRepayActivity.this, DelayRecordActivity.class);
                delayRecordIntent.putExtra(IntentConstant.KEY_ORDER_ID, mData.getOrderId());
                startActivity(delayRecordIntent);
                break;
        }
    }
}
