/*
 * Moves the calendar pager one page forward; currentPage plus the activity's currentOffset is the
 * page now shown.
 */
package com.belnevo.mc;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
    final CalendarActivity activity;

    NextMonthClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(CalendarActivity.currentPage + activity.currentOffset + 1);
    }
}
