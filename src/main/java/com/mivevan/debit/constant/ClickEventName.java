/*
 * Event id strings sent to Umeng analytics, grouped by screen. An id is handed to
 * OnMobClickListener.setEventId or passed to onMobClick, as HomeActivity does for the
 * personal-centre tab. The string itself is what the analytics service records, so a changed
 * string is reported as a different event.
 */
package com.mivevan.debit.constant;

public class ClickEventName {
    /**
     * 首页单期贷款点击项
     */
    public static final String ACTION_INDEX_SINGLE_LOAN_REQUEST_LOAN = "a_danqi_jiekuan";
    /**
     * The home-page single-period ids share one prefix, and the multi-period group below mirrors
     * each of them with its own prefix.
     */
    public static final String ACTION_INDEX_SINGLE_LOAN_GET_LOAN = "a_danqi_naqian";
    public static final String ACTION_INDEX_SINGLE_LOAN_REPAY = "a_danqi_huankuan";
    public static final String ACTION_INDEX_SINGLE_LOAN_MORE_PRODUCT = "a_danqi_gengduochanpin";
    public static final String ACTION_INDEX_SINGLE_LOAN_RETRY_REQUEST = "a_danqi_chongxinshenqing";

    /**
     * 首页多期贷款点击项
     */
    public static final String ACTION_INDEX_MULTI_LOAN_REQUEST_LOAN = "a_duoqi_jiekuan";
    /**
     * Each multi-period id must stay distinct from its single-period twin above, or the two flows
     * are counted as one event.
     */
    public static final String ACTION_INDEX_MULTI_LOAN_GET_LOAN = "a_duoqi_naqian";
    public static final String ACTION_INDEX_MULTI_LOAN_REPAY = "a_duoqi_huankuan";
    public static final String ACTION_INDEX_MULTI_LOAN_MORE_PRODUCT = "a_duoqi_gengduochanpin";
    public static final String ACTION_INDEX_MULTI_LOAN_RETRY_REQUEST = "a_duoqi_chongxinshenqing";

    /**
     * 个人中心点击项
     */
    public static final String ACTION_USER_CENTER = "a_gerenzhongxin";
    /**
     * These two are settings-screen actions; ACTION_USER_CENTER above is the one HomeActivity
     * reports when its personal-centre tab is checked.
     */
    public static final String ACTION_USER_RESET_PASSWD = "a_set_resetPassword";
    public static final String ACTION_USER_EXIT = "a_set_signOut";

    /**
     * 拖期还款点击项
     */
    public static final String ACTION_DELAY_REPAY_ALIPAY = "a_zhanqi_zhifubao";
    /**
     * One id per payment channel on this screen; the repayment group further down uses the same
     * three channels, split per loan type.
     */
    public static final String ACTION_DELAY_REPAY_WEIXIN = "a_zhanqi_weixin";
    public static final String ACTION_DELAY_REPAY_BANK_CARD = "a_zhanqi_yinhangka";

    /**
     * 认证列表点击项
     */
    public static final String ACTION_AUTH_LIST_GO_IDCARD = "a_shenfen_xinyong";
    /**
     * Each entry of the authentication list reports its own id, with the exception noted below.
     */
    public static final String ACTION_AUTH_LIST_GO_SERVIVER = "a_yunyingshang_xinyong";
    public static final String ACTION_AUTH_LIST_GO_CONTACT = "a_lianxin_xinyong";
    public static final String ACTION_AUTH_LIST_GO_BIND_CARD = "a_yinhangka_xinyong";
    /**
     * Shares its string with ACTION_AUTH_LIST_GO_IDCARD, so both entries are counted as one event.
     */
    public static final String ACTION_AUTH_LIST_GO_UP_PICTURE = "a_shenfen_xinyong";
    public static final String ACTION_AUTH_LIST_GO_ZHIMA = "a_zhima_xinyong";

    /**
     * 认证点击项
     */
    public static final String ACTION_AUTH_SHEBAO = "a_shebao";
    public static final String ACTION_AUTH_GONGJIJIN = "a_gongjijin";
    public static final String ACTION_AUTH_TAOBAO = "a_taobao";
    public static final String ACTION_AUTH_JD = "a_jingdong";
    /**
     * Single- and multi-period variants of the same step carry separate ids, as on the home page.
     */
    public static final String ACTION_AUTH_SINGLE_ALL_INFO_GET_LOAN = "a_danqi_zili";
    public static final String ACTION_AUTH_MULTI_ALL_INFO_GET_LOAN = "a_duoqi_zili";
    public static final String ACTION_AUTH_SINGLE_LOAN_CONFIRM = "a_danqi_querenjiekuan";
    public static final String ACTION_AUTH_MULTI_LOAN_CONFIRM = "a_duoqi_querenjiekuan";
    public static final String ACTION_AUTH_CONTACT_SUBMIT = "a_lianxixinxi";
    public static final String ACTION_AUTH_COMPANY_SUBMIT = "a_danweixinxi";
    public static final String ACTION_AUTH_EMAIL = "a_youxiang";
    public static final String ACTION_AUTH_ICCARD_SUBMIT = "a_shenfen_renzheng";
    public static final String ACTION_AUTH_BANK_CARD_SUBMIT = "a_bangdingyinhangka";

    /**
     * banner点击项
     */
    public static final String ACTION_AUTH_BANNER_CLICK = "a_banner_click";

    /**
     * 还款点击项
     */
    public static final String ACTION_REPAY_SINGLE_ALIPAY = "a_danqi_zhifubao";
    /**
     * Repayment ids are split by loan type and then by channel, giving six combinations.
     */
    public static final String ACTION_REPAY_SINGLE_WEIXIN = "a_danqi_weixin";
    public static final String ACTION_REPAY_SINGLE_BANK_CARD = "a_danqi_yinhangka";
    public static final String ACTION_REPAY_MULTI_ALIPAY = "a_duoqi_zhifubao";
    public static final String ACTION_REPAY_MULTI_WEIXIN = "a_duoqi_weixin";
    public static final String ACTION_REPAY_MULTI_BANK_CARD = "a_duoqi_yinhangka";

    /**
     * 其他
     */
    public static final String ACTION_DENGLU = "a_denglu";
    public static final String ACTION_WANGJIMIMA = "a_wangjimima";
    public static final String ACTION_ZHUCE = "a_zhuce";

}
