package com.mivevan.debit.base;

import com.mivevan.debit.http.request.Request;

import okhttp3.Callback;

import org.json.JSONObject;

public interface IBaseActivity {

    interface IBaseActivityView {

        <T> void onResponse(int requestCode, T data);

        void onFailure(String errorCode, String errorMsg);
    }

    interface IBaseActivityModel extends Callback {

        /**
         * Http Get请求
         *
         * @param requestCode 请求Id
         * @param data     数据
         * @param callback 回调
         */
        void doGetHttp(int requestCode, Request data, Callback callback);

        /**
         * Http Get请求
         *
         * @param requestCode 请求Id
         * @param data   数据
         */
        void doGetHttp(int requestCode, JSONObject data, Callback callback);

        /**
         * Http Post请求
         *
         * @param requestCode 请求Id
         * @param data     数据
         * @param callback 回调
         */
        void doPostHttp(int requestCode, Request data, Callback callback);

        /**
         * Http Post请求
         *
         * @param requestCode 请求Id
         * @param data   数据
         */
        void doPostHttp(int requestCode, JSONObject data, Callback callback);

        /**
         * Http 以请求体传递参数的方式访问服务器
         *
         * @param requestCode 请求ID
         * @param data   数据
         */
        void doBodyHttp(int requestCode, Request data, Callback callback);

        /**
         * Http 以请求体传递参数的方式访问服务器
         *
         * @param requestCode 请求ID
         * @param data   数据
         */
        void doBodyHttp(int requestCode, JSONObject data, Callback callback);


    }

    interface IBaseActivityPresenter {

        /**
         * HTTP GET 获取api数据
         *
         * @param requestCode 请求Id
         * @param param       请求的对象
         */
        void onGetHttp(int requestCode, JSONObject param);

        /**
         * HTTP POST 获取api数据
         *
         * @param requestCode 请求Id
         * @param param       请求的对象
         */
        void onPostHttp(int requestCode, JSONObject param);

        /**
         * HTTP BODY 获取api数据
         *
         * @param requestCode 请求Id
         * @param param       请求的对象
         */
        void onBodyHttp(int requestCode, JSONObject param);

        void onDestroy();
    }
}
