/*
 * Checks that the help button on the home and calendar screens opens HelpActivity with that
 * screen's own guide, that its close icon finishes it, and that the settings screen hides the
 * button. Each intent comes from a real click, so whatever the click puts in the intent is what
 * the help screen receives.
 */
package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private static HelpActivity help(Intent intent) {
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    @Test
    public void helpButtonsOpenTheirScreensGuide() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HelpActivity homeHelp = help(HomeActivityTest.clickAndGetIntent(home, R.id.menu_help_button));
        ListView list = (ListView) homeHelp.findViewById(R.id.help_list);
        // Eight entries for home and six for the calendar, so the two guides differ.
        assertEquals(8, list.getAdapter().getCount());
        // getView with no recycled row inflates row 0 so its title can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(homeHelp.getString(R.string.guide_home_title), ((TextView) row.findViewById(R.id.title)).getText().toString());

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        HelpActivity calendarHelp = help(HomeActivityTest.clickAndGetIntent(calendar, R.id.menu_help_button));
        assertEquals(6, ((ListView) calendarHelp.findViewById(R.id.help_list)).getAdapter().getCount());
        calendarHelp.findViewById(R.id.close_icon).performClick();
        assertTrue(calendarHelp.isFinishing());

        // The settings screen hides its help button outright.
        assertEquals(View.GONE, Robolectric.buildActivity(PreferencesActivity.class).setup().get()
                .findViewById(R.id.menu_help_button).getVisibility());
    }
}
