/*
 * Counts type 3 days per calendar month and adds a zero entry for every month in between, so gaps
 * show in the chart. Each row's date is moved to the first of its month. When the month changes, a
 * Calendar steps forward one month at a time and appends an entry for each month until it reaches
 * the row's month, and the row then increments the last entry. computeStats(false) leaves the last
 * month out of the average.
 */
package com.belnevo.mc.database;

import android.content.Context;
import android.database.Cursor;

import com.belnevo.mc.Utils;

import java.util.Calendar;
import java.util.Date;

public class MonthlyStats extends StatsBase {

    @Override
    public void load(Context context) {
        CalendarDatabase db = new CalendarDatabase(context);
        final Cursor c = db.queryDaysByType(3);

        if (c.moveToFirst()) {
            Date prevMonth = null;
            do {
                final Date currMonth = db.parseDate(c);
                currMonth.setDate(1);

                if(prevMonth == null) {
                    prevMonth = (Date) currMonth.clone();
                    entries.add(new StatsEntry(Utils.formatDate(2, prevMonth), 0));
                }

                if(prevMonth.getYear() != currMonth.getYear() ||
                        prevMonth.getMonth() != currMonth.getMonth() ||
                        prevMonth.getDate() != currMonth.getDate()) {
                    Calendar prevCalendar = Calendar.getInstance();
                    prevCalendar.set(1900 + prevMonth.getYear(),
                            prevMonth.getMonth(),
                            1);
                    // For example, a step from March to June appends entries for April, May and
                    // June, and the row is then counted into June.
                    while (prevCalendar.getTime().getYear() != currMonth.getYear() ||
                            prevCalendar.getTime().getMonth() != currMonth.getMonth()) {
                        prevCalendar.add(Calendar.MONTH, 1);

                        entries.add(new StatsEntry(Utils.formatDate(2, prevCalendar.getTime()), 0));
                    }

                    prevMonth = (Date) currMonth.clone();
                }

                StatsEntry entry = entries.get(entries.size() - 1);
                entry.value++;
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        computeStats(false);
    }
}
