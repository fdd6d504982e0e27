package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * Answer of login, user, preference and purchase: a status word, an error code and the profile.
 * It travels as an Intent extra, so it and everything under data must stay Serializable.
 */
public class UserProfileInfoHolder implements Serializable {

	/**
	 * Keep this value unchanged while serialized copies of this object must still load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * "success" or "error"; callers compare it without case.
	 */
	private String status;
	/**
	 * Set with an error; callers test it for exactly "500".
	 */
	private String code;
	private ProfileInfoObject data;

	public UserProfileInfoHolder() {
		super();
	}

	/**
	 *	This returns status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 *	This returns code
	 */
	public String getCode() {
		return code;
	}
	/**
	 *	This returns data
	 */
	public ProfileInfoObject getData() {
		return data;
	}

}
