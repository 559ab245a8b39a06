/*
 * Digit key of the password keypad. It appends the clicked view's tag text to the password field,
 * so each digit button needs a non-null tag.
 */
package com.belnevo.mc;

import android.view.View;

class KeypadListener implements android.view.View.OnClickListener {

    final PasswordActivity activity;
    KeypadListener(PasswordActivity context) {activity = context; }

    @Override
    public void onClick(View v) {
        // Grab and append the newly entered digit
        activity.passwordInput.setText(activity.passwordInput.getText().toString() + v.getTag().toString());
    }
}
