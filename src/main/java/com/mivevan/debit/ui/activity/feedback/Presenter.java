/*
 * Checks and uploads feedback, keeps the editing state in the shared Data and redraws the activity
 * through a main-looper Handler. Text edits are capped and stored. Submit runs its checks in order
 * and then either sets a toast or posts the request. Type selection updates the index and redraws
 * at once.
 */
package com.mivevan.debit.ui.activity.feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivevan.debit.R;
import com.mivevan.debit.http.HttpConstants;
import com.mivevan.debit.http.HttpUtils;
import com.mivevan.debit.http.OkhttpCallback;
import com.mivevan.debit.http.request.FeedbackRequest;
import com.mivevan.debit.ui.RefreshActivity;
import com.mivevan.debit.util.EnvironmentUtil;

import org.json.JSONObject;

class Presenter {
    private RefreshActivity mActivity;
    private Data mData;
    private Handler mHandler;

    /**
     * 设置反馈内容的文字
     *
     * @param feedBackText
     */
    public void editFeedBackText(String feedBackText) {
        if (feedBackText.length() > FeedBackConstant.MAX_NUM) {
            // Input over 500 characters is cut to its first 500, so Data never holds longer text
            // from this path.
            feedBackText = feedBackText.substring(0, FeedBackConstant.MAX_NUM);
        }
        // Skipping equal text avoids a redraw when nothing visible changed, such as repeated edits
        // past the limit.
        if (!feedBackText.equals(mData.getFeedBackText())) {
            mData.setFeedBackText(feedBackText);
            refreshView();
        }
    }

    /**
     * 提交按钮点击事件
     *
     * @param content
     * @param contact
     * @param type
     */
    public void submit(String content, String contact, int type) {
        // 检查数据
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(content)) {
            // Checks run in order and only the first failing one sets the toast. A contact with
            // "@" must pass the email check and any other contact the mobile check; after that,
            // the content must be 5 to 500 characters long.
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_input_not_null));
        } else if (contact.contains("@") && !EnvironmentUtil.isEmail(contact)) {
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_address_not_valid));
        } else if (!contact.contains("@") && !EnvironmentUtil.isMobile(contact)) {
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_mobile_not_valid));
        } else if (content.length() < FeedBackConstant.MIN_NUM) {
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_less));
        } else if (content.length() > FeedBackConstant.MAX_NUM) {
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_more));
        }
        // A non-empty toast means a check failed, so only a redraw happens; the activity clears
        // the text after showing it, so the next submit is checked afresh.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            refreshView();
        } else {
            pushContent(content, contact, type);
        }
    }

    private void pushContent(String content, String mobile, int type) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new FeedbackRequest(content, mobile, type).toString());
        } catch (Exception e) {
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson(HttpConstants.User.URL_FEEDBACK, jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                mData.setShowLoading(false);
                // Setting the success flag together with the toast makes the activity show the
                // message and then finish in the same refresh.
                mData.setPushSuccess(true);
                mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_add_success));
                refreshView();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // Failure only clears the loading state; the input stays in the fields, so the
                // user can submit again.
                mData.setShowLoading(false);
                refreshView();
            }
        });
    }

    /**
     * 重置反馈问题类型Button的状态
     *
     * @param index
     */
    public void resetTypeBtnState(int index) {
        mData.setSelectIndex(index);
        // Redraws directly rather than through the Handler, since button clicks already run on the
        // main thread.
        mActivity.onRefreshView();
    }

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }
}
