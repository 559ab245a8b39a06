/*
 * Handles a click on the password checkbox preference. When checked, it opens PasswordActivity in
 * "active_password" mode with request code 0, and PreferencesActivity.onActivityResult then sets
 * the checkbox from the result. When unchecked, it overwrites the stored password with the MD5 of
 * an empty string.
 */
package com.belnevo.mc;

import android.content.Intent;
import android.preference.Preference;

import com.belnevo.mc.database.CalendarDatabase;

class PasswordToggleListener implements android.preference.Preference.OnPreferenceClickListener {

    final PreferencesActivity activity;
    PasswordToggleListener(PreferencesActivity context) {activity = context;}

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (activity.passwordPref.isChecked()) {
            // Redirect user to the password entry form
            Intent passwordActivity = new Intent(activity, PasswordActivity.class);
            passwordActivity.putExtra("type", "active_password");
            activity.startActivityForResult(passwordActivity, 0);
        } else {
            // Password is disabled, remove it from database
            activity.database = new CalendarDatabase(activity.getApplicationContext());
            activity.database.setAppInfo("password", Utils.md5(""));
            activity.database.close();
            // Cleared after close so the activity keeps no closed database in its field.
            activity.database = null;
        }

        return true;
    }
}
