/*
 * Records and reads invitation state in the local table invited_status, where each row holds a
 * user_id, a friend_id and a status. getInstance returns one lazily created instance that holds
 * the shared DBHelper. The lookups and the insert take DBHelper.lock, open a database, run one
 * statement and close it. The lookups build their where clause by appending a column name and a
 * quoted id to a prefix that ends in " where ". Errors are logged and replaced by defaults: status
 * 0, an empty or partial list, a count of 0, or no row.
 */
package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.constants.InviteFriends;
import com.bralerel.bestfriends.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendDAO implements InviteFriends {

	private static InviteFriendDAO instance = null;
	private static final String TAG = RetrieveFriendsDAO.class.getSimpleName();

	private DBHelper dbHelper = DBHelper.getInstance();

	/**
	 * Both prefixes hold the same text; the methods append "friend_id = '<id>'" or "user_id =
	 * '<id>'".
	 */
	String SELECT_INVITE_STATUS_FROM_TABLE = new StringBuffer(" select *")
			.append(" from ").append("invited_status").append(" where ")
			.toString();
	String SELECT_INVITE_STATUS_FROM_TABLE_BASED_ON_LOGIN_USER = new StringBuffer(" select *")
	.append(" from ").append("invited_status").append(" where ")
	.toString();

	


	/**
	 * Builds the instance on the first call and returns that same object afterwards.
	 */
	public static InviteFriendDAO getInstance() {
		if (instance == null) {
			instance = new InviteFriendDAO();
		}
		return instance;
	}




	/**
	 * Returns the status of the first row for friend_id, whatever its user_id. When no row
	 * matches, moveToFirst leaves the cursor before the first row, getInt throws into the catch,
	 * and 0 is returned.
	 */
	public int getFriendInviteStatus(int friend_id) {


		int friendinvitestatus = 0;

		synchronized (DBHelper.lock) {
			SQLiteDatabase inviteFriendDB = dbHelper.getReadableDatabase();
			Cursor cursor = inviteFriendDB.rawQuery(new StringBuffer(
					SELECT_INVITE_STATUS_FROM_TABLE).append("friend_id").append(" = ").append(
							"'").append(friend_id).append("'").toString(), null);

			try { 
				cursor.moveToFirst();

				Log.i(TAG,"INVITE STATUS FROM DB #### " + cursor.getInt(cursor.getColumnIndex("status")));
				friendinvitestatus = cursor.getInt(cursor.getColumnIndex("status"));

			} catch (Exception e) {
				Log.e("Retrieve Friends DAO","Exception !!! in Fetching Invite Status" + e);
			} finally {
				cursor.close();

				inviteFriendDB.close();

			}

		}
		return friendinvitestatus;


	}

	/**
	 * Collects the friend_id of each row whose user_id equals current_user_id, in cursor order and
	 * keeping repeats. The list is empty when nothing matches, and it keeps only the ids read
	 * before a failure.
	 */
	public List<Integer> getAllInvitedFriendIds(int current_user_id) {

		List<Integer> invitefriendsIds = new ArrayList<Integer>();

		synchronized (DBHelper.lock) {
			SQLiteDatabase inviteFriendDB = dbHelper.getReadableDatabase();
			Cursor cursor = inviteFriendDB.rawQuery(new StringBuffer(
					SELECT_INVITE_STATUS_FROM_TABLE_BASED_ON_LOGIN_USER).append("user_id").append(" = ").append(
							"'").append(current_user_id).append("'").toString(), null);

			try {
				if(cursor.getCount() > 0){
				while(cursor.moveToNext()){


					invitefriendsIds.add(cursor.getInt(cursor.getColumnIndex("friend_id")));

					Log.i(TAG,"INVITED FRIEND ID FROM DB #### " + cursor.getInt(cursor.getColumnIndex("friend_id")));

				}
				}

			} catch (Exception e) {
				Log.e("Retrieve Friends DAO","Exception !!! in Fetching Invite Status" + e);
			} finally {
				cursor.close();

				inviteFriendDB.close();

			}

		}
		return invitefriendsIds;
	}




	/**
	 * Adds one row on every call, without checking for an existing pair of user and friend.
	 * Calling it twice leaves two rows, and getFriendInviteStatus then reads only whichever comes
	 * first.
	 */
	public void insertInvitedFriend(int currentuserId, int friendId, int status) {
		synchronized (DBHelper.lock) {

			SQLiteDatabase dbInsert = dbHelper
					.getWritableDatabase();
			try {
				dbInsert.beginTransaction();

				ContentValues values = new ContentValues();


					values.put("user_id", currentuserId);

		
					values.put("friend_id", friendId);
		
					values.put("status", status);


				dbInsert.insert("invited_status", null, values);

				
				dbInsert.setTransactionSuccessful();
				
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG,
							"Inserting in to invited_status table success");
				}
			} catch (Exception e) {
				Log.e(TAG,
						"Exception while inserting in to invited_status table !!!!",
						e);
			} finally {
				dbInsert.endTransaction();
				dbInsert.close();
			}
		}
	}
	
	
	/**
	 * Counts every row in invited_status with a compiled COUNT(*) statement. Returns 0 if the
	 * query throws.
	 */
	public long inviteTableCount(){
		long count = 0;
		SQLiteDatabase dbCount = dbHelper
		.getWritableDatabase();
try {
	dbCount.beginTransaction();
	
	
	   String sql="SELECT COUNT(*) FROM invited_status";
	   SQLiteStatement statement=dbCount.compileStatement(sql);
	   count=statement.simpleQueryForLong();
	   if (BestFriendsLog.IS_INFO_ENABLED) {
			Log.i(TAG,
					"COUNT from invite_status table @@@ "+count);
	   }

	dbCount.setTransactionSuccessful();
} catch (Exception e) {
	if (BestFriendsLog.IS_ERROR_ENABLED) {
		Log.e(TAG,
				"Exception while getting count from invite_status table",
				e);
	}
} finally {
	dbCount.endTransaction();
	dbCount.close();
}		
		
		return count;
	}

}
