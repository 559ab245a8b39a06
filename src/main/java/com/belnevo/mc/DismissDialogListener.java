/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed.
 */
package com.belnevo.mc;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    DismissDialogListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
