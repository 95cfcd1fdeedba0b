/*
 * Checks the single repay screen for a 1000 loan with a 7-day term, after the test server's clock
 * moves 9 days ahead. Because the term is 7 days, the 9-day move leaves the loan 2 days overdue.
 * The screen reads the order from the cache and shows the server's totals. It opens a breakdown
 * dialog and an overdue-rate dialog, and its two buttons start the payment and extension screens.
 */
package com.mivevan.debit.module.repayment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.module.extension.ExtensionActivity;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.ui.activity.repay.LoanSetup;
import com.mivevan.debit.util.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepaymentSingleActivityTest extends LoanSetup {

    @Test
    public void overdueLoanShowsTheServersFiguresAndLeadsToPayAndExtension() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        // Taken before the clock moves, as today plus the 7-day term; the screen must show this
        // date, not one shifted by the advance.
        String due = LocalDate.now().plusDays(7).toString();
        server.advanceDays(9);
        try {
            // the order row's repay button caches the order before it opens this screen
            CacheManager.getCache().setCurrentOrderId(orderId);
            // No intent is given, so the screen finds the order only through the cache set above.
            RepaymentSingleActivity activity = Robolectric.buildActivity(RepaymentSingleActivity.class).setup().get();
            TextView amount = activity.findViewById(R.id.activity_repayment_single_amount);
            waitFor(() -> amount.getText().length() > 0);

            // 1000 + fee 8.00 + overdue 1008 x 2% x 2 days (40.32)
            assertEquals("1048.32", amount.getText().toString());
            assertEquals("7天", text(activity, R.id.activity_repayment_single_term));
            assertEquals(due, text(activity, R.id.activity_repayment_single_date));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_repayment_single_overdue).getVisibility());
            assertEquals("2天", text(activity, R.id.activity_repayment_single_overdue_day));
            assertEquals("40.32元", text(activity, R.id.activity_repayment_single_overdue_cost));

            activity.findViewById(R.id.activity_repayment_single_tip).performClick();
            String detail = texts(ShadowDialog.getLatestDialog());
            // The breakdown dialog must contain the principal, the fee and the total; the message
            // passed to assertTrue prints the whole text on failure.
            assertTrue(detail, detail.contains("1000.00元") && detail.contains("8.00元") && detail.contains("1048.32元"));

            activity.findViewById(R.id.activity_repayment_single_overdue_tip).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog()).contains("2.00%"));

            // One shadow is kept so both started intents are taken from the same queue, in click
            // order.
            ShadowActivity shadow = shadowOf(activity);
            activity.findViewById(R.id.activity_repayment_single_submit).performClick();
            Intent pay = shadow.getNextStartedActivity();
            assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(orderId, pay.getStringExtra("orderId"));

            View extension = activity.findViewById(R.id.activity_repayment_single_extension);
            assertEquals(View.VISIBLE, extension.getVisibility());
            extension.performClick();
            assertEquals(ExtensionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Moves the clock back even if an assertion fails, so later tests run on the unshifted
            // server date.
            server.advanceDays(-9);
        }
    }
}
