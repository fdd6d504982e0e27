/*
 * Holds a leaderboard as a list of UserObject entries, in whatever order the setter received them.
 */
package com.bralerel.bestfriends.holder;

import java.util.List;

public class Leaderboard {
	private List<UserObject> leaderboard;

	/**
	 *	This returns leaderboard
	 */
	public List<UserObject> getLeaderboard() {
		return leaderboard;
	}
	/**
	 *	This sets leaderboard
	 */
	public void setLeaderboard(List<UserObject> leaderboard) {
		this.leaderboard = leaderboard;
	}
	
}
