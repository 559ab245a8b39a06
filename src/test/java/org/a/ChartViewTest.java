package org.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Draws a chart set up as ChartBuilder sets it up (bars of values, a line at their truncated
 * average, x 0.5..10.5, y 0..50) into a bitmap and reads its pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartViewTest {
    private static final int BAR = Color.rgb(200, 40, 40);
    private static final int LINE = Color.rgb(40, 40, 200);

    @Test
    public void drawsBarsAndAverageLineInTheRanges() {
        org.a.c.d renderer = new org.a.c.d();
        org.a.b.c dataset = new org.a.b.c();
        // The plotted area is 200 x 100 pixels from (20, 10): 20 pixels an x unit, 2 a y unit.
        renderer.a(new int[]{10, 20, 40, 10});
        renderer.a(true);
        renderer.b(Color.WHITE);
        renderer.a(0.5D);
        renderer.b(10.5D);
        renderer.c(0D);
        renderer.d(50D);
        renderer.e(0.2D);
        org.a.b.d values = new org.a.b.d("Day length");
        org.a.b.d average = new org.a.b.d("Marker");
        values.a(1, 30);
        values.a(2, 20);
        average.a(1, 25);
        average.a(2, 25);
        org.a.c.f barRenderer = new org.a.c.f();
        barRenderer.a(BAR);
        barRenderer.a(true);
        barRenderer.a(12F);
        barRenderer.a(Paint.Align.RIGHT);
        org.a.c.f lineRenderer = new org.a.c.f();
        lineRenderer.a(LINE);
        lineRenderer.a(org.a.a.i.CIRCLE);
        lineRenderer.b(4F);
        lineRenderer.b(true);
        dataset.a(0, values);
        renderer.a(0, barRenderer);
        dataset.a(average);
        renderer.a(lineRenderer);

        b_2 view = a_2.a(RuntimeEnvironment.getApplication(), dataset, renderer, new String[]{"Bar", "Line"});
        view.measure(View.MeasureSpec.makeMeasureSpec(230, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 230, 150);
        Bitmap bitmap = Bitmap.createBitmap(230, 150, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // The bar at x 1 spans pixels 22..38 and rises to y 30, pixel 50; the bar at x 2 spans
        // 42..58 and rises to y 20, pixel 70. Both are read right of their values' text.
        assertEquals(BAR, bitmap.getPixel(35, 105));
        assertEquals(BAR, bitmap.getPixel(35, 52));
        assertNotEquals(BAR, bitmap.getPixel(35, 47));
        assertEquals(BAR, bitmap.getPixel(55, 72));
        assertNotEquals(BAR, bitmap.getPixel(55, 67));
        // Between the bars, the average 25 is at pixel 60 and the line 4 pixels wide.
        assertEquals(LINE, bitmap.getPixel(40, 60));
        assertNotEquals(LINE, bitmap.getPixel(40, 65));
    }
}
