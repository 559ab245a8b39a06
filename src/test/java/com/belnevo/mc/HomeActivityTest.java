/*
 * Checks the home screen: its labels on a fresh install, the screens its buttons start, the day
 * counts worked out from a recorded period start, a renamed profile, and the banner every screen
 * carries. The static helpers text, markDay and clickAndGetIntent are also used by ChartTest and
 * HelpTest. Data goes in through CalendarDatabase or the default shared preferences. Global's
 * loaders are then called before the screen is built or resumed.
 */
package com.belnevo.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belnevo.mc.database.CalendarDatabase;
import com.belnevo.mc.database.CycleDayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Uses the application context, so it works before any activity exists.
     */
    static void markDay(int daysAgo, int type) {
        CalendarDatabase db = new CalendarDatabase(RuntimeEnvironment.getApplication());
        db.updateDay(CalendarActivityTest.daysAgo(daysAgo), type, 1);
        db.close();
    }

    static Intent clickAndGetIntent(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null if the click started nothing; each call takes the next started intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsDefaultProfileAndButtonsOpenEachScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no data both counts show a question mark.
        assertEquals("DEFAULT", text(home, R.id.menu_title));
        assertEquals("?", text(home, R.id.text_menstrual_day));
        assertEquals("?", text(home, R.id.text_ovulation_day));

        assertEquals(CalendarActivity.class.getName(), clickAndGetIntent(home, R.id.home_calendar_button).getComponent().getClassName());
        assertEquals(ChartActivity.class.getName(), clickAndGetIntent(home, R.id.home_chart_button).getComponent().getClassName());
        assertEquals(PreferencesActivity.class.getName(), clickAndGetIntent(home, R.id.home_setting_button).getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), clickAndGetIntent(home, R.id.menu_profile_button).getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), clickAndGetIntent(home, R.id.menu_title).getComponent().getClassName());
        // The help intent names the screen it came from through its screen extra.
        assertEquals("home", clickAndGetIntent(home, R.id.menu_help_button).getStringExtra("screen"));
    }

    @Test
    public void recordedStartGivesDaysToNextPeriodAndOvulationAndABarCellPerDay() throws Exception {
        // Type 1 five days ago makes today cycle day 6.
        markDay(5, 1);
        Global.loadPeriodStartDate();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Cycle day 6 of the default 28-day cycle, ovulation 14 days before its end.
        assertEquals("23", text(home, R.id.text_menstrual_day));
        // 23 is 28 - 5, and 9 is those 23 days to the next start less the 14 days that ovulation
        // comes before it.
        assertEquals("9", text(home, R.id.text_ovulation_day));

        CycleBarView bar = (CycleBarView) ((LinearLayout) home.findViewById(R.id.bar)).getChildAt(0);
        // An explicit layout gives the bar a size; its cells array then has one entry per cycle
        // day, 28 here, with the last one set.
        bar.layout(0, 0, 480, 120);
        Field cells = CycleBarView.class.getDeclaredField("cells");
        cells.setAccessible(true);
        Object[] barCells = (Object[]) cells.get(bar);
        assertEquals(28, barCells.length);
        assertNotNull(barCells[27]);
        // A longer bar made for a recreated screen leaves this one drawing its own 28 cells.
        new CycleBarView(home, 35, 1);
        // No assertion follows: the draw passes as long as it does not throw.
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 120, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void homeReadsARenamedCurrentProfileAndCountsToTheMiddleOvulation() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // selectedId tells the edit item which profile to open; the current one is chosen so that
        // home shows the change.
        profiles.selectedId = Global.getCurrentProfileId();
        profiles.onContextItemSelected(new RoboMenuItem(R.id.edit));
        Intent edit = shadowOf(profiles).getNextStartedActivityForResult().intent;
        ProfileTest.save(edit, "Bella");
        shadowOf(profiles).receiveResult(edit, Activity.RESULT_OK, null);
        // Pausing and resuming is enough for home to show the new name, upper-cased.
        home.pause().resume();
        assertEquals("BELLA", text(home.get(), R.id.menu_title));

        PreferenceManager.getDefaultSharedPreferences(home.get()).edit()
                .putString("ovulation_type", "2").putString("cycle_length", "32").commit();
        markDay(9, 1);
        Global.loadPreferences();
        home.pause().resume();
        // The expected ovulation index comes from a CycleDayList built with the same lengths, so
        // the test does not fix the day itself. The loop relies on some day being marked as
        // ovulation.
        CycleDayList days = new CycleDayList(32, Global.getPeriodLength());
        int ovulation = 0;
        while (!days.getDay(ovulation).ovulation) {
            ovulation++;
        }
        // Cycle day 10: the marked index counts from 0 for cycle day 1.
        assertEquals(Integer.toString(ovulation - 9), text(home.get(), R.id.text_ovulation_day));
    }

    @Test
    public void everyScreenOpensWithItsBannerAndCloses() throws Exception {
        // PasswordActivity needs a type extra, so every screen is given one.
        Class<?>[] screens = {HomeActivity.class, CalendarActivity.class, ChartActivity.class, PreferencesActivity.class,
                ProfileActivity.class, ProfileDetailActivity.class, PasswordActivity.class};
        for (Class<?> screen : screens) {
            Intent intent = new Intent().putExtra("type", "login");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
            LinearLayout footer = (LinearLayout) controller.get().findViewById(R.id.ad_footer);
            // Each footer holds exactly one child, the banner.
            assertEquals(screen.getName(), 1, footer.getChildCount());
            // The banner is kept, so that destroy releases it.
            Field adView = screen.getDeclaredField("adView");
            adView.setAccessible(true);
            assertSame(screen.getName(), footer.getChildAt(0), adView.get(controller.get()));
            // The full teardown runs each screen's destroy with the banner in place.
            controller.pause().stop().destroy();
        }
    }
}
