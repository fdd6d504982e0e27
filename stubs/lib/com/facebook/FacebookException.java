/*
 * Stand-in for the Facebook SDK 3 class com.facebook.FacebookException (the Facebook sign-in
 * service cannot be reached here).
 */
package com.facebook;

/**
 * An error reported by the Facebook SDK.
 */
public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookException(String message) {
		super(message);
	}
}
