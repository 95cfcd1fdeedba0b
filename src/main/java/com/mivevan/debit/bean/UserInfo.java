package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * The user's own info (getMyInfo.do), cached as JSON per token by UserUtils. Any key missing
 * from the response reads as null.
 */
public class UserInfo extends LibObject {

    /** 姓名 */
    @SerializedName("name")
    private String mName;
    /** 手机号(显示用) */
    @SerializedName("phone")
    private String mPhone;
    /** 手机号 */
    @SerializedName("phoneNormal")
    private String mPhoneNormal;
    /** 星级 */
    @SerializedName("starLevel")
    private Double mStarLevel;

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getPhoneNormal() {
        return mPhoneNormal;
    }

    /**
     * Boxed: null when the key is absent.
     */
    public Double getStarLevel() {
        return mStarLevel;
    }
}
