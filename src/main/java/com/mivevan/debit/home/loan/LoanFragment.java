/*
 * Home tab that shows the loan product list and an announcement marquee, sending requests through
 * the inherited listener and taking results through its public handle methods. loadData posts an
 * index-info request and a merchant-order request (type "2") when the view is created, on
 * pull-down and whenever the fragment is shown again. handleMerchantOrderInfo refills the list the
 * adapter already holds, and handleIndexInfo caches the more-products URL, toggles the unread dot
 * and fills the marquee. Row taps come back through onItemClick, which sends offline users to
 * login, shows a message for orders that can't be operated on, or opens the loan flow.
 */
package com.mivevan.debit.home.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseFragment;
import com.mivevan.debit.bean.IndexInfo;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.constant.ClickEventName;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.loan.LoanActivity;
import com.mivevan.debit.ui.activity.loan.merchant.MerchantActivity;
import com.mivevan.debit.ui.activity.login.LoginActivity;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.CollectionUtils;
import com.mivevan.debit.util.CommonConstants;
import com.mivevan.debit.widget.MarqueeVerticalTextView;
import com.mivevan.debit.widget.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanFragment extends BaseFragment implements ILoan.ILoanView, HomeLoanAdapter.OnItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private NoScrollListView singleRecycler;
    /**
     * The one list shared with singleAdapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<MerchantOrderInfo> singleOrders;
    private HomeLoanAdapter singleAdapter;
    private View mRecyclerNoData;
    private MarqueeVerticalTextView mvTextView;
    private String localToken = "default";
    private PullToRefreshScrollView pullView;
    /**
     * Last index info passed to handleIndexInfo.
     */
    private IndexInfo indexInfo;

    /**
     * Builds the order request with type "2" and posts it through the inherited listener; the
     * result arrives later through handleMerchantOrderInfo.
     */
    private void getMerchantOrders() {
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("type", "2");
        listener.onPostHttp(HttpConstants.RequestCode.GET_MERCHANT_ORDER, orderMap);
    }

    public LoanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoanFragment.
     */
    public static LoanFragment newInstance(String param1, String param2) {
        LoanFragment fragment = new LoanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The list and adapter are made in onCreate, before onCreateView attaches the adapter, so
        // they already exist when the view is first built and stay the same when the view is
        // rebuilt.
        singleOrders = new ArrayList<>();
        singleAdapter = new HomeLoanAdapter(getContext(), singleOrders);
        singleAdapter.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_loan, container, false);
        pullView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_loan);
        // Only pull-down is enabled, so the empty onPullUpToRefresh below is not reached.
        pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed at once and new requests are fired; the pulled
                // state does not wait for the responses.
                refreshView.onRefreshComplete();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        mvTextView = (MarqueeVerticalTextView) view.findViewById(R.id.fragment_loan_marquee);
        singleRecycler = (NoScrollListView) view.findViewById(R.id.fragment_loan_single_recycler);
        mRecyclerNoData = view.findViewById(R.id.fragment_loan_recycler_no_data);
        singleRecycler.setAdapter(singleAdapter);
        // The no-data view appears whenever the adapter reports zero rows, e.g. after
        // handleMerchantOrderInfo receives null or an empty list.
        singleRecycler.setEmptyView(mRecyclerNoData);
        // Each creation of the view triggers a fresh load, in addition to pull-down and
        // onHiddenChanged.
        loadData();
        return view;
    }

    @Override
    public void onItemClick(MerchantOrderInfo orderInfo) {
        // Offline users have their session cleared by Global.exit() first and are then sent to the
        // login screen.
        if (!Global.isOnline()) {
            Global.exit();
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else if ("0".equals(orderInfo.getCanOperation())) {
            showToast(orderInfo.getOperationMsg());
        } else {
            // Records the analytics event and stores the product and merchant ids in the cache as
            // strings before LoanActivity starts, so they are in place when it opens; the whole
            // order is also passed as an extra.
            MobclickAgent.onEvent(getContext(), ClickEventName.ACTION_INDEX_SINGLE_LOAN_REQUEST_LOAN);
            Intent intent = new Intent(getContext(), LoanActivity.class);
            intent.putExtra(CommonConstants.EXTRA, orderInfo);
            CacheManager.getCache().setCurrentOrderProductId(String.valueOf(orderInfo.getProductId()));
            CacheManager.getCache().setCurrentOrderMerchantId(String.valueOf(orderInfo.getMerchantId()));
            startActivity(intent);
        }

    }

    @Override
    public void onMoreItemClick(MerchantOrderInfo orderInfo) {
        // Opens merchant details by merchant number, with an empty invite code and an isScan of 0.
        gotoMerchantDetail(orderInfo.getMerchantNo(), "", 0);
    }

    private void gotoMerchantDetail(String merchantNo, String inviteCode, int isScan) {
        Intent intent = new Intent(getActivity(), MerchantActivity.class);
        intent.putExtra(MerchantActivity.EXTRA_MERCHANT_NO, merchantNo);
        intent.putExtra(MerchantActivity.EXTRA_INVITE_CODE, inviteCode);
        intent.putExtra(MerchantActivity.EXTRA_IS_SCAN, isScan);
        startActivity(intent);
    }

    /**
     * Fires both requests without waiting for either, so their responses may reach the two
     * handlers in either order.
     */
    public void loadData() {
        // 获取数据
        listener.onPostHttp(HttpConstants.RequestCode.GET_INDEX_INFO);
        getMerchantOrders();
    }

    /**
     * Clears before adding, so null or empty input leaves the list empty and the no-data view
     * shows; the adapter is notified in every case.
     */
    public void handleMerchantOrderInfo(List<MerchantOrderInfo> orders) {
        singleOrders.clear();
        if (orders != null && orders.size() > 0) {
            singleOrders.addAll(orders);
        }
        singleAdapter.notifyDataSetChanged();
    }

    private String resetUrl(String url) {
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += "channelId=3&terminalType=1&loginToken=" + Global.getUserToken();
        return url;
    }

    /**
     * info must be non-null, since it is dereferenced at once.
     */
    public void handleIndexInfo(IndexInfo info) {
        indexInfo = info;
        // The URL is cached only when it is non-empty, so an empty value keeps whatever was cached
        // earlier.
        if (!TextUtils.isEmpty(indexInfo.getMoreProductUrl())) {
            CacheManager.getCache().setMoreProductUrl(indexInfo.getMoreProductUrl());
        }
        //小圆点处理
        if (indexInfo.getUnRead() > 0) {
            //有未读消息
            listener.showRightPoint(true);
        } else {
            // An unread count of 0 or less hides the dot; any positive count shows it.
            listener.showRightPoint(false);
        }

        //公告
        if (!CollectionUtils.isEmpty(indexInfo.getScrolls())) {
            mvTextView.setData(indexInfo.getScrolls(), new MarqueeVerticalTextView.OnTextClickListener() {
                @Override
                public void onClick(TextView tv) {
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads both requests; hiding the fragment does nothing.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    protected String getClassSimpleName() {
        // Returns the runtime class's simple name, so a subclass reports its own name.
        return getClass().getSimpleName();
    }
}
