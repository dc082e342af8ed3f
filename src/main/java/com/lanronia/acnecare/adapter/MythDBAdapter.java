/*
 * Reads and writes rows of the myth table through the static db handle opened by BaseDBAdapter, so
 * open must be called first.
 */
package com.lanronia.acnecare.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class MythDBAdapter extends BaseDBAdapter {

    public MythDBAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the new row id, or 0 if building or inserting the row threw an exception.
     */
    public long insertMyth(String type, String myth, String mythBuster) {
        long createResult = 0;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(DBContract.Myth.TYPE, type);
            initialValues.put(DBContract.Myth.TITLE, myth);
            initialValues.put(DBContract.Myth.DESCRIPTION, mythBuster);

            // SQLiteDatabase.insert itself returns -1 when the insert fails without throwing.
            createResult = db.insert(DBContract.Myth.TABLE_MYTH, null,
                    initialValues);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return createResult;
    }

    /**
     * Returns null when the table is empty, after closing the empty cursor. Otherwise the cursor
     * is already on the first row.
     */
    public Cursor getAllMyths() {
        Cursor result = db.query(false, DBContract.Myth.TABLE_MYTH,
                new String[]{DBContract.Myth.TYPE, DBContract.Myth.TITLE,
                        DBContract.Myth.DESCRIPTION}, null, null,
                null, null, null, null);
        if (result != null && result.moveToFirst()) {
            return result;
        }
        if (result != null) result.close();
        return null;
    }

    /**
     * Removes every row; returns false when the table was already empty.
     */
    public boolean deleteAllMyths() {

        return db.delete(DBContract.Myth.TABLE_MYTH, null, null) > 0;
    }
}
