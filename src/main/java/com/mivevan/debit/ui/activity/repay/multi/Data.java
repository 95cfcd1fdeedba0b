/*
 * Holds the state shared by the installment repayment screen and its presenter. It carries the
 * page loading status, a flag for the blocking loading dialog, the overdue fee ratio to announce
 * once, a one-shot toast, the order id and the fetched payment details. The presenter fills these
 * from callbacks, and the activity reads them and clears the one-shot fields in onRefreshView.
 */
package com.mivevan.debit.ui.activity.repay.multi;

import com.mivevan.debit.bean.AppInstallmentPaymentDto;
import com.mivevan.debit.constant.LoadingStatus;

class Data {
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;
    /**
     * This is separate from mLoadingStatus: it drives the modal loading dialog around the overdue
     * rate query, not the page state.
     */
    private boolean isShowLoading;
    /**
     * Holds percent text such as "1.50". It is set back to null once its notice dialog has been
     * shown.
     */
    private String mRatio;
    private String mOrderId;
    private String mToastStr;
    private AppInstallmentPaymentDto mPaymentDto;

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public String getRatio() {
        return mRatio;
    }

    public void setRatio(String ratio) {
        this.mRatio = ratio;
    }

    public AppInstallmentPaymentDto getPaymentDto() {
        return mPaymentDto;
    }

    public void setPaymentDto(AppInstallmentPaymentDto paymentDto) {
        mPaymentDto = paymentDto;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
