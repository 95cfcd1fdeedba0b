/*
 * Empty marker interfaces for the home view, presenter and model.
 */
package com.mivevan.debit.home;

public interface IHome {
    interface IHomeView {}
    interface IHomePresenter {}
    interface IHomeModel {}
}
