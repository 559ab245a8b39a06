package com.belnevo.mc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Static helpers for date math and formatting, menu bar and ad setup, dialogs, storage lookup and
 * hashing.
 */
@SuppressWarnings("MismatchedQueryAndUpdateOfStringBuilder")
public class Utils {
    /**
     * Calculates the number of days between two date (or calendar) objects.
     *
     * @param from The starting date
     * @param to   The ending date
     * @return Total number of days between dates
     */
    public static int daysBetween(Calendar from, Calendar to) {
        // Works on clones truncated to midnight, so the caller's calendars are unchanged and the
        // time of day does not count. From 23:00 to 01:00 the next day gives 1.
        Calendar fromDate = (Calendar) from.clone();
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MILLISECOND, 0);

        Calendar toDate = (Calendar) to.clone();
        toDate.set(Calendar.HOUR_OF_DAY, 0);
        toDate.set(Calendar.MINUTE, 0);
        toDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.MILLISECOND, 0);

        long toTime = toDate.getTimeInMillis();
        long fromTime = fromDate.getTimeInMillis();
        // Dividing by 86,400,000 ms can be off by one when a daylight saving shift lies between
        // the dates. The steps below correct that.
        int days = (int) ((toTime - fromTime) / (1000 * 60 * 60 * 24));

        Calendar fastCalendar = (Calendar) fromDate.clone();
        fastCalendar.add(Calendar.DAY_OF_YEAR, days);

        if (fastCalendar.getTimeInMillis() == toTime) {
            return days;
        }

        // Steps one calendar day at a time toward toTime until they match exactly. The result is
        // negative when to is before from.
        int delta = fastCalendar.getTimeInMillis() < toTime ? 1 : -1;
        do {
            fastCalendar.add(Calendar.DATE, delta);
            days += delta;
        } while (fastCalendar.getTimeInMillis() != toTime);

        return days;
    }

    /**
     * Calculates the number of days between two date objects.
     *
     * @param from The starting date
     * @param to   The ending date
     * @return Total number of days between dates
     */
    public static int daysBetween(Date from, Date to) {
        // Both dates are read in the default time zone.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(from);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(to);

        return daysBetween(fromCalendar, toCalendar);
    }

    /**
     * Formats the date into a short format
     *
     * @param type 1 = day.month, 2 = month.two-digit year, otherwise "MMM d"
     * @param date The date to format
     * @return The string formatted date
     */
    public static String formatDate(int type, Date date) {
        // Type 1 gives the day of the month, a dot and the short month name.
        if (type == 1) {
            return date.getDate() + "." + Global.getMonthShortName(date.getMonth());
        } else if (type == 2) {
            // getYear counts from 1900, so its last two digits give the year: 115 gives "15".
            return Global.getMonthShortName(date.getMonth()) + "." +
                    Integer.toString(date.getYear()).substring(Integer.toString(date.getYear()).length() - 2);
        } else {
            return DateFormat.format("MMM d", date).toString();
        }
    }

    /**
     * Parses the string as a double and divides it down until it is no larger than 100,000,000
     *
     * @param value The value to format
     * @return Global.getAppId() if the value is zero or cannot be parsed, else the scaled value without decimals
     */
    public static String formatValue(String value) {
        double actualValue;
        try {
            actualValue = Double.parseDouble(value);
        } catch (Exception e) {
            actualValue = 0;
        }

        if (actualValue == 0) {
            return Global.getAppId();
        }

        // Divides by 3, then alternately by 4 and 5 until the value is at most 100,000,000.
        // divisor never exceeds 9, so step flips on every pass. Example: "3000000000" becomes
        // 1,000,000,000, then 250,000,000, then 50,000,000.
        int step = 1;
        actualValue = actualValue / 3;
        int divisor = 4;

        while (actualValue > (100 *  1000000)) {
            actualValue = actualValue / divisor;
            divisor += step;

            if (divisor > 3 && divisor > 9) {
                continue;
            }

            step = -step;
        }

        // Truncates toward zero rather than rounding.
        return String.valueOf((long) actualValue);
    }

    /**
     * Inserts an ad view into the footer of the current activity
     *
     * @param context  The current activity context
     */
    public static com.google.android.gms.ads.h addAdFooter(Context context, com.google.android.gms.ads.h adView) {
        // Does nothing and returns null unless context is an Activity and a network is available.
        // Otherwise returns the banner, for the caller to destroy. The activity's layout must
        // contain ad_footer.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return null;
        }

        if (Utils.isNetworkAvailable(context)) {
            LinearLayout footer = activity.findViewById(R.id.ad_footer);

            com.google.android.gms.ads.h bannerView = new com.google.android.gms.ads.h(activity);
            bannerView.setAdSize(com.google.android.gms.ads.g.g);
            bannerView.setAdUnitId(Global.getAdUnitId());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            bannerView.setLayoutParams(layoutParams);

            footer.addView(bannerView);
            bannerView.a(new com.google.android.gms.ads.f().a(false).a());
            return bannerView;
        }
        return null;
    }

    /**
     * Shows a modal message dialog
     *
     * @param context The current activity context
     * @param title   The dialog title
     * @param message The dialog message
     */
    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), new DismissClickListener());
        builder.show();
    }

    /**
     * Sets up a top menu bar with back and help button
     *
     * @param context  The current activity context
     * @param title    The title to be displayed on the menu bar
     * @param isSlim   If false, the profile button and its separator are hidden
     * @param helpPage The help page passed to the help button.<br/>
     *                 If set to null, the help button is not available.
     */
    public static void setupMenuBar(Context context, String title, boolean isSlim, String helpPage) {
        // Returns silently for a non-Activity context. The layout must contain every menu view
        // looked up below.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }

        TextView menuTitle = activity.findViewById(R.id.menu_title);
        menuTitle.setText(title);

        ImageView homeButton = activity.findViewById(R.id.menu_home_button);
        homeButton.setOnClickListener(new FinishClickListener(activity));

        // The title's layout weight starts at 3 and grows by one for each hidden button, so the
        // title takes the space the hidden buttons free.
        int denominator = 3;
        ImageView profileButton = activity.findViewById(R.id.menu_profile_button);
        ImageView profileSeparator = activity.findViewById(R.id.menu_profile_separator);
        // The profile button is hidden when isSlim is false.
        if (!isSlim) {
            profileButton.setVisibility(View.GONE);
            profileSeparator.setVisibility(View.GONE);
            ++denominator;
        }

        ImageView helpButton = activity.findViewById(R.id.menu_help_button);
        ImageView helpSeparator = activity.findViewById(R.id.menu_help_separator);
        if (helpPage == null) {
            helpButton.setVisibility(View.GONE);
            helpSeparator.setVisibility(View.GONE);
            ++denominator;
        } else {
            helpButton.setOnClickListener(new HelpClickListener(activity, helpPage));
        }

        // A width of 0 with a weight lets LinearLayout size the title from the weight alone.
        menuTitle.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                denominator));
    }

    @SuppressWarnings("SameParameterValue")
    public static boolean isNetworkAvailable(Context context) {
        // Reports only whether an active network exists.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //noinspection ConstantConditions
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Among /proc/mounts lines mentioning vfat or /mnt, keeps the primary external storage path
     * and vold-backed mounts that are not secure, asec, obb, device-mapper or tmpfs. Returns null
     * if reading or parsing fails.
     */
    public static String[] getExternalMounts() {
        String[] mounts = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            ArrayList<String> mount = new ArrayList<>();
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("vfat") || line.contains("/mnt")) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    tokens.nextToken(); //device
                    // Fields are space separated, with the device first and the mount point
                    // second.
                    String mountPoint = tokens.nextToken(); //mount point
                    if (mountPoint.equals(Environment.getExternalStorageDirectory().getPath())
                            || line.contains("/dev/block/vold") && !line.contains("/mnt/secure")
                            && !line.contains("/mnt/asec") && !line.contains("/mnt/obb")
                            && !line.contains("/dev/mapper") && !line.contains("tmpfs")) {
                        mount.add(mountPoint);
                    }
                }
            }
            mounts = new String[mount.size()];
            for (int i = 0; i < mounts.length; i++) {
                mounts[i] = mount.get(i);
            }
        } catch (FileNotFoundException fe) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return mounts;
    }

    /**
     * Returns the lowercase hex MD5 of s, encoded with the platform default charset. Returns an
     * empty string if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads to two digits so every byte yields exactly two characters: 0x0a gives "0a",
                // and the result is 32 characters long.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
