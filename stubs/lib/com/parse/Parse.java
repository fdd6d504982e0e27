/*
 * Stand-in for the Parse SDK class com.parse.Parse (the Parse push backend cannot be reached here).
 * Objects are kept in memory by the stand-in ParseObject, so there is no server to connect to.
 */
package com.parse;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the Parse SDK.
 */
public final class Parse {

	private static final String TAG = "Parse";

	private Parse() {
	}

	/**
	 * Must come before any other Parse call; here it only notes the application id.
	 */
	public static void initialize(Context context, String applicationId, String clientKey) {
		Log.i(TAG, "initialized for application " + applicationId);
	}
}
