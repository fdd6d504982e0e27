/*
 * Stores and reads the app's user records in the SQLite table "user" through the shared DBHelper.
 * Every data method synchronizes on DBHelper.lock, opens a database from dbHelper, runs one
 * insert, query, update or delete, and closes the database in a finally block before releasing the
 * lock. No connection is held between calls, and any code that locks on DBHelper.lock is kept out
 * meanwhile. Read methods walk every returned row and overwrite their result each time, so they
 * return values from the last row the cursor yields. Exceptions inside the try blocks are logged
 * and turned into an empty, default or false result instead of being rethrown.
 */
package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.bralerel.bestfriends.constants.User;
import com.bralerel.bestfriends.helper.DBHelper;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.HashMap;

public class UserDAO implements User {

	private static final String TAG = UserDAO.class.getSimpleName();

	/**
	 * Created lazily by getInstance on the first call and returned unchanged afterwards.
	 */
	private static UserDAO instance = null;

	/**
	 * Ends in " where " so a condition must be appended; getUserDetails with id 42 builds " select
	 * * from user where user_id = '42'".
	 */
	String SELECT_ALL_ROWS_BY_USERID = new StringBuffer(" select *").append(
			" from ").append("user").append(" where ").toString();

	/**
	 * Selects every row of the table without a filter; getUserId, getCoverPhoto and getFbid share
	 * it and keep the last row's value.
	 */
	String SELECT_USER_DETAILS = new StringBuffer(" select *").append(
			" from ").append("user").toString();

	/**
	 * Fetched once when the instance is built; each method opens a fresh database from it and
	 * closes that database before returning.
	 */
	private DBHelper dbHelper = DBHelper.getInstance();

	public static UserDAO getInstance() {
		if (instance == null) {
			instance = new UserDAO();
		}
		return instance;
	}

