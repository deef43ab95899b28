/*
 * Keeps notes in one SQLite table and offers insert, update, delete and three queries over it.
 * open() must run before any other call, because it creates the helper and the writable database
 * that every query uses. close() releases them again. Queries return cursors over COLUMNS, so
 * callers read by index. Dates use the stored form, and getAlarmForToday converts today into that
 * form itself.
 */
package com.ralledex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * The notes store, one SQLite table. Months are 0-based, days 1-based, and 2014 is stored as
 * year 0. Callers read the columns by index in this order.
 */
public class DataBaseHelper {

    private static final String DATABASE_NAME = "data";
    private static final String DATABASE_TABLE = "notes";
    private static final int DATABASE_VERSION = 1;
    /**
     * Callers index cursors by this order: body 1, month 2, day 3, color 4, year 5, alarm 6, tipo
     * 7, tono 8. Reordering it silently changes what every getString or getInt index reads.
     */
    private static final String[] COLUMNS = {"_id", "body", "month", "day", "color", "year", "alarm", "tipo", "tono"};

    private final Context mCtx;
    private OpenHelper mOpenHelper;
    private SQLiteDatabase mDb;

    /**
     * SQLiteOpenHelper runs onCreate the first time getWritableDatabase finds no database file,
     * which builds the table before any query.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table notes (_id integer primary key autoincrement, body text, month integer, "
                    + "day integer, color integer, year integer, alarm text, tipo text, tono text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DataBaseHelper(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Returns this so a caller can write new DataBaseHelper(ctx).open() in one expression. Each
     * call builds a fresh OpenHelper and overwrites the previous one.
     */
    public DataBaseHelper open() {
        mOpenHelper = new OpenHelper(mCtx);
        mDb = mOpenHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mOpenHelper.close();
    }

    /**
     * SQLiteDatabase.insert returns the new row's _id, or -1 when the insert fails.
     */
    public long createNote(String body, int month, int day, int year, int color, String alarm, String tipo, String tono) {
        return mDb.insert(DATABASE_TABLE, null, values(body, month, day, year, color, alarm, tipo, tono));
    }

    /**
     * True only when some row matched rowId. An unknown id changes nothing and gives false, and
     * the same holds for deleteNote.
     */
    public boolean updateNote(long rowId, String body, int month, int day, int year, int color, String alarm, String tipo, String tono) {
        return mDb.update(DATABASE_TABLE, values(body, month, day, year, color, alarm, tipo, tono), "_id=?",
                new String[]{Long.toString(rowId)}) > 0;
    }

    public boolean deleteNote(long rowId) {
        return mDb.delete(DATABASE_TABLE, "_id=?", new String[]{Long.toString(rowId)}) > 0;
    }

    /** The note of one date, with the cursor already on its first row. */
    public Cursor fetchNote(int month, int day, int year) {
        Cursor cursor = mDb.query(DATABASE_TABLE, COLUMNS, "month=? and day=? and year=?",
                new String[]{Integer.toString(month), Integer.toString(day), Integer.toString(year)}, null, null, null);
        // moveToFirst returns false when no note has this date, leaving the cursor with count 0,
        // so callers must check before reading. When a date has several notes, only the first is
        // positioned, and moveToNext reaches the rest.
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor fetchAllNotes() {
        return mDb.query(DATABASE_TABLE, COLUMNS, null, null, null, null, null);
    }

    public Cursor fetchAllNotesByDate() {
        // Sorts by stored year, so 2014, kept as 0, comes before every other year. For example, a
        // 2014 note is listed ahead of a 2020 one.
        return mDb.query(DATABASE_TABLE, COLUMNS, null, null, null, null, "year, month, day");
    }

    /** Today's notes that have an alarm, today taken in its stored form. */
    public Cursor getAlarmForToday() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Matches the stored form: only 2014 becomes 0, and every other year is compared as it is.
        if (year == 2014) year = 0;
        // The "none" argument drops notes without an alarm. Under SQL's comparison rules, a row
        // whose alarm is NULL is dropped as well.
        return mDb.query(DATABASE_TABLE, COLUMNS, "month=? and day=? and year=? and alarm<>?",
                new String[]{Integer.toString(today.get(Calendar.MONTH)), Integer.toString(today.get(Calendar.DAY_OF_MONTH)),
                        Integer.toString(year), "none"}, null, null, null);
    }

    /**
     * Shared by insert and update. It leaves out _id, so an insert gets a fresh autoincrement id
     * and an update keeps the row's own.
     */
    private static ContentValues values(String body, int month, int day, int year, int color, String alarm, String tipo, String tono) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("month", month);
        values.put("day", day);
        values.put("year", year);
        values.put("color", color);
        values.put("alarm", alarm);
        values.put("tipo", tipo);
        values.put("tono", tono);
        return values;
    }
}
