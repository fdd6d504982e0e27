package com.bralerel.bestfriends.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper around the app's one private preferences file.
 */
public class BFSharedPreference {

	private static final String PREFERENCE_NAME = "BestFriendsPreference";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * A missing key reads as false.
	 */
	public static boolean getBooleanValue(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void putStringvalue(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * A missing key reads as "", never null, so callers can compare the result directly.
	 */
	public static String getStringValue(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}
}
