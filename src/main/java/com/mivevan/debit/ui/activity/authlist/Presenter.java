/*
 * Runs the auth list's network calls, stores their results in the shared Data, and then asks the
 * activity to redraw. getAuthItemChoose fetches the auth item config for the cached product and
 * merchant, and on success chains into getAuthStatus, which fetches statuses for the cached order
 * id. checkBindCard separately asks whether card rebinding is allowed. Each call builds its JSON
 * body from a request object's toString and sends nothing if that step throws. Every refresh goes
 * through a main-looper Handler that calls the activity's onRefreshView.
 */
package com.mivevan.debit.ui.activity.authlist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.bean.OrderAuthAllDto;
import com.mivevan.debit.bean.OrderAuthItemConfigDto;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.OrderAuthItemRequest;
import com.mivevan.debit.http.request.OrderRequest;
import com.mivevan.debit.http.request.Request;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.util.CacheManager;

import org.json.JSONObject;

class Presenter {

    private Data mData;

    private RefreshActivity mActivity;

    /**
     * Bound to the main looper, so onRefreshView runs on the UI thread whichever thread delivers
     * the HTTP callback.
     */
    private Handler mHandler;

    /**
     * 获取用户认证项
     */
    public void getAuthItemChoose() {
        JSONObject jsonBean = null;
        // Any exception while building or parsing the request leaves jsonBean null, so no request
        // is sent and the loading status is left unchanged.
        try {
            OrderAuthItemRequest bean = new OrderAuthItemRequest(CacheManager.getCache().getCurrentOrderProductId(), CacheManager.getCache().getCurrentOrderMerchantId());
            jsonBean = new JSONObject(bean.toString());
        } catch (Exception e) {
            // 接受异常
        }
        if (jsonBean != null) {
            mData.setLoadingStatus(LoadingStatus.LOADING);
            HttpUtils.postAsyncWithParamJson(HttpConstants.URL_CHOOSE_AUTH_ITEM_CONFIG, jsonBean, new OkhttpCallback() {
                @Override
                public void onResponse(String result) {
                    mData.setLoadingStatus(LoadingStatus.SUCCESS);
                    // An empty body stops here: the status stays SUCCESS, no refresh is posted and
                    // the status request does not start.
                    if (!TextUtils.isEmpty(result)) {
                        OrderAuthItemConfigDto orderAuthItemConfigDto = LibGsonUtil.str2Obj(result, OrderAuthItemConfigDto.class);
                        // A body that does not parse closes the screen without a refresh. A parsed
                        // config marks success and hands off to getAuthStatus, which posts the
                        // refresh.
                        if (orderAuthItemConfigDto == null) {
                            mActivity.finish();
                            return;
                        }
                        mData.setOrderAuthItemConfigDto(orderAuthItemConfigDto);
                        mData.setItemConfigSuccess(true);
                        getAuthStatus();
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    // Any failure other than the not-logged-in code closes the screen. In every
                    // case the config is marked failed and a refresh is posted.
                    if (!errorCode.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                        mActivity.finish();
                    }
                    mData.setItemConfigSuccess(false);
                    refreshView();
                }
            });
        }
    }


    //刷新认证列表
    public void getAuthStatus() {
        JSONObject jsonBean = null;
        try {
            // The body carries only the order id from CacheManager, so the result depends on which
            // order is currently cached there.
            OrderRequest bean = new OrderRequest(CacheManager.getCache().getCurrentOrderId());
            jsonBean = new JSONObject(bean.toString());
        } catch (Exception e) {
            // 接受异常
        }
        if (jsonBean != null) {
            mData.setLoadingStatus(LoadingStatus.LOADING);
            HttpUtils.postAsyncWithParamJson(HttpConstants.URL_GET_AUTH_LIST_STATUS, jsonBean, new OkhttpCallback() {
                @Override
                public void onResponse(String result) {
                    mData.setLoadingStatus(LoadingStatus.SUCCESS);
                    // An empty body keeps SUCCESS and the previous DTO, and a body that fails to
                    // parse switches the status to ERROR. Either way a refresh follows.
                    if (!TextUtils.isEmpty(result)) {
                        OrderAuthAllDto orderAuthAllDto = LibGsonUtil.str2Obj(result, OrderAuthAllDto.class);
                        if (orderAuthAllDto == null) {
                            mData.setLoadingStatus(LoadingStatus.ERROR);
                        } else {
                            mData.setOrderAuthAllDto(orderAuthAllDto);
                        }
                    }
                    refreshView();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    // With the not-logged-in code the status stays LOADING, as set before the
                    // request; other codes switch to ERROR.
                    if (!errorCode.equals(HttpConstants.CODE_ERROR_UNLONGIN)) {
                        mData.setLoadingStatus(LoadingStatus.ERROR);
                    }
                    refreshView();
                }
            });
        }
    }

    /**
     * 检查是否可以去绑卡
     */
    public void checkBindCard() {
        JSONObject jsonBean = null;
        try {
            // The base Request with no extra fields forms the whole body of this call.
            Request bean = new Request();
            jsonBean = new JSONObject(bean.toString());
        } catch (Exception e) {
            // 接受异常
        }
        if (jsonBean != null) {
            mData.setShowLoading(true);
            HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_REBIND_CARD, jsonBean, new OkhttpCallback() {
                @Override
                public void onResponse(String result) {
                    // Any response counts as permission to bind; the body is not read.
                    mData.setGoBindCard(true);
                    mData.setShowLoading(false);
                    refreshView();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // Code "111" goes to the toast text and every other code to the dialog text.
                    // The loading flag is cleared in both cases before the refresh.
                    if (errorCode.equals("111")) {
                        mData.setToastStr(errorMsg);
                    } else {
                        mData.setDialogStr(errorMsg);
                    }
                    mData.setShowLoading(false);
                    refreshView();
                }
            });
        }
    }

    /**
     * Posts an empty message with code 0 instead of calling onRefreshView directly. The handler
     * ignores the message and only redraws.
     */
    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reads nothing from the message; the activity pulls current values from the
                // shared Data.
                mActivity.onRefreshView();
            }
        };
    }
}
