package com.bralerel.bestfriends.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.helper.DBHelper;

/**
 * Makes sure the local database exists before the start screen reads it. Creating one opens the
 * database once through DBHelper, which runs DBHelper.onCreate when the file is not there yet.
 */
public class DBcreationManager {

	private static final String TAG = DBcreationManager.class.getSimpleName();

	/**
	 * The context is not passed on: DBHelper always opens with BestFriendApp's context.
	 */
	public DBcreationManager(Context context) {
		synchronized (DBHelper.lock) {
			SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
			if (BestFriendsLog.IS_INFO_ENABLED)
				Log.i(TAG, "database ready, version " + db.getVersion());
			db.close();
		}
	}
}
