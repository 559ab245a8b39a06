/*
 * When the tab view is clicked, moves the calendar pager back to the page held in
 * CalendarActivity's static currentPage field.
 */
package com.belnevo.mc;

import android.view.View;

class CalendarTabListener implements View.OnClickListener {

    final CalendarActivity calendarActivity;

    CalendarTabListener(CalendarActivity calendarActivity) { this.calendarActivity = calendarActivity;
        }

    @Override
    public void onClick(View view) {
        calendarActivity.pager.setCurrentItem(CalendarActivity.currentPage);
    }

            }
