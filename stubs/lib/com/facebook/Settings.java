/*
 * Stand-in for the Facebook SDK 3 class com.facebook.Settings (the Facebook sign-in service cannot
 * be reached here). Only the member the app calls.
 */
package com.facebook;

/**
 * SDK-wide settings.
 */
public final class Settings {

	private static boolean platformCompatibilityEnabled;

	private Settings() {
	}

	/**
	 * Kept as set; with no Facebook app on the device to talk to, it changes nothing here.
	 */
	public static void setPlatformCompatibilityEnabled(boolean enabled) {
		platformCompatibilityEnabled = enabled;
	}
}
