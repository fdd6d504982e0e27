/*
 * Stand-in for the Parse SDK class com.parse.ParseAnalytics (the Parse push backend cannot be
 * reached here). App opens go to the log.
 */
package com.parse;

import android.content.Intent;
import android.util.Log;

/**
 * Counts app opens.
 */
public class ParseAnalytics {

	private static final String TAG = "ParseAnalytics";

	public static void trackAppOpened(Intent intent) {
		Log.i(TAG, "app opened" + (intent == null ? "" : " by " + intent.getComponent()));
	}
}
