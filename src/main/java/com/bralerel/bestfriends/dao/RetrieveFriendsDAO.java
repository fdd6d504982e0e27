/*
 * Keeps a local SQLite copy of the friend list in the retrievefriends table. A batch insert turns
 * each RetrieveFriends object and its nested UserObject into one row. Two readers rebuild those
 * objects from rows, and the update methods change points, play counters or invite status in rows
 * matched by friend_id. Every database method first takes the static DBHelper.lock and closes the
 * database in a finally block, so calls from different threads run one after another on the shared
 * helper. Callers reach the one DAO through getInstance, which creates it on first use.
 */
package com.bralerel.bestfriends.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bralerel.bestfriends.constants.RetrieveFriendsDBHolder;
import com.bralerel.bestfriends.helper.DBHelper;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the retrievefriends table. The table name is written out as a literal in every query and
 * every insert, update and delete call below.
 */
public class RetrieveFriendsDAO implements RetrieveFriendsDBHolder{
	/** log tag. */
	private static final String TAG = RetrieveFriendsDAO.class.getSimpleName();
	
	/**
	 * Shared instance. It stays null until the first getInstance call creates it.
	 */
	private static RetrieveFriendsDAO instance = null;
	
	/**
	 * Appended together, the pieces give " select count(*) from retrievefriends".
	 */
	String SELECT_ROWS_COUNT = new StringBuffer(" select count(*)")
										.append(" from ").append("retrievefriends")
										.toString();
	
	/**
	 * Gives " select * from retrievefriends". retrieveAllFriends runs it with no arguments.
	 */
	String SELECT_ALL_ROWS = new StringBuffer(" select *")
								.append(" from ").append("retrievefriends")
								.toString();
	
	/**
	 * Prefix ending in " where ", to which callers append a condition. retrieveAllFriendsByUserId
	 * appends "user_id = ?" and binds the value as an argument.
	 */
	String SELECT_ALL_ROWS_BY_USERID = new StringBuffer(" select *")
												.append(" from ").append("retrievefriends")
												.append(" where ")
												.toString();

	String UPDATE_PLAYON_PLAY_WITH_REMOVE_FRIEND_ID=new StringBuffer("UPDATE ")
														.append("retrievefriends")
														.append("SET")
														.toString();
	
	/**
	 * Prefix ending in " where ". getRetrieveFriendsInviteStatus appends friend_id and a quoted
	 * id, for example friend_id = '7'.
	 */
	String SELECT_INVITE_STATUS_FROM_TABLE = new StringBuffer(" select *")
														.append(" from ").append("retrievefriends")
														.append(" where ")
														.toString();

	/**
	 * Helper taken once, when the instance is built. Every method opens its readable or writable
	 * database from it and closes that database again before returning.
	 */
	private DBHelper dbHelper = DBHelper.getInstance();
	
	/**
	 * Lazily creates the DAO on the first call and returns that same object on every later call.
	 */
	public static RetrieveFriendsDAO getInstance(){
		if(instance == null){
			instance = new RetrieveFriendsDAO();
		}
		return instance;
	}
	
