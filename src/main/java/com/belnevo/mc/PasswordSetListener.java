/*
 * Two-step flow for setting a new password on PasswordActivity. The first save click accepts a
 * non-empty entry as firstPassword, clears the field, relabels the screen and sets retyping; an
 * empty entry shows dialog 2. The second click compares the new entry against firstPassword. A
 * match stores its MD5 under the "password" app-info key and finishes with RESULT_OK. A mismatch
 * shows dialog 3 and stays in retyping mode against the same first entry.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.view.View;

import com.belnevo.mc.database.CalendarDatabase;

class PasswordSetListener implements android.view.View.OnClickListener {

    final PasswordActivity activity;
    PasswordSetListener(PasswordActivity context) {activity = context;}

    @Override
    public void onClick(View view) {
        if (activity.retyping) {
            activity.confirmPassword = activity.passwordInput.getText().toString();
            // Validate the passwords match
            if (activity.confirmPassword.equals(activity.firstPassword)) {
                // Save the password to database and go
                CalendarDatabase database = new CalendarDatabase(activity.getApplicationContext());
                // Only the hash is stored, which is the form PasswordCheckListener compares
                // against.
                database.setAppInfo("password", Utils.md5(activity.firstPassword));
                database.close();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // Message the user that passwords don't match
                activity.showDialog(3);
            }
        } else {
            // Check we have a valid password
            if (activity.passwordInput.getText().toString().length() > 0) {
                // Retype
                activity.titleLabel.setText(R.string.password_retype_title);
                activity.saveButton.setText(R.string.save);
                activity.firstPassword = activity.passwordInput.getText().toString();
                activity.passwordInput.setText("");
                activity.retyping = true;
            } else
            {
                // No password, message user
                activity.showDialog(2);
            }
        }
    }
}
