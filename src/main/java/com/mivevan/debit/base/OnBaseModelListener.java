/*
 * Result pair for models: a typed result for a request code, or an error code with its message.
 */
package com.mivevan.debit.base;

public interface OnBaseModelListener {

    <T> void onResponse(int requestCode, T data);

    void onFailure(String errorCode, String errorMsg);
}
