/*
 * Body of one attachment upload; UpAuthPictureActivity fills it, parses its toString() text into a
 * JSONObject and posts that, and the annotations fix the Gson keys to the field names.
 */
package com.mivevan.debit.module.uppicture;

import cn.valvovik.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class FileUploadRequest extends LibObject {
    /**
     * Holds the encoded image text from PhotoUtils.BitmapToString, not a file path.
     */
    @SerializedName("adjunctUpload_image_path")
    private String adjunctUpload_image_path;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("adjunctName")
    private String adjunctName;

    public String getAdjunctUpload_image_path() {
        return adjunctUpload_image_path;
    }

    public void setAdjunctUpload_image_path(String adjunctUpload_image_path) {
        this.adjunctUpload_image_path = adjunctUpload_image_path;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAdjunctName() {
        return adjunctName;
    }

    public void setAdjunctName(String adjunctName) {
        this.adjunctName = adjunctName;
    }
}
