/*
 * Closes the profile screen with RESULT_CANCELED and an empty intent, so the caller receives a
 * cancel carrying no ID extra.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ProfileCancelClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileCancelClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
