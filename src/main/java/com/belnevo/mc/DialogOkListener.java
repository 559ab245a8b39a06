/*
 * OK button of PasswordActivity's error dialogs. It does nothing itself, because the dialog button
 * already closes the dialog.
 */
package com.belnevo.mc;

import android.content.DialogInterface;

class DialogOkListener implements android.content.DialogInterface.OnClickListener {

    final PasswordActivity activity;
    DialogOkListener(PasswordActivity context) {activity = context;}

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Just close the dialog
    }
}
