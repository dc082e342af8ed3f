/*
 * Stores acne level entries in track_acne through the static db handle that open sets, so open
 * must come first. Rows can be added, read all or by id, deleted singly or all, and updated by
 * matching their stored date string.
 */
package com.lanronia.acnecare.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class TrackAcneDBAdapter extends BaseDBAdapter {

    public TrackAcneDBAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the new track_id, or -1 when the insert fails.
     */
    public long insertAcneDetail(int acne_level, String date_of_creation) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(DBContract.Track.ACNE_LEVEL, acne_level);
        initialValues.put(DBContract.Track.DATE_OF_CREATION, date_of_creation);

        return db.insert(DBContract.Track.TABLE_TRACK, null, initialValues);
    }

    public boolean deleteAcneDetails() {
        return db.delete(DBContract.Track.TABLE_TRACK, null, null) > 0;

    }

    /**
     * The id is concatenated into the where clause; rowId 5 gives track_id=5, and it returns false
     * if no row has that id.
     */
    public boolean deleteAcneDetail(long rowId) {
        return db.delete(DBContract.Track.TABLE_TRACK,
                DBContract.Track.TRACK_ID + "=" + rowId, null) > 0;
    }

    /**
     * Sorted by the date column as text, so the order is chronological only when the stored date
     * format sorts that way.
     */
    public Cursor getAllAcneDetails() {
        return db.query(true, DBContract.Track.TABLE_TRACK, new String[]{
                        DBContract.Track.TRACK_ID, DBContract.Track.ACNE_LEVEL,
                        DBContract.Track.DATE_OF_CREATION}, null, null, null, null,
                DBContract.Track.DATE_OF_CREATION + " ASC", null);
    }

    /**
     * The cursor is moved to its first row before returning; when no row matches it is returned
     * empty, so callers must check its count.
     */
    public Cursor getAcneDetail(long rowId) throws SQLException {
        Cursor result = db.query(true, DBContract.Track.TABLE_TRACK,
                new String[]{DBContract.Track.TRACK_ID,
                        DBContract.Track.ACNE_LEVEL,
                        DBContract.Track.DATE_OF_CREATION},
                DBContract.Track.TRACK_ID + "=" + rowId, null, null, null,
                null, null);
        if (result != null) {
            result.moveToFirst();
        }
        return result;
    }

    /**
     * Matches every row whose date equals the given string and writes back the same date, so only
     * acne_level actually changes; returns true if at least one row was updated.
     */
    public boolean updateList(int acne_level, String date_of_creation) {
        ContentValues args = new ContentValues();
        args.put(DBContract.Track.ACNE_LEVEL, acne_level);
        args.put(DBContract.Track.DATE_OF_CREATION, date_of_creation);
        // Bound as a parameter so quotes in the date cannot alter the statement
        return db.update(DBContract.Track.TABLE_TRACK, args,
                DBContract.Track.DATE_OF_CREATION + "=?",
                new String[]{String.valueOf(date_of_creation)}) > 0;
    }
}
