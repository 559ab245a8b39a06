/*
 * Main screen showing the current profile name, the days until the next period and until
 * ovulation, and a cycle bar. updateViews computes all of these from Global's cached settings and
 * today's date. onCreate wires the menu and navigation buttons to listener classes, draws the
 * views, starts PasswordActivity when a password is stored, and adds an ad footer.
 * onActivityResult handles the two request codes: a failed login closes the screen, and a chosen
 * profile is made current in Global, saved and redrawn. onResume restarts the activity when the
 * locale differs from the one captured in onCreate, and it refreshes the views on every resume.
 */
package com.belnevo.mc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.mc.database.CalendarDatabase;
import com.google.android.gms.ads.h;
import com.google.firebase.a.a;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeActivity extends Activity
{
    private a analytics;
    private h adView;
    private Locale locale;

    private ImageView settingButton = null;
    private ImageView calendarButton = null;
    private ImageView chartButton = null;
    private ImageView profileButton = null;

    private TextView menuTitle = null;
    private TextView menstrualDayText = null;
    private TextView ovulationDayText = null;

    /**
     * Set when PasswordActivity returns RESULT_OK; onCreate checks it before starting the login
     * screen.
     */
    private boolean passwordUnlocked = false;

    // Request codes.
    private final int passwordRequestCode = 0;
    private final int profileRequestCode = 1;

    /**
     * Recomputes every value from scratch on each call, which is why onCreate, onResume and the
     * profile result can all call it.
     */
    @SuppressLint("DefaultLocale")
    private void updateViews()
    {
        menuTitle.setText(Global.getCurrentProfileName().toUpperCase());

        int cycleLength = Global.getCycleLength();
        // Days counted back from the cycle's end; the middle type puts ovulation where CycleDayList
        // does, on index cycleLength / 2.
        int ovulationDay = Global.getOvulationType() == 1 ? Global.getOvulationDay() : cycleLength - cycleLength / 2;
        // Stays 1 when no period start is known, so the bar still draws at a first-day position.
        int cycleDay = 1;
        Date startDate = Global.getPeriodStartDate();

        if (startDate != null)
        {
            // Counts days from the last period start to now, plus one, so a start ten days ago
            // gives day 11. A result of zero or less is clamped to 1 below.
            cycleDay = Utils.daysBetween(startDate, Calendar.getInstance().getTime()) + 1;

            if (cycleDay <= 0)
            {
                cycleDay = 1;
            }
        }

        // Update the menstrual and the ovulation day texts.
        if (startDate == null)
        {
            menstrualDayText.setText("?");
            ovulationDayText.setText("?");
        }
        else
        {
            // Update the text for the first and second cycle.
            menstrualDayText.setText(cycleDay <= cycleLength ? Integer.toString(cycleLength + 1 - cycleDay) : "0");

            // Example with cycleLength 28 and ovulationDay 14: the first branch holds while
            // cycleDay is below 18. Day 11 shows 29 - 14 - 11 = 4, and day 17 shows -2. Days 18 to
            // 45 count toward the next cycle's ovulation, so day 20 gives 57 - 14 - 20 = 23, and
            // from day 46 the text is "?". The menstrual text above shows 29 - cycleDay up to day
            // 28 and then "0".
            if (cycleDay < cycleLength - ovulationDay + 4)
            {
                ovulationDayText.setText(Integer.toString(cycleLength + 1 - ovulationDay - cycleDay));
            }
            else if (cycleDay < cycleLength * 2 - ovulationDay + 4)
            {
                ovulationDayText.setText(Integer.toString(cycleLength * 2 + 1 - ovulationDay - cycleDay));
            }
            else
            {
                ovulationDayText.setText("?");
            }
        }

        // The old bar is removed before a new one is added; without this, each updateViews call
        // would stack another bar.
        LinearLayout bar = findViewById(R.id.bar);
        bar.removeAllViews();
        CycleBarView cycleBar = new CycleBarView(
            this,
            cycleLength,
            cycleDay
        );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        cycleBar.setAdjustViewBounds(true);
        bar.addView(cycleBar, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == passwordRequestCode)
        {
            // Any result other than RESULT_OK closes the home screen, so it is not left open
            // behind a cancelled login.
            if (resultCode != RESULT_OK)
            {
                finish();
            }
            else {
                passwordUnlocked = true;
            }
        }
        else if (requestCode == profileRequestCode)
        {
            if (resultCode == RESULT_OK)
            {
                // A missing ID extra gives 0, which the check below ignores.
                int profileId = data.getIntExtra("ID", 0);

                if (profileId > 0)
                {
                    // The profile is set before preferences are reloaded, because the per-profile
                    // cycle length key uses the new id. The id is also saved as
                    // "current_profile_id", so Global.setCurrentProfile(0) picks it on the next
                    // launch.
                    Global.setCurrentProfile(profileId);
                    Global.loadPreferences();
                    CalendarDatabase db = new CalendarDatabase(this);
                    db.setAppInfo(
                        "current_profile_id",
                        String.valueOf(profileId)
                    );
                    db.close();
                    updateViews();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        analytics = a.a(this);
        // Captured once here; onResume compares against it to detect a language change.
        locale = getBaseContext().getResources().getConfiguration().locale;
        Utils.setupMenuBar(this, getString(R.string.home_title), true, "home");

        menuTitle = findViewById(R.id.menu_title);
        menuTitle.setOnClickListener(new ProfileButtonListener(HomeActivity.this));
        profileButton = findViewById(R.id.menu_profile_button);
        profileButton.setOnClickListener(new ProfileMenuListener(HomeActivity.this));

        calendarButton = findViewById(R.id.home_calendar_button);
        calendarButton.setOnClickListener(new CalendarButtonListener(HomeActivity.this));
        chartButton = findViewById(R.id.home_chart_button);
        chartButton.setOnClickListener(new ChartButtonListener(HomeActivity.this));
        settingButton = findViewById(R.id.home_setting_button);
        settingButton.setOnClickListener(new PreferencesButtonListener(HomeActivity.this));

        menstrualDayText = findViewById(R.id.text_menstrual_day);
        menstrualDayText.setPaintFlags(menstrualDayText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ovulationDayText = findViewById(R.id.text_ovulation_day);
        ovulationDayText.setPaintFlags(ovulationDayText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The views are drawn before the password check, and the login screen is started on top of
        // them.
        updateViews();


        CalendarDatabase db = new CalendarDatabase(getApplicationContext());
        String prefPassword = db.getAppInfo("password");
        db.close();

        // Start the Password activity if there is a password.
        if ((prefPassword != null) &&
            !prefPassword.equals(Utils.md5("")) &&
            !passwordUnlocked)
        {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("type", "login");
            // The outcome arrives in onActivityResult under passwordRequestCode.
            startActivityForResult(intent, passwordRequestCode);
        }

        // The returned view is kept for onDestroy.
        adView = Utils.addAdFooter(this, adView);
    }

    @Override
    protected void onDestroy()
    {
        if (adView != null)
        {
            adView.c();
        }

        super.onDestroy();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onResume()
    {
        // Restart the activity if the language changes.
        if (!locale.equals(getBaseContext().getResources().getConfiguration().locale))
        {
            // Restarts with the same intent and no animation, and the new instance builds its
            // views with the new locale's resources. updateViews below still runs on this instance
            // before it is destroyed.
            Intent intent = getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }

        updateViews();
        super.onResume();
    }
}
