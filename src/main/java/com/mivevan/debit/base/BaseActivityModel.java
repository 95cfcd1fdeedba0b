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
 * Model layer. It maps integer request codes to endpoint paths for outgoing calls. Because the
 * presenter passes this model as the OkHttp callback, it also maps each response path back to the
 * same code, and it delivers results and failures to the listener on the main thread.
 */
public class BaseActivityModel implements IBaseActivity.IBaseActivityModel {
    private OnBaseModelListener listener;// presenter层的引用
    /**
     * This handler is static and bound to the main looper, so every listener call runs on the UI
     * thread, whichever OkHttp worker thread delivered the response. All instances share it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public BaseActivityModel(OnBaseModelListener listener) {
        this.listener = listener;
    }

    /**
     * GET paths are chosen here (codes 40 and 47). Each code must stay paired with the same path
     * in onResponse, because responses are routed back by path, not by the code passed in.
     */
    @Override
    public void doGetHttp(int requestCode, JSONObject jsonObject, Callback callback) {
        String url = "";
        switch (requestCode) {
            case 40:
                url = "/bbs/a7/queryBbsBannar.do";
                break;
            case 47:
                url = "/loansupermarket-app/information/saasConsole";
                break;
            default:
                break;
        }
        Logger.i("url --- " + url);
        // jsonObject must be non-null; a null throws here, before any request is made.
        Logger.i("param --- " + jsonObject.toString());
        HttpUtils.getAsync(url, jsonObject, callback);
    }

