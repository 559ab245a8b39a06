/*
 * Checks ChartActivity's three chart types and the stats classes that feed them, using days
 * written straight into CalendarDatabase as type 1, 2 or 3. mark writes one day at a time, and
 * load runs a stats object's load against the application. A test can therefore assert counts,
 * entries, averages and maxima without any screen. choose opens the chart menu from a view the way
 * a tap does and insists that it offers three items before picking one.
 */
package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.LinearLayout;

import com.belnevo.mc.database.CalendarDatabase;
import com.belnevo.mc.database.IntervalStats;
import com.belnevo.mc.database.MonthlyStats;
import com.belnevo.mc.database.PeriodStats;
import com.belnevo.mc.database.StatsBase;

import org.a.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    private static void mark(int year, int month, int day, int type) {
        Calendar date = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays the current one.
        date.set(year, month, day);
        CalendarDatabase db = new CalendarDatabase(RuntimeEnvironment.getApplication());
        db.updateDay(date.getTime(), type, 1);
        db.close();
    }

    private static StatsBase load(StatsBase stats) {
        stats.load(RuntimeEnvironment.getApplication());
        return stats;
    }

    /** Opens the chart-type menu from a view, as a tap does, and picks an item. */
    private static void choose(ChartActivity chart, int viewId, int item) {
        chart.findViewById(viewId).performClick();
        // Idling lets the dialog opened by the click appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(item);
    }

    @Test
    public void chartOpensOnCycleLengthsAndTheMenuSwitchesType() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class,
                HomeActivityTest.clickAndGetIntent(home, R.id.home_chart_button)).setup().get();
        LinearLayout container = (LinearLayout) chart.findViewById(R.id.chart_view);
        // The first chart is kept so that a later identity check proves that switching type
        // replaces the child view.
        b_2 cycleChart = (b_2) container.getChildAt(0);
        // The dropdown arrow is shown and gives a second way into the same menu, used below with
        // item 2.
        assertEquals(android.view.View.VISIBLE, chart.findViewById(R.id.menu_title_dropdown).getVisibility());

        choose(chart, R.id.menu_title, 1);
        assertEquals(chart.getString(R.string.chart_title_period), HomeActivityTest.text(chart, R.id.menu_title));
        assertNotSame(cycleChart, container.getChildAt(0));
        choose(chart, R.id.menu_title_dropdown, 2);
        assertEquals(chart.getString(R.string.chart_title_sex), HomeActivityTest.text(chart, R.id.menu_title));
        // After two switches the container still holds one child, so each switch swaps the old
        // chart out rather than adding to it.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void periodChartWithOnlyAnEndRecordedOpensEmpty() {
        mark(2025, Calendar.JANUARY, 4, 2);
        // An end with no start before it yields no period entries.
        assertEquals(0, load(new PeriodStats()).getCount());

        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class).setup().get();
        choose(chart, R.id.menu_title, 1);
        assertEquals(chart.getString(R.string.chart_title_period), HomeActivityTest.text(chart, R.id.menu_title));
        // Even with no entries, the period chart still puts one view in the container.
        assertEquals(1, ((LinearLayout) chart.findViewById(R.id.chart_view)).getChildCount());
    }

    @Test
    public void statsLeaveTheOpenIntervalOutAndFillDefaultsAndEmptyMonths() {
        // Starts fall on January 1, January 31 and March 1; ends fall on January 4 and March 6.
        mark(2025, Calendar.JANUARY, 1, 1);
        mark(2025, Calendar.JANUARY, 4, 2);
        mark(2025, Calendar.JANUARY, 31, 1);
        mark(2025, Calendar.MARCH, 1, 1);
        mark(2025, Calendar.MARCH, 6, 2);

        StatsBase intervals = load(new IntervalStats());
        // Three intervals: January 1 to 31 is 30 days, January 31 to March 1 is 29 in 2025, and
        // the third runs from March 1 with no later start.
        assertEquals(3, intervals.getCount());
        assertEquals(30, intervals.getEntry(0).value, 0);
        assertEquals(29, intervals.getEntry(1).value, 0);
        // 29.5 is (30 + 29) / 2, so the open third interval is left out of the average, while
        // getMax is still asserted above 300, far beyond either closed interval.
        assertEquals(29.5, intervals.getAverage(), 0);
        assertTrue(intervals.getMax() > 300);

        StatsBase periods = load(new PeriodStats());
        assertEquals(3, periods.getCount());
        // January 1 to 4 counts as 4 days, with both ends included; March 1 to 6 counts as 6.
        assertEquals(4, periods.getEntry(0).value, 0);
        // The January 31 start has no end, so its entry takes the default period length.
        assertEquals(Global.getPeriodLength(), periods.getEntry(1).value, 0);
        assertEquals(6, periods.getEntry(2).value, 0);

        mark(2025, Calendar.JANUARY, 5, 3);
        mark(2025, Calendar.APRIL, 2, 3);
        mark(2025, Calendar.APRIL, 9, 3);
        StatsBase sex = load(new MonthlyStats());
        // Sex marks in January and April give four months of entries, with February and March
        // filled as zero.
        assertEquals(4, sex.getCount());
        assertEquals(0, sex.getEntry(1).value + sex.getEntry(2).value, 0);
        assertEquals(2, sex.getEntry(3).value, 0);
        // 1/3 is what January's single mark and the two empty months give over three months; a
        // mean over all four months, with April's 2, would be 3/4.
        assertEquals(1.0 / 3, sex.getAverage(), 1e-9);
    }
}
