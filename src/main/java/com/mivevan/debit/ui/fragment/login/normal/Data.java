/*
 * Mutable view state shared by the password-login Presenter and NormalLoginFragment. The presenter
 * writes fields and queues a redraw, and the fragment reads them in onRefreshView. The toast text
 * is used once: the fragment clears it after showing it. A non-empty token makes the fragment
 * finish its activity.
 */
package com.mivevan.debit.ui.fragment.login.normal;

public class Data {

    private String mToken;
    private String mToastStr;
    private boolean isShowClearMobileBtn = false;
    private String mMobile;
    private boolean isShowLoading = false;

    public Data() {
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public boolean isShowClearMobileBtn() {
        return isShowClearMobileBtn;
    }

    public void setShowClearMobileBtn(boolean showClearMobileBtn) {
        isShowClearMobileBtn = showClearMobileBtn;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }
}
