/*
 * When the dialog is confirmed, this first backs up the data. It deletes the profile held in the
 * activity's selectedId only if the backup reports success; otherwise a toast says the deletion
 * did not complete. Either way, the dialog is dismissed.
 */
package com.belnevo.mc;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belnevo.mc.database.BackupManager;

class ProfileDeleteDialogListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileDeleteDialogListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        BackupManager bm = new BackupManager();

        if (bm.backup(activity))
            activity.deleteSelectedProfile(activity.selectedId);
        else
            Toast.makeText(activity,
                    activity.getString(R.string.profile_delete_not_complete),
                    Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
