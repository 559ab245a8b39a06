// A small working replacement for the charting library the app calls (org.a.*), written from its
// callers. The renderer of a chart of several series: x and y ranges, text labels on both axes,
// colours, margins, text sizes, grid, bar spacing and one renderer per series. Setters for what
// this chart does not draw (label counts, pan, zoom, legend) only store their values.
package org.a.c;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class d {
    private final ArrayList<f> renderers = new ArrayList<f>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
    private final SparseIntArray yLabelsColors = new SparseIntArray();
    private int[] margins = {20, 30, 10, 20};
    private double xMin;
    private double xMax = 1;
    private double yMin;
    private double yMax = 1;
    private float labelsTextSize = 10;
    private float pointSize = 3;
    private int axesColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float xLabelsAngle;
    private boolean applyBackground;
    private int backgroundColor = Color.BLACK;
    private boolean showGrid;
    private int gridColor = Color.DKGRAY;
    private double barSpacing;

    // Stored only: nothing here draws them.
    private int axisTitleColor;
    private int marginsColor;
    private int xLabels;
    private int yLabels;
    private boolean zoomEnabled;
    private boolean zoomButtonsVisible;
    private boolean showLegend;
    private boolean xPanEnabled;
    private boolean yPanEnabled;
    private double[] panLimits;

    /** Adds a renderer for the next series. */
    public void a(f renderer) {
        renderers.add(renderer);
    }

    public void a(int index, f renderer) {
        renderers.add(index, renderer);
    }

    /** The radius of a line series' points. */
    public void d(float pointSize) {
        this.pointSize = pointSize;
    }

    /** The text size of the axis labels. */
    public void a(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void c(int axesColor) {
        this.axesColor = axesColor;
    }

    public void d(int axisTitleColor) {
        this.axisTitleColor = axisTitleColor;
    }

    /** Top, left, bottom and right margins around the plotted area, in pixels. */
    public void a(int[] margins) {
        this.margins = margins;
    }

    public void a(boolean applyBackground) {
        this.applyBackground = applyBackground;
    }

    public void b(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void s(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    public void d(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void t(int gridColor) {
        this.gridColor = gridColor;
    }

    public void g(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void f(boolean zoomButtonsVisible) {
        this.zoomButtonsVisible = zoomButtonsVisible;
    }

    public void e(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /** A text label written under the x axis at x. */
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** A text label written left of the y axis at y, with a grid line there when the grid is on. */
    public void b(double y, String text) {
        yTextLabels.put(y, text);
    }

    public void a(double xMin) {
        this.xMin = xMin;
    }

    public void b(double xMax) {
        this.xMax = xMax;
    }

    public void c(double yMin) {
        this.yMin = yMin;
    }

    public void d(double yMax) {
        this.yMax = yMax;
    }

    public void x(int xLabelsColor) {
        this.xLabelsColor = xLabelsColor;
    }

    public void a(int scale, int yLabelsColor) {
        yLabelsColors.put(scale, yLabelsColor);
    }

    public void p(int xLabels) {
        this.xLabels = xLabels;
    }

    public void r(int yLabels) {
        this.yLabels = yLabels;
    }

    public void a(Paint.Align xLabelsAlign) {
        this.xLabelsAlign = xLabelsAlign;
    }

    public void b(Paint.Align yLabelsAlign) {
        this.yLabelsAlign = yLabelsAlign;
    }

    /** The rotation of the x labels in degrees, about their anchor under the axis. */
    public void c(float xLabelsAngle) {
        this.xLabelsAngle = xLabelsAngle;
    }

    public void a(boolean xPanEnabled, boolean yPanEnabled) {
        this.xPanEnabled = xPanEnabled;
        this.yPanEnabled = yPanEnabled;
    }

    public void a(double[] panLimits) {
        this.panLimits = panLimits;
    }

    /** The gap between neighbouring bars, as a part of one x unit. */
    public void e(double barSpacing) {
        this.barSpacing = barSpacing;
    }

    public f getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int[] getMargins() {
        return margins;
    }

    public double getXMin() {
        return xMin;
    }

    public double getXMax() {
        return xMax;
    }

    public double getYMin() {
        return yMin;
    }

    public double getYMax() {
        return yMax;
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public Map<Double, String> getYTextLabels() {
        return yTextLabels;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public float getPointSize() {
        return pointSize;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public int getYLabelsColor(int scale) {
        return yLabelsColors.get(scale, Color.LTGRAY);
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public boolean isApplyBackground() {
        return applyBackground;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public int getGridColor() {
        return gridColor;
    }

    public double getBarSpacing() {
        return barSpacing;
    }
}
