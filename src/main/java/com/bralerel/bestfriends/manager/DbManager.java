/*
 * Routes the app's local-database operations through one shared object, each method forwarding its
 * arguments to the singleton DAO for a single table: the currently logged user, users, friend
 * profiles, retrieved friends, activities, Parse status rows and invited friends. It keeps no
 * state beyond its own instance, so callers get each DAO's result unchanged.
 */
package com.bralerel.bestfriends.manager;

import com.bralerel.bestfriends.dao.ActivitiesDAO;
import com.bralerel.bestfriends.dao.CurrentlyLoggedUserDAO;
import com.bralerel.bestfriends.dao.FriendprofileDAO;
import com.bralerel.bestfriends.dao.InviteFriendDAO;
import com.bralerel.bestfriends.dao.ParseDao;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.dao.UserDAO;
import com.bralerel.bestfriends.holder.UserObject;

import java.util.HashMap;
import java.util.List;

public class DbManager {

	private static final String TAG = DbManager.class.getSimpleName();

	private static DbManager instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DbManager getInstance() {
		if (instance == null) {
			instance = new DbManager();
		}
		return instance;
	}

	// ------------- CURRENTLY LOGGED USER ----------------------------

	public boolean isUserExisting() {
		return CurrentlyLoggedUserDAO.getInstance()
				.isAnyUserInCurrentTable();
	}

	/**
	 * Records the id and session string through the current-user DAO; fetchCurrentUserDetails
	 * reads them back as a string-to-string map.
	 */
	public void insertIntoCurrentUser(int user_id, String session_id) {
		CurrentlyLoggedUserDAO.getInstance().setCurrentlyLoggedUserDetails(
				user_id, session_id);
	}

	public HashMap<String, String> fetchCurrentUserDetails() {
		return CurrentlyLoggedUserDAO.getInstance()
				.getCurrentUserDetails();
	}

	/**
	 * Clears only the current-user table; the user, friend profile, retrieved friends and
	 * activities tables each have their own delete method, so clearing all of them needs a call to
	 * each.
	 */
	public void deleteAllRows() {
		CurrentlyLoggedUserDAO.getInstance().deleteAllRows();
	}

	// ------------- USER TABLE ----------------------------

	public void insertIntoUserTable(UserObject userObject) {
		UserDAO.getInstance().insertUserDetails(userObject);
	}
	public void updateUserTable(UserObject userObject) {
		UserDAO.getInstance().UpdateUserTable(userObject);
	}
	public HashMap<String, String> getUserDetails(int userid) {
		return UserDAO.getInstance().getUserDetails(userid);
	}

	public boolean updateDbWithNewPointsAndCoins(int points, int coins,
			int user_id) {
		return UserDAO.getInstance().updatePointsAndCoins(coins, points, user_id);
	}
	
	public boolean updateDbWithNewCoins( int coins, int user_id) {
		return UserDAO.getInstance().updateDbWithNewCoins(coins, user_id);
	}

	public void deleteAllUserRows() {
		UserDAO.getInstance().deleteAllUserRows();
	}

	// ------------- FRIENDPROFILE TABLE ----------------------------
	
	public void deleteAllFriendprofileRows() {
		FriendprofileDAO.getInstance().deleteAllRows();
	}
	
	// ------------- RETRIEVEFREINDS TABLE ----------------------------	
	
	public void deleteAllRetrieveFriendsRows() {
		RetrieveFriendsDAO.getInstance().deleteAllRows();
	}
	
	// ------------- ACTIVITIES TABLE ----------------------------	
	
		public void deleteAllActivitiesRows() {
			ActivitiesDAO.getInstance().deleteAllRows();
		}
	// ------------- PARSE TABLE----------------------------
	
	public void insertParseDeails(int status){
		ParseDao.getInstance().insertParseDetails(status);
	}
	public void updateParseTable(int id,int status){
		ParseDao.getInstance().updateParseDetails(id, status);
		
	}
	/**
	 * Returns the Parse table's row count as a long, straight from the DAO.
	 */
	public long fetchParseInfoTableCount(){
		return ParseDao.getInstance().fetchParseInfoTableCount();
	}

	// ------------- INVITE FRIENDS TABLE----------------------------

	public void insertInvitedFriend(int current_user_id,int friend_id,int status){
		InviteFriendDAO.getInstance().insertInvitedFriend(current_user_id, friend_id,status);
	}

	/**
	 * Looks up the invite status by friend id alone, without the current user id that
	 * insertInvitedFriend also stores.
	 */
	public int getFriendInviteStatus(int friendId){
		return InviteFriendDAO.getInstance().getFriendInviteStatus(friendId);
	}
	public List<Integer> getAllInvitedFriendIds(int current_user_id){
		// Returns the friend ids recorded for the given user, as the DAO builds the list.
		return InviteFriendDAO.getInstance().getAllInvitedFriendIds(current_user_id);
	}
	public long inviteTableCount(){
		return InviteFriendDAO.getInstance().inviteTableCount();
	}
	

}
