/*
 * Settings screen built from the preferences XML. onCreate looks up the preferences, attaches
 * click listeners for backup, restore, backup directory and the password toggle, and fills the
 * backup location list from the external mounts. onResume writes each chosen entry into its
 * summary and registers for shared-preference changes, and onPause undoes the registration.
 * onSharedPreferenceChanged refreshes the matching summary and has Global reload that setting. A
 * password toggle started here comes back through onActivityResult, which sets the checkbox.
 */
package com.belnevo.mc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;

import com.belnevo.mc.database.CalendarDatabase;
import com.google.firebase.a.a;

import java.util.Locale;

/** 
 * This class implements the preferences activity and displays the settings screen to the user.
 */
public class PreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private com.google.android.gms.ads.h adView;

    private a analytics;

    /** Provides database services */
    CalendarDatabase database;

    /** References to required preferences */
    private ListPreference languagePref, weekStartPref, cyclePref, periodPref, ovulationTypePref, ovulationPref, backupLocationPref;

    /** Toggle for password use */
    CheckBoxPreference passwordPref;

    /** Handler to backup preference */
    private Preference backupPref;

    /** Handler to restore preference */
    private Preference restorePref;

    /** Handler to backup directory preference */
    Preference backupDirectoryPref;

    /** Default request code for startActivityForResult response */
    private final int defaultRequestCode = 0;

    /**@see android.preference.PreferenceActivity#onActivityResult(int, int, Intent) */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one PasswordToggleListener uses. RESULT_OK means a password was
        // saved and the box stays checked. Any other result, such as the keypad's cancel or the
        // back key, unchecks it so the box never shows a password that was not set.
        if (requestCode == defaultRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                passwordPref.setChecked(true);
            } else {
                passwordPref.setChecked(false);
            }
        }
    }

    /**@see android.app.Activity#onConfigurationChanged(Configuration) */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rather than adapting in place, the screen relaunches itself with the same intent so
        // everything is rebuilt for the new configuration.
        Intent intent = getIntent();
        finish();
        startActivity(intent);

        super.onConfigurationChanged(newConfig);
    }

    /**@see android.app.Activity#onCreate(Bundle) */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.preferences);

        analytics = a.a(this);

        // The XML must be inflated before the findPreference lookups below, or they find nothing.
        addPreferencesFromResource(R.xml.preferences);
        Utils.setupMenuBar(this, getString(R.string.preferences_title), false, null);

        // Each key must match the XML, and each cast assumes a list preference under that key.
        languagePref = (ListPreference)getPreferenceScreen().findPreference("language");
        weekStartPref = (ListPreference)getPreferenceScreen().findPreference("start_date");
        cyclePref = (ListPreference)getPreferenceScreen().findPreference("cycle_length");
        periodPref = (ListPreference)getPreferenceScreen().findPreference("period_length");
        ovulationTypePref = (ListPreference)getPreferenceScreen().findPreference("ovulation_type");
        ovulationPref = (ListPreference)getPreferenceScreen().findPreference("ovulation");

        backupPref = getPreferenceScreen().findPreference("backup");
        backupPref.setOnPreferenceClickListener(new BackupClickListener(this));
        restorePref = getPreferenceScreen().findPreference("restore");
        restorePref.setOnPreferenceClickListener(new RestoreClickListener(this));

        backupLocationPref = (ListPreference)getPreferenceScreen().findPreference("backup_location");
        String[] backupLocations = Utils.getExternalMounts();
        // Both arrays are one longer than the mount list, because index 0 holds the default "Auto"
        // choice. Two mounts give three entries, with indices 1 and 2 holding mounts 0 and 1, and
        // each mount's label and stored value are the same path.
        CharSequence[] entries = new CharSequence[backupLocations.length + 1];
        CharSequence[] entryValues = new CharSequence[backupLocations.length + 1];
        entries[0] = getString(R.string.preference_backup_location_default_title);
        entryValues[0] = "Auto";

        for (int i = 1; i <= backupLocations.length; ++i) {
            entries[i] = backupLocations[i - 1];
            entryValues[i] = backupLocations[i - 1];
        }
        backupLocationPref.setEntries(entries);
        backupLocationPref.setEntryValues(entryValues);

        // Package-visible so SaveDirectoryListener can rewrite its summary after a directory is
        // saved.
        backupDirectoryPref = getPreferenceScreen().findPreference("backup_directory");
        backupDirectoryPref.setOnPreferenceClickListener(new BackupDirectoryListener(this));

        passwordPref = (CheckBoxPreference)getPreferenceScreen().findPreference("password");
        passwordPref.setOnPreferenceClickListener(new PasswordToggleListener(this));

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

    /**@see android.preference.PreferenceActivity#onPause() */
    @Override
    protected void onPause() {
        // Paired with the registration at the end of onResume, so changes are only heard while the
        // screen is in front; onResume rebuilds every summary for anything changed meanwhile.
        super.onPause();
        // Unregister the listener whenever a key changes
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**@see android.preference.PreferenceActivity#onResume() */
    @Override
    protected void onResume() {
        super.onResume();

        // getEntry gives the label for the stored value. These six lists call toString on it
        // directly, so each needs a stored value that matches one of its entries.
        languagePref.setSummary(getString(R.string.preference_language_summary) + " " + languagePref.getEntry().toString());

        weekStartPref.setSummary(getString(R.string.preference_week_start_summary) + " " + weekStartPref.getEntry().toString());

        cyclePref.setSummary(getString(R.string.preference_cycle_length_summary) + " " + cyclePref.getEntry().toString());

        periodPref.setSummary(getString(R.string.preference_period_length_summary) + " " + periodPref.getEntry().toString());

        ovulationTypePref.setSummary(getString(R.string.preference_ovulation_type_summary) + " " + ovulationTypePref.getEntry().toString());

        ovulationPref.setSummary(getString(R.string.preference_ovulation_summary) + " " + ovulationPref.getEntry().toString());

        // Only the backup location falls back to the "Auto" label when no entry matches, for
        // example before any location is chosen.
        String location = "Auto";
        if (backupLocationPref.getEntry() != null) {
            location = backupLocationPref.getEntry().toString();
        }
        backupLocationPref.setSummary(getString(R.string.preference_backup_location_summary) + " " + location);

        // The directory summary is read from Global instead of from a list entry, matching what
        // SaveDirectoryListener writes after a save.
        backupDirectoryPref.setSummary(getString(R.string.preference_backup_directory_summary) + " " + Global.getBackupDirectory());

        // Set up the OnPreferenceChangeListener so that when the user clicks and actually changes a preference,
        // the application can do something about it.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

    }

    /**@see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(SharedPreferences, String) */
    @Override
    @SuppressLint({ "InlinedApi", "DefaultLocale" })
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Each branch handles one key, and keys without a branch, such as the password checkbox,
        // pass through untouched.
        if (key.equals("language")) {
            languagePref.setSummary(getString(R.string.preference_language_summary) + " " + languagePref.getEntry().toString());

            // Set locale based on new saved setting
            Resources res = this.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();

            // The stored language value is lowercased into a Locale, so "DE" becomes locale "de".
            // updateConfiguration applies it to this app's resources before the month names are
            // reloaded.
            conf.locale = new Locale(languagePref.getValue().toLowerCase());
            res.updateConfiguration(conf, dm);

            // Reload month names
            Global.loadMonthNames();

            // Restart this activity to enable the language change
            Intent refresh = getIntent();
            // The activity restarts without an animation so its strings are loaded again in the
            // new language. The method still runs on after finish, but no other branch matches the
            // "language" key.
            refresh.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(refresh);
        }

        // Each branch below updates its summary, then asks Global to reread the changed setting so
        // later screens use the new value.
        if (key.equals("start_date")) {
            weekStartPref.setSummary(getString(R.string.preference_week_start_summary) + " " + weekStartPref.getEntry().toString());

            // Ensure the date is correctly reloaded
            Global.loadWeekStart();
        }

        // Cycle length.
        if (key.equals("cycle_length")) {
            cyclePref.setSummary(getString(R.string.preference_cycle_length_summary) + " " + cyclePref.getEntry().toString());

            // Reload the cycle length
            Global.loadCycleLength();
        }

        // Period length.
        if (key.equals("period_length")) {
            periodPref.setSummary(getString(R.string.preference_period_length_summary) + " " + periodPref.getEntry().toString());

            // Reload the period length
            Global.loadPeriodLength();
        }

        // Ovulation type.
        if (key.equals("ovulation_type")) {
            ovulationTypePref.setSummary(getString(R.string.preference_ovulation_type_summary) + " " + ovulationTypePref.getEntry().toString());

            // Reload the selected ovulation type
            Global.loadOvulationType();
        }

        // Ovulation day.
        if (key.equals("ovulation")) {
            ovulationPref.setSummary(getString(R.string.preference_ovulation_summary) + " " + ovulationPref.getEntry().toString());

            // Reload the selected ovulation day
            Global.loadOvulationDay();
        }

        // Here the summary uses the entry with no "Auto" fallback, unlike onResume.
        if (key.equals("backup_location")) {
            backupLocationPref.setSummary(getString(R.string.preference_backup_location_summary) + " " + backupLocationPref.getEntry().toString());

            // Reload the backup location
            Global.loadBackupLocation();
        }
    }

}
