/*
 * Shows a paged month calendar where a long press on a day opens a context menu for marking or
 * clearing four kinds of day entries stored in CalendarDatabase. onCreate fills the name tables,
 * wires the title arrows and pager, and sets calendar to today so updateTitle can read it. A menu
 * choice reaches onContextItemSelected, which checks period and cycle gaps with validateDateRange
 * before writing. On success it recomputes the stored average cycle length, reloads Global's cycle
 * data and moves the pager with advancePage. onStart and onStop report a view action through
 * apiClient, connecting it before and disconnecting it after.
 */
package com.belnevo.mc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.mc.database.CalendarDatabase;
import com.google.firebase.a.a;

import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends Activity {

    private a analytics;

    // Ad view
    private com.google.android.gms.ads.h adView;

    private com.google.android.gms.common.api.q apiClient;

    /**
     * Short day names in column order, filled in onCreate; index 0 is Sunday or Monday depending
     * on Global.getWeekStart().
     */
    static String[] weekdayNames = new String[7];
    private static String[] monthNames = new String[12];

    /**
     * The pager opens at currentPage, which starts at 30000 / 3 = 10000, leaving 10000 pages
     * before it and 19999 after it; currentPage is static, so steps made by advancePage carry over
     * to later instances.
     */
    static int pageCount = 30000;
    static int currentPage = pageCount / 3;

    // The ID for each context menu item
    private static int startPeriodId = 1;
    private static int endPeriodId = 2;
    private static int hasSexId = 3;
    private static int tookPillId = 4;
    /**
     * clearAllId lies outside both 1 to 4 and 11 to 14, so onContextItemSelected handles it in its
     * last branch; each remove item uses its type ID plus 10, and IDs 1 to 4 double as the day
     * types passed to updateDay.
     */
    private static int clearAllId = 99;

    Context appContext;
    ViewPager pager;
    private CalendarPagerAdapter pagerAdapter;

    private TextView titleView;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * Added to currentPage when advancePage sets the pager item; onCreate starts it at zero.
     */
    int currentOffset;
    Calendar calendar;
    /**
     * Day the context menu acts on; onCreateContextMenu and onContextItemSelected both read it, so
     * it must be set before the menu opens.
     */
    Date selectedDate;

    /**
     * This method will validate the entered date range.
     *
     * @param date1 The start of the range
     * @param date2 The end of the range
     * @param min The minimum value allowed
     * @param max The maximum value allowed
     * @param minMessage The message to display if the date range is too small
     * @param maxMessage The message to display if the date range is too large
     * @return Whether or not the entered date range is valid
     */
    private boolean validateDateRange(Date date1, Date date2, int min, int max, String minMessage, String maxMessage) {
        // A missing end counts as valid, so only a range with both dates present can fail.
        if (date1 != null && date2 != null) {
            // Both bounds are inclusive: with min 20 and max 40, a gap of 45 days shows maxMessage
            // and returns false, 15 days shows minMessage and returns false, and 30 days returns
            // true.
            int result = Utils.daysBetween(date1, date2);
            if (result > max) {
                Toast.makeText(getBaseContext(), maxMessage, Toast.LENGTH_SHORT).show();
            } else if (result < min) {
                Toast.makeText(getBaseContext(), minMessage, Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    private void advancePage() {
        // Steps the static currentPage forward by five, then shows that page plus currentOffset.
        currentPage += 5;
        pager.setCurrentItem(currentPage + currentOffset);

        // Update the title to show the new month that we're on
        updateTitle();
    }

    @SuppressLint("DefaultLocale")
    final void updateTitle() {
        // Needs monthNames and calendar, both set in onCreate. Calendar.MONTH is 0 for January, so
        // it indexes monthNames directly, and the name is uppercased in the default locale; a
        // calendar in March of year Y gives the uppercased march string, a space, then Y.
        titleView.setText(monthNames[calendar.get(Calendar.MONTH)].toUpperCase() + " " + Integer.toString(calendar.get(Calendar.YEAR)));
    }

    /**
     * Recomputes the average cycle length from the stored days of type 1
     * and saves it for the current profile.
     */
    private void updateCycleLength() {
        CalendarDatabase db = new CalendarDatabase(appContext);
        Cursor cursor = db.queryDaysByType(1);
        int total = 0;
        Date current = null;
        Date next;
        int item = 0;
        int cycleLength = 0;

        // Each row after the first adds the days from the previous row's date to its own, so rows
        // at d, d+28 and d+58 give total 28 + 30 = 58.
        if (cursor.moveToFirst()) {
            do {
                if (item == 0) {
                    current = db.parseDate(cursor);
                } else {
                    next = db.parseDate(cursor);

                    total += Utils.daysBetween(current, next);

                    current = (Date)next.clone();
                }
                item++;
            } while (cursor.moveToNext());
            // item counted rows, so one less is the number of gaps: three rows give 2 and an
            // average of 58 / 2 = 29; with one row it becomes 0, and with no rows it stays 0, so
            // cycleLength is saved as 0.
            item--;
        }

        // Use integer division in here, since we don't need decimals
        if (item > 0) {
            cycleLength = total / item;
        }

        // Save the cycle length to the database
        db.setAppInfo("cycle_length_" + Global.getCurrentProfileId(), Integer.toString(cycleLength));

        cursor.close();
        db.close();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        CalendarDatabase db = new CalendarDatabase(this);
        // success starts true, so the has-sex and took-pill items, which have no range check, the
        // remove items and clear all always lead to the refresh below.
        boolean success = true;

        int itemId = menuItem.getItemId();

        // IDs 1 to 4 set the flag whose type equals the ID.
        if (itemId >= startPeriodId && itemId <= tookPillId) {
            Date date1;
            Date date2;
            int min;
            int max;
            String minMessage;
            String maxMessage;

            if (itemId == startPeriodId) {
                // A new period start must be a valid cycle length after the previous start (type
                // 1). If that passes, the gap from the selected date to the adjacent start given
                // by findAdjacentDate with false must also fit; both checks use the cycle length
                // bounds.
                date1 = db.findPreviousDate(selectedDate, 1);
                date2 = selectedDate;
                min = Global.getMinCycleLength();
                max = Global.getMaxCycleLength();
                minMessage = getString(R.string.alert_min_cycle_length);
                maxMessage = getString(R.string.alert_max_cycle_length);
                success = validateDateRange(date1, date2, min, max, minMessage, maxMessage);

                if (success) {
                    date1 = selectedDate;
                    date2 = db.findAdjacentDate(selectedDate, 1, false);
                    min = Global.getMinCycleLength();
                    max = Global.getMaxCycleLength();
                    minMessage = getString(R.string.alert_min_cycle_length);
                    maxMessage = getString(R.string.alert_max_cycle_length);
                    success = validateDateRange(date1, date2, min, max, minMessage, maxMessage);
                }
            } else if (itemId == endPeriodId) {
                // A period end is measured from the previous start date (type 1), not from another
                // end, and must fit the period length bounds.
                date1 = db.findPreviousDate(selectedDate, 1);
                date2 = selectedDate;
                min = Global.getMinPeriodLength();
                max = Global.getMaxPeriodLength();
                minMessage = getString(R.string.alert_min_period_length);
                maxMessage = getString(R.string.alert_max_period_length);
                success = validateDateRange(date1, date2, min, max, minMessage, maxMessage);
            }

            if (success) {
                // Value 1 records the flag; when a check fails nothing is written and the toast
                // from validateDateRange is the only feedback.
                db.updateDay(selectedDate, itemId, 1);
            }
        } else if (itemId >= 11 && itemId <= 14) {
            // Subtracting 10 gives back the type, so remove item 13 clears type 3.
            db.updateDay(selectedDate, itemId - 10, 0);
        } else {
            // clearAllId, and any other ID outside the ranges above, clears all four types for the
            // day.
            for (int i = 1; i <= 4; i++) {
                db.updateDay(selectedDate, i, 0);
            }
        }

        // Closed before updateCycleLength, which opens its own CalendarDatabase.
        db.close();

        if (success) {
            // The average is recomputed and saved first, so Global.loadCycleLength runs after the
            // new value is stored.
            updateCycleLength();
            Global.loadCycleLength();
            Global.loadPeriodStartDate();
            advancePage();
        }

        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.calendar);

        analytics = a.a(this);
        appContext = this;
        Utils.setupMenuBar(this, "", false, "calendar");
        Global.loadCalendarResources();

        // Order the day names by the configured first day of the week
        Resources resources = getResources();
        // Index 0 is the first column: Sunday when the week starts on Calendar.SUNDAY, Monday for
        // any other setting.
        if (Global.getWeekStart() == Calendar.SUNDAY) {
            weekdayNames[0] = resources.getString(R.string.sunday_short);
            weekdayNames[1] = resources.getString(R.string.monday_short);
            weekdayNames[2] = resources.getString(R.string.tuesday_short);
            weekdayNames[3] = resources.getString(R.string.wednesday_short);
            weekdayNames[4] = resources.getString(R.string.thursday_short);
            weekdayNames[5] = resources.getString(R.string.friday_short);
            weekdayNames[6] = resources.getString(R.string.saturday_short);
        } else {
            weekdayNames[0] = resources.getString(R.string.monday_short);
            weekdayNames[1] = resources.getString(R.string.tuesday_short);
            weekdayNames[2] = resources.getString(R.string.wednesday_short);
            weekdayNames[3] = resources.getString(R.string.thursday_short);
            weekdayNames[4] = resources.getString(R.string.friday_short);
            weekdayNames[5] = resources.getString(R.string.saturday_short);
            weekdayNames[6] = resources.getString(R.string.sunday_short);
        }

        // Index matches Calendar.MONTH, which updateTitle uses directly.
        monthNames[0] = resources.getString(R.string.january);
        monthNames[1] = resources.getString(R.string.february);
        monthNames[2] = resources.getString(R.string.march);
        monthNames[3] = resources.getString(R.string.april);
        monthNames[4] = resources.getString(R.string.may);
        monthNames[5] = resources.getString(R.string.june);
        monthNames[6] = resources.getString(R.string.july);
        monthNames[7] = resources.getString(R.string.august);
        monthNames[8] = resources.getString(R.string.september);
        monthNames[9] = resources.getString(R.string.october);
        monthNames[10] = resources.getString(R.string.november);
        monthNames[11] = resources.getString(R.string.december);

        titleView = findViewById(R.id.menu_title);
        titleView.setOnClickListener(new CalendarTabListener(this));
        prevButton = findViewById(R.id.menu_title_left);
        prevButton.setVisibility(View.VISIBLE);
        prevButton.setOnClickListener(new PreviousMonthClickListener(this));
        nextButton = findViewById(R.id.menu_title_right);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new NextMonthClickListener(this));

        pagerAdapter = new CalendarPagerAdapter(this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPage);
        pager.setOnPageChangeListener(new CalendarPageChangeListener(this));
        pager.setOnTouchListener(new CalendarTouchListener(this));
        // Long presses on the pager open the menu built in onCreateContextMenu.
        registerForContextMenu(pager);

        // The initial offset is zero
        currentOffset = 0;

        // Get the calendar instance (today's date)
        calendar = Calendar.getInstance();

        // Initialize the month name title
        updateTitle();

        // Setup the ad footer
        adView = Utils.addAdFooter(this, adView);

        // Build the API client
        apiClient = new com.google.android.gms.common.api.r(this).a(com.google.android.gms.a.d.a).b();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Header shows selectedDate in the pattern from option_date_format.
        menu.setHeaderTitle(DateFormat.format(getString(R.string.option_date_format), selectedDate));
        CalendarDatabase db = new CalendarDatabase(this);
        // Counts the types already set on the day.
        int count = 0;

        // Each of the four types gets either its add item (ID equals the type) or, when the day
        // already has it, its remove item (ID plus 10).
        if (!db.hasDay(selectedDate, startPeriodId)) {
            menu.add(Menu.NONE, startPeriodId, Menu.NONE, getString(R.string.option_start_period));
        } else {
            menu.add(Menu.NONE, startPeriodId + 10, Menu.NONE, getString(R.string.option_start_period_remove));
            count++;
        }

        if (!db.hasDay(selectedDate, endPeriodId)) {
            menu.add(Menu.NONE, endPeriodId, Menu.NONE, getString(R.string.option_end_period));
        } else {
            menu.add(Menu.NONE, endPeriodId + 10, Menu.NONE, getString(R.string.option_end_period_remove));
            count++;
        }

        if (!db.hasDay(selectedDate, hasSexId)) {
            menu.add(Menu.NONE, hasSexId, Menu.NONE, getString(R.string.option_has_sex));
        } else {
            menu.add(Menu.NONE, hasSexId + 10, Menu.NONE, getString(R.string.option_has_sex_remove));
            count++;
        }

        if (!db.hasDay(selectedDate, tookPillId)) {
            menu.add(Menu.NONE, tookPillId, Menu.NONE, getString(R.string.option_took_pill));
        } else {
            menu.add(Menu.NONE, tookPillId + 10, Menu.NONE, getString(R.string.option_took_pill_remove));
            count++;
        }

        // Clear all appears only when at least one type is set; a day with only type 3 gets three
        // add items, the remove item with ID 13 and clear all.
        if (count > 0) {
            menu.add(Menu.NONE, clearAllId, Menu.NONE, getString(R.string.option_clear_all));
        }

        db.close();
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onDestroy() {
        // Skips the call when no ad view was set.
        if (adView != null) {
            adView.c();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connect the client.
        apiClient.c();

        // onStop builds the same title and addresses, so its end call matches this start.
        com.google.android.gms.a.a viewAction = com.google.android.gms.a.a.a(
                "http://schema.org/ViewAction",

                "Calendar Page",

                // URL will show up in search results.
                Uri.parse("http://host/path"),

                // Deep link to open this content from search results.
                Uri.parse("android-app://com.example.mc/http/host/path"));

        // Sent after apiClient was connected above.
        com.google.android.gms.a.d.c.a(apiClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        com.google.android.gms.a.a viewAction = com.google.android.gms.a.a.a(
                "http://schema.org/ViewAction",

                "Calendar Page",

                // URL will show up in search results.
                Uri.parse("http://host/path"),

                // Deep link to open this content from search results.
                Uri.parse("android-app://com.example.mc/http/host/path"));

        // The end is reported before apiClient.d(), matching onStart, where the client is
        // connected before the start is sent.
        com.google.android.gms.a.d.c.b(apiClient, viewAction);
        apiClient.d();
    }
}
