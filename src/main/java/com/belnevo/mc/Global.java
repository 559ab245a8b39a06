/*
 * Holds the app's process-wide state as static fields on the Application subclass: the active
 * profile, cycle and period settings, backup settings, the reset code, and calendar dimensions,
 * colors and bitmaps. onCreate stores the instance first, because every static loader reaches
 * resources, preferences or the CalendarDatabase through it. It then applies any saved language
 * and runs the loaders in a fixed order. Values come from CalendarDatabase app-info keys, default
 * SharedPreferences or resource defaults, with cycle length the only one that consults all three.
 * Screens read the values through static getters and call the loaders again after a profile or
 * preference change, while calendar assets load only on the first call to loadCalendarResources.
 */
package com.belnevo.mc;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.belnevo.mc.database.CalendarDatabase;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

public class Global extends Application
{
    /**
     * Set in onCreate, and every static method here that touches the database, preferences or
     * resources dereferences it, so none of them may run before the Application has been created.
     */
    private static Global   instance                = null;

    //App info.
    private static String   adUnitId                = "YOUR_AD_UNIT_ID";
    private static String   appId                   = "YOUR_APP_ID";
    /**
     * Null until loadResetCode or generateResetCode runs; after that it holds the decimal string
     * stored under the "reset_code" app-info key.
     */
    private static String   resetCode               = null;

    /**
     * These bitmaps are decoded by loadCalendarResources and served through getCellBitmap. All of
     * them stay null until that method has run once.
     */
    private static Bitmap todayCellBackground = null;
    private static Bitmap normalCellBackground = null;
    private static Bitmap grayCellBackground = null;
    private static Bitmap cellSexIcon = null;
    private static Bitmap cellSexGrayIcon = null;
    private static Bitmap cellPillIcon = null;
    private static Bitmap cellPillGrayIcon = null;
    private static Bitmap cellMenstrualIcon = null;
    private static Bitmap cellMenstrualGrayIcon = null;
    private static Bitmap cellMenstrualLineIcon = null;
    private static Bitmap cellMenstrualLineGrayIcon = null;
    private static Bitmap cellOvulationIcon = null;
    private static Bitmap cellOvulationGrayIcon = null;
    private static Bitmap cellOvulationLineIcon = null;
    private static Bitmap cellOvulationLineGrayIcon = null;
    private static Bitmap cellFertilityIcon = null;
    private static Bitmap cellFertilityGrayIcon = null;
    private static Bitmap cellFertilityLineIcon = null;
    private static Bitmap cellFertilityLineGrayIcon = null;

    /**
     * Filled by the load methods below. As plain int statics they read 0 until their loader has
     * run.
     */
    private static int      cycleLength;
    private static int      periodLength;
    private static int      ovulationDay;
    private static int      ovulationType;
    /**
     * Range limits read from integer resources at the end of onCreate. Nothing in this class
     * clamps the loaded lengths against them.
     */
    private static int      maxCycleLength;
    private static int      minCycleLength;
    private static int      maxPeriodLength;
    private static int      minPeriodLength;
    private static int      weekStart;
    
    /**
     * Resolved by setCurrentProfile. An id of 0 with an empty name means no profile row was found.
     */
    private static int      currentProfileId;
    private static String   currentProfileName;

    // Saved values.
    private static String   backupLocation;
    private static String   backupDirectory;
    /**
     * Latest period start as returned by CalendarDatabase.findLastPeriodDate and refreshed by
     * loadPeriodStartDate. HomeActivity treats null as no recorded period.
     */
    private static Date     periodStartDate         = null;

    // Resources.
    private static boolean  dimensionsPending       = true;

    private static int      calendarHeaderHeight    = 0;
    private static int      calendarHeaderTextSize  = 0;
    private static int      calendarMargin          = 0;

    private static int      calendarCellDateTextSize = 0;
    private static int      calendarCellPositionTextSize = 0;
    private static int      calendarCellTextMarginTop = 0;
    private static int      calendarCellTextMarginLeft = 0;

