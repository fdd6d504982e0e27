package com.bralerel.bestfriends.holder;

/**
 * Answer of the leaderboard request: the ranked users under data.
 */
public class LeaderObject {

	private Leaderboard data;

	public LeaderObject() {
		super();
	}

	/**
	 *	This returns data
	 */
	public Leaderboard getData() {
		return data;
	}

}
