/*
 * When the dialog is confirmed, deletes the profile in selectedId with no backup first, then
 * closes the dialog.
 */
package com.belnevo.mc;

import android.content.DialogInterface;

class ProfileRemoveDialogListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileRemoveDialogListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.deleteSelectedProfile(activity.selectedId);
        dialog.dismiss();
    }
}
