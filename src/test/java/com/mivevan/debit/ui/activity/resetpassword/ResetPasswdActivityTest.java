/*
 * Tests the change-password screen reached from settings. One test changes the password and checks
 * that the session stays online with a token other than the one login returned. It then logs in
 * with the new password through the API. The other test submits an empty old password, mismatched
 * new passwords and a wrong old password, checking each toast and that the screen stays open. Both
 * tests take their session from loginAs.
 */
package com.mivevan.debit.ui.activity.resetpassword;

import android.content.Intent;
import android.widget.EditText;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.activity.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswdActivityTest extends AppTest {

    /**
     * Reaches the screen by clicking through settings, so the test uses the exact intent that
     * settings sends.
     */
    private ResetPasswdActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_reset_passwd).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ResetPasswdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPasswdActivity.class, next).setup().get();
    }

    /**
     * Sets all three fields before each click, so every call replaces the input of the previous
     * attempt.
     */
    private static void submit(ResetPasswdActivity reset, String old, String new1, String new2) {
        ((EditText) reset.findViewById(R.id.input_old_passwd)).setText(old);
        ((EditText) reset.findViewById(R.id.input_new_passwd)).setText(new1);
        ((EditText) reset.findViewById(R.id.input_repeat_passwd)).setText(new2);
        reset.findViewById(R.id.btn_reset_passwd_submit).performClick();
    }

    @Test
    public void changingThePasswordKeepsTheNewToken() throws Exception {
        String phone = newPhone();
        // loginAs returns the session token, kept here to compare with the one held after the
        // change.
        String oldToken = loginAs(phone, "abc12345");
        ResetPasswdActivity reset = openFromSettings();
        submit(reset, "abc12345", "xyz98765", "xyz98765");
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Global.isOnline());
        // Changing the password leaves the user online under a new token rather than logging them
        // out.
        assertNotEquals(oldToken, Global.getUserToken());
        assertTrue(api(HttpConstants.User.URL_LOGIN_PASSWD, "phone", phone, "password", "xyz98765").getBoolean("success"));
    }

    @Test
    public void emptyOrDifferentFieldsAndAWrongOldPasswordToastAndStay() throws Exception {
        loginAs(newPhone(), "abc12345");
        ResetPasswdActivity reset = openFromSettings();
        submit(reset, "", "xyz98765", "xyz98765");
        // The empty-field and mismatch toasts appear once the main looper is idled. The
        // wrong-password toast needs a server reply, hence the waitFor.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit(reset, "abc12345", "xyz98765", "xyz98766");
        ShadowLooper.idleMainLooper();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        submit(reset, "wrong123", "xyz98765", "xyz98765");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected old password keeps the screen open so the user can try again.
        assertFalse(reset.isFinishing());
    }
}
