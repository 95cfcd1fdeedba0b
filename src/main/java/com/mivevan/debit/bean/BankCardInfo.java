/*
 * Holds one bank card record and its owner's details for reading from or writing to JSON, with
 * each @SerializedName fixing the key its field travels under. No method computes anything: every
 * getter returns its field and every setter replaces it, so values are only as valid as the JSON
 * or caller that set them. Every field is a wrapper type or String, so any key missing from the
 * JSON leaves its field null rather than zero or false.
 */
package com.mivevan.debit.bean;

import com.google.gson.annotations.SerializedName;

public class BankCardInfo {

    /**
     * The id and borrowerId values are Long, so callers must check for null before unboxing them
     * to long.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("borrowerId")
    private Long mBorrowerId;
    @SerializedName("cardNo")
    private String mCardNo;
    @SerializedName("provinceCode")
    private String mProvinceCode;
    @SerializedName("cityCode")
    private String mCityCode;
    @SerializedName("bankCode")
    private String mBankCode;
    @SerializedName("bankName")
    private String mBankName;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("signStatus")
    private String mSignStatus;
    /**
     * Creation and update times stay raw strings; nothing here parses them or checks their format.
     */
    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("updateTime")
    private String mUpdateTime;
    /**
     * Stored under the key bankImgUrl, while the accessors use the name BankImageUrl.
     */
    @SerializedName("bankImgUrl")
    private String mBankImageUrl;
    @SerializedName("name")
    private String mName;
    @SerializedName("idCard")
    private String mIdCard;
    /**
     * Read from the key hasBankCard, not hasBindCard, so searching by the accessor name will not
     * find the key. getHasBindCard returns null when the key is absent, and unboxing that into a
     * boolean throws NullPointerException.
     */
    @SerializedName("hasBankCard")
    private Boolean mHasBindCard;
    /**
     * These accessors keep the m prefix (getmIsNeedBingCardCode), so code looking for
     * getIsNeedBingCardCode will not find them. The value is a String, not a Boolean.
     */
    @SerializedName("isNeedBingCardCode")
    private String mIsNeedBingCardCode;
    public String getmIsNeedBingCardCode() {
        return mIsNeedBingCardCode;
    }

    public void setmIsNeedBingCardCode(String mIsNeedBingCardCode) {
        this.mIsNeedBingCardCode = mIsNeedBingCardCode;
    }


    public Boolean getHasBindCard() {
        return mHasBindCard;
    }

    public void setHasBindCard(Boolean hasBindCard) {
        mHasBindCard = hasBindCard;
    }


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public void setIdCard(String idCard) {
        mIdCard = idCard;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getBorrowerId() {
        return mBorrowerId;
    }

    public void setBorrowerId(Long borrowerId) {
        mBorrowerId = borrowerId;
    }

    public String getCardNo() {
        return mCardNo;
    }

    public void setCardNo(String cardNo) {
        mCardNo = cardNo;
    }

    public String getProvinceCode() {
        return mProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        mProvinceCode = provinceCode;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public void setBankCode(String bankCode) {
        mBankCode = bankCode;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getSignStatus() {
        return mSignStatus;
    }

    public void setSignStatus(String signStatus) {
        mSignStatus = signStatus;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public String getBankImageUrl() {
        return mBankImageUrl;
    }

    public void setBankImageUrl(String bankImageUrl) {
        mBankImageUrl = bankImageUrl;
    }
}
