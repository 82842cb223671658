/*
 * Keeps order rows in a SQLite table with product, describe, orderType, pmoney, pcharge,
 * totalmoney, merchantId and phone columns. The constructor opens or creates the database and the
 * table. After that, insert, getAllData, delete, deleteAll and getSum all work on the shared mDb
 * handle. getSum adds up the totalmoney column across every row.
 */
package com.jalriza.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySQLiteDatabase extends ContextWrapper {

    SQLiteDatabase mDb;

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public PaySQLiteDatabase(Context context,
                             String mDbStr,
                             String table) {
        super(context);
        this.mDb = this.openOrCreateDatabase(mDbStr, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        createTable(mDb, table);
    }

    public void createTable(SQLiteDatabase mDb, String table) {
        try {
            // product, describe and orderType are not null, so an insert lacking any of them is
            // rejected; SQLiteDatabase.insert signals that by returning -1, which insert ignores.
            mDb.execSQL("create table if not exists " + table
                    + " (id integer primary key autoincrement, product text not null,"
                    + "describe text not null, orderType text not null, pmoney text, pcharge text,totalmoney text,merchantId text,phone text);");
        } catch (SQLException e) {

        }
    }

    public void insert(String table, ContentValues values) {
        mDb.insert(table, null, values);
    }

    public List<Map<String, Object>> getAllData(String table) {
        List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
        // Values are read by column position in createTable's order, so index 6 is totalmoney and
        // index 8 is phone.
        Cursor c = mDb.rawQuery("select * from " + table, null);
        while (c.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", c.getString(0));
            map.put("product", c.getString(1));
            map.put("describe", c.getString(2));
            map.put("orderType", c.getString(3));
            map.put("pmoney", c.getString(4));
            map.put("pcharge", c.getString(5));
            map.put("totalmoney", c.getString(6));
            map.put("merchantId", c.getString(7));
            map.put("phone", c.getString(8));
            mData.add(map);
        }
        c.close();
        return mData;
    }

    public boolean deleteAll(String table) {
        // Returns true whatever was removed; an SQLException propagates rather than giving false.
        mDb.delete(table, null, null);
        return true;
    }

    public boolean delete(String table, int id) {

        boolean flag = true;
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(id)};
        try {
            // False is returned only on SQLException, and true even when no row has this id.
            mDb.delete(table, whereClause, whereArgs);
        } catch (SQLException e) {
            flag = false;
        }

        return flag;
    }

    public double getSum(String table) {
        double sum = 0;
        // totalmoney is stored as text and converted by getDouble. For example, rows holding
        // "12.5" and "7" give 19.5, and an empty table gives 0.
        Cursor c = mDb.rawQuery("select * from " + table, null);
        while (c.moveToNext()) {
            sum += c.getDouble(6);
        }
        c.close();
        return sum;
    }


}
