/*
 * Shows one friend's profile and lets the logged-in user change three per-friend flags: play on,
 * play with and remove. onCreate binds the views, builds the managers and callbacks, and reads the
 * invite reward from the config table. onResume takes the friend's ids from the Intent and asks
 * the server for the profile. It then paints the screen at once from the friend's locally cached
 * row, and RetrieveFriendsProfileAsyncCallBack repaints it from the server reply and wires the
 * three toggles. Each toggle tap sends the three flags to the server through PreferenceManager and
 * writes them, with the pair's point totals, to RetrieveFriendsDAO; the back button and
 * onBackPressed write the same row before leaving. Inviting a friend who is not an app user opens
 * a Facebook requests dialog, reports the invite through InviteFriendsManager, and InviteCallBack
 * records it in DbManager and shows a popup.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.constants.ConfigConstants;
import com.bralerel.bestfriends.constants.User;
import com.bralerel.bestfriends.dao.ConfigDAO;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.FacebookCoverObject;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.holder.FriendsProfileHolder;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.FacebookManager;
import com.bralerel.bestfriends.manager.InviteFriendsManager;
import com.bralerel.bestfriends.manager.PreferenceManager;
import com.bralerel.bestfriends.manager.RetrieveFriendsProfileManager;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The callbacks are inner classes so they can reach the view fields and friendsProfileHolder
 * directly once a network reply arrives. This means every view must already be bound by initViews
 * before any callback runs.
 */
public class FriendsProfileActivity extends Activity implements User,ConfigConstants {
	/**
	 * View references bound once in initViews and shared by the cached-data painter and the
	 * server-reply callback, which both write the same widgets.
	 */
	private ImageView firends_profile_background_image;
	private ImageView friends_profile_circle_image;
	/**
	 * The "first" buttons hold the pair's own totals (what each gave the other and what they made
	 * together); the "second" buttons hold the friend's totals with everyone else.
	 */
	private Button i_gave_button_first;
	private Button my_point_button_first;
	private Button they_gave_button_first;
	private TextView friends_profile_my_bestfriends_and_me;
	private Button i_gave_button_second;
	private Button my_point_button_second;
	private Button they_gave_button_second;
	private ImageView explore_friends__my_best_friends_profile_image;
	private ImageView explore_friends__my_second_best_friends_profile_image;
	private TextView explore_friends__my_best_friends_profile_name;
	private TextView explore_friends__my_best_friends_profile_first_comments;
	private TextView explore_friends__my_best_friends_profile_points;
	private TextView explore_friends__my_second_best_friends_profile_name;
	private TextView explore_friends__my_best_friends_profile_second_comments;
	private TextView explore_friends__my_second_best_friends_profile_points;
	private TextView friends_profile_circle_bottom_points;
	private TextView firends_profile_me_myfriends;
	private TextView hisherbestfriends;
	/**
	 * The three toggle icons: green (or red for remove) when the matching flag is 1, plain or
	 * black when it is anything else.
	 */
	private ImageView remove;
	private ImageView playon;
	private ImageView playwith;
	private LinearLayout back_button;
	private LinearLayout exlore_friendship_layout;
	private TextView headerText;
	private ProgressBar progressBar_circle;
	private TextView hegave_top;
	private TextView hegave_bottom;
	private TextView friends_profile_invite_himorher;
	private TextView invite_himorher;
	private TextView invite_mutual;
	/**
	 * Container for the invite sentence. It is hidden when the friend already uses the app and
	 * shown otherwise.
	 */
	private LinearLayout InviteLayout;
	private static String name1;
	/**
	 * Text placed in the middle of the invite sentence. It is set to "not a player" just before
	 * each place that builds that sentence.
	 */
	private String activePlayer;
	/**
	 * Created at field initialisation, so it is ready before onCreate. It sends toggle changes to
	 * the server.
	 */
	private PreferenceManager preferenceManager=new PreferenceManager();
	private RetrieveFriendsProfileManager retrieveFriendsProfileManager;
	private CircularImageLoader circularImageLoader;
	/**
	 * Request code passed to FacebookManager when asking for the friend's cover photo.
	 */
	private static int REQUESTCODE = 0;
	private InviteCallBack inviteCallBack;
	/**
	 * Points promised for inviting. onCreate fills it from the config key "inviting_earned_pts",
	 * and it stays 0 when that key is absent.
	 */
	private int INVITINGPOINTSEARNED;
	/**
	 * Member Variable For RetrieveFriendsProfileAsyncCallBack
	 */
	private RetrieveFriendsProfileAsyncCallBack retrieveFriendsProfileAsyncCallBack;
	private CoverImageCallTask coverImageCallBack;
	/**
	 * Starts as an empty holder from initManagers and is replaced by the server reply. It is
	 * therefore non-null after onCreate, but its getData or getFriend may return null, which is
	 * why the readers catch NullPointerException.
	 */
	private FriendsProfileHolder friendsProfileHolder;
	private AsynchTaskCallBackpreferrence asynchTaskCallBackpreferrence;
	/**
	 * Friend id taken from the Intent extra "friendid" as a string and parsed with
	 * Integer.parseInt wherever it is sent to the server or DAO.
	 */
	private String friendid;
	/**
	 * Facebook id of the friend. The cover-photo request is made only when it is non-null.
	 */
	private String friend_fbid;
	
