/*
 * Checks that the about-us entry in settings starts AboutUsActivity and that its WebView loads the
 * H5 about-us URL from HttpConstants; no login is needed.
 */
package com.mivevan.debit.ui.activity.settings;

import android.content.Intent;
import android.webkit.WebView;

import com.mivevan.debit.AppTest;
import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void aboutUsOpensTheServersPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_about_us).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        WebView web = (WebView) about.findViewById(R.id.activity_about_us_content);
        // Robolectric's WebView shadow records the last URL handed to loadUrl without fetching it,
        // so this checks only which page was requested.
        assertEquals(HttpConstants.H5.URL_ABOUT_US, shadowOf(web).getLastLoadedUrl());
    }
}
