/*
 * Numeric keypad screen whose mode is chosen by the "type" intent extra. In "login" mode
 * PasswordCheckListener checks the entry, and in "active_password" mode PasswordSetListener sets a
 * new password. The listener classes share state through the package-visible fields here: the
 * password field, title label, save button, retyping flag and entered passwords. Errors are shown
 * through showDialog with ids 1 to 3, which onCreateDialog builds. The screen ends by setting a
 * result code for its caller.
 */
package com.belnevo.mc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.a.a;

public class PasswordActivity extends Activity {

    /**
     * Shared with every keypad listener; each key press reads and rewrites the whole text.
     */
    EditText passwordInput;
    TextView titleLabel;
    Button saveButton;
    /**
     * Stays false while the first entry is typed. PasswordSetListener sets it true after accepting
     * that entry, so the next save click is treated as the confirmation.
     */
    boolean retyping = false;
    /**
     * firstPassword and confirmPassword are filled only by PasswordSetListener during the set
     * flow.
     */
    String firstPassword;
    String confirmPassword;
    /**
     * ForgotPasswordListener displays resetCode. PasswordCheckListener accepts resetAnswer,
     * derived from it by Utils.formatValue, in place of the password.
     */
    String resetCode;
    String resetAnswer;
    TextView forgotLink;
    private com.google.android.gms.ads.h adView;
    private a analytics;

    /**@see android.app.Activity#onCreate(Bundle) */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password);

        analytics = a.a(this);

        // Both reset values are read before any listener is attached, because
        // ForgotPasswordListener and PasswordCheckListener read them on click.
        resetCode = Global.getResetCode();
        resetAnswer = Utils.formatValue(resetCode);

        // Get the view elements
        passwordInput = findViewById(R.id.txtPassword);
        titleLabel = findViewById(R.id.lblPassword);
        forgotLink = findViewById(R.id.forgot_password);
        forgotLink.setOnClickListener(new ForgotPasswordListener(this));

        // The buttons to press
        Button button1 = findViewById(R.id.btn_number_1);
        Button button2 = findViewById(R.id.btn_number_2);
        Button button3 = findViewById(R.id.btn_number_3);
        Button button4 = findViewById(R.id.btn_number_4);
        Button button5 = findViewById(R.id.btn_number_5);
        Button button6 = findViewById(R.id.btn_number_6);
        Button button7 = findViewById(R.id.btn_number_7);
        Button button8 = findViewById(R.id.btn_number_8);
        Button button9 = findViewById(R.id.btn_number_9);
        Button button0 = findViewById(R.id.btn_number_0);
        Button btnClearAll = findViewById(R.id.btn_clearAll);
        Button btnDelete = findViewById(R.id.btn_delete);
        Button btnCancel = findViewById(R.id.btn_cancel);
        saveButton = findViewById(R.id.btn_save);

        // Each digit button appends its tag to the password
        button1.setOnClickListener(new KeypadListener(this));
        button2.setOnClickListener(new KeypadListener(this));
        button3.setOnClickListener(new KeypadListener(this));
        button4.setOnClickListener(new KeypadListener(this));
        button5.setOnClickListener(new KeypadListener(this));
        button6.setOnClickListener(new KeypadListener(this));
        button7.setOnClickListener(new KeypadListener(this));
        button8.setOnClickListener(new KeypadListener(this));
        button9.setOnClickListener(new KeypadListener(this));
        button0.setOnClickListener(new KeypadListener(this));
        btnDelete.setOnClickListener(new DeleteDigitListener(this));
        btnClearAll.setOnClickListener(new ClearPasswordListener(this));
        btnCancel.setOnClickListener(new CancelPasswordListener(this));
        // The cursor is hidden; the keypad listeners above are what change the text.
        passwordInput.setCursorVisible(false);

        // Determine type info
        String type = getIntent().getStringExtra("type");
        // Callers must pass a "type" extra. For any value other than the two handled here, the
        // save button gets no listener.
        if (type.contentEquals("login")) {
            // Attach a save button listener
            saveButton.setText(R.string.login);
            // Only login mode shows the forgot-password link, since the reset answer only matters
            // when checking an existing password.
            saveButton.setOnClickListener(new PasswordCheckListener(this));
            forgotLink.setVisibility(View.VISIBLE);
        } else if (type.contentEquals("active_password")) {
            // Attach a save button listener
            saveButton.setOnClickListener(new PasswordSetListener(this));
        }

        // The banner returned by Utils.addAdFooter is kept so onDestroy can release it.
        adView = Utils.addAdFooter(this, adView);
    }

    /**@see android.app.Activity#onCreateDialog(int) */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog ids used by the listeners: 1 for a wrong password or reset answer, 2 for an empty
        // entry, 3 for a confirmation that does not match. Any other id falls to the default of
        // the second switch and returns null, so no dialog is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch(id) {
            case 3:
                builder.setMessage(R.string.password_not_match);
                break;
            case 2:
                builder.setMessage(R.string.password_required);
                break;
            case 1:
                builder.setMessage(R.string.password_not_correct);
                break;
        }

        switch(id) {
            case 3:
            case 2:
            case 1:
                // Not cancelable, so only the OK button closes these dialogs.
                builder.setCancelable(false).setPositiveButton("OK", new DialogOkListener(this));
                return builder.create();
            default:
                return null;
        }
    }

    /**@see android.app.Activity#onDestroy() */
    @Override
    protected void onDestroy() {
        // Release the ad banner
        if (adView != null) {
            adView.c();
        }

        super.onDestroy();
    }
}
