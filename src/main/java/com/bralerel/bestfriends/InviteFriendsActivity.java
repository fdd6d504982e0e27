/*
 * Shows the logged-in user's friends taken from a quiz-answer response, lets the user flip each
 * friend's play-on-me flag, and moves on to an invite screen when some listed friend does not use
 * the app. onCreate reads the response from the intent extra "key" and puts its played-friends
 * list into BestFriendApp. onResume rebuilds the visible rows from BestFriendApp's list each time,
 * leaving out friends flagged as never-play. Each row tap flips the flag, sends it to the
 * preference API and writes the friend to the database, and onPause writes every friend again. The
 * next button reads the shared list back from BestFriendApp before filtering.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralerel.bestfriends.adapter.InvitefriendsAdapter;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.ActivitiesRoundEndBaseHolder;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.SubmitAnswerResponseHolder;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.PreferenceManager;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteFriendsActivity extends Activity {

	private static final String TAG = "InviteFriendsActivity";
	private LinearLayout hide_friends_layout;
	private ListView play_with_friends_invite_friends_listview;
	private LinearLayout play_with_friends_next_button_layout;
	/**
	 * Every friend, hidden ones included; these FriendObjects are toggled and persisted, and the
	 * list is shared through BestFriendApp.
	 */
	private List<FriendObject> playedFriendsList = new ArrayList<FriendObject>();
	/**
	 * Only the rows the adapter shows, the friends whose never-play flag is 0; a tapped row index
	 * refers to this list, not playedFriendsList.
	 */
	private List<FriendObject> dummyplayedFriendsList = new ArrayList<FriendObject>();
	private InvitefriendsAdapter invitefriendsAdapter;
	private SubmitAnswerResponseHolder submitAnswerResponseHolder;
	private PrefrenceCallBack prefrenceCallBack;
	/**
	 * Recounted from zero on every onResume.
	 */
	private int hidedFriendsCount=0;
	private AsynchCallBack asyncTaskCallBack;
	private static final int REQUEST_CODE=1;
	private TextView hide_friends_text;
	private SubmitAnswerResponseHolder responseHolder;
	/**
	 * Refilled on each next-button press with the friends whose app_user is 0; invitedFriendsList
	 * gets their friend ids in the same order.
	 */
	private List<FriendObject> filteredFriendsList = new ArrayList<FriendObject>();
	private List<Integer> invitedFriendsList = new ArrayList<Integer>();
	private ProgressBar progressBar_circle;
	private static final int REQUESTCODE=1;
	
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, because findViewById only finds views of the
		// inflated content.
		setContentView(R.layout.play_with_friends_page);

		initViews();
		// Creates the preference callback that the row click listener later passes to the API.
		initManagers();
		try {
			Log.v(TAG, "onactivitycerated ");

			// get data from intent
			getIntentData();

			// used for check, to know user never wants to play with the friends
			if (UtilValidate.isNotNull(submitAnswerResponseHolder)
					&& UtilValidate.isNotNull(submitAnswerResponseHolder
							.getResult())) {
				// Without a response holder or result, playedFriendsList stays the empty list and
				// BestFriendApp's list is left as it was.
				playedFriendsList = submitAnswerResponseHolder.getResult()
						.getPlayed_friends();
				BestFriendApp.setFriendsList(playedFriendsList);
			}

			// open the hide friends screen
			hide_friends_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(InviteFriendsActivity.this,
							HideFriendsBeforeInviteActivity.class);
					startActivity(intent);
				}
			});

			//Get the current user session id
			final HashMap<String, String> map = DbManager.getInstance()
					.fetchCurrentUserDetails();

			// play with on item click listener
			play_with_friends_invite_friends_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(final AdapterView<?> parent,
								final View itemView, final int row, long rowId) {
							// The rows list only the friends not hidden, so the tapped row's friend
							// is looked up in the whole list.
							final int pos = playedFriendsList.indexOf(dummyplayedFriendsList.get(row));

							// Flips the flag between 0 and 1; any other value is left as is but is
							// still sent to the API and the database below.
							if (playedFriendsList
									.get(pos)
									.getUser_play_on_loggedin_user() == 0) {
								playedFriendsList
										.get(pos)
										.setUser_play_on_loggedin_user(1);
								invitefriendsAdapter
										.notifyDataSetChanged();
							} else if (playedFriendsList
									.get(pos)
									.getUser_play_on_loggedin_user() == 1) {
								playedFriendsList
										.get(pos)
										.setUser_play_on_loggedin_user(0);
								invitefriendsAdapter
										.notifyDataSetChanged();
							}

							// The progress bar shown here is hidden again by
							// PrefrenceCallBack.onFinish.
							if (map != null) {
								// show progress bar
								progressBar_circle.setVisibility(View.VISIBLE);

								// call the user preference API on item click
								PreferenceManager.getInstance()
										.userPreferenceAPI(
												InviteFriendsActivity.this,
												map.get("session_id"),
												playedFriendsList.get(pos)
														.getFriend_id(),
												playedFriendsList
														.get(pos)
														.getLoggedin_user_play_on_user(),
												playedFriendsList
														.get(pos)
														.getUser_play_on_loggedin_user(),
												playedFriendsList
														.get(pos)
														.getLoggedin_user_never_play_on_user(),
												prefrenceCallBack, 1, null);
							}

							// Update the db whenever click on the list item
							RetrieveFriendsDAO.getInstance()
									.updatePlayOnPlayWithRemove(
											playedFriendsList.get(pos)
													.getLoggedin_user_play_on_user(),
											playedFriendsList
													.get(pos)
													.getUser_play_on_loggedin_user(),
											playedFriendsList
													.get(pos)
													.getLoggedin_user_never_play_on_user(),
											playedFriendsList.get(pos)
													.getFriend_id(),
											playedFriendsList.get(pos)
													.getPoints_got_from_user(),
											playedFriendsList.get(pos)
													.getPoints_given_to_user(),
											playedFriendsList.get(pos)
													.getPoints_got_together(),
											playedFriendsList.get(pos)
													.getUser()
													.getPoints_given_to_all_users(),
											playedFriendsList.get(pos)
													.getUser()
													.getPoints_got_from_all_users(),
											playedFriendsList.get(pos)
													.getUser().getTotal_points());
						}
					});
		} catch (Exception e) {
		}

		// on next button
		play_with_friends_next_button_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Re-reads the shared list; every FriendObject in it must have a non-null
						// getUser() for the loop below.
						playedFriendsList = BestFriendApp.getFriendsList();
						filteredFriendsList.clear();
						invitedFriendsList.clear();

						// collect the friends who are not using the app
						if (UtilValidate.isNotNull(playedFriendsList)
								&& UtilValidate.isNotEmpty(playedFriendsList)) {
							for (FriendObject friendObject : playedFriendsList) {
								// app_user==0 says user not using this app
								if (friendObject.getUser().getApp_user() == 0) {
									filteredFriendsList.add(friendObject);
									invitedFriendsList.add(friendObject
											.getFriend_id());
								}
							}
						}

						Log.v(TAG, "filteredFriendsList.."
								+ filteredFriendsList.size());

						// open the invite screen if any friend can be invited
						if (filteredFriendsList.size() != 0) {

							responseHolder = BestFriendApp
									.getSubmitAnswerResponseHolder();
							Log.v(TAG, "QUIZZ ID");
							// open invite players activity
							Intent intent = new Intent(
									InviteFriendsActivity.this,
									InviteEndActivity.class);
							startActivity(intent);
							// The activity is finished in both branches, so it does not stay on
							// the back stack.
							finish();
						} else {
							finish();
						}
					}
				});

	}

	// get data from Intent
	private void getIntentData() {
		// Null when the extra is missing; onCreate checks for that before using it.
		submitAnswerResponseHolder = (SubmitAnswerResponseHolder) getIntent()
				.getSerializableExtra("key");
	}

	// initialisation of views
	public void initViews() {
		hide_friends_layout = (LinearLayout) findViewById(R.id.hide_friends_layout);
		hide_friends_text = (TextView) findViewById(R.id.hide_friends_textView);

		play_with_friends_invite_friends_listview = (ListView) findViewById(R.id.play_with_friends_invite_friends_listview);
		play_with_friends_next_button_layout = (LinearLayout) findViewById(R.id.play_with_friends_next_button_layout);
		progressBar_circle = (ProgressBar) findViewById(R.id.progressBar_circle);
	}

	// initialisation of Managers and callbacks
	public void initManagers() {
		prefrenceCallBack = new PrefrenceCallBack();
		asyncTaskCallBack = new AsynchCallBack();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_screen, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("InviteFriendsActivity", "onResume ");
		// Reset so the count shown below does not keep growing across resumes.
		hidedFriendsCount=0;

		
		// Nothing is rebuilt until BestFriendApp holds a friends list.
		if (BestFriendApp.getFriendsList() != null) {
			
			// loop to remove the fields which never wants to play with loggedin users
			dummyplayedFriendsList.clear();
			for (FriendObject friendObject : BestFriendApp.getFriendsList()) {
				if(friendObject.getLoggedin_user_never_play_on_user()==0){
					dummyplayedFriendsList.add(friendObject);
				}
			}
			
			// A new adapter is built on each resume over the refreshed visible list.
			invitefriendsAdapter = new InvitefriendsAdapter(this,
					dummyplayedFriendsList);
			play_with_friends_invite_friends_listview
					.setAdapter(invitefriendsAdapter);
			play_with_friends_invite_friends_listview
					.setVisibility(View.VISIBLE);
			
			Log.v(TAG, "DUMMY list size"+dummyplayedFriendsList.size());

			// Example: if two of five friends in playedFriendsList have never-play set to 1, the
			// label reads "Hide friends from the game(2)".
			for (FriendObject friendObject : playedFriendsList) {

				if (friendObject.getLoggedin_user_never_play_on_user() == 1) {
					hidedFriendsCount = hidedFriendsCount + 1;
				}
			}
			
			if (hidedFriendsCount==0) {
				hide_friends_text.setText("Hide friends from the game");
			}else{
				hide_friends_text.setText("Hide friends from the game"+"("+hidedFriendsCount+")");
			}
			
			// Writes playedFriendsList back as the shared list, so the next-button handler and the
			// row lookup work on the same objects.
			BestFriendApp.setFriendsList(playedFriendsList);
		}
	}

	public List<FriendObject> getPlayedFriendsList() {
		return playedFriendsList;
	}

	public void setPlayedFriendsList(List<FriendObject> playedFriendsList) {
		this.playedFriendsList = playedFriendsList;
	}

	// update the friends list whenever on pause
	@Override
	protected void onPause() {
		super.onPause();
		// Saves every friend, hidden ones too, with their current flags and points; each friend
		// needs a non-null getUser().
		for (FriendObject friendObject : playedFriendsList) {

			RetrieveFriendsDAO.getInstance().updatePlayOnPlayWithRemove(
					friendObject.getLoggedin_user_play_on_user(),
					friendObject.getUser_play_on_loggedin_user(),
					friendObject.getLoggedin_user_never_play_on_user(),
					friendObject.getFriend_id(),
					friendObject.getPoints_got_from_user(),
					friendObject.getPoints_given_to_user(),
					friendObject.getPoints_got_together(),
					friendObject.getUser().getPoints_given_to_all_users(),
					friendObject.getUser().getPoints_got_from_all_users(),
					friendObject.getUser().getTotal_points());
			Log.v("play on=", friendObject.getLoggedin_user_play_on_user()
					+ "name=" + friendObject.getUser().getFirstname());
			Log.v("play with=", friendObject.getUser_play_on_loggedin_user()
					+ "name=" + friendObject.getUser().getFirstname());

		}
	}

	// call back for user preference updating
	private class PrefrenceCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, String result) {
		}

		@Override
		public void onFinish(int responseCode, Object result) {
			UserProfileInfoHolder userProfileInfoHolder = (UserProfileInfoHolder) result;
			if (responseCode == 1 && UtilValidate.isNotNull(userProfileInfoHolder)) {

			} else if (responseCode == 400) {
				Toast.makeText(InviteFriendsActivity.this,
						"This action cannot perform now please try later",
						Toast.LENGTH_SHORT).show();
			}
			
			//HIDE PROGRESS BAR AFTER WEBSERVICE CALL.
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {
		}

	}

	// call back for the invite players response
	private class AsynchCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, String result) {

		}

		@Override
		public void onFinish(int responseCode, Object result) {
			if (UtilValidate.isNotNull(result)) {
				ActivitiesRoundEndBaseHolder activitiesRoundEndBaseHolder = (ActivitiesRoundEndBaseHolder) result;
				if (UtilValidate
						.isNotNull(activitiesRoundEndBaseHolder.getStatus() == "success")) {

				}
			}
		}

		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared response holder when this screen is destroyed.
		BestFriendApp.setSubmitAnswerResponseHolder(null);
	}

}
