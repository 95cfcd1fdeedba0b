/*
 * Full-screen page that shows the URL passed in the Intent extra "url". The window flag and layout
 * are set in initViewContainer, the WebView is found and configured in initView before
 * super.initView, and onRefreshView loads the URL with the session cookie. Back walks the page
 * history and closes at its start, and the WebView is destroyed with the activity.
 */
package com.mivevan.debit.module.webview;

import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseWebActivity;
import com.mivevan.debit.constant.IntentConstant;

/**
 * 全屏无标题的网页，打开extra "url"
 */
public class NoTitleWebViewActivity extends BaseWebActivity {

    private WebView mWebView;

    @Override
    public void initViewContainer() {
        //设置-全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_no_title_web_view);
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.activity_no_title_web_view_content);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links open inside this page instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // mWebView is assigned before super.initView, so anything the base does there through
        // getWebView gets the real view instead of null.
        super.initView();
    }

    @Override
    public void onRefreshView() {
        String url = getIntent().getStringExtra(IntentConstant.KEY_URL);
        // The cookie is stored for this URL before loadUrl, so the first request already carries
        // the session cookie from Global.
        CookieManager.getInstance().setCookie(url, Global.getCookie());
        mWebView.loadUrl(url);
    }

    /**
     * Back goes back in the page history first, and closes the page at its start.
     */
    @Override
    protected void onClickLeft() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base onDestroy and cannot be used afterwards.
        mWebView.destroy();
    }
}
