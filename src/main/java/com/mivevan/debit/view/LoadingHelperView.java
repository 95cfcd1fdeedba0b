/*
 * An overlay that shows either a loading state or a retry state, both inflated from one layout,
 * and hides itself once content is ready. showLoading and showRetryView make the overlay visible
 * and switch its two child states against each other. showContent sets the whole overlay GONE and
 * leaves the child states as they were.
 */
package com.mivevan.debit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivevan.debit.R;

public class LoadingHelperView extends RelativeLayout {

    private View mLoadingView;
    private View mRetryView;
    private View mRetryBtn;

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mRetryView.setVisibility(GONE);
    }

    public void showRetryView() {
        setVisibility(VISIBLE);
        mRetryView.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        // Only the retry button inside the retry state gets the listener, not the whole overlay.
        mRetryBtn.setOnClickListener(listener);
    }

    public LoadingHelperView(Context context) {
        this(context, null);
    }

    public LoadingHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View root = View.inflate(getContext(), R.layout.view_loading_helper, null);
        // The root is inflated without a parent, so it has no layout params until addView supplies
        // defaults; reading them before this call would return null.
        addView(root);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.setLayoutParams(lp);
        mLoadingView = root.findViewById(R.id.loading_state);
        mRetryView = root.findViewById(R.id.retry_state);
        mRetryBtn = root.findViewById(R.id.btn_retry);
        // Every new instance starts in the loading state.
        showLoading();
    }
}
