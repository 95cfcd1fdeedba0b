/*
 * Loads data when a fragment becomes visible: onResume loads right away if the fragment is shown,
 * otherwise it sets isResume so that the next unhide loads once and clears the flag.
 */
package com.mivevan.debit.ui.fragment;

public abstract class HomeFragment extends RefreshFragment {
    private boolean isResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()) {
            loadData();
        }else {
            isResume = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isResume) {
                loadData();
                isResume = false;
            }
        }
    }

    protected abstract void loadData();

}
