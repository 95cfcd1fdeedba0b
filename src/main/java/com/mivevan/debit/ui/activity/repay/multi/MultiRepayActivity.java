/*
 * Shows one installment loan order: its amounts, dates, repayment method and installment list,
 * with buttons that lead to payment, installment records, repayment records, loan details and an
 * overdue fee notice. The order id from the intent is stored in Data, and the presenter fetches
 * the details as the screen is built. Every presenter callback ends in onRefreshView, which
 * redraws the whole page from Data and recomputes ifneedDaikou. The entrance type from the intent
 * decides whether the details block or the list block is visible.
 */
package com.mivevan.debit.ui.activity.repay.multi;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.AppInstallmentInfoDto;
import com.mivevan.debit.bean.AppInstallmentPaymentDto;
import com.mivevan.debit.callback.RecyclerItemClickListener;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.ui.activity.record.multi.MultiRecordActivity;
import com.mivevan.debit.ui.activity.record.repay.RepayRecordActivity;
import com.mivevan.debit.ui.adapter.MultiRepayListAdapter;
import com.mivevan.debit.ui.dialog.MultiPayDetailsDialog;
import com.mivevan.debit.view.LoadingHelperView;

/**
 * 分期还款
 */
public class MultiRepayActivity extends RefreshActivity {
    /**
     * Recomputed from the order's mIfneed on each redraw. It stays false until details arrive, and
     * while false the repay button shows a tip instead of opening payment.
     */
    private boolean ifneedDaikou;

    private LoadingHelperView mLoadingHelperView;
    private TextView mTitleView;
    private TextView mNeedPayView;
    private TextView mSourePayView;
    private TextView mOutFeeView;
    private TextView mBorrowTimeView;
    private TextView mBorrowLimitTimeView;
    private TextView mBorrowPayWayView;
    private View mRepayRecordView;
    private View mStatusView;
    private View mSubmitView;
    private RecyclerView mDataListView;
    private MultiRepayListAdapter mListDataAdapter;

    /**
     * Read in loadData. initView uses it to choose between the details block, used for the
     * user-center entrance, and the list block.
     */
    private int mEntranceType;

