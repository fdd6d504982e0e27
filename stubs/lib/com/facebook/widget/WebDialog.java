/*
 * Stand-in for the Facebook SDK 3 class com.facebook.widget.WebDialog (the Facebook sign-in service
 * cannot be reached here). The requests dialog shows no page: it sends the request at once to the
 * friends named in its "to" parameter and completes, posted to the main looper, with a new request
 * id and those friends. Test hook: getLastParams() gives the parameters of the last dialog shown.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * A Facebook dialog; only the requests dialog is here.
 */
public class WebDialog {

	private static Bundle lastParams;
	private static long lastRequestId = 1000000000L;

	private final Session session;
	private final Bundle params;
	private final OnCompleteListener listener;

	private WebDialog(Session session, Bundle params, OnCompleteListener listener) {
		this.session = session;
		this.params = params;
		this.listener = listener;
	}

	/**
	 * Called once the dialog ends: with the result values, or with the error that ended it.
	 */
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	/**
	 * Builds the dialog that sends an app request ("message", "to") through a session.
	 */
	public static class RequestsDialogBuilder {
		private final Session session;
		private final Bundle params;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			this.session = session;
			this.params = params;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, params, listener);
		}
	}

	/**
	 * The parameters of the last dialog shown, or null if none was.
	 */
	public static Bundle getLastParams() {
		return lastParams;
	}

	/**
	 * Sends the request and posts the outcome to the listener: "request" and "to[0]".."to[n]" for
	 * the friends in "to"; a FacebookException when the session is not open; a cancel when "to"
	 * names nobody, as there is no one to pick from.
	 */
	public void show() {
		lastParams = params == null ? new Bundle() : new Bundle(params);
		final Bundle values = new Bundle();
		FacebookException error = null;
		if (session == null || !session.isOpened()) {
			error = new FacebookException("The session is not open");
		} else {
			int count = 0;
			String to = lastParams.getString("to");
			if (to != null) {
				for (String friend : to.split(",")) {
					if (friend.trim().length() > 0) {
						values.putString("to[" + count + "]", friend.trim());
						count++;
					}
				}
			}
			if (count == 0) {
				error = new FacebookOperationCanceledException("No friend to send the request to");
			} else {
				lastRequestId++;
				values.putString("request", String.valueOf(lastRequestId));
			}
		}
		if (listener != null) {
			final FacebookException result = error;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(result == null ? values : null, result);
				}
			});
		}
	}
}
