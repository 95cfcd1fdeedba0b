/*
 * Holds feedback text, a contact phone and a numeric type under the feedbackContent, contactPhone
 * and type keys, all set only by the constructor.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest extends Request {
    @SerializedName("feedbackContent")
    private String mContent;
    @SerializedName("contactPhone")
    private String mContact;
    @SerializedName("type")
    private int mType;

    public FeedbackRequest(String content, String contact, int type) {
        mContent = content;
        mContact = contact;
        mType = type;
    }
}
