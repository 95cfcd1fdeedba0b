/*
 * Single-method callback that reports cancellation of a version check.
 */
package com.mivevan.debit.callback;

public interface OnCheckVersionCallback {
    void onCancel();
}
