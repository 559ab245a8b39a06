/*
 * Ok action of the backup directory dialog. It passes the typed text to Global.setBackupDirectory.
 * Only when that returns true is the directory preference's summary rewritten, using the value
 * Global then reports rather than the raw typed text.
 */
package com.belnevo.mc;

import android.content.DialogInterface;
import android.widget.EditText;

class SaveDirectoryListener implements android.content.DialogInterface.OnClickListener {

    final BackupDirectoryListener parent;
    final EditText directoryInput;
    SaveDirectoryListener(BackupDirectoryListener context, EditText input) {parent = context; directoryInput = input;}

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Save the new backup directory
        if (Global.setBackupDirectory(directoryInput.getText().toString())) {
        parent.activity.backupDirectoryPref.setSummary(
                parent.activity.getString(R.string.preference_backup_directory_summary)
                        + " " + Global.getBackupDirectory()
        );
    }
} }
