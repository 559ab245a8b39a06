/*
 * Returns the tapped profile to the caller: its row id, cast to int, goes in the ID extra with
 * RESULT_OK, and the screen finishes.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    final ProfileActivity activity;

    ProfileItemClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("ID", (int)id);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
