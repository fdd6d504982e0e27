/*
 * Stand-in for the Parse SDK callback com.parse.SaveCallback (the Parse push backend cannot be
 * reached here).
 */
package com.parse;

/**
 * Called on the main thread once a save ends; the exception is null on success.
 */
public interface SaveCallback {
	void done(ParseException e);
}
