/*
 * Dialog button listener that closes the dialog it is attached to when clicked.
 */
package com.belnevo.mc;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
DismissClickListener() { }

@Override
public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
        }
}
