/*
 * Holds the server base addresses, endpoint paths, response codes and integer request tags that
 * the app's HTTP layer builds requests from. The three base addresses are read once from the
 * loan.server system property when the class initializes, and each has its own default. Most path
 * constants are relative, and HttpUtils prefixes them with URL_BASE. The H5 and SHARE pages,
 * URL_ACTIVITY, URL_SUPPORT_BANK, URL_NOTICE_DETAIL and a block of seven collection constants are
 * already absolute. The nested classes only group constants by feature: account, web pages,
 * sharing, repayment, loan records, forum and request tags.
 */
package com.mivevan.debit.http;

import okhttp3.MediaType;

/**
 * Holds only static fields. The nested classes read the outer base addresses, and those are fixed
 * once this class has initialized.
 */
public class HttpConstants {
    /** The system property loan.server (e.g. http://127.0.0.1:8080) points the app at another server. */
    public static final String URL_BASE_SWITCH_H5 = System.getProperty("loan.server", "http://203.0.113.10:8070") ;
    /**
     * System.getProperty runs during static initialization, so loan.server must be set before this
     * class is first used, and later changes have no effect. When the property is set, URL_BASE,
     * URL_BASE_H5 and URL_BASE_SWITCH_H5 all start with that same value; only the defaults differ
     * between them. For example, with loan.server set to a host H, this field becomes H +
     * "/watercloud_saas-api-web", the same text as MODULE.
     */
    public static final String URL_BASE = System.getProperty("loan.server", "https://app.lending.example") + "/watercloud_saas-api-web";
    public static final String MODULE = "/watercloud_saas-api-web";
    /**
     * Base for web pages. URL_ACTIVITY, URL_SUPPORT_BANK, URL_NOTICE_DETAIL and the H5 and SHARE
     * pages concatenate onto it during initialization, so it has to stay declared above
     * URL_ACTIVITY. Java rejects a simple-name read of a static field before its declaration.
     */
    public static final String URL_BASE_H5 = System.getProperty("loan.server", "https://app.lending.example") + "/webSaas";
    public static final String URL_ALI = "http://saas-cloud.oss-cn-shanghai.aliyuncs.com/";
    public static final String URL_BUCKET = "saas-cloud";

