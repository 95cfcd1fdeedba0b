/*
 * Three states of a load: in progress, finished, or failed.
 */
package com.mivevan.debit.constant;

public enum LoadingStatus {
    LOADING,
    SUCCESS,
    ERROR
}
