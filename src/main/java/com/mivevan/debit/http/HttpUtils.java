/*
 * Builds OkHttp requests against the base addresses in HttpConstants and enqueues them on the
 * shared client from OkhttpSingleton. The sending methods return at once, and results arrive
 * through the supplied callback. GET parameters become a query string through resetGetUrl and
 * resetQueryString, which share one static StringBuilder and are synchronized on the class for
 * that reason. POST bodies are form-encoded from a JSONObject's keys, except in bodyAsync, which
 * sends the JSON text. The Map, order-id and no-parameter overloads that take an OkhttpCallback
 * all end in postAsyncWithParamJson.
 */
package com.mivevan.debit.http;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mivevan.debit.Global;
import com.mivevan.debit.util.CacheManager;
import com.mivevan.debit.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * 拼凑url,暂时保留，可以减少一分配,避免重新分配，和使用方便性较，权衡
     */
    private static StringBuilder mStringBuilder = new StringBuilder("");


    /**
     * 获取异步get请求
     *
     * @param url     不需要加web模块，默认加
     */
    public static void getAsync(String url, @NonNull JSONObject bodyMap,
                                Callback callback) {
        // 1.初始化参数
        if (bodyMap == null)
            bodyMap = new JSONObject();
        Request.Builder builder = new Request.Builder();
        // 2.获取okhttp
        OkHttpClient okHttpClient = OkhttpSingleton.getInstance()
                .okHttpClient;
        String finalUrl = url;
        Request request;
        // Only an exact match with URL_SWITCH_H5 takes the first branch, which uses
        // URL_BASE_SWITCH_H5 and sends no Cookie header. Every other path is joined to URL_BASE
        // and carries Global.getCookie().
        if (url.equals(HttpConstants.URL_SWITCH_H5)){
             url =  HttpConstants.URL_BASE_SWITCH_H5 + url;
            // For example, the switch base + path with body {"a":"1"} becomes that URL + "?a=1".
            finalUrl = resetGetUrl(url, bodyMap);
             request = builder
                    .url(finalUrl)
                    .get()
                    .build();
        }else {
             url = HttpConstants.URL_BASE + url;
            finalUrl = resetGetUrl(url, bodyMap);
             request = builder
                    .url(finalUrl)
                    .addHeader("Cookie", Global.getCookie())
                    .get()
                    .build();
        }


        // 2.获取实例
        Call call = okHttpClient.newCall(request);
        // 3.请求数据,异步请求
        call.enqueue(callback);
    }

    /**
     * 重新装配url
     */
    public static synchronized String resetGetUrl(String url, JSONObject body) {
        // The parameters are appended in the JSONObject's key order. For example, ".../list" with
        // {"page":"2","q":"a b"} gives ".../list?page=2&q=a%20b". If the URL already contains '?',
        // '&' is used instead, and an empty or null body returns the URL unchanged.
        String queryString = resetQueryString(body);
        if (!TextUtils.isEmpty(queryString)) {
            if (url.contains("?")) {
                url += "&" + queryString;
            } else {
                url += "?" + queryString;
            }
        }
        return url;
    }

    /**
     * Clears the shared builder, appends key=value& for each key, then cuts off the trailing '&'.
     * Only values go through Uri.encode; keys are appended raw, so they must already be
     * query-safe. The early return for a null or empty body also keeps substring from receiving
     * length -1 on an empty builder.
     */
    private static synchronized String resetQueryString(JSONObject body) {

        String result = "";
        if (body == null || body.length() == 0) {
            return result;
        }
        if (mStringBuilder.length() > 0) {
            mStringBuilder.delete(0, mStringBuilder.length());
        }
        Iterator<String> keys = body.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            mStringBuilder.append(key + "=" + Uri.encode(body.optString(key)) + "&"); // 拼装参数
        }
        result = mStringBuilder.substring(0, mStringBuilder.length() - 1);
        return result;
    }

    /**
     * Posts bodyMap's JSON text as the raw body with HttpConstants.MEDIA_TYPE, unlike the
     * postAsync methods, which form-encode each key. The path is always joined to URL_BASE, and
     * the cookie is always sent.
     */
    public static void bodyAsync(String url,@NonNull  JSONObject bodyMap, Callback callback) {
        if (bodyMap == null){ bodyMap = new JSONObject();}
        OkHttpClient okHttpClient = OkhttpSingleton.getInstance().okHttpClient;
        //设置请求体的数据格式
        MediaType mediaType = HttpConstants.MEDIA_TYPE;
        //把要发送的数据添加到请求体里面
        RequestBody body =  RequestBody.create(mediaType, bodyMap.toString());
        Request request = new Request.Builder().url( HttpConstants.URL_BASE + url).addHeader("Cookie", Global.getCookie()).post(body).build();
        // 2.获取实例
        Call call = okHttpClient.newCall(request);
        // 3.请求数据,异步请求
        call.enqueue(callback);
    }

    /**
     * 不带图片的post
     *
     * @param urlNoHost 不加主机与模块地址
     */
    public static void postAsync(String urlNoHost, @NonNull JSONObject bodyMap, Callback callback) {
        // 1.初始化参数
        if (bodyMap == null) {
            bodyMap = new JSONObject();
        }
        FormBody.Builder formBody = new FormBody.Builder();

        // Each top-level key becomes one form field holding optString's text, so nested values are
        // sent in their string form.
        Iterator<String> ite = bodyMap.keys();
        String key;
        while (ite.hasNext()) {
            key = ite.next();
            formBody.add(key, bodyMap.optString(key));
        }
        // 2.获取okhttp
        OkHttpClient okHttpClient = OkhttpSingleton.getInstance()
                .okHttpClient;
        Request request = new Request.Builder()
                .url(HttpConstants.URL_BASE + urlNoHost)
                .addHeader("Cookie", Global.getCookie())
                .post(formBody.build())
                .build();
        // 2.获取实例
        Call call = okHttpClient.newCall(request);
        // 3.请求数据,异步请求
        call.enqueue(callback);
    }


    /**
     * OkhttpCallback is passed to enqueue, so it is a Callback. With an OkhttpCallback argument,
     * Java therefore picks this more specific overload over the Callback one, and the path is also
     * logged.
     */
    public static void postAsync(String url, @NonNull JSONObject bodyMap,
                                 OkhttpCallback okhttpCallback) {

        postAsyncWithParamJson(url, bodyMap, okhttpCallback);
    }

    /**
     * The raw Map is wrapped in a JSONObject so its entries are form-encoded exactly like a JSON
     * body.
     */
    public static void postAsync(String url, @NonNull Map bodyMap,
                                 OkhttpCallback okhttpCallback) {
        JSONObject bodyMapJSON = new JSONObject(bodyMap);
        postAsync(url, bodyMapJSON, okhttpCallback);
    }

    /**
     * Puts orderId into the caller's map before sending. This replaces any orderId already there,
     * so the map must be mutable and is left changed after the call. The value is CacheManager's
     * current order id at call time.
     */
    public static void postAsyncWithOrderId(String url, @NonNull Map bodyMap,
                                            OkhttpCallback okhttpCallback) {
        bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        JSONObject bodyMapJSON = new JSONObject(bodyMap);
        postAsync(url, bodyMapJSON, okhttpCallback);
    }

    /**
     * Sends a form body with the single field orderId, taken from CacheManager at call time.
     */
    public static void postAsyncWithOrderId(String url,
                                            OkhttpCallback okhttpCallback) {
        Map bodyMap = new HashMap<>();
        bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        JSONObject bodyMapJSON = new JSONObject(bodyMap);
        postAsync(url, bodyMapJSON, okhttpCallback);
    }

    /**
     * Still a POST, but with an empty form body.
     */
    public static void postAsync(String url, OkhttpCallback okhttpCallback) {
        JSONObject bodyMap = new JSONObject();
        postAsync(url, bodyMap, okhttpCallback);
    }

    /**
     * 带入分装的bean对象
     */
    public static <T> void postAsyncWithParamBean(String url,
                                                  com.mivevan.debit.http.request.Request bodyMap,
                                                  OkhttpCallback okhttpCallback) {

    }

    /**
     * Logs the relative path before the null check. It then builds the same form body and cookie
     * header as the Callback-based postAsync, joining the path to URL_BASE.
     */
    public static void postAsyncWithParamJson(String url,
                                              @NonNull JSONObject
                                                      bodyMap, OkhttpCallback okhttpCallback) {
        Logger.i(url);
        // 1.初始化参数
        if (bodyMap == null) {
            bodyMap = new JSONObject();
        }
        FormBody.Builder formBody = new FormBody.Builder();

        Iterator<String> ite = bodyMap.keys();
        String key;
        while (ite.hasNext()) {
            key = ite.next();
            formBody.add(key, bodyMap.optString(key));
        }
        // 2.获取okhttp
        OkHttpClient okHttpClient = OkhttpSingleton.getInstance()
                .okHttpClient;
        Request request = new Request.Builder()
                .url(HttpConstants.URL_BASE + url)
                .addHeader("Cookie", Global.getCookie())
                .post(formBody.build())
                .build();
        // 2.获取实例
        Call call = okHttpClient.newCall(request);
        // 3.请求数据,异步请求
        call.enqueue(okhttpCallback);
    }

    /**
     * Converts the map and delegates, so the result is the same as postAsync with a Map.
     */
    public static void postAsyncWithParamMap(String url, @NonNull Map params,
                                             OkhttpCallback okhttpCallback) {
        JSONObject bodyMap = new JSONObject(params);
        postAsyncWithParamJson(url, bodyMap, okhttpCallback);
    }

    /**
     * Sends a POST with an empty form body through the same path as the other OkhttpCallback
     * posts.
     */
    public static void postAsyncWithoutParam(String url, OkhttpCallback okhttpCallback) {
        JSONObject bodyMap = new JSONObject();
        postAsyncWithParamJson(url, bodyMap, okhttpCallback);
    }
}
