/*
 * Tests backup, restore and the backup directory setting by calling the settings screen's
 * preference click listeners directly. Days are written straight into CalendarDatabase, and Global
 * is reloaded so its period start date reflects them. A backup file is named by today's date plus
 * .mc.bk. Restore lists these files and needs external storage reported as mounted.
 */
package com.belnevo.mc.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.EditText;

import com.belnevo.mc.Global;
import com.belnevo.mc.PreferencesActivity;
import com.belnevo.mc.R;
import com.belnevo.mc.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {
    private PreferencesActivity settings;
    /**
     * The backup folder the tests expect by default, under external storage.
     */
    private final File backups = new File(Environment.getExternalStorageDirectory(), "MenstrualCycle");

    @Before
    public void open() {
        settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
    }

    /**
     * Calls the listener directly instead of clicking a view, so no preference row has to be laid
     * out.
     */
    private void click(String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * Today at the current time of day, moved back by the given number of days. For example,
     * daysAgo(40) is 40 calendar days back.
     */
    private static Date daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day.getTime();
    }

    /**
     * Writes the day, then reloads Global so getPeriodStartDate takes it into account.
     */
    private void markStart(int daysAgo) {
        CalendarDatabase db = new CalendarDatabase(settings);
        db.updateDay(daysAgo(daysAgo), 1, 1);
        db.close();
        Global.loadPreferences();
    }

    @Test
    public void backupThenRestoreBringsTheOldDataBack() throws Exception {
        markStart(40);
        click("backup");
        // Backups are named by today's date, for example 2024-05-01.mc.bk, and the toast gives the
        // file's full path.
        File backup = new File(backups, DateFormat.format("yyyy-MM-dd", new Date()) + ".mc.bk");
        assertEquals(settings.getString(R.string.backup_success) + " '" + backup.getAbsolutePath() + "'", ShadowToast.getTextOfLatestToast());
        assertTrue(backup.length() > 0);
        // An extra, empty file gives restore a second entry. The test expects today's backup to be
        // listed first.
        new File(backups, "2020-01-01.mc.bk").createNewFile();

        markStart(10);
        // After the new mark, the latest start is 10 days ago.
        assertEquals(0, Utils.daysBetween(daysAgo(10), Global.getPeriodStartDate()));
        // Storage must be reported as mounted for restore to list files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click("restore");
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(backup.getName(), list.getItems()[0].toString());
        list.clickOnItem(0);
        // The restored data predates the 10-day mark, so the start date is 40 days ago again.
        assertEquals(0, Utils.daysBetween(daysAgo(40), Global.getPeriodStartDate()));
    }

    @Test
    public void restoreNeedsMountedStorageAndABackup() {
        // Storage is not yet reported as mounted here, so restore stops with the SD card message.
        click("restore");
        assertEquals(settings.getString(R.string.error_cannot_access_sd_card), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder now exists but holds no backup, so restore reports that no file was found.
        backups.mkdirs();
        click("restore");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(settings.getString(R.string.restore_error_no_file)));
    }

    @Test
    public void backupDirectoryDialogKeepsTheOldNameForAnEmptyOne() {
        click("backup_directory");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's only view is the EditText for the folder name.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("Mine");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click is handled through the main looper, so it is idled before Global is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mine", Global.getBackupDirectory());
        assertTrue(settings.findPreference("backup_directory").getSummary().toString().endsWith(" Mine"));
        File location = Environment.getExternalStorageDirectory();
        // Points backup_location at the storage root and reloads it, so the backup lands in that
        // root's Mine folder.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("backup_location", location.getPath()).commit();
        Global.loadBackupLocation();
        click("backup");
        assertTrue(new File(location, "Mine/" + DateFormat.format("yyyy-MM-dd", new Date()) + ".mc.bk").exists());

        click("backup_directory");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" ");
        // A name of only spaces is not saved, and the folder stays Mine.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mine", Global.getBackupDirectory());
    }
}