    private static int      calendarDateHeaderColor;
    private static int      calendarDateTextNormalColor;
    private static int      calendarDateTextHolidayColor;
    private static int      calendarDateTextGrayColor;
    private static int      calendarPositionTextColor;

    /**
     * Index 0 holds January and 11 holds December. Entries stay null until loadMonthNames runs.
     */
    private static String[] monthShortNames         = new String[12];

    public static String getBackupLocation()
    {
        return backupLocation;
    }
    
    public static String getBackupDirectory()
    {
        return backupDirectory;
    }
    
    public static int getCurrentProfileId()
    {
        return currentProfileId;
    }
    
    public static String getCurrentProfileName()
    {
        return currentProfileName;
    }

    public static Bitmap getCellBitmap(int type) {
        switch (type) {
            case 1: {
                return todayCellBackground;
            }

            case 2: {
                return normalCellBackground;
            }

            case 3: {
                return grayCellBackground;
            }

            case 11: {
                return cellSexIcon;
            }

            case 12: {
                return cellSexGrayIcon;
            }

            case 13: {
                return cellPillIcon;
            }

            case 14: {
                return cellPillGrayIcon;
            }

            case 21: {
                return cellMenstrualIcon;
            }

            case 22: {
                return cellMenstrualGrayIcon;
            }

            case 23: {
                return cellMenstrualLineIcon;
            }

            case 24: {
                return cellMenstrualLineGrayIcon;
            }

            case 31: {
                return cellOvulationIcon;
            }

            case 32: {
                return cellOvulationGrayIcon;
            }

            case 33: {
                return cellOvulationLineIcon;
            }

            case 34: {
                return cellOvulationLineGrayIcon;
            }

            case 41: {
                return cellFertilityIcon;
            }

            case 42: {
                return cellFertilityGrayIcon;
            }

            case 43: {
                return cellFertilityLineIcon;
            }

            case 44: {
                return cellFertilityLineGrayIcon;
            }

            default: {
                return null;
            }
        }
    }

    /**
     * Reloads the cycle settings and the last period date. setCurrentProfile must run first,
     * because loadCycleLength builds its database key from currentProfileId. Week start and the
     * backup settings are not reloaded here.
     */
    public static void loadPreferences()
    {
        loadCycleLength();
        loadPeriodLength();
        loadOvulationType();
        loadOvulationDay();
        loadPeriodStartDate();
    }
    
    /**
     * Trims the input and returns false for a blank result, leaving both the preference and the
     * field unchanged. Otherwise it writes the value synchronously with commit and then updates
     * the cached field, so a later loadBackupDirectory returns the same value.
     */
    public static boolean setBackupDirectory(String directory)
    {
        directory = directory.trim();

        if (directory.equals(""))
        {
            return false;
        }
        
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(instance).edit();
        prefs.putString("backup_directory", directory);
        prefs.commit();
        backupDirectory = directory;
        
        return true;
    }

    /**
     * Uses the same coding scheme as getCellBitmap. Codes 1 to 3 give header height, header text
     * size and margin, 11 to 14 give cell text sizes and margins, and 21 to 25 give colors.
     * Unknown ids return 0, and so does every id before loadCalendarResources, since the fields
     * start at 0.
     */
    public static int getCalendarValue(int id)
    {
        switch (id)
        {
        case 1:
            return calendarHeaderHeight;
        case 2:
            return calendarHeaderTextSize;
        case 3:
            return calendarMargin;

        case 11:
            return calendarCellDateTextSize;
        case 12:
            return calendarCellPositionTextSize;
        case 13:
            return calendarCellTextMarginTop;
        case 14:
            return calendarCellTextMarginLeft;

        case 21:
            return calendarDateHeaderColor;
        case 22:
            return calendarDateTextNormalColor;
        case 23:
            return calendarDateTextHolidayColor;
        case 24:
            return calendarDateTextGrayColor;
        case 25:
            return calendarPositionTextColor;
        }

        return 0;
    }

