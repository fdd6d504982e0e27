/*
 * Stand-in for the Parse SDK class com.parse.PushService (the Parse push backend cannot be reached
 * here, and no push arrives). Only the member the app calls.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;

/**
 * Receives pushes and opens an activity when a notification is tapped.
 */
public class PushService {

	private static Class<? extends Activity> defaultPushCallback;

	/**
	 * The activity a tapped notification with no other target opens. Kept as set; no push comes.
	 */
	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		defaultPushCallback = cls;
	}
}
