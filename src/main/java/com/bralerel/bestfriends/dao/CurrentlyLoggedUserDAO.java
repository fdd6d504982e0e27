package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.helper.DBHelper;

import java.util.HashMap;

/**
 * Data access for "currentlyloggeduser", which holds the signed-in user's id and session id. A row
 * there means a user is signed in. Every method holds DBHelper.lock for its whole open, use and
 * close sequence, like the other DAOs.
 */
public class CurrentlyLoggedUserDAO {

	private static final String TAG = CurrentlyLoggedUserDAO.class.getSimpleName();

	private static CurrentlyLoggedUserDAO instance = null;

	/**
	 * No filter: reads built on this scan all rows of "currentlyloggeduser".
	 */
	String SELECT_ALL_ROWS = new StringBuffer(" select *").append(
			" from ").append("currentlyloggeduser").toString();

	private DBHelper dbHelper = DBHelper.getInstance();

	public static CurrentlyLoggedUserDAO getInstance() {
		if (instance == null) {
			instance = new CurrentlyLoggedUserDAO();
		}
		return instance;
	}

	/**
	 * True when the table has at least one row.
	 */
	public boolean isAnyUserInCurrentTable() {
		synchronized (DBHelper.lock) {
			boolean isUser = false;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(SELECT_ALL_ROWS, null);
			try {
				isUser = cursor.getCount() > 0;
			} catch (Exception e) {
				if (BestFriendsLog.IS_ERROR_ENABLED)
					Log.e(TAG, "Exception while reading currentlyloggeduser table", e);
			} finally {
				cursor.close();
				db.close();
			}
			return isUser;
		}
	}

	/**
	 * Adds a row with the given ids. user_id is the primary key, so a second row for the same user
	 * is refused (insert returns -1) and the stored session stays.
	 */
	public void setCurrentlyLoggedUserDetails(int user_id, String session_id) {
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("user_id", user_id);
				values.put("session_id", session_id);
				db.insert("currentlyloggeduser", null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				if (BestFriendsLog.IS_ERROR_ENABLED)
					Log.e(TAG, "Exception while inserting in to currentlyloggeduser table", e);
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Returns "user_id" and "session_id" as Strings. The map is empty when the table has no row,
	 * so get gives null for both keys then. With several rows the last one read wins.
	 */
	public HashMap<String, String> getCurrentUserDetails() {
		synchronized (DBHelper.lock) {
			HashMap<String, String> map = new HashMap<String, String>();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(SELECT_ALL_ROWS, null);
			try {
				while (cursor.moveToNext()) {
					map.put("user_id", String.valueOf(cursor.getInt(cursor
							.getColumnIndex("user_id"))));
					map.put("session_id", cursor.getString(cursor
							.getColumnIndex("session_id")));
				}
			} catch (Exception e) {
				if (BestFriendsLog.IS_ERROR_ENABLED)
					Log.e(TAG, "Exception while reading currentlyloggeduser table", e);
			} finally {
				cursor.close();
				db.close();
			}
			return map;
		}
	}

	/**
	 * Returns the session_id of the last row read, or null when the table is empty.
	 */
	public String getSessionId() {
		return getCurrentUserDetails().get("session_id");
	}

	/**
	 * A null where clause makes delete remove every row, which signs the user out locally.
	 */
	public void deleteAllRows() {
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.delete("currentlyloggeduser", null, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// a failed delete is ignored; the transaction is rolled back
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}
}
