/*
 * Mutable state shared by Presenter, which writes server results and flags from its network
 * callbacks, and the activity, which reads them when onRefreshView runs. A new instance starts in
 * LOADING with all three flags false. Both DTOs and both message strings stay null until a request
 * fills them.
 */
package com.mivevan.debit.ui.activity.authlist;

import com.mivevan.debit.bean.OrderAuthAllDto;
import com.mivevan.debit.bean.OrderAuthItemConfigDto;
import com.mivevan.debit.constant.LoadingStatus;

class Data {
    private OrderAuthAllDto orderAuthAllDto;
    private OrderAuthItemConfigDto orderAuthItemConfigDto;//是否认证由第一个接口返回
    private LoadingStatus mLoadingStatus;
    /**
     * Set by Presenter.checkBindCard on failure: code "111" fills this toast text, and any other
     * code fills the dialog text. Nothing here clears either one.
     */
    private String mToastStr;
    private String mDialogStr;
    /**
     * True only after the config request returns a body that parses; set false when that request
     * fails.
     */
    private boolean isItemConfigSuccess;
    /**
     * Set true while the rebind-card request is pending and false when it answers.
     */
    private boolean isShowLoading;
    /**
     * Set true when the rebind-card request succeeds, which lets the view go on to card binding.
     */
    private boolean isGoBindCard;

    public OrderAuthAllDto getOrderAuthAllDto() {
        return orderAuthAllDto;
    }

    public void setOrderAuthAllDto(OrderAuthAllDto orderAuthAllDto) {
        this.orderAuthAllDto = orderAuthAllDto;
    }

    public OrderAuthItemConfigDto getOrderAuthItemConfigDto() {
        return orderAuthItemConfigDto;
    }

    public void setOrderAuthItemConfigDto(OrderAuthItemConfigDto orderAuthItemConfigDto) {
        this.orderAuthItemConfigDto = orderAuthItemConfigDto;
    }

    public Data() {
        mLoadingStatus = LoadingStatus.LOADING;
        isItemConfigSuccess = false;
        isShowLoading = false;
        isGoBindCard = false;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getDialogStr() {
        return mDialogStr;
    }

    public void setDialogStr(String dialogStr) {
        mDialogStr = dialogStr;
    }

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

    public boolean isGoBindCard() {
        return isGoBindCard;
    }

    public void setGoBindCard(boolean goBindCard) {
        isGoBindCard = goBindCard;
    }

    public boolean isItemConfigSuccess() {
        return isItemConfigSuccess;
    }

    public void setItemConfigSuccess(boolean itemConfigSuccess) {
        isItemConfigSuccess = itemConfigSuccess;
    }
}
