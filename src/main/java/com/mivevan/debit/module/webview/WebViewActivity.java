/*
 * Hosts a WebView whose start page is chosen from the intent's "type" extra, mostly built by
 * appending order id, phone, login token and terminal flags to a URL from HttpConstants. The
 * WebViewClient keeps http(s) navigation inside the view, hands URLs with alipay prefixes to an
 * external app, and records each started page URL in pageUrl. Page scripts call back through the
 * "android" bridge, and the bridge methods that set a result act only when pageUrl's host matches
 * HttpConstants.URL_BASE. onCreate must install the clients and bridge before setURL starts the
 * first load.
 */
package com.mivevan.debit.module.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mivevan.debit.Global;
import com.mivevan.debit.R;
import com.mivevan.debit.base.BaseActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.UIUtils;

public class WebViewActivity extends BaseActivity {
    public static final String TYPE_TAOBAO = "taobao";//淘宝认证
    public static final String TYPE_JD = "jd";//京东认证
    public static final String TYPE_GONGJIJIN = "gongjijin";//公积金
    public static final String TYPE_SHEBAO = "shebao";//社保
    public static final String TYPE_ZHIFUBAO = "zhifubao";//支付宝
    public static final String TYPE_MOBILE = "mobile";//手机认证
    public static final String TYPE_EMAIL = "email";//邮箱认证
    public static final String TYPE_SUPPORT_BANK = "supportBank";//支持银行
    public static final String TYPE_ACTIVITY = "activity";//活动页面
    public static final String TYPE_NOTICE_DETAIL = "noticeDetail";//公告详情



    /**
     * Start page is the cached more-product URL, shown with the action bar hidden, or a built-in
     * default when nothing is cached.
     */
    public static final String TYPE_BEAD_WALLET = "beadWallet";


    /**
     * Read by setURL, onClickLeft and fail(), each of which switches on it, so a null value throws
     * NullPointerException there.
     */
    public static final String WEB_TYPE_KEY = "type";//web类型
    public static final String WEB_TITLE_KEY = "title";//标题
    public static final String WEB_RIGHT_KEY = "right";//标题右边

    /**
     * Extra whose value is appended as the id parameter of the notice detail URL.
     */
    public static final String NOTICE_ID = "noticeId";
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    //城市选择
    public static final String TYPE_CITY_SELECT = "city_select";

    private WebView webView;
    private String mShareTitle, mShareDesc;
    /** The page the WebView is showing: the bridge gives results to the lender's own pages only. */
    private volatile String pageUrl;


