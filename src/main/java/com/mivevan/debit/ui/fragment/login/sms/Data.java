/*
 * View state of the SMS login and registration screen. The sms Presenter writes it and its view
 * reads it in onRefreshView. The countdown count, the sendingCode flag and the refreshImageCode
 * flag carry the resend timer and the image-code state from presenter to view. The mobile and
 * clear-button fields follow the mobile field through editMobileText.
 */
package com.mivevan.debit.ui.fragment.login.sms;

class Data {

    private String mMobile;
    private String mToken;
    /**
     * Seconds left before another code can be requested. It is set to 60 on a send and drops by
     * one per tick. A failed send sets it to 0, and the next tick takes it to -1.
     */
    private int mCurrentSendVerifyCodeCount = 0;
    private boolean isShowClearMobileBtn = false;
    /**
     * Filled by Presenter.setData from login_dynamic_verify_code each time this Data is attached.
     */
    private String mGetVerifyCodeBtnText;
    private boolean isSendVerifyCodeSucess = false;
    private boolean isShowLoading = false;
    /**
     * Starts true, so login passes the agreement check unless something sets it false.
     */
    private boolean isCheckedAgreement = true;
    /**
     * Set true by each tick that schedules another and false by the last tick. A successful send
     * reply also sets it false, so mid-countdown it reads false until the next tick sets it true
     * again.
     */
    private boolean sendingCode = false;
    /**
     * Set true after a failed send; the presenter only ever sets it to true.
     */
    private boolean refreshImageCode = false;

    /**
     * Toast for the next redraw. A failed registration puts the message passed to the callback
     * here.
     */
    private String mToast;

    public Data() {
    }

    public boolean isRefreshImageCode() {
        return refreshImageCode;
    }

    public void setRefreshImageCode(boolean refreshImageCode) {
        this.refreshImageCode = refreshImageCode;
    }

    public boolean isSendingCode() {
        return sendingCode;
    }

    public void setSendingCode(boolean sendingCode) {
        this.sendingCode = sendingCode;
    }

    public boolean isCheckedAgreement() {
        return isCheckedAgreement;
    }

    public void setCheckedAgreement(boolean checkedAgreement) {
        isCheckedAgreement = checkedAgreement;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean isSendVerifyCodeSucess() {
        return isSendVerifyCodeSucess;
    }

    public void setSendVerifyCodeSucess(boolean sendVerifyCodeSucess) {
        isSendVerifyCodeSucess = sendVerifyCodeSucess;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public int getCurrentSendVerifyCodeCount() {
        return mCurrentSendVerifyCodeCount;
    }

    public void setCurrentSendVerifyCodeCount(int currentSendVerifyCodeCount) {
        mCurrentSendVerifyCodeCount = currentSendVerifyCodeCount;
    }

    public String getGetVerifyCodeBtnText() {
        return mGetVerifyCodeBtnText;
    }

    public void setGetVerifyCodeBtnText(String getVerifyCodeBtnText) {
        mGetVerifyCodeBtnText = getVerifyCodeBtnText;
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

    public String getToast() {
        return mToast;
    }

    public void setToast(String toast) {
        mToast = toast;
    }
}
