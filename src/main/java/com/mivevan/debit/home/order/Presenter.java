/*
 * Loads one page of orders into the shared Data and triggers the fragment's redraw. getOrderList
 * builds the request from the page held in Data, sets the loading state, sends the request
 * asynchronously and redraws at once so the loading UI appears. The response and failure callbacks
 * update Data and redraw again. refreshView posts to a Handler on the main looper, so
 * onRefreshView runs on the main thread whichever thread calls it. The constructor creates that
 * handler, so it must run before getOrderList, refreshView or getHandler is used.
 */
package com.mivevan.debit.home.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.bean.OrderMerchantDto;
import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.PageRequest;
import com.mivevan.debit.ui.fragment.RefreshFragment;

import org.json.JSONObject;

public class Presenter {

    /** 数据类 */
    private Data mData;

    /** 触发Frgment刷新UI */
    private RefreshFragment mRefreshFragment;

    /** 在主线程刷新View的Handler */
    private Handler mHandler;

    /**
     * 获取订单列表
     */

    public void getOrderList() {

        // If the page request cannot be turned into JSON, params stays null. In that case no
        // request is sent and the UI does not change.
        JSONObject params = null;
        try {
            params = new JSONObject(new PageRequest(mData.getPage()).toString());
        } catch (Exception e) {

        }
        if (params != null) {
            //如果有数据，则直接提示用户正在加载拉刷
            if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
                mData.setShowLoading(true);
            } else {
                // On the first load, or after an error, the full-screen loading view is used
                // instead of the spinner.
                mData.setLoadingStatus(LoadingStatus.LOADING);
                mData.setShowLoading(false);
            }
            HttpUtils.postAsyncWithParamJson(HttpConstants.Loan.URL_ORDER_RECORDS, params, new OkhttpCallback() {

                @Override
                public void onResponse(String result) {
                    // The parsed array replaces any batch the fragment has not yet taken. The page
                    // number stays unchanged, so the fragment still knows whether to replace or
                    // append.
                    OrderMerchantDto[] orderMerchantDtos = LibGsonUtil.str2Obj(result, OrderMerchantDto[].class);
                    mData.setOrderMerchantDtos(orderMerchantDtos);
                    mData.setShowLoading(false);
                    mData.setLoadingStatus(LoadingStatus.SUCCESS);
                    refreshView();

                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                    mData.setShowLoading(false);
                    // A failure after a successful load keeps SUCCESS, so the current list stays
                    // shown. Only when nothing has loaded yet does the fragment switch to the
                    // retry view.
                    if (!mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
                        mData.setLoadingStatus(LoadingStatus.ERROR);
                    }
                    refreshView();
                }
            });
            // Redraws right away, so the LOADING view or spinner appears before the response
            // arrives.
            refreshView();

        }


    }

    /**
     * 刷新Fragment
     */
    public void refreshView() {
        // The message code is not read by the handler; any message leads to one onRefreshView
        // call.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 构造方法
     */
    public Presenter(RefreshFragment fragment, Data data) {
        this.mRefreshFragment = fragment;
        this.mData = data;

        // Binding to the main looper keeps view updates on the UI thread even when refreshView is
        // called from another thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mRefreshFragment.onRefreshView();
            }
        };
    }

    /**
     * @return handler
     */
    public Handler getHandler() {
        return mHandler;
    }
}
