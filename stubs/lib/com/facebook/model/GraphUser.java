/*
 * Stand-in for the Facebook SDK 3 interface com.facebook.model.GraphUser (the Facebook sign-in
 * service cannot be reached here). Only the member the app calls.
 */
package com.facebook.model;

/**
 * A Facebook person, as the "me" request answers it.
 */
public interface GraphUser {

	/** The person's Facebook id. */
	String getId();
}
