/*
 * Click handler that starts ChartActivity from the home activity it holds, whichever view was
 * clicked.
 */
package com.belnevo.mc;

import android.content.Intent;
import android.view.View;

class ChartButtonListener implements View.OnClickListener {
    final HomeActivity activity;

    ChartButtonListener(HomeActivity homeActivity)
    {
        super();
        activity = homeActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent (activity, ChartActivity.class);
        activity.startActivity(intent);
    }
}
