/*
 * Single-method listener notified when an image locker view reports a successful match.
 */
package com.mivevan.debit.callback;

public interface OnImageLockerViewMatchListener {
    void onMatchSuccess();
}