    /**
     * Reuses the stored reset code when the database has one and otherwise creates and saves a new
     * one, so the code stays the same across launches.
     */
    public static void loadResetCode()
    {
        CalendarDatabase db = new CalendarDatabase(instance);
        String value = db.getAppInfo("reset_code");
        db.close();

        if (value != null)
        {
            resetCode = value;
        }
        else
        {
            generateResetCode();
        }
    }

    public static void generateResetCode()
    {
        CalendarDatabase db = new CalendarDatabase(instance);
        SecureRandom random = new SecureRandom();
        // nextInt gives 0 to 2,146,483,646, so the code lies between 1,000,000 and 2,147,483,646.
        // It always fits in an int and always has at least seven digits.
        int value = 1000000 + random.nextInt(2146483647);
        resetCode = Integer.toString(value);
        // Replaces any reset code previously stored under this key.
        db.setAppInfo("reset_code", resetCode);
        db.close();
    }

    /**
     * Resolves the active profile in three steps, and each step can leave currentProfileId at 0
     * for the next one. An id of 0 means the saved "current_profile_id" app-info value is read. A
     * positive id is then looked up and its stored id and name copied. If the id is still 0, the
     * first profile row is used. Passing 0 with no saved value therefore selects the first
     * profile, and with no profiles at all the id stays 0 and the name stays empty.
     */
    public static void setCurrentProfile(int profileId)
    {
        currentProfileId = profileId;
        // Cleared first, so a failed lookup never pairs the previous profile's name with a new id.
        currentProfileName = "";

        if (currentProfileId == 0)
        {
            CalendarDatabase db = new CalendarDatabase(instance);
            String value = db.getAppInfo("current_profile_id");
            db.close();
            
            // A null or non-numeric saved value throws here and is swallowed. The id stays at 0,
            // so the first-profile fallback below runs.
            try
            {
                currentProfileId = Integer.parseInt(value);
            }
            catch (Exception e)
            {
            }
        }
        
        if (currentProfileId > 0)
        {
            CalendarDatabase db = new CalendarDatabase(instance);
            Cursor cursor = db.queryProfile(
                currentProfileId
            );
            
            if ((cursor.getCount() > 0))
            {
                cursor.moveToFirst();
                currentProfileId = db.getProfileId(cursor);
                currentProfileName = db.getProfileName(cursor);
            }
            else
            {
                // An id whose row no longer exists drops to 0, which triggers the first-profile
                // fallback.
                currentProfileId = 0;
            }
            
            cursor.close();
            db.close();
        }

        if (currentProfileId == 0)
        {
            CalendarDatabase db = new CalendarDatabase(instance);
            Cursor cursor = db.queryFirstProfile();
            
            if ((cursor.getCount() > 0))
            {
                cursor.moveToFirst();
                currentProfileId = db.getProfileId(cursor);
                currentProfileName = db.getProfileName(cursor);
            }

            cursor.close();
            db.close();
        }
    }

    /**
     * Expects 0 to 11; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonthShortName(int month)
    {
        return monthShortNames[month];
    }

    /**
     * onCreate calls this after any language override, so the names come from the chosen locale's
     * resources.
     */
    public static void loadMonthNames()
    {
        monthShortNames[0] = instance.getResources().getString(R.string.january_short);
        monthShortNames[1] = instance.getResources().getString(R.string.february_short);
        monthShortNames[2] = instance.getResources().getString(R.string.march_short);
        monthShortNames[3] = instance.getResources().getString(R.string.april_short);
        monthShortNames[4] = instance.getResources().getString(R.string.may_short);
        monthShortNames[5] = instance.getResources().getString(R.string.june_short);
        monthShortNames[6] = instance.getResources().getString(R.string.july_short);
        monthShortNames[7] = instance.getResources().getString(R.string.august_short);
        monthShortNames[8] = instance.getResources().getString(R.string.september_short);
        monthShortNames[9] = instance.getResources().getString(R.string.october_short);
        monthShortNames[10] = instance.getResources().getString(R.string.november_short);
        monthShortNames[11] = instance.getResources().getString(R.string.december_short);
    }