    /**
     * HttpUtils.bodyAsync uses this type for raw JSON bodies; the form-encoded posts in HttpUtils
     * do not use it. OkHttp's parse returns null for a malformed string, so the text must stay a
     * valid media type.
     */
    public static final MediaType MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * HttpUtils.getAsync compares its path to this value with equals. An exact match is sent to
     * URL_BASE_SWITCH_H5 without the Cookie header instead of going to URL_BASE.
     */
    public static final String URL_SWITCH_H5 = "/loansupermarket-app/information/saasConsole";
    public static final String URL_BEAD_WALLET = "http://m.partner.example/loansupermarket/#/main/home";
    /**
     * Relative paths like this one are joined as URL_BASE + path by HttpUtils, so each must begin
     * with '/'. For example, URL_GET_INDEX_INFO is requested at URL_BASE +
     * "/v3/app/cms/a1/getIndexInfo.do".
     */
    public static final String URL_GET_MERCHANT_ORDER = "/v3/app/order/a8/getIndexMerchantOrderByIOS.do";
    public static final String URL_GET_INDEX_INFO = "/v3/app/cms/a1/getIndexInfo.do";
    /**
     * Already absolute, built from URL_BASE_H5 at initialization, so it must not be handed to an
     * HttpUtils method that prepends URL_BASE.
     */
    public static final String URL_ACTIVITY = URL_BASE_H5 + "/html/raffleTicked/raffle.html";
    public static final String URL_GET_FREE_BANNER = "/v3/app/cms/a3/getInterestFreeBanner.do";
    public static final String URL_GET_SINGLE_EXTEND = "/v3/app/payment/appCheckLogin/getSingleExtend";
    public static final String URL_GET_BIND_CARD_VERIFY_CODE = "/v3/app/paySign/appCheckLogin/readyBindBankCard";
    public static final String URL_BIND_CARD = "/v3/app/paySign/appCheckLogin/sureBindBankCard";
    /**
     * Same path text as User.URL_MY_BANK_CARD_INFO.
     */
    public static final String URL_GET_BIND_CARD = "/v3/app/paySign/appCheckLogin/getBankCardInfo";
    public static final String URL_APPLY_LOAN = "/v3/app/order/a3/appCheckLogin/generatingDraftOrder.do" ;
    public static final String URL_SUBMIT_AUDIT = "/v3/app/order/a4/appCheckLogin/submitAudit.do";
    public static final String URL_TACK_MONEY = "/v3/app/order/a51/appCheckLogin/getSignInfo.do";
    public static final String URL_CLICK_ARBITRATION = "/v3/app/order/a52/appCheckLogin/clickArbitration.do";
    public static final String URL_GET_VOICE_VERIFY = "/v3/app/order/a53/appCheckLogin/getVoiceVerify.do";
    public static final String URL_CONFIRM_LOAN = "/v3/app/order/a54/appCheckLogin/confirmSign.do";
    /**
     * Same path text as REPAY.URL_BORROW_AGREEMENT.
     */
    public static final String URL_GET_CONTRACT = "/v3/app/order/a6/appCheckLogin/getContract.do";
    public static final String URL_FIND_PERSON_INFO = "/v3/app/auth/appCheckLogin/findPersonInfo.do";
    public static final String URL_SAVE_ADDRESS_BOOK = "/v3/app/auth/appCheckLogin/saveAddressBook.do";
    public static final String URL_SAVE_PERSON_INFO = "/v3/app/auth/appCheckLogin/savePersonInfo.do";
    public static final String URL_FIND_WORK_INFO = "/v3/app/auth/appCheckLogin/findWorkInfo.do";
    public static final String URL_SAVE_WORK_INFO = "/v3/app/auth/appCheckLogin/saveWorkInfo.do";
    public static final String URL_GET_AUTH_CERTIFICATE_FILE = "/v3/app/order/a3/appCheckLogin/queryAdjunct.do";
    public static final String URL_FIND_ADJUNCT = "/v3/f0/newfaceID/appCheckLogin/findAdjunct.do";
    public static final String URL_SUBMIT_FRONT = "/v3/app/newfaceID/f1/appCheckLogin/ocrIDCardFront.do";
    public static final String URL_SUBMIT_BACK = "/v3/app/newfaceID/f2/appCheckLogin/ocrIDCardBack.do";
    public static final String URL_SUBMIT_FACE = "/v3/app/newfaceID/f3/appCheckLogin/saveIDCar.do";
    public static final String URL_SUBMIT_HOLD = "/v3/app/newfaceID/f3/appCheckLogin/saveIDCarHoldNewApp.do";
    public static final String URL_SUBMIT_IDCARD = "/v3/app/newfaceID/f3/appCheckLogin/saveIDCarHoldCommitNewApp.do";
    public static final String URL_SUBMIT_FRONT_ST = "/v3/app/linkface/l1/appCheckLogin/ocrIdcardFrontApp.do";
    public static final String URL_SUBMIT_BACK_ST = "/v3/app/linkface/l2/appCheckLogin/ocrIDCardBackApp.do";
    public static final String URL_SUBMIT_FACE_ST = "/v3/app/linkface/l3/appCheckLogin/saveIDCardInfoApp.do";
    public static final String URL_SUBMIT_FRONT_ART = "/v3/app/manualCheck/m1/appCheckLogin/ocrIdcardFrontApp.do";
    public static final String URL_SUBMIT_BACK_ART = "/v3/app/manualCheck/m2/appCheckLogin/ocrIDCardBackApp.do";
    public static final String URL_SUBMIT_FACE_ART = "/v3/app/manualCheck/m3/appCheckLogin/saveIDCardInfoApp.do";
    public static final String URL_SAVE_POSITION = "/v3/app/borrower/a11/appCheckLogin/saveBwBorrowerPosition.do";
    public static final String URL_GET_INVOKE_MALL = "/v3/app/order/saas/appCheckLogin/invokeMall.do";
    /**
     * These seven constants, down to URL_ZHIFUBAO, already include URL_BASE. Passing one to an
     * HttpUtils method would put the base in twice. URL_REDIRECT_TAOBAO holds the relative form of
     * this first path, and URL_ZHIFUBAO's path equals REPAY.URL_REPAY_ALIPAY.
     */
    public static final String URL_TAOBAO = URL_BASE + "/v3/app/rong/taobao/authenticationTaoBao.do";
    public static final String URL_SHEBAO = URL_BASE + "/v3/app/appCheckLogin/rongshebao/collectuser.do";
    public static final String URL_JD = URL_BASE + "/v3/app/appCheckLogin/rongCarrier/jdcollectuser.do";
    public static final String URL_EMAIL = URL_BASE + "/v3/app/appCheckLogin/rongCarrier/emailcollectuser.do";
    public static final String URL_GONGJIJIN = URL_BASE + "/v3/app/appCheckLogin/rongFund/collectuser.do";
    public static final String URL_MOBILE_AUTH = URL_BASE + "/v3/app/appCheckLogin/rongCarrier/collectuser.do";
    public static final String URL_ZHIFUBAO = URL_BASE + "/v3/app/ybjPayment/appCheckLogin/alipay";
    public static final String URL_REDIRECT_TAOBAO = "/v3/app/rong/taobao/authenticationTaoBao.do";
    public static final String URL_CHOOSE_AUTH_ITEM_CONFIG = "/v3/app/order/a3/appCheckLogin/chooseAuthConfig.do";
    public static final String URL_GET_AUTH_LIST_STATUS = "/v3/app/order/a3/appCheckLogin/getCurrentStepAll.do";
    public static final String URL_ADJUNCT_SUBMIT = "/v3/h5/newfaceID/f1/appCheckLogin/adjunctSubmit.do";
    public static final String URL_ADJUNCT_UPLOAD = "/v3/h5/newfaceID/f1/appCheckLogin/adjunctUpload.do";
    public static final String URL_GET_NOTICE_LIST = "/v3/app/cms/a2/getNoticeList.do";
    public static final String URL_READ_NOTICE = "/v3/app/cms/a3/alreadyReadNotice.do";
    public static final String URL_SURE_MONEY_ARRIVE = "/v3/app/order/a8/appCheckLogin/updateReceivablesStatus.do";

