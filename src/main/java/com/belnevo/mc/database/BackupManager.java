/*
 * Copies the app's database file to a dated backup and restores it from a backup the user picks in
 * a dialog. Global.getBackupLocation picks the folder: "Auto" means a fixed folder on external
 * storage, anything else a custom folder under that location. backup and showRestoreDialog both
 * store the context and resolve dbFile first. The dialog's listeners then set selectedIndex and
 * call restoreSelected, which relies on the fileNames and context that showRestoreDialog set. Each
 * outcome is reported with a toast.
 */
package com.belnevo.mc.database;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.belnevo.mc.Global;
import com.belnevo.mc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Calendar;

public class BackupManager {

    private Context context;
    private String dbFileName = "calendar.db";
    /**
     * Where the app's database file lives, taken from the context that backup and restore are
     * given, since a restore overwrites this file directly.
     */
    private File dbFile;

    /**
     * The folder used when the location setting is "Auto"; customBackupDir is used for any other
     * setting.
     */
    private File autoBackupDir = new File(Environment.getExternalStorageDirectory(), "MenstrualCycle");
    private File customBackupDir = new File(Global.getBackupLocation(), Global.getBackupDirectory());

    /**
     * These are the roots whose write access backup checks before it creates the backup folder
     * beneath them.
     */
    private File sdCardRoot = Environment.getExternalStorageDirectory();
    private File customRoot = new File(Global.getBackupLocation());

    /**
     * Backup file names shown in the restore dialog, newest first, filled by showRestoreDialog.
     */
    String[] fileNames;

    /**
     * The position in fileNames the user picked, set by the dialog listeners before they call
     * restoreSelected.
     */
    int selectedIndex;

    /**
     * Copies all of src over dst with a single transferTo call; both channels are closed even if
     * the copy throws, and the IOException is passed to the caller.
     */
    private void copyFile(final File src, final File dst) throws IOException {
        final FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Overwrites the database file with the chosen backup from the folder the current setting
     * picks, then reloads the preferences so the app sees the restored values.
     */
    final void restoreSelected() {
        final File dest = dbFile;
        final File src = new File(Global.getBackupLocation().equals("Auto") ? autoBackupDir : customBackupDir, fileNames[selectedIndex]);
        if (src.exists()) {
            try {
                // createNewFile makes the file if it is missing, and copyFile then writes over it.
                dest.createNewFile();
                copyFile(src, dest);

                Toast.makeText(context, context.getString(R.string.restore_success) + " '" +
                        fileNames[selectedIndex] + "'", Toast.LENGTH_LONG).show();

                Global.loadPreferences();
            } catch (IOException e) {
                e.printStackTrace();

                Toast.makeText(context, R.string.restore_error, Toast.LENGTH_LONG).show();
            }
        } else {
            Log.d("Restore", "File does not exist");

            Toast.makeText(context, context.getString(R.string.restore_error_cannot_find_file) + " (" +
                    src.getAbsolutePath() + ")", Toast.LENGTH_LONG).show();
        }
    }

    public boolean backup(Context context) {
        this.context = context;
        dbFile = context.getDatabasePath(dbFileName);

        final File src = dbFile;
        final File dstdir = Global.getBackupLocation().equals("Auto") ? autoBackupDir : customBackupDir;
        final File dstroot = Global.getBackupLocation().equals("Auto") ? sdCardRoot : customRoot;
        // Only the root's write access is checked here; if the folder cannot be made, creating the
        // file below throws and the error toast is shown.
        if (dstroot.canWrite()) {
            if (!dstdir.exists())
                dstdir.mkdirs();

            // Files are named by date, so a second backup on the same day writes over that day's
            // .mc.bk file.
            final String currDate = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();
            final String fileName = currDate + ".mc.bk";
            final File dst = new File(dstdir, fileName);

            try {
                dst.createNewFile();
                copyFile(src, dst);

                Toast.makeText(this.context, this.context.getString(R.string.backup_success) + " '" +
                        dst.getAbsolutePath() + "'", Toast.LENGTH_LONG).show();

                return true;
            } catch (IOException e) {
                e.printStackTrace();

                Toast.makeText(this.context, R.string.backup_error, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.context, this.context.getString(R.string.error_cannot_access_sd_card) +
                    " (" + dstroot.getAbsolutePath() + ")", Toast.LENGTH_LONG).show();
        }

        return false;
    }

    public void showRestoreDialog(Context context) {
        this.context = context;
        dbFile = context.getDatabasePath(dbFileName);

        // Checks run in order: storage mounted, folder readable if present, folder present, folder
        // not empty.
        // Each failure shows a toast and returns.
        if (!isSdCardMounted()) {
            Toast.makeText(this.context, R.string.error_cannot_access_sd_card, Toast.LENGTH_LONG).show();

            return;
        }

        final File dir = Global.getBackupLocation().equals("Auto") ? autoBackupDir : customBackupDir;
        if (dir.exists() && !dir.canRead()) {
            Toast.makeText(this.context, this.context.getString(R.string.error_cannot_access_sd_card) +
                    " (" + dir.getAbsolutePath() + ")", Toast.LENGTH_LONG).show();

            return;
        }

        if (!dir.exists()) {
            Toast.makeText(this.context, this.context.getString(R.string.restore_error_no_file) +
                    " (" + dir.getAbsolutePath() + ")", Toast.LENGTH_LONG).show();

            return;
        }

        // Arrays.sort orders File objects by path name, which puts the date-named backups oldest
        // first.
        File[] files = dir.listFiles();
        Arrays.sort(files);
        fileNames = new String[files.length];
        if (files.length > 0) {
            // Lists the names sorted by name in reverse, so the dated backups come newest first:
            // a, b, c becomes c, b, a.
            for (int i = files.length - 1; i >= 0; --i) {
                fileNames[files.length - i - 1] = files[i].getName();
            }
        } else {
            Toast.makeText(this.context, this.context.getString(R.string.restore_error_no_file) +
                    " (" + dir.getAbsolutePath() + ")", Toast.LENGTH_LONG).show();

            return;
        }

        // Cleared until a list item is tapped.
        selectedIndex = -1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getString(R.string.restore_dialog_title));
        builder.setInverseBackgroundForced(true);
        // Both listeners store the tapped position and start the restore; the positive button only
        // dismisses the dialog.
        builder.setItems(fileNames, new RestoreItemListener(this));
        builder.setAdapter(null, new RestoreAdapterListener(this));
        builder.setPositiveButton(this.context.getString(R.string.button_title_cancel), new DismissClickListener(this));
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
