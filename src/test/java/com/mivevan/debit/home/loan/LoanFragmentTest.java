/*
 * Drives the home screen's default loan tab. It waits for the product list and notice marquee to
 * fill from the server and checks that a logged-out tap asks for a login. It then logs in and
 * reloads the tab with a simulated pull-down. Finally it checks that unread notices mark the
 * action-bar button and that a product tap opens the loan screen with the product row as "extra".
 */
package com.mivevan.debit.home.loan;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.R;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.module.loan.LoanActivity;
import com.mivevan.debit.ui.activity.login.LoginActivity;
import com.mivevan.debit.widget.MarqueeVerticalTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LoanFragmentTest extends AppTest {

    @Test
    public void loanTabShowsProductsAndNoticesAndOpensTheLoanWhenLoggedIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = home.getSupportFragmentManager().findFragmentById(R.id.activity_home_content).getView();
        ListView products = tab.findViewById(R.id.fragment_loan_single_recycler);
        MarqueeVerticalTextView notices = tab.findViewById(R.id.fragment_loan_marquee);
        View unread = home.findViewById(R.id.action_bar_common_right);
        // Both views are filled by server replies that answer off the main thread, so waitFor
        // keeps idling the looper until rows exist in each.
        waitFor(() -> products.getChildCount() > 0 && notices.getChildCount() > 0);
        assertFalse(unread.isSelected());

        // logged out, a product's button asks for a login
        products.getChildAt(0).findViewById(R.id.layout_home_loan_item_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // logged in (the notices are unread for a new user), pulling down reloads the tab
        loginAs(newPhone(), "abc123");
        // The tab was loaded while logged out, so the new session reaches it only through this
        // reload.
        pullDown(tab.findViewById(R.id.fragment_loan));
        waitFor(unread::isSelected);

        products.getChildAt(0).findViewById(R.id.layout_home_loan_item_button).performClick();
        Intent loan = shadowOf(home).getNextStartedActivity();
        assertEquals(LoanActivity.class.getName(), loan.getComponent().getClassName());
        assertNotNull((MerchantOrderInfo) loan.getSerializableExtra("extra"));
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at y = 10 and moves in 60 px steps at y = 40, 100, ..., 1000, each
        // stamped y ms after the down. It lifts at y = 1000 after 1100 ms, a drag of 990 px.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
    }
}
