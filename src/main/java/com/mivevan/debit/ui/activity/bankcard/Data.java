/*
 * Holds the bank card page's state, which the activity and its presenter share: the presenter
 * writes fields from network callbacks and the activity reads them in onRefreshView. The toast and
 * dialog texts are one-shot messages that are cleared after display. The bind-card flag is reset
 * by the activity before it launches binding.
 */
package com.mivevan.debit.ui.activity.bankcard;

import com.mivevan.debit.bean.BankCardInfo;
import com.mivevan.debit.constant.LoadingStatus;

public class Data {
    /**
     * Starts as LOADING so the first refresh shows the loading view before any response arrives.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;// 加载状态
    private boolean isShowLoading = false;
    private boolean isGoBindCard = false;
    private BankCardInfo mBankCardInfo;
    private String mToastStr;
    private String mDialogStr;

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public String getDialogStr() {
        return mDialogStr;
    }

    public void setDialogStr(String dialogStr) {
        this.mDialogStr = dialogStr;
    }

    public boolean isGoBindCard() {
        return isGoBindCard;
    }

    public void setGoBindCard(boolean goBindCard) {
        isGoBindCard = goBindCard;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public BankCardInfo getBankCardInfo() {
        return mBankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        mBankCardInfo = bankCardInfo;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }
}
