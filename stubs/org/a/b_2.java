// A small working replacement for the charting library the app calls (org.a.*), written from its
// callers. The combined chart view: inside the renderer's margins it maps the x and y ranges onto
// the plotted area and draws the background and grid when asked, each "Bar" series as bars rising
// from the x axis (their values written above them when its renderer says so), each other series
// as a line with its point style, then the axes and the renderer's text labels.
package org.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.a.b.c;
import org.a.b.d;
import org.a.c.f;

import java.util.Map;

public class b_2 extends View {
    private final c dataset;
    private final org.a.c.d renderer;
    private final String[] types;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;

    b_2(Context context, c dataset, org.a.c.d renderer, String[] types) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.types = types;
    }

    private float toX(double x) {
        return (float) (left + (x - renderer.getXMin()) * (right - left) / (renderer.getXMax() - renderer.getXMin()));
    }

    private float toY(double y) {
        return (float) (bottom - (y - renderer.getYMin()) * (bottom - top) / (renderer.getYMax() - renderer.getYMin()));
    }

    private boolean inXRange(double x) {
        return x >= renderer.getXMin() && x <= renderer.getXMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = renderer.getMargins();
        left = margins[1];
        top = margins[0];
        right = getWidth() - margins[3];
        bottom = getHeight() - margins[2];
        if (renderer.isApplyBackground()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }

        paint.setStrokeWidth(0);
        if (renderer.isShowGrid()) {
            paint.setColor(renderer.getGridColor());
            for (double x : renderer.getXTextLabels().keySet()) {
                if (inXRange(x)) {
                    canvas.drawLine(toX(x), top, toX(x), bottom, paint);
                }
            }
            for (double y : renderer.getYTextLabels().keySet()) {
                if (y >= renderer.getYMin() && y <= renderer.getYMax()) {
                    canvas.drawLine(left, toY(y), right, toY(y), paint);
                }
            }
        }

        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            d series = dataset.getSeriesAt(s);
            f seriesRenderer = renderer.getSeriesRendererAt(s);
            paint.setColor(seriesRenderer.getColor());
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            if ("Bar".equals(types[s])) {
                drawBars(canvas, series);
            } else {
                drawLine(canvas, series, seriesRenderer);
            }
            canvas.restore();
            if (seriesRenderer.isDisplayValues()) {
                drawValues(canvas, series, seriesRenderer);
            }
        }

        paint.setStrokeWidth(0);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        drawLabels(canvas);
    }

    private void drawBars(Canvas canvas, d series) {
        paint.setStyle(Paint.Style.FILL);
        float halfWidth = (float) ((1 - renderer.getBarSpacing()) / 2 * (right - left) / (renderer.getXMax() - renderer.getXMin()));
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = toX(series.getX(i));
            canvas.drawRect(x - halfWidth, toY(series.getY(i)), x + halfWidth, bottom, paint);
        }
    }

    private void drawLine(Canvas canvas, d series, f seriesRenderer) {
        Path path = new Path();
        for (int i = 0; i < series.getItemCount(); i++) {
            if (i == 0) {
                path.moveTo(toX(series.getX(i)), toY(series.getY(i)));
            } else {
                path.lineTo(toX(series.getX(i)), toY(series.getY(i)));
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(seriesRenderer.getLineWidth());
        canvas.drawPath(path, paint);
        if (seriesRenderer.getPointStyle() == org.a.a.i.CIRCLE) {
            paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int i = 0; i < series.getItemCount(); i++) {
                canvas.drawCircle(toX(series.getX(i)), toY(series.getY(i)), renderer.getPointSize(), paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /** Writes each value in the x range just above its point, e.g. 28.0 as "28". */
    private void drawValues(Canvas canvas, d series, f seriesRenderer) {
        paint.setTextSize(seriesRenderer.getValuesTextSize());
        paint.setTextAlign(seriesRenderer.getValuesAlign());
        for (int i = 0; i < series.getItemCount(); i++) {
            double value = series.getY(i);
            if (inXRange(series.getX(i))) {
                String text = value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
                canvas.drawText(text, toX(series.getX(i)), toY(value) - seriesRenderer.getValuesTextSize() / 3, paint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        float size = renderer.getLabelsTextSize();
        paint.setTextSize(size);
        paint.setColor(renderer.getXLabelsColor());
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            if (inXRange(label.getKey())) {
                float x = toX(label.getKey());
                float y = bottom + size / 2;
                canvas.save();
                canvas.rotate(renderer.getXLabelsAngle(), x, y);
                // The baseline sits a third of the text size below the anchor, so a text turned a
                // quarter round is centred on its x.
                canvas.drawText(label.getValue(), x, y + size / 3, paint);
                canvas.restore();
            }
        }

        paint.setColor(renderer.getYLabelsColor(0));
        paint.setTextAlign(renderer.getYLabelsAlign());
        for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
            double y = label.getKey();
            if (y >= renderer.getYMin() && y <= renderer.getYMax()) {
                canvas.drawText(label.getValue(), left, toY(y) + size / 3, paint);
            }
        }
    }
}
