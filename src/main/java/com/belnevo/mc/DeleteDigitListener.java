/*
 * Backspace key of the password keypad, removing the last character from PasswordActivity's
 * password field.
 */
package com.belnevo.mc;

import android.view.View;

class DeleteDigitListener implements View.OnClickListener {

    final PasswordActivity activity;
    DeleteDigitListener(PasswordActivity context) {activity = context;}

    /**
     * An empty field is only set to empty again, which keeps substring from being called with an
     * end of -1. Otherwise characters 0 to length-1 are kept, so "1234" becomes "123".
     */
    @Override
    public void onClick(View v) {
        // See if there's a digit to remove
        if (activity.passwordInput.getText().toString().length() == 0) {
            // Clear
            activity.passwordInput.setText("");
        } else {
            // Delete one digit
            activity.passwordInput.setText(activity.passwordInput.getText().toString().substring(0, activity.passwordInput.getText().toString().length() - 1));
        }
    }
}
