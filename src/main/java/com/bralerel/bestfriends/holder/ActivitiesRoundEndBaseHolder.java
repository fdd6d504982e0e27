package com.bralerel.bestfriends.holder;

/**
 * Answer of the round-end request; only its status word is looked at.
 */
public class ActivitiesRoundEndBaseHolder {

	private String status;

	public ActivitiesRoundEndBaseHolder() {
		super();
	}

	/**
	 *	This returns status
	 */
	public String getStatus() {
		return status;
	}

}
