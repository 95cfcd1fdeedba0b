/*
 * Draws a colon as two filled dots in a fixed color, sized from a single radius resource.
 */
package com.mivevan.debit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mivevan.debit.R;

/**
 * @description 对话框中的冒号 视图
 */
public class ColonVIew extends View {

    private int radius = 0;
    private Paint paint = new Paint();

    public ColonVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_00C3F3));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        radius = getResources().getDimensionPixelSize(R.dimen.dp_04);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the incoming measure specs: the width is one diameter and the height three, so
        // radius 8 gives 16 by 48 pixels.
        setMeasuredDimension((radius << 1), radius * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(radius, radius, radius, paint);
        // Centers at y = r and y = 5r leave a gap of one diameter between the dots, for example at
        // 8 and 40 for radius 8.
        canvas.drawCircle(radius, 5 * radius, radius, paint);
    }
}
