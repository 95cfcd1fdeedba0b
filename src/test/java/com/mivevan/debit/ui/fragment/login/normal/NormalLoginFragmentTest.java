/*
 * Tests the password tab of LoginActivity against the test server that AppTest provides. Before
 * each test a fresh phone number is given a password, the session is dropped, and the login screen
 * opens. The screen asks for the phone-state permission; answer plays the user's reply to the last
 * such request. The tests cover login after a grant, a second request when the first was denied, a
 * reply that arrives after the screen is destroyed, and a wrong password.
 */
package com.mivevan.debit.ui.fragment.login.normal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NormalLoginFragmentTest extends AppTest {

    private String phone;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    /** A registered user, logged out, on the login screen (its first tab is the password login). */
    @Before
    public void openLogin() throws Exception {
        phone = newPhone();
        loginAs(phone, "abc123");
        // Logging out and blanking the cookie means a later Global.isOnline() can only be true
        // because this screen logged in.
        Global.exit();
        Global.setCookie("");
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    /** The user answers the system's phone-state dialog the app opened last. */
    private void answer(boolean grant) {
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        String[] perms = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.READ_PHONE_STATE, perms[0]);
        if (grant) {
            // The grant is made in the shadow application before the result is delivered, so a
            // later permission check agrees with the result array.
            shadowOf(login.getApplication()).grantPermissions(perms);
        }
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perms)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    private void logIn(String password) {
        ((EditText) login.findViewById(R.id.input_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_submit).performClick();
    }

    private void assertLoggedIn() throws Exception {
        // The login reply comes back over the network, so the test polls instead of checking once.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Global.isOnline());
        // Asks the server with the new session who is logged in, which proves the session belongs
        // to this phone number and not just any user.
        JSONObject me = api(HttpConstants.User.URL_GET_USER_CENTER_INFO);
        assertEquals(phone, me.getJSONObject("result").getString("phoneNormal"));
    }

    @Test
    public void logsInWithPhoneAndPasswordOnceThePhoneStateIsGranted() throws Exception {
        answer(true);
        logIn("abc123");
        assertLoggedIn();
    }

    /** Denied when the screen opened: the login button asks again, and the grant logs in. */
    @Test
    public void loginAsksForThePhoneStateWhenItWasDenied() throws Exception {
        answer(false);
        logIn("abc123");
        answer(true);
        assertLoggedIn();
    }

    /** The user leaves while the login is on its way: its reply still keeps the session. */
    @Test
    public void aLoginAnsweredAfterTheScreenClosedKeepsTheSession() {
        answer(true);
        logIn("abc123");
        // Destroys the screen while the request is still in flight. The test passes only if the
        // session still goes online and draining the main looper throws nothing.
        controller.pause().stop().destroy();
        waitFor(Global::isOnline);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        answer(true);
        logIn("wrong1");
        // A wrong password must show the server's message, leave the screen open, and create no
        // session.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(Global.isOnline());
    }
}
