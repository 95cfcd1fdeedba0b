/*
 * Covers WebViewActivity as the app's in-app page for the operator and other data-source
 * authorisations, and for pages from outside the app. authList reaches product 1's auth list and,
 * when asked, saves person info first. start builds the web screen from the intent the list
 * started. authorise plays the page's part: it starts the page, posts the login form to the loaded
 * URL and calls the bridge the page's script would call. The tests check which auth items become
 * done afterwards, and that an outside page gets no session cookie and no result.
 */
package com.mivevan.debit.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.AppliedLoan;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.ui.activity.authlist.AuthListActivity;
import com.mivevan.debit.ui.activity.authlist.OtherAuthItem;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.widget.CommonGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {

    /**
     * Set by authList for the order just applied for, and checked against the operator page URL.
     */
    private String orderId;

    /** A new user who applied for product 1 (operator required, the four other sources optional), on the auth list. */
    private ActivityController<AuthListActivity> authList(boolean personInfoDone) throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc12345");
        // The cache is given the phone number of the user just logged in.
        CacheManager.getCache().setPhone(phone);
        ActivityController<AuthListActivity> list = AppliedLoan.apply(1);
        orderId = CacheManager.getCache().getCurrentOrderId();
        if (personInfoDone) {
            // Person info is saved straight to the server for this order, because the operator
            // item refuses to open until it is done.
            ok("/v3/app/auth/appCheckLogin/savePersonInfo.do", "orderId", orderId, "cityName", "北京市",
                    "address", "朝阳路1号", "personName", "张三", "personIdCard", AppliedLoan.ID_CARD, "relationName", "李四");
            // Pausing and resuming the list makes it reload, so the person-info item can turn
            // selected.
            list.pause().resume();
            waitFor(() -> list.get().findViewById(R.id.auth_btn_person_info).isSelected());
        }
        return list;
    }

    private static WebViewActivity start(Intent intent) {
        // The intent is checked to target the web screen before that screen is built from it.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The user authorises on the page the app loaded (account and password posted from the page),
     * then the page calls the app's bridge object "android" as its script does.
     */
    private static void authorise(WebViewActivity web) throws Exception {
        WebView view = web.findViewById(R.id.activity_web_view_content);
        ShadowWebView page = shadowOf(view);
        String url = page.getLastLoadedUrl();
        // The shadow WebView does not run the page, so the client's onPageStarted is called by
        // hand with the loaded URL.
        page.getWebViewClient().onPageStarted(view, url, null);
        // The page URL must carry the user's login token as a query parameter, or the page could
        // not tell who is authorising.
        assertTrue(url, url.contains("loginToken=" + Global.getUserToken()));
        FormBody form = new FormBody.Builder().add("account", "user01").add("password", "pw").build();
        // The form is posted to the same URL the app loaded, and the response must contain the
        // script's call to the bridge.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            assertTrue(response.body().string().contains("window.android.success()"));
        }
        ((WebViewActivity) page.getJavascriptInterface("android")).success();
        // After success() the screen finishes with RESULT_OK, which is what the list waits for.
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void operatorAndSocialSecurityPagesMarkTheirItemsDone() throws Exception {
        ActivityController<AuthListActivity> list = authList(true);
        AuthListActivity auth = list.get();
        ShadowActivity shadow = shadowOf(auth);

        // operator: a button of the list
        View operator = auth.findViewById(R.id.auth_btn_mobile_service);
        operator.performClick();
        WebViewActivity web = start(shadow.getNextStartedActivity());
        WebView view = web.findViewById(R.id.activity_web_view_content);
        // The operator page URL includes the current order id.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("rongCarrier/collectuser.do?orderId=" + orderId));
        list.pause().stop();
        authorise(web);
        // Coming back to the list makes it reload, and the operator button turns selected.
        list.restart().resume();
        waitFor(operator::isSelected);

        // social security: the first cell of the other items, opened for a result
        CommonGridView grid = (CommonGridView) auth.findViewById(R.id.gridView);
        // The first grid cell is the social-security item, matched by its name from resources.
        assertEquals(auth.getString(R.string.auth_list_shebao), ((OtherAuthItem) grid.getAdapter().getItem(0)).getName());
        grid.performItemClick(null, 0, 0);
        // This cell starts the web screen for a result, unlike the operator button.
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        web = start(forResult.intent);
        list.pause().stop();
        authorise(web);
        // The list gets its RESULT_OK by hand, as the framework would hand it back when the web
        // screen closes.
        shadow.receiveResult(forResult.intent, Activity.RESULT_OK, null);
        list.restart().resume();
        // The grid adapter is read again after the reload, so the wait ends only when the first
        // item is authed.
        waitFor(() -> ((OtherAuthItem) grid.getAdapter().getItem(0)).isAuthed());
    }

    @Test
    public void outsidePagesGetNeitherTheSessionNorAResult() throws Exception {
        loginAs(newPhone(), "abc12345");
        String market = "http://m.partner.example/home";
        // The outside page's address is put in the cache before the screen is built, then cleared
        // once the screen has read it.
        CacheManager.getCache().setMoreProductUrl(market);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.WEB_TYPE_KEY, WebViewActivity.TYPE_BEAD_WALLET)).setup().get();
        CacheManager.getCache().setMoreProductUrl("");
        // No cookie is set for the outside host, so the user's session stays with the app's own
        // pages.
        assertNull(CookieManager.getInstance().getCookie(market));
        WebView view = web.findViewById(R.id.activity_web_view_content);
        shadowOf(view).getWebViewClient().onPageStarted(view, market, null);
        web.success();
        // success() from an outside page neither finishes the screen nor returns a result.
        assertFalse(web.isFinishing());
    }

    @Test
    public void operatorWaitsForPersonInfo() throws Exception {
        AuthListActivity auth = authList(false).get();
        auth.findViewById(R.id.auth_btn_mobile_service).performClick();
        // Without person info, tapping the operator button only shows the person-info toast.
        assertEquals(auth.getString(R.string.auth_list_toast_error_person_info), ShadowToast.getTextOfLatestToast());
        // No activity is started.
        assertNull(shadowOf(auth).peekNextStartedActivity());
    }
}
