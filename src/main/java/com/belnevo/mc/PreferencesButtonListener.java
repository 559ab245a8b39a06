/*
 * Click handler that starts PreferencesActivity from the home activity it holds, without asking
 * for a result.
 */
package com.belnevo.mc;

import android.content.Intent;
import android.view.View;

class PreferencesButtonListener implements View.OnClickListener {
    final HomeActivity activity;

    PreferencesButtonListener(HomeActivity homeActivity)
    {
        super();
        activity = homeActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent (activity, PreferencesActivity.class);
        activity.startActivity(intent);
    }
}
