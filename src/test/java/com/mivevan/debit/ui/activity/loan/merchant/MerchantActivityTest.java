/*
 * Covers the merchant screen, reached through the "more" control of a row in the home loan list.
 * openFromHome waits for the list rows, clicks "more" in the first row whose merchant name
 * contains the given text, and builds the screen from the intent. pullDown sends a synthetic drag
 * down the pull view to make it reload. The test checks the header and product rows and the apply
 * intent. It then opens an order on the server and expects, after the pull, the apply to be
 * refused.
 */
package com.mivevan.debit.ui.activity.loan.merchant;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.module.loan.LoanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MerchantActivityTest extends AppTest {

    /** Taps "more" on the home loan list row of the given merchant and opens what it starts. */
    private MerchantActivity openFromHome(String merchantName) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.fragment_loan_single_recycler);
        // Rows come from a server load, so the list must hold more than two children before it is
        // searched.
        waitFor(() -> list.getChildCount() > 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.layout_home_loan_item_merchant_name);
            // The first row whose name contains the text wins, and the loop stops after the click.
            if (name.getText().toString().contains(merchantName)) {
                row.findViewById(R.id.layout_home_loan_item_more_item).performClick();
                break;
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MerchantActivity.class, next).setup().get();
    }

    private static void pullDown(View view) {
        // One base time, with each move stamped t plus its y, so events are in order and 1.3 s
        // apart end to end.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Twenty moves of 60 px each, from y 60 to 1200, straight down at x 100.
        for (int y = 60; y <= 1200; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The drag is released at y 1200, far enough to fire the pull-to-refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
    }

    @Test
    public void merchantShowsItsHeaderAndProductsAndPullReloadsThem() throws Exception {
        loginAs(newPhone(), "abc12345");
        MerchantActivity merchant = openFromHome("小橙钱包");
        ListView products = (ListView) merchant.findViewById(R.id.activity_merchant_list_view);
        waitFor(() -> products.getChildCount() > 0);
        assertEquals("小橙钱包", ((TextView) merchant.findViewById(R.id.activity_merchant_name)).getText().toString());
        assertEquals("小额短期，随借随还", ((TextView) merchant.findViewById(R.id.activity_merchant_desc)).getText().toString());
        // The merchant has exactly one product row.
        assertEquals(1, products.getChildCount());
        assertEquals("小橙周转", ((TextView) products.getChildAt(0).findViewById(R.id.item_merchant_product_name)).getText().toString());
        assertEquals("500~2000", ((TextView) products.getChildAt(0).findViewById(R.id.item_merchant_amount)).getText().toString());
        products.getChildAt(0).findViewById(R.id.item_merchant_button).performClick();
        Intent apply = shadowOf(merchant).getNextStartedActivity();
        assertEquals(LoanActivity.class.getName(), apply.getComponent().getClassName());
        // The apply intent carries the product as a MerchantOrderInfo extra, with product id 3.
        assertEquals(3, ((MerchantOrderInfo) apply.getSerializableExtra("extra")).getProductId());

        // an order opened meanwhile: the pull reloads the products, whose apply now gives the server's refusal
        server.setOrderStatus(AppliedLoan.draftOrder(3, "1000"), 2);
        // The pull reloads the products after the server has opened an order for product 3 with
        // status 2.
        pullDown(merchant.findViewById(R.id.activity_merchant_pull));
        // The reloaded product reports canOperation "0", meaning applying is no longer allowed.
        waitFor(() -> "0".equals(((MerchantOrderInfo) products.getAdapter().getItem(0)).getCanOperation()));
        products.getChildAt(0).findViewById(R.id.item_merchant_button).performClick();
        // Tapping apply now shows the server's refusal toast instead of starting the loan screen.
        assertEquals("您有一笔借款尚未结清，结清后才能再次申请", ShadowToast.getTextOfLatestToast());
    }
}
