/*
 * Turns integer request codes into HTTP calls and turns the replies back into listener callbacks.
 * The doGetHttp, doBodyHttp and doPostHttp overloads pick an endpoint, log it and hand the JSON
 * parameters to HttpUtils. The presenter passes this same object as the OkHttp Callback, so
 * replies arrive at onFailure and onResponse. onResponse recovers the request code from the
 * reply's URL path, and handleResponse checks the HTTP status and the JSON envelope and captures
 * session cookies. Results and errors are posted through a shared main-thread Handler to the
 * OnBaseModelListener, so the code-to-URL tables here and in onResponse must be kept in step.
 */
package com.mivevan.debit.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.google.gson.Gson;
import com.mivevan.debit.Global;
import com.mivevan.debit.bean.ForumInfo;
import com.mivevan.debit.bean.IndexInfo;
import com.mivevan.debit.bean.MerchantOrderInfo;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.request.Request;
import com.mivevan.debit.util.Logger;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state besides locals, so one instance can act as the callback for several
 * requests in flight at once.
 */
public class BaseActivityModel implements IBaseActivity.IBaseActivityModel {
    private OnBaseModelListener listener;// presenter层的引用
    /**
     * Static, so every instance posts to the same Handler on the main looper; listener callbacks
     * therefore run on the UI thread, not on OkHttp's callback thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * listener must be non-null: handleFailure and the success runnable call it without checking.
     */
    public BaseActivityModel(OnBaseModelListener listener) {
        this.listener = listener;
    }

