/*
 * Stand-in for the Flurry analytics SDK class com.flurry.android.FlurryAgent (the Flurry service
 * cannot be reached here). Sessions and events go to android.util.Log under the tag "FlurryAgent",
 * at the level setLogLevel sets, while setLogEnabled (sessions) and setLogEvents (events) allow.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry point of the analytics SDK.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private static boolean logEnabled = true;
	private static boolean logEvents = true;
	private static int logLevel = Log.INFO;
	private static boolean captureUncaughtExceptions;
	private static boolean reportLocation;
	private static String userId;
	/** Start times of the timed events not ended yet, by name. */
	private static final Map<String, Long> timedEvents = new HashMap<String, Long>();

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		if (logEnabled) {
			Log.println(logLevel, TAG, "session started in " + context.getClass().getSimpleName() + " for user " + userId);
		}
	}

	public static void onEndSession(Context context) {
		if (logEnabled) {
			Log.println(logLevel, TAG, "session ended in " + context.getClass().getSimpleName());
		}
	}

	/**
	 * A timed event runs until endTimedEvent names it.
	 */
	public static void logEvent(String eventId, boolean timed) {
		if (timed) {
			timedEvents.put(eventId, System.currentTimeMillis());
		}
		event(eventId + (timed ? " (timed)" : ""));
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		event(eventId + " " + parameters);
	}

	/**
	 * Ends a timed event and logs how long it ran; an event not running is ignored.
	 */
	public static void endTimedEvent(String eventId) {
		Long start = timedEvents.remove(eventId);
		if (start != null) {
			event(eventId + " ended after " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setLogEvents(boolean enabled) {
		logEvents = enabled;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	/**
	 * Kept as set; crashes are not reported anywhere here.
	 */
	public static void setCaptureUncaughtExceptions(boolean capture) {
		captureUncaughtExceptions = capture;
	}

	/**
	 * Kept as set; no location is reported here.
	 */
	public static void setReportLocation(boolean report) {
		reportLocation = report;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	private static void event(String text) {
		if (logEvents) {
			Log.println(logLevel, TAG, "event " + text);
		}
	}
}
