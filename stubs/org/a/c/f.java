// A small working replacement for the charting library the app calls (org.a.*), written from its
// callers. How one series is drawn: colour, point style, line width, filled points, and whether its
// values are written, at what size and alignment.
package org.a.c;

import android.graphics.Color;
import android.graphics.Paint;

import org.a.a.i;

public class f {
    private int color = Color.BLUE;
    private i pointStyle;
    private float lineWidth = 1;
    private boolean fillPoints;
    private boolean displayValues;
    private float valuesTextSize = 10;
    private Paint.Align valuesAlign = Paint.Align.CENTER;

    public void a(int color) {
        this.color = color;
    }

    public void a(i pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void b(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void b(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void a(boolean displayValues) {
        this.displayValues = displayValues;
    }

    public void a(float valuesTextSize) {
        this.valuesTextSize = valuesTextSize;
    }

    public void a(Paint.Align valuesAlign) {
        this.valuesAlign = valuesAlign;
    }

    public int getColor() {
        return color;
    }

    public i getPointStyle() {
        return pointStyle;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public float getValuesTextSize() {
        return valuesTextSize;
    }

    public Paint.Align getValuesAlign() {
        return valuesAlign;
    }
}
