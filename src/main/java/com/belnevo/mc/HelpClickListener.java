/*
 * Starts HelpActivity from the given activity. The screen string given at construction is passed
 * as the intent's "screen" extra.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {

    final Activity activity;
    final String screen;
HelpClickListener(Activity activity, String screen) { this.activity = activity; this.screen = screen; }

@Override
public void onClick(View view) {
    Intent helpActivity = new Intent(activity, HelpActivity.class);
    helpActivity.putExtra("screen", screen);
    activity.startActivity(helpActivity);
        }
}
