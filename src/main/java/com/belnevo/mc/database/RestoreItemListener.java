/*
 * Records the tapped list position in the manager's selectedIndex, then restores the backup file
 * at that position in fileNames.
 */
package com.belnevo.mc.database;

import android.content.DialogInterface;

class RestoreItemListener implements DialogInterface.OnClickListener {
    final BackupManager manager;
    
    RestoreItemListener(BackupManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        manager.selectedIndex = whichButton;
        manager.restoreSelected();
    }
}
