/*
 * Opens a dialog with a single-line text field when the backup directory preference is clicked.
 * The field starts with the current directory from Global. Ok hands the field to
 * SaveDirectoryListener, which stores the text and refreshes the summary, and Cancel goes to
 * CancelDirectoryListener.
 */
package com.belnevo.mc;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.EditText;

class BackupDirectoryListener implements android.preference.Preference.OnPreferenceClickListener {

    final PreferencesActivity activity;

    BackupDirectoryListener(PreferencesActivity context) {
        activity = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Display a dialog allowing the user to update the directory
        final EditText directoryInput = new EditText(activity);
        directoryInput.setSingleLine(true);
        directoryInput.setText(Global.getBackupDirectory());

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(
                        activity.getString(R.string.preference_backup_directory_dialog_title))
                .setView(directoryInput)
                .setPositiveButton("Ok", new SaveDirectoryListener(this, directoryInput))
                .setNegativeButton("Cancel", new CancelDirectoryListener(this)).show();

        // Returns false, so the click is reported as not handled by this listener even though the
        // dialog was shown.
        return false;
    }
}
