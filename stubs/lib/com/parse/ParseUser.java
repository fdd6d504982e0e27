/*
 * Stand-in for the Parse SDK class com.parse.ParseUser (the Parse push backend cannot be reached
 * here). Only the member the app calls.
 */
package com.parse;

/**
 * A Parse user.
 */
public class ParseUser {

	private static boolean automaticUserEnabled;

	/**
	 * Kept as set: the app never asks for the current user, so no anonymous user is made.
	 */
	public static void enableAutomaticUser() {
		automaticUserEnabled = true;
	}
}
