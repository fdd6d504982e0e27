/*
 * Stand-in for the Parse SDK class com.parse.ParseACL (the Parse push backend cannot be reached
 * here). The in-memory objects have no owners, so the access rules are kept and not enforced.
 */
package com.parse;

/**
 * Who may read and write an object.
 */
public class ParseACL {

	private static ParseACL defaultACL;
	private static boolean defaultACLWithCurrentUser;

	private boolean publicReadAccess;

	public ParseACL() {
	}

	public void setPublicReadAccess(boolean allowed) {
		publicReadAccess = allowed;
	}

	/**
	 * The ACL objects made from now on get; with the flag, the current user may also read and write
	 * them.
	 */
	public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
		defaultACL = acl;
		defaultACLWithCurrentUser = withAccessForCurrentUser;
	}
}
