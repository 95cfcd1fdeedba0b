/*
 * Holds a fragment view and an empty BaseFragmentModel. onDestroy drops both references, so the
 * presenter no longer holds the view after the fragment is destroyed.
 */
package com.mivevan.debit.base;

public class BaseFragmentPresenter implements IBaseFragment.IBaseFragmentPresenter {
    private IBaseFragment.IBaseFragmentModel baseFragmentModel;
    private IBaseFragment.IBaseFragmentView baseFragmentView;

    // 建立与V层的桥梁，并创建Model层的实例
    public BaseFragmentPresenter(IBaseFragment.IBaseFragmentView baseFragmentView) {
        this.baseFragmentView = baseFragmentView;
        baseFragmentModel = new BaseFragmentModel();
    }

    @Override
    public void onDestroy() {
        baseFragmentView = null;
        baseFragmentModel = null;
    }
}
