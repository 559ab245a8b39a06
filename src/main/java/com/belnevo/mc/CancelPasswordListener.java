/*
 * Cancel key of the password keypad. It reports RESULT_CANCELED and closes PasswordActivity, so
 * PreferencesActivity.onActivityResult unchecks the password toggle.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.view.View;

class CancelPasswordListener implements android.view.View.OnClickListener {

    final PasswordActivity activity;
    CancelPasswordListener(PasswordActivity context) {activity = context;}

    @Override
    public void onClick(View v) {
        // Go back
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
