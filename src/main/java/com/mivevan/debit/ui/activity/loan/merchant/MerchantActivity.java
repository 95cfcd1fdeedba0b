/*
 * Shows one merchant's products in a pull-to-refresh list and opens a loan screen for the product
 * the user taps. initView reads the merchant number, invite code and scan flag from the launching
 * Intent, binds the list to a MerchantAdapter backed by singleOrders, and calls loadData; pulling
 * down calls loadData again. Replies arrive in onResponse or onFailure, which store the result or
 * message in the shared Data object and then call onRefreshView to copy it into the list and
 * header. A tap reaches onItemClick, which sends offline users to login, shows a toast for blocked
 * products and otherwise hands the product, scan flag and invite code to LoanActivity.
 */
package com.mivevan.debit.ui.activity.loan.merchant;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.loan.LoanActivity;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.login.LoginActivity;
import com.mivevan.debit.util.CommonConstants;
import com.mivevan.debit.widget.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantActivity extends RefreshActivity implements MerchantAdapter.OnItemClickListener {

    /**
     * Intent extra keys read in initView; the scan flag and invite code keys are reused when
     * forwarding those values to LoanActivity.
     */
    public static final String EXTRA_MERCHANT_NO = "merchant_no";
    public static final String EXTRA_INVITE_CODE = "invite_code";
    public static final String EXTRA_IS_SCAN = "is_scan";

    private Data mData;

    /**
     * 1 when opened from a scan; a missing extra gives 0, and any value other than 1 is sent as
     * source "0".
     */
    private int isScan;
    private String merchantNo, inviteCode;
    private MerchantAdapter singleAdapter;
    /**
     * The adapter's backing list: onRefreshView replaces its contents in place instead of swapping
     * the reference, so the adapter keeps seeing the same object.
     */
    private List<MerchantOrderInfo> singleOrders;
	
	private PullToRefreshScrollView pullView;
    private ImageView mMerchantImg;
    private TextView mMerchantName, mMerchantDesc;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_merchant);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle("商户");

        mData = new Data();

        merchantNo = getIntent().getStringExtra(EXTRA_MERCHANT_NO);
        inviteCode = getIntent().getStringExtra(EXTRA_INVITE_CODE);
        isScan = getIntent().getIntExtra(EXTRA_IS_SCAN, 0);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.fragment_mine_status_bar).setVisibility(View.VISIBLE);
        }
        
        pullView = (PullToRefreshScrollView) findViewById(R.id.activity_merchant_pull);
        // Only pulling from the top is enabled, so onPullUpToRefresh below is never needed.
        pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The pull indicator is closed at once rather than when the reply arrives, so it
				// does not track the request.
				refreshView.onRefreshComplete();
				loadData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
        

        mMerchantName = (TextView) findViewById(R.id.activity_merchant_name);
        mMerchantDesc = (TextView) findViewById(R.id.activity_merchant_desc);
        mMerchantImg = (ImageView) findViewById(R.id.activity_merchant_shanghu_img);

        singleOrders = new ArrayList<>();
        singleAdapter = new MerchantAdapter(this, singleOrders);
        singleAdapter.setOnClickListener(this);

        NoScrollListView merchantList = (NoScrollListView) findViewById(R.id.activity_merchant_list_view);
        merchantList.setAdapter(singleAdapter);

        loadData();
    }

    /**
     * Request 38 sends source "1" when the screen was opened from a scan and "0" otherwise. Type
     * is always "1", and merchantNo picks this merchant's products.
     */
    public void loadData() {
        mData.setShowLoading(true);
        Map<String, String> orderMap = new HashMap<>();
        if (isScan == 1) {
            orderMap.put("source", "1");
        } else {
            orderMap.put("source","0");
        }
        orderMap.put("type", "1");
        orderMap.put("merchantNo", merchantNo);
        mData.setShowLoading(true);
        onPostHttp(HttpConstants.RequestCode.GET_MERCHANT_ORDER, orderMap);
    }

    @Override
    public <T> void onResponse(int requestCode, T result) {
        super.onResponse(requestCode, result);
        // The loading flag is cleared for every reply, whatever its request code.
        mData.setShowLoading(false);
        // Only a non-null List for request code 38 is stored; any other result leaves Data
        // untouched and does not refresh the view.
        if (requestCode == 38 && result != null) {
            if (result instanceof List) {
                // The cast is unchecked, so the element type is not verified here.
                mData.setMerchantOrderInfo((List<MerchantOrderInfo>) result);
                onRefreshView();
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        super.onFailure(errorCode, message);
        mData.setShowLoading(false);
        // The message is kept until onRefreshView shows it, while the previously shown list stays
        // in place.
        mData.setErrorStr(message);
        onRefreshView();
    }

    @Override
    public void onRefreshView() {
        // An error takes precedence over the list; resetting it to "" lets the next refresh show
        // orders again.
        if (!TextUtils.isEmpty(mData.getErrorStr())) {
            showToast(mData.getErrorStr());
            mData.setErrorStr("");
        } else {
            // A null or empty reply leaves the current list and header as they were.
            if (mData.getMerchantOrderInfo() != null && mData.getMerchantOrderInfo().size() > 0) {
                singleOrders.clear();
                singleOrders.addAll(mData.getMerchantOrderInfo());
                singleAdapter.notifyDataSetChanged();

                // The header text and logo come from the first entry only.
                mMerchantName.setText(mData.getMerchantOrderInfo().get(0).getMerchantName());
                mMerchantDesc.setText(mData.getMerchantOrderInfo().get(0).getIntroduction());
                RequestOptions options = new RequestOptions();
                // The default merchant image is decoded again on each refresh and shown while
                // Glide loads the logo.
                options.placeholder(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_shanghu_default)));
                Glide.with(this).load(mData.getMerchantOrderInfo().get(0).getMerchantLogo()).apply(options).into(mMerchantImg);
            }
        }
    }

    @Override
    public void onItemClick(MerchantOrderInfo info) {
        // An offline user is logged out through Global.exit before the login screen opens.
        if (!Global.isOnline()) {
            Global.exit();
            startActivity(new Intent(this, LoginActivity.class));
        } else if ("0".equals(info.getCanOperation())) {
            showToast(info.getOperationMsg());
        } else {
            MobclickAgent.onEvent(this, "a_danqi_jiekuan");
            Intent intent = new Intent(this, LoanActivity.class);
            // The tapped product travels under CommonConstants.EXTRA, next to the scan flag and
            // invite code this screen received.
            intent.putExtra(CommonConstants.EXTRA, info);
            intent.putExtra(EXTRA_IS_SCAN, isScan);
            intent.putExtra(EXTRA_INVITE_CODE, inviteCode);
            startActivity(intent);
        }
    }
}
