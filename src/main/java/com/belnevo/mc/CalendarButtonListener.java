/*
 * Click handler that opens the calendar screen by starting CalendarActivity from the home activity
 * it was built with, whichever view was clicked.
 */
package com.belnevo.mc;

import android.content.Intent;
import android.view.View;

class CalendarButtonListener implements View.OnClickListener {
    final HomeActivity activity;

    CalendarButtonListener(HomeActivity homeActivity)
    {
        super();
        activity = homeActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent (activity, CalendarActivity.class);
        activity.startActivity(intent);
    }
}
