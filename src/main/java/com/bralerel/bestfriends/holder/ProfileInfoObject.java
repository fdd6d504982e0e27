package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * status and session_id come with the user. best_friends uses the same type as in
 * FriendsProfileData.
 */
public class ProfileInfoObject implements Serializable {

	/**
	 * Keep this value unchanged while serialized copies of this object must still load.
	 */
	private static final long serialVersionUID = 1L;
	private int status;
	private UserObject user;
	private String session_id;
	private ProfileInfoObjectpoints best_friends;
	
	/**
	 *	This returns status
	 */
	public int getStatus() {
		return status;
	}
	/**
	 *	This sets status 
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 *	This returns user
	 */
	public UserObject getUser() {
		return user;
	}
	/**
	 *	This sets user 
	 */
	public void setUser(UserObject user) {
		this.user = user;
	}
	/**
	 *	This returns session_id
	 */
	public String getSession_id() {
		return session_id;
	}
	/**
	 *	This sets session_id 
	 */
	public void setSession_id(String session_id) {
		this.session_id = session_id;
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
