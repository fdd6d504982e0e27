/*
 * Stand-in for the Facebook SDK 3 class com.facebook.SessionState (the Facebook sign-in service
 * cannot be reached here). Only the states the app names or the stand-in Session reaches.
 */
package com.facebook;

/**
 * The states of a {@link Session}: created, opened, closed.
 */
public enum SessionState {
	/** Built, not opened yet. */
	CREATED,
	/** Built with a cached token; the stand-in keeps no token cache, so it never builds one. */
	CREATED_TOKEN_LOADED,
	/** Signed in, with an access token. */
	OPENED,
	/** Closed; the token is no longer used. */
	CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
