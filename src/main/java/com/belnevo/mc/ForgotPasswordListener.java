/*
 * Shows the forgot-password message dialog. String.format puts the activity's reset code into the
 * placeholder of the localized message.
 */
package com.belnevo.mc;

import android.view.View;

class ForgotPasswordListener implements android.view.View.OnClickListener {

final PasswordActivity activity;
ForgotPasswordListener(PasswordActivity context) {activity = context; }

@Override
public void onClick(View v) {
    String msg = String.format(activity.getString(R.string.forgot_password_message), activity.resetCode);
    Utils.showMessageDialog(activity, activity.getString(R.string.forgot_password), msg);
} }
