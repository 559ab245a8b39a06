/*
 * Builds a combined chart of statistics. The kind argument picks one of three stats sources, and
 * each loaded entry becomes a numbered x position carrying a bar value, plus a point at the
 * truncated average. The axes are then sized from the data: x shows at most the last ten entries,
 * and y is widened to multiples of a step chosen from the maximum, with one label per step.
 */
package com.belnevo.mc;

import android.content.Context;
import android.graphics.Paint;

import com.belnevo.mc.database.IntervalStats;
import com.belnevo.mc.database.MonthlyStats;
import com.belnevo.mc.database.PeriodStats;
import com.belnevo.mc.database.StatsBase;

import org.a.b_2;

public class ChartBuilder {

    /**
     * The constructor sets these to 1, 2 and 3, the same numbers the switch in buildChart accepts.
     */
    public final int kindBar;
    public final int kindLine;
    public final int kindMarker;
	
	public ChartBuilder() {
        kindBar = 1;
		kindLine = 2;
		kindMarker = 3;
	}	
	
	public b_2 buildChart(Context context, int kind) {
		org.a.c.d renderer = new org.a.c.d();
		org.a.b.c dataset = new org.a.b.c();
		renderer.d(context.getResources().getDimension(R.dimen.chart_mark_point_size));
		renderer.a(context.getResources().getDimension(R.dimen.chart_axis_text_size));
		renderer.c(context.getResources().getColor(R.color.chart_axis));
		renderer.d(context.getResources().getColor(R.color.chart_axis_title));
		renderer.a(new int[]{(int)context.getResources().getDimension(R.dimen.chart_margin_top), (int)context.getResources().getDimension(R.dimen.chart_margin_left), (int)context.getResources().getDimension(R.dimen.chart_margin_bottom), (int)context.getResources().getDimension(R.dimen.chart_margin_right)});
		renderer.a(true);
		renderer.b(context.getResources().getColor(R.color.chart_background));
		renderer.s(-1);
		renderer.d(true);
		renderer.t(context.getResources().getColor(R.color.chart_axis_line));
		renderer.g(false);
		renderer.f(false);
		renderer.e(false);
		org.a.b.d lengthSeries = new org.a.b.d("Day length");
		org.a.b.d markerSeries = new org.a.b.d("Marker");

        // kind must be 1, 2 or 3; any other value leaves stats null when load is called on it.
        StatsBase stats = null;
        switch(kind){
            case 1:
                stats = new IntervalStats();
                break;
            case 2:
                stats = new PeriodStats();
                break;
            case 3:
                stats = new MonthlyStats();
                break;
        }

        stats.load(context);
		int index = 0;
			
		// Entry i goes to x = i + 1, so three entries sit at x 1, 2 and 3; every marker point gets
		// the same y.
		for(; index < stats.getCount(); ++index) {
			int position = index + 1;
            double xVal = position;
			renderer.a(xVal, stats.getEntry(index).label);
			lengthSeries.a(xVal, stats.getEntry(index).value);
			markerSeries.a(xVal, (int)stats.getAverage());
		}

        int count = stats.getCount();
        int max = (int)stats.getMax();
        int min = (int)stats.getMin();
        int start;
        // Keeps the x window ten entries wide and ending at the last entry: 4 entries give 0.5 to
        // 10.5, and 25 entries give 15.5 to 25.5.
        if(count < 10) {
           count = 10;
           start = 0;
        } else {
           start = count - 10;
        }

        double xVal = start;
        renderer.a(xVal + 0.5D);
        double xMax = count + 0.5D;
        renderer.b(xMax);
        renderer.x(context.getResources().getColor(R.color.chart_axis_title));
        renderer.p(0);
        renderer.a(Paint.Align.RIGHT);
        renderer.c(-90.0F);
        // Step by maximum: under 10 gives 2, 10 to 49 gives 5, 50 to 99 gives 10, under 200 gives
        // 20, and under 300 gives 25, while 300 or more stays at 5.
        int step = 5;
        if(max < 10) {
           step = 2;
        } else if(max >= 50) {
           if(max < 100) {
              step = 10;
           } else {
              if(max < 200) {
                 step = 20;
              } else {
                 if(max < 300) {
                    step = 25;
                 }
              }
           }
        }

        // Rounds down to a step, then goes one step lower, never below 0: min 23 with step 5 gives
        // 15.
        int yLow = (min / step - 1) * step;
        if(yLow < 0) {
           yLow = 0;
        }

        // Rounds up past max, adding a step when the margin is under half a step: max 47 gives 50,
        // and max 49 gives 55.
        int yHigh = (max / step + 1) * step;
        if(yHigh - max < step / 2) {
           yHigh += step;
        }

        renderer.b(Paint.Align.RIGHT);
        renderer.r((yHigh - yLow) / step);
        double yMax = yHigh;
        renderer.d(yMax);
        double yMin = yLow;
        renderer.c(yMin);
        renderer.a(0, context.getResources().getColor(R.color.chart_axis_title));

        // yMin was saved above because this loop advances yLow; with the numbers above, the labels
        // run 15, 20 and so on up to 55.
        while(yLow <= yHigh) {
           renderer.b(yLow, Integer.toString(yLow) + " ");
           yLow += step;
        }

        renderer.a(true, false);
        renderer.a(new double[]{0.5D, xMax, yMin, yMax});
        renderer.e(0.2D);
        org.a.c.f barRenderer = new org.a.c.f();
        barRenderer.a(context.getResources().getColor(R.color.chart_bar));
        org.a.c.f markRenderer = new org.a.c.f();
        markRenderer.a(context.getResources().getColor(R.color.chart_mark));
        markRenderer.a(org.a.a.i.CIRCLE);
        markRenderer.b(context.getResources().getDimension(R.dimen.chart_mark_line_width));
        markRenderer.b(true);
        // The length series and its renderer go in at index 0 and the marker pair after them,
        // matching the order of the type names passed below.
        dataset.a(0, lengthSeries);
        renderer.a(0, barRenderer);
        dataset.a(markerSeries);
        renderer.a(markRenderer);
        barRenderer.a(true);
        barRenderer.a(context.getResources().getDimension(R.dimen.chart_bar_value_text_size));
        barRenderer.a(Paint.Align.RIGHT);
        return org.a.a_2.a(context, dataset, renderer, new String[]{"Bar", "Line"});
	}
	
}
