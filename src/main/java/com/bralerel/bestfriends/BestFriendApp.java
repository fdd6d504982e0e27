/*
 * Sets up the Parse backend when the process starts, then serves as a shared store for values
 * passed between screens. onCreate records the application context in a static field, initializes
 * Parse, turns on automatic users, installs a default ACL and routes push notifications to
 * SplashScreenActivity. The remaining methods are plain getters and setters. Static ones are
 * reachable through the class from anywhere; instance ones need the running BestFriendApp object.
 * Nothing is synchronized or copied, and every value lasts only as long as the process, starting
 * as null, zero or false.
 */
package com.bralerel.bestfriends;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseUser;
import com.parse.PushService;
import com.bralerel.bestfriends.holder.ActivitiesListHolder;
import com.bralerel.bestfriends.holder.ActivityObject;
import com.bralerel.bestfriends.holder.ConfigObjectNew;
import com.bralerel.bestfriends.holder.CorrectAnswerResponseHolder;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.ProfileInfoObject;
import com.bralerel.bestfriends.holder.Questions;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;

import java.util.List;

public class BestFriendApp extends Application {
	/**
	 * Set first in onCreate and returned by getCurrentcontext; it is null until onCreate runs. As
	 * the application context, it outlives any single activity.
	 */
	public static Context context; 

	/**
	 * Passed with the client key to Parse.initialize to select the Parse application and authorize
	 * this client.
	 */
	private static final String APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
	private static final String CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";

	protected static final String TAG = BestFriendApp.class.getName();

	/**
	 * Boxed, so it is null until set; unboxing it before then throws NullPointerException.
	 */
	private static Float bfVersion;
	private static List<ConfigObjectNew> configObjectNew;
	/**
	 * Static fields are shared across the whole process and survive activity recreation, but they
	 * are lost when the process is killed.
	 */
	private static String access_token;
	private static String sessionId;
	private static String longitude;
	private static String latitude;
	private static int userId; 
	/**
	 * Instance fields are reached through the Application object, for example by casting
	 * getApplication() in an activity.
	 */
	private UserProfileInfoHolder profileInfoHolder;
	private RetrieveAllFriends retrieveAllFriends;
	private static ProfileInfoObject profileInfoObject;
	private List<UserObject> userobjectList;
	private List<ActivityObject> activityObjectsList;
	private List<ActivitiesListHolder> activitiesLists;
	private static List<FriendObject> friendsList;
	private static CorrectAnswerResponseHolder correctAnswerResponseHolder;
	private static SubmitAnswerResponseHolder submitAnswerResponseHolder;
	private static Questions questionObject;
	/**
	 * Nine friend lists, stored as three groups of all, active and inactive entries. Nothing here
	 * keeps the groups consistent with each other.
	 */
	private List<RetrieveFriends> mutualFriends;
	private List<RetrieveFriends> mutualActiveFriends;
	private List<RetrieveFriends> mutualInActiveFriends;
	private List<RetrieveFriends> theyGaveFriends;
	private List<RetrieveFriends> theyGaveActiveFriends;
	private List<RetrieveFriends> theyGaveInActiveFriends;
	private List<RetrieveFriends> iGaveFriends;
	private List<RetrieveFriends> iGaveActiveFriends;
	private List<RetrieveFriends> iGaveInActiveFriends;
	/**
	 * Both counters start at 0 and change only through their setters, with no range checks.
	 */
	private static int remove_choice_count;
	private static int add_more_time_count;
 
	/**
	 * Starts false and changes only through setWasCalled.
	 */
	private static boolean wasCalled = false;

