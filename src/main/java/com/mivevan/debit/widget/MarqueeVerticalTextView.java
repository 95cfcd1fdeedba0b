/*
 * Shows a rotating list of one-line texts in a ViewFlipper. init sets the flip interval and a pair
 * of slides, each 500 ms long: the incoming line rises from one parent height below, and the
 * outgoing line rises one parent height out. Nothing shows until setData fills the view. setData
 * stops any running flip, replaces all children, and restarts flipping only when there are at
 * least two lines.
 */
package com.mivevan.debit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 垂直滚动的公告: one line at a time, each scrolling up and out for the next every 3 seconds.
 * setData replaces the lines.
 */
public class MarqueeVerticalTextView extends ViewFlipper {

    /**
     * In milliseconds: each line stays 3000 ms before the next one slides in.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Each text becomes one line; a tap on a line hands its TextView to listener. Scrolling runs
     * only when there is more than one line.
     */
    public void setData(List<String> texts, final OnTextClickListener listener) {
        stopFlipping();
        removeAllViews();
        // texts must not be null; an empty list leaves the view with no children.
        for (String text : texts) {
            final TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // tv is final and captured, so the listener receives the tapped line's own
                        // TextView.
                        listener.onClick(tv);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one line, flipping would only replay the same view, so it is not started.
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public interface OnTextClickListener {
        void onClick(TextView tv);
    }
}
