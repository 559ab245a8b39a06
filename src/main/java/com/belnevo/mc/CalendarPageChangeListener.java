/*
 * Turns a page position into a month offset from CalendarActivity.currentPage, rebuilds the
 * activity's calendar as the present date moved by that many months, and refreshes the title.
 */
package com.belnevo.mc;

import android.support.v4.view.dc;

import java.util.Calendar;

class CalendarPageChangeListener extends dc {
    final CalendarActivity activity;

    CalendarPageChangeListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.currentOffset = position - CalendarActivity.currentPage;
        activity.calendar = Calendar.getInstance();
        activity.calendar.add(Calendar.MONTH, activity.currentOffset);
        activity.updateTitle();
    }
}
