package com.belnevo.mc;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.belnevo.mc.database.CalendarDatabase;
import com.google.firebase.a.a;

/**
 * Shows the details of a profile<br/>
 * <br/>
 * Used both for editing an existing profile and for adding a new one.
 *
 */
public class ProfileDetailActivity extends Activity {

    private com.google.android.gms.ads.h adView;

    private a analytics;

    /** Controls handles */
    private Button okButton, cancelButton;

    /** Id of profile to show in full detail */
    int profileId;

    /** Handler to the database */
    CalendarDatabase database;

    /** Profile name input */
    EditText nameInput = null;

    /** Load in the desired profile information from the database and onto screen */
    private void loadProfile() {
        // No need to load if this is a new profile
        if (profileId <= 0) {
            return;
        }

        // Load profile information for editing
        database = new CalendarDatabase(this);
        Cursor cur = database.queryProfile(profileId);
        cur.moveToFirst();
        nameInput.setText(database.getProfileName(cur));
        cur.close();
        database.close();
    }

    /**@see android.app.Activity#onCreate(Bundle) */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_detail);

        analytics = a.a(this);

        // Determine which profile is desired to edit
        profileId = getIntent().getIntExtra("ID", 0);

        // Initialize menu bar
        Utils.setupMenuBar(this, (profileId > 0) ? getString(R.string.profile_title_edit) : getString(R.string.profile_title_new), false, null);

        // Save button handler
        okButton = findViewById(R.id.button_ok);
        okButton.setOnClickListener(new ProfileDetailSaveListener(this));

        // Cancel button handler
        cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new ProfileDetailCancelListener(this));

        // Profile name input
        nameInput = findViewById(R.id.profile_name);

        loadProfile();

        adView = Utils.addAdFooter(this, adView);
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