    public static final String URL_SUPPORT_BANK = URL_BASE_H5 + "/html/CreditCertification/bankCardList.html";
    public static final String URL_NOTICE_DETAIL = URL_BASE_H5 + "/html/Notice/noticeDetail.html";

    /**
     * The response codes are strings, so they match only as exact text: "000" is not equal to "0",
     * and leading zeros matter.
     */
    public static final String CODE_ERROR_500 = "500";
    public static final String CODE_ERROR_404 = "404";
    public static final String CODE_ERROR_1019 = "1019";
    public static final String CODE_ERROR_1505 = "1505";
    public static final String CODE_ERROR_1403 = "1403";
    public static final String CODE_ERROR_1501 = "1501";
    public static final String CODE_ERROR_1201 = "1201";
    public static final String CODE_ERROR_111222 = "111222";
    public static final String CODE_ERROR_4444 = "4444";
    public static final String CODE_ERROR_410 = "410";

    public static final String CODE_IDENTITY_ARTIFICIAL = "990"; // 人工认证
    public static final String CODE_IDENTITY_FACE = "991"; // 人脸识别认证
    public static final String CODE_IDENTITY_ST = "992"; // 商汤认证

    /**
     * The only int code here. Unlike the string codes around it, it holds a value in the HTTP
     * status range.
     */
    public static final int CODE_SUCCESS_HTTP = 200;
    public static final String CODE_ERROR_HTTP = "-1"; // 请求未成功
    public static final String CODE_ERROR_UNLONGIN = "-111"; // 用户未登陆
    /**
     * The success code is the three-character string "000".
     */
    public static final String CODE_SUCCESS = "000";

    /**
     * Paths for account actions, relative and joined to URL_BASE the same way as the top-level
     * paths.
     */
    public static final class User {

        public static final String URL_REGISTER = "/v3/app/borrower/a12/regist.do";
        public static final String URL_LOGIN_PASSWD = "/v3/app/borrower/a1/login.do";
        public static final String URL_GET_IMAGE_CODE = "/v3/app/borrower/getVerifyCode.do";
        public static final String URL_SEND_SMS_WITH_IMAGE_CODE = "/v3/app/borrower/a8/sendMessageVerifyCodeImage.do";
        public static final String URL_FORGET_PASSWORD = "/v3/app/borrower/a4/resetPassword.do";
        public static final String URL_RESET_PASSWD = "/v3/app/borrower/a3/appCheckLogin/updatePassword.do";
        public static final String URL_GET_USER_CENTER_INFO = "/v3/app/mine/c6/appCheckLogin/getMyInfo.do";
        public static final String URL_REBIND_CARD = "/v3/app/mine/c3/appCheckLogin/goToBandingBwBankCard.do";
        public static final String URL_FEEDBACK = "/v3/app/mine/c4/addBwFeedbackInfo.do";
        public static final String URL_EXIT = "/v3/app/borrower/a7/loginOut.do";
        public static final String URL_NEW_VERSION = "/v3/app/borrower/a9/getAppVersion.do";
        /**
         * Same path text as the top-level URL_GET_BIND_CARD.
         */
        public static final String URL_MY_BANK_CARD_INFO = "/v3/app/paySign/appCheckLogin/getBankCardInfo";

    }

