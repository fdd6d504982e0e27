/*
 * Stand-in for the Facebook SDK 3 class com.facebook.FacebookOperationCanceledException (the
 * Facebook sign-in service cannot be reached here).
 */
package com.facebook;

/**
 * Reported when an operation, such as a dialog, ends without being done.
 */
public class FacebookOperationCanceledException extends FacebookException {

	private static final long serialVersionUID = 1L;

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
