/*
 * Serializable pair of FriendObject references: one for the friend given the most points and one
 * for the friend most points came from. Either reference may be null until its setter runs.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;

public class ProfileInfoObjectpoints implements Serializable {

	/**
	 * The explicit id stops serialization from deriving one from the fields, so adding a field
	 * keeps id 1 compatible.
	 */
	private static final long serialVersionUID = 1L;
	private FriendObject gave_most_points_to;
	private FriendObject got_most_points_from;
	
	/**
	 *	This returns gave_most_points_to
	 */
	public FriendObject getGave_most_points_to() {
		return gave_most_points_to;
	}
	/**
	 *	This sets gave_most_points_to 
	 */
	public void setGave_most_points_to(FriendObject gave_most_points_to) {
		this.gave_most_points_to = gave_most_points_to;
	}
	/**
	 *	This returns got_most_points_from
	 */
	public FriendObject getGot_most_points_from() {
		return got_most_points_from;
	}
	/**
	 *	This sets got_most_points_from 
	 */
	public void setGot_most_points_from(FriendObject got_most_points_from) {
		this.got_most_points_from = got_most_points_from;
	}
	
}
