/*
 * Lists the installment entries of one multi-installment order, requested with the order id from
 * the launching intent. initViewContainer creates the presenter and its shared Data, and initView
 * builds the list and sends the first request. onResume and the retry button send it again. After
 * each reply the presenter calls onRefreshView on the main thread to show any toast, the loading
 * state and the rows.
 */
package com.mivevan.debit.ui.activity.record.multi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivevan.debit.R;
import com.mivevan.debit.callback.RecyclerItemClickListener;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.ui.CheckLoginActivity;
import com.mivevan.debit.ui.adapter.MultiRepayListAdapter;
import com.mivevan.debit.view.LoadingHelperView;

/**
 * 多期还款 --查询详情记录
 */

public class MultiRecordActivity extends CheckLoginActivity {

    private MultiRepayListAdapter mLoanAdapter;
    private RecyclerView mRecyclerView;
    private Presenter mPresenter;
    private Data mData;
    private LoadingHelperView mLoadingHelperView;

    @Override
    public void initViewContainer() {
        // Uses the delay record layout, which supplies the view_datas and view_loading_helper ids
        // looked up in initView.
        setContentView(R.layout.activity_delay_record);
        // The same Data instance goes to the presenter, so its writes are what onRefreshView reads
        // here.
        mPresenter = new Presenter(this, mData = new Data());
    }

    private void initData() {
        // Without an order id no request is sent and the screen stays in its loading state.
        String orderId = getIntent().getStringExtra(IntentConstant.KEY_ORDER_ID);
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getOrderInfo(orderId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.multi_repay_multi_infos));
        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        // Retry sends the request again with the intent's order id. The presenter resets the
        // status to LOADING before posting.
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mRecyclerView = ((RecyclerView) findViewById(R.id.view_datas));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mLoanAdapter = new MultiRepayListAdapter(this);
        mRecyclerView.setAdapter(mLoanAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
        // Sent only after the list and loading view exist, because a reply leads to onRefreshView,
        // which uses them.
        initData();
    }

    @Override
    public void onRefreshView() {
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            // Cleared after showing so the next refresh does not repeat the message.
            mData.setToastStr(null);
        }
        // Maps LOADING to the loading view and SUCCESS to the content. ERROR, or any other status,
        // gets the retry view.
        if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();
        } else {
            mLoadingHelperView.showRetryView();
        }
        // The loading view is already updated above, so an empty or null reply still changes the
        // visible state; only the rows are left alone.
        if (mData.getRecordInfos() == null || mData.getRecordInfos().length == 0) {
            return;//没数据就不刷新
        }
        // Passes the whole array from the latest reply to the adapter.
        mLoanAdapter.addDatas(mData.getRecordInfos());
    }
}
