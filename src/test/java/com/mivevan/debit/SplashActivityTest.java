/*
 * Launches SplashActivity against the in-process server in three cases: launch switch off, switch
 * on without a page, and switch on with a guide page. Each test checks which screen the splash
 * starts next. A further test checks how query values are written into the switch URL.
 */
package com.mivevan.debit;

import android.content.Intent;

import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.module.webview.NoTitleWebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @After
    public void switchOff() {
        // The server object is static and shared by every test, so a switch left on here would
        // carry over into later tests.
        server.setLaunchSwitch(false, "");
    }

    private Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        SplashActivity splash = controller.get();
        // Splash may finish instead of starting anything, so either outcome ends the wait; in that
        // case the returned intent is null.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        return shadowOf(splash).peekNextStartedActivity();
    }

    @Test
    public void launcherReachesHomeWhenTheSwitchIsOff() {
        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
    }

    @Test
    public void launcherReachesHomeWhenTheSwitchIsOnWithoutAGuidePage() {
        server.setLaunchSwitch(true, "");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void switchQueryValuesAreEncoded() throws Exception {
        JSONObject param = new JSONObject().put("edition", "1.0&channelId=9");
        // The ampersand and equals sign are escaped to %26 and %3D, so the value stays one
        // parameter instead of adding a channelId parameter.
        assertEquals(HttpConstants.URL_SWITCH_H5 + "?edition=1.0%26channelId%3D9",
                HttpUtils.resetGetUrl(HttpConstants.URL_SWITCH_H5, param));
    }

    @Test
    public void launcherOpensTheGuidePageWhenTheSwitchIsOn() {
        String page = HttpConstants.H5.URL_ABOUT_US;
        server.setLaunchSwitch(true, page);
        Intent next = launch();
        assertEquals(NoTitleWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("url"));
    }
}
