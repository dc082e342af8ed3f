/*
 * Wraps MythDBAdapter so callers can store, load or clear myths without managing the database.
 * Each method opens the adapter, does its work and closes it before returning.
 */
package com.lanronia.acnecare.adapter;

import android.content.Context;
import android.database.Cursor;

import com.lanronia.acnecare.model.AcneMythData;
import com.parse.ParseObject;

import java.util.ArrayList;

public class DBUtil {
    Context context;

    public DBUtil(Context con) {
        this.context = con;
    }

    /**
     * Copies the type, title and description fields of each ParseObject into a new myth row; rows
     * already present are kept, so calling this twice stores duplicates.
     */
    public void insertMythsToDB(ArrayList<ParseObject> acneMythDatas) {
        MythDBAdapter mythDBAdapter = new MythDBAdapter(context);
        mythDBAdapter.open();
        for (ParseObject acneMythData : acneMythDatas) {
            mythDBAdapter.insertMyth(acneMythData.getString("type"),
                    acneMythData.getString("title"), acneMythData.getString("description"));
        }
        mythDBAdapter.close();
    }

    /**
     * Returns an empty list when the table is empty, because getAllMyths then returns null.
     */
    public ArrayList<AcneMythData> getMythsFromDB() {
        ArrayList<AcneMythData> acneMythDatas = new ArrayList<AcneMythData>();

        MythDBAdapter mythDBAdapter = new MythDBAdapter(context);
        mythDBAdapter.open();
        Cursor c = mythDBAdapter.getAllMyths();
        if (c != null && c.moveToFirst()) {
            do {
                AcneMythData acneMythData = new AcneMythData();
                // Indexes 0 to 2 follow the projection order type, title, description used in
                // getAllMyths.
                acneMythData.setType(c.getString(0));
                acneMythData.setTitle(c.getString(1));
                acneMythData.setDescription(c.getString(2));
                acneMythDatas.add(acneMythData);
            } while (c.moveToNext());
            c.close();
        }
        mythDBAdapter.close();
        return acneMythDatas;
    }

    public void deleteMythsFromDB() {
        MythDBAdapter mythDBAdapter = new MythDBAdapter(context);
        mythDBAdapter.open();
        mythDBAdapter.deleteAllMyths();
        mythDBAdapter.close();
    }
}
