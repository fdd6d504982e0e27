/*
 * Serializable pairing of one FriendObject with a ProfileInfoObjectpoints record naming the friend
 * given the most points and the friend most points came from.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;

public class FriendsProfileData implements Serializable {

	/**
	 * A fixed id lets Java serialization skip computing one from the class shape, keeping older
	 * streams readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	private FriendObject friend;
	private ProfileInfoObjectpoints best_friends;
	/**
	 *	This returns friend
	 */
	public FriendObject getFriend() {
		return friend;
	}
	/**
	 *	This sets friend 
	 */
	public void setFriend(FriendObject friend) {
		this.friend = friend;
	}
	/**
	 *	This returns best_friends
	 */
	public ProfileInfoObjectpoints getBest_friends() {
		return best_friends;
	}
	/**
	 *	This sets best_friends 
	 */
	public void setBest_friends(ProfileInfoObjectpoints best_friends) {
		this.best_friends = best_friends;
	}
	

	
}
