/*
 * Shows the signed-in user's welcome screen and then hands over to the menu once the friend list
 * has loaded. onCreate takes a UserProfileInfoHolder from the intent, fills the photo, points and
 * coins from the locally stored user details, and starts a background request for all friends. The
 * request's callback, on another thread, stores the result on the application object, merges
 * active and inactive friends, and replaces the stored friend rows. It then opens
 * MenuSelectionActivity with the profile holder and finishes; a null result shows a connection
 * popup instead. Flurry sessions open in onStart and close in onStop.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.FacebookCoverObject;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.RetrieveAllFriendsManager;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * <b>Summary</b> WelcomePageActivity will be displayed when user logins or
 * registers successfully.</summary>
 *
 */
public class WelcomePageActivity extends Activity {
	private static final String TAG = "WelcomePageActivity";
	public static int finished = 0;
	private ImageView _profilePic;
	private TextView _pointsText;
	private TextView _coinsText;
	private CircularImageLoader circularImageLoader;
	/**
	 * Rebuilt from scratch on each friends response, with active friends first and inactive
	 * friends after them.
	 */
	private List<RetrieveFriends> friendsList = new ArrayList<RetrieveFriends>();
	private RetrieveAllFriends retrieveAllFriends = new RetrieveAllFriends();
	private RetrieveAllFriendsAsyncTaskCallBack retrieveAllFriendsAsyncTaskCallBack = new RetrieveAllFriendsAsyncTaskCallBack();
	private RetrieveAllFriendsManager retrieveAllFriendsManager = new RetrieveAllFriendsManager();
	/**
	 * Taken from the intent in onCreate and passed on to the menu screen; it stays null if neither
	 * extra was present.
	 */
	private UserProfileInfoHolder profileInfoHolder;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page);
		Log.i(TAG, "onActivityCreated");
		// inits all Views
		initViews();
		// inits all Managers
		initManagers();

		// Both extras are read in turn. If both are present, the "login_response" one is read
		// second and is the one kept.
		if (UtilValidate.isNotNull(WelcomePageActivity.this.getIntent()
				.getExtras())) {
			if (UtilValidate.isNotNull(WelcomePageActivity.this.getIntent()
					.getExtras().getSerializable("profile_response"))) {

				profileInfoHolder = (UserProfileInfoHolder) WelcomePageActivity.this
						.getIntent().getExtras()
						.getSerializable("profile_response");

			}
			if (UtilValidate.isNotNull(WelcomePageActivity.this.getIntent()
					.getExtras().getSerializable("login_response"))) {

				profileInfoHolder = (UserProfileInfoHolder) WelcomePageActivity.this
						.getIntent().getExtras()
						.getSerializable("login_response");

			}

		}

		// Stored details keyed by column name. When none are found, the photo, points and coins
		// keep their layout defaults.
		HashMap<String, String> mapData = DbManager.getInstance()
				.getUserDetails(BestFriendApp.getLoggedInUserId());
		if (UtilValidate.isNotNull(mapData)) {
			circularImageLoader = new CircularImageLoader(this);
			// Without a picture URL, no image load is started and the image view keeps what the
			// layout gave it.
			if (mapData.get("square_pic_url") != null)
				circularImageLoader.DisplayCircularImage(mapData
						.get("square_pic_url"), R.drawable.empty_photo,
						_profilePic, 80,
						true);

			_pointsText.setText(mapData.get("total_points"));
			_coinsText.setText(mapData.get("total_coins"));
			// Ties Flurry reports to the stored user id.
			FlurryAgent.setUserId(mapData.get("user_id"));
		}

		// The friends request is started from a new thread rather than the UI thread. Its result
		// comes back through the callback field.
		new Thread(new Runnable() {
			public void run() {
				retrieveAllFriendsManager.retrieveAllFriends(
						WelcomePageActivity.this,
						(String) DbManager.getInstance().fetchCurrentUserDetails().get(
								"session_id"),
						retrieveAllFriendsAsyncTaskCallBack,
						10, false);
			}
		}).start();

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this,
				"YOUR_FLURRY_API_KEY");
		// User Log Enabled
		FlurryAgent.setLogEnabled(true);
		// Enable Event Logs
		FlurryAgent.setLogEvents(true);
		// Set Flurry LogLevel
		FlurryAgent.setLogLevel(Log.VERBOSE);
		// Enable Crash Report
		FlurryAgent.setCaptureUncaughtExceptions(true);
		// Disable Location Reporting
		FlurryAgent.setReportLocation(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/** initialize views */
	private void initViews() {
		_profilePic = (ImageView) findViewById(R.id.welcome_profile_image);
		_pointsText = (TextView) findViewById(R.id.text_points);
		_coinsText = (TextView) findViewById(R.id.text_coins);

	}

	/** initialize variables */
	private void initManagers() {
		new FacebookCoverObject();

	}

	public class RetrieveAllFriendsAsyncTaskCallBack implements AsyncTaskCallBack {
		@Override
		public void onFinish(int responseCode, final Object object) {
			// The response is handled on yet another thread, so the database work and sorting do
			// not run on the thread that delivered it.
			new Thread(new Runnable() {
				public void run() {
					if (UtilValidate.isNotNull(object)) {
						retrieveAllFriends = (RetrieveAllFriends) object;
						friendsList = new ArrayList<RetrieveFriends>();
						((BestFriendApp) getApplicationContext())
								.setRetrieveAllFriends(retrieveAllFriends);

						// If the data or either list is missing, the exception is caught and
						// printed. The code still goes on to rewrite the table and open the menu
						// with whatever was added so far, possibly nothing.
						try {
							for (RetrieveFriends activefriends : retrieveAllFriends
									.getData().getActive_friends()) {

								friendsList.add(activefriends);
							}
							Log.e("activefriendlist=", "" + friendsList.size());
							for (RetrieveFriends inactivefriends : retrieveAllFriends
									.getData().getInactive_friends()) {

								friendsList.add(inactivefriends);
							}
							Log.e("inactivefriendlist=", ""
									+ friendsList.size());

						} catch (Exception e) {
							e.printStackTrace();
						}

						/* deleteAllRows in database */
						RetrieveFriendsDAO.getInstance().deleteAllRows();
						// insert retrive friends details
						RetrieveFriendsDAO.getInstance()
								.insertRetrieveFriendsDetails(friendsList);
						// Sorting comes after the insert, so the stored rows keep the merged
						// order, active then inactive. The in-memory list ends up ordered by first
						// name ignoring case, e.g. "bob" before "Carl".
						Collections.sort(friendsList,
								new Comparator<RetrieveFriends>() {
									@Override
									public int compare(RetrieveFriends lhs,
											RetrieveFriends rhs) {
										Log.i(TAG,
												"SORTING MANAGE FRIENDS LIST...");

										return lhs.getUser().getFirstname()
												.compareToIgnoreCase(
														rhs.getUser()
																.getFirstname());
									}

								});
						
						Intent intent = new Intent(
								WelcomePageActivity.this,
								MenuSelectionActivity.class);
						// Only the profile holder travels in the intent; the full friends response
						// is kept on the application object set above.
						intent.putExtra("response", profileInfoHolder);
						startActivity(intent);
						// Finishing removes this screen from the back stack, so going back from
						// the menu does not return here.
						finish();
					} else {
						Utils.showCustomPopUp(
								WelcomePageActivity.this,
								"ok",
								null,
								"please check your connection!!");
					}

				}

			}).start();

		}

		/**
		 * The other two callback forms are left empty; only the single-object form acts on a
		 * response.
		 */
		@Override
		public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {

		}

		@Override
		public void onFinish(int responseCode, String result) {
		}
	}

}