	/**
	 * Rebuilt on each invite tap so that it holds only the one friend id sent with the invite.
	 */
	private List<Integer> invitedFriendsList=new ArrayList<Integer>();
	/**
	 * Cached rows for this friend from RetrieveFriendsDAO. Only the row at index 0 is ever read,
	 * by the cache painter, the invite tap and InviteCallBack.
	 */
	List<RetrieveFriends> userFriends;
	private List<FriendObject> friendObject=new ArrayList<FriendObject>();
	/**
	 * Tag for every log line in this activity.
	 */
	private static final String TAG = "SplashScreenActivity";
	private static final int REQUEST_CODE=1;
	/**
	 * True when the friend's user id is found among the current user's invited ids. It is reset to
	 * false before each check.
	 */
	private boolean STATUS_INVITED=false;
	/**
	 * Facebook session taken from Session.getActiveSession in initManagers. When it is null, the
	 * invite path tries to reopen it from the token cache.
	 */
	Session fbsession=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews, because every findViewById call looks in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_profile);
		// Views are bound first, because the next lines and every later callback write into them.
		initViews();
		initManagers();
         // Default icon shown until cached or server data gives the friend's gender and flag.
         playon.setImageResource(R.drawable.playonhim);
		// The spinner stays hidden here and is handed to PreferenceManager on each toggle tap.
		progressBar_circle.setVisibility(View.INVISIBLE);
		/**
		 * Configuration table query
		 */
			HashMap<String, Integer> map = ConfigDAO.getInstance().getAllconfigvalues();
 			// Walks every config entry and keeps only "inviting_earned_pts". For example, an entry
 			// with value 50 sets the invite reward to 50, which then shows up in the invite
 			// sentence.
 			Iterator<String> myVeryOwnIterator = map.keySet().iterator();
	        while(myVeryOwnIterator.hasNext()) {
	            String key=(String)myVeryOwnIterator.next();
	            // Unboxes the stored Integer, so a null value for any key would throw here.
	            int value=(Integer)map.get(key);
	            if(key.equals("inviting_earned_pts")){
	            	INVITINGPOINTSEARNED=value;
	            }
	         }
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen reloads the profile from the server
		// and repaints from cache again.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				friendid = bundle.getString("friendid");
				friend_fbid=bundle.getString("friend_fbid");
				// Integer.parseInt throws NumberFormatException when the "friendid" extra is
				// missing or not numeric, and nothing here catches it.
				Log.v("Fbid-", Integer.parseInt(friendid) + "");
				// Starts the server request with the current user's session id. Its reply goes to
				// RetrieveFriendsProfileAsyncCallBack, which repaints the views that the cache
				// paint below fills first.
				retrieveFriendsProfileManager.retrieveFriendsProfile(this,DbManager.getInstance().fetchCurrentUserDetails().get("session_id"),Integer.parseInt(friendid),retrieveFriendsProfileAsyncCallBack);
		

		// The cached paint runs right after the request is issued, so the screen shows stored
		// values until the server reply replaces them.
		try {
			userFriends = new ArrayList<RetrieveFriends>();
			// Replaces the empty list just created. An empty or null result only leads to a log
			// line in the painter.
			userFriends = RetrieveFriendsDAO.getInstance().retrieveAllFriendsByUserId(friendid);
			initializeUIwithcachedUserData();
		} catch (Exception e) {
			// Any failure while reading or painting the cache is logged and dropped, which leaves
			// the views at their defaults until the server reply arrives.
			Log.e(TAG, "Exception");

		}
	}

}
		// Set again on each resume, replacing the earlier listener. It saves the current flags and
		// point values into the local friend row before closing, so screens that read
		// RetrieveFriendsDAO see the toggle changes.
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// friendsProfileHolder is set in initManagers, so the real guard is the friend and
				// user check below plus the NullPointerException catch for a holder whose data is
				// missing.
				if (UtilValidate.isNotNull(friendsProfileHolder)) {
					
					try {
						if (UtilValidate.isNotNull(
								friendsProfileHolder.getData().getFriend())
								&& UtilValidate.isNotNull(friendsProfileHolder
										.getData().getFriend().getUser())) {
							// Argument order used at every call site: the three flags, the friend
							// id, the pair's three point counts, then the friend's three totals
							// (given to all, got from all, total).
							RetrieveFriendsDAO
									.getInstance()
									.updatePlayOnPlayWithRemove(
											friendsProfileHolder.getData()
													.getFriend()
													.getLoggedin_user_play_on_user(),
											friendsProfileHolder.getData()
													.getFriend()
													.getUser_play_on_loggedin_user(),
											friendsProfileHolder.getData()
													.getFriend()
													.getLoggedin_user_never_play_on_user(),
											friendsProfileHolder.getData()
													.getFriend().getFriend_id(),
											friendsProfileHolder.getData()
													.getFriend()
													.getPoints_got_from_user(),
											friendsProfileHolder.getData()
													.getFriend()
													.getPoints_given_to_user(),
											friendsProfileHolder.getData()
													.getFriend()
													.getPoints_got_together(),
											friendsProfileHolder.getData()
													.getFriend().getUser()
													.getPoints_given_to_all_users(),
											friendsProfileHolder
													.getData()
													.getFriend()
													.getUser()
													.getPoints_got_from_all_users(),
											friendsProfileHolder.getData()
													.getFriend().getUser()
													.getTotal_points());
						}
					} catch (NullPointerException e) {
						// Reached when getData() returns null, for example when no server reply
						// has arrived yet. The activity still closes below.
						Log.e(TAG, " " + e);
					}
				}
				// Closes the screen whether or not the save ran.
				FriendsProfileActivity.this.finish();
			}
		});

	}

	/**
	 * Paints the screen from userFriends.get(0): header name, he/she labels, avatar, the six point
	 * buttons, the three toggle icons, the circle total, the captions and the invite sentence. It
	 * also attaches the invite tap handler. It reads only the first cached row.
	 */
	private void initializeUIwithcachedUserData() {
		// A null list and an empty list both only log, which leaves every view at its default.
		if (userFriends == null) {
			Log.v(TAG, "No userdata from cache");
		} else {

			if (UtilValidate.isEmpty(userFriends)) {
				Log.v(TAG, "No userdata from cache");
			} else {
				// The full name is used only when both the first and last names are present;
				// otherwise the header falls back to the first name alone.
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getFirstname())
						&& UtilValidate.isNotNull(userFriends.get(0).getUser()
								.getLastname())) {
					headerText.setVisibility(TextView.VISIBLE);
					String NAME = userFriends.get(0).getUser().getFirstname()
							+ " "
							+ userFriends.get(0).getUser().getLastname();
					String TRIMMED_NAME = NAME;
					// Names longer than 15 characters are cut to their first 15 characters and end
					// in "...". For example, a 20-character name shows as 15 characters plus
					// "...", 18 in all.
					if (NAME.length() > 15) {
						TRIMMED_NAME = NAME.substring(0, 15);
						TRIMMED_NAME = TRIMMED_NAME + "...";
					}
					headerText.setText(TRIMMED_NAME);
				} else {
					headerText.setVisibility(TextView.VISIBLE);
					headerText.setText(userFriends.get(0).getUser()
							.getFirstname());
				}
				// Only the exact value "Female" gives the "She" wording and the her icon. Any
				// other gender, including an empty one, gives "He".
				if (UtilValidate.isNotEmpty(userFriends.get(0).getUser()
						.getGender())
						&& userFriends.get(0).getUser().getGender()
								.equals("Female")) {
					hegave_top.setText("She gave");
					hegave_bottom.setText("She gave");
					playon.setImageResource(R.drawable.playonher);
				} else {
					hegave_top.setText("He gave");
					hegave_bottom.setText("He gave");
					playon.setImageResource(R.drawable.playonhim);
				}
				// The avatar is drawn as a circle of size 80 by CircularImageLoader.
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getSquare_pic_url())) {
					circularImageLoader
							.DisplayCircularImage(
									userFriends.get(0).getUser()
											.getSquare_pic_url(), 0,
									friends_profile_circle_image, 80, false);
				}
				/**
				 * Points in top box and ,Button befor top box
				 */
				if (UtilValidate.isNotNull(userFriends.get(0)
						.getPoints_got_from_user()))
					they_gave_button_first.setText(userFriends.get(0)
							.getPoints_given_to_user()
							+ "");
				if (UtilValidate.isNotNull(userFriends.get(0)
						.getPoints_got_together()))
					my_point_button_first.setText(userFriends.get(0)
							.getPoints_got_together()
							+ "");
				if (UtilValidate.isNotNull(userFriends.get(0)
						.getPoints_given_to_user()))
					i_gave_button_first.setText(userFriends.get(0)
							.getPoints_got_from_user()
							+ "");
				/**
				 * Points in bottom box
				 */
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getPoints_given_to_all_users()))
					they_gave_button_second
							.setText((userFriends.get(0).getUser()
									.getPoints_got_from_all_users() - userFriends
									.get(0).getPoints_given_to_user()) + "");
				// Total with others equals given to all plus got from all minus the pair's joint
				// points. For example, 200 + 120 − 50 shows 270.
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getTotal_points()))
					my_point_button_second
							.setText((userFriends.get(0).getUser()
									.getPoints_given_to_all_users()
									+ userFriends.get(0).getUser()
											.getPoints_got_from_all_users() - userFriends
									.get(0).getPoints_got_together()) + "");
				// Given to others equals given to all minus what the friend got from this user.
				// For example, 200 − 40 shows 160.
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getPoints_given_to_all_users()))
					i_gave_button_second.setText((userFriends.get(0).getUser()
							.getPoints_given_to_all_users() - userFriends.get(
							0).getPoints_got_from_user())
							+ "");

				// A flag value of 1 means on and picks the green icon, with the her or him variant
				// chosen by gender. Any other value picks the plain icon.
				try {
					if (userFriends.get(0).getLoggedin_user_play_on_user() == 1) {
						if (UtilValidate.isNotEmpty(userFriends.get(0)
								.getUser().getGender())
								&& userFriends.get(0).getUser().getGender()
										.equals("Female")) {
							playon.setImageResource(R.drawable.playonhergreen);
						} else {
							playon.setImageResource(R.drawable.playonhimgreen);
						}
					} else {
						if (UtilValidate.isNotEmpty(userFriends.get(0)
								.getUser().getGender())
								&& userFriends.get(0).getUser().getGender()
										.equals("Female")) {
							playon.setImageResource(R.drawable.playonher);
						} else {
							playon.setImageResource(R.drawable.playonhim);
						}
					}
				} catch (NullPointerException e) {
					// If the friend's user or gender is missing, the male plain icon is shown.
					playon.setImageResource(R.drawable.playonhim);
				}
				try {
					// The play-with flag is 1 for green; any other value gives black, and a
					// missing row also gives black.
					if (userFriends.get(0).getUser_play_on_loggedin_user() == 1)
						playwith.setImageResource(R.drawable.playwithgreen);
					else
						playwith.setImageResource(R.drawable.playwithblack);
				} catch (NullPointerException e) {
					playwith.setImageResource(R.drawable.playwithblack);
				}

				try {
					// The remove flag is 1 for red; any other value gives black.
					if (userFriends.get(0)
							.getLoggedin_user_never_play_on_user() == 1)
						remove.setImageResource(R.drawable.removered);
					else
						remove.setImageResource(R.drawable.removeblack);
				} catch (NullPointerException e) {
					remove.setImageResource(R.drawable.removeblack);
					Log.e(TAG, " ", e);
				}
				Map<String, String> friendParams = new HashMap<String, String>();
				// The friend's user id is sent as FRIEND_UID with the FRIEND_PROFILE analytics
				// event each time the cache is painted.
				friendParams.put("FRIEND_UID", userFriends.get(0).getUser()
						.getUser_id() + "");
				FlurryAgent.logEvent("FRIEND_PROFILE", friendParams);

				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getTotal_points()
						+ ""))
					friends_profile_circle_bottom_points.setText(userFriends
							.get(0).getUser().getTotal_points()
							+ "");
				// The caption reads, for example, "Anna & me", taking the first name from the
				// cached user.
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getFirstname()))
					firends_profile_me_myfriends.setText(userFriends.get(0)
							.getUser().getFirstname()
							+ " & me");
				// Here only the exact value "Male" gives the "his" wording. Any other non-null
				// gender gives "her", and a null gender or first name leaves both captions
				// unchanged.
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getGender())
						&& UtilValidate.isNotNull(userFriends.get(0).getUser()
								.getFirstname()))
					if (userFriends.get(0).getUser().getGender()
							.equals("Male")) {
						friends_profile_my_bestfriends_and_me
								.setText(userFriends.get(0).getUser()
										.getFirstname()
										+ " & his other friends");
						hisherbestfriends.setText("His best friends");
					} else {
						friends_profile_my_bestfriends_and_me
								.setText(userFriends.get(0).getUser()
										.getFirstname()
										+ " & her other friends");
						hisherbestfriends.setText("Her best friends");
					}
				// Set before the sentence is built so the text always reads "… not a player …".
				activePlayer="not a player";
				// Shown by default with the invite offer. The app-user check below may hide it or
				// change its text.
				InviteLayout.setVisibility(View.VISIBLE);
				if (UtilValidate.isNotNull(userFriends.get(0).getUser()
						.getGender())) {
					if (userFriends.get(0).getUser().getGender()
							.equals("Male")) {
						// The sentence is put together from string resources. With a reward of 50
						// it reads heIs, a space, "not a player", inviteHimAndGet, " 50 " and
						// invitepoints.
						friends_profile_invite_himorher
								.setText(getResources().getString(R.string.heIs)
										+ " "
										+ activePlayer
										+ getResources().getString(
												R.string.inviteHimAndGet)
										+ " "
										+ INVITINGPOINTSEARNED
										+ " "
										+ getResources().getString(
												R.string.invitepoints));
					} else {
						friends_profile_invite_himorher
								.setText(getResources().getString(
										R.string.sheIs)
										+ " "
										+ activePlayer
										+ getResources().getString(
												R.string.inviteHerAndGet)
										+ " "
										+ INVITINGPOINTSEARNED
										+ " "
										+ getResources().getString(
												R.string.invitepoints));
					}
				}
				// getApp_user equal to 1 means the friend already uses the app, so the invite area
				// is hidden. Any other value keeps it visible.
				if (UtilValidate.isNotNull(userFriends.get(0).getUser().getApp_user())) {
					STATUS_INVITED=false;
										if (userFriends.get(0).getUser().getApp_user() == 1) {
						InviteLayout.setVisibility(View.INVISIBLE);
					} else {
						activePlayer="not a player";
						// When the local invite table has no rows, the default offer set above
						// stays as it is.
						if(DbManager.getInstance().inviteTableCount()>0){
							// Fetches every id the current user has invited and compares each one
							// with the friend's user id. The loop stops at the first match.
							List<Integer> friendIds = DbManager.getInstance().getAllInvitedFriendIds(Integer.parseInt(DbManager.getInstance().fetchCurrentUserDetails().get("user_id")));
							for (Integer friend_id : friendIds) {
							     if(friend_id.intValue()==userFriends.get(0).getUser().getUser_id()){
							    	 STATUS_INVITED=true;
							    	 break;
							     }
							 }
							// An invited friend gets the "already invited" sentence in place of
							// the offer. A friend who is not yet invited gets the offer built
							// again.
							if(STATUS_INVITED){
								InviteLayout.setVisibility(View.VISIBLE);
								
								if (UtilValidate.isNotNull(userFriends.get(0).getUser()
										.getGender())) {
									if (userFriends.get(0).getUser()
											.getGender().equals("Male")) {
										friends_profile_invite_himorher
												.setText(getResources().getString(
														R.string.youarealreadyinvitedhim));
									} else {
										friends_profile_invite_himorher
												.setText(getResources().getString(
														R.string.youarealreadyinvitedher));
									}
								}
							}
							else{
								InviteLayout.setVisibility(View.VISIBLE);
								if (UtilValidate.isNotNull(userFriends.get(0).getUser()
										.getGender())) {
									if (userFriends.get(0).getUser()
											.getGender().equals("Male")) {
										friends_profile_invite_himorher
												.setText(getResources().getString(R.string.heIs)
														+ " "
														+ activePlayer
														+ getResources().getString(
																R.string.inviteHimAndGet)
														+ " "
														+ INVITINGPOINTSEARNED
														+ " "
														+ getResources().getString(
																R.string.invitepoints));
									} else {
										friends_profile_invite_himorher
												.setText(getResources().getString(
														R.string.sheIs)
														+ " "
														+ activePlayer
														+ getResources().getString(
																R.string.inviteHerAndGet)
														+ " "
														+ INVITINGPOINTSEARNED
														+ " "
														+ getResources().getString(
																R.string.invitepoints));
									}
								}
							}
						}
								}
				}
				
				// Attached whether or not the invite area was hidden above. A tap sends a Facebook
				// app request to the friend.
				friends_profile_invite_himorher
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A fresh list holding only this friend's id, which the dialog's
								// completion step sends to the server.
								invitedFriendsList=new ArrayList<Integer>();
								invitedFriendsList.add(userFriends.get(0).getFriend_id());
									String fbid=userFriends.get(0).getUser().getFacebookid();
										Log.e(TAG,"session" + fbsession);
										// With no session in hand, the cached session is reopened
										// and a toast asks the user to log in. The dialog then
										// opens only if the reopened session is open.
										if (fbsession == null) {
											Log.e(TAG,"session null");
											fbsession = Session.openActiveSessionFromCache(FriendsProfileActivity.this);
											Toast.makeText(FriendsProfileActivity.this, "No facebook session .Please Login to facebook", Toast.LENGTH_SHORT).show();
						}
					// The dialog needs an open session. A closed or null session makes the tap do
					// nothing more.
					if ((fbsession != null) && fbsession.isOpened()) {
							Log.e(TAG,"session not null");
										sendRequestDialog(fbid);
									}
									
									Log.v(TAG,"final list"+ String.valueOf(invitedFriendsList));
							}
						});
			}
		}

	}

	/*
	 * Initialize All views
	 */
	public void initViews() {
		/**
		 * Linear Layout
		 */
		exlore_friendship_layout = (LinearLayout) findViewById(R.id.exlore_friendship_layout);
		// Binds every view field from the friend_profile layout. It must run after setContentView
		// and before any code that sets text, images or listeners on these fields.
		back_button = (LinearLayout) findViewById(R.id.back_button);
		/**
		 * Main Text View
		 */
		headerText = (TextView) findViewById(R.id.textView_price);
		hegave_top = (TextView) findViewById(R.id.hegave_top);
		hegave_bottom = (TextView) findViewById(R.id.hegave_bottom);
		/**
		 * 
		 * Image View are
		 */
		firends_profile_background_image = (ImageView) findViewById(R.id.firends_profile_background_image);
		friends_profile_circle_image = (ImageView) findViewById(R.id.friends_profile_circle_image);
		/**
		 * Buttons
		 */
		i_gave_button_first = (Button) findViewById(R.id.i_gave_button_first);
		my_point_button_first = (Button) findViewById(R.id.my_point_button_first);
		they_gave_button_first = (Button) findViewById(R.id.they_gave_button_first);
		friends_profile_my_bestfriends_and_me = (TextView) findViewById(R.id.friends_profile_my_bestfriends_and_me);
		i_gave_button_second = (Button) findViewById(R.id.i_gave_button_second);
		my_point_button_second = (Button) findViewById(R.id.my_point_button_second);
		they_gave_button_second = (Button) findViewById(R.id.they_gave_button_second);
		/**
		 * Explore Image Views first and second best friends in profile
		 */
		explore_friends__my_best_friends_profile_image = (ImageView) findViewById(R.id.explore_friends__my_best_friends_profile_image);
		explore_friends__my_second_best_friends_profile_image = (ImageView) findViewById(R.id.explore_friends__my_second_best_friends_profile_image);
		explore_friends__my_best_friends_profile_name = (TextView) findViewById(R.id.explore_friends__my_best_friends_profile_name);
		explore_friends__my_best_friends_profile_first_comments = (TextView) findViewById(R.id.explore_friends__my_best_friends_profile_first_comments);
		explore_friends__my_best_friends_profile_points = (TextView) findViewById(R.id.explore_friends__my_best_friends_profile_points);
		explore_friends__my_second_best_friends_profile_name = (TextView) findViewById(R.id.explore_friends__my_second_best_friends_profile_name);
		explore_friends__my_best_friends_profile_second_comments = (TextView) findViewById(R.id.explore_friends__my_best_friends_profile_second_comments);
		explore_friends__my_second_best_friends_profile_points = (TextView) findViewById(R.id.explore_friends__my_second_best_friends_profile_points);
		/**
		 * Big circle
		 */
		friends_profile_circle_bottom_points = (TextView) findViewById(R.id.friends_profile_circle_bottom_points);
		/**
		 * fb your best friend and you
		 */
		firends_profile_me_myfriends = (TextView) findViewById(R.id.firends_profile_me_myfriends);
		hisherbestfriends = (TextView) findViewById(R.id.hisherbestfriends);
		/**
		 * Play on / play with / remove toggles
		 */
		playon = (ImageView) findViewById(R.id.playon);
		playwith = (ImageView) findViewById(R.id.playwith);
		remove = (ImageView) findViewById(R.id.remove);
		// The header stays hidden until either painter has a name to show.
		headerText.setVisibility(TextView.INVISIBLE);
		/**
		 * PROGRESS BARS
		 */
		progressBar_circle = (ProgressBar) findViewById(R.id.progressBar_circle);
		// This field is the invite sentence that the cache painter fills, the invite tap listens
		// on and the popup rewrites.
		friends_profile_invite_himorher = (TextView) findViewById(R.id.invite_himorher);
		invite_himorher = (TextView) findViewById(R.id.explore_friends_invitehim);
		invite_mutual = (TextView) findViewById(R.id.explore_friends_invitemutual);
		InviteLayout=(LinearLayout)findViewById(R.id.invite_layout);
	}

	/*
	 * FACEBOOK INVITE
	 */
	private void sendRequestDialog(String fbid){
		/**
		 * Friending Section
		 */
		String userid=DbManager.getInstance().fetchCurrentUserDetails().get("user_id");
		Bundle params = new Bundle();
		Log.e(TAG,"Male or Female"+DbManager.getInstance().getUserDetails(Integer.parseInt(userid)).get("gender"));
			// The current user's details are looked up by user_id. Only the exact value "Male"
			// gives "on him"; any other gender gives "on her". A null gender in the map throws
			// here.
			if(DbManager.getInstance().getUserDetails(Integer.parseInt(userid)).get("gender").equals("Male")){
				params.putString("message", DbManager.getInstance().getUserDetails(Integer.parseInt(userid)).get("firstname")+" invites you to play BestFriends and have a quiz on him");	
			}else{
				params.putString("message", DbManager.getInstance().getUserDetails(Integer.parseInt(userid)).get("firstname")+" invites you to play BestFriends and have a quiz on her");	
			}
			// The Facebook id as the "to" parameter sends the request to this one friend only.
			params.putString("to",fbid);
			// This is a second fallback that uses the application context, for a call made while
			// fbsession is still null.
			if(fbsession==null){
				Log.e(TAG,"session  null inside");
				fbsession = Session.openActiveSessionFromCache(getApplicationContext());
			}
			if(fbsession!=null){
				Log.e(TAG,"session not null inside");
				WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(FriendsProfileActivity.this, fbsession, params)).setOnCompleteListener(new WebDialog.OnCompleteListener() 
				{
					
					@Override
					public void onComplete(Bundle values, FacebookException error) {
			           // A cancel and any other error both end here with no state change and no
			           // message.
			           if (error != null) {
			                if (error instanceof FacebookOperationCanceledException) {
			                    // request cancelled by the user
			                } else {
			                    // network or other error
			                }
			            } else {
			                final String requestId = values.getString("request");
			                // A null request id means nothing was sent, so the server is told
			                // about the invite only when an id is present.
			                if (requestId != null) {
			                	// Sends invitedFriendsList with type 1 and the current session id.
			                	// InviteCallBack then records the invite and shows the popup.
			                	InviteFriendsManager.getInstance().inviteFriendsAfterQuiz(FriendsProfileActivity.this, DbManager.getInstance().fetchCurrentUserDetails().get("session_id"),invitedFriendsList,inviteCallBack,1);
			                }
			             }     
						
						
					}
	             
			     }).build();
			     requestsDialog.show();
	}
	}
	/**
	 * Initialize managers and callbacks
	 */
	public void initManagers(){
		// Creating an empty holder here keeps friendsProfileHolder non-null before the first
		// server reply, so the back handlers can test it safely.
		friendsProfileHolder=new FriendsProfileHolder();
		retrieveFriendsProfileAsyncCallBack=new RetrieveFriendsProfileAsyncCallBack();
		retrieveFriendsProfileManager=new RetrieveFriendsProfileManager();
		// Uses the application context, so the loader does not hold on to this activity.
		circularImageLoader=new CircularImageLoader(getApplicationContext());
		coverImageCallBack=new CoverImageCallTask();
		asynchTaskCallBackpreferrence=new AsynchTaskCallBackpreferrence();
		inviteCallBack=new InviteCallBack();
		// May be null when no Facebook session is active. The invite path then falls back to the
		// token cache.
		fbsession = Session.getActiveSession();
		
	}
	/**
	 * Callback for the Facebook cover photo
	 */
	public class CoverImageCallTask implements AsyncTaskCallBack{
		/**
		 * Receives the FacebookCoverObject that getTimelinephoto returns. The background is loaded
		 * only when the cover and its source URL are both present, and it is otherwise left as the
		 * layout drew it.
		 */
		@Override
		public void onFinish(int responseCode, Object result) {
			if (UtilValidate.isNotNull(result)) {
				FacebookCoverObject facebookCoverObject = (FacebookCoverObject) result;
				Log.i(TAG, "FACEBOOK ID" + facebookCoverObject.getId());
				if (UtilValidate.isNotNull(facebookCoverObject.getCover())) {
					if (UtilValidate.isNotNull(facebookCoverObject.getCover().getSource())) {
						// Picasso shows the default background while loading and if the load
						// fails, and fit() scales the picture to the view's measured size.
						Picasso.with(FriendsProfileActivity.this)
								.load(facebookCoverObject.getCover().getSource())
								.placeholder(R.drawable.friendprofile_background)
								.error(R.drawable.friendprofile_background).fit().into(firends_profile_background_image);
					}
				}
			}
			
		}
		/**
		 * The string and paged variants are not used for the cover photo and do nothing.
		 */
		@Override
		public void onFinish(int responseCode, String result) {
		}
		@Override
		public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
		}
	}
	/**
	 * Callback for the friend's profile; the result is a FriendsProfileHolder
	 */
	public class RetrieveFriendsProfileAsyncCallBack implements AsyncTaskCallBack{
		
		/**
		 * Handles the friend's profile reply. It starts the cover-photo request, stores the
		 * holder, sets the toggle icons, wires the three toggle taps, paints the header and the
		 * six counts, then fills the two best-friend panels. A null result only hides the spinner.
		 */
		@Override
		public void onFinish(int responseCode, Object result) {
			// Hidden first so the spinner goes away on both a null and a non-null reply.
			progressBar_circle.setVisibility(View.INVISIBLE);
			if(UtilValidate.isNotNull(result)){
				Log.i(TAG, "facebook time line photo" + friend_fbid);
				if(UtilValidate.isNotNull(friend_fbid)){
				FacebookManager.getInstance().getTimelinephoto(FriendsProfileActivity.this, coverImageCallBack, REQUESTCODE,friend_fbid);
				}
				// From here on, the toggle handlers and both back handlers read and change this
				// object.
				friendsProfileHolder=(FriendsProfileHolder) result;
				try{
				// Each icon is set in its own try so that a missing friend or user affects only
				// that icon. For play on, the earlier icon is then kept.
				if(friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user()==1){
					if(friendsProfileHolder.getData().getFriend().getUser().getGender().equals("Female"))
						playon.setImageResource(R.drawable.playonhergreen);
					else
					playon.setImageResource(R.drawable.playonhimgreen);
				}else
					if(friendsProfileHolder.getData().getFriend().getUser().getGender().equals("Female"))
						playon.setImageResource(R.drawable.playonher);
					else
					playon.setImageResource(R.drawable.playonhim);
				}catch(NullPointerException e){
				}
				try{
				if(friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user()==1)
				playwith.setImageResource(R.drawable.playwithgreen);
				else
					playwith.setImageResource(R.drawable.playwithblack);
				}catch(NullPointerException e){
				}
				try{
				if(friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user()==1)
				remove.setImageResource(R.drawable.removered);
				else
					remove.setImageResource(R.drawable.removeblack);
				}catch(NullPointerException e){
					remove.setImageResource(R.drawable.removeblack);	
				}
				// Play on flips loggedin_user_play_on_user. Turning it on also clears remove, so
				// "play on" and "remove" are never both on after this tap. For example, flags (on
				// 0, with 1, remove 1) become (1, 1, 0).
				playon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Log.i(TAG,"PLayon click");
						if(friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user()==1){
							Log.i(TAG,"here inside if of playon");
							if(friendsProfileHolder.getData().getFriend().getUser().getGender().equals("Female"))
							playon.setImageResource(R.drawable.playonher);
							else
							playon.setImageResource(R.drawable.playonhim);
							friendsProfileHolder.getData().getFriend().setLoggedin_user_play_on_user(0);
						}else{
							Log.i(TAG,"here inside else of playon");
							if(friendsProfileHolder.getData().getFriend().getUser().getGender().equals("Female"))
								playon.setImageResource(R.drawable.playonhergreen);
								else
							playon.setImageResource(R.drawable.playonhimgreen);
							friendsProfileHolder.getData().getFriend().setLoggedin_user_play_on_user(1);
							// The flag was just set to 1, so this branch always runs and turns
							// remove off, with its black icon.
							if (friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user() == 1) {
								remove.setImageResource(R.drawable.removeblack);
								friendsProfileHolder.getData().getFriend()
								.setLoggedin_user_never_play_on_user(0);
								if (friendsProfileHolder.getData().getFriend()
										.getLoggedin_user_never_play_on_user() == 1) {
									remove.setImageResource(R.drawable.removeblack);
									friendsProfileHolder.getData().getFriend()
									.setLoggedin_user_never_play_on_user(0);
								}
							}
						}
						Log.i(TAG," plyon   in playonclick "+friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user());
						Log.i(TAG,"ply withh in playonclick"+friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user());
						Log.i(TAG,"remove   in playonclick"+friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user());
						// Sends the three flags just chosen to the server with the friend id and
						// request code 200. The reply goes to AsynchTaskCallBackpreferrence, which
						// refetches the profile.
						preferenceManager.userPreferenceAPI(FriendsProfileActivity.this, BestFriendApp.getSessionId()
				                , friendsProfileHolder.getData().getFriend().getFriend_id()
				                , friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user()
				                , friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user()
				                , friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user()
				                , asynchTaskCallBackpreferrence, 200, progressBar_circle);
					      
							// Writes the same flags and the current point values to the local
							// friend row, so the cache paint on the next resume matches this
							// state.
							RetrieveFriendsDAO
							.getInstance()
							.updatePlayOnPlayWithRemove(
									friendsProfileHolder.getData()
											.getFriend()
											.getLoggedin_user_play_on_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getUser_play_on_loggedin_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getLoggedin_user_never_play_on_user(),
									friendsProfileHolder.getData()
											.getFriend().getFriend_id(),
									friendsProfileHolder.getData()
											.getFriend()
											.getPoints_got_from_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getPoints_given_to_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getPoints_got_together(),
									friendsProfileHolder.getData()
											.getFriend().getUser()
											.getPoints_given_to_all_users(),
									friendsProfileHolder
											.getData()
											.getFriend()
											.getUser()
											.getPoints_got_from_all_users(),
									friendsProfileHolder.getData()
											.getFriend().getUser()
											.getTotal_points());
					      
					}
				});
				// Play with flips user_play_on_loggedin_user in the same way. Turning it on clears
				// remove. For example, (on 1, with 0, remove 1) becomes (1, 1, 0), while turning
				// it off leaves the other two flags unchanged.
				playwith.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Log.i(TAG,"playwith click");
						if(friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user()==1){
							Log.i(TAG,"here inside if of playwith");
							playwith.setImageResource(R.drawable.playwithblack);	
							friendsProfileHolder.getData().getFriend().setUser_play_on_loggedin_user(0);
						}else{
							Log.i(TAG,"here inside else of playwith");
						playwith.setImageResource(R.drawable.playwithgreen);
						friendsProfileHolder.getData().getFriend().setUser_play_on_loggedin_user(1);
						if (friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user() == 1) {
							remove.setImageResource(R.drawable.removeblack);
							friendsProfileHolder.getData().getFriend()
							.setLoggedin_user_never_play_on_user(0);
							if (friendsProfileHolder.getData().getFriend()
									.getLoggedin_user_never_play_on_user() == 1) {
								remove.setImageResource(R.drawable.removeblack);
								friendsProfileHolder.getData().getFriend()
								.setLoggedin_user_never_play_on_user(0);
							}
						}
						}
							Log.i(TAG," plyon  in playwith "+friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user());
							Log.i(TAG,"ply withh in playwith"+friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user());
							Log.i(TAG,"remove  in playwith "+friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user());
							preferenceManager.userPreferenceAPI(FriendsProfileActivity.this, BestFriendApp.getSessionId()
					                , friendsProfileHolder.getData().getFriend().getFriend_id()
					                , friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user()
					                , friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user()
					                , friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user()
					                , asynchTaskCallBackpreferrence, 200, progressBar_circle);
							
							RetrieveFriendsDAO
							.getInstance()
							.updatePlayOnPlayWithRemove(
									friendsProfileHolder.getData()
											.getFriend()
											.getLoggedin_user_play_on_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getUser_play_on_loggedin_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getLoggedin_user_never_play_on_user(),
									friendsProfileHolder.getData()
											.getFriend().getFriend_id(),
									friendsProfileHolder.getData()
											.getFriend()
											.getPoints_got_from_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getPoints_given_to_user(),
									friendsProfileHolder.getData()
											.getFriend()
											.getPoints_got_together(),
									friendsProfileHolder.getData()
											.getFriend().getUser()
											.getPoints_given_to_all_users(),
									friendsProfileHolder
											.getData()
											.getFriend()
											.getUser()
											.getPoints_got_from_all_users(),
									friendsProfileHolder.getData()
											.getFriend().getUser()
											.getTotal_points());
							
					}
				});
				// Turning remove off clears only its own flag. Turning it on sets remove to 1, and
				// both branches below end with play on and play with at 0 and their plain or black
				// icons.
				remove.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Log.i(TAG,"remove click");
						if(friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user()==1){
							Log.i(TAG,"here inside if of remove");
							remove.setImageResource(R.drawable.removeblack);
							friendsProfileHolder.getData().getFriend().setLoggedin_user_never_play_on_user(0);
						}else{
							Log.i(TAG,"here inside else of remove");
							remove.setImageResource(R.drawable.removered);
							friendsProfileHolder.getData().getFriend().setLoggedin_user_never_play_on_user(1);
							// Both play flags on: play with is cleared, then play on, and the
							// later checks find both at 0. For example, (1, 1, 0) becomes (0, 0,
							// 1).
							if(friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user() == 1
									&& friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user()==1){
									playwith.setImageResource(R.drawable.playwithblack);	
									friendsProfileHolder.getData().getFriend().setUser_play_on_loggedin_user(0);
									if(friendsProfileHolder.getData().getFriend().getUser()
											.getGender().equals("Female"))
											playon.setImageResource(R.drawable.playonher);
										else
										playon.setImageResource(R.drawable.playonhim);
									friendsProfileHolder.getData().getFriend().setLoggedin_user_play_on_user(0);
									if (friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user() == 1) {
										if(friendsProfileHolder.getData().getFriend().getUser()
												.getGender().equals("Female"))
												playon.setImageResource(R.drawable.playonher);
											else
											playon.setImageResource(R.drawable.playonhim);
										friendsProfileHolder.getData().getFriend()
										.setLoggedin_user_play_on_user(0);
										if (friendsProfileHolder.getData().getFriend()
												.getUser_play_on_loggedin_user() == 1) {
											playwith.setImageResource(R.drawable.playwithblack);
											friendsProfileHolder.getData().getFriend()
											.setUser_play_on_loggedin_user(0);
										}
									}
									else{
										if (friendsProfileHolder.getData().getFriend()
												.getUser_play_on_loggedin_user() == 1) {
											playwith.setImageResource(R.drawable.playwithblack);
											friendsProfileHolder.getData().getFriend()
											.setUser_play_on_loggedin_user(0);
									}
									}
							}
							else{
								// Any other mix: both flags are first set to 1 and then both
								// cleared by the checks that follow. For example, (1, 0, 0) passes
								// through (1, 1, 1) and ends as (0, 0, 1), with the icons ending
								// plain, black and red.
								playwith.setImageResource(R.drawable.playwithgreen);
								friendsProfileHolder.getData().getFriend()
								.setUser_play_on_loggedin_user(1);
								
								if(friendsProfileHolder.getData().getFriend().getUser()
								.getGender().equals("Female"))
						playon.setImageResource(R.drawable.playonhergreen);
					else
					playon.setImageResource(R.drawable.playonhimgreen);
					friendsProfileHolder.getData().getFriend().setLoggedin_user_play_on_user(1);
					
					if (friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user() == 1) {
						
						if(friendsProfileHolder.getData().getFriend().getUser()
								.getGender().equals("Female"))
								playon.setImageResource(R.drawable.playonher);
							else
							playon.setImageResource(R.drawable.playonhim);
						friendsProfileHolder.getData().getFriend()
						.setLoggedin_user_play_on_user(0);
						if (friendsProfileHolder.getData().getFriend()
								.getUser_play_on_loggedin_user() == 1) {
							playwith.setImageResource(R.drawable.playwithblack);
							friendsProfileHolder.getData().getFriend()
							.setUser_play_on_loggedin_user(0);
						}
					} else{
						if(friendsProfileHolder.getData().getFriend().getUser()
								.getGender().equals("Female"))
						playon.setImageResource(R.drawable.playonhergreen);
					else
					playon.setImageResource(R.drawable.playonhimgreen);
					friendsProfileHolder.getData().getFriend()
					.setLoggedin_user_play_on_user(1);
						if (friendsProfileHolder.getData().getFriend()
								.getUser_play_on_loggedin_user() == 1) {
							playwith.setImageResource(R.drawable.playwithblack);
							friendsProfileHolder.getData().getFriend()
							.setUser_play_on_loggedin_user(0);
					}
					}
							}
						}
						Log.i(TAG," plyon   in remove"+friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user());
						Log.i(TAG,"ply withh in remove"+friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user());
						Log.i(TAG,"remove in remove  "+friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user());
						// The same server update and local write as the other toggles, sent with
						// the state that results from the tap.
						preferenceManager.userPreferenceAPI(FriendsProfileActivity.this, BestFriendApp.getSessionId()
				                , friendsProfileHolder.getData().getFriend().getFriend_id()
				                , friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user()
				                , friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user()
				                , friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user()
				                , asynchTaskCallBackpreferrence, 200, progressBar_circle);
						
						RetrieveFriendsDAO
						.getInstance()
						.updatePlayOnPlayWithRemove(
								friendsProfileHolder.getData()
										.getFriend()
										.getLoggedin_user_play_on_user(),
								friendsProfileHolder.getData()
										.getFriend()
										.getUser_play_on_loggedin_user(),
								friendsProfileHolder.getData()
										.getFriend()
										.getLoggedin_user_never_play_on_user(),
								friendsProfileHolder.getData()
										.getFriend().getFriend_id(),
								friendsProfileHolder.getData()
										.getFriend()
										.getPoints_got_from_user(),
								friendsProfileHolder.getData()
										.getFriend()
										.getPoints_given_to_user(),
								friendsProfileHolder.getData()
										.getFriend()
										.getPoints_got_together(),
								friendsProfileHolder.getData()
										.getFriend().getUser()
										.getPoints_given_to_all_users(),
								friendsProfileHolder
										.getData()
										.getFriend()
										.getUser()
										.getPoints_got_from_all_users(),
								friendsProfileHolder.getData()
										.getFriend().getUser()
										.getTotal_points());
										
					}
				});
			// Any exception in the header, label, count or caption painting stops the rest of this
			// block without a message. Whatever was already painted, from cache or earlier in this
			// block, stays.
			try{
				
					/**
					 * Profile
					 */
				if(UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getUser().getFirstname()) && UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getUser().getLastname())){
					String NAME=friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " " + friendsProfileHolder.getData().getFriend().getUser().getLastname();
					String TRIMMED_NAME=NAME;
					// The same 15-character cut as the cache path. For example, a 20-character
					// full name shows as 15 characters plus "...".
					if(NAME.length()>15) {
						TRIMMED_NAME=NAME.substring(0, 15);
						TRIMMED_NAME=TRIMMED_NAME+"...";
					}
						headerText.setVisibility(TextView.VISIBLE);
						headerText.setText(TRIMMED_NAME);
					}else{
						headerText.setVisibility(TextView.VISIBLE);
						headerText.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname());
					}
				/**
				 * 
				 * He/she gave
				 */
				Log.i(TAG," "+friendsProfileHolder.getData().getFriend().getUser().getGender());
				// A null gender throws here, which skips the avatar and counts below and jumps to
				// the catch.
				if(friendsProfileHolder.getData().getFriend().getUser().getGender().equals("Female")){
					hegave_top.setText("She gave");
					hegave_bottom.setText("She gave");
					}else{
						hegave_top.setText("He gave");
						hegave_bottom.setText("He gave");
						}
			/**
			 * Facebook
			 */
			if (UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getUser().getSquare_pic_url())) {
				circularImageLoader.DisplayCircularImage(friendsProfileHolder.getData().getFriend().getUser().getSquare_pic_url(), 0,friends_profile_circle_image, 80, false);
			}
				if(UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getUser().getTotal_points()+""))
					friends_profile_circle_bottom_points.setText(friendsProfileHolder.getData().getFriend().getUser().getTotal_points()+"");
				if(UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getPoints_given_to_user()))
					i_gave_button_first.setText(friendsProfileHolder.getData().getFriend().getPoints_got_from_user()+"");
				if(UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getPoints_given_to_user()))
					they_gave_button_first.setText(friendsProfileHolder.getData().getFriend().getPoints_given_to_user()+"");
				// The joint points are shown with no guard. The three bottom values use the same
				// subtractions as the cache path, for example 200 − 40 = 160 for given to others.
				my_point_button_first.setText(friendsProfileHolder.getData().getFriend().getPoints_got_together()+"");
				i_gave_button_second.setText((friendsProfileHolder.getData().getFriend().getUser().getPoints_given_to_all_users()
						-friendsProfileHolder.getData().getFriend().getPoints_got_from_user())+"");
				they_gave_button_second.setText((friendsProfileHolder.getData().getFriend().getUser().getPoints_got_from_all_users()
						-friendsProfileHolder.getData().getFriend().getPoints_given_to_user())+"");
				// Given to all plus got from all minus joint points. For example, 200 + 120 − 50 =
				// 270.
				my_point_button_second.setText((friendsProfileHolder.getData().getFriend().getUser().getPoints_given_to_all_users()+
						friendsProfileHolder.getData().getFriend().getUser().getPoints_got_from_all_users()
						-friendsProfileHolder.getData().getFriend().getPoints_got_together())+"");
				if(UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getUser().getFirstname()))
					firends_profile_me_myfriends.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " & me");
				if(UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getUser().getGender()) && UtilValidate.isNotNull(friendsProfileHolder.getData().getFriend().getUser().getFirstname()))
					if(friendsProfileHolder.getData().getFriend().getUser().getGender().equals("Male")){
					friends_profile_my_bestfriends_and_me.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " & his other friends");
					hisherbestfriends.setText("His best friends");
				}else{
					friends_profile_my_bestfriends_and_me.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " & her other friends");
					hisherbestfriends.setText("Her best friends");
				}
				}catch(Exception e){
				}
				// First panel: the person this friend gave the most points to. It is shown only
				// when that person received more than 0 points. Otherwise the panel is greyed with
				// the "gave no point yet" text and a placeholder image.
				if(UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends())){
					if(UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to())){
						if(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user()>0){
							explore_friends__my_best_friends_profile_image.setClickable(true);
							// A missing picture URL gives the greennoimage placeholder in place of
							// a blank circle.
							if (UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getUser().getSquare_pic_url())) {
								Log.i(TAG," not null image1");
								circularImageLoader.DisplayCircularImage(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getUser().getSquare_pic_url(), 0,explore_friends__my_best_friends_profile_image, 80, false);
							}else{
								Log.i(TAG," null image1");
								explore_friends__my_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
							}
							String FRIEND_NAME=friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname() + " " + friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getUser().getLastname();
							String TRIMMED_FRIEND_NAME=FRIEND_NAME;
							// The best friend's name gets the same 15-character cut with "...".
							if(FRIEND_NAME.length()>15) {
								TRIMMED_FRIEND_NAME=FRIEND_NAME.substring(0, 15);
								TRIMMED_FRIEND_NAME=TRIMMED_FRIEND_NAME+"...";
							}
							explore_friends__my_best_friends_profile_name.setText(TRIMMED_FRIEND_NAME);
							explore_friends__my_best_friends_profile_name.setTextColor(getResources().getColor(R.color.black_color));
							/**
							 * Strings
							 */
							if(UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user())){
								Log.i(TAG,"<<<<<<<<<<<>>>>>>>>>>>" +friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user());
								// Both branches set the same " pts" text, so a negative value is
								// shown with its minus sign.
								if(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user()<0)
									explore_friends__my_best_friends_profile_points.setText(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user() + " pts");
								else
									explore_friends__my_best_friends_profile_points.setText(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getPoints_given_to_user() + " pts");	
								explore_friends__my_best_friends_profile_points.setTextColor(getResources().getColor(R.color.lightGreen));
								}
							if(UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getUser().getFirstname())){
								// The him or her suffix here uses a case-insensitive match on
								// "Male" for that best friend's gender. A null gender counts as
								// not male.
								if("Male".equalsIgnoreCase(friendsProfileHolder.getData().getBest_friends().getGave_most_points_to().getUser().getGender()))
							explore_friends__my_best_friends_profile_first_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname()+" "+getResources().getString(R.string.gave)
									+ " "+getResources().getString(R.string.him));
								else
									explore_friends__my_best_friends_profile_first_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname()+" "+getResources().getString(R.string.gave)
											+ " "+getResources().getString(R.string.her));
							}
						}else{
							explore_friends__my_best_friends_profile_image.setClickable(false);
							explore_friends__my_best_friends_profile_first_comments.setTextSize(14);
							explore_friends__my_best_friends_profile_first_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() +
									" " + getResources().getString(R.string.gaveNoPointYet));
							explore_friends__my_best_friends_profile_first_comments.setTextColor(Color.GRAY);
							explore_friends__my_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
						}
						}else{
							explore_friends__my_best_friends_profile_image.setClickable(false);
							explore_friends__my_best_friends_profile_first_comments.setTextSize(14);
						explore_friends__my_best_friends_profile_first_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " " + getResources().getString(R.string.gaveNoPointYet));
						explore_friends__my_best_friends_profile_first_comments.setTextColor(Color.GRAY);
						explore_friends__my_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
						}
					// Second panel: the person this friend got the most points from. It is shown
					// only when their joint points are above 0. Unlike the first panel, the name
					// here is not shortened.
					if (UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from())) {
						if(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_together()>0){
							explore_friends__my_second_best_friends_profile_image.setClickable(true);
							if (UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getUser().getSquare_pic_url())) {
								Log.i(TAG,"not null image2");
								circularImageLoader.DisplayCircularImage(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getUser().getSquare_pic_url(), 0,explore_friends__my_second_best_friends_profile_image, 80, false);
							}else{
								Log.i(TAG," null image2");
								explore_friends__my_second_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
								}
							explore_friends__my_second_best_friends_profile_name.setText(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname() + " " + friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getUser().getLastname().toString());
							explore_friends__my_second_best_friends_profile_name.setTextColor(getResources().getColor(R.color.black_color));
							/**
							 * Strings
							 */
							if (UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_together())){
								if( friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_together() <0)
									explore_friends__my_second_best_friends_profile_points.setText(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_together() + " pts");
								else
									explore_friends__my_second_best_friends_profile_points.setText(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getPoints_got_together() + " pts");
								explore_friends__my_second_best_friends_profile_points.setTextColor(getResources().getColor(R.color.lightGreen));
							}
							
							if (UtilValidate.isNotNull(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname())){
								String loggedusername=DbManager.getInstance().getUserDetails(BestFriendApp
										.getLoggedInUserId()).get("firstname");
								String currentbestfriend=friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getUser().getFirstname();
								if(loggedusername.equals(currentbestfriend))
								explore_friends__my_best_friends_profile_second_comments.setText(getResources().getString(R.string.igaveTo)+" "+friendsProfileHolder.getData().getFriend().getUser().getFirstname());
								else if("Male".equals(friendsProfileHolder.getData().getBest_friends().getGot_most_points_from().getUser().getGender()))
									explore_friends__my_best_friends_profile_second_comments.setText(getResources().getString(R.string.he)+" "+getResources().getString(R.string.gaveTo)+" "+friendsProfileHolder.getData().getFriend().getUser().getFirstname());
							else
								explore_friends__my_best_friends_profile_second_comments.setText(getResources().getString(R.string.she)+" "+getResources().getString(R.string.gaveTo) +" "+friendsProfileHolder.getData().getFriend().getUser().getFirstname());
						}
						}else{
							explore_friends__my_second_best_friends_profile_image.setClickable(false);
							explore_friends__my_best_friends_profile_second_comments.setTextSize(14);
							explore_friends__my_second_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
							explore_friends__my_best_friends_profile_second_comments.setTextColor(Color.GRAY);
							explore_friends__my_best_friends_profile_second_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " " + getResources().getString(R.string.youReceivedNoPointYet));									
						}
						}else{
							explore_friends__my_second_best_friends_profile_image.setClickable(false);
							explore_friends__my_best_friends_profile_second_comments.setTextSize(14);
							explore_friends__my_second_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
							explore_friends__my_best_friends_profile_second_comments.setTextColor(Color.GRAY);
							explore_friends__my_best_friends_profile_second_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " " + getResources().getString(R.string.youReceivedNoPointYet));		
						}
				
				}
				else{
					explore_friends__my_best_friends_profile_second_comments.setTextSize(14);
					explore_friends__my_second_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
					explore_friends__my_best_friends_profile_second_comments.setTextColor(Color.GRAY);
					explore_friends__my_best_friends_profile_second_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " " + getResources().getString(R.string.youReceivedNoPointYet));		
				    explore_friends__my_best_friends_profile_first_comments.setTextSize(14);
					explore_friends__my_best_friends_profile_first_comments.setText(friendsProfileHolder.getData().getFriend().getUser().getFirstname() + " " + getResources().getString(R.string.gaveNoPointYet));
					explore_friends__my_best_friends_profile_first_comments.setTextColor(Color.GRAY);
					explore_friends__my_best_friends_profile_image.setImageResource(R.drawable.greennoimage);
				}
			}
		}

		/**
		 * The string variant only hides the spinner and leaves every view as it was.
		 */
		@Override
		public void onFinish(int responseCode, String result) {
			progressBar_circle.setVisibility(View.INVISIBLE);;
		}

		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {
			progressBar_circle.setVisibility(View.INVISIBLE);;
		}
	}
	/**
	 * Inflates menu_screen into the options menu. Returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_screen, menu);
		return true;
	}
	/**
	 * Starts the Flurry session that onStop ends. It enables event logging at level 2, reports
	 * uncaught exceptions and does not report location.
	 */
	@Override
	protected void onStart() {
		   super.onStart();
		   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		   FlurryAgent.setLogEnabled(true);
		   FlurryAgent.setLogEvents(true);
		   FlurryAgent.setLogLevel(2);
		   FlurryAgent.setCaptureUncaughtExceptions(true);
		   FlurryAgent.setReportLocation(false);
		}
	 @Override
	
	protected void onStop() {
		   super.onStop();
		   // Ends the analytics session opened in onStart, so every start is paired with a stop.
		   FlurryAgent.onEndSession(this);
		}
	/**
	 * Does the same local save as the back button, then lets the default back handling close the
	 * screen. A missing friend or user skips the save without a message.
	 */
	@Override
	public void onBackPressed() {
		try{
        if(UtilValidate.isNotNull(friendsProfileHolder))
                RetrieveFriendsDAO.getInstance().updatePlayOnPlayWithRemove(
                		friendsProfileHolder.getData().getFriend().getLoggedin_user_play_on_user(),
                		friendsProfileHolder.getData().getFriend().getUser_play_on_loggedin_user(),
                		friendsProfileHolder.getData().getFriend().getLoggedin_user_never_play_on_user(),
                		friendsProfileHolder.getData().getFriend().getFriend_id(),
                		friendsProfileHolder.getData().getFriend().getPoints_got_from_user(),
                		friendsProfileHolder.getData().getFriend().getPoints_given_to_user(),
                		friendsProfileHolder.getData().getFriend().getPoints_got_together(),
                		friendsProfileHolder.getData().getFriend().getUser().getPoints_given_to_all_users(),
                		friendsProfileHolder.getData().getFriend().getUser().getPoints_got_from_all_users(),
                		friendsProfileHolder.getData().getFriend().getUser().getTotal_points());
		}catch(NullPointerException e){
		}
        super.onBackPressed();
	}
  /**
   * Handles the server's reply to a toggle change. Only responseCode 1 with a non-null result
   * starts a fresh profile request, which repaints the screen through
   * RetrieveFriendsProfileAsyncCallBack.
   */
  private class AsynchTaskCallBackpreferrence implements AsyncTaskCallBack{
			
			@Override
			public void onFinish(int responseCode, Object result) {
				if(UtilValidate.isNotNull(result) )
				{
					if(responseCode == 1) {
						Log.i(TAG,"inside firstasyn");
						// This local variable hides the field of the same name, so the field
						// itself changes only when the refetch reply arrives.
						FriendsProfileHolder friendsProfileHolder= (FriendsProfileHolder)result;
						if(UtilValidate.isNotNull(friendsProfileHolder)){
							
							try {
							// A non-numeric friend id or any other failure while starting the
							// refetch is dropped without a message.
							retrieveFriendsProfileManager.retrieveFriendsProfile(FriendsProfileActivity.this,DbManager.getInstance().fetchCurrentUserDetails().get("session_id"),Integer.parseInt(friendid),retrieveFriendsProfileAsyncCallBack);
							}
							catch(Exception e){
							}
						}
					}
				}
			}
			
			@Override
			public void onFinish(int responseCode, String result) {
				 // The string variant only logs; the toggles already changed on screen stay as
				 // they are.
				 Log.i(TAG,"No internet connection");
			}
			
			@Override
			public void onFinish(int responseCode, Object result,
					boolean isPaginationStarted) {
				
			}
		}
  /**
   * Handles the server's reply to the invite. Whatever the result holds, it stores the invite for
   * the current user and row 0's friend id with status 1, then shows the confirmation popup.
   */
  public class InviteCallBack implements AsyncTaskCallBack {
		@Override
		public void onFinish(int responseCode, Object result) {
			Log.i(TAG,"result"+result);
			// Reads userFriends.get(0), so it expects the cached row that the invite tap came from
			// to still be there.
			DbManager.getInstance().insertInvitedFriend(Integer.parseInt(DbManager.getInstance().fetchCurrentUserDetails().get("user_id")),userFriends.get(0).getFriend_id(),1);
			InviteLayout.setVisibility(View.VISIBLE);
			// The popup's OK button rewrites the invite sentence to the "just invited" wording for
			// the friend's gender.
			showAlertWithOutExit(FriendsProfileActivity.this, "Successfully sent invitation to "
					+ userFriends.get(0).getUser().getFirstname(),userFriends.get(0).getUser(),friends_profile_invite_himorher);
			
		}

		@Override
		public void onFinish(int responseCode, String result) {
			// The string variant shows a connection-problem alert and records nothing.
			Utils.showAlertWithOutExit(FriendsProfileActivity.this,"Please check your Internet connection");
		}
		@Override
		public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
			
		}
	}
  
  /**
   * Static helper that shows a one-button popup with the message. On OK it closes the popup and,
   * when the user and gender are present, sets the invite text to the him wording for "Male" and
   * to the her wording for any other gender.
   */
  public static void showAlertWithOutExit(Activity activity,String message,final UserObject userObject,final TextView friends_profile_invite_himorher)
	{
		try
		{	
			// Inflated with no parent, because the dialog becomes the view's container through
			// setView.
			View v = LayoutInflater.from(activity).inflate(R.layout.custom_popup_window_with_single_button, null);
			TextView messageText = (TextView) v.findViewById(R.id.messageText);
			Button ok = (Button) v.findViewById(R.id.btnOk);
			
			messageText.setText(message);
			
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			builder.setView(v); 
			
			// The dialog is created and shown before the OK listener is attached. The listener
			// keeps this final reference so it can dismiss the dialog.
			final AlertDialog alert = builder.create();
			alert.show();
			
			//use a Custom Listener or  Override the Alert Dialog Class to dismiss manually
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					alert.dismiss();
					
					if(UtilValidate.isNotNull(userObject)){
						if(UtilValidate.isNotNull(userObject.getGender())){
							if (userObject.getGender().equals("Male")){
								friends_profile_invite_himorher
							.setText("You have just invited him on the app to be able to play with you!");
					}else{
						friends_profile_invite_himorher
						.setText("You have just invited her on the app to be able to play with you!");
					}
				}
			}
				}
				
			});
		}
		catch(Exception e)
		{
			// Any failure while building or showing the popup is logged only when
			// BestFriendsLog.IS_ERROR_ENABLED is set, and is otherwise silent.
			if(BestFriendsLog.IS_ERROR_ENABLED) {
			Log.e(TAG,"in Utils class"+e);
		}
		}
	}
}
