/*
 * Checks the loan application screen for a freshly logged-in user. The first test moves the amount
 * slider, picks a purpose, applies, and reads the draft order back from the server. The second
 * moves an earlier draft order to another status, applies again, and follows the refusal toast to
 * the home screen.
 */
package com.mivevan.debit.module.loan;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoanActivityTest extends AppTest {

    @Test
    public void applyWithTheChosenAmountAndPurposeMakesADraftAndOpensTheAuthList() throws Exception {
        loginAs(newPhone(), "abc12345");
        LoanActivity loan = AppliedLoan.open(1);
        TextView amount = (TextView) loan.findViewById(R.id.activity_loan_amount);
        // Product 1 opens at 3000. Moving the slider to progress 10 shows 1500, and that figure,
        // not the default, is what the draft order stores.
        assertEquals("3000", amount.getText().toString());
        ((SeekBar) loan.findViewById(R.id.activity_loan_seek)).setProgress(10);
        assertEquals("1500", amount.getText().toString());
        RadioGroup purposes = (RadioGroup) loan.findViewById(R.id.activity_loan_for);
        // The third purpose button (child index 2) is the one that ends up as placeId 3 in the
        // order.
        purposes.getChildAt(2).performClick();
        loan.findViewById(R.id.activity_loan_apply).performClick();

        waitFor(() -> shadowOf(loan).peekNextStartedActivity() != null);
        assertEquals(AuthListActivity.class.getName(), shadowOf(loan).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = AppliedLoan.lastOrder();
        assertEquals(1, order.getInt("indexStatus"));
        assertEquals("1500.00", order.getString("borrowAmount"));
        assertEquals(3, order.getInt("placeId"));
    }

    @Test
    public void applyWithAnOpenOrderShowsTheRefusalAndGoesHome() throws Exception {
        loginAs(newPhone(), "abc12345");
        LoanActivity loan = AppliedLoan.open(3);
        // draftOrder makes a separate product-1 order of 1000, and the server moves it to status
        // 2; the product-3 apply below is then refused.
        server.setOrderStatus(AppliedLoan.draftOrder(1, "1000"), 2);
        loan.findViewById(R.id.activity_loan_apply).performClick();

        waitFor(() -> "您有一笔借款尚未结清，请勿重复申请".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Runs main-looper tasks due within the next second, so the move to the home screen after
        // the toast has started before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent home = shadowOf(loan).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("goLoan", home.getStringExtra("intentType"));
    }
}
