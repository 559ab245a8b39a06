/*
 * Starts ProfileActivity for a result with request code 1, the same launch ProfileButtonListener
 * makes, so both paths return to the home activity the same way.
 */
package com.belnevo.mc;

import android.content.Intent;
import android.view.View;

class ProfileMenuListener implements View.OnClickListener {
    final HomeActivity activity;

    ProfileMenuListener(HomeActivity homeActivity)
    {
        super();
        activity = homeActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent (activity, ProfileActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
