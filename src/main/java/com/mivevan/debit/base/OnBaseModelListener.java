package com.mivevan.debit.base;

public interface OnBaseModelListener {

    <T> void onResponse(int method, T data);

    void onFailure(String errorCode, String errorMsg);
}