	/**
	 * Inserts one row per list element, all inside a single transaction. A column is written only
	 * when its getter returns a non-null value, except the three point columns, which get an
	 * explicit NULL instead. invited_status is derived from app_user rather than copied. If any
	 * element throws, the loop stops, the error is logged, and every row inserted so far in this
	 * call is rolled back.
	 */
	public void insertRetrieveFriendsDetails(List<RetrieveFriends> retrieveFriendsList){
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				// Starts the transaction so that the whole list is committed together. The
				// endTransaction in the finally block commits only if setTransactionSuccessful was
				// reached.
				db.beginTransaction();
				// One ContentValues object is reused for every friend, which keeps allocation to
				// one per call.
				ContentValues dbUpdateValues = new ContentValues();
				for(RetrieveFriends retrieveFriends:retrieveFriendsList){
					// start each row empty so values of the previous friend are not carried over
					dbUpdateValues.clear();
					if(UtilValidate.isNotNull(retrieveFriends.getFriend_id())){
						dbUpdateValues.put("friend_id",retrieveFriends.getFriend_id());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getPosition())){
						dbUpdateValues.put("position",retrieveFriends.getPosition());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getPoints_given_to_user())){
						dbUpdateValues.put("points_given_to_user",retrieveFriends.getPoints_given_to_user());
					}
					else if(UtilValidate.isNull(retrieveFriends.getPoints_given_to_user())){
						dbUpdateValues.putNull("points_given_to_user");
					}
					if(UtilValidate.isNotNull(retrieveFriends.getPoints_got_from_user())){
						dbUpdateValues.put("points_got_from_user",retrieveFriends.getPoints_got_from_user());
					}
					else if(UtilValidate.isNull(retrieveFriends.getPoints_got_from_user())){
						dbUpdateValues.putNull("points_got_from_user");
					}
					if(UtilValidate.isNotNull(retrieveFriends.getPoints_got_together())){
						dbUpdateValues.put("points_got_together",retrieveFriends.getPoints_got_together());
					}
					else if(UtilValidate.isNull(retrieveFriends.getPoints_got_together())){
						dbUpdateValues.putNull("points_got_together");
					}						
					if(UtilValidate.isNotNull(retrieveFriends.getUser_play_on_loggedin_user())){
						dbUpdateValues.put("user_play_on_loggedin_user",retrieveFriends.getUser_play_on_loggedin_user());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getLoggedin_user_play_on_user())){
						dbUpdateValues.put("loggedin_user_play_on_user",retrieveFriends.getLoggedin_user_play_on_user());
					}				
					if(UtilValidate.isNotNull(retrieveFriends.getLoggedin_user_never_play_on_user())){
						dbUpdateValues.put("loggedin_user_never_play_on_user",retrieveFriends.getLoggedin_user_never_play_on_user());
					}			
					if(UtilValidate.isNotNull(retrieveFriends.getUser_did_not_play_on_friend())){
						dbUpdateValues.put("user_did_not_play_on_friend",retrieveFriends.getUser_did_not_play_on_friend());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getFriend_did_not_play_on_user())){
						dbUpdateValues.put("friend_did_not_play_on_user",retrieveFriends.getFriend_did_not_play_on_user());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getRank())){
						dbUpdateValues.put("retrieve_rank",retrieveFriends.getRank());
					}					
					// isSelected is stored as the integer 1 or 0. The readers turn it back into a
					// boolean by testing for 1.
					if(UtilValidate.isNotNull(retrieveFriends.isSelected())){
						dbUpdateValues.put("isSelected",retrieveFriends.isSelected()?1:0);
					}					
					// From here on, the fields come from the nested UserObject returned by
					// getUser(). Columns that share a name with a RetrieveFriends field are kept
					// apart by prefix, such as user_rank against retrieve_rank.
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getUser_id())){
						dbUpdateValues.put("user_id",retrieveFriends.getUser().getUser_id());
					}			
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getEmail())){
						dbUpdateValues.put("email",retrieveFriends.getUser().getEmail());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getFirstname())){
						dbUpdateValues.put("firstname",retrieveFriends.getUser().getFirstname());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getLastname())){
						dbUpdateValues.put("lastname",retrieveFriends.getUser().getLastname());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getUser_did_not_play())){
						dbUpdateValues.put("user_did_not_play",retrieveFriends.getUser().getUser_did_not_play());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getFriends_did_not_play_on_user())){
						dbUpdateValues.put("friends_did_not_play_on_user",retrieveFriends.getUser().getFriends_did_not_play_on_user());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getGender())){
						dbUpdateValues.put("gender",retrieveFriends.getUser().getGender());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getPic_url())){
						dbUpdateValues.put("pic_url",retrieveFriends.getUser().getPic_url());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getSquare_pic_url())){
						dbUpdateValues.put("square_pic_url",retrieveFriends.getUser().getSquare_pic_url());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getProfile_description())){
						dbUpdateValues.put("profile_description",retrieveFriends.getUser().getProfile_description());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getTotal_points())){
						dbUpdateValues.put("total_points",retrieveFriends.getUser().getTotal_points());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getTotal_coins())){
						dbUpdateValues.put("total_coins",retrieveFriends.getUser().getTotal_coins());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getPoints_given_to_all_users())){
						dbUpdateValues.put("points_given_to_all_users",retrieveFriends.getUser().getPoints_given_to_all_users());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getPoints_got_from_all_users())){
						dbUpdateValues.put("points_got_from_all_users",retrieveFriends.getUser().getPoints_got_from_all_users());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getApp_user())){
						dbUpdateValues.put("app_user",retrieveFriends.getUser().getApp_user());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getLeadboard_position())){
						dbUpdateValues.put("leadboard_position",retrieveFriends.getUser().getLeadboard_position());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getMutualscore())){
						dbUpdateValues.put("mutualscore",retrieveFriends.getUser().getMutualscore());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getInvite())){
						dbUpdateValues.put("invite",retrieveFriends.getUser().getInvite());
					}
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getFacebookid())){
						dbUpdateValues.put("facebookid",retrieveFriends.getUser().getFacebookid());
					}					
					if(UtilValidate.isNotNull(retrieveFriends.getUser().getRank())){
						dbUpdateValues.put("user_rank",retrieveFriends.getUser().getRank());
					}	
					// The value of getIsinactive is written unchanged into the is_active column.
					if(UtilValidate.isNotNull(retrieveFriends.getIsinactive())){
						dbUpdateValues.put("is_active",retrieveFriends.getIsinactive());
					}
					// Derives invited_status from app_user. A value of 1 gives 1 and any other
					// non-null value, such as 0 or 2, gives 0. When app_user is null, the column
					// is left out of the row.
					if(UtilValidate.isNotNull(retrieveFriends.getUser()) &&
						UtilValidate.isNotNull(retrieveFriends.getUser().getApp_user())){
						if(retrieveFriends.getUser().getApp_user() == 1){
							dbUpdateValues.put("invited_status", 1);
						}else{
							dbUpdateValues.put("invited_status", 0);
						}
					}					
					// Adds the row built for this friend. ContentValues keys must match the
					// table's column names.
					db.insert("retrievefriends", null, dbUpdateValues);	
				}
				// Reached only after every element was inserted without an exception. This marks
				// the transaction for commit.
				db.setTransactionSuccessful();
				Log.e("$$$$$$$$$$$$$%%%%%%%%%%%%%%%%%%%%%","#############db insertion completed########################");
			}catch (Exception e) {
				Log.e(TAG, "Exception while inserting in to user table",e);
			}finally{
				// Commits or rolls back the transaction before the database is closed. Closing
				// first would leave the transaction open.
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * Returns every row whose user_id column equals the argument, rebuilt as RetrieveFriends
	 * objects. The list is empty when nothing matches. If an exception occurs part-way through,
	 * the rows read before it are still returned.
	 */
	public List<RetrieveFriends> retrieveAllFriendsByUserId(String friendid) {
		synchronized (DBHelper.lock) {
			List<RetrieveFriends> retrievefriendsbyUserId = new ArrayList<RetrieveFriends>();
			RetrieveFriends retrivefriends = null;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Builds " select * from retrievefriends where user_id = ?". The value is bound
			// separately rather than spliced into the SQL text.
			StringBuffer whereCondition = new StringBuffer( SELECT_ALL_ROWS_BY_USERID).append("user_id")
								.append(" = ?");
			// String.valueOf turns a null friendid into the text "null", not a SQL NULL.
			Cursor cursor = db.rawQuery(whereCondition.toString(), new String[]{String.valueOf(friendid)});
			Log.e(TAG, "cursor , userid "+cursor+" ");
		try{
			// The cursor starts before the first row, so moveToNext visits each row once, starting
			// with the first.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Columns are looked up by name, so their order in the table does not matter.
					// invited_status and is_active are not read back. The boolean argument is true
					// only when isSelected holds 1.
					retrivefriends = new RetrieveFriends		
						(
								cursor.getInt(cursor.getColumnIndex("friend_id")), 					
								cursor.getInt(cursor.getColumnIndex("points_given_to_user")),
								cursor.getInt(cursor.getColumnIndex("points_got_from_user")),
								cursor.getInt(cursor.getColumnIndex("points_got_together")),
								cursor.getInt(cursor.getColumnIndex("user_play_on_loggedin_user")),
								cursor.getInt(cursor.getColumnIndex("position")),								
								cursor.getInt(cursor.getColumnIndex("loggedin_user_play_on_user")),
								cursor.getInt(cursor.getColumnIndex("loggedin_user_never_play_on_user")),
								cursor.getInt(cursor.getColumnIndex("user_did_not_play_on_friend")), 
								cursor.getInt(cursor.getColumnIndex("friend_did_not_play_on_user")),								
								cursor.getInt(cursor.getColumnIndex("retrieve_rank")),								
								new UserObject(
								cursor.getInt(cursor.getColumnIndex("user_id")), 									
								cursor.getString(cursor.getColumnIndex("email")), 									
								cursor.getString(cursor.getColumnIndex("firstname")), 									
								cursor.getString(cursor.getColumnIndex("lastname")),  									
								cursor.getString(cursor.getColumnIndex("user_did_not_play")),
								
								cursor.getString(cursor.getColumnIndex("friends_did_not_play_on_user")), 								
								cursor.getString(cursor.getColumnIndex("gender")),  									
								cursor.getString(cursor.getColumnIndex("pic_url")), 									
								cursor.getString(cursor.getColumnIndex("square_pic_url")),
								cursor.getString(cursor.getColumnIndex("profile_description")), 								
								cursor.getInt(cursor.getColumnIndex("total_points")),
								cursor.getInt(cursor.getColumnIndex("total_coins")), 
								cursor.getInt(cursor.getColumnIndex("points_given_to_all_users")),  									
								cursor.getInt(cursor.getColumnIndex("points_got_from_all_users")), 									
								cursor.getInt(cursor.getColumnIndex("app_user")),
								cursor.getInt(cursor.getColumnIndex("leadboard_position")),
								cursor.getInt(cursor.getColumnIndex("mutualscore")),
								cursor.getInt(cursor.getColumnIndex("invite")),
								cursor.getString(cursor.getColumnIndex("facebookid")),
								cursor.getInt(cursor.getColumnIndex("user_rank"))),
												
								cursor.getInt(cursor.getColumnIndex("isSelected"))==1?true:false,0);
								

					retrievefriendsbyUserId.add(retrivefriends);

				}
			}
			}
						catch (Exception e) {
			Log.e("UserDao", "Exception in dao" + e);
		} finally {
			// Closes the cursor before the database it was opened on.
			cursor.close();
			db.close();
		}
		return retrievefriendsbyUserId;
	}
	}
	
	/**
	 * Same row-to-object mapping as retrieveAllFriendsByUserId, but over the whole table with no
	 * filter and no bound arguments. The list is empty for an empty table or when the query throws
	 * before the first row.
	 */
	public List<RetrieveFriends> retrieveAllFriends() {
		synchronized (DBHelper.lock) {
			List<RetrieveFriends> retrievefriends = new ArrayList<RetrieveFriends>();
			RetrieveFriends retrivefriends = null;
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			StringBuffer whereCondition = new StringBuffer( SELECT_ALL_ROWS);			
			Cursor cursor = db.rawQuery(whereCondition.toString(), null);
			Log.e(TAG, "cursor , userid "+cursor+" ");
		try{
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					retrivefriends = new RetrieveFriends		
						(
								cursor.getInt(cursor.getColumnIndex("friend_id")), 					
								cursor.getInt(cursor.getColumnIndex("points_given_to_user")),
								cursor.getInt(cursor.getColumnIndex("points_got_from_user")),
								cursor.getInt(cursor.getColumnIndex("points_got_together")),
								cursor.getInt(cursor.getColumnIndex("user_play_on_loggedin_user")),
								cursor.getInt(cursor.getColumnIndex("position")),								
								cursor.getInt(cursor.getColumnIndex("loggedin_user_play_on_user")),
								cursor.getInt(cursor.getColumnIndex("loggedin_user_never_play_on_user")),
								cursor.getInt(cursor.getColumnIndex("user_did_not_play_on_friend")), 
								cursor.getInt(cursor.getColumnIndex("friend_did_not_play_on_user")),								
								cursor.getInt(cursor.getColumnIndex("retrieve_rank")),								
								new UserObject(
								cursor.getInt(cursor.getColumnIndex("user_id")), 									
								cursor.getString(cursor.getColumnIndex("email")), 									
								cursor.getString(cursor.getColumnIndex("firstname")), 									
								cursor.getString(cursor.getColumnIndex("lastname")),  									
								cursor.getString(cursor.getColumnIndex("user_did_not_play")),
								
								cursor.getString(cursor.getColumnIndex("friends_did_not_play_on_user")), 								
								cursor.getString(cursor.getColumnIndex("gender")),  									
								cursor.getString(cursor.getColumnIndex("pic_url")), 									
								cursor.getString(cursor.getColumnIndex("square_pic_url")),
								cursor.getString(cursor.getColumnIndex("profile_description")), 								
								cursor.getInt(cursor.getColumnIndex("total_points")),
								cursor.getInt(cursor.getColumnIndex("total_coins")), 
								cursor.getInt(cursor.getColumnIndex("points_given_to_all_users")),  									
								cursor.getInt(cursor.getColumnIndex("points_got_from_all_users")), 									
								cursor.getInt(cursor.getColumnIndex("app_user")),
								cursor.getInt(cursor.getColumnIndex("leadboard_position")),
								cursor.getInt(cursor.getColumnIndex("mutualscore")),
								cursor.getInt(cursor.getColumnIndex("invite")),
								cursor.getString(cursor.getColumnIndex("facebookid")),
								cursor.getInt(cursor.getColumnIndex("user_rank"))),
												
								cursor.getInt(cursor.getColumnIndex("isSelected"))==1?true:false,0);
					// Rows are added in the order the cursor returns them; no ORDER BY is applied.
					retrievefriends.add(retrivefriends);
				}
			}
			}
						catch (Exception e) {
			Log.e("UserDao", "Exception in dao" + e);
		} finally {
			cursor.close();
			db.close();
		}
		return retrievefriends;
	}
	}

	/**
	 * Overwrites nine point and play-counter columns in every row whose friend_id matches. All
	 * nine values are written on each call, none are skipped. The result is true whenever update
	 * did not throw, including when no row matched, because the count returned by update is not
	 * read.
	 */
	public boolean updatePlayOnPlayWithRemove(int logged_in_user_play_on_user,int user_play_on_logged_in_user,int logged_in_user_never_play_on_user,int friend_id,int points_got_from_user,int ponts_given_to_user,int points_got_together,int points_given_to_all_users,int points_got_from_all_users,int total_points) {
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			boolean isSuccess;
			try {
				Log.d(TAG, "Going to update user table with new points and coins");
				ContentValues dbUpdateValues = new ContentValues();
				dbUpdateValues.put("loggedin_user_play_on_user",logged_in_user_play_on_user);
				dbUpdateValues.put("user_play_on_loggedin_user",user_play_on_logged_in_user);			
				dbUpdateValues.put("loggedin_user_never_play_on_user",logged_in_user_never_play_on_user);								
				dbUpdateValues.put("points_got_from_user",points_got_from_user);
				// The argument ponts_given_to_user is written to the points_given_to_user column.
				dbUpdateValues.put("points_given_to_user",ponts_given_to_user);								
				dbUpdateValues.put("points_got_together",points_got_together);
				dbUpdateValues.put("points_given_to_all_users", points_given_to_all_users);
				dbUpdateValues.put("points_got_from_all_users",points_got_from_all_users);
				dbUpdateValues.put("total_points",total_points);
				System.out.println("as;fkjaslj"+friend_id);
				// friend_id is bound as a text argument, so the SQL stays the same for every id.
				db.update("retrievefriends",dbUpdateValues,"friend_id"+"= ?", new String[]{String.valueOf(friend_id)} );
				System.out.println("retrievefriends" + dbUpdateValues + "friend_id" + "= ?" + friend_id );
				isSuccess = true;
				Log.d(TAG, "DB updated Successfully");
			} catch (Exception e) {
				Log.e(TAG, "Exception while updating user table with coin",e);
				// false is returned only when building or running the update throws.
				isSuccess = false;
			}finally{				
				db.close();
			}	
			return isSuccess;
		}
	}
		
	/**
	 * Get the Invite Status (0/1) of a friend from SQLite.
	 * 
	 * @param friendId
	 * @return the invite status, or 0 if it could not be read
	 */
	public int getRetrieveFriendsInviteStatus(int friendId) {
		// Reads invited_status from the first row whose friend_id matches. When no row matches,
		// moveToFirst fails, the following getInt throws, and the method falls through to return
		// 0.
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// The id is spliced into the SQL as a quoted literal. For friendId 7 the query becomes
			// " select * from retrievefriends where friend_id = '7'".
			StringBuffer sb = new StringBuffer(SELECT_INVITE_STATUS_FROM_TABLE).append("friend_id").append(" = ").append("'").append(friendId).append("'");
			Cursor cursor = db.rawQuery(sb.toString(), null);
			try {				
				cursor.moveToFirst();
				Log.i(TAG, "INVITE STATUS FROM DB #### " + cursor.getInt(cursor.getColumnIndex("invited_status")));
				// The status is read before the finally block closes the cursor, so the returned
				// value is not affected by the close.
				return cursor.getInt(cursor.getColumnIndex("invited_status"));
			} catch (Exception e) {
				Log.e("Retrieve Friends DAO", "Exception !!! in Fetching Invite Status" + e);
			} finally {
				cursor.close();
				db.close();
			}
			// Reached only after an exception, for example when no row matches. A missing row and
			// a stored status of 0 therefore give the same result.
			return 0;
		}
	}
	
	
	/**
	 * Updating Invite status of a friend in Retrieve Friends table in SQLite.
	 * 
	 * @param friendID
	 * @param inviteStatus
	 * @return true if the update did not fail
	 */
	public boolean updateRetrieveFriendsTableInviteStatus(int friendID, int inviteStatus) {
		// Sets invited_status on every row with the given friend_id. Like
		// updatePlayOnPlayWithRemove, it returns true unless the update throws, even when no row
		// matched.
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			boolean isSuccess;
			try {
				Log.d(TAG, "Going to update user table with new points and coins");
				ContentValues dbUpdateValues = new ContentValues();
				dbUpdateValues.put("invited_status", inviteStatus);
				// Only the invited_status column is written; all other columns keep their values.
				db.update("retrievefriends",dbUpdateValues,"friend_id"+"= ?", new String[]{String.valueOf(friendID)} );
				System.out.println("retrievefriends" + dbUpdateValues + "friend_id" + "= ?" + friendID );
				Log.i(TAG, "###### FRIEND_ID PASSED ##### " + friendID);
				Log.i(TAG, "###### Invite status in retrieve friends table updated successfully #####");
				isSuccess = true;
				Log.d(TAG, "DB updated Successfully");
			} catch (Exception e) {
				Log.e(TAG, "Exception while updating user table with coin",e);
				isSuccess = false;
			}finally{				
				db.close();
			}	
			return isSuccess;
		}
	}
	
	
	/**
	 * Empties the retrievefriends table inside a transaction. Any exception is dropped without
	 * logging, and the delete is then rolled back because the transaction was never marked
	 * successful.
	 */
	public void deleteAllRows(){	
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try{
				db.beginTransaction();
				// A null where clause removes every row in the table.
				db.delete("retrievefriends", null, null);
				db.setTransactionSuccessful();
			}catch(Exception e){
				
			}finally{
				db.endTransaction();
				db.close();
			}
		
		}

	}
}
