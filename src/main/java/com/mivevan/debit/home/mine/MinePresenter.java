/*
 * Loads user-center info and tells the view to redraw from the shared MineModel. Every redraw
 * request is a message to a Handler on the main looper, so onRefreshView runs on the UI thread
 * whatever thread asks for it. With no token, refreshUserInfo clears the model's user and redraws.
 * Otherwise it sets the loading flag, posts the request and redraws at once so the dialog shows;
 * the callback then clears the flag and redraws again.
 */
package com.mivevan.debit.home.mine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.valvovik.lib.utils.LibGsonUtil;

import com.mivevan.debit.Global;
import com.mivevan.debit.bean.UserInfo;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.GetUserInfoRequest;
import com.mivevan.debit.ui.fragment.RefreshFragment;

import org.json.JSONObject;

public class MinePresenter implements IMine.IMinePresenter {
    private MineModel mineModel;
    private RefreshFragment mineView;
    /**
     * Bound to the main looper, and every message triggers one redraw, whatever its content.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mineView.onRefreshView();
        }
    };


    public MinePresenter(RefreshFragment mineView, MineModel mineModel) {
        this.mineView = mineView;
        this.mineModel = mineModel;

    }

    public void refreshUserInfo() {
        // An empty or null token clears the stored user and redraws without touching the loading
        // flag or the network.
        if (TextUtils.isEmpty(Global.getUserToken())) {
            mineModel.setUserInfo(null);
            refreshView();
        } else {
            JSONObject params = null;
            try {
                // The body is built by parsing GetUserInfoRequest's string form as JSON; if that
                // throws, params stays null and nothing is sent or redrawn.
                params = new JSONObject(new GetUserInfoRequest().toString());
            } catch (Exception e) {
            }
            if (params != null) {
                mineModel.setShowLoading(true);
                HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_GET_USER_CENTER_INFO, params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The parsed user is saved to Global only when non-null, but it goes to
                        // the model either way, so an unparsable response leaves the model with no
                        // user.
                        UserInfo userinfo = LibGsonUtil.str2Obj(response, UserInfo.class);
                        if (userinfo != null) {
                            Global.saveUserInfo(Global.getUserToken(), userinfo);
                        }
                        mineModel.setUserInfo(userinfo);
                        mineModel.setShowLoading(false);
                        refreshView();
                    }


                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        // On failure only the loading flag is cleared; the user already in the
                        // model stays.
                        mineModel.setShowLoading(false);
                        refreshView();
                    }
                });
                // Redraws right after sending, before any response, so the view shows the loading
                // dialog.
                refreshView();
            }
        }
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

    public IMine.IMineModel getMineModel() {
        return mineModel;
    }

    /**
     * Replaces the shared model and redraws; the fragment still reads its own model instance.
     */
    public void setModel(MineModel model) {
        mineModel = model;
        mHandler.sendEmptyMessage(0);
    }

}
