/*
 * Builds the ring view from an attribute set, lays it out at 200 by 100 px and runs start(270) to
 * its end. It then records each drawArc call through a Canvas subclass, expecting the background
 * circle first and the foreground arc second.
 */
package cn.valvovik.lib.ui.view.ring;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.valvovik.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LibChangeColorRingViewTest {

    @Test
    public void drawsTheRingWithTheThicknessAndColoursFromXml() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LibChangeColorRingView ring = new LibChangeColorRingView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.border_thickness, "12px")
                .addAttribute(R.attr.backgroundColor, "#FF00FF00")
                .addAttribute(R.attr.foregroundColor, "#FFFF0000")
                .build());
        ring.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 200, 100);
        ring.start(270);
        // Four seconds of main-looper time let the sweep started with 270 settle, so the
        // foreground arc drawn next is expected at its full 270 degrees.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(4));

        List<Object[]> arcs = new ArrayList<>(); // oval, sweep, a copy of the paint
        ring.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                // Oval and paint are copied so each record keeps its values from the time of the
                // call, even if the view changes the same objects later.
                arcs.add(new Object[]{new RectF(oval), sweepAngle, new Paint(paint)});
            }
        });
        assertEquals(2, arcs.size());
        Object[] background = arcs.get(0);
        // The circle fits the shorter side. 100 px minus the 12 px stroke gives an 88 px square,
        // inset 6 px (half the stroke) from the top and centred horizontally at (200 - 88) / 2 =
        // 56.
        assertEquals(new RectF(56, 6, 144, 94), background[0]);
        assertEquals(360f, background[1]);
        assertEquals(12f, ((Paint) background[2]).getStrokeWidth(), 0f);
        assertEquals(0xFF00FF00, ((Paint) background[2]).getColor());
        Object[] foreground = arcs.get(1);
        assertEquals(270f, foreground[1]);
        assertEquals(0xFFFF0000, ((Paint) foreground[2]).getColor());
    }
}
