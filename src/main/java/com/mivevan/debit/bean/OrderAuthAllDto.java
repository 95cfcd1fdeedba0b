/*
 * Reports, for one order, which verification steps are done, along with the holder's name and ID
 * card number and an overall submit flag. Every field is set and read independently. No method
 * derives isAllAuth from the per-step values, so the two can disagree unless whatever fills the
 * object keeps them in step.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

public class OrderAuthAllDto extends LibObject {
    /**
     * orderId is a String here, unlike the Long order id in LoanInfo.
     */
    private String orderId;
    /**
     * Each per-step int uses 1 and 2, but an unset field holds 0, which is neither; treat 0 as
     * unknown rather than as either state.
     */
    private int identityAuth;//身份证认证，1认证，2未认证
    private int informationAuth;//个人资料认证，1认证，2未认证
    private int workAuth;//工作信息认证，1认证，2未认证
    private int bankAuth;//银行卡认证，1认证，2未认证
    private int operatorAuth;//运营商认证，1认证，2未认证
    private int shebaoAuth;//社保认证，1认证，2未认证
    private int gjjAuth;//公积金认证，1认证，2未认证
    private int emailAuth;//信用卡认证，1认证，2未认证
    private int taobaoAuth;//淘宝认证，1认证，2未认证
    private int jingdongAuth;//京东认证，1认证，2未认证
    /**
     * Name and ID card number are plain strings with no format checks here.
     */
    private String idCard;//身份证号
    private String name;//姓名
    /**
     * Uses 0 and 1, not 1 and 2 like the per-step fields, so the same numeric test cannot be
     * applied to both.
     */
    private int isAllAuth;//是否都已认证通过，0不能提交，1能提交
    private int adjunctAuth;//附加信息认证，1认证，2未认证

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIdentityAuth() {
        return identityAuth;
    }

    public void setIdentityAuth(int identityAuth) {
        this.identityAuth = identityAuth;
    }

    public int getInformationAuth() {
        return informationAuth;
    }

    public void setInformationAuth(int informationAuth) {
        this.informationAuth = informationAuth;
    }

    public int getWorkAuth() {
        return workAuth;
    }

    public void setWorkAuth(int workAuth) {
        this.workAuth = workAuth;
    }

    public int getBankAuth() {
        return bankAuth;
    }

    public void setBankAuth(int bankAuth) {
        this.bankAuth = bankAuth;
    }

    public int getOperatorAuth() {
        return operatorAuth;
    }

    public void setOperatorAuth(int operatorAuth) {
        this.operatorAuth = operatorAuth;
    }

    public int getShebaoAuth() {
        return shebaoAuth;
    }

    public void setShebaoAuth(int shebaoAuth) {
        this.shebaoAuth = shebaoAuth;
    }

    public int getGjjAuth() {
        return gjjAuth;
    }

    public void setGjjAuth(int gjjAuth) {
        this.gjjAuth = gjjAuth;
    }

    public int getEmailAuth() {
        return emailAuth;
    }

    public void setEmailAuth(int emailAuth) {
        this.emailAuth = emailAuth;
    }

    public int getTaobaoAuth() {
        return taobaoAuth;
    }

    public void setTaobaoAuth(int taobaoAuth) {
        this.taobaoAuth = taobaoAuth;
    }

    public int getJingdongAuth() {
        return jingdongAuth;
    }

    public void setJingdongAuth(int jingdongAuth) {
        this.jingdongAuth = jingdongAuth;
    }

    public int getIsAllAuth() {
        return isAllAuth;
    }

    public void setIsAllAuth(int isAllAuth) {
        this.isAllAuth = isAllAuth;
    }

    public int getAdjunctAuth() {
        return adjunctAuth;
    }

    public void setAdjunctAuth(int adjunctAuth) {
        this.adjunctAuth = adjunctAuth;
    }

}
