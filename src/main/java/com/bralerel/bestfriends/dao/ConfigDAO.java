/*
 * Lazily created singleton that keeps config key/value pairs in the local configtable through
 * DBHelper and reads them back as a map from key to integer. Like the activities DAO, it holds the
 * shared DBHelper.lock across each open-use-close span, and writes go through a single transaction
 * that rolls back on any exception. insertconfiginDB only adds rows, and deleteAllRows is the only
 * method here that removes them.
 */
package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bralerel.bestfriends.constants.ConfigObject;
import com.bralerel.bestfriends.helper.DBHelper;
import com.bralerel.bestfriends.holder.ConfigObjectNew;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.HashMap;
import java.util.List;

public class ConfigDAO implements ConfigObject {

    private static final String TAG = ConfigDAO.class.getSimpleName();
    private static ConfigDAO instance = null;
    private DBHelper dbHelper = DBHelper.getInstance();

    public static ConfigDAO getInstance() {
        if (instance == null) {
            instance = new ConfigDAO();
        }
        return instance;
    }

   //Select all rows
   String SELECT_ROWS_COUNT = new StringBuffer(" select *")
                .append(" from ")
                .append("configtable").toString();


    /**
     * Inserts each pair in one transaction and leaves a null key or value out of its row; a thrown
     * exception is logged and rolls back the whole batch.
     */
    public void insertconfiginDB(List<ConfigObjectNew> configObjectNews) {

        synchronized (DBHelper.lock) {
            SQLiteDatabase db = null;
            db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                for (ConfigObjectNew consfigConstants : configObjectNews) {
                    // Clearing the shared ContentValues keeps a previous pair's key or value from
                    // leaking into a row whose own field is null.
                    values.clear();
                	if(UtilValidate.isNotNull(consfigConstants.getConfig_key()))
                		values.put("config_key", consfigConstants.getConfig_key());
                	if(UtilValidate.isNotNull(consfigConstants.getConfig_value()))
                		values.put("config_value", consfigConstants.getConfig_value());
                	
                    db.insert("configtable", null, values);
                }
                db.setTransactionSuccessful();
                Log.e("$$$$$$$$$$$$$%%%%%%%%%%%%%%%%%%%%%","#############db insertion completed########################");
            } catch (Exception e) {
                Log.e(TAG, "Exception while inserting in to user table", e);
            } finally {
                db.endTransaction();
                db.close();
            }

        }

    }


    /**
     * Reads every row into a HashMap, taking config_value as an int. Nothing in insertconfiginDB
     * stops a key from being stored twice, so such a key keeps whichever row the cursor reaches
     * last: rows (a, 1) then (a, 2) give {a=2}. An empty table gives an empty map, and an
     * exception partway through returns the entries read so far.
     */
    public HashMap<String, Integer> getAllconfigvalues(){
    	 synchronized (DBHelper.lock) {
    		 HashMap<String, Integer> configmap = new HashMap<String, Integer>();
		    SQLiteDatabase db = null;
		    db = dbHelper.getReadableDatabase();
		    Cursor cursor = db.rawQuery(
		            new StringBuffer(SELECT_ROWS_COUNT).toString(), null);
		    Log.e(TAG, "cursor , userid " + cursor + " ");
		    try {
		        if (cursor.getCount() > 0) {
		            while (cursor.moveToNext()) {
		            	 String key = cursor.getString(cursor.getColumnIndex("config_key"));
		            	 int value = cursor.getInt(cursor.getColumnIndex("config_value"));
		            	 configmap.put(key, value);
		            	
		            }
		            // The finally block still closes the cursor and database after this return.
		            return configmap;

		        }
		    } catch (Exception e1) {
		        Log.e("UserDao", "Exception in dao" + e1);
		    } finally {
		        cursor.close();
		        db.close();
		    }
		    return configmap;
    	 }
		}
    
    
    /**
     * Empties configtable with a null where clause; exceptions are swallowed and rolled back, so a
     * failed call leaves the old rows in place.
     */
    public void deleteAllRows() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = null;
            db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.delete("configtable", null, null);
                db.setTransactionSuccessful();
            } catch (Exception e1) {
            } finally {
                db.endTransaction();
                db.close();
            }

        }
    }


}
