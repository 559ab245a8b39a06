/*
 * Passes the tapped position to the manager as its selected index, then restores the backup file
 * at that position.
 */
package com.belnevo.mc.database;

import android.content.DialogInterface;

class RestoreAdapterListener implements DialogInterface.OnClickListener {
    final BackupManager manager;
    
    RestoreAdapterListener(BackupManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        manager.selectedIndex = whichButton;
        manager.restoreSelected();
    }
}
