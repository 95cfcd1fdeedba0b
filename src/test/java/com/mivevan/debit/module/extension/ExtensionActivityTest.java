/*
 * Tests the loan-extension screen for a signed single-term loan of 1000 that LoanSetup prepares.
 * openExtension reaches the screen through the single repay screen's extension button. dueDate
 * reads the order's repay date from the server, so a test can compare the date before and after
 * paying. Paying by bank card needs the agreement box checked and leads to the state screen.
 * Paying online goes through a WebView page whose form is posted directly with the app's session
 * cookie, after which the page's JavaScript bridge is called by hand. The last test opens the two
 * fee notices and checks their text.
 */
package com.mivevan.debit.module.extension;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.module.webview.WebViewActivity;
import com.mivevan.debit.ui.activity.repay.LoanSetup;
import com.mivevan.debit.ui.activity.repay.single.SingleRepayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExtensionActivityTest extends LoanSetup {

    private static LocalDate dueDate(String orderId) throws Exception {
        // LocalDate.parse accepts only the ISO yyyy-MM-dd form, so any other repayTime format from
        // the server throws here.
        return LocalDate.parse(ok("/v3/app/payment/appCheckLogin/getSinglePayment", "orderId", orderId)
                .getJSONObject("result").getString("repayTime"));
    }

    /** Opens the single repay screen of the order (as a tap on its row does) and its extension button. */
    private static ExtensionActivity openExtension(String orderId) {
        SingleRepayActivity repay = openSingleRepay(orderId);
        repay.findViewById(R.id.btn_extension).performClick();
        // The wait only peeks, which leaves the intent queued for getNextStartedActivity to take
        // next.
        waitFor(() -> shadowOf(repay).peekNextStartedActivity() != null);
        Intent next = shadowOf(repay).getNextStartedActivity();
        assertEquals(ExtensionActivity.class.getName(), next.getComponent().getClassName());
        ExtensionActivity extension = Robolectric.buildActivity(ExtensionActivity.class, next).setup().get();
        TextView cost = extension.findViewById(R.id.activity_extension_cost);
        // The cost view is filled once the extension quote has loaded. Returning only after it has
        // text lets callers read the day, date and cost at once.
        waitFor(() -> cost.getText().length() > 0);
        return extension;
    }

    /**
     * Waits for the state screen to be started, and checks that its intent carries the SUCCESS
     * extra, whose key and value are both ExtensionStateActivity.SUCCESS.
     */
    private static Intent stateScreen(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent state = shadowOf(from).getNextStartedActivity();
        assertEquals(ExtensionStateActivity.class.getName(), state.getComponent().getClassName());
        assertEquals(ExtensionStateActivity.SUCCESS, state.getStringExtra(ExtensionStateActivity.SUCCESS));
        return state;
    }

    @Test
    public void extendsTheLoanByBankCardOnceTheAgreementIsChecked() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        LocalDate due = dueDate(orderId);
        ExtensionActivity extension = openExtension(orderId);
        assertEquals("7天", ((TextView) extension.findViewById(R.id.activity_extension_day)).getText().toString());
        assertEquals(due.plusDays(7).toString(), ((TextView) extension.findViewById(R.id.activity_extension_date)).getText().toString());
        assertEquals("8.00元", ((TextView) extension.findViewById(R.id.activity_extension_cost)).getText().toString());

        extension.findViewById(R.id.activity_extension_bank_pay).performClick();
        assertEquals(extension.getString(R.string.string_need_agree_service), ShadowToast.getTextOfLatestToast());
        // Without the agreement the tap only shows a toast; the null result shows no payment or
        // state screen was started.
        assertNull(shadowOf(extension).getNextStartedActivity());

        ((CheckBox) extension.findViewById(R.id.activity_extension_agree)).setChecked(true);
        extension.findViewById(R.id.activity_extension_bank_pay).performClick();
        Intent state = stateScreen(extension);
        assertEquals(due.plusDays(7).toString(), state.getStringExtra("date"));
        // The server's due date has moved by the same 7 days as the date handed to the state
        // screen.
        assertEquals(due.plusDays(7), dueDate(orderId));
        ExtensionStateActivity done = Robolectric.buildActivity(ExtensionStateActivity.class, state).setup().get();
        assertEquals(done.getString(R.string.string_extension_state_tip),
                ((TextView) done.findViewById(R.id.activity_extension_state_detail)).getText().toString());
    }

    @Test
    public void extendsTheLoanByAlipayThroughItsPage() throws Exception {
        String orderId = signedLoan(SINGLE, "1000");
        LocalDate due = dueDate(orderId);
        ExtensionActivity extension = openExtension(orderId);
        ((CheckBox) extension.findViewById(R.id.activity_extension_agree)).setChecked(true);
        extension.findViewById(R.id.activity_extension_zhifu_pay).performClick();
        // The first tap shows a tip dialog; only its single confirm button starts the payment
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_single_confirm).performClick();
        Intent pageIntent = shadowOf(extension).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pageIntent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        WebView view = page.findViewById(R.id.activity_web_view_content);
        // Robolectric's WebView only records loaded URLs, so the client's page-start callback is
        // fired by hand with that URL.
        shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
        // The page's form posts back to its own address with the app's session, then its script
        // calls the app's bridge.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl())
                .header("Cookie", Global.getCookie()).post(new FormBody.Builder().build()).build()).execute()) {
            // The reply is read as text and must report a completed payment of 8.00, the same cost
            // the extension screen quoted.
            assertTrue(response.body().string().contains("支付成功：8.00元"));
        }
        ((WebViewActivity) shadowOf(view).getJavascriptInterface("android")).signSuccess();
        // The bridge object registered under "android" is the page activity itself, and
        // signSuccess sets RESULT_OK on it.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Robolectric does not route the page's result between separately built activities, so it
        // is delivered to the extension screen here, which then starts the state screen.
        shadowOf(extension).receiveResult(pageIntent, Activity.RESULT_OK, null);
        stateScreen(extension);
        assertEquals(due.plusDays(7), dueDate(orderId));
    }

    @Test
    public void feeNoticesShowTheProductsRules() throws Exception {
        ExtensionActivity extension = openExtension(signedLoan(SINGLE, "1000"));
        extension.findViewById(R.id.activity_extension_about).performClick();
        // The wait needs the latest dialog to be showing and to contain the notice view, so an
        // earlier dialog that is still the latest cannot satisfy it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.extension_notice) != null);
        assertEquals("展期后每日按借款本金的2.00%收取逾期费用；逾期超过3天将不能再申请展期。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.extension_notice)).getText().toString());
        // Dismissed so the next wait can match only the fee dialog opened below.
        ShadowDialog.getLatestDialog().dismiss();
        extension.findViewById(R.id.activity_extension_use_cost).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_single_content) != null);
        assertEquals("每期(7天)资金使用费按借款本金计算，到期随本金一并归还",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_single_content)).getText().toString());
        // Its button is not the Alipay tip's: it starts no payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_single_confirm).performClick();
        assertNull(shadowOf(extension).getNextStartedActivity());
    }
}
