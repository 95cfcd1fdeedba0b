/*
 * Shows the repayment records of the order whose id arrives in the intent. initViewContainer
 * creates the Data and the Presenter that share it. onResume reads the order id and asks the
 * presenter to load, and it closes the screen when the id is missing. onRefreshView is called
 * through the presenter's handler and turns Data into the loading, content or retry view, the
 * total amount line and the record list.
 */
package com.mivevan.debit.ui.activity.record.repay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.bean.RepayRecordInfo;
import com.mivevan.debit.callback.RecyclerItemClickListener;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.adapter.RepayRecordListAdapter;
import com.mivevan.debit.view.LoadingHelperView;

/**
 * 还款记录
 */
public class RepayRecordActivity extends RefreshActivity {
    private LoadingHelperView mLoadingHelperView;
    private TextView mRepayTotalMoneyView;

    private RecyclerView mRecyclerView;
    private RepayRecordListAdapter mLoanAdapter;

    private Presenter mPresenter;
    private Data mData;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_repay_record);
        mPresenter = new Presenter(this, mData = new Data());
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the records are fetched again each time.
        // Without an order id in the intent, the screen finishes.
        super.onResume();
        String orderId = getIntent().getStringExtra(IntentConstant.KEY_ORDER_ID);
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getOrderInfo(orderId);
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.single_repay_multi_record));
        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null makes the presenter reuse the order id it stored on the first load.
                mPresenter.getOrderInfo(null);
            }
        });
        mRepayTotalMoneyView = (TextView) findViewById(R.id.text_need_repay_money);
        mRecyclerView = (RecyclerView) findViewById(R.id.view_datas);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mLoanAdapter = new RepayRecordListAdapter(this);
        mRecyclerView.setAdapter(mLoanAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RepayRecordInfo info = mData.getRecordInfos()[position];

            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }

    @Override
    public void onRefreshView() {
        // The toast is cleared once shown, so later redraws do not repeat it.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }

        // ERROR, and any status other than LOADING or SUCCESS, shows the retry view.
        if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();
        } else {
            mLoadingHelperView.showRetryView();
        }

        // The format string takes the total amount as its only argument.
        String mformat = getString(R.string.repay_record_need_pay_money);
        // An empty total leaves whatever text the view already has.
        if (!TextUtils.isEmpty(mData.getTotalAmount())) {
            mRepayTotalMoneyView.setText(String.format(mformat, mData.getTotalAmount()));
        }
        // A null or empty array leaves the adapter untouched; otherwise the full array is passed
        // on every redraw.
        if (mData.getRecordInfos() != null && mData.getRecordInfos().length != 0) {
            mLoanAdapter.addDatas(mData.getRecordInfos());
        }
    }
}