    /**
     * Absolute page addresses. Every one except URL_BBS already carries "?terminalType=1", so
     * further parameters must be joined with '&'. HttpUtils.resetGetUrl chooses '&' whenever the
     * URL already contains '?'.
     */
    public static final class H5 {
        public static final String URL_ABOUT_US = URL_BASE_H5 + "/html/Setting/aboutUs.html?terminalType=1" ;
        public static final String URL_HELP_CENTER = URL_BASE_H5 + "/html/Activity/helpCenter.html?terminalType=1";
        public static final String URL_REBIND = URL_BASE_H5 + "/html/Agreement/changeBank.html?terminalType=1";
        public static final String URL_SELECT_CITY = URL_BASE_H5 + "/html/City/city.html?terminalType=1";
        public static final String URL_LOAN_AGREEMENT = URL_BASE_H5 + "/html/Agreement/borrow_saas.html?terminalType=1";
        public static final String URL_SERVICE_DISCLOSURE_STATEMENT = URL_BASE_H5 + "/html/Agreement/zxpl_saas.html?terminalType=1";
        public static final String URL_SERVICE_FWXY = URL_BASE_H5 + "/html/Agreement/fwxy_saas.html?terminalType=1";
        /**
         * Points at the same page as URL_SERVICE_FWXY.
         */
        public static final String URL_REGISTER_AGREEMENT = URL_BASE_H5 + "/html/Agreement/fwxy_saas.html?terminalType=1";
        public static final String URL_BBS = URL_BASE_H5 + "/html/Bbs/index.html";
    }

    public static final class SHARE {
        public static final String URL_APP = URL_BASE_H5 + "/html/Home/index.html";
        public static final String URL_LOGO = URL_BASE_H5 + "/img/Home/logo.png";
        /**
         * Ends with an empty inviteCode value, so a code is concatenated directly onto the end.
         * For example, code ABC gives "...&channelId=3&inviteCode=ABC".
         */
        public static final String URL_FANPAI = URL_BASE_H5 + "/html/raffleTicked/raffle.html?terminalType=1&channelId=3&inviteCode=";
        /**
         * Unlike the other SHARE members, this one is a relative path rather than a page address.
         */
        public static final String URL_SHARE_SUCCESS = "/v3/b1/appCheckLogin/prize/shareSuccess";
    }

    /**
     * Relative repayment paths, joined to URL_BASE like the top-level ones.
     */
    public static final class REPAY {
        /**
         * Same path text as the top-level URL_GET_CONTRACT.
         */
        public static final String URL_BORROW_AGREEMENT = "/v3/app/order/a6/appCheckLogin/getContract.do";
        public static final String URL_REPAY_INFO = "/v3/app/payment/appCheckLogin/getRepaymentInfo";
        public static final String URL_DELAY_RECORD = "/v3/app/payment/appCheckLogin/queryExtendRecord";
        public static final String URL_REPAY_RECORD = "/v3/app/payment/appCheckLogin/queryRepaymentRecord";
        public static final String URL_GET_PRODUCT_INFO = "/v3/app/order/a7/appCheckLogin/getProductInfo.do";
        public static final String URL_SINGLE_PAY_INFO = "/v3/app/payment/appCheckLogin/getSinglePayment";
        /**
         * The relative form of the path inside the absolute URL_ZHIFUBAO.
         */
        public static final String URL_REPAY_ALIPAY = "/v3/app/ybjPayment/appCheckLogin/alipay";
        public static final String URL_REPAY_BANK = "/v3/app/pay/appCheckLogin/withhold";
        public static final String URL_REPAY_CHECK_ALIPAY = "/v3/app/pay/appCheckLogin/canPayment";
        public static final String URL_MULTI_RECORD = "/v3/app/payment/appCheckLogin/getInstallmentInfoList";
        public static final String URL_MULTI_REPAY_INFO = "/v3/app/payment/appCheckLogin/getInstallmentPayment";

    }

