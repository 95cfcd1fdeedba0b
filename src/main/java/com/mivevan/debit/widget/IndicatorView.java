/*
 * Page indicator dots: one circle per page, with the selected one filled and the others outlined.
 * setCount changes the number of dots and triggers a new measure, while setSelectedIndex only
 * redraws.
 */
package com.mivevan.debit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivevan.debit.R;

public class IndicatorView extends View {

    private int selectedIndex = 0, count = 0, radius = 0;
    private Paint paint = new Paint();

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        radius = getResources().getDimensionPixelSize(R.dimen.dp_04);
    }

    public void setCount(int count) {
        this.count = count;
        // The size depends on count, so a new count needs a layout pass, and the selection goes
        // back to the first dot.
        selectedIndex = 0;
        requestLayout();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (count > 1) {
            // Dots are one diameter apart with a 1 px margin on each side: count 3 and radius 8
            // give 2*5*8+2 = 82 by 18. With one page or none the indicator takes no space.
            setMeasuredDimension(2 * (2 * count - 1) * radius + 2, 2 * radius + 2);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX = radius + 1;
        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp_01));
            }
            canvas.drawCircle(startX, radius + 1, radius, paint);
            // The step is four radii, one diameter plus an equal gap: centers 9, 41 and 73 for
            // radius 8, with the last dot ending at 81, inside the width of 82.
            startX += (radius << 2);
        }
    }
}
