/*
 * Stores and reads friend profiles in the local SQLite table friendprofile. All work goes through
 * the one instance that getInstance returns, which holds the shared DBHelper. Each method takes
 * DBHelper.lock, opens a database, runs one statement or query, and closes the database before
 * releasing the lock, so these calls never overlap with each other or with other code that locks
 * the same object. Writes copy a UserObject onto columns, skipping any field that
 * UtilValidate.isNotNull rejects, and updateUserobject inserts instead when no row matches the
 * friend id. Failures are logged and swallowed, so callers see null, false or no change rather
 * than an exception.
 */
package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bralerel.bestfriends.constants.Friendprofile;
import com.bralerel.bestfriends.helper.DBHelper;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.util.UtilValidate;

public class FriendprofileDAO implements Friendprofile{

	/**
	 * Set on the first getInstance call and returned by every later one.
	 */
	private static FriendprofileDAO instance = null;
	private static final String TAG = FriendprofileDAO.class.getSimpleName();
	/**
	 * Shared helper that every method here opens its database through.
	 */
	private DBHelper dbHelper = DBHelper.getInstance();
	String SELECT_ROWS_COUNT =  new StringBuffer(
	" select count(*)").append(
			" from ").append(
					"friendprofile").toString();

	/**
	 * Ends with " where ", so a caller must append a condition; getUserDetails appends "friend_id
	 * = ?" to get " select * from friendprofile where friend_id = ?".
	 */
	String SELECT_ALL_ROWS =  new StringBuffer(
	" select *").append(
	" from ").append(
	"friendprofile").append(" where ").toString();

	String UPDATE_PLAYON_PLAY_WITH_REMOVE_FRIEND_ID =  new StringBuffer("UPDATE ").append("friendprofile")
	.append("SET").toString();



	


	/**
	 * Builds the instance on the first call and hands back that same object afterwards.
	 */
	public static FriendprofileDAO getInstance() {
		if (instance == null) {
			instance = new FriendprofileDAO();
		}
		return instance;
	}







	/**
	 * Adds one new row built from the non-null fields of userobject. It does not look for an
	 * existing row with the same friend id; updateUserobject is the path that replaces a friend's
	 * data.
	 */
	public void insertfriendDetails(final UserObject userobject) {
		synchronized (DBHelper.lock) {

			SQLiteDatabase dbInsert = dbHelper
					.getWritableDatabase();
			try {
				// If anything throws before setTransactionSuccessful, endTransaction in the
				// finally block rolls the insert back.
				dbInsert.beginTransaction();

				final ContentValues values = new ContentValues();
				// The user id is written to both friend_id and user_id, so a row found by
				// friend_id holds the same value in user_id.
				if (UtilValidate.isNotNull(userobject.getUser_id())) {
					values.put("friend_id", userobject.getUser_id());
				}
				// Each of the two point totals is stored twice from the same getter: here under
				// points_given_to_user and points_got_from_user, and again further down under the
				// _all_users column names.
				if (UtilValidate.isNotNull(userobject.getPoints_given_to_all_users())) {
					values.put("points_given_to_user",
							userobject.getPoints_given_to_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getPoints_got_from_all_users())) {
					values.put("points_got_from_user",
							userobject.getPoints_got_from_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getUser_id())) {
					values.put("user_id",
							userobject.getUser_id());
				}
				if (UtilValidate.isNotNull(userobject.getEmail())) {
					values.put("email",
							userobject.getEmail());
				}
				if (UtilValidate.isNotNull(userobject.getFirstname())) {
					values.put("firstname",
							userobject.getFirstname());
				}
				if (UtilValidate.isNotNull(userobject.getLastname())) {
					values.put("lastname",
							userobject.getLastname());
				}
				
				if (UtilValidate.isNotNull(userobject.getUser_did_not_play())) {
					values.put("user_did_not_play",
							userobject.getUser_did_not_play());
				}
				if (UtilValidate.isNotNull(userobject.getFriends_did_not_play_on_user())) {
					values.put("friends_did_not_play_on_user",
							userobject.getFriends_did_not_play_on_user());
				}
				
				if (UtilValidate.isNotNull(userobject.getGender())) {
					values.put("gender",
							userobject.getGender());
				}
				
				
				if (UtilValidate.isNotNull(userobject.getPic_url())) {
					values.put("pic_url",
							userobject.getPic_url());
				}
				if (UtilValidate.isNotNull(userobject.getSquare_pic_url())) {
					values.put("square_pic_url",
							userobject.getSquare_pic_url());
				}
				if (UtilValidate.isNotNull(userobject.getProfile_description())) {
					values.put("profile_description",
							userobject.getProfile_description());
				}
				
				if (UtilValidate.isNotNull(userobject.getTotal_points())) {
					values.put("total_points",
							userobject.getTotal_points());
				}
				if (UtilValidate.isNotNull(userobject.getTotal_coins())) {
					values.put("total_coins",
							userobject.getTotal_coins());
				}
				if (UtilValidate.isNotNull(userobject.getPoints_given_to_all_users())) {
					values.put("points_given_to_all_users",
							userobject.getPoints_given_to_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getPoints_got_from_all_users())) {
					values.put("points_got_from_all_users",
							userobject.getPoints_got_from_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getApp_user())) {
					values.put("app_user",
							userobject.getApp_user());
				}
				if (UtilValidate.isNotNull(userobject.getLeadboard_position())) {
					values.put("leadboard_position",
							userobject.getLeadboard_position());
				}
				
				if (UtilValidate.isNotNull(userobject.getMutualscore())) {
					values.put("mutualscore",
							userobject.getMutualscore());
				}
				if (UtilValidate.isNotNull(userobject.getInvite())) {
					values.put("invite",
							userobject.getInvite());
				}
				if (UtilValidate.isNotNull(userobject.getFacebookid())) {
					values.put("facebookid",
							userobject.getFacebookid());
				}
				if (UtilValidate.isNotNull(userobject.getRank())) {
					// Rank is stored in the column user_rank.
					values.put("user_rank",
							userobject.getRank());
				}


				// SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, and
				// that result is not checked, so execution still reaches setTransactionSuccessful.
				dbInsert.insert("friendprofile", null, values);

				dbInsert.setTransactionSuccessful();
			} catch (Exception e) {
				// Only logged; the caller gets no signal that the row was not stored.
				Log.e(TAG,
						"Exception while inserting in to user table",
						e);
			} finally {
				dbInsert.endTransaction();
				// The database is closed after every call, so each method opens it again through
				// dbHelper.
				dbInsert.close();
			}
		}
	}



