/*
 * Tests the SMS tab of LoginActivity, which registers a new phone number with a captcha, an SMS
 * code and a password. Setup grants the phone-state permission up front, selects the second tab,
 * finds the SMSLoginFragment it shows, and waits for the captcha image. The tests read the captcha
 * and SMS code from the test server so that they can complete a real registration. They also check
 * the order of the send button's input validation.
 */
package com.mivevan.debit.ui.fragment.login.sms;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SMSLoginFragmentTest extends AppTest {

    private LoginActivity login;
    private SMSLoginFragment fragment;
    private View page;

    /** The login screen as a fresh app opens it (no session yet), on the register tab. */
    @Before
    public void openRegisterTab() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Granting before any request means no permission dialog gets in the way of the flow in
        // these tests.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((TabLayout) login.findViewById(R.id.indicator_tab)).getTabAt(1).select();
        // Selecting a tab commits the fragment change on the main looper; draining it is what
        // makes the fragment appear in getFragments().
        shadowOf(Looper.getMainLooper()).idle();
        // If no SMSLoginFragment is attached, fragment stays null and the next line fails with a
        // NullPointerException.
        for (Object f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof SMSLoginFragment) {
                fragment = (SMSLoginFragment) f;
            }
        }
        page = fragment.getView();
        ImageView captcha = page.findViewById(R.id.fragment_login_dynamic_image_code);
        waitFor(() -> captcha.getDrawable() != null);
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithTheSmsCodeAndKeepsTheSession() throws Exception {
        String phone = newPhone();
        type(R.id.input_mobile, phone);
        // the user reads the captcha the app shows: the one of the app's session
        type(R.id.fragment_login_dynamic_image_code_value, server.captchaText(Global.getCookie()));
        page.findViewById(R.id.btn_verify_code).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        // The SMS code is read from the server's record for this phone, the same code a user would
        // receive.
        type(R.id.input_code, server.lastSmsCode(phone));
        type(R.id.fragment_login_dynamic_password, "abc123");
        // A new number registers and logs in at once; the toast and isOnline below show that a
        // session was kept.
        page.findViewById(R.id.btn_dynamic_login).performClick();
        waitFor(login::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Global.isOnline());
        JSONObject me = api(HttpConstants.User.URL_GET_USER_CENTER_INFO);
        assertEquals(phone, me.getJSONObject("result").getString("phoneNormal"));
    }

    /** The send button's checks, in the order the presenter makes them. */
    @Test
    public void sendCodeChecksThePhoneAndTheCaptchaFirst() {
        View send = page.findViewById(R.id.btn_verify_code);
        // the fragment's own click handler: the button drops clicks less than 2 s apart
        type(R.id.fragment_login_dynamic_image_code_value, "ABCD");
        fragment.onClick(send);
        shadowOf(Looper.getMainLooper()).idle();
        // With the captcha filled and the phone empty, the phone check fires first.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(R.id.input_mobile, newPhone());
        type(R.id.fragment_login_dynamic_image_code_value, "");
        fragment.onClick(send);
        shadowOf(Looper.getMainLooper()).idle();
        // A valid phone number with an empty captcha reaches the captcha check.
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());

        // A five-digit number passes the empty checks, so only the format check can reject it, and
        // that check comes last.
        type(R.id.input_mobile, "12345");
        type(R.id.fragment_login_dynamic_image_code_value, "ABCD");
        fragment.onClick(send);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
