/*
 * Hosts an OrderFragment and handles receipt confirmation on its behalf. The fragment calls
 * showSureMoneyArriveDialog. A confirm click then posts SURE_MONEY_ARRIVE with the order id the
 * fragment cached, and the response makes a visible fragment reload its first page.
 */
package com.mivevan.debit.home.order;

import android.os.Bundle;

import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 订单列表容器
 */

public class OrderListActivity extends BaseActivity {
    /**
     * Set when the confirm-receipt dialog is shown and cleared by the next dialog click, so other
     * dialogs' confirm clicks send no request.
     */
    private boolean isClickSureMoneyArrive;
    private OrderFragment orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initActionBar();
        setTitle("订单");
        // The fragment gets empty arguments and is added into activity_content. The reference is
        // kept so onResponse can reach it.
        orderFragment = OrderFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().add(R.id.activity_content, orderFragment)
                .commit();
    }

    public void showSureMoneyArriveDialog() {
        isClickSureMoneyArrive = true;
        // The confirm label passed here is the same text onDialogClick compares against, so
        // changing one requires changing the other.
        showDialogMulti(getString(R.string.string_tip),
                getString(R.string.string_sure_arrive_content),
                getString(R.string.string_confirm),
                getString(R.string.string_cancel));
    }


    @Override
    protected void onDialogClick(String clickString) {
        super.onDialogClick(clickString);
        // Only a click whose label equals the confirm string sends the request; cancel sends
        // nothing.
        if (isClickSureMoneyArrive && getString(R.string.string_confirm).equals(clickString)) {
            Map map = new HashMap();
            // The order id comes from the cache, where the fragment stored it when the order was
            // tapped.
            map.put("orderId", CacheManager.getCache().getCurrentOrderId());
            onPostHttp(HttpConstants.RequestCode.SURE_MONEY_ARRIVE, map);
        }
        // The flag serves one click only, so a later dialog's confirm sends nothing.
        isClickSureMoneyArrive = false;
    }

    @Override
    public void onResponse(int code, Object result) {
        super.onResponse(code, result);
        switch (code) {
            case HttpConstants.RequestCode.SURE_MONEY_ARRIVE:
                // When the fragment is not visible, the reload is skipped.
                if(orderFragment.isVisible()){
                    orderFragment.handleSureMoneyArrive();
                }
                break;
            default:
                break;

        }
    }
}
