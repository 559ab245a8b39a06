/*
 * Drives the profile screens the way a user would: adding a profile in the detail screen, picking
 * one from home's profile button, and renaming or deleting through the list's context menu. Each
 * activity is built on its own, so results are handed back by hand with receiveResult. Profiles
 * are found in the list by name, read from each adapter row's cursor through CalendarDatabase. The
 * tests then read stored values such as current_profile_id and Calendar rows to check that a
 * profile's days and settings stay with it.
 */
package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.belnevo.mc.database.CalendarDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Builds a detail screen from the given intent, types the name and presses OK. Callers use
     * isFinishing to tell an accepted save from a refused one, which leaves the screen open with a
     * dialog.
     */
    static ProfileDetailActivity save(Intent intent, String name) {
        ProfileDetailActivity detail = Robolectric.buildActivity(ProfileDetailActivity.class, intent).setup().get();
        ((EditText) detail.findViewById(R.id.profile_name)).setText(name);
        detail.findViewById(R.id.button_ok).performClick();
        return detail;
    }

    private static ProfileActivity profiles() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /**
     * Returns the index of the first adapter row whose profile name equals name exactly, or -1
     * when no row matches. A CalendarDatabase is opened and closed for each row tried, including
     * the matching one.
     */
    private static int position(ProfileActivity profiles, String name) {
        ListAdapter adapter = profiles.profileList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CalendarDatabase db = new CalendarDatabase(profiles);
            if (db.getProfileName((android.database.Cursor) adapter.getItem(i)).equals(name)) {
                db.close();
                return i;
            }
            db.close();
        }
        return -1;
    }

    /** Picks a profile from home's profile button as the user does, and hands the result back. */
    private static void pick(ActivityController<HomeActivity> home, String name) {
        home.get().findViewById(R.id.menu_profile_button).performClick();
        // The profile button starts the list for a result. Its intent both builds the list as home
        // launched it and later matches the request in receiveResult.
        Intent request = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class, request).setup().get();
        int i = position(profiles, name);
        // The item id passed with the click is the adapter's id for that same row.
        profiles.profileList.performItemClick(null, i, profiles.profileList.getAdapter().getItemId(i));
        // Home sees the choice only once the list's result code and intent are delivered to it, as
        // the system would do when the list finishes.
        shadowOf(home.get()).receiveResult(request, shadowOf(profiles).getResultCode(), shadowOf(profiles).getResultIntent());
    }

    private static String title(ActivityController<HomeActivity> home) {
        return HomeActivityTest.text(home.get(), R.id.menu_title);
    }

    @Test
    public void addedProfileKeepsItsOwnDaysWhenSwitching() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ProfileActivity profiles = profiles();
        profiles.findViewById(R.id.add).performClick();
        Intent add = shadowOf(profiles).getNextStartedActivityForResult().intent;
        // A fresh list has one row, Default. Saving Anna finishes the detail screen, and the
        // result sent to the list below makes it count two rows.
        assertTrue(save(add, "Anna").isFinishing());
        shadowOf(profiles).receiveResult(add, Activity.RESULT_OK, null);
        assertEquals(2, profiles.profileList.getAdapter().getCount());

        pick(home, "Anna");
        // Home shows the current profile's name in upper case, so "Anna" reads "ANNA".
        assertEquals("ANNA", title(home));
        // The day is marked while Anna is current. loadPreferences and a pause and resume make
        // home recount, so it shows day 23.
        HomeActivityTest.markDay(5, 1);
        Global.loadPreferences();
        home.pause().resume();
        assertEquals("23", HomeActivityTest.text(home.get(), R.id.text_menstrual_day));

        pick(home, "Default");
        assertEquals("DEFAULT", title(home));
        // Default has no marked days, so home shows "?" in place of a day count.
        assertEquals("?", HomeActivityTest.text(home.get(), R.id.text_menstrual_day));
        CalendarDatabase db = new CalendarDatabase(home.get());
        // Picking Default stores its id, 1, as the current profile.
        assertEquals("1", db.getAppInfo("current_profile_id"));
        db.close();
    }

    @Test
    public void emptyAndDuplicateNamesAreRefusedAndRenameWorks() {
        // An intent with no extras opens the screen for a new profile. The same intent is used for
        // both refused tries.
        Intent add = new Intent();
        // A name of only spaces is refused with the same message as an empty one.
        ProfileDetailActivity detail = save(add, "  ");
        assertEquals(detail.getString(R.string.profile_name_not_empty),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Default already exists, so this name is refused and the screen stays open.
        detail = save(add, "Default");
        assertEquals(detail.getString(R.string.profile_name_exists),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(detail.isFinishing());

        ProfileActivity profiles = profiles();
        // selectedId stands for the row the context menu was opened on. Id 1 is Default.
        profiles.selectedId = 1;
        profiles.onContextItemSelected(new RoboMenuItem(R.id.edit));
        Intent edit = shadowOf(profiles).getNextStartedActivityForResult().intent;
        ProfileDetailActivity editor = Robolectric.buildActivity(ProfileDetailActivity.class, edit).setup().get();
        // The editor opened for id 1 starts filled with the stored name.
        assertEquals("Default", ((EditText) editor.findViewById(R.id.profile_name)).getText().toString());
        assertTrue(save(edit, "Mine").isFinishing());
        shadowOf(profiles).receiveResult(edit, Activity.RESULT_OK, null);
        // The renamed profile is still the only row, now under its new name.
        assertEquals(0, position(profiles, "Mine"));
    }

    @Test
    public void lastProfileIsKeptAndDeletingTheCurrentOneSwitches() {
        ProfileActivity profiles = profiles();
        // Id 1 is the only profile here. Once the neutral button's click is handled on the idled
        // main looper, the delete is refused with a dialog instead.
        profiles.selectedId = 1;
        profiles.onContextItemSelected(new RoboMenuItem(R.id.delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(profiles.getString(R.string.profile_at_least_one),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        save(new Intent(), "Anna");
        // Anna becomes profile 2. Making it current means the later delete must also switch back
        // to profile 1.
        Global.setCurrentProfile(2);
        // Gives profile 2 a Calendar row, which the final query checks is removed with it.
        HomeActivityTest.markDay(3, 1);
        profiles = profiles();
        // A setting keyed with the profile id as suffix, checked below to be removed with the
        // profile.
        profiles.database.setAppInfo("cycle_length_2", "30");
        profiles.selectedId = 2;
        // A backup that cannot be written keeps the profile.
        PreferenceManager.getDefaultSharedPreferences(profiles).edit().putString("backup_location", "/proc/none").commit();
        Global.loadBackupLocation();
        profiles.onContextItemSelected(new RoboMenuItem(R.id.delete));
        // The positive button goes through a backup first. The unwritable backup_location makes it
        // fail, and the toast and the unchanged row count show the profile was kept.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(profiles.getString(R.string.profile_delete_not_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(2, profiles.profileList.getAdapter().getCount());

        profiles.onContextItemSelected(new RoboMenuItem(R.id.delete));
        // The neutral button deletes without that backup. Because 2 was current, the current
        // profile falls back to 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Global.getCurrentProfileId());
        assertEquals(1, profiles.profileList.getAdapter().getCount());
        CalendarDatabase db = new CalendarDatabase(profiles);
        // No Calendar rows are left for profile 2, and its suffixed setting is gone as well.
        assertEquals(0, db.getReadableDatabase().rawQuery("SELECT 1 FROM Calendar WHERE ProfileId=?", new String[] {"2"}).getCount());
        assertEquals(null, db.getAppInfo("cycle_length_2"));
        assertEquals("1", db.getAppInfo("current_profile_id"));
        db.close();
    }
}
