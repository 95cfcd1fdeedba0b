/*
 * Turns touch events on a RecyclerView into item clicks and long clicks by feeding each
 * intercepted event to a GestureDetector. onInterceptTouchEvent stores the RecyclerView and asks
 * the detector whether the event ends a single tap. If it does and a child lies under the point,
 * the click is reported and the event is taken. Long presses come from the detector's own
 * callback, which relies on the RecyclerView stored by an earlier intercept.
 */
package com.mivevan.debit.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Item click and long click for a RecyclerView: a tap or long press on a child reports that child
 * and its adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    /**
     * Set on every intercepted event; until the first one it is null and onLongPress does nothing.
     */
    private RecyclerView mRecyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report true on the up event of a tap, which is
                // the only signal the click path checks; after a long press the up event does not
                // count as a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mRecyclerView == null || mListener == null) {
                    return;
                }
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) for a child
                    // that is being removed, and that value is passed on as it is.
                    mListener.onLongClick(child, mRecyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        // The detector sees every event, so a long press is timed from the down event.
        boolean tapped = mGestureDetector.onTouchEvent(e);
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (tapped && child != null && mListener != null) {
            mListener.onItemClick(child, rv.getChildAdapterPosition(child));
            // Taking the event here keeps the tap from also reaching the views inside the item.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
