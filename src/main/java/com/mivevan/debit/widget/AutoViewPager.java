/*
 * A ViewPager that moves forward one page every 3000 ms through a Handler callback that reposts
 * itself, wrapping from the last page back to the first. start and stop add and remove that one
 * callback, and touch events pause the loop while a finger is down.
 */
package com.mivevan.debit.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @description 広告轮播
 */
public class AutoViewPager extends ViewPager {
    private static final long DELAY_VALUE = 3000;
    private int currentIndex;

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            currentIndex = getCurrentItem();
            // With 4 pages, item 3 goes back to 0 and any other item moves to the next one.
            if (currentIndex == getAdapter().getCount() - 1) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
            setCurrentItem(currentIndex);
            // Reposting from inside run keeps the loop going until stop removes the callback.
            handler.postDelayed(runnable, DELAY_VALUE);
        }
    };

    public void start() {
        // With no adapter or only one page there is nothing to rotate, so no loop is started.
        if (getAdapter() == null || getAdapter().getCount() <= 1) {
            return;
        }
        // Clearing any pending callback first keeps repeated start calls from running two loops at
        // once.
        stop();
        handler.postDelayed(runnable, DELAY_VALUE);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Auto-scroll pauses while a finger is down. Lifting it, or a parent taking the gesture over,
     * restarts it with a full 3000 ms delay.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                start();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
