/*
 * Ends the profile editor with RESULT_CANCELED and no data, so the opening screen receives a
 * cancel.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.view.View;

class ProfileDetailCancelListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileDetailCancelListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
