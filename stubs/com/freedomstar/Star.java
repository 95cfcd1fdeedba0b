// Stand-in for the com.freedomstar star-rating view: draws five stars, filled up to the mark
// (0 to 5, fractions filled in part). Only the members the app calls.
package com.freedomstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class Star extends View {

    private static final int COUNT = 5;

    private float mark;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        fullPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
    }

    public void setMark(float mark) {
        this.mark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: stars 16dp high, side by side.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() / (float) COUNT, getHeight());
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < COUNT; i++) {
            starPath(i * size, size);
            canvas.drawPath(path, emptyPaint);
            float fill = Math.min(1f, mark - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + size * fill, size);
                canvas.drawPath(path, fullPaint);
                canvas.restore();
            }
        }
    }

    /**
     * A five-pointed star inside the square of side size whose left edge is at left.
     */
    private void starPath(float left, float size) {
        path.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
