package com.belnevo.mc;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the phone does (the Application from the manifest, then HomeActivity through
 * create, start and resume) and prints what the home screen shows. No test: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("Title:                 " + text(home, R.id.menu_title));
        System.out.println("Days to next period:   " + text(home, R.id.text_menstrual_day));
        System.out.println("Days to ovulation:     " + text(home, R.id.text_ovulation_day));
    }

    private static CharSequence text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText();
    }
}
