/*
 * Groups the view, model and presenter contracts for fragments; of the three, only the presenter
 * declares a method.
 */
package com.mivevan.debit.base;

public interface IBaseFragment {

    interface IBaseFragmentView {

    }

    interface IBaseFragmentModel {

    }

    interface IBaseFragmentPresenter {

        /**
         * Fragment销毁时调用
         */
        void onDestroy();

    }
}
