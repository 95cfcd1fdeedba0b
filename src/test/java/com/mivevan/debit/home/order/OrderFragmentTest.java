/*
 * Tests the orders tab on orders prepared through the server. It covers paging of a 12-order list,
 * the login link when logged out, the reload after confirming a disbursed loan, and keeping the
 * rows when a reload fails for lack of a session. pull first scrolls to the matching end, then
 * drags from the list's middle.
 */
package com.mivevan.debit.home.order;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderFragmentTest extends OrderTest {

    /** Drags the list down from its top (reload) or up from its end (next page) and lets go. */
    private static void pull(HomeActivity home, boolean up) {
        PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.order_data_list_view);
        // scrolls to the last order (the footer can't be selected) or the first, and lets the list lay out
        ptr.getRefreshableView().setSelection(up ? ptr.getRefreshableView().getCount() - 2 : 0);
        // Idling 100 ms lets the new selection lay out, so the drag starts with the list at the
        // end it pulls from.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Twenty moves of 40 px take the pointer 800 px from the centre over 200 ms, and the
        // release comes at 300 ms.
        float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f, step = up ? -40 : 40;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 20 * step, 0));
    }

    @Test
    public void ordersTabListsTheOrdersPageByPage() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // Eleven drafts of product 3 set to status 7 show as refused rows. The approved order made
        // after them is the newest, so the first page of 10 holds it and nine of these.
        for (int i = 0; i < 11; i++) {
            server.setOrderStatus(AppliedLoan.draftOrder(3, "500"), 7);
        }
        approvedOrder(phone, 1, "1000");
        HomeActivity home = openOrders();
        waitFor(() -> rows(home).getCount() == 10);
        View newest = row(home, 0);
        assertEquals("审核通过，请提现", text(newest, R.id.statusView));
        assertEquals(home.getString(R.string.string_take_money), text(newest, R.id.btn_submit));
        assertEquals("审核未通过", text(row(home, 1), R.id.statusView));
        assertEquals(home.getString(R.string.string_more_product), text(row(home, 1), R.id.btn_submit));

        // Pulling up from the end loads the next page, adding the last two of the 12 orders.
        // Pulling down from the top reloads only the first page, bringing the count back to 10.
        pull(home, true);
        waitFor(() -> rows(home).getCount() == 12);
        pull(home, false);
        waitFor(() -> rows(home).getCount() == 10);
    }

    @Test
    public void ordersTabOffersTheLoginLinkWhenLoggedOut() {
        HomeActivity home = openOrders();
        assertEquals(View.VISIBLE, home.findViewById(R.id.not_login_view).getVisibility());
        TextView link = (TextView) home.findViewById(R.id.btn_go_login);
        Spanned text = (Spanned) link.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The link's clickable span is expected to run from its start to the end of the text,
        // which reads 立即登录.
        assertEquals("立即登录", text.subSequence(text.getSpanStart(spans[0]), text.length()).toString());
        spans[0].onClick(link);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void confirmingTheMoneyArrivedReloadsTheList() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // With a disbursement time of zero, arbitration and confirmation leave the order in the
        // state shown as 待还款, with the arrival button.
        server.setDisburseSeconds(0);
        String orderId = approvedOrder(phone, 3, "800");
        ok(HttpConstants.URL_CLICK_ARBITRATION);
        ok(HttpConstants.URL_CONFIRM_LOAN, "orderId", orderId);
        HomeActivity home = openOrders();
        waitFor(() -> rows(home).getCount() == 1);
        assertEquals("待还款", text(row(home, 0), R.id.statusView));
        assertEquals(home.getString(R.string.string_sure_arrive), text(row(home, 0), R.id.btn_submit));

        ListView list = ((PullToRefreshListView) home.findViewById(R.id.order_data_list_view)).getRefreshableView();
        // Child and position 1 are used for the first order, one place past the list's header.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shownDialog().findViewById(R.id.layout_dialog_multi_confirm).performClick();
        // Confirming in the dialog makes the list reload, after which the first row's button reads
        // repay.
        waitFor(() -> home.getString(R.string.string_repay).equals(text(row(home, 0), R.id.btn_submit)));
    }

    @Test
    public void aFailedReloadKeepsTheRows() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        AppliedLoan.draftOrder(3, "500");
        HomeActivity home = openOrders();
        waitFor(() -> rows(home).getCount() == 1);
        // Ending the session on the server makes the next reload fail, and the app answers by
        // starting the login screen for a result.
        ok(HttpConstants.User.URL_EXIT);
        pull(home, false);
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The failed reload leaves the one row in place and the empty view hidden.
        assertEquals(1, rows(home).getCount());
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
    }
}
