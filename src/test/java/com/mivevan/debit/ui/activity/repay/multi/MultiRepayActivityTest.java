/*
 * Moves the server clock 32 days past signing a three-period installment loan and checks the
 * installment repay screen. It must show the overdue total, principal, late fee, the loan window
 * and one row per period. The test then opens the details and overdue-rate dialogs and checks that
 * repay starts PaymentActivity with payType 1 for this order. It also checks that the installment
 * record screen lists three periods with the first one unpaid. The clock shift is undone in
 * finally, so later tests share an unshifted server.
 */
package com.mivevan.debit.ui.activity.repay.multi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.ui.activity.loan.pay.PaymentActivity;
import com.mivevan.debit.ui.activity.record.multi.MultiRecordActivity;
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

public class MultiRepayActivityTest extends LoanSetup {

    @Test
    public void overdueInstallmentLoanShowsItsFiguresDetailsAndInstallmentRecords() throws Exception {
        String orderId = signedLoan(MULTI, "3000");
        // Taken before the server clock moves; the loan window shown must run from this day to 90
        // days after it.
        LocalDate today = LocalDate.now();
        // With the 90-day term split into three periods of 30 days, 32 days leaves the first
        // period 2 days overdue, which gives the 21.20 late fee below.
        server.advanceDays(32);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiRepayActivity.class).putExtra("orderId", orderId);
            MultiRepayActivity activity = Robolectric.buildActivity(MultiRepayActivity.class, intent).setup().get();
            TextView needPay = activity.findViewById(R.id.text_need_pay);
            waitFor(() -> needPay.getText().length() > 0);

            // 3 x (1000 + fee 60.00), the first 2 days late: 1060 x 1% x 2 = 21.20
            assertEquals("3201.20", needPay.getText().toString());
            assertEquals("3000.00", text(activity, R.id.text_source_money));
            assertEquals("21.20", text(activity, R.id.text_out_fee));
            String limit = text(activity, R.id.text_borrow_limit_time);
            assertTrue(limit, limit.contains(today.toString()) && limit.contains(today.plusDays(90).toString()));
            // One adapter item per period, so three for this product.
            assertEquals(3, ((RecyclerView) activity.findViewById(R.id.view_datas)).getAdapter().getItemCount());

            activity.findViewById(R.id.btn_details).performClick();
            String details = texts(ShadowDialog.getLatestDialog());
            // The details dialog repeats the principal, the overdue total and the late fee shown
            // on the screen.
            assertTrue(details, details.contains("3000.00") && details.contains("3201.20") && details.contains("21.20"));

            activity.findViewById(R.id.btn_yuqi).performClick();
            // The rate dialog fills in after a server call; 1.00% per day is the rate behind 1060
            // x 1% x 2 = 21.20.
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog()).contains("1.00%"));

            ShadowActivity shadow = shadowOf(activity);
            activity.findViewById(R.id.btn_repay).performClick();
            Intent pay = shadow.getNextStartedActivity();
            assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(orderId, pay.getStringExtra("orderId"));
            // payType 1 matches the value the record tests pass to the withhold API for an
            // ordinary repayment.
            assertEquals(1, pay.getIntExtra("payType", 0));

            activity.findViewById(R.id.btn_multi_record).performClick();
            Intent recordIntent = shadow.getNextStartedActivity();
            MultiRecordActivity records = Robolectric.buildActivity(MultiRecordActivity.class, recordIntent).setup().get();
            RecyclerView list = records.findViewById(R.id.view_datas);
            // Both conditions are needed: the adapter can hold three items before any row is laid
            // out, and getChildAt(0) would then return null.
            waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
            TextView first = list.getChildAt(0).findViewById(R.id.text_status);
            // The first period is the overdue one and has no payment, so it carries the not-repaid
            // label.
            assertEquals(records.getString(R.string.loan_record_not_repay), first.getText().toString());
        } finally {
            // Runs even when an assertion fails, so the 32-day shift never leaks into other tests.
            server.advanceDays(-32);
        }
    }
}
