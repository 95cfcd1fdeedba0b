/*
 * Describes one bound bank card for JSON transfer through Gson and for passing whole as a
 * Serializable object, plus a selection flag held on the same instance. Accessors only read or
 * replace fields. Nothing keeps isSelect consistent across a set of cards, so marking one card
 * selected does not clear the others.
 */
package com.mivevan.debit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindCardDto implements Serializable {
    @SerializedName("cardId")
    private String mCardId;
    @SerializedName("bankCode")
    private String mBankCode;
    @SerializedName("bankName")
    private String mBankName;
    @SerializedName("bankThumbnail")
    private String mBankThumbnail;
    @SerializedName("cardType")
    private String mCardType;
    @SerializedName("cardCodeSub")
    private String mCardCodeSub;
    private boolean isSelect = false;
    /**
     * defaultFlag is a String, so any test against it is a string comparison rather than a boolean
     * one.
     */
    @SerializedName("defaultFlag")
    private String mDefaultFlag;
    @SerializedName("validDate")
    private String mValidDate;
    /**
     * Integer, so an absent status key yields null; unboxing getStatus() without a check throws
     * NullPointerException.
     */
    @SerializedName("status")
    private Integer mStatus;
    @SerializedName("updateAt")
    private String mUpdateAt;

    public void setCardId(String cardId) {
        mCardId = cardId;
    }

    public void setBankCode(String bankCode) {
        mBankCode = bankCode;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public void setBankThumbnail(String bankThumbnail) {
        mBankThumbnail = bankThumbnail;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public void setCardCodeSub(String cardCodeSub) {
        mCardCodeSub = cardCodeSub;
    }

    public void setValidDate(String validDate) {
        mValidDate = validDate;
    }

    public void setStatus(Integer status) {
        mStatus = status;
    }

    public void setUpdateAt(String updateAt) {
        mUpdateAt = updateAt;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCardId() {
        return mCardId;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getBankThumbnail() {
        return mBankThumbnail;
    }

    public String getCardType() {
        return mCardType;
    }

    public String getCardCodeSub() {
        return mCardCodeSub;
    }

    public String getDefaultFlag() {
        return mDefaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        mDefaultFlag = defaultFlag;
    }

    public String getValidDate() {
        return mValidDate;
    }

    public Integer getStatus() {
        return mStatus;
    }

    public String getUpdateAt() {
        return mUpdateAt;
    }
}
