/*
 * Tests the in-app payment page under Robolectric by calling its JavaScript bridge directly. open
 * builds a WebActivity with the extras a payment flow passes. js finds the object the activity
 * registered on its WebView under "android", invokes one of its String-argument methods by
 * reflection, and then drains the main looper. Each test then reads the started intents, the
 * result code or the finishing flag to see how the page reacted. The first test also delivers the
 * page's follow-up intent to a running HomeActivity, so the whole round trip back to the loan tab
 * is checked.
 */
package com.mivevan.debit.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.http.HttpConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay pages talk back through the "android" object BaseWebActivity adds to the WebView.
 * Robolectric runs no JS, so each test calls that object's methods as the page does.
 */
public class WebActivityTest extends AppTest {

    /** Opens the page as PaymentActivity opens the Alipay page. */
    private static WebActivity open(boolean coupons) {
        Intent intent = new Intent().putExtra("url", HttpConstants.URL_ZHIFUBAO + "?orderId=1")
                .putExtra("title", "支付宝支付").putExtra("mall_is_coupons", coupons);
        // setup() runs the activity through create, start and resume, so the WebView has loaded
        // its URL and registered the bridge before a test touches it.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The page calls window.android.method(args). */
    private static void js(WebActivity page, String method, String... args) throws Exception {
        // The WebView shadow keeps each object passed to addJavascriptInterface under its name, so
        // this returns the same instance the page would reach as window.android.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        // getMethod matches exact parameter types, so the call needs one String per argument;
        // js(page, "fail") looks up a no-argument fail().
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // Without this, invoke can throw IllegalAccessException when the bridge's class is not
        // public, even though the method itself is.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Runs whatever the bridge method posted to the main thread, so finish, setResult and
        // startActivity have happened before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void paidPageTakesTheUserBackToTheLoanTab() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RadioButton loanTab = home.get().findViewById(R.id.activity_home_loan);
        // Moving to the order tab first makes the later check on the loan tab meaningful: it must
        // be the new intent that switches it back.
        home.get().findViewById(R.id.activity_home_order).performClick();
        assertFalse(loanTab.isChecked());

        WebActivity page = open(false);
        assertEquals(HttpConstants.URL_ZHIFUBAO + "?orderId=1",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        WebView web = page.findViewById(R.id.web);
        // A true return means the client handles tel: itself instead of letting the WebView load
        // it; the next line checks that it started an activity for that URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008009000"));
        assertEquals("tel:4008009000", shadowOf(page).getNextStartedActivity().getDataString());
        js(page, "repaySuccess");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeActivity.GO_LOAN, next.getStringExtra(HomeActivity.INTENT_TYPE));

        // HomeActivity is singleTask: the running one gets the intent.
        home.newIntent(next);
        assertTrue(loanTab.isChecked());
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.activity_home_content).isVisible());
    }

    @Test
    public void failedPayClosesThePageAndUnknownActionsDoNothing() throws Exception {
        WebActivity page = open(false);
        js(page, "sign", "{\"action\":\"unknown\",\"data\":\"success\"}");
        js(page, "sign", "{\"action\":\"pay_result\",\"data\":\"\"}");
        js(page, "succeed"); // no mall result page loaded yet
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        // fail only closes the page; no activity is started.
        js(page, "fail");
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void mallPayResultsSetTheResultForTheCaller() throws Exception {
        WebActivity page = open(false);
        // A successful mall_pay_result both finishes the page and sets result code 5 for the
        // caller.
        js(page, "sign", "{\"action\":\"mall_pay_result\",\"data\":\"success\"}");
        assertTrue(page.isFinishing());
        assertEquals(5, shadowOf(page).getResultCode());

        // With the coupon flag set, the two calls below leave the page finishing with result code
        // 9.
        page = open(true);
        js(page, "Paymentprocess");
        js(page, "duringthepayment");
        assertTrue(page.isFinishing());
        assertEquals(9, shadowOf(page).getResultCode());

        page = open(false);
        // reminder sets result code 7; the test does not check whether the page finishes.
        js(page, "reminder");
        assertEquals(7, shadowOf(page).getResultCode());

        page = open(false);
        // bedefeated finishes the page without setting a result, so the caller sees
        // RESULT_CANCELED.
        js(page, "bedefeated");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
