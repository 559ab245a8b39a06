/*
 * Drives PasswordActivity's keypad by clicking its digit, delete, clear and save buttons, in the
 * two modes its type extra selects: active_password for setting a code, entered twice, and login
 * for checking one. Passwords are kept in CalendarDatabase under password as Utils.md5 of the
 * digits, so storePassword can set one up, and a turned-off password reads back as md5 of the
 * empty string. The tests also follow the results back into PreferencesActivity and HomeActivity,
 * and through the forgotten-password path with Global's reset code.
 */
package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.TextView;

import com.belnevo.mc.database.CalendarDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final int[] DIGITS = {R.id.btn_number_0, R.id.btn_number_1, R.id.btn_number_2,
            R.id.btn_number_3, R.id.btn_number_4, R.id.btn_number_5, R.id.btn_number_6,
            R.id.btn_number_7, R.id.btn_number_8, R.id.btn_number_9};

    private static void type(PasswordActivity keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its button index, so only the characters 0 to 9
            // may be passed.
            keypad.findViewById(DIGITS[digit - '0']).performClick();
        }
    }

    private static void enter(PasswordActivity keypad, String digits) {
        type(keypad, digits);
        // Save is pressed once, after all the digits.
        keypad.findViewById(R.id.btn_save).performClick();
    }

    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static PasswordActivity keypad(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    private static void storePassword(String digits) {
        CalendarDatabase db = new CalendarDatabase(RuntimeEnvironment.getApplication());
        // The digits go in as Utils.md5, the same form in which the tests read password back.
        db.setAppInfo("password", Utils.md5(digits));
        db.close();
    }

    @Test
    public void passwordSetInSettingsLocksTheNextStart() {
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("password");
        box.setChecked(true);
        // setChecked does not fire the click listener, so the listener is called by hand, which
        // starts the keypad for a result.
        box.getOnPreferenceClickListener().onPreferenceClick(box);
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("active_password", started.getStringExtra("type"));

        PasswordActivity keypad = Robolectric.buildActivity(PasswordActivity.class, started).setup().get();
        type(keypad, "1299");
        // Delete drops the last 9, leaving 129; the 3 entered next makes 1293, which is saved as
        // the first entry.
        keypad.findViewById(R.id.btn_delete).performClick();
        enter(keypad, "3");
        // The first save asks for the digits again under the retype title.
        assertEquals(keypad.getString(R.string.password_retype_title), ((TextView) keypad.findViewById(R.id.lblPassword)).getText().toString());
        enter(keypad, "1293");
        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        // The result is handed back by hand, and with RESULT_OK the box stays checked.
        shadowOf(settings).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(box.isChecked());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With a password stored, home starts the login keypad for a result as soon as it opens.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("login", login.getStringExtra("type"));
        PasswordActivity loginPad = Robolectric.buildActivity(PasswordActivity.class, login).setup().get();
        enter(loginPad, "1293");
        assertEquals(Activity.RESULT_OK, shadowOf(loginPad).getResultCode());
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        // A correct login returned as RESULT_OK leaves home running.
        assertFalse(home.isFinishing());

        box.setChecked(false);
        // Unchecking runs the same listener, which resets password to md5 of the empty string.
        box.getOnPreferenceClickListener().onPreferenceClick(box);
        CalendarDatabase db = new CalendarDatabase(settings);
        assertEquals(Utils.md5(""), db.getAppInfo("password"));
        db.close();
    }

    @Test
    public void settingRefusesMismatchAndEmpty() {
        PasswordActivity keypad = keypad("active_password");
        // Save with nothing typed shows the required message.
        keypad.findViewById(R.id.btn_save).performClick();
        assertEquals(keypad.getString(R.string.password_required), dialogMessage());
        enter(keypad, "12");
        // 12 was saved as the first entry; clear all empties the field before 21 goes in as the
        // retype.
        keypad.findViewById(R.id.btn_clearAll).performClick();
        enter(keypad, "21");
        assertEquals(keypad.getString(R.string.password_not_match), dialogMessage());
        // A mismatch keeps the keypad open.
        assertFalse(keypad.isFinishing());
    }

    @Test
    public void loginRefusesWrongAndEmptyAndCancelClosesTheApp() {
        storePassword("77");
        PasswordActivity keypad = keypad("login");
        keypad.findViewById(R.id.btn_save).performClick();
        assertEquals(keypad.getString(R.string.password_required), dialogMessage());
        enter(keypad, "78");
        assertEquals(keypad.getString(R.string.password_not_correct), dialogMessage());
        assertFalse(keypad.isFinishing());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent login = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        // Cancelling the login finishes home as well.
        shadowOf(home.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void forgotPasswordShowsTheCodeAndItsAnswerTurnsThePasswordOff() {
        storePassword("77");
        PasswordActivity keypad = keypad("login");
        // The code is read before the dialog opens, so the test can check that it is shown and
        // later replaced.
        String code = Global.getResetCode();
        keypad.findViewById(R.id.forgot_password).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(code));

        // Whatever Utils.formatValue returns is typed digit by digit, so it must hold only 0 to 9.
        enter(keypad, Utils.formatValue(code));
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        CalendarDatabase db = new CalendarDatabase(keypad);
        assertEquals(Utils.md5(""), db.getAppInfo("password"));
        db.close();
        // Using the code turns the password off and draws a new code.
        assertNotEquals(code, Global.getResetCode());
    }
}
