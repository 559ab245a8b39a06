/*
 * Builds a version 1 calendar.db by hand, with days tied to no profile and a shared cycle_length.
 * It then opens the file through CalendarDatabase so the upgrade runs. The test checks that both
 * days are still found by type, that the cycle length moved to profile 1's key with the old key
 * removed, and that the first profile is named Default.
 */
package com.belnevo.mc.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarDatabaseUpgradeTest {
    @Test
    public void versionOneMovesItsDaysAndCycleLengthToTheDefaultProfile() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes any earlier database so the old schema is created from scratch.
        app.deleteDatabase("calendar.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("calendar.db"), null);
        old.execSQL("CREATE TABLE Calendar (Id INTEGER PRIMARY KEY AUTOINCREMENT, ProfileId INTEGER, DateLog TEXT, Type INTEGER)");
        old.execSQL("CREATE INDEX calendar_date_idx ON Calendar(DateLog)");
        old.execSQL("CREATE INDEX calendar_type_date_idx ON Calendar(Type, DateLog)");
        old.execSQL("CREATE TABLE AppInfo (Key TEXT PRIMARY KEY, Value TEXT)");
        // ProfileId is left null on both rows, as version 1 leaves it.
        old.execSQL("INSERT INTO Calendar (DateLog, Type) VALUES (?, ?)", new Object[] {"20250303", 1});
        old.execSQL("INSERT INTO Calendar (DateLog, Type) VALUES (?, ?)", new Object[] {"20250331", 1});
        old.execSQL("INSERT INTO AppInfo (Key, Value) VALUES (?, ?)", new Object[] {"cycle_length", "28"});
        // Version 1 makes CalendarDatabase run its upgrade from 1 when it opens the file.
        old.setVersion(1);
        old.close();

        CalendarDatabase db = new CalendarDatabase(app);
        Cursor days = db.queryDaysByType(1);
        assertEquals(2, days.getCount());
        days.close();
        // The old key gains the suffix _1, the Default profile's id.
        assertEquals("28", db.getAppInfo("cycle_length_1"));
        assertEquals(null, db.getAppInfo("cycle_length"));
        Cursor profile = db.queryFirstProfile();
        profile.moveToFirst();
        assertEquals("Default", db.getProfileName(profile));
        profile.close();
        db.close();
    }
}
