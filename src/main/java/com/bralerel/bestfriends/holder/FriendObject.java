package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * Point and play counters between the logged-in user and one friend, plus that friend's
 * UserObject.
 */
public class FriendObject implements Serializable {
	/**
	 * Keep this value unchanged while serialized copies of this object must still load, because
	 * changing it makes them fail to read.
	 */
	private static final long serialVersionUID = 6743932842815599372L;
	private int friend_id;
	private String friend_fbid;
	private int points_given_to_user;
	private int points_got_from_user;
	private int points_got_together;
	private int user_play_on_loggedin_user;
	private int loggedin_user_play_on_user;
	private int user_did_not_play_on_friend;
	private int friend_did_not_play_on_user;
	private UserObject user;
	//flag which indicates if user is invited to play this game or not.
	private boolean isInvited = true;
	/**
	 * Explicitly 0, which is also the value an int field gets by default.
	 */
	private int loggedin_user_never_play_on_user=0;
	
	
	/**
	 * This returns loggedin_user_never_play_on_user
	 * 
	 */
	public int getLoggedin_user_never_play_on_user() {
		return loggedin_user_never_play_on_user;
	}
	/**
	 * This sets loggedin_user_never_play_on_user
	 * @param loggedin_user_never_play_on_user
	 */
	public void setLoggedin_user_never_play_on_user(
			int loggedin_user_never_play_on_user) {
		this.loggedin_user_never_play_on_user = loggedin_user_never_play_on_user;
	}
	/**
	 * This returns user_play_on_loggedin_user
	 * 
	 */
	public int getUser_play_on_loggedin_user() {
		return user_play_on_loggedin_user;
	}
	/**
	 * This sets user_play_on_loggedin_user
	 * @param user_never_played
	 */
	public void setUser_play_on_loggedin_user(int user_never_played) {
		// The argument is stored unchanged in user_play_on_loggedin_user, whatever its parameter
		// name says.
		this.user_play_on_loggedin_user = user_never_played;
	}
	/**
	 * This returns loggedin_user_play_on_user
	 * 
	 */
	public int getLoggedin_user_play_on_user() {
		return loggedin_user_play_on_user;
	}
	/**
	 * This sets loggedin_user_play_on_user
	 * @param loggedin_user_never_play
	 */
	public void setLoggedin_user_play_on_user(int loggedin_user_never_play) {
		// The argument is stored unchanged in loggedin_user_play_on_user, whatever its parameter
		// name says.
		this.loggedin_user_play_on_user = loggedin_user_never_play;
	}
	/**
	 * This returns user_did_not_play_on_friend
	 * 
	 */
	public int getUser_did_not_play_on_friend() {
		return user_did_not_play_on_friend;
	}
	/**
	 * This sets user_did_not_play_on_friend
	 * @param user_did_not_play
	 */
	public void setUser_did_not_play_on_friend(int user_did_not_play) {
		// The argument is stored unchanged in user_did_not_play_on_friend.
		this.user_did_not_play_on_friend = user_did_not_play;
	}
	/**
	 * This returns friend_did_not_play_on_user
	 * 
	 */
	public int getFriend_did_not_play_on_user() {
		return friend_did_not_play_on_user;
	}
	/**
	 * This sets friend_did_not_play_on_user
	 * @param friend_did_not_play
	 */
	public void setFriend_did_not_play_on_user(int friend_did_not_play) {
		// The argument is stored unchanged in friend_did_not_play_on_user.
		this.friend_did_not_play_on_user = friend_did_not_play;
	}
	/**
	 * This returns friend_fbid
	 * 
	 */
	public String getFriend_fbid() {
		return friend_fbid;
	}
	/**
	 * this sets friend_fbid
	 * @param friend_fbid
	 */
	public void setFriend_fbid(String friend_fbid) {
		this.friend_fbid = friend_fbid;
	}
	/**
	 * This returns friend_id
	 * 
	 */
	public int getFriend_id() {
		return friend_id;
	}
	/**
	 * This sets friend_id
	 * @param friend_id
	 */
	public void setFriend_id(int friend_id) {
		this.friend_id = friend_id;
	}
	/**
	 * This returns points_that_user_has_given_to_friend
	 * 
	 */
	public int getPoints_given_to_user() {
		return points_given_to_user;
	}
	/**
	 * This sets points_that_user_has_given_to_friend
	 * @param points_that_user_has_given_to_friend
	 */
	public void setPoints_given_to_user(int points_that_user_has_given_to_friend) {
		this.points_given_to_user = points_that_user_has_given_to_friend;
	}
	/**
	 * This returns points_that_user_has_got_from_friend
	 * 
	 */
	public int getPoints_got_from_user() {
		return points_got_from_user;
	}
	/**
	 * This sets points_that_user_has_got_from_friend
	 * @param points_that_user_has_got_from_friend
	 */
	public void setPoints_got_from_user(int points_that_user_has_got_from_friend) {
		this.points_got_from_user = points_that_user_has_got_from_friend;
	}
	/**
	 * This returns points_user_and_friend_has_got_from_all_others
	 * 
	 */
	public int getPoints_got_together() {
		return points_got_together;
	}
	/**
	 * This sets points_user_and_friend_has_got_from_all_others
	 * @param points_user_and_friend_has_got_from_all_others
	 */
	public void setPoints_got_together(
			int points_user_and_friend_has_got_from_all_others) {
		this.points_got_together = points_user_and_friend_has_got_from_all_others;
	}
	
	/**
	 * This returns user
	 * 
	 */
	public UserObject getUser() {
		return user;
	}
	/**
	 * This sets user
	 * @param user
	 */
	public void setUser(UserObject user) {
		this.user = user;
	}
	/**
	 * Returns flag which indicates of user is invited to play the game or not
	 * @return
	 */
	public boolean isInvited() {
		// Returns true for a new object until setInvited(false) is called.
		return isInvited;
	}
	/**
	 * Sets flag which indicates of user is invited to play the game or not
	 * @param isInvited
	 */
	public void setInvited(boolean isInvited) {
		this.isInvited = isInvited;
	}
}