    /**
     * A null request sends an empty JSON object. Otherwise request.toString() must be valid JSON
     * text. If parsing fails, the exception is only printed, no request is sent and the callback
     * is never invoked.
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

    @Override
    public void doBodyHttp(int requestCode, JSONObject jsonObject, Callback callback) {
        String url = "";
        Logger.i("url --- " + url);
        Logger.i("param --- " + jsonObject.toString());
        HttpUtils.bodyAsync(url, jsonObject, callback);
    }

    /**
     * This follows the same null and parse rules as the GET overload above.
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
     * This follows the same null and parse rules as the GET overload. A parse failure means no
     * request and no callback.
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
     * POST paths use codes 1–39 and 41–46. Code 40 is a GET, which is why the numbering skips it.
     * If a path changes here, the matching case string in onResponse must change with it.
     */
    @Override
    public void doPostHttp(int requestCode, JSONObject jsonObject, Callback callback) {
        String url = "";
        switch (requestCode) {
            case 1:
                url = "/v3/app/cms/a1/getIndexInfo.do";
                break;
            case 2:
                url = "/v3/app/cms/a2/getNoticeList.do";
                break;
            case 3:
                url = "/v3/app/cms/a3/alreadyReadNotice.do";
                break;
            case 4:
                url = "/v3/app/cms/a3/getInterestFreeBanner.do";
                break;
            case 5:
                url = "/v3/app/order/a3/appCheckLogin/generatingDraftOrder.do";
                break;
            case 6:
                url = "/v3/app/order/a4/appCheckLogin/submitAudit.do";
                break;
            case 7:
                url = "/v3/app/order/a51/appCheckLogin/getSignInfo.do";
                break;
            case 8:
                url = "/v3/app/order/a52/appCheckLogin/clickArbitration.do";
                break;
            case 9:
                url = "/v3/app/order/a53/appCheckLogin/getVoiceVerify.do";
                break;
            case 10:
                url = "/v3/app/order/a54/appCheckLogin/confirmSign.do";
                break;
            case 11:
                url = "/v3/app/order/a6/appCheckLogin/getContract.do";
                break;
            case 12:
                url = "/v3/app/auth/appCheckLogin/findPersonInfo.do";
                break;
            case 13:
                url = "/v3/app/auth/appCheckLogin/savePersonInfo.do";
                break;
            case 14:
                url = "/v3/app/auth/appCheckLogin/findWorkInfo.do";
                break;
            case 15:
                url = "/v3/app/auth/appCheckLogin/saveWorkInfo.do";
                break;
            case 16:
                url = "/v3/app/order/a3/appCheckLogin/queryAdjunct.do";
                break;
            case 17:
                url = "/v3/f0/newfaceID/appCheckLogin/findAdjunct.do";
                break;
            case 18:
                url = "/v3/app/newfaceID/f1/appCheckLogin/ocrIDCardFront.do";
                break;
            case 19:
                url = "/v3/app/newfaceID/f2/appCheckLogin/ocrIDCardBack.do";
                break;
            case 20:
                url = "/v3/app/newfaceID/f3/appCheckLogin/saveIDCar.do";
                break;
            case 21:
                url = "/v3/app/newfaceID/f3/appCheckLogin/saveIDCarHoldNewApp.do";
                break;
            case 22:
                url = "/v3/app/newfaceID/f3/appCheckLogin/saveIDCarHoldCommitNewApp.do";
                break;
            case 23:
                url = "/v3/app/linkface/l1/appCheckLogin/ocrIdcardFrontApp.do";
                break;
            case 24:
                url = "/v3/app/linkface/l2/appCheckLogin/ocrIDCardBackApp.do";
                break;
            case 25:
                url = "/v3/app/linkface/l3/appCheckLogin/saveIDCardInfoApp.do";
                break;
            case 26:
                url = "/v3/app/manualCheck/m1/appCheckLogin/ocrIdcardFrontApp.do";
                break;
            case 27:
                url = "/v3/app/manualCheck/m2/appCheckLogin/ocrIDCardBackApp.do";
                break;
            case 28:
                url = "/v3/app/manualCheck/m3/appCheckLogin/saveIDCardInfoApp.do";
                break;
            case 29:
                url = "/v3/app/paySign/appCheckLogin/sureBindBankCard";
                break;
            case 30:
                url = "/v3/app/paySign/appCheckLogin/getBankCardInfo";
                break;
            case 31:
                url = "/v3/app/mine/c6/appCheckLogin/getMyInfo.do";
                break;
            case 32:
                url = "/v3/app/payment/appCheckLogin/getInstallmentPayment";
                break;
            case 33:
                url = "/v3/app/payment/appCheckLogin/getSinglePayment";
                break;
            case 34:
                url = "/v3/app/pay/appCheckLogin/withhold";
                break;
            case 35:
                url = "/v3/app/payment/appCheckLogin/getSingleExtend";
                break;
            case 36:
                url = "/v3/app/order/a7/appCheckLogin/getProductInfo.do";
                break;
            case 37:
                url = "/v3/app/auth/appCheckLogin/saveAddressBook.do";
                break;
            case 38:
                url = "/v3/app/order/a8/getIndexMerchantOrderByIOS.do";
                break;
            case 39:
                url = "/v3/app/order/a8/appCheckLogin/updateReceivablesStatus.do";
                break;

            case 41:
                url = "/bbs/a1/queryPostList.do";
                break;
            case 42:
                url = "/bbs/a2/appCheckLogin/queryPostInfo.do";
                break;
            case 43:
                url = "/bbs/a3/appCheckLogin/savePost.do";
                break;
            case 44:
                url = "/bbs/a4/appCheckLogin/addComment.do";
                break;
            case 45:
                url = "/bbs/a5/queryComment.do";
                break;
            case 46:
                url = "/bbs/a6/appCheckLogin/addFavor.do";
                break;
            default:
                break;
        }
        Logger.i("url --- " + url);
        Logger.i("param --- " + jsonObject.toString());
        HttpUtils.postAsync(url, jsonObject, callback);
    }

