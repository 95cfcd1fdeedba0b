/*
 * Checks the extension records of a single-period loan. One extension is paid through the withhold
 * API, after which the repay screen must hide the extend button and show the record entry. The
 * record screen must then list exactly one row carrying the extension fee.
 */
package com.mivevan.debit.ui.activity.record.delay;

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

public class DelayRecordActivityTest extends LoanSetup {

    @Test
    public void listsTheExtensionsOfTheOrder() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        // payType "2" is the withhold call that uses up the extension here; the repayment tests
        // use payType "1".
        ok("/v3/app/pay/appCheckLogin/withhold", "orderId", orderId, "payType", "2", "terminalType", "1");
        SingleRepayActivity repay = openSingleRepay(orderId);
        // The product allows one extension: it is used, so the entry to extend again is gone.
        assertEquals(View.GONE, repay.findViewById(R.id.btn_extension).getVisibility());
        View entry = repay.findViewById(R.id.container_delay_record);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent next = shadowOf(repay).getNextStartedActivity();
        assertEquals(DelayRecordActivity.class.getName(), next.getComponent().getClassName());

        DelayRecordActivity records = Robolectric.buildActivity(DelayRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.view_datas);
        // Rows appear only after the records load asynchronously; exactly one child means the
        // single extension made above.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("第1次展期", ((TextView) row.findViewById(R.id.text_num)).getText().toString());
        // 8.00 is the same fee a 1000 loan of this product carries in SingleRepayActivityTest.
        assertEquals("展期费用：8.00元", ((TextView) row.findViewById(R.id.text_fee)).getText().toString());
    }
}
