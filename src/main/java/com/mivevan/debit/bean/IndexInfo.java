/*
 * Bundles four values returned together. With no @SerializedName, decoding with Gson's default
 * naming needs each JSON key to match its field name exactly, including needLoaction.
 */
package com.mivevan.debit.bean;

import java.util.List;

public class IndexInfo {

    private String moreProductUrl;//更多端口
    private int unRead;//是否有未读信息,0没有,1有
    private int needLoaction;//定位信息
    /**
     * Null, not an empty list, when never set, so callers iterating it must check for null first.
     */
    private List<String> scrolls;//滚动条

    public String getMoreProductUrl() {
        return moreProductUrl;
    }

    public void setMoreProductUrl(String moreProductUrl) {
        this.moreProductUrl = moreProductUrl;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public int getNeedLoaction() {
        return needLoaction;
    }

    public void setNeedLoaction(int needLoaction) {
        this.needLoaction = needLoaction;
    }

    public List<String> getScrolls() {
        return scrolls;
    }

    public void setScrolls(List<String> scrolls) {
        this.scrolls = scrolls;
    }

}
