/*
 * Asks for one page of a list: the page number goes under pn and the page size under count, which
 * is fixed at 10 and has no setter.
 */
package com.mivevan.debit.http.request;

import com.google.gson.annotations.SerializedName;

public class PageRequest extends Request {
    public PageRequest(int page) {
        this.mPage = page;
    }

    /**
     * 当前的页数
     */
    @SerializedName("pn")
    private int mPage;

    /**
     * 每页请求的条数
     */
    @SerializedName("count")
    private int mCount = 10;

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }
}
