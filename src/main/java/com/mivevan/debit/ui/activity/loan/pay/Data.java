/*
 * Holds the state behind PaymentActivity. The activity creates one instance, hands that same
 * object to its Presenter, and reads it back in onRefreshView to draw the screen and decide on
 * navigation. Several fields act as one-shot signals: isLeft, isTotal, isGoAlipay and the pay
 * status are reset by onRefreshView after it acts on them, so each triggers one effect per
 * setting. The location fields are fixed at construction and only feed the Alipay page URL.
 */
package com.mivevan.debit.ui.activity.loan.pay;

import com.mivevan.debit.constant.LoadingStatus;
import com.mivevan.debit.http.response.RepaymentResponse;
import com.mivevan.debit.util.SharedPreferencesUtils;

class Data {

    private int mPayType; // 0代表单期还款，1代表多期还款
    private boolean isShowLoading = false;  // 是否展示加载动画
    /**
     * When true, the next refresh that has a reply fills the amount field with the whole remaining
     * amount; the total-pay button sets it in multi-installment mode.
     */
    private boolean isTotal = false;
    /**
     * Starts true, so the first refresh that has a reply pre-fills the amount field with the
     * amount due now.
     */
    private boolean isLeft = true;
    /**
     * onRefreshView sets this back to -1 before opening the result screen, so each outcome opens
     * that screen once.
     */
    private int mPayStatus = -1; // -1表示未初始化、0表示支付成功、1表示支付失败、2表示支付中
    /**
     * Set to 0 by the bank card button and to 1 when the Alipay notice is confirmed, then passed
     * on to the result screen.
     */
    private int mPayChannel = 0; // 0表示银行卡支付，1表示支付宝支付

    private String mToastStr;
    /**
     * Boxed, so it is null until set.
     */
    private Float mMaxMoney;
    private String mOrderId;
    private RepaymentResponse mResponse;
    private String mPayFailReason;
    private boolean isGoAlipay = false; // 是否去支付宝支付

    private String mLongitude;
    private String mLatitude;
    private String mCity;
    /**
     * Starting at LOADING keeps the helper view on its spinner until the status changes; any value
     * other than LOADING or SUCCESS shows the retry view.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;

    /**
     * Location is read once from SharedPreferences here and the fields are never reassigned, so
     * later updates are not seen by this instance.
     */
    public Data() {
        mLongitude = SharedPreferencesUtils.getString("longitude");
        mLatitude = SharedPreferencesUtils.getString("latitude");
        mCity = SharedPreferencesUtils.getString("city");
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getCity() {
        return mCity;
    }

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public boolean isGoAlipay() {
        return isGoAlipay;
    }

    public void setGoAlipay(boolean goAlipay) {
        isGoAlipay = goAlipay;
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public void setPayStatus(int payStatus) {
        mPayStatus = payStatus;
    }

    public String getPayFailReason() {
        return mPayFailReason;
    }

    public void setPayFailReason(String payFailReason) {
        mPayFailReason = payFailReason;
    }

    public int getPayChannel() {
        return mPayChannel;
    }

    public void setPayChannel(int payChannel) {
        mPayChannel = payChannel;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public Float getMaxMoney() {
        return mMaxMoney;
    }

    public void setMaxMoney(Float maxMoney) {
        this.mMaxMoney = maxMoney;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public boolean isTotal() {
        return isTotal;
    }

    public void setTotal(boolean total) {
        isTotal = total;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }

    public RepaymentResponse getResponse() {
        return mResponse;
    }

    public void setResponse(RepaymentResponse response) {
        mResponse = response;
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