	/**
	 * Finds rows whose friend_id equals friendid and copies id, email, names, gender, play-status,
	 * picture, coin and point fields into one new UserObject. Returns null when no row matches. If
	 * several rows match, each loop pass overwrites the same object, so the last row's values win.
	 */
	public UserObject getUserDetails(String friendid) {

		synchronized (DBHelper.lock) {
			UserObject userobject = null;

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// friendid is passed as a bound argument, not spliced into the SQL text.
			Cursor cursor = db.rawQuery(new StringBuffer(SELECT_ALL_ROWS)
			.append("friend_id").append(" = ?").toString(),
			new String[] { String.valueOf(friendid) });
			Log.e(TAG, "cursor"+" , "+"userid " + cursor+" "+friendid);
			try {
				// The object is created only when at least one row matched; otherwise null is
				// returned.
				if (cursor.getCount() > 0) {
					userobject = new UserObject();
					while (cursor.moveToNext()) { 
						// Integer.parseInt throws when the column is NULL or not numeric, and the
						// catch then returns the object as filled so far. For example, a row whose
						// total_coins is NULL comes back with email, names and pictures set but
						// coins and points unset.
						int userId = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("user_id")));
						userobject.setUser_id(userId);
						String email = cursor.getString(cursor
								.getColumnIndex("email"));
						userobject.setEmail(email);
						String firstname = cursor.getString(cursor
								.getColumnIndex("firstname"));
						userobject.setFirstname(firstname);
						String gender = cursor.getString(cursor.getColumnIndex("gender"));
						userobject.setGender(gender);
						String lastname = cursor.getString(cursor
								.getColumnIndex("lastname"));
						userobject.setLastname(lastname);
						String userdidnotplay = cursor.getString(cursor.getColumnIndex("user_did_not_play"));
						userobject.setUser_did_not_play(userdidnotplay);
						String frienddidnotplayonuser = cursor.getString(cursor.getColumnIndex("friend_did_not_play_on_user"));
						userobject.setFriends_did_not_play_on_user(frienddidnotplayonuser);
						String picurl = cursor.getString(cursor.getColumnIndex("pic_url"));
						userobject.setPic_url(picurl);
						String squarepicurl = cursor.getString(cursor.getColumnIndex("square_pic_url"));
						userobject.setSquare_pic_url(squarepicurl);
						
						int totalcoins = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("total_coins")));
						userobject.setTotal_coins(totalcoins);
						int totalpoints = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("total_points")));
						userobject.setTotal_points(totalpoints);
						
					}
				}

			} catch (Exception e) {
				// Swallowed, so the method still returns either the partly filled object or null
				// if it failed before the object was created.
				Log.e("UserDao","Exception in dao"+e);
			} finally {
				cursor.close();
				db.close();
			}
			return userobject;
		}
	}





	/**
	 * Writes userobject's non-null fields to the row whose friend_id equals friendid, or inserts
	 * those values as a new row when none matches. Returns true once this finishes without
	 * throwing. Unlike insertfriendDetails, it runs without an explicit transaction.
	 */
	public boolean updateUserobject(final UserObject userobject,final String friendid) {
		boolean isSuccess = false;
		synchronized (DBHelper.lock) {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				Log.d(TAG,
						"Going to update user table with new points and coins");
				final ContentValues values = new ContentValues();
				// friend_id is overwritten with userobject's id, not with friendid: updating
				// friendid "7" with an object whose id is 9 leaves that row with friend_id 9.
				if (UtilValidate.isNotNull(userobject.getUser_id())) {
					values.put("friend_id", userobject.getUser_id());
				}
				if (UtilValidate.isNotNull(userobject.getPoints_given_to_all_users())) {
					values.put("points_given_to_user",
							userobject.getPoints_given_to_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getPoints_got_from_all_users())) {
					values.put("points_got_from_user",
							userobject.getPoints_got_from_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getUser_id())) {
					values.put("user_id",
							userobject.getUser_id());
				}
				if (UtilValidate.isNotNull(userobject.getEmail())) {
					values.put("email",
							userobject.getEmail());
				}
				if (UtilValidate.isNotNull(userobject.getFirstname())) {
					values.put("firstname",
							userobject.getFirstname());
				}
				if (UtilValidate.isNotNull(userobject.getLastname())) {
					values.put("lastname",
							userobject.getLastname());
				}
				
				if (UtilValidate.isNotNull(userobject.getUser_did_not_play())) {
					values.put("user_did_not_play",
							userobject.getUser_did_not_play());
				}
				if (UtilValidate.isNotNull(userobject.getFriends_did_not_play_on_user())) {
					values.put("friends_did_not_play_on_user",
							userobject.getFriends_did_not_play_on_user());
				}
				
				if (UtilValidate.isNotNull(userobject.getGender())) {
					values.put("gender",
							userobject.getGender());
				}
				
				
				if (UtilValidate.isNotNull(userobject.getPic_url())) {
					values.put("pic_url",
							userobject.getPic_url());
				}
				if (UtilValidate.isNotNull(userobject.getSquare_pic_url())) {
					values.put("square_pic_url",
							userobject.getSquare_pic_url());
				}
				if (UtilValidate.isNotNull(userobject.getProfile_description())) {
					values.put("profile_description",
							userobject.getProfile_description());
				}
				
				if (UtilValidate.isNotNull(userobject.getTotal_points())) {
					values.put("total_points",
							userobject.getTotal_points());
				}
				if (UtilValidate.isNotNull(userobject.getTotal_coins())) {
					values.put("total_coins",
							userobject.getTotal_coins());
				}
				if (UtilValidate.isNotNull(userobject.getPoints_given_to_all_users())) {
					values.put("points_given_to_all_users",
							userobject.getPoints_given_to_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getPoints_got_from_all_users())) {
					values.put("points_got_from_all_users",
							userobject.getPoints_got_from_all_users());
				}
				if (UtilValidate.isNotNull(userobject.getApp_user())) {
					values.put("app_user",
							userobject.getApp_user());
				}
				if (UtilValidate.isNotNull(userobject.getLeadboard_position())) {
					values.put("leadboard_position",
							userobject.getLeadboard_position());
				}
				
				if (UtilValidate.isNotNull(userobject.getMutualscore())) {
					values.put("mutualscore",
							userobject.getMutualscore());
				}
				if (UtilValidate.isNotNull(userobject.getInvite())) {
					values.put("invite",
							userobject.getInvite());
				}
				if (UtilValidate.isNotNull(userobject.getFacebookid())) {
					values.put("facebookid",
							userobject.getFacebookid());
				}
				
				if (UtilValidate.isNotNull(userobject.getRank())) {
					values.put("user_rank",
							userobject.getRank());
				}


				// update returns the number of changed rows; 0 means no row had this friend_id.
				int rows = db.update("friendprofile", values, "friend_id"
						+ "= ?", new String[] { String.valueOf(friendid) });

				// no existing row for this friend, so add one
				if (rows == 0) {
					// The new row takes its friend_id from userobject, and gets none when
					// UtilValidate.isNotNull rejects the user id.
					db.insert("friendprofile", null, values);
				}
				// Only an exception keeps this false; the return values of update and insert do
				// not affect it.
				isSuccess = true;
			} catch (Exception e) {
				Log.e(TAG,
						"Exception while updating user table with coin",
						e);
			} finally {
				// close database
				db.close();
			}
			return isSuccess;
		}
	}







	/**
	 * Empties the friendprofile table; a delete with a null where clause removes every row.
	 */
	public void deleteAllRows(){
		synchronized (DBHelper.lock) {
			final SQLiteDatabase dbDelete = dbHelper
					.getWritableDatabase();
			try {
				dbDelete.beginTransaction();
				Log.e("FRIENDSPROFILE"," friends profile delete");
				dbDelete.delete("friendprofile", null, null);
				Log.e("FRIENDSPROFILE ","friends profile delete");
				dbDelete.setTransactionSuccessful();
			} catch (Exception e) {
				// failure is ignored; the transaction is rolled back
			} finally {
				dbDelete.endTransaction();
				dbDelete.close();
			}		   
		}


	}


}
