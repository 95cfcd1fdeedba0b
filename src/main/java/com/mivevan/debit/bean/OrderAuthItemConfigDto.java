/*
 * Holds one value per verification item as a String, filled by Gson from the JSON key given in
 * each field's SerializedName, and hands every value back through a getter that replaces a null or
 * zero-length string with "0". Setters store their argument unchanged, so the fallback applies
 * only on reading: after setting "" the getter still yields "0". Gson writes and reads the fields
 * themselves by reflection, bypassing the getters, so JSON produced from this object carries the
 * raw values, and null fields are left out under Gson's default settings. Callers that use the
 * getters never see null from this class.
 */
package com.mivevan.debit.bean;

import android.text.TextUtils;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including names, numbers and a length of employment, so nothing is
 * parsed here; a caller needing a number must parse the getter's result, where "0" parses to 0 but
 * an empty string would throw NumberFormatException.
 */
public class OrderAuthItemConfigDto extends LibObject {

    /** 身份证认证*/
    @SerializedName("authIdCard")
    private String IDcardBig;
    /** 身份证正面*/
    @SerializedName(value = "frontCard")
    private String frontCard;
    /** 身份证反面*/
    @SerializedName(value = "backCard")
    private String backCard;
    /** 手持身份证*/
    @SerializedName(value = "handCard")
    private String handCard;
    /** 基础信息*/
    @SerializedName(value = "personInfo")
    private String personInfo;
    /** 地址*/
    @SerializedName(value = "cityName")
    private String cityName;
    /** 街道地址*/
    @SerializedName(value = "address")
    private String address;
    /** 有效证件姓名*/
    @SerializedName(value = "personName")
    private String personName;
    /** 证件号码*/
    @SerializedName(value = "personIdCard")
    private String personIdCard;
    /** 联系邮箱*/
    @SerializedName(value = "email")
    private String email;
    /** 微信-Wechat*/
    @SerializedName(value = "wechat")
    private String wechat;
    /** QQ*/
    @SerializedName(value = "qqchat")
    private String qqchat;
    /** 联系人信息*/
    @SerializedName(value = "relationName")
    private String relationName;
    /** 同事信息：姓名*/
    @SerializedName(value = "colleagueName")
    private String colleagueName;
    /** 朋友信息１：姓名*/
    @SerializedName(value = "friend1Name")
    private String friend1Name;
    /** 朋友信息２：姓名*/
    @SerializedName(value = "friend2Name")
    private String friend2Name;
    /** 工作信息*/
    @SerializedName(value = "workInfo")
    private String workInfo;
    /** 单位名称*/
    @SerializedName(value = "comName")
    private String companyName;
    /** 单位地址*/
    @SerializedName(value = "companyAddress")
    private String companyAddress;
    /** 所属行业*/
    @SerializedName(value = "industry")
    private String industry;
    /** 任职时间*/
    @SerializedName(value = "workYears")
    private String workYear;
    /** 绑定银行卡认证*/
    @SerializedName(value = "bingDingBank")
    private String BingDingBank;
    /** 真实名字*/
    @SerializedName(value = "name")
    private String realName;
    /** 身份证号*/
    @SerializedName(value = "idCard")
    private String IDcard;
    /** 银行卡号*/
    @SerializedName(value = "cardNo")
    private String bankCode;
    /** 银行名字*/
    @SerializedName(value = "bankName")
    private String bankName;
    /** 银行卡绑定手机号*/
    @SerializedName(value = "phone")
    private String bankPhone;
    /** 运营商认证*/
    @SerializedName(value = "operator")
    private String operator;
    /** 其他认证*/
    @SerializedName(value = "otherAuth")
    private String otherAuth;
    /** 社保账号*/
    @SerializedName(value = "socialSecurity")
    private String socialSecurity;
    /** 公积金账号*/
    @SerializedName(value = "accumulationFund")
    private String accumulationFund;
    /** 淘宝认证*/
    @SerializedName(value = "taoBao")
    private String taoBao;
    /** 邮箱认证*/
    @SerializedName(value = "emailAuth")
    private String emailAuth;
    /** 京东*/
    @SerializedName(value = "jingDong")
    private String JD;

    /** 补充认证*/
    @SerializedName(value = "appendix")
    private String appendix;
    /** 社保公积金及其它*/
    @SerializedName(value = "socialSecurityPicture")
    private String socialSecurityPicture;
    /** 工作证明*/
    @SerializedName(value = "businessPicture")
    private String businessPicture;
    /** 结婚证*/
    @SerializedName(value = "marriagePicture")
    private String marriagePicture;
    /** 房产*/
    @SerializedName(value = "ownerHousePicture")
    private String ownerHousePicture;
    /** 车辆信息*/
    @SerializedName(value = "carPicture")
    private String carPicture;
    /** 护照*/
    @SerializedName(value = "passportPicture")
    private String passportPicture;

