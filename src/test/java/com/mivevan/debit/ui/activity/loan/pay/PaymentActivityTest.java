/*
 * Covers the repayment screen of a signed 1000 loan, through Alipay and through the bank card.
 * open builds the screen for an order id and waits until the total shows. installAlipay makes the
 * package manager report the Alipay app, and payByAlipay confirms the notice dialog. pay enters an
 * amount, taps the bank card button, keeps the started intent in lastRequest and builds the result
 * screen from it. The tests check the amount limits, the order status afterwards and the amount
 * left once the result screen returns.
 */
package com.mivevan.debit.ui.activity.loan.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.ui.activity.repay.LoanSetup;
import com.mivevan.debit.ui.activity.repay.result.RepayResultActivity;
import com.mivevan.debit.ui.activity.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentActivityTest extends LoanSetup {

    /**
     * Set by pay to the intent that started the result screen, so the same intent can later be
     * handed back with receiveResult.
     */
    private static Intent lastRequest;

    private static PaymentActivity open(String orderId) {
        // The order id goes in as the "orderId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("orderId", orderId);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.text_total);
        // The total text is filled by a server load, so an empty total means the screen is not
        // ready yet.
        waitFor(() -> total.getText().length() > 0);
        return activity;
    }

    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        // Only the package name is set, which is enough for the package manager to list the app as
        // installed.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** Confirms the Alipay notice dialog the Alipay button opens. */
    private static void payByAlipay(PaymentActivity activity) {
        activity.findViewById(R.id.btn_ali_pay).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice has a single confirm button, and clicking it goes on with the Alipay payment.
        notice.findViewById(R.id.layout_dialog_single_confirm).performClick();
    }

    /** Types the amount, taps the bank card button and returns the result screen it opens. */
    private static RepayResultActivity pay(PaymentActivity payment, String amount) {
        ((EditText) payment.findViewById(R.id.text_pay_money)).setText(amount);
        payment.findViewById(R.id.btn_bank_pay).performClick();
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        // The started intent is both kept for receiveResult and used to build the result screen.
        Intent result = lastRequest = shadowOf(payment).getNextStartedActivity();
        assertEquals(RepayResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(RepayResultActivity.class, result).setup().get();
    }

    @Test
    public void repaysTheWholeLoanByAlipay() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        installAlipay();
        PaymentActivity payment = open(orderId);
        EditText money = payment.findViewById(R.id.text_pay_money);
        // The amount field starts filled with the full amount due, 1008.00 for this loan.
        assertEquals("1008.00", money.getText().toString());
        payByAlipay(payment);
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent page = shadowOf(payment).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web);
        String url = shadowOf(view).getLastLoadedUrl();
        // The page's form posts back to its own address with the app's session, then its script
        // calls the app's bridge.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Cookie", Global.getCookie()).post(new FormBody.Builder().build()).build()).execute()) {
            // Posting with the app's session cookie gives the page's success text for the full
            // 1008.00.
            assertTrue(response.body().string().contains("支付成功：1008.00元"));
        }
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // The bridge method is found by reflection and made accessible, so it can be called
        // whatever class the bridge object has.
        Method repaySuccess = bridge.getClass().getMethod("repaySuccess");
        repaySuccess.setAccessible(true);
        // Calling repaySuccess stands in for the page's script.
        repaySuccess.invoke(bridge);
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Success leads back to the home screen with intentType "goLoan".
        assertEquals("goLoan", home.getStringExtra("intentType"));

        // Paying the whole amount moves the order to index status 6.
        assertEquals(6, orderRow(orderId).getInt("indexStatus"));
    }

    @Test
    public void alipayNeedsTheAlipayAppAndAnAmountOfTwoDecimalsAtMost() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        PaymentActivity payment = open(orderId);
        payByAlipay(payment);
        String noAlipay = payment.getString(R.string.payment_text_check_alipay_failed);
        waitFor(() -> noAlipay.equals(ShadowToast.getTextOfLatestToast()));
        // Without the Alipay app, the check-failed toast shows and nothing starts.
        assertNull(shadowOf(payment).getNextStartedActivity());

        installAlipay();
        // A fresh screen is opened after the install.
        PaymentActivity again = open(orderId);
        ((EditText) again.findViewById(R.id.text_pay_money)).setText("12.345");
        payByAlipay(again);
        String badAmount = again.getString(R.string.payment_notice_input_error);
        // Three decimals, as in 12.345, are refused with the input-error toast.
        waitFor(() -> badAmount.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void repaysPartByBankCardAndTheScreenShowsWhatIsLeft() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        PaymentActivity payment = open(orderId);
        assertEquals("1008.00", text(payment, R.id.text_total));
        // The bank line shows the bank name with the card's last four digits.
        assertEquals("中国工商银行 (3445)", text(payment, R.id.text_bank_info));

        RepayResultActivity result = pay(payment, "300.50");
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_container).getVisibility());
        assertEquals("中国工商银行 (3445)", text(result, R.id.text_bank_info));
        assertEquals("300.50元", text(result, R.id.text_money));
        // A part payment moves the order to index status 9, against 6 for paying in full.
        assertEquals(9, orderRow(orderId).getInt("indexStatus"));

        // back from the result screen the payment screen shows what is left
        shadowOf(payment).receiveResult(lastRequest, Activity.RESULT_CANCELED, null);
        // What is left reloads: 1008.00 minus 300.50 gives 707.50.
        waitFor(() -> text(payment, R.id.text_total).equals("707.50"));
    }

    @Test
    public void amountAboveWhatIsLeftOrWithThreeDecimalsIsRefusedAndAServerRefusalShowsTheFailure() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        // This screen is opened first and keeps the full 1008.00 due, even after the loan is paid
        // off elsewhere.
        PaymentActivity stale = open(orderId);
        PaymentActivity payment = open(orderId);
        EditText money = payment.findViewById(R.id.text_pay_money);
        money.setText(".");
        // A lone dot is kept as typed.
        assertEquals(".", money.getText().toString());
        money.setText("2000");
        // An amount above what is left is cut to it: 2000 becomes 1008.
        assertEquals("1008", money.getText().toString());

        // Three decimals are refused by the bank card button too, and nothing starts.
        money.setText("100.555");
        payment.findViewById(R.id.btn_bank_pay).performClick();
        waitFor(() -> payment.getString(R.string.payment_notice_input_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(payment).getNextStartedActivity());

        // the loan is paid off elsewhere meanwhile: the server refuses the withhold
        ok("/v3/app/pay/appCheckLogin/withhold", "orderId", orderId, "payType", "1", "payMoney", "1008.00");
        // The stale screen still offers 1008.00, which the server now refuses.
        RepayResultActivity result = pay(stale, "1008.00");
        assertEquals(View.VISIBLE, result.findViewById(R.id.fail_container).getVisibility());
        // The failure screen shows its own button for paying another way, with the Alipay button's
        // text.
        assertEquals(result.getString(R.string.payment_btn_ali_pay), text(result, R.id.btn_go_other_pay));
    }
}
