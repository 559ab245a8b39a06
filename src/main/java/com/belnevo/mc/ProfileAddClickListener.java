/*
 * Opens ProfileDetailActivity with an empty intent, so its outcome comes back to ProfileActivity
 * under request code 1.
 */
package com.belnevo.mc;

import android.content.Intent;
import android.view.View;

class ProfileAddClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileAddClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileDetailActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
