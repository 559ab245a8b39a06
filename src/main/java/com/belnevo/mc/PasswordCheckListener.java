package com.belnevo.mc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.belnevo.mc.database.CalendarDatabase;

class PasswordCheckListener implements android.view.View.OnClickListener {

    final PasswordActivity activity;
    PasswordCheckListener(PasswordActivity context) {activity = context;}

    @Override
    public void onClick(View view) {
        // Make sure a password/reset code has been entered
        String entered = activity.passwordInput.getText().toString();
        if (!entered.equals("")) {
            // Valid however we need to check if that's correct
            CalendarDatabase database = new CalendarDatabase(activity.getApplicationContext());
            String password = database.getAppInfo("password");
            database.close();

            // Test if this password is correct
            if (Utils.md5(entered).equals(password)) {
                // Password was correct, go forward
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (entered.equals(activity.resetAnswer)) {
                // Remove the password entirely
                database = new CalendarDatabase(activity.getApplicationContext());
                database.setAppInfo("password", Utils.md5(""));
                database.close();

                // Set password to be off
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor  = prefs.edit();
                editor.putBoolean("password", false);
                editor.commit();

                Global.generateResetCode();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // Password/reset code was not correct, message the user
                activity.showDialog(1);
            }

        } else {
            // Password/reset code was not entered, message the user
            activity.showDialog(2);
        }
    }
}
