/*
 * Keeps a status value in the table parse_info. insertParseDetails writes a row with _id 1,
 * updateParseDetails changes the status of the row with a given _id, and fetchParseInfoTableCount
 * reports how many rows exist. Each method opens the writable database from the shared DBHelper,
 * works inside a transaction and closes the database. Errors are logged when
 * BestFriendsLog.IS_ERROR_ENABLED is set and otherwise dropped.
 */
package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.constants.ParseConstant;
import com.bralerel.bestfriends.helper.DBHelper;

public class ParseDao implements ParseConstant {
	private static ParseDao instance = null;
	private static final String TAG = ParseDao.class.getSimpleName();

    private DBHelper dbHelper = DBHelper.getInstance();
    
    String SELECT_ALL_ROWS =  new StringBuffer(
	" select *").append(
	" from ").append(
	"parse_info").toString();
    
    	 /**
    	  * Builds the instance on the first call and returns that same object afterwards.
    	  */
    	 public static ParseDao getInstance() {
		if (instance == null) {
			instance = new ParseDao();
		}
		return instance;
	}
    	 
 
    	    		 
    	 /**
    	  * Stores status under the fixed _id 1, so updateParseDetails(1, status) changes this row
    	  * later. insert returns -1 rather than throwing when the row cannot be added, and that
    	  * result is not checked.
    	  */
    	 public void insertParseDetails(int status) {

     		SQLiteDatabase dbInsert = dbHelper.getWritableDatabase();
     		try {
     			dbInsert.beginTransaction();
     			ContentValues values = new ContentValues();

     			values.put("_id", 1);

     			values.put("status", status);
     			
    
     			dbInsert.insert("parse_info", null, values);

     			dbInsert.setTransactionSuccessful();
     		} catch (Exception e) {
     			if (BestFriendsLog.IS_ERROR_ENABLED) {
     				Log.e(TAG,
     						"Exception while inserting in to parse_info table",
     						e);
     			}
     		} finally {
     			dbInsert.endTransaction();
     			dbInsert.close();
     		}
     	}

    	    		 
    	 /**
    	  * Sets status on the row whose _id equals id. When no row has that id, nothing changes
    	  * and nothing is reported.
    	  */
    	 public void updateParseDetails(int id, int status) {
     		SQLiteDatabase dbUpdate = dbHelper.getWritableDatabase();
     		try {
     			dbUpdate.beginTransaction();
     			ContentValues values = new ContentValues();
     			values.put("status",status);

     			dbUpdate.update("parse_info", values, "_id"
     					+ "= ?", new String[] { String.valueOf(id) });

     			dbUpdate.setTransactionSuccessful();
     		} catch (Exception e) {
     			if (BestFriendsLog.IS_ERROR_ENABLED) {
     				Log.e(TAG,
     						"Exception while updating parse_info table",
     						e);
     			}
     		} finally {
     			dbUpdate.endTransaction();

     			dbUpdate.close();
     		}
     	}
    	    		 
    	 
    	    		 /**
    	    		  * Returns the row count of parse_info, or 0 if the query throws. In this file
    	    		  * only insertParseDetails adds rows, so a count of 0 means no status has been
    	    		  * stored yet.
    	    		  */
    	    		 public long fetchParseInfoTableCount() {
     		long count = 0;
     		SQLiteDatabase dbCOUNT = dbHelper.getWritableDatabase();
     		try {
     			dbCOUNT.beginTransaction();

     			String sql = "SELECT COUNT(*) FROM parse_info";
     			SQLiteStatement statement = dbCOUNT.compileStatement(sql);
     			count = statement.simpleQueryForLong();
     			if (BestFriendsLog.IS_ERROR_ENABLED) {
     				Log.e(TAG,
     						"COUNT from parse_info table @@@ " + count);
     			}

     			dbCOUNT.setTransactionSuccessful();
     		} catch (Exception e) {
     			if (BestFriendsLog.IS_ERROR_ENABLED) {
     				Log.e(TAG,
     						"Exception while getting count from parse_info table",
     						e);
     			}
     		} finally {
     			dbCOUNT.endTransaction();
     			dbCOUNT.close();
     		}

     		return count;
     	}


}
