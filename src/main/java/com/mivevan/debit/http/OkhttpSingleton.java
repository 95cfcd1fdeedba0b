package com.mivevan.debit.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient for the whole app, so every request shares its connection pool and threads.
 * The session cookie is added by HttpUtils as a header, so the client keeps no cookies itself.
 */
public class OkhttpSingleton {

    private static OkhttpSingleton mInstance;

    public final OkHttpClient okHttpClient;

    private OkhttpSingleton() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkhttpSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpSingleton();
        }
        return mInstance;
    }
}
