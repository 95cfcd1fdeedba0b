package com.mivevan.debit.home.order;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.ui.adapter.OrderListAdapter;
import com.mivevan.debit.widget.CommonDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Sets up the orders the order and signing tests start from (through the server's API and its
 * back-office accessor), and opens the orders tab.
 */
public abstract class OrderTest extends AppTest {

    /** An order approved and waiting to be signed ("take money"), with a bank card bound. */
    protected static String approvedOrder(String phone, int productId, String amount) throws Exception {
        AppliedLoan.bindCard(phone);
        String orderId = AppliedLoan.draftOrder(productId, amount);
        server.setOrderStatus(orderId, 4);
        return orderId;
    }

    /** HomeActivity with its orders tab chosen. */
    protected static HomeActivity openOrders() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_order).performClick();
        waitFor(() -> home.findViewById(R.id.order_data_list_view) != null);
        return home;
    }

    protected static OrderListAdapter rows(HomeActivity home) {
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.order_data_list_view)).getRefreshableView();
        return (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row as the list draws it. */
    protected static View row(HomeActivity home, int index) {
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.order_data_list_view)).getRefreshableView();
        return rows(home).getView(index, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The app's dialog (CommonDialog) showing now, or null. */
    protected static CommonDialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof CommonDialog && dialogs.get(i).isShowing()) {
                return (CommonDialog) dialogs.get(i);
            }
        }
        return null;
    }
}
