package com.belnevo.mc.database;

import android.content.Context;
import android.database.Cursor;

import com.belnevo.mc.Global;
import com.belnevo.mc.Utils;

import java.util.Date;

/**
 * One entry per period start (a type 1 row) holding its length in days. Global.getPeriodLength()
 * is used when no other row follows before the next start or the end.
 */
public class PeriodStats extends StatsBase {

    @Override
    public void load(Context context) {
        CalendarDatabase db = new CalendarDatabase(context);
        Cursor c = db.queryPeriodDays();

        if (c.moveToFirst()) {
            // Skips rows until the first type 1 row, which starts the first period. With no such
            // row, startDate goes back to null and no entry is made.
            int type = 0;
            Date startDate = null;
            while(type != 1) {
                startDate = db.parseDate(c);
                type = db.getDayType(c);
                if(type != 1 && !c.moveToNext()) {
                    startDate = null;
                    break;
                }
            }

            periods:
            while(true) {
                Date endDate = null;
                while(c.moveToNext()) {
                    Date currDate = db.parseDate(c);
                    type = db.getDayType(c);
                    if(type == 1) {
                        if(endDate == null) {
                            // If no end date found until we hit the start of next period
                            // then just take the default period length
                            int diff = Global.getPeriodLength();
                            entries.add(new StatsEntry(Utils.formatDate(1, startDate), diff));
                        }

                        startDate = (Date) currDate.clone();
                        // Restarts the outer loop so endDate is reset for the new period.
                        continue periods;
                    }

                    // Only the first day after a period start gives the period length
                    if(endDate == null) {
                        // Counts both ends: a start on the 1st and a row on the 5th give 4 + 1 =
                        // 5.
                        int diff = Utils.daysBetween(startDate, currDate) + 1;
                        entries.add(new StatsEntry(Utils.formatDate(1, startDate), diff));
                    }
                    // endDate only marks that this period already has its entry.
                    endDate = (Date) currDate.clone();
                }

                if(startDate != null && endDate == null) {
                    // For the last entry, if no end date found until we hit the end of the table
                    // then just take the default period length
                    int diff = Global.getPeriodLength();
                    entries.add(new StatsEntry(Utils.formatDate(1, startDate), diff));
                }
                break;
            }
        }
        c.close();
        db.close();

        // Every entry is complete, so all of them count toward the average.
        computeStats(true);
    }
}
