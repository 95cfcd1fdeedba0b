/*
 * A text button whose text color follows its selected state: white when selected and a fixed
 * accent color otherwise, drawn over a selector background drawable.
 */
package com.mivevan.debit.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mivevan.debit.R;

public class FeedbackTypeView extends AppCompatTextView {
    public FeedbackTypeView(Context context) {
        this(context, null);
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first so the selector background refreshes its state along with the
        // text color.
        super.setSelected(selected);
        if (selected) {
            setTextColor(Color.WHITE);
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff7070));
        }
    }

    public FeedbackTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.selector_feedback_type_button);
        setGravity(Gravity.CENTER);
        // Applies the unselected color at construction, so a new view never shows the default text
        // color.
        setSelected(false);
    }
}
