package com.mivevan.debit.base;

import java.util.Map;

import org.json.JSONObject;

public interface OnBaseListener {

    // Post查询
    void onPostHttp(int method, JSONObject obj);

    void onPostHttp(int method);

    void onPostHttp(int method, Map param);

    // 包含订单号的post请求
    void onPostHttpWithOrder(int method, JSONObject obj);

    void onPostHttpWithOrder(int method);

    void onPostHttpWithOrder(int method, Map param);

    // Get查询
    void onGetHttp(int method, JSONObject obj);

    void onGetHttp(int method);

    void onGetHttp(int method, Map param);

    // Body查询
    void onBodyHttp(int method, JSONObject obj);

    void onBodyHttp(int method);

    void onBodyHttp(int method, Map param);

    void changeIndex(int method);


    /*
     * 右上角是否显示消息提醒
     */
    void showRightPoint(boolean show);

    //设置透明度
    void setAlpha(float alpha);

    /*
     * 显示时间Dialog
     */
    void showDialogTime(int circles);

}
