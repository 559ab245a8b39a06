/*
 * Drives the calendar screen as a user does, through context-menu item ids, taps on day cells and
 * the title arrows, then checks what lands in CalendarDatabase, in Global and on screen. Days are
 * given as counts back from now through daysAgo, so every run marks dates relative to the day it
 * runs. choose sets selectedDate before sending the item, since the item acts on that date. The
 * two month-grid tests build MonthView pages directly and read their private cell grid through
 * cells, checking each DayCell's fields rather than drawn pixels.
 */
package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.belnevo.mc.database.CalendarDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * The time of day is kept, so two results for the same day differ as Dates; tap therefore
     * matches days with Utils.daysBetween. A negative count gives a future day, as tap(-1) uses.
     */
    static Date daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day.getTime();
    }

    /**
     * selectedDate must be set first: the menu item is handled against whatever date it holds.
     */
    private void choose(int daysAgo, int itemId) {
        calendar.selectedDate = daysAgo(daysAgo);
        calendar.onContextItemSelected(new RoboMenuItem(itemId));
    }

    /**
     * Opens and closes its own database handle on each call, so it reads what the activity has
     * written up to now.
     */
    private boolean has(int daysAgo, int type) {
        CalendarDatabase db = new CalendarDatabase(calendar);
        boolean has = db.hasDay(daysAgo(daysAgo), type);
        db.close();
        return has;
    }

    /** Taps the cell of a day on the month page on screen, as the user does. */
    private void tap(int daysAgo) throws Exception {
        // Idling the main looper first lets the pager finish pending work, so its pages and each
        // cell's bounds exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        DayCell cell = null;
        for (int i = 0; i < calendar.pager.getChildCount(); i++) {
            MonthView page = (MonthView) calendar.pager.getChildAt(i);
            // Only the page showing the calendar's current month is searched. Its 42 cells may
            // also hold edge days of neighbouring months. If no cell matches, cell stays null and
            // reading its bounds throws.
            if (page.getMonth() == calendar.calendar.get(Calendar.MONTH)) {
                for (DayCell[] row : cells(page)) {
                    for (DayCell day : row) {
                        if (Utils.daysBetween(day.getDate(), daysAgo(daysAgo)) == 0) {
                            cell = day;
                        }
                    }
                }
            }
        }
        long now = SystemClock.uptimeMillis();
        int x = cell.bounds.centerX();
        int y = cell.bounds.centerY();
        // A down and an up at the cell's centre, 10 ms apart with no move between, make a tap
        // rather than a swipe of the pager.
        calendar.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling again runs anything the tap posted, so the dialog or toast is there when the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the list of whichever dialog opened last, which after a tap is the day menu.
     */
    private static ListAdapter dayMenu() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
    }

    @Test
    public void twoStartsStoreTheAverageCycleLengthAndMarkTheDays() throws Exception {
        // The title must end with a space and the current year.
        String title = ((android.widget.TextView) calendar.findViewById(R.id.menu_title)).getText().toString();
        assertTrue(title.endsWith(" " + Calendar.getInstance().get(Calendar.YEAR)));
        // Item 1 on a day 28 days ago and item 2 three days later; has(28, 1) and has(25, 2) below
        // confirm that both were stored.
        choose(28, 1);
        choose(25, 2);

        tap(0);
        // With nothing marked today the menu has four items, the start-period one first; clicking
        // it stores type 1 for today, as has(0, 1) checks.
        assertEquals(4, dayMenu().getCount());
        assertEquals(calendar.getString(R.string.option_start_period), dayMenu().getItem(0).toString());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        choose(0, 3);
        choose(0, 4);

        assertTrue(has(28, 1) && has(25, 2) && has(0, 1) && has(0, 3) && has(0, 4));
        CalendarDatabase db = new CalendarDatabase(calendar);
        // The starts 28 days ago and today are 28 days apart, the length stored under
        // cycle_length_1 and returned by Global, which now takes today as the period start.
        assertEquals("28", db.getAppInfo("cycle_length_1"));
        db.close();
        assertEquals(28, Global.getCycleLength());
        assertEquals(0, Utils.daysBetween(daysAgo(0), Global.getPeriodStartDate()));

        tap(0);
        // With marks on today the menu grows to five items: the first turns into removing the
        // start, and a clear-all item comes last.
        assertEquals(5, dayMenu().getCount());
        assertEquals(calendar.getString(R.string.option_start_period_remove), dayMenu().getItem(0).toString());
        assertEquals(calendar.getString(R.string.option_clear_all), dayMenu().getItem(4).toString());
    }

    @Test
    public void startsAndEndsOutsideTheBoundsAreRefused() {
        // The first start, 100 days back, is the base the next three choices are measured from.
        choose(100, 1);
        // A second start Global.getMinCycleLength() - 1 days after it makes too short a cycle and
        // is refused with a toast.
        choose(100 - Global.getMinCycleLength() + 1, 1);
        assertEquals(calendar.getString(R.string.alert_min_cycle_length), ShadowToast.getTextOfLatestToast());
        // A start Global.getMaxCycleLength() + 1 days after the base makes too long a cycle.
        choose(99 - Global.getMaxCycleLength(), 1);
        assertEquals(calendar.getString(R.string.alert_max_cycle_length), ShadowToast.getTextOfLatestToast());
        // An end, type 2, placed Global.getMaxPeriodLength() + 1 days after the start gives too
        // long a period.
        choose(100 - Global.getMaxPeriodLength() - 1, 2);
        assertEquals(calendar.getString(R.string.alert_max_period_length), ShadowToast.getTextOfLatestToast());

        // The toasts alone are not enough: none of the three refused marks may be stored.
        assertFalse(has(100 - Global.getMinCycleLength() + 1, 1));
        assertFalse(has(99 - Global.getMaxCycleLength(), 1));
        assertFalse(has(100 - Global.getMaxPeriodLength() - 1, 2));
    }

    @Test
    public void removalAndClearAll() {
        choose(3, 1);
        choose(3, 3);
        choose(3, 4);
        // Item 13 leaves type 3 unset while types 1 and 4 stay, as the next line checks.
        choose(3, 13);
        assertTrue(has(3, 1) && !has(3, 3) && has(3, 4));
        // Item 99 clears the day, and with its start gone Global is left with no period start.
        choose(3, 99);
        assertFalse(has(3, 1) || has(3, 4));
        assertEquals(null, Global.getPeriodStartDate());
    }

    @Test
    public void pagesMoveTheTitleAndATapOnALaterDayOnlyToasts() throws Exception {
        Calendar next = Calendar.getInstance();
        // Adding a month, rather than reusing this year, keeps the check right when the next month
        // falls in the next year.
        next.add(Calendar.MONTH, 1);
        calendar.findViewById(R.id.menu_title_right).performClick();
        assertTrue(((android.widget.TextView) calendar.findViewById(R.id.menu_title)).getText().toString()
                .endsWith(" " + next.get(Calendar.YEAR)));
        // currentOffset counts pages from the present month: one step right is 1, two steps left
        // then give -1, and a title click returns it to 0.
        assertEquals(1, calendar.currentOffset);
        calendar.findViewById(R.id.menu_title_left).performClick();
        calendar.findViewById(R.id.menu_title_left).performClick();
        assertEquals(-1, calendar.currentOffset);
        calendar.findViewById(R.id.menu_title).performClick();
        assertEquals(0, calendar.currentOffset);

        // Tomorrow is a future day, so the tap only shows the future-day toast.
        tap(-1);
        assertEquals(calendar.getString(R.string.alert_future_day_cannot_add_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthGridMarksRecordedPredictedOvulationAndFertileDays() throws Exception {
        Calendar start = Calendar.getInstance();
        start.set(2025, Calendar.MARCH, 3);
        CalendarDatabase db = new CalendarDatabase(calendar);
        db.updateDay(start.getTime(), 1, 1);
        db.close();
        // Global is reloaded after the write, so the grid built next sees March 3 as the start.
        Global.loadPeriodStartDate();

        MonthView march = new MonthView(calendar, 2025, Calendar.MARCH, CalendarActivity.weekdayNames);
        march.layout(0, 0, 700, 800);
        int[] icons = new int[32];
        for (DayCell[] row : cells(march)) {
            for (DayCell day : row) {
                // Cells with a negative state are skipped; the rest fill icons by day of month,
                // indexes 1 to 31.
                if (day.state >= 0) {
                    icons[day.getDate().getDate()] = day.iconRes;
                }
            }
        }
        // Default 28-day cycle from March 3: period, fertile window around the ovulation on day
        // 15, then the predicted next start on March 31.
        assertEquals(0, icons[2]);
        assertEquals(21, icons[3]);
        // March 3 is day 1 of the period, so 2 + Global.getPeriodLength() is its last day and must
        // hold the same value as day 3.
        assertEquals(21, icons[2 + Global.getPeriodLength()]);
        assertEquals(41, icons[10]);
        assertEquals(31, icons[17]);
        assertEquals(41, icons[21]);
        assertEquals(0, icons[22]);
        // March 31 is 28 days after March 3.
        assertEquals(23, icons[31]);
    }

    @Test
    public void theLastCellOfAMonthGridCarriesItsDaysMarks() throws Exception {
        MonthView november = new MonthView(calendar, 2026, Calendar.NOVEMBER, CalendarActivity.weekdayNames);
        november.layout(0, 0, 700, 800);
        // Row 5, column 6 is the grid's last cell, the 42nd of six rows of seven.
        Date lastDate = cells(november)[5][6].getDate();
        CalendarDatabase db = new CalendarDatabase(calendar);
        db.updateDay(lastDate, 3, 1);
        db.updateDay(lastDate, 4, 1);
        db.close();

        // A second view is built after the writes, and the marks are checked on it rather than on
        // the one laid out before they existed.
        november = new MonthView(calendar, 2026, Calendar.NOVEMBER, CalendarActivity.weekdayNames);
        november.layout(0, 0, 700, 800);
        DayCell last = cells(november)[5][6];
        assertEquals(12, last.leftIconRes);
        assertEquals(14, last.rightIconRes);
    }

    /**
     * Reads MonthView's private cells field by reflection, indexed by row and then column.
     * Renaming or retyping that field breaks these tests at run time, not at compile time.
     */
    static DayCell[][] cells(MonthView view) throws Exception {
        Field cells = MonthView.class.getDeclaredField("cells");
        cells.setAccessible(true);
        return (DayCell[][]) cells.get(view);
    }
}
