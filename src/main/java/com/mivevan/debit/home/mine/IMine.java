/*
 * Contracts for the mine screen; only the view declares a method, refreshView.
 */
package com.mivevan.debit.home.mine;

//My接口类
public interface IMine {
    interface IMinePresenter {

    }

    interface IMineModel {

    }

    interface IMineView {
        void refreshView();
    }
}
