/*
 * Callbacks that a component uses to ask its host for HTTP work and small screen changes. Each
 * request kind (post, post with order, get, body) has three overloads, all keyed by an int request
 * code: one with no parameters, one with a JSONObject and one with a raw Map. The remaining
 * methods change an index, toggle the top-right point, set alpha, or show a time dialog for a
 * number of minutes.
 */
package com.mivevan.debit.base;

import java.util.Map;

import org.json.JSONObject;

public interface OnBaseListener {

    // Post查询
    void onPostHttp(int requestCode, JSONObject param);

    void onPostHttp(int requestCode);

    void onPostHttp(int requestCode, Map param);

    // 包含订单号的post请求
    void onPostHttpWithOrder(int requestCode, JSONObject param);

    void onPostHttpWithOrder(int requestCode);

    void onPostHttpWithOrder(int requestCode, Map param);

    // Get查询
    void onGetHttp(int requestCode, JSONObject param);

    void onGetHttp(int requestCode);

    void onGetHttp(int requestCode, Map param);

    // Body查询
    void onBodyHttp(int requestCode, JSONObject param);

    void onBodyHttp(int requestCode);

    void onBodyHttp(int requestCode, Map param);

    void changeIndex(int index);


    /*
     * 右上角是否显示消息提醒
     */
    void showRightPoint(boolean show);

    //设置透明度
    void setAlpha(float alpha);

    /*
     * 显示时间Dialog
     */
    void showDialogTime(int minutes);

}
