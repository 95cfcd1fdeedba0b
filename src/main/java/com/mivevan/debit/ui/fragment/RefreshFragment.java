/*
 * Base class for fragments that must provide a way to redraw their views on demand.
 */
package com.mivevan.debit.ui.fragment;

import com.mivevan.debit.base.BaseFragment;

public abstract class RefreshFragment extends BaseFragment {
    public abstract void onRefreshView();
}
