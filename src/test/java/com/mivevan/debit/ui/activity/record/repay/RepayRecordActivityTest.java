/*
 * Checks the repayment record screen. A partial repayment of 300 is made through the withhold API
 * on a new single-period loan. The record entry on the repay screen must then start
 * RepayRecordActivity, whose total and single row both show the 300.
 */
package com.mivevan.debit.ui.activity.record.repay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.ui.activity.repay.LoanSetup;
import com.mivevan.debit.ui.activity.repay.single.SingleRepayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RepayRecordActivityTest extends LoanSetup {

    @Test
    public void listsTheRepaymentsOfTheOrder() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        // payType "1" with payMoney repays only part of the 1000 principal plus fee, so the order
        // stays open and its record entry stays visible.
        ok("/v3/app/pay/appCheckLogin/withhold", "orderId", orderId, "payType", "1", "payMoney", "300");
        SingleRepayActivity repay = openSingleRepay(orderId);
        View entry = repay.findViewById(R.id.container_repay_record);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent next = shadowOf(repay).getNextStartedActivity();
        assertEquals(RepayRecordActivity.class.getName(), next.getComponent().getClassName());

        RepayRecordActivity records = Robolectric.buildActivity(RepayRecordActivity.class, next).setup().get();
        TextView total = records.findViewById(R.id.text_need_repay_money);
        // The total is filled in after the records load; asserting before that would read the
        // empty initial text.
        waitFor(() -> total.getText().length() > 0);
        assertEquals("300.00元", total.getText().toString());
        RecyclerView list = records.findViewById(R.id.view_datas);
        waitFor(() -> list.getChildCount() == 1);
        // The row shows the bare amount, while the total above carries the currency suffix.
        assertEquals("300.00", ((TextView) list.getChildAt(0).findViewById(R.id.text_repay_amount)).getText().toString());
    }
}
