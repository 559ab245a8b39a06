/*
 * Turns the type 1 days in the database into intervals: each entry holds the number of days from
 * one such day to the next and is labeled day.month. The last entry runs up to today, so
 * computeStats(false) leaves that open interval out of the average.
 */
package com.belnevo.mc.database;

import android.content.Context;
import android.database.Cursor;

import com.belnevo.mc.Utils;

import java.util.Calendar;
import java.util.Date;

public class IntervalStats extends StatsBase {

    @Override
    public void load(Context context) {
        CalendarDatabase db = new CalendarDatabase(context);
        Cursor c = db.queryDaysByType(1);
        if (c.moveToFirst()) {
            Date currDate = db.parseDate(c);
            Date newDate;
            int diff;
            while (c.moveToNext()) {
                newDate = db.parseDate(c);
                diff = Utils.daysBetween(currDate, newDate);
                entries.add(new StatsEntry(Utils.formatDate(1, currDate), diff));
                currDate = (Date) newDate.clone();
            }

            diff = Utils.daysBetween(currDate, Calendar.getInstance().getTime());
            entries.add(new StatsEntry(Utils.formatDate(1, currDate), diff));
        }
        c.close();
        db.close();

        computeStats(false);
    }
}
