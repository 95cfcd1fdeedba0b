/*
 * Shows the delay records of one order, whose id comes from the launching intent.
 * initViewContainer creates the presenter with a new shared Data and sends the first request. The
 * presenter fills that Data from the reply and calls onRefreshView on the main thread.
 * onRefreshView then maps the Data to a toast, the loading, content or retry view, and the
 * adapter's rows.
 */
package com.mivevan.debit.ui.activity.record.delay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.adapter.DelayRecordListAdapter;
import com.mivevan.debit.view.LoadingHelperView;

/**
 * 延期记录
 */

public class DelayRecordActivity extends RefreshActivity {

    private DelayRecordListAdapter mLoanAdapter;
    private RecyclerView mRecyclerView;
    private TextView mRepayTotalMoneyView;
    private Presenter mPresenter;
    private Data mData;
    private LoadingHelperView mLoadingHelperView;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_delay_record);
        // The activity and presenter get the same Data instance, and mPresenter must exist before
        // initData runs on the next line.
        mPresenter = new Presenter(this, mData = new Data());
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent again each time the screen resumes, not only at creation.
        initData();
    }

    private void initData() {
        String orderId = getIntent().getStringExtra(IntentConstant.KEY_ORDER_ID);
        // With no order id in the intent, no request is sent and the Data stays in LOADING.
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getOrderInfo(orderId);
        }
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.single_repay_delay_record));
        mRecyclerView = ((RecyclerView) findViewById(R.id.view_datas));
        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mLoanAdapter = new DelayRecordListAdapter(this);
        mRecyclerView.setAdapter(mLoanAdapter);
    }

    @Override
    public void onRefreshView() {
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            // Cleared after showing so a later refresh does not repeat the toast.
            mData.setToastStr(null);
        }
        if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();
        } else {
            // Any status other than LOADING or SUCCESS, such as ERROR, shows the retry view.
            mLoadingHelperView.showRetryView();
        }
        // A null or empty array leaves the adapter's rows as they were.
        if (mData.getRecordInfos() != null && mData.getRecordInfos().length != 0) {
            mLoanAdapter.addDatas(mData.getRecordInfos());
        }
    }
}