    public static final class Loan {
        public static final String URL_LOAN_RECORDS = "/v3/app/payment/appCheckLogin/getLoanRecordList";
        public static final String URL_ORDER_RECORDS = "/v3/app/order/a8/appCheckLogin/getIndexMerchantOrder.do";

    }

    /**
     * These paths start with /bbs instead of /v3 but are still relative. When passed to HttpUtils
     * they come after URL_BASE, including its module segment.
     */
    public static final class BBS {
        public static final String URL_GET_POST_LIST = "/bbs/a1/queryPostList.do";
        public static final String URL_GET_POST_INFO = "/bbs/a2/appCheckLogin/queryPostInfo.do";
        public static final String URL_SAVE_POST = "/bbs/a3/appCheckLogin/savePost.do";
        public static final String URL_SAVE_COMMENT = "/bbs/a4/appCheckLogin/addComment.do";
        public static final String URL_GET_COMMENT = "/bbs/a5/queryComment.do";
        public static final String URL_ADD_FAVOR = "/bbs/a6/appCheckLogin/addFavor.do";
        public static final String URL_GET_BBS_BANNER = "/bbs/a7/queryBbsBannar.do";
    }

    /**
     * 请求码
     */
    public static final class RequestCode {
        /**
         * The tags are distinct ints running from 1 to 47 in declaration order with no gaps. A new
         * tag should take 48 so that no two requests share a value.
         */
        public static final int GET_INDEX_INFO = 1;
        public static final int GET_NOTICE_LIST = 2;
        public static final int READ_NOTICE = 3;
        public static final int GET_FREE_BANNER = 4;
        public static final int APPLY_LOAN = 5;
        public static final int SUBMIT_AUDIT = 6;
        public static final int TACK_MONEY = 7;
        public static final int CLICK_ARBITRATION = 8;
        public static final int GET_VOICE_VERIFY = 9;
        public static final int CONFIRM_LOAN = 10;
        public static final int GET_CONTRACT = 11;
        public static final int FIND_PERSON_INFO = 12;
        /**
         * 保存个人信息
         */
        public static final int SAVE_PERSON_INFO = 13;

        public static final int FIND_WORK_INFO = 14;
        public static final int SAVE_WORK_INFO = 15;
        // 获取订单图片
        public static final int GET_CERTIFICATE_FILE = 16;
        public static final int FIND_ADJUNCT = 17; // 上传凭证保存地址
        public static final int SUBMIT_FRONT = 18;
        public static final int SUBMIT_BACK = 19;
        /**
         * 上传人脸
         */
        public static final int SUBMIT_FACE = 20;
        // 身份验证保存
        public static final int SUBMIT_HOLD = 21;
        public static final int SUBMIT_IDCARD = 22;

        public static final int SUBMIT_FRONT_ST = 23;
        public static final int SUBMIT_BACK_ST = 24;
        public static final int SUBMIT_FACE_ST = 25;
        public static final int SUBMIT_FRONT_ART = 26;
        public static final int SUBMIT_BACK_ART = 27;
        public static final int SUBMIT_FACE_ART = 28;
        public static final int BIND_CARD = 29;
        //订单详情 - 获取当前绑定的银行卡
        public static final int GET_BIND_CARD = 30;
        public static final int GET_USER_INFO = 31;

        /**
         * 多期
         */
        public static final int MULTI_REPAY_INFO = 32;
        /**
         * 单期
         */
        public static final int SINGLE_PAY_INFO = 33;

        /**
         * 银行卡还款
         */
        public static final int REPAY_BANK = 34;
        /**
         * 获取还款费率
         */
        public static final int GET_SINGLE_EXTEND = 35;


        public static final int GET_ORDER_FEE_RATIO = 36;
        /**
         * 保存用户通讯录
         */
        public static final int SAVE_ADDRESS_BOOK = 37;
        public static final int GET_MERCHANT_ORDER = 38;
        public static final int SURE_MONEY_ARRIVE = 39;
        public static final int GET_BBS_BANNER = 40;
        public static final int GET_POST_LIST = 41;
        public static final int GET_POST_INFO = 42;
        public static final int SAVE_POST = 43;
        public static final int SAVE_COMMENT = 44;
        public static final int GET_COMMENT = 45;
        public static final int ADD_FAVOR = 46;
        /**
         * The highest tag currently in use.
         */
        public static final int SWITCH_H5 = 47;

    }
}
