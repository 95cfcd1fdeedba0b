/*
 * Shows a web page in an embedded WebView whose URL, title and title-display flag come from the
 * launching intent extras. Links with http schemes load inside the view, phone links open the
 * dialer, payment-app links go to that app, and every other scheme is dropped. Once onMallPageLoad
 * has recorded a payment status, leaving through onMallPayResultSubmit or onClickLeft sets an
 * activity result code from that status and the coupon extra before finishing.
 */
package com.mivevan.debit.ui.activity.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseWebActivity;
import com.mivevan.debit.constant.IntentConstant;

public class WebActivity extends BaseWebActivity {

    private WebView mWebView;
    /**
     * When true, titles reported by the page replace the screen title.
     */
    private boolean isShowTitle = false;
    private String mTitle;

    /**
     * Set by onMallPageLoad; both this and mCurrentPayStatus must be set before either exit path
     * returns a payment result.
     */
    private boolean isMallLoad = false;
    private PayStaus mCurrentPayStatus;

    public enum PayStaus {
        SUCCESS, FAIL, PROCESSING
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.web);
        mWebView.requestFocus();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        // Pages are always fetched from the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//适配5.0不允许http和https混合使用情况
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (isShowTitle) {
                    setTitle(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the URL itself; returning false
                // lets it load.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebActivity.this)
                                .setMessage(getString(R.string.online_pay_activity_toast_not_install_alipay))
                                .setPositiveButton(getString(R.string.update_text_install),
                                        (dialog, which) -> {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }).setNegativeButton(getString(R.string.btn_cancel), null)
                                .show();
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    // ACTION_DIAL fills in the number in the dialer without placing the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                }
                // Any other scheme, such as mailto:, is swallowed: nothing opens and the page
                // stays put.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses pages with certificate errors instead of loading them.
                handler.cancel();
            }
        });
        super.initView();
    }

    @Override
    protected void onMallPayResultSubmit() {
        // SUCCESS with the coupon extra true sets 6, and without it sets 7. PROCESSING sets 9 or
        // 8, and FAIL sets no result but still finishes.
        if (isMallLoad && mCurrentPayStatus != null) {
            boolean isCoupon = getIntent().getBooleanExtra(IntentConstant.KEY_MALL_IS_COUPONS, false);
            switch (mCurrentPayStatus) {
                case SUCCESS:
                    if (isCoupon) {
                        setResult(6);
                    } else {
                        setResult(7);
                    }
                    break;

                case PROCESSING:
                    if (isCoupon) {
                        setResult(9);
                    } else {
                        setResult(8);
                    }
                    break;

                default:
                    break;
            }
            finish();
        }
    }

    @Override
    protected void onMallPageLoad(PayStaus status) {
        isMallLoad = true;
        mCurrentPayStatus = status;
    }

    /**
     * Returns false for every URL in this class.
     */
    protected boolean resetLoadUrl(String url) {
        return false;
    }

    protected void loadUrl(String url) {
        // The cookie is set before loading, so the first request for the URL carries it.
        CookieManager.getInstance().setCookie(url, Global.getCookie());
        initActionBar();
        mWebView.loadUrl(url);
    }

    @Override
    protected void onClickLeft() {
        // Here SUCCESS and PROCESSING both map to 9 with the coupon extra and to 8 without it.
        // FAIL, or no recorded status, finishes with no result set.
        if (isMallLoad && mCurrentPayStatus != null) {
            boolean isCoupon = getIntent().getBooleanExtra(IntentConstant.KEY_MALL_IS_COUPONS, false);
            switch (mCurrentPayStatus) {
                case SUCCESS:
                case PROCESSING:
                    if (isCoupon) {
                        setResult(9);
                    } else {
                        setResult(8);
                    }
                    break;

                default:
                    break;
            }
        }
        finish();
    }

    @Override
    public void onRefreshView() {
        Intent intent = getIntent();
        loadUrl(intent.getStringExtra(IntentConstant.KEY_URL));
        mTitle = intent.getStringExtra(IntentConstant.KEY_TITLE);
        isShowTitle = intent.getBooleanExtra(IntentConstant.KEY_SHOW_TITLE, false);
        // A non-empty title extra wins. Without one, the action bar is hidden unless
        // KEY_SHOW_TITLE is true, in which case onReceivedTitle supplies the title.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else {
            if (!isShowTitle) {
                hideActionBar();
            }
        }
    }

}
