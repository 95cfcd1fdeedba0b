/*
 * Shows the user's orders in a pull-to-refresh list when Global.isOnline() is true, and a login
 * prompt otherwise. Every load goes through initData, which asks the Presenter to fetch the page
 * held in the shared Data object. The presenter updates Data and has onRefreshView run on the main
 * thread. onRefreshView chooses the loading, content, empty or retry view and merges the new batch
 * into the adapter. Pull-down, retry and receipt confirmation go back to page 0, while pull-up
 * moves to the next page. Tapping an order caches its ids and, for some statuses, either asks the
 * host activity to confirm receipt or opens a repay screen.
 */
package com.mivevan.debit.home.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.bean.OrderMerchantDto;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.constant.LoanType;
import com.mivevan.debit.constant.OrderStatus;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.ui.activity.login.LoginActivity;
import com.mivevan.debit.ui.activity.repay.multi.MultiRepayActivity;
import com.mivevan.debit.ui.activity.repay.single.SingleRepayActivity;
import com.mivevan.debit.ui.adapter.OrderListAdapter;
import com.mivevan.debit.ui.fragment.HomeFragment;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.CommonUtils;
import com.mivevan.debit.view.LoadingHelperView;

/**
 * <p>
 * "订单"首页
 *
 */
public class OrderFragment extends HomeFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /** Presenter对象 */
    private Presenter mPresenter;
    /** 数据类 */
    private Data mData = new Data();

    /** 加载背景 */
    private LoadingHelperView mLoadingHelperView;

    /** ListView */
    private PullToRefreshListView mPullToRefreshListView;
    /** 适配器 */
    private OrderListAdapter mOrderListAdapter;
    /** 默认页码 */
    private static int DEFAULT_PAGE = 0;

    /** 未登录视图 */
    private View mLoginView;
    /** 空的View */
    private View mEmptyView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(String param1, String param2) {
        // The arguments travel in a Bundle set with setArguments, so the framework can restore
        // them when it recreates the fragment.
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The presenter gets the same Data instance this fragment holds. It writes to that object
        // and then triggers onRefreshView, which reads it.
        mPresenter = new Presenter(this, mData);
        mData.setPage(DEFAULT_PAGE);
    }

    @Override
    public void onRefreshView() {
        // Skips the redraw while the fragment is detached, because the host activity and views may
        // no longer be usable.
        if (mData.isAttach()) {
            // This branch runs while a reload happens over content already shown. Only the dialog
            // spinner appears, and the list is left untouched until the response arrives.
            if (mData.isShowLoading()) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();
                // LOADING is set on the first load, and on any reload that starts before a list
                // has loaded.
                if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
                    mLoadingHelperView.showLoading();
                } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
                    mLoadingHelperView.showContent();
                    if (mData.getOrderMerchantDtos() != null) {
                        // On the first page the result replaces the list; on later pages it is
                        // appended. A redraw with no new page (a failure, a second redraw) keeps
                        // the rows.
                        if (mData.getPage() == DEFAULT_PAGE) {
                            mOrderListAdapter.clear();
                        }
                        // Example: page 0 returns 10 orders and a pull-up returns 10 more from
                        // page 1, so the adapter holds 20. A pull-down then resets the page to 0,
                        // and its batch replaces those 20.
                        mOrderListAdapter.addAll(mData.getOrderMerchantDtos());
                        mData.setOrderMerchantDtos(null);
                    }

                    // The empty view depends on the adapter's total count, not on the last batch.
                    // An empty later page therefore still leaves the earlier rows visible.
                    if (mOrderListAdapter.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }

                } else {
                    // Any other status, which the presenter sets as ERROR, shows the retry view.
                    // Its listener reloads page 0.
                    mLoadingHelperView.showRetryView();
                }
            }
        }
    }

    private void initData() {
        // When not online, only the login view is shown and no request is sent, so Data and the
        // list stay as they were.
        if (Global.isOnline()) {
            mLoginView.setVisibility(View.GONE);
            mPresenter.getOrderList();
        } else {
            mLoginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // Clears the rows and goes back to page 0 before loading, so the reload starts from an
        // empty list.
        if (mOrderListAdapter != null && mOrderListAdapter.getCount() > 0) {
            mOrderListAdapter.clear();
        }
        mData.setPage(DEFAULT_PAGE);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View containerView = inflater.inflate(R.layout.fragment_order, container, false);
        mLoadingHelperView = (LoadingHelperView) containerView.findViewById(R.id.view_loading_helper);
        // Retry always starts again from the first page.
        mLoadingHelperView.setOnRetryClickListener(e -> {
            mData.setPage(DEFAULT_PAGE);
            initData();
        });
        mEmptyView = containerView.findViewById(R.id.empty_view);
        mLoginView = containerView.findViewById(R.id.not_login_view);
        SpannableString spannableString = new SpannableString(getString(R.string
                .order_list_btn_go_login));
        // The clickable login span runs from character index 7 to the end of the string. If the
        // string is shorter than 7 characters, setSpan throws.
        spannableString.setSpan(span, 7, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView loginBtn = (TextView) containerView.findViewById(R.id.btn_go_login);
        loginBtn.setText(spannableString);
        // Without LinkMovementMethod, taps on the text would not reach the span's onClick.
        loginBtn.setMovementMethod(LinkMovementMethod.getInstance());

        mPullToRefreshListView = (PullToRefreshListView) containerView.findViewById(R.id
                .order_data_list_view);

        mOrderListAdapter = new OrderListAdapter(getActivity(), R.layout.cell_order_list);
        mPullToRefreshListView.setAdapter(mOrderListAdapter);
        // BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mData.setPage(DEFAULT_PAGE);
                // Ends the pull indicator on a later turn of the main loop, whether or not the
                // request has finished. From then on, progress is shown by the spinner or the
                // loading view.
                mPresenter.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before initData, so the presenter requests the next page.
                // Because the page is no longer 0, onRefreshView appends the result; for example,
                // after page 0 a pull-up requests page 1.
                mData.setPage(mData.getPage() + 1);
                mPresenter.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
                initData();
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network connection, a tap only shows a toast and goes no further.
                if (!CommonUtils.isNetworkConnected()) {
                    showToast(getString(R.string.string_check_net_work));
                    return;
                }
                // The adapter index is position - 1, so list position 1 maps to the first order.
                if (position <= mOrderListAdapter.getCount()) {
                    OrderMerchantDto orderMerchantDto = (OrderMerchantDto) mOrderListAdapter
                            .getItem(position - 1);
                    // The cached order id is what OrderListActivity later sends when the user
                    // confirms receipt.
                    CacheManager.getCache().setCurrentOrderId(orderMerchantDto.getOrderId());
                    CacheManager.getCache().setCurrentOrderProductId(String.valueOf(orderMerchantDto.getProductId()));
                    CacheManager.getCache().setCurrentOrderMerchantId(String.valueOf(orderMerchantDto.getMerchantId()));
                    CacheManager.getCache().setProductType(orderMerchantDto.getProductType());
                    // A null index status means the tap does nothing.
                    if (orderMerchantDto.getIndexStatus() != null) {
                        int status = orderMerchantDto.getIndexStatus();
                        // The loop checks that the status matches a known OrderStatus. Unknown
                        // statuses, and known statuses other than END, WAITING and OVERDUE, return
                        // without navigating.
                        for (OrderStatus orderStatus : OrderStatus.values()) {
                            if (status == orderStatus.getStatus()) {
                                if (status == OrderStatus.END.getStatus()
                                        || status == OrderStatus.WAITING.getStatus()
                                        || status == OrderStatus.OVERDUE.getStatus()) {
                                    //确认打款中的时候需要先确认收到款
                                    if (status == OrderStatus.WAITING.getStatus() &&
                                            orderMerchantDto.getReceivablesStatus() == 0) {
                                        // The receipt dialog is shown by whichever host is
                                        // running, OrderListActivity or HomeActivity. Any other
                                        // host fails the cast.
                                        if (getActivity() instanceof OrderListActivity) {
                                            ((OrderListActivity) getActivity()).showSureMoneyArriveDialog();
                                        } else {
                                            ((HomeActivity) getActivity()).showSureMoneyArriveDialog();
                                        }
                                        // While receipt is unconfirmed, the repay screen is not
                                        // opened.
                                        return;
                                    }
                                    Intent intent;
                                    // A product type equal to LoanType.SINGLE opens the single
                                    // repay screen; every other type opens the multi repay screen.
                                    if (orderMerchantDto.getProductType().equals(LoanType.SINGLE)) {
                                        intent = new Intent(getActivity(), SingleRepayActivity.class);
                                    } else {
                                        intent = new Intent(getActivity(), MultiRepayActivity.class);
                                    }
                                    intent.putExtra(IntentConstant.KEY_ORDER_ID, orderMerchantDto.getOrderId());
                                    startActivity(intent);
                                }
                                return;
                            }
                        }
                        return;
                    }

                }
            }
        });
        return containerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This flag, together with the one cleared in onDetach, gates every redraw in
        // onRefreshView.
        mData.setAttach(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mData.setAttach(false);
    }


    /**
     * Runs after receipt is confirmed. It reloads page 0 so the order's new status appears, and
     * ends any pull indicator that is still showing.
     */
    public void handleSureMoneyArrive() {
        mData.setPage(DEFAULT_PAGE);
        mPresenter.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        initData();
    }

    /**
     * span
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Colors the login link text each time the span is drawn. This needs an attached
            // activity to resolve the color.
            ds.setColor(ContextCompat.getColor(OrderFragment.this.getActivity(), R.color
                    .color_ff7070));
        }

        @Override
        public void onClick(View widget) {
            // A tap on the span opens the login screen.
            Intent intent = new Intent();
            intent.setClass(OrderFragment.this.getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    };
}
