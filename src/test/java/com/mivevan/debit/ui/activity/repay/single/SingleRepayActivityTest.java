/*
 * Signs a 7-day single-period loan, moves the server clock 10 days and makes a partial repayment
 * of 100. The repay screen's overdue figures are then checked against the server's charges. The
 * test follows each exit in turn: the overdue-rate dialog, the repayment records, PaymentActivity
 * and ExtensionActivity. The last of these also finishes the repay screen. The clock shift is
 * undone in finally.
 */
package com.mivevan.debit.ui.activity.repay.single;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.module.extension.ExtensionActivity;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.ui.activity.record.repay.RepayRecordActivity;
import com.mivevan.debit.ui.activity.repay.LoanSetup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SingleRepayActivityTest extends LoanSetup {

    @Test
    public void overdueLoanShowsTheServersFiguresAndLeadsToPayRecordsAndExtension() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        // The due date is signing day plus the product's 7 days, computed before the server clock
        // moves.
        String due = LocalDate.now().plusDays(7).toString();
        // 10 days after signing is 3 days past the 7-day due date, which gives the 3 overdue days
        // checked below.
        server.advanceDays(10);
        try {
            // Made after the shift, so the 100 is taken off a debt that already carries 3 days of
            // overdue charges.
            ok("/v3/app/pay/appCheckLogin/withhold", "orderId", orderId, "payType", "1", "payMoney", "100");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleRepayActivity.class).putExtra("orderId", orderId);
            SingleRepayActivity activity = Robolectric.buildActivity(SingleRepayActivity.class, intent).setup().get();
            TextView needPay = activity.findViewById(R.id.text_need_pay);
            waitFor(() -> needPay.getText().length() > 0);

            // 1000 + fee 8.00 + overdue 1008 x 2% x 3 days (60.48) - repaid 100
            assertEquals("968.48元", needPay.getText().toString());
            assertEquals("1000.00", text(activity, R.id.text_source_money));
            assertEquals(due, text(activity, R.id.text_repay_time));
            // Visible because the loan is past due; it holds the overdue days and fee checked
            // next.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.container_overdue).getVisibility());
            assertEquals("3天", text(activity, R.id.text_overdue_day));
            assertEquals("60.48元", text(activity, R.id.text_out_fee));

            activity.findViewById(R.id.btn_yuqi).performClick();
            // No dialog may exist yet when the wait starts, hence the null check; 2.0% is the
            // daily rate behind 1008 x 2% x 3 = 60.48.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog()).contains("2.0%"));

            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // right after that click, in order.
            ShadowActivity shadow = shadowOf(activity);
            activity.findViewById(R.id.container_repay_record).performClick();
            Intent records = shadow.getNextStartedActivity();
            assertEquals(RepayRecordActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(orderId, records.getStringExtra("orderId"));

            activity.findViewById(R.id.btn_repay).performClick();
            Intent pay = shadow.getNextStartedActivity();
            assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(orderId, pay.getStringExtra("orderId"));

            activity.findViewById(R.id.btn_extension).performClick();
            // The extension screen starts only after an asynchronous step; peeking does not remove
            // the intent, so the get that follows still returns it.
            waitFor(() -> shadow.peekNextStartedActivity() != null);
            assertEquals(ExtensionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            // Moving on to the extension also closes the repay screen.
            assertTrue(activity.isFinishing());
        } finally {
            server.advanceDays(-10);
        }
    }
}