	/**
	 * Writes one row with every UserObject field, storing getFacebookid under fb_id; cover_image
	 * is not set here and is written only through UpdateCoverimage.
	 */
	public void insertUserDetails(UserObject userObject) {

		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				// If an exception is thrown before setTransactionSuccessful, endTransaction in the
				// finally block rolls the insert back.
				db.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("user_id", userObject.getUser_id());
				values.put("email", userObject.getEmail());
				values.put("firstname", userObject.getFirstname());
				values.put("lastname", userObject.getLastname());
				values.put("gender", userObject.getGender());
				values.put("pic_url", userObject.getPic_url());
				values.put("square_pic_url",
						userObject.getSquare_pic_url());
				values.put("profile_description",
						userObject.getProfile_description());
				values.put("total_points",
						userObject.getTotal_points());
				values.put("total_coins",
						userObject.getTotal_coins());
				values.put("points_given_to_all_users",
						userObject.getPoints_given_to_all_users());
				values.put("points_got_from_all_users",
						userObject.getPoints_got_from_all_users());
				values.put("app_user", userObject.getApp_user());
				values.put("user_did_not_play",
						userObject.getUser_did_not_play());
				values.put("friends_did_not_play_on_user",
						userObject.getFriends_did_not_play_on_user());
				values.put("leadboard_position",
						userObject.getLeadboard_position());
				values.put("fb_id",
						userObject.getFacebookid());
				db.insert("user", null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e(TAG, "Exception while inserting in to user table", e);
			} finally {
				// Commits only when setTransactionSuccessful was reached; the close must follow
				// endTransaction, which needs the open database.
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Returns the matched row's columns as strings keyed by column name, or an empty map when no
	 * row matches or reading fails; fb_id and cover_image are not copied.
	 */
	public HashMap<String, String> getUserDetails(int user_id) {
		synchronized (DBHelper.lock) {
			HashMap<String, String> map = new HashMap<String, String>();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					new StringBuffer(SELECT_ALL_ROWS_BY_USERID).append(
							"user_id").append(" = ").append("'")
							.append(user_id).append("'").toString(), null);
			Log.e(TAG, "cursor , userid " + cursor + " " + user_id);

			try {
				if (cursor.getCount() > 0) {
					// Each matching row overwrites the same keys, so with several rows for one id
					// the last one wins.
					while (cursor.moveToNext()) {
						// Integer columns go through getInt and String.valueOf, so a stored 150
						// becomes "150" and a NULL becomes "0".
						map.put("user_id", String.valueOf(cursor.getInt(cursor
								.getColumnIndex("user_id"))));
						map.put("email",
								cursor.getString(cursor
										.getColumnIndex("email")));
						map.put("firstname", cursor.getString(cursor
								.getColumnIndex("firstname")));
						map.put("lastname", cursor.getString(cursor
								.getColumnIndex("lastname")));
						map.put("user_did_not_play",
								cursor.getString(cursor
										.getColumnIndex("user_did_not_play")));
						map.put("friends_did_not_play_on_user",
								cursor.getString(cursor
										.getColumnIndex("friends_did_not_play_on_user")));
						map.put("gender", cursor.getString(cursor
								.getColumnIndex("gender")));
						map.put("pic_url", cursor.getString(cursor
								.getColumnIndex("pic_url")));
						map.put("square_pic_url",
								cursor.getString(cursor
										.getColumnIndex("square_pic_url")));
						map.put("profile_description",
								cursor.getString(cursor
										.getColumnIndex("profile_description")));
						map.put("total_points",
								String.valueOf(cursor
										.getInt(cursor
												.getColumnIndex("total_points"))));
						map.put("total_coins",
								String.valueOf(cursor
										.getInt(cursor
												.getColumnIndex("total_coins"))));
						map.put("points_given_to_all_users",
								String.valueOf(cursor
										.getInt(cursor
												.getColumnIndex("points_given_to_all_users"))));
						map.put("points_got_from_all_users",
								String.valueOf(cursor
										.getInt(cursor
												.getColumnIndex("points_got_from_all_users"))));
						map.put("app_user",
								String.valueOf(cursor
										.getInt(cursor
												.getColumnIndex("app_user"))));
						map.put("leadboard_position",
								String.valueOf(cursor
										.getInt(cursor
												.getColumnIndex("leadboard_position"))));
					}
				}

			} catch (Exception e) {
				Log.e("UserDao", "Exception in dao" + e);
			} finally {
				cursor.close();
				db.close();
			}

			return map;
		}
	}

	/**
	 * Copies only the fields that pass UtilValidate.isNotNull, so fields left null keep their
	 * stored values; getWritableDatabase sits outside the try and is where a declared
	 * SQLiteException can still escape.
	 */
	public boolean UpdateUserTable(UserObject userObject)
			throws SQLiteException {

		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			boolean isSuccess = false;
			try {
				Log.d(TAG, "Going to update member table");
				ContentValues values = new ContentValues();
				// user_id is also put into the SET clause, with the same value the WHERE clause
				// matches on.
				if (UtilValidate.isNotNull(userObject.getUser_id())) {
					values.put("user_id", userObject.getUser_id());
				}
				if (UtilValidate.isNotNull(userObject.getEmail())) {
					values.put("email", userObject.getEmail());
				}
				if (UtilValidate.isNotNull(userObject.getFirstname())) {
					values.put("firstname", userObject.getFirstname());
				}
				if (UtilValidate.isNotNull(userObject.getLastname())) {
					values.put("lastname", userObject.getLastname());
				}
				if (UtilValidate.isNotNull(userObject.getGender())) {
					values.put("gender", userObject.getGender());
				}
				if (UtilValidate.isNotNull(userObject.getPic_url())) {
					values.put("pic_url", userObject.getPic_url());
				}
				if (UtilValidate.isNotNull(userObject.getSquare_pic_url())) {
					values.put("square_pic_url",
							userObject.getSquare_pic_url());
				}
				if (UtilValidate.isNotNull(userObject.getProfile_description())) {
					values.put("profile_description", userObject.getProfile_description());
				}
				if (UtilValidate.isNotNull(userObject.getTotal_points())) {
					values.put("total_points", userObject.getTotal_points());
				}
				if (UtilValidate.isNotNull(userObject.getTotal_coins())) {
					values.put("total_coins", userObject.getTotal_coins());
				}
				if (UtilValidate.isNotNull(userObject.getPoints_given_to_all_users())) {
					values.put("points_given_to_all_users", userObject.getPoints_given_to_all_users());
				}
				if (UtilValidate.isNotNull(userObject.getPoints_got_from_all_users())) {
					values.put("points_got_from_all_users", userObject.getPoints_got_from_all_users());
				}
				if (UtilValidate.isNotNull(userObject.getApp_user())) {
					values.put("app_user", userObject.getApp_user());
				}
				if (UtilValidate.isNotNull(userObject.getUser_did_not_play())) {
					values.put("user_did_not_play", userObject.getUser_did_not_play());
				}
				if (UtilValidate.isNotNull(userObject.getFriends_did_not_play_on_user())) {
					values.put("friends_did_not_play_on_user", userObject.getFriends_did_not_play_on_user());
				}
				if (UtilValidate.isNotNull(userObject.getLeadboard_position())) {
					values.put("leadboard_position",	userObject.getLeadboard_position());
				}
				// The affected-row count that update returns is ignored.
				db.update("user", values, "user_id= ?",
						new String[] { String.valueOf(userObject.getUser_id()) });
				// Reached whenever update returns, so true is reported even when no row has this
				// user_id.
				isSuccess = true;
			} catch (Exception e) {
				Log.e(TAG, "Exception while updating member table", e);
			} finally {
				db.close();
			}

			return isSuccess;
		}
	}