    private Data mData;
    private Presenter mPresenter;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_multi_repay);
        mPresenter = new Presenter(this, mData = new Data());
        // Loading from here posts the request once when the screen is built, not on every resume.
        loadData();
    }

    private void loadData() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra(IntentConstant.KEY_ORDER_ID);
        if (!TextUtils.isEmpty(orderId)) {
            mData.setOrderId(orderId);
            // Without an order id no request is made, and Data keeps its initial LOADING status.
            mPresenter.getLoanInfo();
        }
        // A missing extra defaults to the user-center entrance.
        mEntranceType = intent.getIntExtra(IntentConstant.KEY_MULTY_PAY_ENTRANCE, Constant.MULTI_PAY_ENTRANCE_USER_CENTER);
    }

    private void showLoanDetails() {
        // Nothing is shown until the payment details have loaded.
        AppInstallmentPaymentDto orderDto = mData.getPaymentDto();
        if (orderDto != null) {
            MultiPayDetailsDialog dialog = new MultiPayDetailsDialog(this);
            dialog.setParams(orderDto.getBorrowAmount(), orderDto.getZjwAmount(), orderDto.getTotalRepaymentAmount(), orderDto.getAlreadyRepayMoney(), orderDto.getOverdueAmount());
            // Any exception while showing the dialog is swallowed, leaving the screen as it was.
            try {
                dialog.show();
            } catch (Exception e) {

            }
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
            }
        });
        mTitleView = (TextView) findViewById(R.id.text_label_title);
        mNeedPayView = (TextView) findViewById(R.id.text_need_pay);
        mSourePayView = (TextView) findViewById(R.id.text_source_money);
        mOutFeeView = (TextView) findViewById(R.id.text_out_fee);
        mBorrowTimeView = (TextView) findViewById(R.id.text_borrow_time);
        mBorrowLimitTimeView = (TextView) findViewById(R.id.text_borrow_limit_time);
        mBorrowPayWayView = (TextView) findViewById(R.id.text_borrow_pay_way);
        mRepayRecordView = findViewById(R.id.container_repay_record);
        mStatusView = findViewById(R.id.view_status);
        // Hidden here and made visible only by a redraw that finds status 13.
        mStatusView.setVisibility(View.GONE);
        mSubmitView = findViewById(R.id.container_submit);
        // These clicks are handled in this activity's onClick.
        findViewById(R.id.btn_multi_record).setOnClickListener(this);
        findViewById(R.id.btn_repay).setOnClickListener(this);
        findViewById(R.id.btn_details).setOnClickListener(this);
        findViewById(R.id.btn_yuqi).setOnClickListener(this);
        findViewById(R.id.container_repay_record).setOnClickListener(this);

        mDataListView = (RecyclerView) findViewById(R.id.view_datas);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mDataListView.setLayoutManager(llm);
        mListDataAdapter = new MultiRepayListAdapter(this);
        mDataListView.setAdapter(mListDataAdapter);
        mDataListView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every row opens the same payment screen for the whole order with payment type 1,
                // the same as the repay button.
                AppInstallmentInfoDto info = mData.getPaymentDto().getInstallmentInfoList()[position];
                Intent intent = new Intent(MultiRepayActivity.this, PaymentActivity.class);
                intent.putExtra(IntentConstant.KEY_ORDER_ID, mData.getOrderId());
                intent.putExtra(IntentConstant.KEY_PAYMENT_TYPE, 1);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));

        View detailsView = findViewById(R.id.container_details_info);
        View listView = findViewById(R.id.container_list_info);
        // Any entrance other than user center, such as home, shows the list block instead.
        if (mEntranceType == Constant.MULTI_PAY_ENTRANCE_USER_CENTER) {
            detailsView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            detailsView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshView() {
        // The toast is cleared after showing, so it appears only once.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }

        // The page status maps to loading, content or retry; ERROR and any other value show retry.
        if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();
        } else {
            mLoadingHelperView.showRetryView();
        }
        // The blocking dialog follows its own flag, so it can show over loaded content during the
        // overdue rate query.
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        // The notice is shown once and the ratio cleared, so later redraws do not reopen it.
        if (!TextUtils.isEmpty(mData.getRatio())) {
            showDialogMultiContent(getString(R.string.dialog_title_out_date_notice), String.format(getString(R.string.dialog_content_out_date_notice), mData.getRatio()), getString(R.string.btn_i_know));
            mData.setRatio(null);
        }

        AppInstallmentPaymentDto dto = mData.getPaymentDto();
        if (dto != null) {
            // The ternary binds last. A null mIfneed gives false, and otherwise the result is
            // mIfneed == 1: for example 1 gives true and 0 gives false.
            ifneedDaikou = dto.getmIfneed() == null ? false : true && dto.getmIfneed() == 1;
            // compareTo checks the Integer by value, and a null status skips this branch. Status
            // 13 shows the status view and the submit area and puts the remaining amount in
            // without formatting.
            if (dto.getStatusId() != null && dto.getStatusId().compareTo(new Integer(13)) == 0) {
                mStatusView.setVisibility(View.VISIBLE);
                mSubmitView.setVisibility(View.VISIBLE);
                mNeedPayView.setText(dto.getLeftRepaymentAmount());
            } else {
                // Status 9 shows the formatted remaining amount and keeps submit visible. Any
                // other status, including null, shows the amount already repaid under the has-paid
                // title and hides submit.
                String mformat = getString(R.string.mine_load_totals);
                //付款订单状态是待还款的界面
                if (dto.getStatusId() != null && dto.getStatusId().compareTo(new Integer(9)) == 0) {
                    mNeedPayView.setText(String.format(mformat, dto.getLeftRepaymentAmount()));
                    mSubmitView.setVisibility(View.VISIBLE);
                } else {
                    mNeedPayView.setText(String.format(mformat, dto.getAlreadyRepayMoney()));
                    mTitleView.setText(getString(R.string.payment_label_has_pay));
                    mSubmitView.setVisibility(View.GONE);
                }
                // Every status except 13 hides the status view.
                mStatusView.setVisibility(View.GONE);
            }

            // A null hasRepayment counts as false and hides the repayment record entry.
            if (dto.getHasRepayment() != null && dto.getHasRepayment()) {
                mRepayRecordView.setVisibility(View.VISIBLE);
            } else {
                mRepayRecordView.setVisibility(View.GONE);
            }
            mSourePayView.setText(dto.getBorrowAmount());
            mOutFeeView.setText(dto.getOverdueAmount());
            mBorrowTimeView.setText(dto.getSubmitTime());

            // The format string takes the contract start and end times in that order.
            mBorrowLimitTimeView.setText(String.format(getString(R.string.multi_repay_agreement_limit_time), dto.getContractStartTime(), dto.getContractEndTime()));
            mBorrowPayWayView.setText(dto.getRepayTypeStr());

            // This also runs on redraws caused by the overdue rate query, as long as details
            // exist.
            mListDataAdapter.addDatas(dto.getInstallmentInfoList());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_details://借款详情
                showLoanDetails();
                break;
            case R.id.btn_multi_record://分期记录
                Intent recordIntent = new Intent(MultiRepayActivity.this, MultiRecordActivity.class);
                recordIntent.putExtra(IntentConstant.KEY_ORDER_ID, mData.getOrderId());
                startActivity(recordIntent);
                break;
            case R.id.btn_repay:
                // Until the details report mIfneed as 1, this button only shows a tip dialog.
                if (!ifneedDaikou) {
                    showDialogSingle(getString(R.string.string_tip), getString(R.string.string_repay_btn_tip), getString(R.string.string_know));
                    break;
                }
                Intent intent = new Intent(MultiRepayActivity.this, PaymentActivity.class);
                intent.putExtra(IntentConstant.KEY_ORDER_ID, mData.getOrderId());
                intent.putExtra(IntentConstant.KEY_PAYMENT_TYPE, 1);
                startActivity(intent);
                break;
            case R.id.btn_yuqi:
                // Fetches the overdue fee rate, and the result comes back as a notice dialog
                // through onRefreshView.
                mPresenter.getYuqiInfo();
                break;
            case R.id.container_repay_record://还款记录
                // The record screen fetches its own data again on each resume.
                Intent repayRecordIntent = new Intent(MultiRepayActivity.this, RepayRecordActivity.class);
                repayRecordIntent.putExtra(IntentConstant.KEY_ORDER_ID, mData.getOrderId());
                startActivity(repayRecordIntent);
                break;
        }
    }
}
