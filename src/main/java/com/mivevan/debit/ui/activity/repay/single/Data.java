/*
 * Mutable state shared by the repayment screen and its presenter. Network callbacks write results
 * here, and the screen reads them whenever the presenter asks it to refresh.
 */
package com.mivevan.debit.ui.activity.repay.single;

import com.mivevan.debit.bean.AppSinglePaymentDto;
import com.mivevan.debit.constant.LoadingStatus;

class Data {
    /**
     * Set true once the extension check request succeeds; nothing here resets it.
     */
    private boolean isGoExtension = false;
    /**
     * Busy flag, raised while the product-info or extension request is in flight and cleared on
     * either response.
     */
    private boolean isShowLoading = false;

    private String mToastStr;
    /**
     * Overdue fee rate as a percentage string; for example, a rate of 0.25 is stored as "25.0".
     */
    private String mRatio;
    private String mOrderId;

    private AppSinglePaymentDto mPaymentDto;
    /**
     * Starts as LOADING, so a render before the first loan-info response shows the loading state.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;

    public String getRatio() {
        return mRatio;
    }

    public void setRatio(String ratio) {
        this.mRatio = ratio;
    }

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        this.mLoadingStatus = loadingStatus;
    }

    public boolean isGoExtension() {
        return isGoExtension;
    }

    public void setGoExtension(boolean goExtension) {
        isGoExtension = goExtension;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public AppSinglePaymentDto getPaymentDto() {
        return mPaymentDto;
    }

    public void setPaymentDto(AppSinglePaymentDto paymentDto) {
        this.mPaymentDto = paymentDto;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        this.mToastStr = toastStr;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }
}
