/*
 * Cancel action of the backup directory dialog. It leaves the directory unchanged, and the dialog
 * button closes the dialog by itself.
 */
package com.belnevo.mc;

import android.content.DialogInterface;

class CancelDirectoryListener implements android.content.DialogInterface.OnClickListener {

    final BackupDirectoryListener activity;
    CancelDirectoryListener(BackupDirectoryListener context) {activity = context;}

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Do nothing...
    }
}