    /**
     * Action bar setup runs before setURL because some types hide the action bar or move the
     * WebView below it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.activity_web_view_content);
        initActionBar();
        initData();
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(WEB_TITLE_KEY));
        setRightText(intent.getStringExtra(WEB_RIGHT_KEY));
        // The type is required: switching on a null String in setURL throws NullPointerException.
        setURL(intent.getStringExtra(WEB_TYPE_KEY));

    }

    private void initData() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // A URL starting with "alipay" also covers "alipays:", and both are handed
                        // to whatever app handles the scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // scheme, so the user is offered an install page instead.
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted runs on the UI thread while @JavascriptInterface methods run on a
                // WebView background thread, which is why pageUrl is volatile.
                pageUrl = url;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays blank and the user is
                // never asked to proceed.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // Exposes this activity's @JavascriptInterface methods as window.android to scripts of
        // every page the view loads, which is why result-setting methods check pageUrl.
        webView.addJavascriptInterface(this, "android");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置是否允许 WebView 使用 File 协议
        webSettings.setAllowFileAccess(true);
        //设置是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(false);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        // Each load goes to the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        // DOM storage is needed by pages that keep state in localStorage or sessionStorage.
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    private void setURL(String type) {
        // A type not listed in the switch leaves url empty.
        String url = "";
        switch (type) {
            case TYPE_TAOBAO:
                url = appendParams(HttpConstants.URL_TAOBAO);
                break;
            case TYPE_JD:
                setMarginTop();
                url = appendParams(HttpConstants.URL_JD);
                break;
            case TYPE_GONGJIJIN:
                setMarginTop();
                url = appendParams(HttpConstants.URL_GONGJIJIN);
                break;
            case TYPE_SHEBAO:
                setMarginTop();
                url = appendParams(HttpConstants.URL_SHEBAO);
                break;
            case TYPE_ZHIFUBAO:
                // Built inline rather than with appendParams, so it carries no phone and the
                // WebView keeps its margin; e.g. order 42 and token t gives
                // URL_ZHIFUBAO?payType=2&terminalType=1&orderId=42&loginToken=t.
                url = HttpConstants.URL_ZHIFUBAO + "?payType=2&terminalType=1&orderId="
                        + CacheManager.getCache().getCurrentOrderId() + "&loginToken=" + Global.getUserToken();
                break;
            case TYPE_MOBILE:
                setMarginTop();
                url = appendParams(HttpConstants.URL_MOBILE_AUTH);

                break;
            case TYPE_EMAIL:
                setMarginTop();
                url = appendParams(HttpConstants.URL_EMAIL);
                break;
            case TYPE_SUPPORT_BANK:
                url = appendType(HttpConstants.URL_SUPPORT_BANK);
                break;

            case TYPE_BEAD_WALLET:
                //贷款超市的链接，缓存中没有时用默认地址
                hideActionBar();
                // TextUtils.isEmpty treats both null and "" as missing, so either falls back to
                // the default address.
                if (TextUtils.isEmpty(CacheManager.getCache().getMoreProductUrl()))
                    url = "http://m.loanmarket.example/loansupermarket/#/main/home";
                else
                    url = CacheManager.getCache().getMoreProductUrl();
                break;
            case TYPE_CITY_SELECT:
                setWebViewMargin();
                url = HttpConstants.H5.URL_SELECT_CITY;
                break;
            case TYPE_ACTIVITY://活动页面
                // Works because appendType already opened the query with "?terminalType=1"; e.g.
                // base A and token t gives A?terminalType=1&channelId=3&loginToken=t.
                url = appendType(HttpConstants.URL_ACTIVITY) + "&channelId=3&loginToken=" + Global.getUserToken();
                break;
            case TYPE_NOTICE_DETAIL://公告

                // A missing NOTICE_ID extra is concatenated as the literal text "null".
                url = appendType(HttpConstants.URL_NOTICE_DETAIL) + "&id=" + getIntent().getStringExtra(NOTICE_ID);
                break;
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // The session cookie is attached only when the start URL's host equals URL_BASE's host, so
        // external start pages such as the loan market page never receive it.
        if (isLenderPage(url)) {
            CookieManager.getInstance().setCookie(url, Global.getCookie());
        }
        // The cookie store is synced before loadUrl so that the first request already carries the
        // cookie.
        CookieSyncManager.createInstance(this).sync();
        webView.loadUrl(url);
    }

    private void setMarginTop() {
        // Casts to RelativeLayout.LayoutParams, so the WebView's parent must be a RelativeLayout
        // or this throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.setMargins(0, UIUtils.dp2px(R.dimen.dp_20), 0, 0);
        webView.setLayoutParams(layoutParams);
    }

    /**
     * Compares hosts only, exactly and case-sensitively: scheme, port and path are ignored, a
     * subdomain does not match, and a null URL gives false.
     */
    private static boolean isLenderPage(String url) {
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HttpConstants.URL_BASE).getHost());
    }

    /**
     * Assumes the URL has no query yet; e.g. URL_JD with order 7, phone p and token t becomes
     * URL_JD?orderId=7&phone=p&loginToken=t&authChannel=1&terminalType=1.
     */
    private String appendParams(String url) {
        return url + "?orderId=" + CacheManager.getCache().getCurrentOrderId() + "&phone=" + CacheManager.getCache().getPhone()
                + "&loginToken=" + Global.getUserToken() + "&authChannel=1&terminalType=1";

    }

    private String appendType(String url) {
        // Moving the WebView is a side effect of every caller, so TYPE_SUPPORT_BANK, TYPE_ACTIVITY
        // and TYPE_NOTICE_DETAIL all get the larger top margin.
        setWebViewMargin();
        url += "?terminalType=1";
        return url;
    }

    private void setWebViewMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // From KitKat on, the status bar is translucent, so the content needs 64dp of top margin
        // rather than 44dp to clear it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_64);
        } else {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_44);
        }
        webView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDialogClick(String clickString) {
        super.onDialogClick(clickString);
        finish();
    }

    @Override
    protected void onClickLeft() {
        // City select always closes at once; other types first step back through the WebView
        // history and only then, at the first page, fall through to the type-specific handling.
        if (TextUtils.equals(getIntent().getStringExtra(WEB_TYPE_KEY), TYPE_CITY_SELECT)){
            finish();
        }else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            String type = getIntent().getStringExtra(WebViewActivity.WEB_TYPE_KEY);
            switch (type) {
                case TYPE_MOBILE:
                    showDialogMulti(getString(R.string.string_tip), getString(R.string.string_tip_content), getString(R.string.string_sure), getString(R.string.string_cancel));
                    break;
                default:
                    super.onClickLeft();
            }
        }
    }


    @JavascriptInterface
    public void getMoney() {
        finish();
    }

    @JavascriptInterface
    public void signSuccess() {
        // Calls from a page whose host is not URL_BASE's host are ignored, and the page stays
        // open.
        if (!isLenderPage(pageUrl)) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @JavascriptInterface
    public void signFail() {
        // Shows the failure toast and closes without setting a result, so the caller receives
        // RESULT_CANCELED.
        showToast(getString(R.string.string_pay_fail));
        finish();
    }


    @JavascriptInterface
    public void goBack(String cityName) {
        if (!isLenderPage(pageUrl)) {
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen city from the "city" extra of the RESULT_OK intent.
        intent.putExtra("city", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @JavascriptInterface
    public void success() {
        if (!isLenderPage(pageUrl)) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @JavascriptInterface
    public void fail() {
        // For TYPE_MOBILE a specific failure toast is shown first; every type then closes without
        // a result.
        String type = getIntent().getStringExtra(WebViewActivity.WEB_TYPE_KEY);
        switch (type) {
            case TYPE_MOBILE:
                showToast(getString(R.string.string_mobile_fail));
                break;
            default:
                break;
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its native resources once the page can no longer be
        // shown.
        if (webView != null) {
            webView.destroy();
        }
    }


}
