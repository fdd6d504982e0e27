/*
 * Lazily created singleton that writes, reads and clears rows of the local activities table
 * through DBHelper. Each method holds DBHelper.lock for its whole span: it opens the database,
 * does its work and closes it in a finally block, so no call keeps a connection open for the next
 * one. Writes run in one transaction that is committed only if every step finishes without an
 * exception. insertActivitesinDB only adds rows, and deleteAllRows is the only method here that
 * removes them.
 */
package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bralerel.bestfriends.constants.ActivitiesConstants;
import com.bralerel.bestfriends.helper.DBHelper;
import com.bralerel.bestfriends.holder.ActivitiesListHolder;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesDAO implements ActivitiesConstants{
    private static final String TAG = ActivitiesDAO.class.getSimpleName();
    private static ActivitiesDAO instance = null;
    /**
     * Fetched once when the singleton is built; each method opens and closes its own database from
     * it.
     */
    private DBHelper dbHelper = DBHelper.getInstance();

    public static ActivitiesDAO getInstance() {
        if (instance == null) {
            instance = new ActivitiesDAO();
        }
        return instance;
    }

   //Select all rows
   String SELECT_ROWS_COUNT = new StringBuffer(" select *")
                .append(" from ")
                .append("activities").toString();


    /**
     * Inserts every holder in one transaction, leaving a null field out of its row so the table's
     * default or NULL applies to that column. If anything throws, including iterating a null list,
     * the exception is logged, setTransactionSuccessful is never reached, and endTransaction rolls
     * back every row from this call.
     */
    public void insertActivitesinDB(List<ActivitiesListHolder> activitiesList) {

        synchronized (DBHelper.lock) {
            SQLiteDatabase db = null;
            db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                // One ContentValues is reused for every row, and clearing it at the top of each
                // pass keeps a field set for one holder from carrying over when the next holder's
                // field is null.
                ContentValues values = new ContentValues();
                for (ActivitiesListHolder activities : activitiesList) {
                    values.clear();
                	if(UtilValidate.isNotNull(activities.getData()))
                		values.put("data", activities.getData());
                	if(UtilValidate.isNotNull(activities.getDate()))
                		values.put("date", activities.getDate());
                	if(UtilValidate.isNotNull(activities.getFb_id()))
                		values.put("fb_id", activities.getFb_id());
                	if(UtilValidate.isNotNull(activities.getFromWhom()))
                		values.put("fromWhom", activities.getFromWhom());
                	if(UtilValidate.isNotNull(activities.getId()))
                		values.put("id", activities.getId());
                	if(UtilValidate.isNotNull(activities.getNotified()))
                		values.put("notified", activities.getNotified());
                	if(UtilValidate.isNotNull(activities.getOnWhome()))
                		values.put("onWhome", activities.getOnWhome());
                	if(UtilValidate.isNotNull(activities.getTypeId()))
                		values.put("typeId", activities.getTypeId());
                	
                    db.insert("activities", null, values);
                }
                // Placed after the loop so that a failure partway through keeps none of the rows.
                db.setTransactionSuccessful();
                Log.e("$$$$$$$$$$$$$%%%%%%%%%%%%%%%%%%%%%","#############db insertion completed########################");
            } catch (Exception e) {
                Log.e(TAG, "Exception while inserting in to user table", e);
            } finally {
                // Runs even after an exception, committing or rolling back, and the close leaves
                // no handle open.
                db.endTransaction();
                db.close();
            }

        }

    }


    /**
     * Builds one holder per row, reading columns by name and passing them in the constructor's
     * order: date, onWhome, fromWhom, typeId, notified, data, id, fb_id. An empty table gives an
     * empty list, and an exception partway through is logged and returns the rows read so far.
     */
    public List<ActivitiesListHolder> getAllActivities(){
    	 synchronized (DBHelper.lock) {
    		    List<ActivitiesListHolder> activitiesList = new ArrayList<ActivitiesListHolder>();
		    SQLiteDatabase db = null;
		    db = dbHelper.getReadableDatabase();
		    // Despite its name, SELECT_ROWS_COUNT selects every column of every row and sets no
		    // order.
		    Cursor cursor = db.rawQuery(
		            new StringBuffer(SELECT_ROWS_COUNT).toString(), null);
		    Log.e(TAG, "cursor , userid " + cursor + " ");
		    try {
		        if (cursor.getCount() > 0) {
		            while (cursor.moveToNext()) {
		            	activitiesList.add(new ActivitiesListHolder(cursor.getString(cursor.getColumnIndex("date")), cursor.getInt(cursor.getColumnIndex("onWhome")), 
		            			cursor.getInt(cursor.getColumnIndex("fromWhom")), cursor.getInt(cursor.getColumnIndex("typeId")), 
		            			cursor.getInt(cursor.getColumnIndex("notified")), cursor.getString(cursor.getColumnIndex("data")),
		            			cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("fb_id"))));		                   
		            }
		            // This return still runs the finally block, so the cursor and database are
		            // closed before the caller gets the list.
		            return activitiesList;

		        }
		    } catch (Exception e1) {
		        Log.e("UserDao", "Exception in dao" + e1);
		    } finally {
		        cursor.close();
		        db.close();
		    }
		    return activitiesList;
    	 }
		}
    
    
    /**
     * A null where clause matches every row, so all rows are removed; any exception is swallowed
     * and the transaction rolls back, leaving the table unchanged.
     */
    public void deleteAllRows() {
        synchronized (DBHelper.lock) {
            SQLiteDatabase db = null;
            db = dbHelper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.delete("activities", null, null);
                db.setTransactionSuccessful();
            } catch (Exception e1) {
            } finally {
                db.endTransaction();
                db.close();
            }

        }
    }


}