    /**
     * This handles failures with no HTTP response at all. They reach the listener with code "-1"
     * and the exception text as the message.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        handleFailure("-1", e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp carries no request code, so the code is recovered from the URL path. Paths arrive
        // with the context prefix. For example,
        // "/watercloud_saas-api-web/v3/app/cms/a1/getIndexInfo.do" becomes
        // "/v3/app/cms/a1/getIndexInfo.do" once the prefix is cut below. A path matching no case
        // is dropped without notifying the listener, and its body is closed.
        URL url = new URL(response.request().url().toString());
        // This path is matched by containment rather than exact equality, so it is recognised
        // whatever prefix it carries.
        if (url.getPath().contains("/loansupermarket-app/information/saasConsole")) {
            handleResponse(47, response);
        }
        // strip the API context path before matching the endpoint
        switch (url.getPath().substring("/watercloud_saas-api-web".length())) {
            case "/v3/app/cms/a1/getIndexInfo.do":
                handleResponse(1, response);
                break;
            case "/v3/app/cms/a2/getNoticeList.do":
                handleResponse(2, response);
                break;
            case "/v3/app/cms/a3/alreadyReadNotice.do":
                handleResponse(3, response);
                break;
            case "/v3/app/cms/a3/getInterestFreeBanner.do":
                handleResponse(4, response);
                break;
            case "/v3/app/order/a3/appCheckLogin/generatingDraftOrder.do":
                handleResponse(5, response);
                break;
            case "/v3/app/order/a4/appCheckLogin/submitAudit.do":
                handleResponse(6, response);
                break;
            case "/v3/app/order/a51/appCheckLogin/getSignInfo.do":
                handleResponse(7, response);
                break;
            case "/v3/app/order/a52/appCheckLogin/clickArbitration.do":
                handleResponse(8, response);
                break;
            case "/v3/app/order/a53/appCheckLogin/getVoiceVerify.do":
                handleResponse(9, response);
                break;
            case "/v3/app/order/a54/appCheckLogin/confirmSign.do":
                handleResponse(10, response);
                break;
            case "/v3/app/order/a6/appCheckLogin/getContract.do":
                handleResponse(11, response);
                break;
            case "/v3/app/auth/appCheckLogin/findPersonInfo.do":
                handleResponse(12, response);
                break;
            case "/v3/app/auth/appCheckLogin/savePersonInfo.do":
                handleResponse(13, response);
                break;
            case "/v3/app/auth/appCheckLogin/findWorkInfo.do":
                handleResponse(14, response);
                break;
            case "/v3/app/auth/appCheckLogin/saveWorkInfo.do":
                handleResponse(15, response);
                break;
            case "/v3/app/order/a3/appCheckLogin/queryAdjunct.do":
                handleResponse(16, response);
                break;
            case "/v3/f0/newfaceID/appCheckLogin/findAdjunct.do":
                handleResponse(17, response);
                break;
            case "/v3/app/newfaceID/f1/appCheckLogin/ocrIDCardFront.do":
                handleResponse(18, response);
                break;
            case "/v3/app/newfaceID/f2/appCheckLogin/ocrIDCardBack.do":
                handleResponse(19, response);
                break;
            case "/v3/app/newfaceID/f3/appCheckLogin/saveIDCar.do":
                handleResponse(20, response);
                break;
            case "/v3/app/newfaceID/f3/appCheckLogin/saveIDCarHoldNewApp.do":
                handleResponse(21, response);
                break;
            case "/v3/app/newfaceID/f3/appCheckLogin/saveIDCarHoldCommitNewApp.do":
                handleResponse(22, response);
                break;
            case "/v3/app/linkface/l1/appCheckLogin/ocrIdcardFrontApp.do":
                handleResponse(23, response);
                break;
            case "/v3/app/linkface/l2/appCheckLogin/ocrIDCardBackApp.do":
                handleResponse(24, response);
                break;
            case "/v3/app/linkface/l3/appCheckLogin/saveIDCardInfoApp.do":
                handleResponse(25, response);
                break;
            case "/v3/app/manualCheck/m1/appCheckLogin/ocrIdcardFrontApp.do":
                handleResponse(26, response);
                break;
            case "/v3/app/manualCheck/m2/appCheckLogin/ocrIDCardBackApp.do":
                handleResponse(27, response);
                break;
            case "/v3/app/manualCheck/m3/appCheckLogin/saveIDCardInfoApp.do":
                handleResponse(28, response);
                break;
            case "/v3/app/paySign/appCheckLogin/sureBindBankCard":
                handleResponse(29, response);
                break;
            case "/v3/app/paySign/appCheckLogin/getBankCardInfo":
                handleResponse(30, response);
                break;
            case "/v3/app/mine/c6/appCheckLogin/getMyInfo.do":
                handleResponse(31, response);
                break;
            case "/v3/app/payment/appCheckLogin/getInstallmentPayment":
                handleResponse(32, response);
                break;
            case "/v3/app/payment/appCheckLogin/getSinglePayment":
                handleResponse(33, response);
                break;
            case "/v3/app/pay/appCheckLogin/withhold":
                handleResponse(34, response);
                break;
            case "/v3/app/payment/appCheckLogin/getSingleExtend":
                handleResponse(35, response);
                break;
            case "/v3/app/order/a7/appCheckLogin/getProductInfo.do":
                handleResponse(36, response);
                break;
            case "/v3/app/auth/appCheckLogin/saveAddressBook.do":
                handleResponse(37, response);
                break;
            case "/v3/app/order/a8/getIndexMerchantOrderByIOS.do":
                handleResponse(38, response);
                break;
            case "/v3/app/order/a8/appCheckLogin/updateReceivablesStatus.do":
                handleResponse(39, response);
                break;

            case "/bbs/a1/queryPostList.do":
                handleResponse(41, response);
                break;
            case "/bbs/a2/appCheckLogin/queryPostInfo.do":
                handleResponse(42, response);
                break;
            case "/bbs/a3/appCheckLogin/savePost.do":
                handleResponse(43, response);
                break;
            case "/bbs/a4/appCheckLogin/addComment.do":
                handleResponse(44, response);
                break;
            case "/bbs/a5/queryComment.do":
                handleResponse(45, response);
                break;
            case "/bbs/a6/appCheckLogin/addFavor.do":
                handleResponse(46, response);
                break;
            // A string switch matches exact paths only, so case order has no effect here.
            case "/bbs/a7/queryBbsBannar.do":
                handleResponse(40, response);
                break;
            default:
                response.close();
                break;
        }

    }

    /**
     * Failures always reach the listener on the main thread, never on the network thread.
     */
    private void handleFailure(final String errorCode, final String errorMsg) {
        handler.post(new Runnable() {
            public void run() {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * This runs on the OkHttp thread. Parsing happens here, and only the listener call is posted
     * to the main thread. A response counts only when it is successful, has status exactly 200 and
     * has a body. Anything else goes to onFailure with the status code as a string and the HTTP
     * message.
     */
    private void handleResponse(final int requestCode, Response response) {
        if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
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
                // The envelope counts as success when "success" is true or "code" is one of these
                // listed values. Those codes go to onResponse, not onFailure.
                if (jsonObject.optBoolean("success")
                        || "000".equals(jsonObject.optString("code"))
                        || "1201".equals(jsonObject.optString("code"))
                        || "1403".equals(jsonObject.optString("code"))
                        || "4444".equals(jsonObject.optString("code"))
                        || "1501".equals(jsonObject.optString("code"))) {
                    Logger.i(jsonObject.optString("result"));
                    handler.post(new Runnable() {
                        public void run() {
                            // Codes 38 and 41 deliver typed lists. A missing or non-array "result"
                            // yields an empty list, never null.
                            if (requestCode == 38) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                List<MerchantOrderInfo> list = new ArrayList<>();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        MerchantOrderInfo item = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), MerchantOrderInfo.class);
                                        list.add(item);
                                    }
                                }
                                listener.onResponse(requestCode, list);
                            } else if (requestCode == 41) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                List<ForumInfo> list = new ArrayList<>();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ForumInfo item = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), ForumInfo.class);
                                        list.add(item);
                                    }
                                }
                                listener.onResponse(requestCode, list);
                            } else if (requestCode == 47) {
                                // this endpoint returns its payload under "data"
                                String temp = jsonObject.optString("data");
                                handleResponseBean(requestCode, temp);
                            } else {
                                // All other codes get the raw "result" text. optString gives ""
                                // when the key is absent.
                                String temp = jsonObject.optString("result");
                                handleResponseBean(requestCode, temp);
                            }
                        }
                    });
                } else {
                    String errorCode = jsonObject.optString("code");
                    String errorMsg = jsonObject.optString("msg");
                    // For code 1505 the message shown comes from "result" instead of "msg".
                    if (errorCode.equals("1505")) {
                        errorMsg = jsonObject.optString("result");
                    }
                    handleFailure(errorCode, errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleFailure("500", e.getMessage());
            }
        } else {
            response.close();
            handleFailure(String.valueOf(response.code()), response.message());
        }
    }

    // 添加需要返回的bean对象
    private void handleResponseBean(int requestCode, String temp) {
        // Only code 1 is converted to a bean (IndexInfo). Every other code gets the raw string. An
        // empty value or the literal "null" is replaced with "{}", so receivers can always parse
        // it as a JSON object.
        boolean isTarget = true;
        switch (requestCode) {
            case 1:
                listener.onResponse(requestCode, LibGsonUtil.str2Obj(temp, IndexInfo.class));
                break;
            default:
                isTarget = false;
                break;
        }
        if (!isTarget) {
            listener.onResponse(requestCode, ("null".equals(temp) || TextUtils.isEmpty(temp)) ?
                    new JSONObject().toString() : temp);
        }
    }

}
