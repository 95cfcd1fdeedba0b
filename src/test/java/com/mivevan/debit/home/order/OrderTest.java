package com.mivevan.debit.home.order;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevan.debit.AppTest;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.ui.adapter.OrderListAdapter;
import com.mivevan.debit.widget.CommonDialog;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Sets up the orders the order and signing jobs start from (through the server's API and its
 * back-office accessor), and opens the orders tab.
 */
public abstract class OrderTest extends AppTest {

    /** A draft order of the product (1, 3 single; 2 installments) for the logged-in user. */
    protected static String draftOrder(int productId, String amount) throws Exception {
        return ok("/v3/app/order/a3/appCheckLogin/generatingDraftOrder.do", "productId", String.valueOf(productId),
                "expectMoney", amount, "placeId", "1").getString("orderId");
    }

    /** Binds a bank card for the logged-in user (SMS code read from the server's log). */
    protected static void bindCard(String phone) throws Exception {
        String[] card = {"name", "张三", "idCard", "110101199003071234", "cardNo", "6222020200112233445", "phone", phone};
        ok("/v3/app/paySign/appCheckLogin/readyBindBankCard", card);
        String[] sure = new String[card.length + 2];
        System.arraycopy(card, 0, sure, 0, card.length);
        sure[card.length] = "verifyCode";
        sure[card.length + 1] = server.lastSmsCode(phone);
        ok("/v3/app/paySign/appCheckLogin/sureBindBankCard", sure);
    }

    /** An order approved and waiting to be signed ("take money"), with a bank card bound. */
    protected static String approvedOrder(String phone, int productId, String amount) throws Exception {
        bindCard(phone);
        String orderId = draftOrder(productId, amount);
        server.setOrderStatus(orderId, 4);
        return orderId;
    }

    /** A call that must succeed: its result. */
    protected static JSONObject ok(String path, String... pairs) throws Exception {
        JSONObject reply = api(path, pairs);
        if (!reply.optBoolean("success")) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply.optJSONObject("result");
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
