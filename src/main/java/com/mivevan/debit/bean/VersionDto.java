/*
 * Holds the result of a version check, either parsed by Gson or built directly through the
 * three-argument constructor. needUpdate is a boxed Integer returned as is, so callers must handle
 * null as well as its numeric values.
 */
package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：检查版本
 */
public class VersionDto extends LibObject {

    /**版本号*/
    @SerializedName("appVersion")
    private String mAppVersion;
    /**是否需要更新*/
    @SerializedName("needUpdate")
    private Integer mNeedUpdate;
    /**下载地址*/
    @SerializedName("downLoadUrl")
    private String mDownloadUrl;

    /**
     * The download address is read from the key "downLoadUrl" with a capital L; Gson matches keys
     * exactly, so a differently cased key leaves it null.
     */
    public VersionDto(String appVersion, Integer needUpdate, String downloadUrl) {
        this.mAppVersion = appVersion;
        this.mNeedUpdate = needUpdate;
        this.mDownloadUrl = downloadUrl;
    }

    /**
     * Gives Gson a no-argument constructor to create the object before filling its fields.
     */
    public VersionDto() {
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }

    public Integer getNeedUpdate() {
        return mNeedUpdate;
    }

    public void setNeedUpdate(Integer needUpdate) {
        this.mNeedUpdate = needUpdate;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }
}
