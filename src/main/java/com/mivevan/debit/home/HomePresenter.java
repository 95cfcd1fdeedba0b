/*
 * Presenter that keeps the home view and creates its own HomeModel, but declares no operations.
 */
package com.mivevan.debit.home;

public class HomePresenter implements IHome.IHomePresenter {

    private IHome.IHomeModel homeModel;
    private IHome.IHomeView homeView;


    public HomePresenter(IHome.IHomeView homeView) {
        this.homeView = homeView;
        this.homeModel = new HomeModel();
    }
}
