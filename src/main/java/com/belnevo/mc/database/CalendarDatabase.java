/*
 * Keeps an SQLite store of marked days, profiles and key/value settings, and answers the
 * calendar's date queries. Each Calendar row ties a profile id, a day written as yyyyMMdd text and
 * an integer type; because that text is zero-padded, comparing or sorting it as strings follows
 * date order, which the range, next and previous lookups rely on. Day reads and writes are scoped
 * to Global.getCurrentProfileId(), while profile methods take ids explicitly. Day queries return
 * columns Id, DateLog, Type so parseDate and getDayType can read columns 1 and 2; profile queries
 * return _id, Name, Icon for getProfileId and getProfileName. Returned cursors are left open for
 * the caller to close.
 */
package com.belnevo.mc.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.belnevo.mc.Global;
import com.belnevo.mc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "calendar.db";
	private static final String PROFILE_TABLE = "Profile";
	private static final String CALENDAR_TABLE = "Calendar";
	private static final String APPINFO_TABLE = "AppInfo";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; the upgrade code
	 * only handles moving from version 1.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * Kept so onUpgrade can load strings and show toasts.
	 */
	protected Context context;

	public CalendarDatabase(Context c) {
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
		context = c;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds the version 2 schema in one step; the composite index matches the lookups that
		// filter on ProfileId, then DateLog and Type.
		db.execSQL("CREATE TABLE " + CALENDAR_TABLE + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, ProfileId INTEGER, DateLog TEXT, Type INTEGER);");
		db.execSQL("CREATE INDEX calendar_profile_date_type_idx ON " + CALENDAR_TABLE + "(ProfileId, DateLog, Type)");
		db.execSQL("CREATE TABLE " + APPINFO_TABLE + " (Key TEXT PRIMARY KEY, Value TEXT);");
		// createDefaultProfile also creates the Profile table, so it runs once per database,
		// either here or during the upgrade; a second call would fail on CREATE TABLE.
		createDefaultProfile(db);
	}

	private void createDefaultProfile(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + PROFILE_TABLE + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Icon INTEGER);");
		ContentValues values = new ContentValues();
		values.put("Name", "Default");
		values.put("Icon", "1");
		// The first insert into a fresh AUTOINCREMENT table receives Id 1, which is why the
		// current profile is stored as "1" below and the upgrade moves old rows to ProfileId 1.
		db.insert(PROFILE_TABLE, null, values);
		db.execSQL("INSERT OR REPLACE INTO " + APPINFO_TABLE + " (Key, Value) VALUES (?, ?)", new String[] {"current_profile_id", "1"});
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Toast.makeText(context, context.getString(R.string.database_upgrade_start), Toast.LENGTH_SHORT).show();
		// Any other old version skips the migration and only shows the two toasts.
		if (oldVersion == 1 && newVersion > 1) {
			// Assumes a version 1 database has both old indexes; DROP INDEX without IF EXISTS
			// throws when one is absent.
			db.execSQL("DROP INDEX calendar_date_idx");
			db.execSQL("DROP INDEX calendar_type_date_idx");
			db.execSQL("CREATE INDEX calendar_profile_date_type_idx ON " + CALENDAR_TABLE + "(ProfileId, DateLog, Type)");

			createDefaultProfile(db);

			// existing entries and the cycle length move to the default profile
			ContentValues values = new ContentValues();
			values.put("ProfileId", 1);
			// A null where clause updates every row, since no version 1 entry had a profile.
			db.update(CALENDAR_TABLE, values, null, null);

			values.clear();
			values.put("Key", "cycle_length_1");
			// Renames the key rather than copying it, matching the per-profile pattern
			// cycle_length_<id> that deleteProfile removes.
			db.update(APPINFO_TABLE, values, "Key=?", new String[] {"cycle_length"});
		}
		Toast.makeText(context, context.getString(R.string.database_upgrade_end), Toast.LENGTH_SHORT).show();
	}

	/**
	 * No duplicate check here and the index is not unique; updateDay calls hasDay first so the
	 * same profile, date and type are not stored twice.
	 */
	private void insertDay(Date date, int type) {
		ContentValues values = new ContentValues();
		values.put("ProfileId", Global.getCurrentProfileId());
		values.put("DateLog", DateFormat.format("yyyyMMdd", date).toString());
		values.put("Type", type);
		this.getWritableDatabase().insert(CALENDAR_TABLE, null, values);
	}

	private void deleteDay(Date date, int type) {
		String[] args = {Integer.toString(Global.getCurrentProfileId()), DateFormat.format("yyyyMMdd", date).toString(),
						 Integer.toString(type)};
		// Removes every row matching the triple, including any duplicates.
		this.getWritableDatabase().delete(CALENDAR_TABLE, "ProfileId=? AND DateLog=? AND Type=?", args);
	}

	public Cursor queryDaysByType(int type) {
		String[] args = {Integer.toString(Global.getCurrentProfileId()), Integer.toString(type)};
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("SELECT Id, DateLog, Type FROM " + CALENDAR_TABLE + " WHERE ProfileId=? AND Type=? ORDER BY DateLog", args);
	}

	public Cursor queryDayRange(Date from, Date to) {
		String[] args = {Integer.toString(Global.getCurrentProfileId()), DateFormat.format("yyyyMMdd", from).toString(),
				 	 	 DateFormat.format("yyyyMMdd", to).toString()};
		SQLiteDatabase db = this.getReadableDatabase();
		// The range is half-open: from is included and to is not, so passing the first day of a
		// month and the first day of the next covers exactly that month.
		return db.rawQuery("SELECT Id, DateLog, Type FROM " + CALENDAR_TABLE + " WHERE ProfileId=? AND DateLog>=? AND DateLog<?"
						+ " ORDER BY DateLog", args);
	}

	public String getAppInfo(String key) {
		String[] args = {key};
		SQLiteDatabase db = this.getReadableDatabase();
		// Key is the primary key, so at most one row comes back; a missing key leaves value null.
		Cursor cursor = db.rawQuery("SELECT Value FROM " + APPINFO_TABLE + " WHERE Key=?", args);
		String value = null;
		if (cursor.moveToFirst()) {
			value = cursor.getString(0);
		}
		cursor.close();
		return value;
	}

	public Date findLastPeriodDate() {
		String[] args = {Integer.toString(Global.getCurrentProfileId()), Integer.toString(1)};
		SQLiteDatabase db = this.getReadableDatabase();
		// Descending order with LIMIT 1 yields the latest type 1 day, or null when the current
		// profile has none.
		Cursor cursor = db.rawQuery("SELECT Id, DateLog, Type FROM " + CALENDAR_TABLE + " WHERE ProfileId=? AND Type=? ORDER BY DateLog DESC LIMIT 1", args);
		Date date = null;
		if (cursor.moveToFirst()) {
			date = parseDate(cursor);
		}
		cursor.close();
		return date;
	}

	@SuppressLint("SimpleDateFormat")
	public Date parseDate(Cursor cursor) {
		// Reads column 1, so the cursor must come from a query that selects Id, DateLog, Type in
		// that order; an unparsable value prints a stack trace and returns null.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			date = dateFormatter.parse(cursor.getString(1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns the earliest matching date after the given date, or on it when inclusive, or null
	 * when none exists.
	 */
	public Date findAdjacentDate(Date date, int type, boolean inclusive) {
		// Only these two fixed operators are concatenated into the SQL; the date itself stays a
		// bound argument.
		String operator = inclusive ? ">=" : ">";
		String[] args = {Integer.toString(Global.getCurrentProfileId()), DateFormat.format("yyyyMMdd", date).toString(),
						 Integer.toString(type)};
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT Id, DateLog, Type FROM " + CALENDAR_TABLE + " WHERE ProfileId=? AND DateLog" + operator + "? AND Type=? "
									+ "ORDER BY DateLog LIMIT 1", args);
		Date adjacentDate = null;
		if (cursor.moveToFirst()) {
			adjacentDate = parseDate(cursor);
		}
		cursor.close();
		return adjacentDate;
	}

	/**
	 * An already marked day returns early and an unmarked day with a clearing state matches
	 * neither branch, so repeated calls with the same state keep at most one row.
	 */
	public void updateDay(Date date, int dayTypeId, int dayState) {
		// a state of 1 marks the day, any other state clears it
		if (hasDay(date, dayTypeId)) {
			if (dayState == 1) {
				return;
			}
			deleteDay(date, dayTypeId);
		} else if (dayState == 1) {
			insertDay(date, dayTypeId);
		}
	}

	public boolean isProfileNameTaken(int profileId, String name) {
		String[]  args = {name};
		String[]  editArgs = {String.valueOf(profileId), name};
		Cursor cursor;
		// A positive id means an existing profile is being edited, so its own row is excluded:
		// renaming profile 3 from "Work" to "Work" finds no other row and returns false.
		if (profileId > 0) {
			cursor = this.getReadableDatabase().rawQuery("SELECT 1 FROM " + PROFILE_TABLE + " WHERE Id<>? AND Name=?", editArgs);
		} else {
			cursor = this.getReadableDatabase().rawQuery("SELECT 1 FROM " + PROFILE_TABLE + " WHERE Name=?", args);
		}
		// SELECT 1 yields one row per match, so any count above zero means the name exists.
		boolean profileNameTaken = cursor.getCount() > 0;
		cursor.close();
		return profileNameTaken;
	}

	public boolean setAppInfo(String key, String value) {
		String[] args = {key, value};
		// OR REPLACE overwrites an existing value for the key instead of failing on the primary
		// key.
		this.getWritableDatabase().execSQL("INSERT OR REPLACE INTO " + APPINFO_TABLE + " (Key, Value) VALUES (?, ?)", args);
		// execSQL throws on failure rather than returning a status, so this is always true when it
		// returns.
		return true;
	}

	public boolean hasDay(Date date, int type) {
		String[] args = {Integer.toString(Global.getCurrentProfileId()), DateFormat.format("yyyyMMdd", date).toString(),
						 Integer.toString(type)};
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT 1 FROM " + CALENDAR_TABLE + " WHERE ProfileId=? AND DateLog=? AND Type=?", args);
		boolean has = cursor.getCount() > 0;
		cursor.close();
		return has;
	}

	public int getDayType(Cursor cursor) {
		// Column 2 is Type in every day query here.
		return cursor.getInt(2);
	}

	public Cursor queryPeriodDays() {
		String[] args = {Integer.toString(Global.getCurrentProfileId()), Integer.toString(1), Integer.toString(2)};
		SQLiteDatabase db = this.getReadableDatabase();
		// Unlike queryDaysByType, this merges types 1 and 2 into one date-ordered cursor.
		return db.rawQuery("SELECT Id, DateLog, Type FROM " + CALENDAR_TABLE + " WHERE ProfileId=? AND (Type=? OR Type=?) ORDER BY DateLog", args);
	}

	public Cursor queryProfile(int profileId) {
		String[] args = {Long.toString(profileId)};
		// The column is aliased to _id, the name Android's CursorAdapter requires.
		return this.getReadableDatabase().rawQuery("SELECT Id as _id, Name, Icon FROM " + PROFILE_TABLE + " WHERE Id=?", args);
	}

	public Date findPreviousDate(Date date, int type) {
		String[] args = {Integer.toString(Global.getCurrentProfileId()), DateFormat.format("yyyyMMdd", date).toString(),
						 Integer.toString(type)};
		SQLiteDatabase db = this.getReadableDatabase();
		// Strictly before the given day, latest first, so the given day itself is never returned.
		Cursor cursor = db.rawQuery("SELECT Id, DateLog, Type FROM " + CALENDAR_TABLE + " WHERE ProfileId=? AND DateLog<? AND Type=? "
									+ "ORDER BY DateLog DESC LIMIT 1", args);
		Date prevDate = null;
		if (cursor.moveToFirst()) {
			prevDate = parseDate(cursor);
		}
		cursor.close();
		return prevDate;
	}

	public void renameProfile(int profileId, String profileName) {
		String[] id = {Integer.toString(profileId)};
		ContentValues values = new ContentValues();
		values.put("Name", profileName);
		// No uniqueness check here; isProfileNameTaken is the separate test.
		this.getWritableDatabase().update(PROFILE_TABLE, values, "Id=?", id);
	}

	public void insertProfile(String profileName) {
		ContentValues values = new ContentValues();
		values.put("Name", profileName);
		values.put("Icon", 1);
		// AUTOINCREMENT never reuses an id, so a new profile cannot inherit a deleted profile's
		// cycle_length key.
		this.getWritableDatabase().insert(PROFILE_TABLE, null, values);
	}

	public int getProfileId(Cursor cursor) {
		return cursor.getInt(0);
	}

	public Cursor queryAllProfiles() {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("SELECT Id as _id, Name, Icon FROM " + PROFILE_TABLE + " ORDER BY Name", null);
	}

	public void deleteProfile(int profileId) {
		String[] profileIdArgs = {Integer.toString(profileId)};
		// Days go first, then the profile row, then its setting, so id 4 removes key
		// "cycle_length_4"; current_profile_id is left unchanged.
		this.getWritableDatabase().delete(CALENDAR_TABLE, "ProfileId=?", profileIdArgs);
		this.getWritableDatabase().delete(PROFILE_TABLE, "Id=?", profileIdArgs);
		String[] profileLengthArgs = {"cycle_length_" + Integer.toString(profileId)};
		this.getWritableDatabase().delete(APPINFO_TABLE, "Key=?", profileLengthArgs);
	}

	public Cursor queryFirstProfile() {
		// With no ORDER BY the returned row is not tied to Id or Name order.
		return this.getReadableDatabase().rawQuery("SELECT Id as _id, Name, Icon FROM " + PROFILE_TABLE + " LIMIT 1", null);
	}

	public String getProfileName(Cursor cursor) {
		return cursor.getString(1);
	}

	public boolean isSingleProfile() {
		// COUNT(*) always yields one row; a count of zero also counts as single.
		Cursor cursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + PROFILE_TABLE, null);
		int count = 0;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			count = cursor.getInt(0);
		}
		cursor.close();
		return count <= 1;
	}
}
