/*
 * A dialog button handler that only dismisses the dialog; onClick never reads the stored manager.
 */
package com.belnevo.mc.database;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BackupManager manager;
    
    DismissClickListener(BackupManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
