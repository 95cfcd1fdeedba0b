/*
 * Checks the installment repay screen for a 3000 loan in three installments, after the test
 * server's clock moves 31 days ahead. The screen reads its order from the cache, then loads the
 * totals, a per-installment list, and an extension tip whose span opens a dialog with the overdue
 * rate. Its submit button starts the payment screen with the order id and pay type 1.
 */
package com.mivevan.debit.module.repayment;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.ui.activity.repay.LoanSetup;
import com.mivevan.debit.util.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RepaymentMultiActivityTest extends LoanSetup {

    @Test
    public void overdueInstallmentLoanShowsItsFiguresAndInstallments() throws Exception {
        String orderId = signedLoan(MULTI, "3000");
        server.advanceDays(31);
        try {
            // the order row's repay button caches the order before it opens this screen
            CacheManager.getCache().setCurrentOrderId(orderId);
            // Built with no intent, so the order id comes only from the cache; setting it first is
            // required.
            RepaymentMultiActivity activity = Robolectric.buildActivity(RepaymentMultiActivity.class).setup().get();
            TextView amount = activity.findViewById(R.id.activity_repayment_multi_amount);
            // The figures arrive after a server call, and the amount having text marks them
            // loaded.
            waitFor(() -> amount.getText().length() > 0);

            // 3 x (1000 + fee 60.00), the first 1 day late: 1060 x 1% = 10.60
            assertEquals("3190.60元", amount.getText().toString());
            assertEquals("本金：3000.00", text(activity, R.id.activity_repayment_multi_original_amount));
            assertEquals("逾期费用：10.60", text(activity, R.id.activity_repayment_multi_overdue_cost));
            ListView installments = activity.findViewById(R.id.activity_repayment_multi_list_view);
            assertEquals(3, installments.getAdapter().getCount());

            TextView tip = activity.findViewById(R.id.activity_repayment_multi_extension);
            Spanned spanned = (Spanned) tip.getText();
            // The tip's first clickable span is invoked directly to open the rate dialog.
            spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(tip);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog()).contains("1.00%"));

            activity.findViewById(R.id.activity_repayment_multi_submit).performClick();
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(orderId, pay.getStringExtra("orderId"));
            assertEquals(1, pay.getIntExtra("payType", 0));
        } finally {
            // Moves the clock back even if an assertion fails, so later tests run on the unshifted
            // server date.
            server.advanceDays(-31);
        }
    }
}
