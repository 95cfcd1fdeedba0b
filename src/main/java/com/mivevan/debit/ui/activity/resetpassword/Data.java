/*
 * Holds the reset-password screen state that the presenter writes and the activity reads on each
 * refresh: a one-shot toast message, the loading flag, and whether the password change succeeded.
 */
package com.mivevan.debit.ui.activity.resetpassword;

public class Data {
    private boolean isUpdateSuccess = false;
    private String mToastStr;
    private boolean isShowLoading = false;

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public boolean isUpdateSuccess() {
        return isUpdateSuccess;
    }

    public void setUpdateSuccess(boolean updateSuccess) {
        isUpdateSuccess = updateSuccess;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

}
