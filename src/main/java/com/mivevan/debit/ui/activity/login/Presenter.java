package com.mivevan.debit.ui.activity.login;

/**
 * 登录Presenter
 */

public class Presenter {
}
