package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.belnevo.mc.database.CalendarDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private CalendarActivity calendar;

    @Before
    public void open() {
        calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
    }

    private static Date daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day.getTime();
    }

    private void choose(int daysAgo, int itemId) {
        calendar.selectedDate = daysAgo(daysAgo);
        calendar.onContextItemSelected(new RoboMenuItem(itemId));
    }

    private boolean has(int daysAgo, int type) {
        CalendarDatabase db = new CalendarDatabase(calendar);
        boolean has = db.hasDay(daysAgo(daysAgo), type);
        db.close();
        return has;
    }

    @Test
    public void twoStartsStoreTheAverageCycleLengthAndMarkTheDays() {
        String title = ((android.widget.TextView) calendar.findViewById(R.id.menu_title)).getText().toString();
        assertTrue(title.endsWith(" " + Calendar.getInstance().get(Calendar.YEAR)));
        choose(40, 1);
        choose(36, 2);
        choose(12, 1);
        choose(12, 3);
        choose(12, 4);

        assertTrue(has(40, 1) && has(36, 2) && has(12, 1) && has(12, 3) && has(12, 4));
        CalendarDatabase db = new CalendarDatabase(calendar);
        assertEquals("28", db.getAppInfo("cycle_length_1"));
        db.close();
        assertEquals(28, Global.getCycleLength());
        assertEquals(0, Utils.daysBetween(daysAgo(12), Global.getPeriodStartDate()));
    }

    @Test
    public void startsAndEndsOutsideTheBoundsAreRefused() {
        choose(100, 1);
        choose(100 - Global.getMinCycleLength() + 1, 1);
        assertEquals(calendar.getString(R.string.alert_min_cycle_length), ShadowToast.getTextOfLatestToast());
        choose(99 - Global.getMaxCycleLength(), 1);
        assertEquals(calendar.getString(R.string.alert_max_cycle_length), ShadowToast.getTextOfLatestToast());
        choose(100 - Global.getMaxPeriodLength() - 1, 2);
        assertEquals(calendar.getString(R.string.alert_max_period_length), ShadowToast.getTextOfLatestToast());

        assertFalse(has(100 - Global.getMinCycleLength() + 1, 1));
        assertFalse(has(99 - Global.getMaxCycleLength(), 1));
        assertFalse(has(100 - Global.getMaxPeriodLength() - 1, 2));
    }

    @Test
    public void removalAndClearAll() {
        choose(3, 1);
        choose(3, 3);
        choose(3, 4);
        choose(3, 13);
        assertTrue(has(3, 1) && !has(3, 3) && has(3, 4));
        choose(3, 99);
        assertFalse(has(3, 1) || has(3, 4));
        assertEquals(null, Global.getPeriodStartDate());
    }

    @Test
    public void pagesMoveTheTitleAndATapOnALaterDayOnlyToasts() throws Exception {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        calendar.findViewById(R.id.menu_title_right).performClick();
        assertTrue(((android.widget.TextView) calendar.findViewById(R.id.menu_title)).getText().toString()
                .endsWith(" " + next.get(Calendar.YEAR)));
        assertEquals(1, calendar.currentOffset);
        calendar.findViewById(R.id.menu_title).performClick();
        assertEquals(0, calendar.currentOffset);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DayCell cell = null;
        for (int i = 0; i < calendar.pager.getChildCount(); i++) {
            MonthView page = (MonthView) calendar.pager.getChildAt(i);
            if (page.getMonth() == Calendar.getInstance().get(Calendar.MONTH)) {
                for (DayCell[] row : cells(page)) {
                    for (DayCell day : row) {
                        if (Utils.daysBetween(day.getDate(), tomorrow.getTime()) == 0) {
                            cell = day;
                        }
                    }
                }
            }
        }
        assertNotNull(cell);
        long now = SystemClock.uptimeMillis();
        int x = cell.bounds.centerX();
        int y = cell.bounds.centerY();
        calendar.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(calendar.getString(R.string.alert_future_day_cannot_add_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthGridMarksRecordedPredictedOvulationAndFertileDays() throws Exception {
        Calendar start = Calendar.getInstance();
        start.set(2025, Calendar.MARCH, 3);
        CalendarDatabase db = new CalendarDatabase(calendar);
        db.updateDay(start.getTime(), 1, 1);
        db.close();
        Global.loadPeriodStartDate();

        MonthView march = new MonthView(calendar, 2025, Calendar.MARCH, CalendarActivity.weekdayNames);
        march.layout(0, 0, 700, 800);
        int[] icons = new int[32];
        for (DayCell[] row : cells(march)) {
            for (DayCell day : row) {
                if (day.state >= 0) {
                    icons[day.getDate().getDate()] = day.iconRes;
                }
            }
        }
        // Default 28-day cycle from March 3: period, fertile window around the ovulation on day
        // 15, then the predicted next start on March 31.
        assertEquals(0, icons[2]);
        assertEquals(21, icons[3]);
        assertEquals(21, icons[2 + Global.getPeriodLength()]);
        assertEquals(41, icons[10]);
        assertEquals(31, icons[17]);
        assertEquals(41, icons[21]);
        assertEquals(0, icons[22]);
        assertEquals(23, icons[31]);
    }

    static DayCell[][] cells(MonthView view) throws Exception {
        Field cells = MonthView.class.getDeclaredField("cells");
        cells.setAccessible(true);
        return (DayCell[][]) cells.get(view);
    }
}
