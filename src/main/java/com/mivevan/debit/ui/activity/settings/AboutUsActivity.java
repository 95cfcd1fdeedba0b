/*
 * Shows a fixed web page under an action bar with the right-hand item hidden. The WebView is set
 * up in initView with JavaScript on and a plain WebViewClient, so links open inside the view. The
 * URL is loaded from onRefreshView, and the WebView is destroyed with the activity.
 */
package com.mivevan.debit.ui.activity.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.ui.RefreshActivity;

/**
 * 关于我们：显示H5页面
 */
public class AboutUsActivity extends RefreshActivity {

    private WebView mWebView;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.about_us_title));
        hideRight();
        mWebView = (WebView) findViewById(R.id.activity_about_us_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onRefreshView() {
        mWebView.loadUrl(HttpConstants.H5.URL_ABOUT_US);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
