/*
 * Turns OkHttp's background callbacks into two simpler hooks, onResponse(String) and
 * onFailure(String, String), and runs both on the main thread through one static Handler. A
 * transport IOException becomes CODE_ERROR_HTTP. An HTTP 200 body is parsed as a JSON envelope:
 * its "result" text goes to the subclass, and a failed envelope's code and msg go to onFailure. On
 * the way it stores a JSESSIONID cookie from the base host and broadcasts a go-to-login intent on
 * the not-logged-in code.
 */
package com.mivevan.debit.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivevan.debit.Global;
import com.mivevan.debit.constant.IntentConstant;
import com.mivevan.debit.util.Logger;
import com.mivevan.debit.util.UIUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Okhttp封装回调
 */

public abstract class OkhttpCallback implements Callback {

    /**
     * Shared by every instance and bound to the main looper, so all posted work, including the
     * toasts, runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onResponse(String response);

    @Override
    public void onFailure(Call call, final IOException e) {
        // Called on OkHttp's thread, and also from onResponse when reading the body fails; it
        // moves to the main thread before reporting.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(HttpConstants.CODE_ERROR_HTTP, e.toString());
            }
        });
    }

    /**
     * An HTTP 200 with a body is unwrapped from the JSON envelope. Any other status is reported
     * with the HTTP code as a string. The body is read and closed here, on OkHttp's thread.
     */
    @Override
    public void onResponse(Call call, final Response response) {
        final String body;
        try {
            // A null body is not an error here: it skips the envelope parsing below and falls to
            // the HTTP-code failure branch.
            body = response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 200 whose body is null fails the last check and is reported with code
                // "200" and the HTTP status message.
                if (response.isSuccessful() && response.code() == HttpConstants.CODE_SUCCESS_HTTP && body != null) {
                    //保存会话Cookie
                    if (HttpUrl.get(HttpConstants.URL_BASE).host().equals(response.request().url().host())) {
                        // Reached only when the response host equals URL_BASE's host. Every
                        // Set-Cookie header containing JSESSIONID anywhere is passed to
                        // Global.setCookie, in header order.
                        List<String> cookies = response.headers("Set-Cookie");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                if (!TextUtils.isEmpty(cookie) && cookie.contains("JSESSIONID")) {
                                    Global.setCookie(cookie);
                                }
                            }
                        }
                    }
                    String responseStr;
                    try {
                        // Non-JSON content throws and is reported as code "500".
                        JSONObject jsonObject = new JSONObject(body);
                        // Either flag is enough: {"success":true,"code":"x"} counts as success,
                        // and so does an envelope with no success key whose code equals
                        // CODE_SUCCESS.
                        if (jsonObject.optBoolean("success") || HttpConstants.CODE_SUCCESS.equals(jsonObject.optString("code"))) {
                            // optString turns a missing result into an empty string, and a nested
                            // object or array into its JSON text for the subclass to parse.
                            responseStr = jsonObject.optString("result");
                            Logger.i(responseStr);
                            onResponse(responseStr);
                        } else {
                            // optString gives empty strings, never null, so neither code.equals
                            // below nor the switch in onFailure(String, String) can throw on a
                            // missing code.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            onFailure(code, msg);
                            // The failure hook runs first; the local broadcast asking for the
                            // login screen is sent only after it.
                            if (code.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                                Intent intent = new Intent(IntentConstant.Action.ACTIVITY);
                                intent.putExtra(IntentConstant.KEY_TYPE, IntentConstant.Type.GO_LOGIN);
                                Global.getLocalBroadcastManager().sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        // Also reached when the subclass's onResponse(String) throws, which then
                        // appears as a CODE_ERROR_500 server-error toast.
                        e.printStackTrace();
                        onFailure(HttpConstants.CODE_ERROR_500, e.getMessage());
                    }
                } else {
                    onFailure(response.code() + "", response.message());
                }
            }
        });
    }

    /**
     * Maps codes to toasts: transport errors get a connection-timeout message, CODE_ERROR_404 and
     * CODE_ERROR_500 get a server-error message, CODE_ERROR_1019 shows nothing, and anything else
     * shows msg. code must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public void onFailure(String code, String msg) {
        Logger.i("errorCode = " + code + "errorMsg = " + msg);
        switch (code) {
            case HttpConstants.CODE_ERROR_HTTP:
                UIUtils.showToast("网络连接超时");
                break;
            case HttpConstants.CODE_ERROR_404:
            case HttpConstants.CODE_ERROR_500:
                UIUtils.showToast("服务器异常");
                break;
            case HttpConstants.CODE_ERROR_1019:
                break;
            default:

                UIUtils.showToast(msg);
        }
    }
}
