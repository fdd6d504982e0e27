/*
 * Opens the app's single local SQLite database through one lazily created SQLiteOpenHelper and
 * defines its whole schema. getInstance builds the helper from the application's current context
 * on first use. The framework then calls onCreate once to make eight tables when the file does not
 * exist yet, or calls onUpgrade when the stored version is below DB_VERSION_NO. onUpgrade drops
 * those same eight tables and rebuilds them through onCreate, so a version change discards all
 * stored rows instead of migrating them.
 */
package com.bralerel.bestfriends.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.constants.BestFriendsLog;

/**
 * The constructor is private, so callers reach the database only through getInstance.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = DBHelper.class.getSimpleName();
	private static DBHelper mInstance = null;

	/**
	 * Database file name; changing it makes the framework create a new empty file under that name
	 * rather than upgrade the existing one.
	 */
	private static final String DB_NAME = "bestfriendsv18.db";
	/**
	 * Compared with the version stored in the file; raising it runs onUpgrade, which empties every
	 * table.
	 */
	private static final int DB_VERSION_NO = 1;
	/**
	 * Process-wide monitor object open to other classes for synchronizing database work; nothing
	 * in this class locks on it.
	 */
	public static final Object lock = new Object();

	private DBHelper() {
		// The null cursor factory selects the framework's default cursors; the context is read
		// here once and kept for the helper's lifetime.
		super(BestFriendApp.getCurrentcontext(), DB_NAME, null, DB_VERSION_NO);
	}

	/**
	 * To create only one instance of this class
	 *
	 * @return {@link DBHelper}
	 */
	public static DBHelper getInstance() {
		// Only the first call builds the helper; later calls return that same object even if the
		// current context has changed since.
		if (mInstance == null) {
			if(BestFriendsLog.IS_INFO_ENABLED){
				Log.i(TAG,"Context **************** :"+BestFriendApp.getCurrentcontext());
			}
			mInstance = new DBHelper();
		}
		return mInstance;
	}

	/**
	 * The framework runs this once on a file with no schema, inside a transaction, so an exception
	 * from any statement rolls back every table already made. SQLite does not enforce the
	 * Varchar(20) lengths, so longer strings are stored whole.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if (BestFriendsLog.IS_DEBUG_ENABLED)
			Log.d(TAG, "in onCreate for creating db");
		// create currently logged user table
		db.execSQL(" CREATE TABLE "
				+ "currentlyloggeduser"
				+ " ("
				+ "user_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "session_id" + " Varchar(20) " + ");");
		// create user table
		db.execSQL(" CREATE TABLE "
				+ "user"
				+ " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "user_id"
				+ " INTEGER,"
				+ "email"
				+ " Varchar(20),"
				+ "firstname"
				+ " Varchar(20),"
				+ "lastname"
				+ " Varchar(20),"
				+ "gender"
				+ " Varchar(20),"
				+ "pic_url"
				+ " Varchar(20),"
				+ "square_pic_url"
				+ " Varchar(20),"
				+ "profile_description"
				+ " Varchar(20),"
				+ "total_points"
				+ " INTEGER,"
				+ "total_coins"
				+ " INTEGER,"
				+ "points_given_to_all_users"
				+ " INTEGER,"
				+ "points_got_from_all_users"
				+ " INTEGER,"
				+ "app_user"
				+ " INTEGER,"
				+ "user_did_not_play"
				+ " Varchar(20),"
				+ "cover_image"
				+ " Varchar(20),"
				+ "fb_id"
				+ " Varchar(20),"
				+ "friends_did_not_play_on_user"
				+ " Varchar(20),"
				+ "leadboard_position"
				+ " INTEGER,"
				+ " FOREIGN KEY "
				+ "("
				+ "user_id"
				+ ")"
				+ " REFERENCES "
				+ "currentlyloggeduser"
				+ " ( "
				+ "user_id" + " )" + ");");

		// retrievefriends repeats the profile columns of user and adds per-friend scores,
		// position, selection and invite fields; rows are keyed only by the autoincrement id, so
		// two rows with the same friend_id can coexist.
		db.execSQL(" CREATE TABLE "
				+ "retrievefriends"
				+ " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "friend_id"
				+ " INTEGER,"
				+ "points_given_to_user"
				+ " INTEGER,"
				+ "points_got_from_user"
				+ "  INTEGER,"
				+ "points_got_together"
				+ "  INTEGER,"
				+ "user_play_on_loggedin_user"
				+ " INTEGER,"
				+ "loggedin_user_play_on_user"
				+ " INTEGER,"
				+ "loggedin_user_never_play_on_user"
				+ " INTEGER,"
				+ "user_did_not_play_on_friend"
				+ " INTEGER,"
				+ "friend_did_not_play_on_user"
				+ " INTEGER,"
				+ "retrieve_rank"
				+ " INTEGER,"
				+ "position"
				+ " INTEGER,"
				+ "isSelected"
				+ " INTEGER,"
				+ "user_id"
				+ " INTEGER,"
				+ "email"
				+ " Varchar(20),"
				+ "firstname"
				+ " Varchar(20),"
				+ "lastname"
				+ " Varchar(20),"
				+ "user_did_not_play"
				+ " Varchar(20),"
				+ "friends_did_not_play_on_user"
				+ " Varchar(20),"
				+ "gender"
				+ " Varchar(20),"
				+ "pic_url"
				+ " Varchar(20),"
				+ "square_pic_url"
				+ " Varchar(20),"
				+ "profile_description"
				+ " Varchar(20),"
				+ "total_points"
				+ " INTEGER,"
				+ "total_coins"
				+ " INTEGER,"
				+ "points_given_to_all_users"
				+ " INTEGER,"
				+ "points_got_from_all_users"
				+ " INTEGER,"
				+ "app_user"
				+ " INTEGER," + "leadboard_position"
				+ " INTEGER," + "mutualscore" + " INTEGER,"
				+ "invite" + " INTEGER,"
				+ "facebookid" + " Varchar(20),"
				+ "user_rank" + " INTEGER,"
				+ "is_active" + " INTEGER," + "invited_status"
				+ " INTEGER" + ");");

		// profile table info

		db.execSQL(" CREATE TABLE "
				+ "friendprofile"
				+ " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "friend_id"
				+ " INTEGER,"
				+ "points_given_to_user"
				+ " INTEGER,"
				+ "points_got_from_user"
				+ " INTEGER,"
				+ "points_got_together"
				+ " INTEGER,"
				+ "user_play_on_loggedin_user"
				+ " INTEGER,"
				+ "loggedin_user_play_on_user"
				+ " INTEGER,"
				+ "loggedin_user_never_play_on_user"
				+ " INTEGER,"
				+ "user_did_not_play_on_friend"
				+ " INTEGER,"
				+ "friend_did_not_play_on_user"
				+ " INTEGER,"
				+ "retrieve_rank"
				+ " INTEGER,"
				+ "isSelected"
				+ " INTEGER,"
				+ "user_id"
				+ " INTEGER,"
				+ "email"
				+ " Varchar(20),"
				+ "firstname"
				+ " Varchar(20),"
				+ "lastname"
				+ " Varchar(20),"
				+ "user_did_not_play"
				+ " Varchar(20),"
				+ "friends_did_not_play_on_user"
				+ " Varchar(20),"
				+ "gender"
				+ " Varchar(20),"
				+ "pic_url"
				+ " Varchar(20),"
				+ "square_pic_url"
				+ " Varchar(20),"
				+ "profile_description"
				+ " Varchar(20),"
				+ "total_points"
				+ " INTEGER,"
				+ "total_coins"
				+ " INTEGER,"
				+ "points_given_to_all_users"
				+ " INTEGER,"
				+ "points_got_from_all_users"
				+ " INTEGER,"
				+ "app_user"
				+ " INTEGER,"
				+ "leadboard_position"
				+ " INTEGER," + "mutualscore" + " INTEGER,"
				+ "invite" + " INTEGER,"
				+ "facebookid" + " Varchar(20),"
				+ "user_rank" + " INTEGER" + ");");

		// parse_info, like activities below it, declares no primary key or unique column, so
		// inserting the same _id twice keeps both rows.
		db.execSQL("CREATE TABLE "
				+ "parse_info"
				+ " ("
				+ "_id"
				+ " INTEGER,"
				+ "status"
				+ " INTEGER" + ");");
		// create activities table;
		db.execSQL(" CREATE TABLE "
				+ "activities"
				+ " ("
				+ "date"
				+ " Varchar(20),"
				+ "onWhome"
				+ " INTEGER,"
				+ "fromWhom"
				+ " INTEGER,"
				+ "typeId"
				+ " INTEGER,"
				+ "notified"
				+ " INTEGER,"
				+ "data"
				+ " Varchar(20),"
				+ "id"
				+ " INTEGER," + "fb_id" + " Varchar(20) " + ");");
		// config key/value table
		db.execSQL(" CREATE TABLE "
				+ "configtable"
				+ " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "config_key"
				+ " Varchar(20) ,"
				+ "config_value"
				+ " Varchar(20) " + ");");
		// invite status per user and friend
		db.execSQL(" CREATE TABLE "
				+ "invited_status"
				+ " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_id"
				+ " INTEGER,"
				+ "friend_id"
				+ " INTEGER,"
				+ "status"
				+ " INTEGER " + ");");

	}

	/**
	 * Ignores oldVersion and newVersion: every version change takes the same path, dropping all
	 * eight tables and recreating them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps a drop from throwing when a table is absent from the file.
		db.execSQL(" DROP TABLE IF EXISTS "
				+ "currentlyloggeduser");
		db.execSQL(" DROP TABLE IF EXISTS " + "user");
		db.execSQL(" DROP TABLE IF EXISTS "
				+ "retrievefriends");
		db.execSQL(" DROP TABLE IF EXISTS "
				+ "friendprofile");
		db.execSQL(" DROP TABLE IF EXISTS "
				+ "configtable");
		db.execSQL(" DROP TABLE IF EXISTS "
				+ "invited_status");
		db.execSQL(" DROP TABLE IF EXISTS "
				+ "parse_info");
		db.execSQL(" DROP TABLE IF EXISTS "
				+ "activities");
		// Runs after every drop so the CREATE statements never meet a table that still exists.
		onCreate(db);
	}

}
