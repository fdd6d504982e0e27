package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * Answer of the friends request: active and inactive friends under data. It is put in an Intent
 * extra, so it and RetrieveFriendsData must stay Serializable.
 */
public class RetrieveAllFriends implements Serializable {

	/**
	 * Keep this value unchanged while serialized copies of this object must still load.
	 */
	private static final long serialVersionUID = 1L;
	private RetrieveFriendsData data;

	public RetrieveAllFriends() {
		super();
	}

	/**
	 *	This returns data
	 */
	public RetrieveFriendsData getData() {
		return data;
	}

}
