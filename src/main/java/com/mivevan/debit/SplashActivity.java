/*
 * Shows a full-screen splash and, on refresh, fetches a remote switch that decides where to go
 * next. The request goes through the base class onGetHttp with fixed app type, version, url type
 * and channel parameters. The JSON reply either opens a web view on a URL taken from the response
 * or opens HomeActivity. Any failure, including an unparsable reply, also opens HomeActivity, and
 * the splash finishes in every branch.
 */
package com.mivevan.debit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.module.webview.NoTitleWebViewActivity;
import com.mivevan.debit.ui.RefreshActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏页面
 */
public class SplashActivity extends RefreshActivity {
    /**
     * The fullscreen flag is set before setContentView, which in the base class also sets up the
     * title bar and the translucent status bar.
     */
    @Override
    public void initViewContainer() {
        //设置-全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initView() {
    }

    /**
     * The switch request is sent each time this refresh hook runs.
     */
    @Override
    public void onRefreshView() {
        initData();
    }

    private void initData() {

        checkSwitchH5();
    }

    /**
     * 拉去h5开关
     */
    private void checkSwitchH5() {
        // The base class turns this map into a JSONObject and shows the loading dialog before
        // sending.
        Map<String, String> param = new HashMap<>();
        // 类型
        param.put("appType", "1");
        // 平台版本号
        param.put("edition", BuildConfig.VERSION_NAME);
        // 配置类型
        param.put("urlType", "168");
        // 渠道id
        param.put("channelId", "3079");

        onGetHttp(HttpConstants.RequestCode.SWITCH_H5, param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <T> void onResponse(int requestCode, T result) {
        super.onResponse(requestCode, result);
        // The result is cast to String. A JSONException goes on to HomeActivity, as a failure does.
        if (requestCode == HttpConstants.RequestCode.SWITCH_H5) {
            try {
                handleSassSwitch(new JSONObject((String) result));
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(HttpConstants.CODE_ERROR_500, e.getMessage());
            }

        }
    }

    private void handleSassSwitch(JSONObject jsonObject) {
        // A missing "flag" reads as false, which leads to HomeActivity. With flag true, only a
        // guideImg containing "http" opens the web view; else HomeActivity. Both finish the splash.
        boolean flag = jsonObject.optBoolean("flag");
        String guideImg = jsonObject.optString("guideImg");
        if (flag && !TextUtils.isEmpty(guideImg) && guideImg.contains("http")) {
            Intent intent = new Intent(this, NoTitleWebViewActivity.class);
            intent.putExtra(IntentConstant.KEY_URL, guideImg);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // The base class first dismisses the loading dialog and reacts to the error code with a
        // toast or the login screen. This screen then moves on to HomeActivity regardless.
        super.onFailure(errorCode, errorMsg);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
