/*
 * Holds one friend entry: an id, three point totals kept as nullable Integer, several play
 * counters, a rank, an inactive flag, a position, the friend's `UserObject` and a selection flag.
 * It also carries list-layout ints: public `type`, `listPosition` and `sectionPosition`, with
 * constants ITEM = 0 and SECTION = 1. Nothing in this class checks `type` against those constants.
 * `RetrieveFriendsData`, `RetrieveHiddenFriendsData` and `SectionHolder` hold these entries.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;

public class RetrieveFriends implements Serializable {
	/**
	 * ITEM is 0 and SECTION is 1; 0 is also the default of any unset int field here.
	 */
	public static final int ITEM = 0;
	public static final int SECTION = 1;
	/**
	 * Public with no accessors and set by neither constructor, so both stay 0 unless assigned
	 * directly.
	 */
	public int listPosition,sectionPosition;
	private static final long serialVersionUID = 1L;
/**
 * Starts false in both constructors unless the full constructor passes true.
 */
private boolean isSelected=false;
	private int friend_id;
	/**
	 * Integer, so any of the three totals can be null; unboxing a null getter result into an int
	 * throws NullPointerException.
	 */
	private Integer points_given_to_user;
	private Integer points_got_from_user;
	private Integer points_got_together;
	private int user_play_on_loggedin_user;// how many questions user play on
											// loggedin_user
	private int loggedin_user_play_on_user;// how many questions loggedin_user
											// play on user
	private int loggedin_user_never_play_on_user;// how many questions loggedin_user
											// never play on user
	
	private int user_did_not_play_on_friend;
	/**
	 * Holds the count as an int, so an unset value reads as 0.
	 */
	private int friend_did_not_play_on_user;
	private int rank;

	/**
	 * Not a constructor parameter; it is 0 unless `setIsinactive` is called.
	 */
	private int isinactive;
	/**
	 * Public, set only by the full constructor or by direct assignment; it has no getter or
	 * setter.
	 */
	public int type;
	private int position;
	private UserObject user;







	/**
	 * Leaves the Integer totals and `user` null, ints 0 and `isSelected` false.
	 */
	public RetrieveFriends() {
		super();
	}

	
	/**
	 * Parameter order differs from field order: `position` comes sixth, between the two play
	 * counters. Many adjacent int parameters mean misplaced arguments still compile, and
	 * `isinactive` cannot be set here.
	 */
	public RetrieveFriends(int friend_id, Integer points_given_to_user,
			Integer points_got_from_user, Integer points_got_together,
			int user_play_on_loggedin_user, int position,
			int loggedin_user_play_on_user,
			int loggedin_user_never_play_on_user,
			int user_did_not_play_on_friend, int friend_did_not_play_on_user,
			int rank, UserObject user, boolean isSelected, int type) {
		super();
		this.friend_id = friend_id;
		this.points_given_to_user = points_given_to_user;
		this.points_got_from_user = points_got_from_user;
		this.points_got_together = points_got_together;
		this.user_play_on_loggedin_user = user_play_on_loggedin_user;
		this.loggedin_user_play_on_user = loggedin_user_play_on_user;
		this.loggedin_user_never_play_on_user = loggedin_user_never_play_on_user;
		this.user_did_not_play_on_friend = user_did_not_play_on_friend;
		this.friend_did_not_play_on_user = friend_did_not_play_on_user;
		this.rank = rank;
		this.user = user;
		this.isSelected=isSelected;
		this.type=type;
		this.position=position;
	}


	

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(int friend_id) {
		this.friend_id = friend_id;
	}

	/**
	 * May return null; see the Integer fields.
	 */
	public Integer getPoints_got_from_user() {
		return points_got_from_user;
	}

	public void setPoints_got_from_user(Integer points_got_from_user) {
		this.points_got_from_user = points_got_from_user;
	}

	public Integer getPoints_given_to_user() {
		return points_given_to_user;
	}

	public void setPoints_given_to_user(Integer points_given_to_user) {
		this.points_given_to_user = points_given_to_user;
	}

	public Integer getPoints_got_together() {
		return points_got_together;
	}

	public void setPoints_got_together(Integer points_got_together) {
		this.points_got_together = points_got_together;
	}

	public int getUser_play_on_loggedin_user() {
		return user_play_on_loggedin_user;
	}

	public void setUser_play_on_loggedin_user(int user_play_on_loggedin_user) {
		this.user_play_on_loggedin_user = user_play_on_loggedin_user;
	}

	public int getLoggedin_user_play_on_user() {
		return loggedin_user_play_on_user;
	}

	public void setLoggedin_user_play_on_user(int loggedin_user_play_on_user) {
		this.loggedin_user_play_on_user = loggedin_user_play_on_user;
	}

	public int getLoggedin_user_never_play_on_user() {
		return loggedin_user_never_play_on_user;
	}

	public void setLoggedin_user_never_play_on_user(
			int loggedin_user_never_play_on_user) {
		this.loggedin_user_never_play_on_user = loggedin_user_never_play_on_user;
	}

	

	public int getUser_did_not_play_on_friend() {
		return user_did_not_play_on_friend;
	}

	public void setUser_did_not_play_on_friend(int user_did_not_play_on_friend) {
		this.user_did_not_play_on_friend = user_did_not_play_on_friend;
	}

	public int getFriend_did_not_play_on_user() {
		return friend_did_not_play_on_user;
	}

	public void setFriend_did_not_play_on_user(int friend_did_not_play_on_user) {
		this.friend_did_not_play_on_user = friend_did_not_play_on_user;
	}


	public UserObject getUser() {
		return user;
	}

	public void setUser(UserObject user) {
		this.user = user;
	}

	/**
	 * Named `isSelected` and `setSelected`, matching the boolean bean convention, although the
	 * field is also named `isSelected`.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * An int, not a boolean; the class does not restrict it to 0 or 1.
	 */
	public int getIsinactive() {
		return isinactive;
	}

	public void setIsinactive(int isinactive) {
		this.isinactive = isinactive;
	}


	public int getPosition() {
		return position;
	}


	public void setPosition(int position) {
		this.position = position;
	}


	

}
