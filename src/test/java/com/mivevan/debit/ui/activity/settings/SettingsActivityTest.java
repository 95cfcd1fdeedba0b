/*
 * Covers two settings actions. Clearing the cache is checked by planting a file under the cache
 * directory, confirming in ClearCacheDialog, and finding the file gone and the dialog closed.
 * Logout is reached from the home screen's mine tab and confirmed in ExitDialog. It is then
 * checked three ways: Global reports offline, the server refuses the user-centre call as not
 * logged in, and the home screen shows the logged-out hint once resumed.
 */
package com.mivevan.debit.ui.activity.settings;

import android.content.Intent;
import android.view.View;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.dialog.ClearCacheDialog;
import com.mivevan.debit.ui.dialog.ExitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTest {

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A file inside a subdirectory makes the clear step reach nested content, not just files
        // at the top of the cache directory.
        File cached = new File(settings.getCacheDir(), "image_cache/1.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.btn_clear_cache).performClick();
        ClearCacheDialog dialog = (ClearCacheDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // Checked straight after the click with no wait, so the deletion must finish inside the
        // confirm handler.
        assertFalse(cached.exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutEndsTheSessionAndMineShowsLoggedOut() throws Exception {
        loginAs(newPhone(), "abc12345");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        home.findViewById(R.id.activity_home_mine).performClick();
        // Idling the main looper lets the tab switch finish before its settings entry is clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.fragment_mine_setting).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();

        settings.findViewById(R.id.btn_exit).performClick();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(settings::isFinishing);
        assertFalse(Global.isOnline());
        // The server refusing the call shows that the session ended there too, not only in the
        // local flag.
        assertEquals(HttpConstants.CODE_ERROR_UNLONGIN, api(HttpConstants.User.URL_GET_USER_CENTER_INFO).getString("code"));

        // Pausing and resuming the home screen, as returning from settings would, makes it show
        // the new logged-out state.
        homeController.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.not_login_hint).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.username_container).getVisibility());
    }
}
