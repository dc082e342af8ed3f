/*
 * Creates and opens the shared SQLite database that holds the myth and track_acne tables. A
 * subclass instance calls open, which stores the writable database in the static db field, then
 * runs its queries through db and calls close. Because db is static, all adapter instances share
 * whichever handle was opened last.
 */
package com.lanronia.acnecare.adapter;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDBAdapter {
    private static final String COMMA_SEP = ", ";
    private static final String TYPE_INTEGER = " INTEGER";
    private static final String TYPE_BLOB = " BLOB";
    private static final String TYPE_VARCHAR = " VARCHAR(250)";
    private static final String TYPE_CLOB = " CLOB";

    static final String DATABASE_NAME = "acne_care";

    private static final String SQL_DELETE_MYTH = "DROP TABLE IF EXISTS myth";

    private static final String SQL_DELETE_TRACK = "DROP TABLE IF EXISTS track_acne";

    static final int DATABASE_VERSION = 1;

    static final String SQL_CREATE_TRACK = "CREATE TABLE track_acne (track_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "acne_level INTEGER, date_of_creation VARCHAR(250) );";

    static final String SQL_CREATE_MYTH = "CREATE TABLE myth (myth_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "type VARCHAR(250), title VARCHAR(250), description VARCHAR(250) );";

    /**
     * Creates the database on first use and is the object close shuts down.
     */
    DatabaseHelper DBHelper;
    final Context context;
    /**
     * Shared by every subclass; it is null until some instance calls open, so queries before that
     * throw NullPointerException.
     */
    static SQLiteDatabase db;

    // Constructor
    public BaseDBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    public BaseDBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once when the database file is first created and builds both tables from the CREATE
         * strings.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                db.execSQL(BaseDBAdapter.SQL_CREATE_MYTH);
                db.execSQL(BaseDBAdapter.SQL_CREATE_TRACK);
            } catch (SQLException e) {
                throw e;
            }
        }

        /**
         * Drops both tables and rebuilds them empty, so a version increase discards all stored
         * myths and tracking rows.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                db.execSQL(SQL_DELETE_MYTH);
                db.execSQL(SQL_DELETE_TRACK);
                onCreate(db);
            } catch (SQLException e) {
                throw e;
            }

        }

    }
}
