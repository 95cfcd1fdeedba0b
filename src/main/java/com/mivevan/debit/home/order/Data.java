/*
 * Holds the mutable state that the order fragment and its Presenter share: the page to request,
 * the latest fetched batch of orders, the loading status, the spinner flag and whether the
 * fragment is attached. The presenter writes these fields around each request and then asks for a
 * redraw. The fragment reads them in onRefreshView and hands the batch array back as null once it
 * has used it.
 */
package com.mivevan.debit.home.order;

import com.mivevan.debit.bean.OrderMerchantDto;
import com.mivevan.debit.constant.LoadingStatus;

class Data {

    private OrderMerchantDto mCurrentOrderMerchantDto; // 当前订单
    private int mCurrentProductType; // 产品类型

    /**
     * Latest batch of orders from the server. Null means there is nothing new to show, because the
     * fragment sets it back to null after adding the orders to its list.
     */
    private OrderMerchantDto[] mOrderMerchantDtos;


    /**
     * Starts as LOADING so the first redraw shows the loading view. Once it is SUCCESS, the
     * presenter keeps it through later failures, so a list that has already loaded stays on
     * screen.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;// 通用加载状态，如获取数据失败后会有错误UI
    private String mToastStr;// 要显示的信息
    /**
     * The presenter sets this to true only when a request starts over a list that has already
     * loaded. The fragment then shows a dialog spinner instead of the full-screen loading view.
     */
    private boolean isShowLoading = false;// 是否显示Loading框菊花
    /**
     * Kept by the fragment's onAttach and onDetach. onRefreshView does nothing while this is
     * false.
     */
    private boolean isAttach = false;// 绑定的activity是否还存在
    /**
     * Zero-based page index sent with each request. Page 0 makes the result replace the list; any
     * later page is appended to it.
     */
    private int mPage = 0;


    /**
     * 获得当前订单
     */
    public OrderMerchantDto getCurrentOrderMerchantDto() {
        return mCurrentOrderMerchantDto;
    }

    /**
     * 设置当前订单
     */
    public void setCurrentOrderMerchantDto(OrderMerchantDto currentOrderMerchantDto) {
        mCurrentOrderMerchantDto = currentOrderMerchantDto;
    }


    /**
     * 获得产品类型
     */
    public int getCurrentProductType() {
        return mCurrentProductType;
    }

    /**
     * 设置产品类型
     */
    public void setCurrentProductType(int currentProductType) {
        mCurrentProductType = currentProductType;
    }

    /**
     * 获得当前绑定状态
     */
    public boolean isAttach() {
        return isAttach;
    }

    /**
     * 设置绑定状态
     */
    public void setAttach(boolean attach) {
        isAttach = attach;
    }

    /**
     * 获得所有信息
     */
    public OrderMerchantDto[] getOrderMerchantDtos() {
        return mOrderMerchantDtos;
    }

    /**
     * 设置订单
     */
    public void setOrderMerchantDtos(OrderMerchantDto[] orderMerchantDtos) {
        mOrderMerchantDtos = orderMerchantDtos;
    }


    /**
     * 获得加载状态
     */
    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    /**
     * 设置加载状态
     */
    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    /**
     * 获得要显示的字串
     */
    public String getToastStr() {
        return mToastStr;
    }

    /**
     * 设置要显示的字串
     */
    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    /**
     * 是否显示Loading对话框的菊花
     */
    public boolean isShowLoading() {
        return isShowLoading;
    }

    /**
     * 设置是否显示Loading<br/>
     * <ul>
     * <li>true 显示菊花</li>
     * <li>false 不显示菊花</li>
     * </ul>
     */
    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    /**
     * 获取当前页
     */
    public int getPage() {
        return mPage;
    }

    /**
     * 设置当前页
     */
    public void setPage(int page) {
        mPage = page;
    }


}
