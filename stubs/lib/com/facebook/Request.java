/*
 * Stand-in for the Facebook SDK 3 class com.facebook.Request (the Facebook sign-in service cannot
 * be reached here). The "me" request answers the person the system property
 * bestfriends.facebook.id names (default "100001"), posted to the main looper as the real SDK
 * answers asynchronously.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * Graph requests; only the "me" request is here.
 */
public class Request {

	/** System property naming the Facebook id of the signed-in person. */
	private static final String PROPERTY_FACEBOOK_ID = "bestfriends.facebook.id";
	private static final String DEFAULT_FACEBOOK_ID = "100001";

	/**
	 * Called with the signed-in person, or with null when the session is not open.
	 */
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * Asks for the person signed in to the session. The answer is posted to the main looper.
	 */
	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		final GraphUser user;
		if (session != null && session.isOpened()) {
			final String id = System.getProperty(PROPERTY_FACEBOOK_ID, DEFAULT_FACEBOOK_ID);
			user = new GraphUser() {
				@Override
				public String getId() {
					return id;
				}
			};
		} else {
			user = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(user, new Response());
			}
		});
	}
}
