/*
 * String names for the retrievefriends table and its columns, along with further keys for a
 * friend's play status, points, coins, leaderboard place and profile. As interface fields they are
 * implicitly public static final, so a class that implements this interface can use them
 * unqualified. Several values, such as total_coins and points_got_from_all_users, are the same
 * strings that User declares.
 */
package com.bralerel.bestfriends.constants;

public interface RetrieveFriendsDBHolder {
	public static final String DB_TABLE_NAME = "retrievefriends";
	public static final String _ID = "id";
	/**
	 * The Facebook id column here is facebookid, while User's FB_ID is fb_id.
	 */
	public static final String FACEBOOKID="facebookid";
    public static final String INVITE="invite";
	public static final String USERRANK="user_rank";
	public static final String RETRIEVERANK="retrieve_rank";
	public static final String MUTUALSCORE="mutualscore";
	public static final String PIC_URL="pic_url";
	public static final String FIRSTNAME="firstname";
	public static final String LASTNAME="lastname";
	public static final String GENDER="gender";
	public static final String EMAIL="email";
	public static final String ISACTIVE="is_active";
	/**
	 * Unlike the other values here, this one is camelCase rather than snake_case.
	 */
	public static final String ISSELECTED="isSelected";
	public static final String INVITE_STATUS="invited_status";
	
	public static final String APP_USER="app_user";
	public static final String USER_DID_NOT_PLAY_ON_FRIEND = "user_did_not_play_on_friend";
	public static final String FRIENDS_DID_NOT_PLAY_ON_USER = "friends_did_not_play_on_user";
	public static final String USER_ID = "user_id";
	public static final String FRIEND_ID = "friend_id";
	public static final String TOTAL_POINTS = "total_points";
	public static final String TOTAL_COINS="total_coins";
	public static final String POINTS_GIVEN_TO_USER = "points_given_to_user";
	public static final String POINTS_GOT_FROM_USER = "points_got_from_user";
	public static final String POINTS_GOT_TOGETHER = "points_got_together";
	public static final String POINTS_GOT_FROM_ALL_USERS="points_got_from_all_users";
	public static final String POINTS_GIVEN_TO_ALL_USERS="points_given_to_all_users";
	public static final String LEADBOARD_POSITION="leadboard_position";
	public static final String PROFILE_DESCRIPTION="profile_description";
	public static final String SQUARE_PIC_URL="square_pic_url";
	/**
	 * Differs from FRIENDS_DID_NOT_PLAY_ON_USER above only by the missing s, so the two name
	 * different keys.
	 */
	public static final String FRIEND_DID_NOT_PLAY_ON_USER = "friend_did_not_play_on_user";
	public static final String POSITION = "position";
	public static final String USER_DID_NOT_PLAY = "user_did_not_play";
	public static final String LOGGEDIN_USER_NEVER_PLAY_ON_USER = "loggedin_user_never_play_on_user";
	public static final String LOGGEDIN_USER_PLAY_ON_USER = "loggedin_user_play_on_user";
	public static final String USER_PLAY_ON_LOGGEDIN_USER = "user_play_on_loggedin_user";
}
