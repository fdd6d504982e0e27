package com.bralerel.bestfriends.holder;

/**
 * Answer of the friend request: the friend and that friend's best_friends pair under data.
 */
public class FriendsProfileHolder {

	private FriendsProfileData data;

	public FriendsProfileHolder() {
		super();
	}

	/**
	 *	This returns data
	 */
	public FriendsProfileData getData() {
		return data;
	}

}
