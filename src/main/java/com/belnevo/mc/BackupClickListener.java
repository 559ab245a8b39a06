/*
 * Handles a click on the backup preference by creating a BackupManager and asking it to back up
 * through the owning PreferencesActivity.
 */
package com.belnevo.mc;

import android.preference.Preference;

import com.belnevo.mc.database.BackupManager;

class BackupClickListener implements android.preference.Preference.OnPreferenceClickListener {

final PreferencesActivity activity;
BackupClickListener(PreferencesActivity context) {activity = context;}

@Override
public boolean onPreferenceClick(Preference preference) {
    // Initialize the backup manager for service
    BackupManager manager = new BackupManager();
    manager.backup(activity);
    // Returning true reports the click as handled.
    return true;
} }
