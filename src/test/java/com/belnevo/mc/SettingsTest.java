/*
 * Checks the preference screen. Each list preference ends its summary with a space and its chosen
 * entry, and setting a value updates Global at once. Week start is read back through a newly built
 * CalendarActivity, whose weekday names begin on the chosen day. Language is checked both at
 * application start and when switched in settings, which restarts the screen.
 */
package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static PreferencesActivity settings() {
        return Robolectric.buildActivity(PreferencesActivity.class).setup().get();
    }

    @Test
    public void listPreferencesShowSummariesAndReloadTheAppsValues() {
        PreferencesActivity settings = settings();
        for (String key : new String[] {"language", "start_date", "cycle_length", "period_length", "ovulation_type", "ovulation", "backup_location"}) {
            ListPreference preference = (ListPreference) settings.findPreference(key);
            // When no entry is chosen, which the test expects only of language, the summary ends
            // in "Auto".
            String entry = preference.getEntry() == null ? "Auto" : preference.getEntry().toString();
            assertTrue(key, preference.getSummary().toString().endsWith(" " + entry));
        }

        ListPreference cycle = (ListPreference) settings.findPreference("cycle_length");
        // setValue goes through the preference's change handling, so Global reports 30 right away
        // and the summary follows the new entry.
        cycle.setValue("30");
        assertEquals(30, Global.getCycleLength());
        assertTrue(cycle.getSummary().toString().endsWith(" " + cycle.getEntry()));
        ((ListPreference) settings.findPreference("period_length")).setValue("6");
        assertEquals(6, Global.getPeriodLength());

        ((ListPreference) settings.findPreference("start_date")).setValue(String.valueOf(Calendar.SUNDAY));
        assertEquals(Calendar.SUNDAY, Global.getWeekStart());
        // weekdayNames is static and filled when the activity is set up, so a new activity is
        // built after each change to read the new order.
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertEquals(calendar.getString(R.string.sunday_short), CalendarActivity.weekdayNames[0]);
        ((ListPreference) settings.findPreference("start_date")).setValue(String.valueOf(Calendar.MONDAY));
        calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertEquals(calendar.getString(R.string.monday_short), CalendarActivity.weekdayNames[0]);
    }

    @Test
    public void languageAppliesAtStartAndSwitchesInSettings() {
        Global app = (Global) RuntimeEnvironment.getApplication();
        // January's short name is taken before the language changes, to compare against
        // afterwards.
        String january = Global.getMonthShortName(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "es").commit();
        // onCreate is called again by hand so the stored "es" is applied as it would be at start.
        app.onCreate();
        assertNotEquals(january, Global.getMonthShortName(0));

        PreferencesActivity settings = settings();
        ((ListPreference) settings.findPreference("language")).setValue("en");
        assertEquals(january, Global.getMonthShortName(0));
        // Switching the language finishes the settings screen and starts it again, so the screen
        // reappears in the new language.
        assertTrue(settings.isFinishing());
        assertEquals(PreferencesActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
