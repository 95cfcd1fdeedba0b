/*
 * Base class for screens that host a WebView page and let its script call into the app. initView
 * registers a bridge object under the name "android". The bridge methods either call overridable
 * hooks, start or finish activities directly, or build a request and feed it to sign. sign looks
 * up a plugin by the message's action and posts any response to a main-looper Handler. That
 * Handler switches on the response's handler id to open the home screen, finish, or set result 5
 * and finish.
 */
package com.mivevan.debit.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mivevan.debit.home.HomeActivity;
import com.mivevan.debit.plugins.PluginConstant;
import com.mivevan.debit.plugins.request.MallPayResultRequest;
import com.mivevan.debit.plugins.request.PayResultRequest;
import com.mivevan.debit.plugins.response.BaseResponse;
import com.mivevan.debit.plugins.web.PluginManager;
import com.mivevan.debit.plugins.web.WebPlugin;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.ui.activity.web.WebActivity;

import org.json.JSONObject;

/*
 * 加载网页的Activity的基类
 */
public abstract class BaseWebActivity extends RefreshActivity {

    private String mShareTitle,// 分享标题
            mShareDesc;// 分享描述


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initView() {

        addJsInterface();
    }

    private JsObj mJsObj = new JsObj();

    /**
     * getWebView must already return a live WebView here. Form data, cache and history are cleared
     * before the bridge is added, so the page starts without data stored by earlier loads; passing
     * true to clearCache also removes disk files.
     */
    protected void addJsInterface() {

        getWebView().clearFormData();
        getWebView().clearCache(true);
        getWebView().clearHistory();
        getWebView().addJavascriptInterface(mJsObj, "android");
    }

    private class JsObj {

        // 解析js传入的action,交给对应插件处理
        @JavascriptInterface
        public String sign(String message) {

            // Expects JSON such as {"action":"a","data":{...}}. optString yields "" for a missing
            // key and the text form of a nested object, so the plugin always receives data as a
            // string. A non-null response is posted with its handler id as the message's what and
            // itself as obj, which moves the handling onto the main thread. The page always gets
            // null back.
            try {

                JSONObject root = new JSONObject(message);
                String action = root.optString("action");
                WebPlugin plugin = PluginManager.getPlugin(action);
                BaseResponse response = plugin.excute(root.optString("data"));

                if (response != null) {

                    mHandler.obtainMessage(response.getHandlerId(), 0, 0, response).sendToTarget();

                }

            } catch (Exception e) {

            }


            return null;
        }

        /**
         * 支付成功
         */
        @JavascriptInterface
        public void paymentsuccess() {

            onMallPageLoad(WebActivity.PayStaus.SUCCESS);
        }

        /**
         * 支付中
         */
        @JavascriptInterface
        public void Paymentprocess() {

            onMallPageLoad(WebActivity.PayStaus.PROCESSING);
        }


        @JavascriptInterface
        public void skip(String content) {

            onSkipMsg(content);
        }


        /**
         * 支付中
         */
        @JavascriptInterface
        public void duringthepayment() {

            succeed();
        }

        /**
         * 支付失败
         */
        @JavascriptInterface
        public void paymentfailure() {

            onMallPageLoad(WebActivity.PayStaus.FAIL);
        }

        @JavascriptInterface
        public void bedefeated() {

            MallPayResultRequest request = new MallPayResultRequest("fail");
            // Feeds the request's string form back through sign, so this result goes down the same
            // plugin path as messages sent by the page.
            sign(request.toString());
        }

        @JavascriptInterface
        public void succeed() {

            onMallPayResultSubmit();
        }

        @JavascriptInterface
        public void reminder() {


            // Subclasses see the success hook first, then the result-submit hook reached through
            // succeed.
            paymentsuccess();

            succeed();
        }

        /**
         * 拨打客服电话
         */
        @JavascriptInterface
        public void ringup() {

            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        /**
         * 再次支付
         */
        @JavascriptInterface
        public void payagain() {

            finish();
        }

        @JavascriptInterface
        public void backtrack() {

            PayResultRequest request = new PayResultRequest("fail");
            sign(request.toString());
        }

        @JavascriptInterface
        public String fail() {

            PayResultRequest request = new PayResultRequest("fail");
            sign(request.toString());

            return null;
        }

        /**
         * 银行卡还款
         */
        @JavascriptInterface
        public String bankRepay() {

            PayResultRequest request = new PayResultRequest("fail");
            sign(request.toString());

            return null;
        }

        /**
         * 再次还款
         */
        @JavascriptInterface
        public String repayAgain() {

            PayResultRequest request = new PayResultRequest("fail");
            sign(request.toString());

            return null;
        }


        /**
         * 支付成功
         */
        @JavascriptInterface
        public void success() {

            PayResultRequest request = new PayResultRequest("fail");
            sign(request.toString());
        }

        @JavascriptInterface
        public void successBackToHome() {

            PayResultRequest request = new PayResultRequest("success");
            sign(request.toString());
        }

        /**
         * 还款成功
         */
        @JavascriptInterface
        public void repaySuccess() {

            PayResultRequest request = new PayResultRequest("success");
            sign(request.toString());
        }

    }


    /**
     * These empty hooks are called on the bridge thread. Subclasses that override them must switch
     * to the main thread before touching views.
     */
    protected void onMallPageLoad(WebActivity.PayStaus payStatus) {

    }

    protected void onMallPayResultSubmit() {

    }

    protected void onSkipMsg(String msg) {

    }


    /**
     * 获取WebView,子类必须重写
     */
    protected abstract WebView getWebView();

    /**
     * Bound to the main looper, so responses are handled on the UI thread whichever thread sent
     * them. Ids with no case are ignored. Example: a response whose handler id equals
     * MALL_PAY_SUCCESS_CALL_BACK sets result code 5 and finishes, so the starting activity
     * receives 5 in onActivityResult.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case PluginConstant.REDIRECT_HOME_0:

                    Intent intent = new Intent(BaseWebActivity.this, HomeActivity.class);
                    intent.putExtra(HomeActivity.INTENT_TYPE, HomeActivity.GO_LOAN);
                    startActivity(intent);
                    break;
                case PluginConstant.FINISH:
                    finish();
                    break;
                case PluginConstant.MALL_PAY_SUCCESS_CALL_BACK:

                    // setResult has to come before finish for the code to reach the caller.
                    setResult(5);

                    finish();

                    break;
            }
        }
    };

}
