package com.mivevan.debit.ui.activity.loan.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevan.debit.R;
import com.mivevan.debit.ui.activity.repay.LoanSetup;
import com.mivevan.debit.ui.activity.repay.result.RepayResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Repaying by bank card (withhold); PaymentActivityTest covers Alipay. */
public class PaymentActivityBankCardTest extends LoanSetup {

    private static Intent lastRequest;

    private static PaymentActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("orderId", orderId);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        TextView left = activity.findViewById(R.id.text_total);
        waitFor(() -> left.getText().length() > 0);
        return activity;
    }

    /** Types the amount, taps the bank card button and returns the result screen it opens. */
    private static RepayResultActivity pay(PaymentActivity payment, String amount) {
        ((EditText) payment.findViewById(R.id.text_pay_money)).setText(amount);
        payment.findViewById(R.id.btn_bank_pay).performClick();
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent result = lastRequest = shadowOf(payment).getNextStartedActivity();
        assertEquals(RepayResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(RepayResultActivity.class, result).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void repaysPartThenAllByBankCardAndTheOrderEnds() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        PaymentActivity payment = open(orderId);
        assertEquals("1008.00", text(payment, R.id.text_total));
        assertEquals("中国工商银行 (3445)", text(payment, R.id.text_bank_info));

        RepayResultActivity result = pay(payment, "300.50");
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_container).getVisibility());
        assertEquals("中国工商银行 (3445)", text(result, R.id.text_bank_info));
        assertEquals("300.50元", text(result, R.id.text_money));
        assertEquals(9, orderRow(orderId).getInt("indexStatus"));

        // back from the result screen the payment screen shows what is left
        shadowOf(payment).receiveResult(lastRequest, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(payment, R.id.text_total).equals("707.50"));

        result = pay(open(orderId), "707.50");
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_container).getVisibility());
        assertEquals(6, orderRow(orderId).getInt("indexStatus"));
    }

    @Test
    public void amountAboveWhatIsLeftOrWithThreeDecimalsIsRefusedAndAServerRefusalShowsTheFailure() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        PaymentActivity stale = open(orderId);
        PaymentActivity payment = open(orderId);
        EditText money = payment.findViewById(R.id.text_pay_money);
        money.setText(".");
        assertEquals(".", money.getText().toString());
        money.setText("2000");
        assertEquals("1008", money.getText().toString());

        money.setText("100.555");
        payment.findViewById(R.id.btn_bank_pay).performClick();
        waitFor(() -> payment.getString(R.string.payment_notice_input_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(payment).getNextStartedActivity());

        // the loan is paid off elsewhere meanwhile: the server refuses the withhold
        api("/v3/app/pay/appCheckLogin/withhold", "orderId", orderId, "payType", "1", "payMoney", "1008.00");
        RepayResultActivity result = pay(stale, "1008.00");
        assertEquals(View.VISIBLE, result.findViewById(R.id.fail_container).getVisibility());
        assertEquals(result.getString(R.string.payment_btn_ali_pay), text(result, R.id.btn_go_other_pay));
    }
}
