/*
 * Lets the user pick, from the friends held by BestFriendApp, those whose user record has an
 * app_user value of 0, and invite them through a Facebook requests dialog. onCreate filters that
 * list into filteredFriendsList and keeps a parallel list of friend ids; list taps flip each
 * friend's invited flag. Pressing the web-dialog layout rebuilds the id and Facebook-id lists from
 * those flags and calls sendRequestDialog once a Facebook session is open. After the dialog
 * returns a request id, the same ids go to InviteFriendsManager, and InviteCallBack closes the
 * screen or shows a no-connection popup.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.bralerel.bestfriends.adapter.EndGameInvitefriendsAdapter;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.InviteFriendsManager;
import com.bralerel.bestfriends.manager.RetrieveAllFriendsManager;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InviteEndActivity extends Activity {

	private static final String TAG = "InviteEndActivity";

	private TextView waitname;
	private ListView invite_friends_listview;
	/**
	 * Read from BestFriendApp in onCreate and cleared there again in onDestroy, so the shared list
	 * lasts only for this screen.
	 */
	private List<FriendObject> playedFriendsList = new ArrayList<FriendObject>();
	/**
	 * Internal friend ids sent to the server after the dialog succeeds; list taps edit it, but the
	 * send button rebuilds it from the invited flags.
	 */
	private List<Integer> invitedFriendsList = new ArrayList<Integer>();
	/**
	 * Facebook ids that make up the dialog's "to" parameter, in the same order as
	 * invitedFriendsList once the send button rebuilds both lists.
	 */
	private List<String> invitedFriendsListfbid = new ArrayList<String>();

	/**
	 * Rows shown by the adapter; each FriendObject's invited flag is what the send button actually
	 * reads.
	 */
	private List<FriendObject> filteredFriendsList = new ArrayList<FriendObject>();
	private List<FriendObject> filteredFriendsListfb = new ArrayList<FriendObject>();
	private EndGameInvitefriendsAdapter invitefriendsAdapter;
	private LinearLayout linear_webdialog;

	private InviteCallBack inviteCallBack;
	Session fbsession;
	private static final int REQUEST_CODE = 1;

	private List<RetrieveFriends> friendsList = new ArrayList<RetrieveFriends>();
	private RetrieveAllFriends retrieveAllFriends = new RetrieveAllFriends();
	private RetrieveAllFriendsManager retrieveAllFriendsManager = new RetrieveAllFriendsManager();

	private LinearLayout skip_button_layout, next_button_layout;
	private String name1, Username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends_page);
		initViews();
		initManagers();
		// The user_id stored as text is parsed to an int to look up the profile; a non-numeric
		// value throws NumberFormatException here.
		playedFriendsList = BestFriendApp.getFriendsList();
		Map<String, ?> map = DbManager.getInstance()
				.fetchCurrentUserDetails();
		String userid = (String) map.get("user_id");
		Map<String, ?> map2 = DbManager.getInstance()
				.getUserDetails(Integer.parseInt(userid));
		waitname.setText((CharSequence) map2.get("firstname"));

		// Cleared before filling, so a repeated onCreate does not add the same friends twice.
		filteredFriendsList.clear();
		invitedFriendsList.clear();
		invitedFriendsListfbid.clear();
		if (UtilValidate.isNotNull(playedFriendsList)
				&& UtilValidate.isNotEmpty(playedFriendsList)) {
			for (FriendObject friendObject : playedFriendsList) {
				// Only friends whose user has app_user equal to 0 are listed; each kept friend is
				// added to all three lists, and they start out marked as invited.
				if (friendObject.getUser().getApp_user() == 0) {
					filteredFriendsList.add(friendObject);
					invitedFriendsListfbid
							.add((friendObject).getFriend_fbid());
					invitedFriendsList.add(friendObject.getFriend_id());
				}
			}
		}
		invitefriendsAdapter = new EndGameInvitefriendsAdapter(this,
				filteredFriendsList);
		invite_friends_listview.setAdapter(invitefriendsAdapter);
		Log.v(TAG, "invitedFriendsList $$$" + invitedFriendsList);

		invite_friends_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int pos, long id) {

						// Toggle: an invited row is cleared only when its id is in
						// invitedFriendsList, otherwise its flag stays set; a row that is not
						// invited is marked and its id added once.
						if (filteredFriendsList.get(pos).isInvited()) {
							Log.v(TAG,
									"playedFriendsList "
											+ filteredFriendsList.get(pos)
													.getFriend_id());
							if (invitedFriendsList
									.contains(filteredFriendsList.get(pos)
											.getFriend_id())) {
								try {
									Log.v(TAG, "invitedFriendsList"
											+ invitedFriendsList);
									// Integer.valueOf makes this remove(Object), dropping the id
									// value; a plain int would call remove(int) and delete by
									// position instead.
									invitedFriendsList.remove(Integer.valueOf(
											filteredFriendsList.get(pos)
													.getFriend_id()));

								} catch (Exception e) {
									Log.v(TAG, "Exception  :", e);
								}
								filteredFriendsList.get(pos).setInvited(false);
								invitefriendsAdapter.notifyDataSetChanged();
							}
						} else {
							filteredFriendsList.get(pos).setInvited(true);
							invitefriendsAdapter.notifyDataSetChanged();
							if (!invitedFriendsList
									.contains(filteredFriendsList.get(pos)
											.getFriend_id())) {
								invitedFriendsList.add(filteredFriendsList.get(
										pos).getFriend_id());

							}

						}
					}
				}

				);
		linear_webdialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both lists are rebuilt from the flags so they match what the rows show, whatever
				// the taps did to invitedFriendsList.
				invitedFriendsList.clear();
				invitedFriendsListfbid.clear();
				for (FriendObject chk : filteredFriendsList) {
					if (chk.isInvited()) {
						invitedFriendsList.add(chk.getFriend_id());
						invitedFriendsListfbid.add(chk.getFriend_fbid());
					}
				}
				Log.v(TAG, "final list" + invitedFriendsList);
				// With no session, one is read from the token cache and a login toast is shown;
				// the dialog opens only if the session is opened at this point.
				if (fbsession == null) {
					Log.e(TAG, "session null");
					fbsession = Session
							.openActiveSessionFromCache(InviteEndActivity.this);
					Toast.makeText(InviteEndActivity.this,
							"No facebook session .Please Login to facebook",
							Toast.LENGTH_SHORT).show();
				}
				if (fbsession != null) {
					if (fbsession.isOpened()) {
						sendRequestDialog();
					}
				}
			}
		});

		skip_button_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user lookup and friend retrieval run off the UI thread on every resume; the
		// session_id comes from the stored current user.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, ?> map = DbManager.getInstance()
						.fetchCurrentUserDetails();
				String session_id = (String) map.get("session_id");

				retrieveAllFriendsManager.retrieveAllFriends(
						InviteEndActivity.this, session_id, null, 18, false);
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared list so a later screen does not reuse this game's friends.
		BestFriendApp.setFriendsList(null);
	}

	private void initManagers() {
		inviteCallBack = new InviteCallBack();
		fbsession = Session.getActiveSession();
	}

	/*
	 * This method is used for session creation . return the session object
	 */

	private static Session openActiveSession(Activity activity,
			boolean allowLoginUI, Session.StatusCallback callback,
			List<String> permissions) {
		Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions(
				permissions).setCallback(callback);
		Session session = new Session.Builder(activity).build();
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
				|| allowLoginUI) {
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;

		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * This method is used to send request to the facebook friends.
	 */
	private void sendRequestDialog() {

		Map<String, ?> map = DbManager.getInstance()
				.fetchCurrentUserDetails();
		String userid = (String) map.get("user_id");
		Map<String, ?> mapuser = DbManager.getInstance()
				.getUserDetails(Integer.parseInt(userid));

		Log.e(TAG, "final list of fbid" + invitedFriendsListfbid.size());
		Log.e(TAG, "final list of id" + invitedFriendsList.size());
		Bundle params = new Bundle();
		Log.e(TAG, "Male or Female" + (String) mapuser.get("gender"));
		// Only the exact string "Male" picks "him"; any other gender value, including other
		// casing, gets "her".
		if (((String) mapuser.get("gender")).equals("Male")) {
			params.putString("message", (String) mapuser.get("firstname")
					+ " invites you to play BestFriends and have a quiz on him");
		} else {
			params.putString("message", (String) mapuser.get("firstname")
					+ " invites you to play BestFriends and have a quiz on her");

		}

		// With nobody selected the screen closes at once and no dialog is shown.
		if (invitedFriendsListfbid.size() == 0) {
			finish();
			Log.e(TAG, "size" + invitedFriendsListfbid.size());
			return;
		} else if (invitedFriendsListfbid.size() == 1) {
			Log.e(TAG, "size" + invitedFriendsListfbid.size());
			try {
				name1 = invitedFriendsListfbid.get(0);
				params.putString("to", name1);

			} catch (Exception e) {
				Log.e(TAG, "exception" + e);

			}
		} else if (invitedFriendsListfbid.size() == 2) {
			Log.e(TAG, "size" + invitedFriendsListfbid.size());
			try {
				name1 = invitedFriendsListfbid.get(0) + ","
						+ invitedFriendsListfbid.get(1);
				params.putString("to", name1);
			} catch (Exception e) {
				Log.e(TAG, "exception" + e);

			}
		} else if (invitedFriendsListfbid.size() == 3) {
			Log.e(TAG, "size" + invitedFriendsListfbid.size());
			try {
				name1 = (invitedFriendsListfbid.get(0))
						+ ","
						+ (invitedFriendsListfbid.get(1))
						+ ","
						+ (invitedFriendsListfbid.get(2));
				params.putString("to", name1);
			} catch (Exception e) {
				Log.e(TAG, "exception" + e);

			}
		} else if (invitedFriendsListfbid.size() == 4) {
			Log.e(TAG, "size" + invitedFriendsListfbid.size());
			try {
				name1 = (invitedFriendsListfbid.get(0))
						+ ","
						+ (invitedFriendsListfbid.get(1))
						+ ","
						+ (invitedFriendsListfbid.get(2))
						+ ","
						+ (invitedFriendsListfbid.get(3));
				params.putString("to", name1);
			} catch (Exception e) {
				Log.e(TAG, "exception" + e);

			}
		} else if (invitedFriendsListfbid.size() == 5) {
			Log.e(TAG, "size" + invitedFriendsListfbid.size());
			try {
				name1 = (invitedFriendsListfbid.get(0))
						+ ","
						+ (invitedFriendsListfbid.get(1))
						+ ","
						+ (invitedFriendsListfbid.get(2))
						+ ","
						+ (invitedFriendsListfbid.get(3))
						+ ","
						+ (invitedFriendsListfbid.get(4));
				params.putString("to", name1);
			} catch (Exception e) {
				Log.e(TAG, "exception" + e);

			}
		}

		// The cache is read with the application context here, unlike the click handler, which
		// passes the activity.
		if (fbsession == null) {
			fbsession = Session.openActiveSessionFromCache(this
					.getApplicationContext());
		}

		if (fbsession != null) {
			WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
					this, fbsession, params)).setOnCompleteListener(
					new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							// A failed or cancelled dialog leaves the screen open and sends
							// nothing to the server.
							if (error != null) {
								// Cancelled or failed: nothing is reported
							} else {
								final String requestId = values
										.getString("request");
								// Only a returned request id counts as sent; then the friend ids
								// go to the server with this screen's callback and the argument 1.
								if (requestId != null) {

									InviteFriendsManager
											.getInstance()
											.inviteFriendsAfterQuiz(
													InviteEndActivity.this,
													(String) DbManager
															.getInstance()
															.fetchCurrentUserDetails()
															.get("session_id"),
													invitedFriendsList,
													inviteCallBack,
													1);
								}
							}
						}
					}).build();
			requestsDialog.show();
		}
	}

	@SuppressWarnings("unused")
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (!state.isOpened()) {
			state.isClosed();
		}
	}

	/**
	 * Must run before the listeners in onCreate are set, since they use these views;
	 * next_button_layout is looked up here but gets no listener in this class.
	 */
	private void initViews() {
		waitname = (TextView) findViewById(R.id.waitname);

		invite_friends_listview = (ListView) findViewById(R.id.invite_friends_listview);

		linear_webdialog = (LinearLayout) findViewById(R.id.linear_webdialog);

		skip_button_layout = (LinearLayout) findViewById(R.id.skip_button_layout);
		next_button_layout = (LinearLayout) findViewById(R.id.next_button_layout);
	}

	// CALLBACK FOR THE INVITE FRIENDS
	public class InviteCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, Object result) {
			Log.i(TAG, "result" + result);
			// Finishing after the server call returns the user to the previous screen only once
			// the invite is recorded.
			finish();
		}

		@Override
		public void onFinish(int responseCode, String result) {
			Log.i(TAG,
					"No internet connection&&&&&&&&&&&&&&&&&&&&&&&&&&&");

			Utils.showCustomPopUp(InviteEndActivity.this, "Settings", "Quit",
					"No internet connection ");
		}

		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {

		}

	}
}
