/*
 * Base screen whose onCreate runs three hooks in a fixed order: container setup, view setup, then
 * a first refresh. Subclasses may call onRefreshView again later, as Presenter does after network
 * replies.
 */
package com.mivevan.debit.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mivevan.debit.base.BaseActivity;

public abstract class RefreshActivity extends BaseActivity {
    /**
     * 初始化view的状态，一般先setContentView
     */
    public abstract void initViewContainer();
    /**
     * 初始化view
     */
    public abstract void initView();
    /**
     * 刷新view
     */
    public abstract void onRefreshView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate runs before the hooks, and initView relies on the layout that
        // initViewContainer sets.
        super.onCreate(savedInstanceState);
        initViewContainer();
        initView();
        onRefreshView();
    }
}
