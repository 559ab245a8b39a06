/*
 * When the preference is clicked, opens BackupManager's restore dialog and returns true, so the
 * click counts as handled.
 */
package com.belnevo.mc;

import android.preference.Preference;

import com.belnevo.mc.database.BackupManager;

class RestoreClickListener implements Preference.OnPreferenceClickListener {
    final PreferencesActivity activity;

    RestoreClickListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BackupManager bm = new BackupManager();
        bm.showRestoreDialog(activity);
        return true;
    }
}
