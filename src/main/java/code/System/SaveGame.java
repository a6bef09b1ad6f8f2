/*
 * Keeps the game's persistent data in two stores. Global settings live in static fields that
 * LoadSystem and SaveSystem copy from and to the activity's SharedPreferences. Per-level results
 * live in an SQLite table reached through static helpers. Init must open the database before
 * SaveLevel, FindLevel or UpdateLevel are used, and after close the database cannot be used again
 * until Init runs again.
 */
package code.System;

import Sources.GameMain;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveGame {
	private static final String TABLE_LEVEL = "LevelData";

	private static final String mNAME = "GameData";
	private static final int mVERSION = 1;

	/**
	 * Builds "CREATE TABLE LevelData(ID INTEGER,IsPass BOOLEAN,Score INTEGER)"; ID has no key or
	 * unique constraint.
	 */
	private static final String CREATE_TABLE_LEVEL = "CREATE TABLE "
			+ TABLE_LEVEL + "(" + "ID INTEGER," + "IsPass BOOLEAN,"
			+ "Score INTEGER)";

	/** 語言代碼 */
	public static final byte kLANGUAGE_NULL = 0;
	public static final byte kLANGUAGE_CHINESE = 1;
	public static final byte kLANGUAGE_ENGLISH = 2;
	public static final byte kLANGUAGE_JAPANESE = 3;
	public static final byte kLANGUAGE_KOREAN = 4;
	public static final byte kLANGUAGE_ARABIC = 5;

	/** 分數上限 */
	public static final long kSCORE_LIMIT = 9999999999L;

	/**
	 * These fields hold defaults until LoadSystem finds a save; SaveSystem writes whatever values
	 * they hold at the time.
	 */
	public static int SoundValue = 5;
	public static long Score = 0;
	public static int Level = 0;
	public static int Language = kLANGUAGE_NULL;
	public static boolean IsMusic = true;
	public static boolean IsHaveScore = false;
	public static boolean IsTutorials = true;
	public static boolean IsNoAds = false;

	public static void LoadSystem() {
		// GetContext must return an Activity, otherwise the cast throws. MODE_PRIVATE keeps the
		// file private to the app.
		SharedPreferences settings = ((Activity) GameMain.GetContext())
				.getPreferences(Context.MODE_PRIVATE);
		// IsHaveSave is written only by SaveSystem, so on first launch nothing is read and the
		// defaults in the fields are saved instead.
		boolean IsHaveSave = settings.getBoolean("IsHaveSave", false);
		if (IsHaveSave) {
			SoundValue = settings.getInt("SoundValue", 5);
			Score = settings.getLong("Score", 0);
			Level = settings.getInt("Level", 0);
			// The key is the lowercase "language", both here and in SaveSystem; the two must
			// match.
			Language = settings.getInt("language", kLANGUAGE_NULL);
			IsMusic = settings.getBoolean("IsMusic", true);
			IsHaveScore = settings.getBoolean("IsHaveScore", false);
			IsTutorials = settings.getBoolean("IsTutorials", true);
			IsNoAds = settings.getBoolean("IsNoAds", false);
		} else {
			SaveSystem();
		}
	}

	public static void SaveSystem() {
		SharedPreferences settings = ((Activity) GameMain.GetContext())
				.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("IsHaveSave", true);
		editor.putInt("SoundValue", SoundValue);
		editor.putLong("Score", Score);
		editor.putInt("Level", Level);
		editor.putInt("language", Language);
		editor.putBoolean("IsMusic", IsMusic);
		editor.putBoolean("IsHaveScore", IsHaveScore);
		editor.putBoolean("IsTutorials", IsTutorials);
		editor.putBoolean("IsNoAds", IsNoAds);
		// commit writes synchronously on the calling thread and returns whether it succeeded; that
		// result is not checked here.
		editor.commit();
	}

	/** 將分數限制在上限之內 */
	public static void SetScore(long Score) {
		// Only the upper bound is enforced: 12345678901 becomes 9999999999, while a negative value
		// is stored as given. The field is qualified with SaveGame because the parameter shadows
		// it.
		if (Score > SaveGame.kSCORE_LIMIT)
			SaveGame.Score = SaveGame.kSCORE_LIMIT;
		else
			SaveGame.Score = Score;
	}

	public static final String FIELD_ID = "ID";
	public static final String FIELD_ISPASS = "IsPass";
	public static final String FIELD_SCORE = "Score";

	private static class DatabaseOpenHelper extends SQLiteOpenHelper {
		public DatabaseOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLiteOpenHelper calls onCreate only when the database file does not yet exist, so
			// the table is created once.
			db.execSQL(CREATE_TABLE_LEVEL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static DatabaseOpenHelper mDatabaseOpenHelper = null;
	private static SQLiteDatabase mSQLiteDatabase = null;

	public static void Init(Context context) {
		mDatabaseOpenHelper = new DatabaseOpenHelper(context, mNAME, null,
				mVERSION);

		try {
			mSQLiteDatabase = mDatabaseOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			// Used only when opening for writing throws.
			mSQLiteDatabase = mDatabaseOpenHelper.getReadableDatabase();
		}
	}

	public static void SaveLevel(int ID, boolean IsPass, long Score) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(FIELD_ID, ID);
		initialValues.put(FIELD_ISPASS, IsPass);
		initialValues.put(FIELD_SCORE, Score);

		// Always adds a new row, so calling it twice for the same ID leaves two rows; UpdateLevel
		// is the call that changes an existing level.
		mSQLiteDatabase.insert(TABLE_LEVEL, null, initialValues);
	}

	public static Cursor FindLevel(int ID) {
		// ID is bound as a query argument rather than concatenated into the SQL; the returned
		// Cursor must be closed by the caller.
		return mSQLiteDatabase.rawQuery("SELECT * FROM " + TABLE_LEVEL
				+ " WHERE " + FIELD_ID + "=?",
				new String[] { Integer.toString(ID) });
	}

	public static void UpdateLevel(int ID, boolean IsPass, long Score) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(FIELD_ID, ID);
		initialValues.put(FIELD_ISPASS, IsPass);
		initialValues.put(FIELD_SCORE, Score);

		// Rewrites every row whose ID matches; if none exists, nothing is inserted.
		mSQLiteDatabase.update(TABLE_LEVEL, initialValues, FIELD_ID + "=?",
				new String[] { Integer.toString(ID) });
	}

	public static void close() {
		mSQLiteDatabase.close();
		mDatabaseOpenHelper.close();

		// Nulling both fields means any later level call throws NullPointerException until Init
		// runs again.
		mDatabaseOpenHelper = null;
		mSQLiteDatabase = null;
	}
}
