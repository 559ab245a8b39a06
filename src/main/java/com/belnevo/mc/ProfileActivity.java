package com.belnevo.mc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belnevo.mc.database.CalendarDatabase;
import com.google.firebase.a.a;

/**
 * Displays the possible user profile selections
 */
public class ProfileActivity extends Activity {

    private com.google.android.gms.ads.h adView;

    private a analytics;

    /** Handler to the profile list */
    ListView profileList;

    /** Button handlers */
    private Button addButton, cancelButton;

    /** Profile list cursor */
    private Cursor cursor = null;

    /** Cursor list adapter */
    private ProfileCursorAdapter adapter = null;

    /** Database service */
    CalendarDatabase database = null;

    /** Currently selected profile */
    int selectedId = -1;

    /**
     * Create the cursor and list again.
     */
    private void refreshList() {
        // Clean up db resources
        if (this.cursor != null) {
            stopManagingCursor(this.cursor);
            this.cursor.close();
        }

        // Query and refresh adapter data
        this.cursor = database.queryAllProfiles();
        startManagingCursor(this.cursor);
        this.adapter = new ProfileCursorAdapter(this, this, this.cursor);
        profileList.setAdapter(this.adapter);
    }

    /**
     * Delete the currently selected profile
     * <br /><br />
     * This is a simple delete by selected item.
     * @param id - not used, the selected profile is deleted
     */
    final void deleteSelectedProfile(int id) {
        // Can't delete last profile
        if (database.isSingleProfile()) {
            Utils.showMessageDialog(this, getString(R.string.app_name), getString(R.string.profile_at_least_one));
        } else {
            // Delete current profile
            database.deleteProfile(selectedId);

            // Make sure the current application profile is still valid
            if (selectedId == Global.getCurrentProfileId()) {
                // The current profile was just removed, set the current profile again
                setCurrentProfile(Global.getCurrentProfileId());
            }

            // Refresh data, then show message
            refreshList();
            Toast.makeText(this, getString(R.string.profile_delete_successful), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set the current active profile
     * <br /><br />
     * Each profile is its own set of data and this saves that into the prefs for the program.
     * @param id - Selected profile item to become active
     */
    private void setCurrentProfile(int id) {
        // Set the current profile
        Global.setCurrentProfile(id);

        // Load the profile settings, set as current profile
        Global.loadPreferences();
        CalendarDatabase database = new CalendarDatabase(this);
        database.setAppInfo("current_profile_id", String.valueOf(Global.getCurrentProfileId()));
        database.close();
    }

    /**@see android.app.Activity#onActivityResult(int, int, Intent) */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1:
                // Detail dialog saved
                if (resultCode == Activity.RESULT_OK) {
                    // The saved profile may be the current one: read its name again
                    setCurrentProfile(Global.getCurrentProfileId());
                    refreshList();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**@see android.app.Activity#onContextItemSelected(MenuItem) */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ensure there is actually a profile selected
        if (selectedId <= 0) {
            // There is no profile selected
            return true;
        }

        switch (item.getItemId()) {
            case R.id.edit:
                // Edit the currently selected profile
                Intent intent = new Intent(this, ProfileDetailActivity.class);
                intent.putExtra("ID", selectedId);
                startActivityForResult(intent, 1);
                break;
            case R.id.delete:
                // Ask the user to confirm the deletion
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage(getString(R.string.profile_delete_warning));
                builder.setPositiveButton(getString(R.string.backup_delete), new ProfileDeleteDialogListener(this));
                builder.setNeutralButton(getString(R.string.delete), new ProfileRemoveDialogListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this));
                builder.show();
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**@see android.app.Activity#onCreate(Bundle) */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        analytics = a.a(this);

        // Initialize menu bar
        Utils.setupMenuBar(this, getString(R.string.profile_title), false, "profile");

        // Add profile button
        addButton = findViewById(R.id.add);
        addButton.setOnClickListener(new ProfileAddClickListener(this));

        // Cancel button
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ProfileCancelClickListener(this));

        // Profile list click listener
        profileList = findViewById(R.id.profile_list);
        profileList.setOnItemClickListener(new ProfileItemClickListener(this));

        // Enabled long click
        profileList.setOnItemLongClickListener(new ProfileItemLongClickListener(this));
        registerForContextMenu(profileList);

        // Start up database and refresh list
        database = new CalendarDatabase(this);
        refreshList();

        adView = Utils.addAdFooter(this, adView);
    }

    /**@see android.app.Activity#onCreateContextMenu(ContextMenu, View, ContextMenuInfo ) */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(getString(R.string.profile_list_menu));
        getMenuInflater().inflate(R.menu.profile_list, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**@see android.app.Activity#onDestroy() */
    @Override
    public void onDestroy() {
        // Release the ad banner
        if (adView != null) {
            adView.c();
        }

        // Clean up database resources
        database.close();

        super.onDestroy();
    }
}
