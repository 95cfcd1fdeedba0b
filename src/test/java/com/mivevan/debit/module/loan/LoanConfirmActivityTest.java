/*
 * Covers the money-taking screen for approved orders, reached from the orders tab that OrderTest
 * opens. takeMoney taps the newest row's submit button and returns the built screen once its
 * amount is shown. For an installment loan, signing runs through the agreement check, an
 * arbitration notice, and a voice-code dialog whose code is read from the test server. For a user
 * who marked the notice as read beforehand, a single loan is signed straight after the agreement
 * check. Both paths end on the loan state screen.
 */
package com.mivevan.debit.module.loan;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.home.order.OrderTest;
import com.mivevan.debit.widget.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoanConfirmActivityTest extends OrderTest {

    /** Taps "take money" on the newest order of the orders tab and opens the screen it starts. */
    private static LoanConfirmActivity takeMoney() {
        HomeActivity home = openOrders();
        // The order list fills after a load, so row 0 is only tapped once the adapter has rows.
        waitFor(() -> rows(home).getCount() > 0);
        row(home, 0).findViewById(R.id.btn_submit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoanConfirmActivity.class.getName(), next.getComponent().getClassName());
        LoanConfirmActivity confirm = Robolectric.buildActivity(LoanConfirmActivity.class, next).setup().get();
        TextView amount = (TextView) confirm.findViewById(R.id.activity_loan_confirm_amount);
        // The confirm details count as loaded once the amount view has text.
        waitFor(() -> amount.length() > 0);
        return confirm;
    }

    @Test
    public void installmentLoanIsSignedWithTheArbitrationNoticeAndTheVoiceCode() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // Creates an approved 3000 order for product 2, whose confirm screen lists 3 installments
        // below.
        approvedOrder(phone, 2, "3000");
        LoanConfirmActivity confirm = takeMoney();
        assertEquals("3000.00元", ((TextView) confirm.findViewById(R.id.activity_loan_confirm_amount)).getText().toString());
        assertEquals(3, ((ListView) confirm.findViewById(R.id.activity_loan_confirm_multi_list)).getAdapter().getCount());

        confirm.findViewById(R.id.activity_loan_confirm_take_money).performClick();
        // With the agreement unchecked, the tap only shows the need-to-agree string as a toast.
        waitFor(() -> confirm.getString(R.string.string_need_agree_service).equals(ShadowToast.getTextOfLatestToast()));

        ((CheckBox) confirm.findViewById(R.id.activity_loan_confirm_agree)).setChecked(true);
        confirm.findViewById(R.id.activity_loan_confirm_take_money).performClick();
        // With the box checked, the tap shows the arbitration notice first. Confirming it leads to
        // the voice-code dialog, which the wait detects by its send button.
        CommonDialog notice = shownDialog();
        notice.findViewById(R.id.layout_dialog_multi_content_confirm).performClick();
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.layout_dialog_voice_send) != null);

        CommonDialog voice = shownDialog();
        voice.findViewById(R.id.layout_dialog_voice_send).performClick();
        // Sending asks the server for a code, and the test reads that same code back from the
        // server instead of a phone.
        waitFor(() -> server.lastVoiceCode(phone) != null);
        ((EditText) voice.findViewById(R.id.layout_dialog_voice_code_et)).setText(server.lastVoiceCode(phone));
        voice.findViewById(R.id.layout_dialog_voice_confirm).performClick();
        waitFor(() -> confirm.isFinishing());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(LoanStateActivity.class.getName(), next.getComponent().getClassName());
        // After signing, the server reports the order with indexStatus 9.
        assertEquals(9, AppliedLoan.lastOrder().getInt("indexStatus"));

        LoanStateActivity state = Robolectric.buildActivity(LoanStateActivity.class, next).setup().get();
        state.findViewById(R.id.activity_loan_state_back).performClick();
        Intent home = shadowOf(state).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The state screen's back button returns home with the GO_LOAN intent type.
        assertEquals(HomeActivity.GO_LOAN, home.getStringExtra(HomeActivity.INTENT_TYPE));
    }

    @Test
    public void singleLoanOfAUserWhoReadTheNoticeIsSignedAtOnce() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // Marks the arbitration notice as read before the order exists, so the later tap signs at
        // once, with no notice or voice-code dialog.
        ok("/v3/app/order/a52/appCheckLogin/clickArbitration.do");
        approvedOrder(phone, 1, "1000");
        LoanConfirmActivity confirm = takeMoney();
        assertEquals("1010.00元", ((TextView) confirm.findViewById(R.id.activity_loan_confirm_repay_amount)).getText().toString());

        TextView tip = (TextView) confirm.findViewById(R.id.activity_loan_confirm_tip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        waitFor(() -> shownDialog() != null);
        TextView notice = (TextView) shownDialog().findViewById(R.id.layout_dialog_multi_content_content);
        assertEquals("逾期后每日将按借款本金的1.50%收取逾期费用，逾期还将影响您的个人信用，请按时还款。", notice.getText().toString());
        shownDialog().findViewById(R.id.layout_dialog_multi_content_confirm).performClick();

        ((CheckBox) confirm.findViewById(R.id.activity_loan_confirm_agree)).setChecked(true);
        confirm.findViewById(R.id.activity_loan_confirm_take_money).performClick();
        // Here the screen finishes right after the tap, without the dialogs the installment test
        // had to pass.
        waitFor(() -> confirm.isFinishing());
        assertEquals(LoanStateActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }
}