    /**
     * The per-profile database value wins when it parses to a positive number. Otherwise the
     * shared "cycle_length" preference is used, and if that is absent, the resource default. For
     * example, a stored "0" for profile 2 falls through to the preference.
     */
    public static void loadCycleLength()
    {
        CalendarDatabase db = new CalendarDatabase(instance);
        String value = db.getAppInfo("cycle_length_" + currentProfileId);
        db.close();

        if ((value != null) && (Integer.parseInt(value) > 0))
        {
            cycleLength = Integer.parseInt(value);
        }
        else
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
            String prefValue = prefs.getString("cycle_length", null);
            cycleLength =
                prefValue == null ?
                    instance.getResources().getInteger(R.integer.default_cycle_length) :
                    Integer.parseInt(prefValue);
        }
    }

    /**
     * Unlike cycle length, period length, ovulation type and ovulation day are read only from
     * shared preferences, with no profile in the key, so every profile sees the same values.
     */
    public static void loadPeriodLength()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
        String prefValue = prefs.getString("period_length", null);
        periodLength =
            prefValue == null ?
                instance.getResources().getInteger(R.integer.default_period_length) :
                Integer.parseInt(prefValue);
    }

    public static void loadOvulationType()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
        String prefValue = prefs.getString("ovulation_type", null);
        ovulationType =
            prefValue == null ?
                instance.getResources().getInteger(R.integer.default_ovulation_type) :
                Integer.parseInt(prefValue);
    }

    public static void loadOvulationDay()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
        String prefValue = prefs.getString("ovulation", null);
        ovulationDay =
            prefValue == null ?
                instance.getResources().getInteger(R.integer.default_ovulation) :
                Integer.parseInt(prefValue);
    }

    /**
     * Asks the database for the latest recorded period date. The result is cached until the next
     * call.
     */
    public static void loadPeriodStartDate()
    {
        CalendarDatabase db = new CalendarDatabase(instance);
        periodStartDate = db.findLastPeriodDate();
        db.close();
    }

    /**
     * The preference key "start_date" backs weekStart. An absent key takes the start_date integer
     * resource.
     */
    public static void loadWeekStart()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
        String prefValue = prefs.getString("start_date", null);
        weekStart =
            prefValue == null ?
                instance.getResources().getInteger(R.integer.start_date) :
                Integer.parseInt(prefValue);
    }

    /**
     * A stored preference string is used as it is, even when empty; only an absent key takes the
     * resource default.
     */
    public static void loadBackupLocation()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
        String prefValue = prefs.getString("backup_location", null);
        backupLocation =
            prefValue == null ?
                instance.getResources().getString(R.string.preference_backup_location_default_value) :
                prefValue;
    }
    
    /**
     * Same rule as loadBackupLocation. setBackupDirectory keeps blank values out of this key when
     * it is written through that method.
     */
    public static void loadBackupDirectory()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance);
        String prefValue = prefs.getString("backup_directory", null);
        backupDirectory =
            prefValue == null ?
                instance.getResources().getString(R.string.preference_backup_directory_default) :
                prefValue;
    }

    /**
     * Reads every calendar dimension, color and bitmap in one pass. The guard makes later calls do
     * nothing, so the values stay fixed for the process even if the configuration changes.
     */
    public static void loadCalendarResources()
    {
        if (dimensionsPending)
        {
            // getDimension returns pixels as a float, and the cast truncates, so 12.75 becomes 12.
            calendarHeaderHeight = (int)instance.getResources().getDimension(R.dimen.calendar_header_height);
            calendarHeaderTextSize = (int)instance.getResources().getDimension(R.dimen.calendar_header_text_size);
            calendarMargin = (int)instance.getResources().getDimension(R.dimen.calendar_margin);

            calendarCellDateTextSize = (int)instance.getResources().getDimension(R.dimen.calendar_cell_date_text_size);
            calendarCellPositionTextSize = (int)instance.getResources().getDimension(R.dimen.calendar_cell_position_text_size);
            calendarCellTextMarginTop = (int)instance.getResources().getDimension(R.dimen.calendar_cell_text_margin_top);
            calendarCellTextMarginLeft = (int)instance.getResources().getDimension(R.dimen.calendar_cell_text_margin_left);

            calendarDateHeaderColor = instance.getResources().getColor(R.color.calendar_date_header);
            calendarDateTextNormalColor = instance.getResources().getColor(R.color.calendar_date_text_normal);
            calendarDateTextHolidayColor = instance.getResources().getColor(R.color.calendar_date_text_holiday);
            calendarDateTextGrayColor = instance.getResources().getColor(R.color.calendar_date_text_gray);
            calendarPositionTextColor = instance.getResources().getColor(R.color.calendar_position_text);

            // Load the images.
            Resources resources = instance.getResources();

            todayCellBackground = BitmapFactory.decodeResource(resources, R.drawable.calendar_today_cell_background);
            normalCellBackground = BitmapFactory.decodeResource(resources, R.drawable.calendar_normal_cell_background);
            grayCellBackground = BitmapFactory.decodeResource(resources, R.drawable.calendar_gray_cell_background);
            cellSexIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_sex_icon);
            cellSexGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_sex_gray_icon);
            cellPillIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_pill_icon);
            cellPillGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_pill_gray_icon);
            cellMenstrualIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_menstrual_icon);
            cellMenstrualGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_menstrual_gray_icon);
            cellMenstrualLineIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_menstrual_line_icon);
            cellMenstrualLineGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_menstrual_line_gray_icon);
            cellOvulationIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_ovulation_icon);
            cellOvulationGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_ovulation_gray_icon);
            cellOvulationLineIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_ovulation_line_icon);
            cellOvulationLineGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_ovulation_line_gray_icon);
            cellFertilityIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_fertility_icon);
            cellFertilityGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_fertility_gray_icon);
            cellFertilityLineIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_fertility_line_icon);
            cellFertilityLineGrayIcon = BitmapFactory.decodeResource(resources, R.drawable.calendar_cell_fertility_line_gray_icon);

            // The guard is cleared only after every asset has loaded, so an exception partway
            // through leaves it set and the next call tries again.
            dimensionsPending = false;
        }
    }

    public static String getAdUnitId()
    {
        return adUnitId;
    }

    public static String getResetCode()
    {
        return resetCode;
    }

    public static String getAppId()
    {
        return appId;
    }

    public static int getCycleLength()
    {
        return cycleLength;
    }

    public static int getPeriodLength()
    {
        return periodLength;
    }

    public static int getOvulationType()
    {
        return ovulationType;
    }

    public static int getOvulationDay()
    {
        return ovulationDay;
    }

    public static Date getPeriodStartDate()
    {
        return periodStartDate;
    }

    public static int getMaxCycleLength()
    {
        return maxCycleLength;
    }

    public static int getMinCycleLength()
    {
        return minCycleLength;
    }

    public static int getMaxPeriodLength()
    {
        return maxPeriodLength;
    }

    public static int getMinPeriodLength()
    {
        return minPeriodLength;
    }

    public static int getWeekStart()
    {
        return weekStart;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Must come before every loader, since each one reaches resources, preferences or the
        // database through instance.
        instance = this;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration configuration = getBaseContext().getResources().getConfiguration();
        String lang = prefs.getString("language", "");

        // Only a non-empty saved language that differs from the current one changes the default
        // Locale and the base context configuration. Later resource lookups in this method then
        // use that configuration.
        if (!"".equals(lang) && !configuration.locale.getLanguage().equals(lang))
        {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }

        // The profile is resolved before loadPreferences because the cycle length key includes
        // currentProfileId. Month names are loaded after the language change so they are
        // localized.
        setCurrentProfile(0);
        loadResetCode();
        loadMonthNames();
        loadWeekStart();
        loadBackupLocation();
        loadBackupDirectory();
        loadPreferences();

        // Read last because these limits depend on neither the profile nor the preferences.
        maxCycleLength = getResources().getInteger(R.integer.max_cycle_length);
        minCycleLength = getResources().getInteger(R.integer.min_cycle_length);
        maxPeriodLength = getResources().getInteger(R.integer.max_period_length);
        minPeriodLength = getResources().getInteger(R.integer.min_period_length);
    }
}
