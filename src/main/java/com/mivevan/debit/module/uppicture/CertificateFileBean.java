/*
 * Holds one attachment slot from the server's list, filled by Gson in UpAuthPictureActivity; the
 * activity reads the name for uploads, the description for messages, and stores the returned URL
 * in the path.
 */
package com.mivevan.debit.module.uppicture;

import cn.valvovik.lib.bean.LibObject;

public class CertificateFileBean extends LibObject {

    private String adjunctName;
    private String describe;
    private String adjunctPath;
    /**
     * Compared as a string: entries equal to "0" are dropped on load, "2" marks a slot that must
     * have a path before submit, and any other value, null included, is kept as optional.
     */
    private String isShow;

    public String getAdjunctName() {
        return adjunctName;
    }

    public void setAdjunctName(String adjunctName) {
        this.adjunctName = adjunctName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAdjunctPath() {
        return adjunctPath;
    }

    public void setAdjunctPath(String adjunctPath) {
        this.adjunctPath = adjunctPath;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
