/*
 * Carries one user's data: id, email and names, two "did not play" strings, gender, two picture
 * URLs, a description, point and coin totals, an app-user int, a leaderboard position, and
 * `mutualscore`, `invite`, `facebookid` and `rank`. The 20-argument constructor sets all 20
 * fields; the no-arg constructor leaves strings null and ints 0. `ResultItemObject`,
 * `ResultObject` and `RetrieveFriends` reference it. It is serializable, so any object holding it
 * can be serialized along with it.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;

public class UserObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int user_id;
	private String email;
	private String firstname;
	private String lastname;
	/**
	 * Stored as a String; two getters return it, `isUser_did_not_play` and `getUser_did_not_play`.
	 */
	private String user_did_not_play;
	private String friends_did_not_play_on_user;
	private String gender;
	private String pic_url;
	private String square_pic_url;
	private String profile_description;
	private int total_points;
	private int total_coins;
	private int points_given_to_all_users;
	private int points_got_from_all_users;
	/**
	 * An int, not a boolean; the class does not restrict its values.
	 */
	private int app_user;
	private int leadboard_position;
	
	public UserObject() {
		super();
	}
	
	
	/**
	 * Twenty parameters with long runs of adjacent Strings and ints, so arguments placed in the
	 * wrong order compile without error. The last four fill fields declared further down, which
	 * works because field position in the class body does not affect assignment here.
	 */
	public UserObject(int user_id, String email, String firstname,
			String lastname, String user_did_not_play,
			String friends_did_not_play_on_user, String gender, String pic_url,
			String square_pic_url, String profile_description,
			int total_points, int total_coins, int points_given_to_all_users,
			int points_got_from_all_users, int app_user,
			int leadboard_position,int mutualscore,int invite,String facebookid,int rank) {
		super();
		this.user_id = user_id;
		this.email = email;
		this.firstname = firstname;
		this.lastname = lastname;
		this.user_did_not_play = user_did_not_play;
		this.friends_did_not_play_on_user = friends_did_not_play_on_user;
		this.gender = gender;
		this.pic_url = pic_url;
		this.square_pic_url = square_pic_url;
		this.profile_description = profile_description;
		this.total_points = total_points;
		this.total_coins = total_coins;
		this.points_given_to_all_users = points_given_to_all_users;
		this.points_got_from_all_users = points_got_from_all_users;
		this.app_user = app_user;
		this.leadboard_position = leadboard_position;
		this.mutualscore=mutualscore;
		this.invite=invite;
		this.facebookid=facebookid;
		this.rank=rank;
	}
	public int getRank() {
		return rank;
	}


	public void setRank(int rank) {
		this.rank = rank;
	}


	/**
	 * These four fields have no initializers, so declaring them after the constructor changes
	 * nothing. An initializer added here would run before the constructor body, and the
	 * constructor would then overwrite it.
	 */
	private int mutualscore;
	
	private int invite;
	private String facebookid;
	private int rank;
	
	public String getFacebookid() {
		return facebookid;
	}
	public void setFacebookid(String facebookid) {
		this.facebookid = facebookid;
	}
	public int getInvite() {
		return invite;
	}
	public void setInvite(int invite) {
		this.invite = invite;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	/**
	 * Returns a String despite the `is` prefix; JavaBeans introspection treats `is` getters as
	 * properties only for boolean, so bean tools read this field through `getUser_did_not_play`
	 * instead.
	 */
	public String isUser_did_not_play() {
		return user_did_not_play;
	}
	public void setUser_did_not_play(String user_did_not_play) {
		this.user_did_not_play = user_did_not_play;
	}
	
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getSquare_pic_url() {
		return square_pic_url;
	}
	public void setSquare_pic_url(String square_pic_url) {
		this.square_pic_url = square_pic_url;
	}
	public String getProfile_description() {
		return profile_description;
	}
	public void setProfile_description(String profile_description) {
		this.profile_description = profile_description;
	}
	public int getTotal_points() {
		return total_points;
	}
	public void setTotal_points(int total_points) {
		this.total_points = total_points;
	}
	public int getTotal_coins() {
		return total_coins;
	}
	public void setTotal_coins(int total_coins) {
		this.total_coins = total_coins;
	}
	public int getPoints_given_to_all_users() {
		return points_given_to_all_users;
	}
	public void setPoints_given_to_all_users(int points_given_to_all_users) {
		this.points_given_to_all_users = points_given_to_all_users;
	}
	public int getPoints_got_from_all_users() {
		return points_got_from_all_users;
	}
	public void setPoints_got_from_all_users(int points_got_from_all_users) {
		this.points_got_from_all_users = points_got_from_all_users;
	}
	public int getApp_user() {
		return app_user;
	}
	public void setApp_user(int app_user) {
		this.app_user = app_user;
	}
	/**
	 * Returns the same field as `isUser_did_not_play`; its setter sits earlier in the class.
	 */
	public String getUser_did_not_play() {
		return user_did_not_play;
	}
	public String getFriends_did_not_play_on_user() {
		return friends_did_not_play_on_user;
	}
	public int getLeadboard_position() {
		return leadboard_position;
	}
	public void setLeadboard_position(int leadboard_position) {
		this.leadboard_position = leadboard_position;
	}
	/**
	 * Paired with `getFriends_did_not_play_on_user`, which is declared further up.
	 */
	public void setFriends_did_not_play_on_user(String friends_did_not_play_on_user) {
		this.friends_did_not_play_on_user = friends_did_not_play_on_user;
	}
	public int getMutualscore() {
		return mutualscore;
	}
	public void setMutualscore(int mutualscore) {
		this.mutualscore = mutualscore;
	}
	
	
	
	
}
