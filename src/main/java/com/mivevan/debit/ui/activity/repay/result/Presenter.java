/*
 * Declares no members, so it holds no state and does nothing.
 */
package com.mivevan.debit.ui.activity.repay.result;

public class Presenter {
}
