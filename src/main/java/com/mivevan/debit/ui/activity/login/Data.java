package com.mivevan.debit.ui.activity.login;

/**
 * 登录Data
 */

public class Data {
}
