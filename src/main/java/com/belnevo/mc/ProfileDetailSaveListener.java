/*
 * Validates and saves the profile name typed in the editor. A blank name, or one already used by
 * another profile, shows a message dialog and keeps the editor open. Otherwise profileId 0 inserts
 * a new profile, any other id renames that one, and the editor finishes with RESULT_OK.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.view.View;

import com.belnevo.mc.database.CalendarDatabase;

class ProfileDetailSaveListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileDetailSaveListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so a name of only spaces counts as empty.
        String profileName = activity.nameInput.getText().toString().trim();

        if (profileName.length() <= 0)
            Utils.showMessageDialog(activity, activity.getString(R.string.app_name),
                    activity.getString(R.string.profile_name_not_empty));
        else {
            // Each save opens a fresh database handle, and it is closed below on both the taken
            // and the saved branch.
            activity.database = new CalendarDatabase(activity.getBaseContext());
            if (activity.database.isProfileNameTaken(activity.profileId, profileName))
                Utils.showMessageDialog(activity, activity.getString(R.string.app_name),
                        activity.getString(R.string.profile_name_exists));
            else {
                if (activity.profileId == 0)
                    activity.database.insertProfile(profileName);
                else {
                    activity.database.renameProfile(activity.profileId, profileName);
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            activity.database.close();
        }
    }
}
