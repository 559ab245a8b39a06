/*
 * Clear-all key of the password keypad. It empties PasswordActivity's password field in one step.
 */
package com.belnevo.mc;

import android.view.View;

class ClearPasswordListener implements android.view.View.OnClickListener {

    final PasswordActivity activity;
    ClearPasswordListener(PasswordActivity context) {activity = context;}

    @Override
    public void onClick(View v) {
        // Clear all password characters
        activity.passwordInput.setText("");
    }
}
