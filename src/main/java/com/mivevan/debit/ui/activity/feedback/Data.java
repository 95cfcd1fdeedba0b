/*
 * Holds the feedback screen's state: the presenter writes it and the activity's onRefreshView
 * renders it. The toast text is one-shot and is cleared after display.
 */
package com.mivevan.debit.ui.activity.feedback;

class Data {
    /**
     * Index 1 to 4 maps to the four type buttons in FeedbackActivity.resetTypeBtn, so the first
     * button starts selected.
     */
    private int mSelectIndex = 1;
    private int mCharNum = 0;
    /**
     * Starts empty rather than null because the activity reads its length on every refresh.
     */
    private String mFeedBackText = "";
    private String mToastStr;
    private boolean isPushSuccess = false;
    private boolean isShowLoading = false;


    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean isPushSuccess() {
        return isPushSuccess;
    }

    public void setPushSuccess(boolean pushSuccess) {
        isPushSuccess = pushSuccess;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getFeedBackText() {
        return mFeedBackText;
    }

    public void setFeedBackText(String feedBackText) {
        mFeedBackText = feedBackText;
    }

    public int getCharNum() {
        return mCharNum;
    }

    public void setCharNum(int charNum) {
        mCharNum = charNum;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }
}
