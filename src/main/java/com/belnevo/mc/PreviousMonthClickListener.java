/*
 * Moves the calendar pager one page back; currentPage plus the activity's currentOffset is the
 * shown page, so subtracting one selects the previous month.
 */
package com.belnevo.mc;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {
    final CalendarActivity activity;

    PreviousMonthClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(CalendarActivity.currentPage + activity.currentOffset - 1);
    }
}
