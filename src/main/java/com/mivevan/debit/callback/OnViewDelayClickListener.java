/*
 * Wraps a click listener so that it runs at most once every two seconds, reporting the analytics
 * event from OnMobClickListener before forwarding the click through clickDefaultView.
 */
package com.mivevan.debit.callback;

import android.view.View;

public class OnViewDelayClickListener extends OnMobClickListener {

    private long mLastClickTime;
    private View.OnClickListener mOnViewClickCallback;

    public OnViewDelayClickListener(View.OnClickListener onViewClickCallback) {
        mOnViewClickCallback = onViewClickCallback;
    }

    public OnViewDelayClickListener(String eventId,
                                    View.OnClickListener onViewClickCallback) {
        this(onViewClickCallback);

        setEventId(eventId);
    }

    @Override
    public void onClick(View v) {

        long currentTime = System.currentTimeMillis();
        // The timestamp moves only on accepted clicks: taps at 0 ms and 1500 ms send one click,
        // and a tap at 2001 ms sends another. A null wrapped listener blocks every click.
        if (currentTime - mLastClickTime > 2 * 1000
                && mOnViewClickCallback != null) {
            mLastClickTime = currentTime;

            super.onClick(v);

            clickDefaultView(v);
        }

    }

    protected void clickDefaultView(View v) {
        mOnViewClickCallback.onClick(v);
    }
}
