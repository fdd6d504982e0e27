/*
 * Lets the user hide or show each friend from the app-wide friends list by tapping its row. A tap
 * flips the friend's never-play flag in memory, redraws the adapter, sends a request through
 * HideFriendsManager with the stored session id, and writes the friend's flags and points through
 * RetrieveFriendsDAO. When the server answers 200, HideFriendsCallBack stores the edited list back
 * in BestFriendApp. onPause writes every friend's flags again. initViews and initManagers must run
 * before the listeners are attached, because the listeners use the views and the callback they
 * set.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralerel.bestfriends.adapter.HideFriendsBeforeInviteAdapter;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.HideFriends;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.HideFriendsManager;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the friends list and lets the user hide or show each friend by
 * tapping it.
 */
public class HideFriendsBeforeInviteActivity extends Activity {

	/**
	 * One callback shared by every hide or show request. It is created in initManagers, so it
	 * exists before the first tap.
	 */
	private HideFriendsCallBack asyncTaskCallBack;
	private HideFriendsBeforeInviteAdapter hideFriendsBeforeInviteAdapter;
	private ListView hidefriends_before_invite_listview;
	/**
	 * The same list object is used by the adapter, the tap handler, the callback and onPause, so
	 * an edit made in one place is seen by all of them.
	 */
	private List<FriendObject> playedFriendsList;
	private LinearLayout linear_cancel,linear_done;
	private ProgressBar progressBar_circle;
	private TextView textView_done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hidefriends_before_invite);
		initViews();
		initManagers();

		try {
			playedFriendsList = BestFriendApp.getFriendsList();
			// When the app holds no list, no adapter is attached and the ListView shows no rows.
			if (playedFriendsList != null) {
				hideFriendsBeforeInviteAdapter = new HideFriendsBeforeInviteAdapter(
						this, playedFriendsList);
				hidefriends_before_invite_listview
						.setAdapter(hideFriendsBeforeInviteAdapter);

			}
			hidefriends_before_invite_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View view,
								int index, long arg3) {
							Log.v("", "listview onclick");
							try {
								// A never-play flag of 0 means the friend is shown. The tap sets
								// it to 1, and the adapter is redrawn before the request goes out.
								// A flag of 1 is set back to 0 in the else branch.
								if (playedFriendsList.get(index)
										.getLoggedin_user_never_play_on_user() == 0) {
									// hide till next invite

									playedFriendsList
											.get(index)
											.setLoggedin_user_never_play_on_user(1);
									hideFriendsBeforeInviteAdapter
											.notifyDataSetChanged();

									// The session id comes from the stored current-user details.
									// If there are no details, no request is sent and the spinner
									// stays hidden, but the flag change above still stands and is
									// saved below.
									HashMap<String, String> userDetailsMap = DbManager
											.getInstance()
											.fetchCurrentUserDetails();
									if (userDetailsMap != null) {
										progressBar_circle
												.setVisibility(View.VISIBLE);
										HideFriendsManager
												.getInstance()
												.hidesingleFriends(
														HideFriendsBeforeInviteActivity.this,userDetailsMap.get("session_id"),
														playedFriendsList.get(
																index)
																.getFriend_id(),
														asyncTaskCallBack);
									}

								} else {
									// show again

									playedFriendsList
											.get(index)
											.setLoggedin_user_never_play_on_user(
													0);
									HashMap<String, String> userDetailsMap = DbManager
											.getInstance()
											.fetchCurrentUserDetails();
									if (userDetailsMap != null) {
										progressBar_circle
												.setVisibility(View.VISIBLE);
										// This is the same call, with the same arguments, as in
										// the hide branch. Only the session and friend id are
										// passed, not the new flag value.
										HideFriendsManager
												.getInstance()
												.hidesingleFriends(
														HideFriendsBeforeInviteActivity.this,userDetailsMap.get("session_id"),
														playedFriendsList.get(
																index)
																.getFriend_id(),
														asyncTaskCallBack);
									}

									hideFriendsBeforeInviteAdapter

									.notifyDataSetChanged();
								}
								// This runs after either branch. When the friend is now hidden,
								// both play flags are cleared: a friend with play-on 1 and
								// play-with 1 ends with 0 and 0 before saving. Showing a friend
								// again leaves its play flags unchanged.
								if (playedFriendsList.get(index)
										.getLoggedin_user_never_play_on_user() == 1) {
									// a hidden friend loses its play flags
									playedFriendsList.get(index)
											.setLoggedin_user_play_on_user(0);
									playedFriendsList.get(index)
											.setUser_play_on_loggedin_user(0);
								}
								Log.v("@@@play on=",
										playedFriendsList.get(index)
												.getLoggedin_user_play_on_user()
												+ "name="
												+ playedFriendsList.get(index)
														.getUser()
														.getFirstname());
								Log.v("@@@play with=",
										playedFriendsList.get(index)
												.getUser_play_on_loggedin_user()
												+ "name="
												+ playedFriendsList.get(index)
														.getUser()
														.getFirstname());
								Log.v("@@@remove=",
										playedFriendsList
												.get(index)
												.getLoggedin_user_never_play_on_user()
												+ "name="
												+ playedFriendsList.get(index)
														.getUser()
														.getFirstname());

								// Saves this friend's current flags and point totals locally. The
								// save runs whether or not a request was sent.
								RetrieveFriendsDAO
										.getInstance()
										.updatePlayOnPlayWithRemove(
												playedFriendsList.get(index)
														.getLoggedin_user_play_on_user(),
												playedFriendsList.get(index)
														.getUser_play_on_loggedin_user(),
												playedFriendsList.get(index)
														.getLoggedin_user_never_play_on_user(),
												playedFriendsList.get(index)
														.getFriend_id(),
												playedFriendsList.get(index)
														.getPoints_got_from_user(),
												playedFriendsList.get(index)
														.getPoints_given_to_user(),
												playedFriendsList.get(index)
														.getPoints_got_together(),
												playedFriendsList.get(index)
														.getUser()
														.getPoints_given_to_all_users(),
												playedFriendsList.get(index)
														.getUser()
														.getPoints_got_from_all_users(),
												playedFriendsList.get(index)
														.getUser()
														.getTotal_points());

							} catch (Exception e) {
							}
						}
					});

			DbManager.getInstance().fetchCurrentUserDetails();
			// Cancel only closes the screen. It does not undo taps, because each tap was already
			// applied to the shared list and saved.
			linear_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HideFriendsBeforeInviteActivity.this.finish();
				}
			});

			linear_done.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.v("sdddd", "clickd");
					HideFriendsBeforeInviteActivity.this.finish();
				}
			});
			
			// The done text does the same as the done layout, so a tap on either one closes the
			// screen.
			textView_done.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.v("sdddd", "clickd");
					HideFriendsBeforeInviteActivity.this.finish();
				}
			});

		} catch (Exception e) {
		}



	}

	private void initManagers() {
		asyncTaskCallBack = new HideFriendsCallBack();
	}

	private void initViews() {
		// Each lookup must match a view id in the hidefriends_before_invite layout. Otherwise the
		// field stays null.
		hidefriends_before_invite_listview = (ListView) findViewById(R.id.hidefriends_before_invite_listview);
		linear_cancel=(LinearLayout)findViewById(R.id.cancel_button);
		this.linear_done=(LinearLayout)findViewById(R.id.done_button);
		progressBar_circle=(ProgressBar)findViewById(R.id.progressBar_circle);
		textView_done=(TextView)findViewById(R.id.textView_done);
	
	}




	/**
	 * Receives the result of each hide or show request. Its two-argument object form does the
	 * work, and the other two forms are left empty.
	 */
	public class HideFriendsCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int response_code, Object result) {

			HideFriends hideList = (HideFriends) result;
			// Only a 200 response copies the in-memory list back into BestFriendApp. With any
			// other code, the local flag change and the DAO write remain, but the app-wide list is
			// not reset.
			if (response_code == 200) {
				// after finish hide friends,friends list has to be updated
				
				BestFriendApp.setFriendsList(playedFriendsList);

			}
			// The spinner is hidden on every response code, including failures.
			progressBar_circle.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onFinish(int response_code, Object result,
				boolean pagination_started) {

		}

		@Override
		public void onFinish(int responseCode, String result) { 
			
		}

	}
	/**
	 * On each pause, including leaving through cancel or done, every friend's flags and points are
	 * written again. This keeps the stored data in line with the in-memory list.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The list stays null when BestFriendApp held no list at creation, so there is nothing to
		// write.
		if (playedFriendsList == null) {
			return;
		}
		for(FriendObject fobject : playedFriendsList){
			
			RetrieveFriendsDAO
			.getInstance()
			.updatePlayOnPlayWithRemove(
					fobject.getLoggedin_user_play_on_user(),
					fobject.getUser_play_on_loggedin_user(),
					fobject.getLoggedin_user_never_play_on_user(),
					fobject.getFriend_id(),
					fobject.getPoints_got_from_user(),
					fobject.getPoints_given_to_user(),
					fobject.getPoints_got_together(),
					fobject.getUser()
							.getPoints_given_to_all_users(),
							fobject.getUser()
							.getPoints_got_from_all_users(),
							fobject.getUser()
							.getTotal_points());
	Log.v("@@@play on=",
			fobject.getLoggedin_user_play_on_user()
					+ "name="
					+ fobject
							.getUser()
							.getFirstname());
	Log.v("@@@play with=",
			fobject.getUser_play_on_loggedin_user()
					+ "name="
					+ fobject
							.getUser()
							.getFirstname());
			
		}
	
	}
	
}