    /**
     * Reads the value Gson took from the JSON key "authIdCard", not a key matching the field name;
     * TextUtils.isEmpty is true only for null and "", so a missing key and {"authIdCard": ""} both
     * give "0", while a single space is returned as is.
     */
    public String getIDcardBig() {
        return TextUtils.isEmpty(IDcardBig) ? "0" : IDcardBig;
    }

    /**
     * Stores the argument as given, with no trim or check; setIDcardBig(null) followed by
     * getIDcardBig() returns "0", so a stored null never reaches callers through the getter.
     */
    public void setIDcardBig(String IDcardBig) {
        this.IDcardBig = IDcardBig;
    }

    /**
     * A literal "0" sent in JSON and an absent value come back identical here, so a caller cannot
     * tell them apart through this method.
     */
    public String getFrontCard() {
        return TextUtils.isEmpty(frontCard) ? "0" : frontCard;
    }

    public void setFrontCard(String frontCard) {
        this.frontCard = frontCard;
    }

    public String getBackCard() {
        return TextUtils.isEmpty(backCard) ? "0" : backCard;
    }

    public void setBackCard(String backCard) {
        this.backCard = backCard;
    }

    public String getHandCard() {
        return TextUtils.isEmpty(handCard) ? "0" : handCard;
    }

    public void setHandCard(String handCard) {
        this.handCard = handCard;
    }

    public String getPersonInfo() {
        return TextUtils.isEmpty(personInfo) ? "0" : personInfo;
    }

    public void setPersonInfo(String personInfo) {
        this.personInfo = personInfo;
    }

