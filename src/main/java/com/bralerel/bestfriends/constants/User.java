/*
 * Names for the user table and its columns, plus keys for a user's coins, points, play status,
 * leaderboard place and profile; as interface fields they are implicitly public static final.
 */
package com.bralerel.bestfriends.constants;

public interface User {

	public static final String DB_TABLE_NAME = "user";
	public static final String _ID = "id";
	public static final String FNAME = "firstname";
	public static final String LNAME = "lastname";
	public static final String GENDER = "gender";
	public static final String FB_ID = "fb_id";
	public static final String EMAIL_ID = "email";
	public static final String SESSION_ID ="session_id";
	public static final String TOTAL_COINS="total_coins";
	/**
	 * A short name for points_got_from_all_users, the same string as
	 * RetrieveFriendsDBHolder.POINTS_GOT_FROM_ALL_USERS.
	 */
	public static final String POINT_GOT="points_got_from_all_users";
	public static final String PIC_URL="pic_url";
	public static final String SQUARE_PIC_URL="square_pic_url";
	public static final String USER_ID = "user_id";
	/**
	 * Singular in name, but the value is the plural friends_did_not_play_on_user, which matches
	 * RetrieveFriendsDBHolder.FRIENDS_DID_NOT_PLAY_ON_USER and not its
	 * FRIEND_DID_NOT_PLAY_ON_USER.
	 */
	public static final String FRIEND_DID_NOT_PLAY = "friends_did_not_play_on_user";
	public static final String USER_DID_NOT_PLAY = "user_did_not_play";
	public static final String POINT_TO_ALL= "points_given_to_all_users";
	public static final String TOTAL_POINTS = "total_points";
	public static final String LEADER_BOARD_POSITION = "leadboard_position";
	public static final String PROFILE_DES = "profile_description";
	public static final String COVER_IMAGE ="cover_image";
	public static final String APP_USER="app_user";
	

	
}
