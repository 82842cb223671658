/*
 * Stores chat records in a SQLite table with id, user, state and details columns, opened through
 * the wrapped Context. The constructor opens or creates the database file and then the table, so
 * every later call on mDb assumes that table exists. Rows go in through insert with caller-built
 * ContentValues and come back as lists of maps keyed by column name, either all rows or one user's
 * rows. Table names are pasted into the SQL text, so each must be a plain SQL identifier.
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

public class ChatSaveSQLiteDataBase extends ContextWrapper {
	public static final String DATABASENAME = "ChatDataBase.db";
    public static final String TABLENAME = "ChatTable";
    /**
     * Suffix added to a user name before it is compared with the user column in getDataByName.
     */
    public static final String ENDSTRING = "/Smack";
	SQLiteDatabase mDb;
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
		return super.openOrCreateDatabase(name, mode, factory);
	}

	public ChatSaveSQLiteDataBase(Context context,
                                  String mDbStr,
                                  String table) {
		super(context);
		// CREATE_IF_NECESSARY creates a missing database file; the handle kept in mDb serves every
		// later method.
		this.mDb = this.openOrCreateDatabase(mDbStr, SQLiteDatabase.CREATE_IF_NECESSARY, null);
		createTable(mDb, table);
	}

	public void createTable(SQLiteDatabase mDb, String table) {
		// An SQLException from this statement is swallowed, so a failed create only shows up later
		// when queries on the table fail.
		try {
			mDb.execSQL("create table if not exists " + table
					+ " (id integer primary key autoincrement, user text,"
					+ "state text , details text );");
		} catch (SQLException e) {

		}
	}

	public void insert(String table, ContentValues values) {
		mDb.insert(table, null, values);
	}

	public List<Map<String, Object>> getAllData(String table) {
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		// Columns are read by position in the order createTable declares them (id, user, state,
		// details), and id comes back as a string.
		Cursor c = mDb.rawQuery("select * from " + table, null);
		while (c.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", c.getString(0));
			map.put("user", c.getString(1));
			map.put("state", c.getString(2));
			map.put("details", c.getString(3));

			mData.add(map);
		}
		c.close();
		return mData;
	}
    public List<Map<String, Object>> getDataByName(String table,String userName) {
		System.out.println("into function getdatabyname");
        List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
        // Reads every row and filters in Java rather than with a WHERE clause; matching maps carry
        // the same keys as in getAllData.
        Cursor c = mDb.rawQuery("select * from " + table, null);
        while (c.moveToNext()) {
        	HashMap<String, Object> map = new HashMap<String, Object>();
			// Keeps rows whose user is userName + "/Smack". For example, "bob" matches
			// "bob/Smack" and not "jimbob/Smack". A null user cell throws here.
			if(c.getString(1).equals(userName+ENDSTRING)){
				map.put("id", c.getString(0));
				map.put("user", c.getString(1));
				map.put("state", c.getString(2));
				map.put("details", c.getString(3));
				mData.add(map);
			}
        }
        c.close();
        return mData;
    }
	public boolean deleteAll(String table) {
		// Returns true whatever was deleted; an SQLException here propagates instead of giving
		// false.
		mDb.delete(table, null, null);
		return true;
	}

	public boolean delete(String table, int id) {

		boolean flag = true;
		String whereClause = "id=?";
		String[] whereArgs = { String.valueOf(id) };
		try {
			// The id is bound as an argument. False comes only from an SQLException; true is
			// returned even when no row had that id.
			mDb.delete(table, whereClause, whereArgs);
		} catch (SQLException e) {
			flag = false;
		}

		return flag;
	}
}
