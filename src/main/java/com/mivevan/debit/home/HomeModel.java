/*
 * Empty model implementation with no state and no operations.
 */
package com.mivevan.debit.home;

public class HomeModel implements IHome.IHomeModel {

    public HomeModel() {
    }
}
