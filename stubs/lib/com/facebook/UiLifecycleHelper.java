/*
 * Stand-in for the Facebook SDK 3 class com.facebook.UiLifecycleHelper (the Facebook sign-in
 * service cannot be reached here). While its activity is resumed, the callback hears the state
 * changes of the active session.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Ties the active session to an activity's lifecycle.
 */
public class UiLifecycleHelper {

	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Sessions live only in memory here, so there is no saved session to restore.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * From now on the callback hears the active session's state changes.
	 */
	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.addCallback(callback);
		}
	}

	/**
	 * The callback stops hearing the active session.
	 */
	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.removeCallback(callback);
		}
	}

	/**
	 * Sessions live only in memory here, so there is nothing to save.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Hands the result to the active session.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
}
