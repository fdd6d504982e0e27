/*
 * Stand-in for the Facebook SDK 3 class com.facebook.Session (the Facebook sign-in service cannot
 * be reached here). openForRead signs in at once, with no login screen, as the person the stand-in
 * Request answers for; state changes reach the callbacks through the main looper, as the real,
 * asynchronous SDK delivers them.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A Facebook session: CREATED when built, OPENED by openForRead, CLOSED by close.
 */
public class Session {

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private String accessToken;
	/** Callbacks added by a UiLifecycleHelper while its activity is resumed. */
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	private Session() {
	}

	/**
	 * Called on each state change, on the main thread.
	 */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/**
	 * Builds a new session in state CREATED.
	 */
	public static class Builder {

		public Builder(Context context) {
		}

		public Session build() {
			return new Session();
		}
	}

	/**
	 * What openForRead asks for: the permissions and the callback for the state changes.
	 */
	public static class OpenRequest {
		/** Kept as asked; the stand-in grants every permission. */
		private List<String> permissions;
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Sessions live only in memory here, so the "cache" is the active session, when it is open.
	 * Otherwise null.
	 */
	public static Session openActiveSessionFromCache(Context context) {
		if (activeSession != null && activeSession.isOpened()) {
			return activeSession;
		}
		return null;
	}

	/**
	 * Opens the session at once with a new access token, then tells the request's callback.
	 */
	public void openForRead(OpenRequest openRequest) {
		accessToken = UUID.randomUUID().toString();
		changeState(SessionState.OPENED, openRequest.callback);
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public SessionState getState() {
		return state;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Closes the session and, if it is the active one, clears the active session. Closing a closed
	 * session changes nothing.
	 */
	public void close() {
		if (activeSession == this) {
			activeSession = null;
		}
		if (!state.isClosed()) {
			changeState(SessionState.CLOSED, null);
		}
	}

	/**
	 * Forgets the access token, then closes.
	 */
	public void closeAndClearTokenInformation() {
		accessToken = null;
		close();
	}

	/**
	 * There is no login screen to return from, so no result is ever for this session.
	 */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/**
	 * Sets the new state and posts it to the given callback and to the added ones.
	 */
	private void changeState(final SessionState newState, StatusCallback requestCallback) {
		state = newState;
		final List<StatusCallback> toCall = new ArrayList<StatusCallback>(callbacks);
		if (requestCallback != null) {
			toCall.add(0, requestCallback);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : toCall) {
					callback.call(Session.this, newState, null);
				}
			}
		});
	}
}
