/*
 * Drives the forgotten-password flow end to end against the test server. A user is registered and
 * then logged out, and the login screen opens the reset screen for a result. The captcha text and
 * SMS code are read back from the server, and the new password is submitted. The result is then
 * handed back to the login screen, which must prefill the phone number. A direct API login proves
 * the new password took effect.
 */
package com.mivevan.debit.ui.activity.login;

import android.Manifest;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordActivityTest extends AppTest {

    private static void type(ForgetPasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetsThePasswordWithAnSmsCodeAndBringsThePhoneBackToLogin() throws Exception {
        String phone = newPhone();
        loginAs(phone, "abc123");
        // Ending the session and emptying the cookie undo what loginAs set up, so the login screen
        // starts logged out and the captcha is bound to a fresh cookie.
        Global.exit();
        Global.setCookie("");
        // Granted before the login screen is set up, so its setup runs with READ_PHONE_STATE
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.btn_go_dynamic_login).performClick();
        // Keeping this request lets its intent be reused later, when the reset screen's result is
        // fed back to the login screen.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ForgetPasswordActivity.class.getName(), asked.intent.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, asked.intent).setup().get();
        ImageView captcha = forget.findViewById(R.id.activity_forget_password_image_code);
        // The captcha image arrives asynchronously; once it is drawn, the server holds a captcha
        // for the current cookie.
        waitFor(() -> captcha.getDrawable() != null);

        type(forget, R.id.activity_forget_password_phone, phone);
        // The server keys each captcha by session cookie, so the answer is looked up with the
        // cookie the app now holds.
        type(forget, R.id.activity_forget_password_image_code_value, server.captchaText(Global.getCookie()));
        forget.findViewById(R.id.activity_forget_password_code_btn).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.activity_forget_password_code, server.lastSmsCode(phone));
        type(forget, R.id.activity_forget_password_password, "new456");
        forget.findViewById(R.id.activity_forget_password_submit).performClick();
        waitFor(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Activities built separately under Robolectric do not pass results to each other, so the
        // reset screen's result code and intent are delivered to the login screen by hand.
        shadowOf(login).receiveResult(asked.intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.input_mobile)).getText().toString());
        assertTrue(api(HttpConstants.User.URL_LOGIN_PASSWD, "phone", phone, "password", "new456").getBoolean("success"));
    }
}