    /**
     * For text fields such as this one, a caller that displays the getter's result shows the
     * character 0 when the value is unset, since no blank or null is ever returned.
     */
    public String getCityName() {
        return TextUtils.isEmpty(cityName) ? "0" :cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return TextUtils.isEmpty(address) ? "0" :address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * personName, personIdCard and the fields read from "name" and "idCard" are separate fields
     * with separate keys; filling one leaves the others at their own values.
     */
    public String getPersonName() {
        return TextUtils.isEmpty(personName) ? "0" : personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonIdCard() {
        return TextUtils.isEmpty(personIdCard) ? "0" : personIdCard;
    }

    public void setPersonIdCard(String personIdCard) {
        this.personIdCard = personIdCard;
    }

    public String getEmail() {
        return TextUtils.isEmpty(email) ? "0" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWechat() {
        return TextUtils.isEmpty(wechat) ? "0" : wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQqchat() {
        return TextUtils.isEmpty(qqchat) ? "0" : qqchat;
    }

    public void setQqchat(String qqchat) {
        this.qqchat = qqchat;
    }

    public String getRelationName() {
        return TextUtils.isEmpty(relationName) ? "0" :relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getColleagueName() {
        return TextUtils.isEmpty(colleagueName) ? "0" : colleagueName;
    }

    public void setColleagueName(String colleagueName) {
        this.colleagueName = colleagueName;
    }

    public String getFriend1Name() {
        return TextUtils.isEmpty(friend1Name) ? "0" : friend1Name;
    }

    public void setFriend1Name(String friend1Name) {
        this.friend1Name = friend1Name;
    }

    public String getFriend2Name() {
        return TextUtils.isEmpty(friend2Name) ? "0" : friend2Name;
    }

    public void setFriend2Name(String friend2Name) {
        this.friend2Name = friend2Name;
    }

    public String getWorkInfo() {
        return TextUtils.isEmpty(workInfo) ? "0" : workInfo;
    }

    public void setWorkInfo(String workInfo) {
        this.workInfo = workInfo;
    }

    /**
     * Backed by the key "comName", so renaming the field or this getter does not affect parsing,
     * but changing the annotation does.
     */
    public String getCompanyName() {
        return TextUtils.isEmpty(companyName) ? "0" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return TextUtils.isEmpty(companyAddress) ? "0" : companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getIndustry() {
        return TextUtils.isEmpty(industry) ? "0" : industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Filled from the key "workYears" although the field and getter are singular; the text is kept
     * verbatim, so "3" and "3.5" both come back unchanged and only null or "" becomes "0".
     */
    public String getWorkYear() {
        return TextUtils.isEmpty(workYear) ? "0" : workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    /**
     * Reads the field filled from the key "bingDingBank"; the field name starts with a capital
     * letter while the key does not, which Gson handles through the annotation.
     */
    public String getBingDingBank() {
        return TextUtils.isEmpty(BingDingBank) ? "0" : BingDingBank;
    }

    /**
     * Works without "this." because the field BingDingBank and the parameter bingDingBank differ
     * in case and are distinct identifiers; naming the parameter BingDingBank would make this line
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setBingDingBank(String bingDingBank) {
        BingDingBank = bingDingBank;
    }

    /**
     * Backed by the key "name", not "realName".
     */
    public String getRealName() {
        return TextUtils.isEmpty(realName) ? "0" :realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Backed by the key "idCard"; this is a third identity-number field next to IDcardBig
     * ("authIdCard") and personIdCard, and each getter reads only its own.
     */
    public String getIDcard() {
        return TextUtils.isEmpty(IDcard) ? "0" :IDcard;
    }

    public void setIDcard(String IDcard) {
        this.IDcard = IDcard;
    }

    /**
     * Backed by the key "cardNo", so the bank card number arrives here despite the field being
     * called bankCode.
     */
    public String getBankCode() {
        return TextUtils.isEmpty(bankCode) ? "0" :bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return TextUtils.isEmpty(bankName) ? "0" :bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Backed by the key "phone", not "bankPhone".
     */
    public String getBankPhone() {
        return TextUtils.isEmpty(bankPhone) ? "0" :bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public String getOperator() {
        return TextUtils.isEmpty(operator) ? "0" : operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOtherAuth() {
        return TextUtils.isEmpty(otherAuth) ? "0" : otherAuth;
    }

    public void setOtherAuth(String otherAuth) {
        this.otherAuth = otherAuth;
    }

    public String getSocialSecurity() {
        return TextUtils.isEmpty(socialSecurity) ? "0" : socialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }

    public String getAccumulationFund() {
        return TextUtils.isEmpty(accumulationFund) ? "0" : accumulationFund;
    }

    public void setAccumulationFund(String accumulationFund) {
        this.accumulationFund = accumulationFund;
    }

    public String getTaoBao() {
        return TextUtils.isEmpty(taoBao) ? "0" : taoBao;
    }

    public void setTaoBao(String taoBao) {
        this.taoBao = taoBao;
    }

    public String getEmailAuth() {
        return TextUtils.isEmpty(emailAuth) ? "0" : emailAuth;
    }

    public void setEmailAuth(String emailAuth) {
        this.emailAuth = emailAuth;
    }

    /**
     * Backed by the key in its SerializedName, which differs from the field name JD, so the key
     * must match the JSON exactly for this getter to return anything but "0".
     */
    public String getJD() {
        return TextUtils.isEmpty(JD) ? "0" : JD;
    }

    public void setJD(String JD) {
        this.JD = JD;
    }

    public String getAppendix() {
        return TextUtils.isEmpty(appendix) ? "0" : appendix;
    }

    public void setAppendix(String appendix) {
        this.appendix = appendix;
    }

    /**
     * The picture fields are plain strings like the rest; nothing here checks their content, and
     * an unset one reads back as "0" just as a text field does.
     */
    public String getSocialSecurityPicture() {
        return TextUtils.isEmpty(socialSecurityPicture )? "0" :socialSecurityPicture;
    }

    public void setSocialSecurityPicture(String socialSecurityPicture) {
        this.socialSecurityPicture = socialSecurityPicture;
    }

    public String getBusinessPicture() {
        return TextUtils.isEmpty(businessPicture) ? "0" :businessPicture;
    }

    public void setBusinessPicture(String businessPicture) {
        this.businessPicture = businessPicture;
    }

    public String getMarriagePicture() {
        return TextUtils.isEmpty(marriagePicture) ? "0" :marriagePicture;
    }

    public void setMarriagePicture(String marriagePicture) {
        this.marriagePicture = marriagePicture;
    }

    public String getOwnerHousePicture() {
        return TextUtils.isEmpty(ownerHousePicture) ? "0" :ownerHousePicture;
    }

    public void setOwnerHousePicture(String ownerHousePicture) {
        this.ownerHousePicture = ownerHousePicture;
    }

    public String getCarPicture() {
        return TextUtils.isEmpty(carPicture) ? "0" :carPicture;
    }

    public void setCarPicture(String carPicture) {
        this.carPicture = carPicture;
    }

    public String getPassportPicture() {
        return TextUtils.isEmpty(passportPicture) ? "0" :passportPicture;
    }

    /**
     * Last setter; like all the others it has no fallback, so the "0" rule lives only in the
     * getters and must be repeated in any getter added for a new field.
     */
    public void setPassportPicture(String passportPicture) {
        this.passportPicture = passportPicture;
    }
}