	/**
	 * Returns the user_id of the last row in the table, or 0 when the table is empty or reading
	 * fails.
	 */
	public int getUserId() {
		synchronized (DBHelper.lock) {
			int userId=0;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Copying the query into a new StringBuffer yields the same text as
			// SELECT_USER_DETAILS.
			Cursor cursor = db.rawQuery(new StringBuffer(SELECT_USER_DETAILS).toString(),null);

			try {
				if(cursor.getCount() > 0){
					while(cursor.moveToNext()){
						userId = cursor.getInt(cursor.getColumnIndex("user_id"));
					}
				}
			} catch (Exception e) {
				Log.e("UserDao", "Exception in dao"+e);
			} finally {
				cursor.close();
				db.close();
			}
			return userId;
		}
	}

	/**
	 * Returns cover_image from the last row, or null when the table is empty, the column is NULL
	 * or reading fails.
	 */
	public String getCoverPhoto() {
		synchronized (DBHelper.lock) {
		String coverimageurl=null;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(SELECT_USER_DETAILS, null);

			try {
				if(cursor.getCount() > 0){
					while(cursor.moveToNext()){
						coverimageurl = cursor.getString(cursor.getColumnIndex("cover_image"));
						// Logs every row's value while the loop keeps only the last.
						Log.e(TAG, "Inside function$$$"+coverimageurl);
					}
				}
			} catch (Exception e) {
				Log.e("UserDao", "Exception in dao"+e);
			} finally {
				cursor.close();
				db.close();
			}
			return coverimageurl;
		}
	}

	/**
	 * Returns fb_id from the last row, with the same null cases as getCoverPhoto.
	 */
	public String getFbid() {
		synchronized (DBHelper.lock) {
		    String fbid=null;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(SELECT_USER_DETAILS, null);

			try {
				if(cursor.getCount() > 0){
					while(cursor.moveToNext()){
						fbid = cursor.getString(cursor.getColumnIndex("fb_id"));
					}
				}
			} catch (Exception e) {
				Log.e("UserDao", "Exception in dao"+e);
			} finally {
				cursor.close();
				db.close();
			}
			return fbid;
		}
	}

	/**
	 * Changes only cover_image for the given user_id; true means update returned without an
	 * exception, not that a row matched.
	 */
	public boolean UpdateCoverimage(String coverimage,int user_id) throws SQLiteException{
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			boolean isSuccess = false;
			try {
				Log.d(TAG, "Going to update user table with cover image");
				ContentValues values = new ContentValues();
				values.put("cover_image", coverimage);
				db.update("user", values, "user_id= ?", new String[]{String.valueOf(user_id)});
				isSuccess = true;
			} catch (Exception e) {
				Log.e(TAG, "Exception while updating user table", e);
			}finally{
				db.close();
			}
			return isSuccess;
		}
	}

	/**
	 * Stores both totals as absolute values, not increments: coins 30 and points 120 set
	 * total_coins to 30 and total_points to 120. The arguments come coins first, points second.
	 */
	public boolean updatePointsAndCoins(int newCoins, int newPoints, int userid) throws SQLiteException{
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			boolean isSuccess = false;
			try {
				Log.d(TAG, "Going to update user table with new points and coins");
				ContentValues values = new ContentValues();
				values.put("total_points", newPoints);
				values.put("total_coins", newCoins);
				db.update("user", values, "user_id= ?", new String[]{String.valueOf(userid)});
				isSuccess = true;
			} catch (Exception e) {
				Log.e(TAG, "Exception while updating user table with coin and points", e);
			}finally{
				db.close();
			}
			return isSuccess;
		}
	}

	/**
	 * Like updatePointsAndCoins but writes only total_coins, leaving total_points unchanged; it
	 * declares no SQLiteException, though getWritableDatabase is called outside the try.
	 */
	public boolean updateDbWithNewCoins(int newCoins, int userid) {
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			boolean isSuccess = false;
			try {
				Log.d(TAG, "Going to update user table with new points and coins");
				ContentValues values = new ContentValues();
				values.put("total_coins", newCoins);
				db.update("user", values, "user_id= ?", new String[]{String.valueOf(userid)});
				isSuccess = true;
			} catch (Exception e) {
				Log.e(TAG, "Exception while updating user table with coin", e);
			}finally{
				db.close();
			}
			return isSuccess;
		}
	}
	
	/**
	 * Passing null as the where clause deletes every row in the table.
	 */
	public void deleteAllUserRows(){
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				Log.e("USERS", " user deleted");
				db.delete("user", null, null);
				Log.e("USERS ", " user deleted");
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// a failed delete is ignored; the transaction is rolled back
			} finally {
				// Without setTransactionSuccessful, endTransaction rolls the delete back, so after
				// a failure the table keeps its rows.
				db.endTransaction();
				db.close();
			}
		}
	}
}
