package com.bralerel.bestfriends.constants;

/**
 * Switches for the app's logging. Code logs only inside if (BestFriendsLog.IS_x_ENABLED), so
 * setting one to false drops those calls from the build.
 */
public interface BestFriendsLog {

	public static final boolean IS_INFO_ENABLED = true;
	public static final boolean IS_ERROR_ENABLED = true;
	public static final boolean IS_DEBUG_ENABLED = true;

}
