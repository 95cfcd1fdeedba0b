/*
 * Holds the settings screen state that the presenter writes and the activity reads on each
 * refresh: a one-shot toast message, the loading flag, and whether logout finished.
 */
package com.mivevan.debit.ui.activity.settings;

class Data {
    private boolean isExitSuccess = false;
    private String mToastStr;
    private boolean isShowLoading = false;

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public boolean isExitSuccess() {
        return isExitSuccess;
    }

    public void setExitSuccess(boolean exitSuccess) {
        isExitSuccess = exitSuccess;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

}