    /**
     * Only GET_BBS_BANNER and SWITCH_H5 have GET endpoints in this table. jsonObject must be
     * non-null because its toString is logged before HttpUtils.getAsync sends it with callback.
     */
    @Override
    public void doGetHttp(int requestCode, JSONObject jsonObject, Callback callback) {
        String url = "";
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_BBS_BANNER:
                url = HttpConstants.BBS.URL_GET_BBS_BANNER;
                break;
            case HttpConstants.RequestCode.SWITCH_H5:
                url = HttpConstants.URL_SWITCH_H5;
                break;
            default:
                break;
        }
        Logger.i("url --- " + url);
        Logger.i("param --- " + jsonObject.toString());
        HttpUtils.getAsync(url, jsonObject, callback);
    }

    /**
     * The request's toString output must itself be a JSON object, because it is parsed again with
     * new JSONObject; a null request sends an empty object "{}". If parsing fails, the stack trace
     * is printed and nothing is sent, so callback is never invoked and the listener hears nothing.
     */
    @Override
    public void doGetHttp(int requestCode, Request request, Callback callback) {
        JSONObject jsonObject = null;
        try {
            if (null == request) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(request.toString());
            }
            doGetHttp(requestCode, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * jsonObject must be non-null; it is logged and then passed with callback to
     * HttpUtils.bodyAsync.
     */
    @Override
    public void doBodyHttp(int requestCode, JSONObject jsonObject, Callback callback) {
        String url = "";
        Logger.i("url --- " + url);
        Logger.i("param --- " + jsonObject.toString());
        HttpUtils.bodyAsync(url, jsonObject, callback);
    }

    /**
     * Uses the same Request-to-JSON conversion as the GET overload; a JSONException likewise ends
     * the call without any callback.
     */
    @Override
    public void doBodyHttp(int requestCode, Request request, Callback callback) {
        JSONObject jsonObject = null;
        try {
            if (null == request) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(request.toString());
            }
            doBodyHttp(requestCode, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same Request-to-JSON conversion and then delegates to the JSONObject form of
     * doPostHttp below.
     */
    @Override
    public void doPostHttp(int requestCode, Request request, Callback callback) {
        JSONObject jsonObject = null;
        try {
            if (null == request) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(request.toString());
            }
            doPostHttp(requestCode, jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Main POST endpoint table. Each code chosen here needs a matching path case in onResponse, or
     * the reply is closed unread and the listener never hears back. For example,
     * GET_ORDER_FEE_RATIO maps to REPAY.URL_GET_PRODUCT_INFO here, and that same constant maps
     * back to GET_ORDER_FEE_RATIO in onResponse.
     */
    @Override
    public void doPostHttp(int requestCode, JSONObject jsonObject, Callback callback) {
        String url = "";
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_INDEX_INFO:
                url = HttpConstants.URL_GET_INDEX_INFO;
                break;
            case HttpConstants.RequestCode.GET_NOTICE_LIST:
                url = HttpConstants.URL_GET_NOTICE_LIST;
                break;
            case HttpConstants.RequestCode.READ_NOTICE:
                url = HttpConstants.URL_READ_NOTICE;
                break;
            case HttpConstants.RequestCode.GET_FREE_BANNER:
                url = HttpConstants.URL_GET_FREE_BANNER;
                break;
            case HttpConstants.RequestCode.APPLY_LOAN:
                url = HttpConstants.URL_APPLY_LOAN;
                break;
            case HttpConstants.RequestCode.SUBMIT_AUDIT:
                url = HttpConstants.URL_SUBMIT_AUDIT;
                break;
            case HttpConstants.RequestCode.TACK_MONEY:
                url = HttpConstants.URL_TACK_MONEY;
                break;
            case HttpConstants.RequestCode.CLICK_ARBITRATION:
                url = HttpConstants.URL_CLICK_ARBITRATION;
                break;
            case HttpConstants.RequestCode.GET_VOICE_VERIFY:
                url = HttpConstants.URL_GET_VOICE_VERIFY;
                break;
            case HttpConstants.RequestCode.CONFIRM_LOAN:
                url = HttpConstants.URL_CONFIRM_LOAN;
                break;
            case HttpConstants.RequestCode.GET_CONTRACT:
                url = HttpConstants.URL_GET_CONTRACT;
                break;
            case HttpConstants.RequestCode.FIND_PERSON_INFO:
                url = HttpConstants.URL_FIND_PERSON_INFO;
                break;
            case HttpConstants.RequestCode.SAVE_PERSON_INFO:
                url = HttpConstants.URL_SAVE_PERSON_INFO;
                break;
            case HttpConstants.RequestCode.FIND_WORK_INFO:
                url = HttpConstants.URL_FIND_WORK_INFO;
                break;
            case HttpConstants.RequestCode.SAVE_WORK_INFO:
                url = HttpConstants.URL_SAVE_WORK_INFO;
                break;
            case HttpConstants.RequestCode.GET_CERTIFICATE_FILE:
                url = HttpConstants.URL_GET_AUTH_CERTIFICATE_FILE;
                break;
            case HttpConstants.RequestCode.FIND_ADJUNCT:
                url = HttpConstants.URL_FIND_ADJUNCT;
                break;
            case HttpConstants.RequestCode.SUBMIT_FRONT:
                url = HttpConstants.URL_SUBMIT_FRONT;
                break;
            case HttpConstants.RequestCode.SUBMIT_BACK:
                url = HttpConstants.URL_SUBMIT_BACK;
                break;
            case HttpConstants.RequestCode.SUBMIT_FACE:
                url = HttpConstants.URL_SUBMIT_FACE;
                break;
            case HttpConstants.RequestCode.SUBMIT_HOLD:
                url = HttpConstants.URL_SUBMIT_HOLD;
                break;
            case HttpConstants.RequestCode.SUBMIT_IDCARD:
                url = HttpConstants.URL_SUBMIT_IDCARD;
                break;
            case HttpConstants.RequestCode.SUBMIT_FRONT_ST:
                url = HttpConstants.URL_SUBMIT_FRONT_ST;
                break;
            case HttpConstants.RequestCode.SUBMIT_BACK_ST:
                url = HttpConstants.URL_SUBMIT_BACK_ST;
                break;
            case HttpConstants.RequestCode.SUBMIT_FACE_ST:
                url = HttpConstants.URL_SUBMIT_FACE_ST;
                break;
            case HttpConstants.RequestCode.SUBMIT_FRONT_ART:
                url = HttpConstants.URL_SUBMIT_FRONT_ART;
                break;
            case HttpConstants.RequestCode.SUBMIT_BACK_ART:
                url = HttpConstants.URL_SUBMIT_BACK_ART;
                break;
            case HttpConstants.RequestCode.SUBMIT_FACE_ART:
                url = HttpConstants.URL_SUBMIT_FACE_ART;
                break;
            case HttpConstants.RequestCode.BIND_CARD:
                url = HttpConstants.URL_BIND_CARD;
                break;
            case HttpConstants.RequestCode.GET_BIND_CARD:
                url = HttpConstants.URL_GET_BIND_CARD;
                break;
            case HttpConstants.RequestCode.GET_USER_INFO:
                url = HttpConstants.User.URL_GET_USER_CENTER_INFO;
                break;
            case HttpConstants.RequestCode.MULTI_REPAY_INFO:
                url = HttpConstants.REPAY.URL_MULTI_REPAY_INFO;
                break;
            case HttpConstants.RequestCode.SINGLE_PAY_INFO:
                url = HttpConstants.REPAY.URL_SINGLE_PAY_INFO;
                break;
            case HttpConstants.RequestCode.REPAY_BANK:
                url = HttpConstants.REPAY.URL_REPAY_BANK;
                break;
            case HttpConstants.RequestCode.GET_SINGLE_EXTEND:
                url = HttpConstants.URL_GET_SINGLE_EXTEND;
                break;
            case HttpConstants.RequestCode.GET_ORDER_FEE_RATIO:
                url = HttpConstants.REPAY.URL_GET_PRODUCT_INFO;
                break;
            case HttpConstants.RequestCode.SAVE_ADDRESS_BOOK:
                url = HttpConstants.URL_SAVE_ADDRESS_BOOK;
                break;
            case HttpConstants.RequestCode.GET_MERCHANT_ORDER:
                url = HttpConstants.URL_GET_MERCHANT_ORDER;
                break;
            case HttpConstants.RequestCode.SURE_MONEY_ARRIVE:
                url = HttpConstants.URL_SURE_MONEY_ARRIVE;
                break;

            // The forum endpoints come from HttpConstants.BBS; GET_BBS_BANNER from the same group
            // is sent by doGetHttp instead.
            case HttpConstants.RequestCode.GET_POST_LIST:
                url = HttpConstants.BBS.URL_GET_POST_LIST;
                break;
            case HttpConstants.RequestCode.GET_POST_INFO:
                url = HttpConstants.BBS.URL_GET_POST_INFO;
                break;
            case HttpConstants.RequestCode.SAVE_POST:
                url = HttpConstants.BBS.URL_SAVE_POST;
                break;
            case HttpConstants.RequestCode.SAVE_COMMENT:
                url = HttpConstants.BBS.URL_SAVE_COMMENT;
                break;
            case HttpConstants.RequestCode.GET_COMMENT:
                url = HttpConstants.BBS.URL_GET_COMMENT;
                break;
            case HttpConstants.RequestCode.ADD_FAVOR:
                url = HttpConstants.BBS.URL_ADD_FAVOR;
                break;
            default:
                break;
        }
        Logger.i("url --- " + url);
        Logger.i("param --- " + jsonObject.toString());
        // The reply goes to callback. With BaseActivityPresenter that callback is this model, so
        // the reply lands in onResponse or onFailure below.
        HttpUtils.postAsync(url, jsonObject, callback);
    }

    /**
     * Called when no HTTP reply arrives at all. It is reported with CODE_ERROR_HTTP and the
     * exception's toString text, posted to the main thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        handleFailure(HttpConstants.CODE_ERROR_HTTP, e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp carries no request code, so the code is recovered from the URL path. Paths arrive
        // with the context prefix. For example,
        // "/watercloud_saas-api-web/v3/app/cms/a1/getIndexInfo.do" becomes
        // "/v3/app/cms/a1/getIndexInfo.do" once the prefix is cut below. A path matching no case
        // is dropped without notifying the listener, and its body is closed.
        URL url = new URL(response.request().url().toString());
        // This check matches the full path by containment, before the prefix is cut. The switch
        // below still runs afterwards for the same response.
        if (url.getPath().contains(HttpConstants.URL_SWITCH_H5)) {
            handleResponse(HttpConstants.RequestCode.SWITCH_H5, response);
        }
        // strip the API context path before matching the endpoint
        switch (url.getPath().substring(HttpConstants.MODULE.length())) {
            case HttpConstants.URL_GET_INDEX_INFO:
                handleResponse(HttpConstants.RequestCode.GET_INDEX_INFO, response);
                break;
            case HttpConstants.URL_GET_NOTICE_LIST:
                handleResponse(HttpConstants.RequestCode.GET_NOTICE_LIST, response);
                break;
            case HttpConstants.URL_READ_NOTICE:
                handleResponse(HttpConstants.RequestCode.READ_NOTICE, response);
                break;
            case HttpConstants.URL_GET_FREE_BANNER:
                handleResponse(HttpConstants.RequestCode.GET_FREE_BANNER, response);
                break;
            case HttpConstants.URL_APPLY_LOAN:
                handleResponse(HttpConstants.RequestCode.APPLY_LOAN, response);
                break;
            case HttpConstants.URL_SUBMIT_AUDIT:
                handleResponse(HttpConstants.RequestCode.SUBMIT_AUDIT, response);
                break;
            case HttpConstants.URL_TACK_MONEY:
                handleResponse(HttpConstants.RequestCode.TACK_MONEY, response);
                break;
            case HttpConstants.URL_CLICK_ARBITRATION:
                handleResponse(HttpConstants.RequestCode.CLICK_ARBITRATION, response);
                break;
            case HttpConstants.URL_GET_VOICE_VERIFY:
                handleResponse(HttpConstants.RequestCode.GET_VOICE_VERIFY, response);
                break;
            case HttpConstants.URL_CONFIRM_LOAN:
                handleResponse(HttpConstants.RequestCode.CONFIRM_LOAN, response);
                break;
            case HttpConstants.URL_GET_CONTRACT:
                handleResponse(HttpConstants.RequestCode.GET_CONTRACT, response);
                break;
            case HttpConstants.URL_FIND_PERSON_INFO:
                handleResponse(HttpConstants.RequestCode.FIND_PERSON_INFO, response);
                break;
            case HttpConstants.URL_SAVE_PERSON_INFO:
                handleResponse(HttpConstants.RequestCode.SAVE_PERSON_INFO, response);
                break;
            case HttpConstants.URL_FIND_WORK_INFO:
                handleResponse(HttpConstants.RequestCode.FIND_WORK_INFO, response);
                break;
            case HttpConstants.URL_SAVE_WORK_INFO:
                handleResponse(HttpConstants.RequestCode.SAVE_WORK_INFO, response);
                break;
            case HttpConstants.URL_GET_AUTH_CERTIFICATE_FILE:
                handleResponse(HttpConstants.RequestCode.GET_CERTIFICATE_FILE, response);
                break;
            case HttpConstants.URL_FIND_ADJUNCT:
                handleResponse(HttpConstants.RequestCode.FIND_ADJUNCT, response);
                break;
            case HttpConstants.URL_SUBMIT_FRONT:
                handleResponse(HttpConstants.RequestCode.SUBMIT_FRONT, response);
                break;
            case HttpConstants.URL_SUBMIT_BACK:
                handleResponse(HttpConstants.RequestCode.SUBMIT_BACK, response);
                break;
            case HttpConstants.URL_SUBMIT_FACE:
                handleResponse(HttpConstants.RequestCode.SUBMIT_FACE, response);
                break;
            case HttpConstants.URL_SUBMIT_HOLD:
                handleResponse(HttpConstants.RequestCode.SUBMIT_HOLD, response);
                break;
            case HttpConstants.URL_SUBMIT_IDCARD:
                handleResponse(HttpConstants.RequestCode.SUBMIT_IDCARD, response);
                break;
            case HttpConstants.URL_SUBMIT_FRONT_ST:
                handleResponse(HttpConstants.RequestCode.SUBMIT_FRONT_ST, response);
                break;
            case HttpConstants.URL_SUBMIT_BACK_ST:
                handleResponse(HttpConstants.RequestCode.SUBMIT_BACK_ST, response);
                break;
            case HttpConstants.URL_SUBMIT_FACE_ST:
                handleResponse(HttpConstants.RequestCode.SUBMIT_FACE_ST, response);
                break;
            case HttpConstants.URL_SUBMIT_FRONT_ART:
                handleResponse(HttpConstants.RequestCode.SUBMIT_FRONT_ART, response);
                break;
            case HttpConstants.URL_SUBMIT_BACK_ART:
                handleResponse(HttpConstants.RequestCode.SUBMIT_BACK_ART, response);
                break;
            case HttpConstants.URL_SUBMIT_FACE_ART:
                handleResponse(HttpConstants.RequestCode.SUBMIT_FACE_ART, response);
                break;
            case HttpConstants.URL_BIND_CARD:
                handleResponse(HttpConstants.RequestCode.BIND_CARD, response);
                break;
            case HttpConstants.URL_GET_BIND_CARD:
                handleResponse(HttpConstants.RequestCode.GET_BIND_CARD, response);
                break;
            case HttpConstants.User.URL_GET_USER_CENTER_INFO:
                handleResponse(HttpConstants.RequestCode.GET_USER_INFO, response);
                break;
            case HttpConstants.REPAY.URL_MULTI_REPAY_INFO:
                handleResponse(HttpConstants.RequestCode.MULTI_REPAY_INFO, response);
                break;
            case HttpConstants.REPAY.URL_SINGLE_PAY_INFO:
                handleResponse(HttpConstants.RequestCode.SINGLE_PAY_INFO, response);
                break;
            case HttpConstants.REPAY.URL_REPAY_BANK:
                handleResponse(HttpConstants.RequestCode.REPAY_BANK, response);
                break;
            case HttpConstants.URL_GET_SINGLE_EXTEND:
                handleResponse(HttpConstants.RequestCode.GET_SINGLE_EXTEND, response);
                break;
            case HttpConstants.REPAY.URL_GET_PRODUCT_INFO:
                handleResponse(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, response);
                break;
            case HttpConstants.URL_SAVE_ADDRESS_BOOK:
                handleResponse(HttpConstants.RequestCode.SAVE_ADDRESS_BOOK, response);
                break;
            case HttpConstants.URL_GET_MERCHANT_ORDER:
                handleResponse(HttpConstants.RequestCode.GET_MERCHANT_ORDER, response);
                break;
            case HttpConstants.URL_SURE_MONEY_ARRIVE:
                handleResponse(HttpConstants.RequestCode.SURE_MONEY_ARRIVE, response);
                break;

            case HttpConstants.BBS.URL_GET_POST_LIST:
                handleResponse(HttpConstants.RequestCode.GET_POST_LIST, response);
                break;
            case HttpConstants.BBS.URL_GET_POST_INFO:
                handleResponse(HttpConstants.RequestCode.GET_POST_INFO, response);
                break;
            case HttpConstants.BBS.URL_SAVE_POST:
                handleResponse(HttpConstants.RequestCode.SAVE_POST, response);
                break;
            case HttpConstants.BBS.URL_SAVE_COMMENT:
                handleResponse(HttpConstants.RequestCode.SAVE_COMMENT, response);
                break;
            case HttpConstants.BBS.URL_GET_COMMENT:
                handleResponse(HttpConstants.RequestCode.GET_COMMENT, response);
                break;
            case HttpConstants.BBS.URL_ADD_FAVOR:
                handleResponse(HttpConstants.RequestCode.ADD_FAVOR, response);
                break;
            // The GET banner reply is matched here like the POST ones, because dispatch looks only
            // at the path and not at the HTTP method.
            case HttpConstants.BBS.URL_GET_BBS_BANNER:
                handleResponse(HttpConstants.RequestCode.GET_BBS_BANNER, response);
                break;
            // Closing the response releases its connection without notifying the listener.
            default:
                response.close();
                break;
        }

    }

    /**
     * Both failure routes, transport errors and rejected replies, end here; the listener gets the
     * code and message unchanged, on the main thread.
     */
    private void handleFailure(final String errorCode, final String errorMsg) {
        handler.post(new Runnable() {
            public void run() {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Runs on an OkHttp worker thread and ends in one of three ways. An HTTP-level rejection
     * reports the status code, an accepted JSON envelope delivers a result, and any other envelope
     * reports its own code and msg.
     */
    private void handleResponse(final int requestCode, Response response) {
        // All three conditions must hold. For example, a 404 reply fails isSuccessful and reaches
        // the else branch, which reports error code "404" with the status message.
        if (response.isSuccessful() && response.code() == HttpConstants.CODE_SUCCESS_HTTP && response.body() != null) {
            // Cookies are captured only when the request goes to the host of URL_BASE.
            // Every non-empty Set-Cookie header containing JSESSIONID is passed to
            // Global.setCookie in order, so the last matching one is passed last.
            if (HttpUrl.get(HttpConstants.URL_BASE).host().equals(response.request().url().host())) {
                List<String> headers = response.headers("Set-Cookie");
                if (headers != null) {
                    for (String header : headers) {
                        if (!TextUtils.isEmpty(header) && header.contains("JSESSIONID")) {
                            Global.setCookie(header);
                        }
                    }
                }
            }
            try {
                // string() reads the whole body and closes it, so the body can be consumed only
                // once. A body that is not a JSON object throws and is reported as code "500" below.
                final JSONObject jsonObject = new JSONObject(response.body().string());
                // The reply counts as accepted when success is true or code equals one of the
                // listed constants. Replies with those codes take the result-delivery path, not
                // handleFailure; missing fields read as false or empty through optBoolean and
                // optString.
                if (jsonObject.optBoolean("success")
                        || HttpConstants.CODE_SUCCESS.equals(jsonObject.optString("code"))
                        || HttpConstants.CODE_ERROR_1201.equals(jsonObject.optString("code"))
                        || HttpConstants.CODE_ERROR_1403.equals(jsonObject.optString("code"))
                        || HttpConstants.CODE_ERROR_4444.equals(jsonObject.optString("code"))
                        || HttpConstants.CODE_ERROR_1501.equals(jsonObject.optString("code"))) {
                    Logger.i(jsonObject.optString("result"));
                    // The runnable runs later on the main thread, outside this try block, so an
                    // exception thrown while parsing inside it is not caught by the catch below.
                    handler.post(new Runnable() {
                        public void run() {
                            // Two list endpoints are unpacked here. Each element of the result
                            // array is converted with Gson, and a missing or non-array result
                            // gives an empty list rather than null.
                            if (requestCode == HttpConstants.RequestCode.GET_MERCHANT_ORDER) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                List<MerchantOrderInfo> list = new ArrayList<>();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        MerchantOrderInfo item = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), MerchantOrderInfo.class);
                                        list.add(item);
                                    }
                                }
                                listener.onResponse(requestCode, list);
                            } else if (requestCode == HttpConstants.RequestCode.GET_POST_LIST) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                List<ForumInfo> list = new ArrayList<>();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ForumInfo item = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ForumInfo.class);
                                        list.add(item);
                                    }
                                }
                                listener.onResponse(requestCode, list);
                            } else if (requestCode == HttpConstants.RequestCode.SWITCH_H5) {
                                // this endpoint returns its payload under "data"
                                handleResponseBean(requestCode, jsonObject.optString("data"));
                            } else {
                                handleResponseBean(requestCode, jsonObject.optString("result"));
                            }
                        }
                    });
                } else {
                    // For a rejected envelope, the server's code and msg become the failure; for
                    // CODE_ERROR_1505 the message is taken from result instead of msg.
                    String errorCode = jsonObject.optString("code");
                    String errorMsg = jsonObject.optString("msg");
                    if (errorCode.equals(HttpConstants.CODE_ERROR_1505)) {
                        errorMsg = jsonObject.optString("result");
                    }
                    handleFailure(errorCode, errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleFailure(HttpConstants.CODE_ERROR_500, e.getMessage());
            }
        } else {
            // The body is not read on this path, so it is closed here before the status is
            // reported.
            response.close();
            handleFailure(String.valueOf(response.code()), response.message());
        }
    }

    // 添加需要返回的bean对象
    private void handleResponseBean(int requestCode, String result) {
        // isTarget records whether a case converted result into a bean; codes without a case fall
        // through to raw-string delivery below.
        boolean isTarget = true;
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_INDEX_INFO:
                // The result text is deserialized into IndexInfo by LibGsonUtil before delivery.
                listener.onResponse(requestCode, LibGsonUtil.str2Obj(result, IndexInfo.class));
                break;
            default:
                isTarget = false;
                break;
        }
        if (!isTarget) {
            // An absent result reads as "" through optString, and a JSON null reads as the text
            // "null". Both are replaced by "{}", and any other text is passed on unchanged.
            listener.onResponse(requestCode, ("null".equals(result) || TextUtils.isEmpty(result)) ?
                    new JSONObject().toString() : result);
        }
    }

}
