package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * One feed entry; activity_user is null until it is set.
 */
public class ActivityObject implements Serializable{

	/**
	 * Keep this value unchanged while serialized copies of this object must still load.
	 */
	private static final long serialVersionUID = 1L;
	private int activity_id;
	private UserObject activity_user;
	private int activity_type;
	private int points_given;
	/**
	 * Kept as the raw String; nothing here parses or checks its format.
	 */
	private String activity_time;
	
	/**
	 *	This returns activity_id
	 */
	public int getActivity_id() {
		return activity_id;
	}
	/**
	 *	This sets activity_id 
	 */
	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}
	/**
	 *	This returns activity_user
	 */
	public UserObject getActivity_user() {
		return activity_user;
	}
	/**
	 *	This sets activity_user
	 */
	public void setActivity_user(UserObject activity_user) {
		this.activity_user = activity_user;
	}
	/**
	 *	This returns activity_type
	 */
	public int getActivity_type() {
		return activity_type;
	}
	/**
	 *	This sets activity_type
	 */
	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}
	/**
	 *	This returns points_given
	 */
	public int getPoints_given() {
		return points_given;
	}
	/**
	 *	This sets points_given
	 */
	public void setPoints_given(int points_given) {
		this.points_given = points_given;
	}
	/**
	 *	This returns activity_time
	 */
	public String getActivity_time() {
		return activity_time;
	}
	/**
	 *	This sets activity_time
	 */
	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}
}
