/*
 * Links an activity view to BaseActivityModel. View requests are forwarded to the model, which is
 * also the OkHttp callback. The model reports back through this object's listener methods on the
 * main thread. Results reach the view only while it is attached.
 */
package com.mivevan.debit.base;

import org.json.JSONObject;

public class BaseActivityPresenter implements IBaseActivity.IBaseActivityPresenter, OnBaseModelListener {
    private IBaseActivity.IBaseActivityModel baseActivityModel;
    private IBaseActivity.IBaseActivityView baseActivityView;

    // 建立与V层的桥梁，并创建Model层的实例
    public BaseActivityPresenter(IBaseActivity.IBaseActivityView baseActivityView) {
        this.baseActivityView = baseActivityView;
        baseActivityModel = new BaseActivityModel(this);
    }

    @Override
    public void onGetHttp(int requestCode, JSONObject jsonObject) {
        // Passing the model as the callback is what routes the reply back into its onResponse and
        // onFailure.
        baseActivityModel.doGetHttp(requestCode, jsonObject, baseActivityModel);
    }

    @Override
    public void onBodyHttp(int requestCode, JSONObject jsonObject) {
        baseActivityModel.doBodyHttp(requestCode, jsonObject, baseActivityModel);
    }

    @Override
    public void onPostHttp(int requestCode, JSONObject jsonObject) {
        baseActivityModel.doPostHttp(requestCode, jsonObject, baseActivityModel);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        if (null != baseActivityView) {
            baseActivityView.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public <T> void onResponse(int requestCode, T result) {
        if (null != baseActivityView) {
            baseActivityView.onResponse(requestCode, result);
        }
    }

    /**
     * After this call, late results are dropped by the null checks; the onXxxHttp methods must not
     * be called, since the model is gone.
     */
    @Override
    public void onDestroy() {
        baseActivityView = null;
        baseActivityModel = null;
    }
}