	@Override
	public void onCreate() {
		BestFriendApp.context = getApplicationContext();
		// Parse.initialize must run before the other Parse calls below.
		Parse.initialize(this, APPLICATION_ID, CLIENT_KEY);
		// With automatic users on, Parse supplies an anonymous current user when no one has logged
		// in.
		ParseUser.enableAutomaticUser();
		ParseACL defaultACL = new ParseACL();
		defaultACL.setPublicReadAccess(true);
		// Passing true adds read and write access for the current user to each new object, on top
		// of the public read access set above.
		ParseACL.setDefaultACL(defaultACL, true);
		// ANDROID_ID is read only to be logged here; it is not stored.
		String android_id = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.e("LOG", "android id >>" + android_id);
		// Opening a received push notification launches SplashScreenActivity.
		PushService.setDefaultPushCallback(this, SplashScreenActivity.class);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * @return the retrieveAllFriends
	 */
	public RetrieveAllFriends getRetrieveAllFriends() {
		// Returns the stored reference itself, so changes a caller makes are seen by every other
		// reader.
		return retrieveAllFriends;
	}

	/**
	 * @param retrieveAllFriends
	 *            the retrieveAllFriends to set
	 */
	public void setRetrieveAllFriends(RetrieveAllFriends retrieveAllFriends) {
		// Stores the caller's object without copying; later changes to it show through the getter.
		this.retrieveAllFriends = retrieveAllFriends;
	}

	/**
	 * @return the profileInfoHolder
	 */
	public UserProfileInfoHolder getProfileInfoHolder() {
		return profileInfoHolder;
	}

	/**
	 * @param profileInfoHolder
	 *            the profileInfoHolder to set
	 */
	public void setProfileInfoHolder(UserProfileInfoHolder profileInfoHolder) {
		this.profileInfoHolder = profileInfoHolder;
	}

	/**
	 * @return the userobjectList
	 */
	public List<UserObject> getUserobjectList() {
		return userobjectList;
	}

	/**
	 * @param userobjectList
	 *            the userobjectList to set
	 */
	public void setUserobjectList(List<UserObject> userobjectList) {
		this.userobjectList = userobjectList;
	}

	/**
	 * @return the activityObjectsList
	 */
	public List<ActivityObject> getActivityObjectsList() {
		return activityObjectsList;
	}

	/**
	 * @param activityObjectsList
	 *            the activityObjectsList to set
	 */
	public void setActivityObjectsList(List<ActivityObject> activityObjectsList) {
		this.activityObjectsList = activityObjectsList;
	}

	/**
	 * Null until setConfigObjectNew is called; callers must check before iterating.
	 */
	public static List<ConfigObjectNew> getConfigObjectNew() {
		return configObjectNew;
	}

	public static void setConfigObjectNew(List<ConfigObjectNew> configObjectNew) {
		BestFriendApp.configObjectNew = configObjectNew;
	}

	/**
	 * Returns the same value as the public field context.
	 */
	public static Context getCurrentcontext() {
		return context;
	}

	/**
	 * Holds whatever token was last stored; nothing here reads, checks or refreshes it.
	 */
	public static String getAccess_token() {
		return access_token;
	}

	public static void setAccess_token(String access_token) {
		BestFriendApp.access_token = access_token;
	}

	public static CorrectAnswerResponseHolder getCorrectAnswerResponseHolder() {
		return correctAnswerResponseHolder;
	}

	public static void setCorrectAnswerResponseHolder(
			CorrectAnswerResponseHolder correctAnswerResponseHolder) {
		BestFriendApp.correctAnswerResponseHolder = correctAnswerResponseHolder;
	}

	/**
	 * ActivitiesListActivity reads its session id from DbManager rather than from here, so setting
	 * this alone does not affect that request.
	 */
	public static String getSessionId() {
		return sessionId;
	}

	public static void setSessionId(String sessionId) { 
		BestFriendApp.sessionId = sessionId;
	}

	/**
	 * Not named getUserId: android-all, which the app compiles against, has a hidden instance
	 * method of that name in ContextWrapper, which a static method may not hide.
	 */
	public static int getLoggedInUserId() {
		return userId;
	}

	/**
	 * Read back through getLoggedInUserId; the value is 0 until first set.
	 */
	public static void setUserId(int userId) {
		BestFriendApp.userId = userId;
	}

	/**
	 * Latitude and longitude are strings with separate setters, so a reader can see one updated
	 * before the other.
	 */
	public static String getLatitude() {
		return latitude;
	}

	public static void setLatitude(String latitude) {
		BestFriendApp.latitude = latitude;
	}

	public static String getLongitude() {
		return longitude;
	}

	public static void setLongitude(String longitude) {
		BestFriendApp.longitude = longitude;
	}

	/**
	 * Holds one response at a time; each set replaces the previous one for every screen.
	 */
	public static SubmitAnswerResponseHolder getSubmitAnswerResponseHolder() {
		return submitAnswerResponseHolder;
	}

	public static void setSubmitAnswerResponseHolder(
			SubmitAnswerResponseHolder submitAnswerResponseHolder) {
		BestFriendApp.submitAnswerResponseHolder = submitAnswerResponseHolder;
	}

	/**
	 * @return the friendsList
	 */
	public static List<FriendObject> getFriendsList() {
		// Static, so the list is shared process-wide and the same reference is handed to every
		// caller.
		return friendsList;
	}

	/**
	 * @param friendsList
	 *            the friendsList to set
	 */
	public static void setFriendsList(List<FriendObject> friendsList) {
		BestFriendApp.friendsList = friendsList;
	}

	/**
	 * @return the profileInfoObject
	 */
	public static ProfileInfoObject getProfileInfoObject() {
		// Null until a screen stores a profile; each set replaces it for all readers.
		return profileInfoObject;
	}

	/**
	 * @param profileInfoObject
	 *            the profileInfoObject to set
	 */
	public static void setProfileInfoObject(ProfileInfoObject profileInfoObject) {
		BestFriendApp.profileInfoObject = profileInfoObject;
	}

	/**
	 * @return the mutualFriends
	 */
	public List<RetrieveFriends> getMutualFriends() {
		// Returns null until setMutualFriends is called on this same Application instance.
		return mutualFriends;
	}

	/**
	 * @param mutualFriends
	 *            the mutualFriends to set
	 */
	public void setMutualFriends(List<RetrieveFriends> mutualFriends) {
		this.mutualFriends = mutualFriends;
	}

	/**
	 * @return the mutualActiveFriends
	 */
	public List<RetrieveFriends> getMutualActiveFriends() {
		return mutualActiveFriends;
	}

	/**
	 * @param mutualActiveFriends
	 *            the mutualActiveFriends to set
	 */
	public void setMutualActiveFriends(List<RetrieveFriends> mutualActiveFriends) {
		this.mutualActiveFriends = mutualActiveFriends;
	}

	/**
	 * @return the mutualInActiveFriends
	 */
	public List<RetrieveFriends> getMutualInActiveFriends() {
		return mutualInActiveFriends;
	}

	/**
	 * @param mutualInActiveFriends
	 *            the mutualInActiveFriends to set
	 */
	public void setMutualInActiveFriends(
			List<RetrieveFriends> mutualInActiveFriends) {
		this.mutualInActiveFriends = mutualInActiveFriends;
	}

	/**
	 * @return the theyGaveFriends
	 */
	public List<RetrieveFriends> getTheyGaveFriends() {
		return theyGaveFriends;
	}

	/**
	 * @param theyGaveFriends
	 *            the theyGaveFriends to set
	 */
	public void setTheyGaveFriends(List<RetrieveFriends> theyGaveFriends) {
		this.theyGaveFriends = theyGaveFriends;
	}

	/**
	 * @return the theyGaveActiveFriends
	 */
	public List<RetrieveFriends> getTheyGaveActiveFriends() {
		return theyGaveActiveFriends;
	}

	/**
	 * @param theyGaveActiveFriends
	 *            the theyGaveActiveFriends to set
	 */
	public void setTheyGaveActiveFriends(
			List<RetrieveFriends> theyGaveActiveFriends) {
		this.theyGaveActiveFriends = theyGaveActiveFriends;
	}

	/**
	 * @return the theyGaveInActiveFriends
	 */
	public List<RetrieveFriends> getTheyGaveInActiveFriends() {
		return theyGaveInActiveFriends;
	}

	/**
	 * @param theyGaveInActiveFriends
	 *            the theyGaveInActiveFriends to set
	 */
	public void setTheyGaveInActiveFriends(
			List<RetrieveFriends> theyGaveInActiveFriends) {
		this.theyGaveInActiveFriends = theyGaveInActiveFriends;
	}

	/**
	 * @return the iGaveFriends
	 */
	public List<RetrieveFriends> getiGaveFriends() {
		return iGaveFriends;
	}

	/**
	 * @param iGaveFriends
	 *            the iGaveFriends to set
	 */
	public void setiGaveFriends(List<RetrieveFriends> iGaveFriends) {
		this.iGaveFriends = iGaveFriends;
	}

	/**
	 * @return the iGaveActiveFriends
	 */
	public List<RetrieveFriends> getiGaveActiveFriends() {
		return iGaveActiveFriends;
	}

	/**
	 * @param iGaveActiveFriends
	 *            the iGaveActiveFriends to set
	 */
	public void setiGaveActiveFriends(List<RetrieveFriends> iGaveActiveFriends) {
		this.iGaveActiveFriends = iGaveActiveFriends;
	}

	/**
	 * @return the iGaveInActiveFriends
	 */
	public List<RetrieveFriends> getiGaveInActiveFriends() {
		return iGaveInActiveFriends;
	}

	/**
	 * @param iGaveInActiveFriends
	 *            the iGaveInActiveFriends to set
	 */
	public void setiGaveInActiveFriends(List<RetrieveFriends> iGaveInActiveFriends) {
		this.iGaveInActiveFriends = iGaveInActiveFriends;
	}

	/**
	 * @return the questionObject
	 */
	public static Questions getQuestionObject() {
		// Holds one Questions object at a time; each set overwrites the previous one.
		return questionObject;
	}

	/**
	 * @param questionObject
	 *            the questionObject to set
	 */
	public static void setQuestionObject(Questions questionObject) {
		BestFriendApp.questionObject = questionObject;
	}

	/**
	 * @return the remove_choice_count
	 */
	public static int getRemove_choice_count() {
		// Returns 0 until set; any int, including a negative one, is accepted by the setter.
		return remove_choice_count;
	}

	/**
	 * @param remove_choice_count
	 *            the remove_choice_count to set
	 */
	public static void setRemove_choice_count(int remove_choice_count) {
		BestFriendApp.remove_choice_count = remove_choice_count;
	}

	/**
	 * @return the add_more_time_count
	 */
	public static int getAdd_more_time_count() {
		return add_more_time_count;
	}

	/**
	 * @param add_more_time_count
	 *            the add_more_time_count to set
	 */
	public static void setAdd_more_time_count(int add_more_time_count) {
		BestFriendApp.add_more_time_count = add_more_time_count;
	}

	/**
	 * @return the bfVersion
	 */
	public static Float getBfVersion() {
		// Returns null if it was never set.
		return bfVersion;
	}

	/**
	 * @param bfVersion
	 *            the bfVersion to set
	 */
	public static void setBfVersion(Float bfVersion) {
		BestFriendApp.bfVersion = bfVersion;
	}

	/**
	 * @return the activitiesLists
	 */
	public List<ActivitiesListHolder> getActivitiesLists() {
		// Separate from the list ActivitiesListActivity builds; that screen neither reads nor
		// writes this field.
		return activitiesLists;
	}

	/**
	 * @param activitiesLists the activitiesLists to set
	 */
	public void setActivitiesLists(List<ActivitiesListHolder> activitiesLists) {
		this.activitiesLists = activitiesLists;
	}

	/**
	 * @return the wasCalled
	 */
	public static boolean isWasCalled() {
		// A process-wide flag; a new process starts it at false again.
		return wasCalled;
	}

	/**
	 * @param wasCalled the wasCalled to set
	 */
	public static void setWasCalled(boolean wasCalled) {
		BestFriendApp.wasCalled = wasCalled;
	}

}
