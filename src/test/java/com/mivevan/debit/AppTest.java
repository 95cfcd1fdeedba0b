package com.mivevan.debit;

import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.util.CacheManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.LoanServer;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the stand-in server runs in-process, and the setting loan.server points
 * the app at it before HttpConstants loads. Each test starts logged out, with no current order.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final LoanServer server;

    static {
        try {
            server = LoanServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("loan.server", "http://127.0.0.1:" + server.port());
    }

    private static int phones;

    @Before
    public void loggedOut() {
        Global.setCookie("");
        Global.exit();
        // The current order and phone live in a process-wide singleton: no test starts from another's.
        CacheManager cache = CacheManager.getCache();
        cache.setCurrentOrderId("");
        cache.setCurrentOrderProductId("");
        cache.setCurrentOrderMerchantId("");
        cache.setProductType(0);
        cache.setPhone("");
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones + Math.floorMod(System.nanoTime(), 1000L) * 10000);
    }

    /** Runs the main looper until the condition holds: the app's calls answer on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached");
    }

    /** Registers a new user on the server (captcha, SMS code) and keeps its session and token in the app. */
    protected static String loginAs(String phone, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = HttpConstants.URL_BASE;
        Response captcha = client.newCall(new Request.Builder().url(base + HttpConstants.User.URL_GET_IMAGE_CODE)
                .post(new FormBody.Builder().build()).build()).execute();
        String cookie = captcha.header("Set-Cookie");
        captcha.close();
        post(client, cookie, base + HttpConstants.User.URL_SEND_SMS_WITH_IMAGE_CODE, "phone", phone,
                "code", server.captchaText(cookie), "type", "1");
        JSONObject result = post(client, cookie, base + HttpConstants.User.URL_REGISTER, "phone", phone,
                "code", server.lastSmsCode(phone), "password", password);
        String token = result.getJSONObject("result").getString("token");
        Global.setCookie(cookie);
        Global.setUserToken(token);
        return token;
    }

    /** Calls the server directly with the app's session, to set up data a test starts from. */
    protected static JSONObject api(String path, String... pairs) throws Exception {
        return post(new OkHttpClient(), Global.getCookie(), HttpConstants.URL_BASE + path, pairs);
    }

    /** A direct server call that must succeed: its whole reply. */
    protected static JSONObject ok(String path, String... pairs) throws Exception {
        JSONObject reply = api(path, pairs);
        if (!reply.optBoolean("success")) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply;
    }

    private static JSONObject post(OkHttpClient client, String cookie, String url, String... pairs) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.add(pairs[i], pairs[i + 1]);
        }
        try (Response response = client.newCall(new Request.Builder().url(url).header("Cookie", cookie)
                .post(body.build()).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
