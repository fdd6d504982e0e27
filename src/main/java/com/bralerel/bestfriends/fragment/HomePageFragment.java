/*
 * Drives the home screen, which shows the signed-in user's point and coin totals, the profile and
 * cover pictures, two best-friend slots and a button that starts a quiz. The first slot is the
 * friend the user gave most points to, and the second is the friend the user got most points from.
 * Totals come from the local database. Pictures and friends come from a profile request whose
 * callback saves the response in a field, so onResume can redraw from it later. onResume also
 * requests the activity badge with a stored or current UTC timestamp, then refreshes the profile.
 * Three inner callbacks receive the asynchronous results and update views through the fragment's
 * fields, and the quiz callback opens the quiz screen when enough answer options arrive.
 */
package com.bralerel.bestfriends.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.FriendsProfileActivity;
import com.bralerel.bestfriends.MyProfileActivity;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.StartQuizActivity;
import com.bralerel.bestfriends.holder.ActivityHolder;
import com.bralerel.bestfriends.holder.ProfileInfoObject;
import com.bralerel.bestfriends.holder.ProfileInfoObjectpoints;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.ActivityBadgeManager;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.StartQuizManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.slider.BaseActivity;
import com.bralerel.bestfriends.util.BFSharedPreference;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Lifecycle order matters here. Views exist only after onCreateView, so onActivityCreated binds
 * them and creates the callbacks before any request is made. onResume then runs after it, and
 * again on every return to the screen.
 */
public class HomePageFragment extends Fragment {
	private static final String TAG = HomePageFragment.class.getName();
	private static final int REQUEST_CODE = 1;
	/**
	 * Preference key of the stored timestamp that onResume sends with the activity-badge request.
	 * When the stored value equals the empty string, onResume uses the current UTC time instead.
	 */
	private static final String ACTIVITYSHAREDNAME = "activitysharedpreference";

	private TextView textview_startquiz;
	private LinearLayout startquizTextView;
	private LinearLayout mainLinear;
	private ImageView myProfileImage;
	private ImageView yourBestFriendimageView2;
	private ImageView yourBestFriendimageView1;
	private TextView myPointTextView;
	private TextView myCoinTextView;
	private TextView yourBestFriendname1;
	private TextView yourBestFriendname2;
	private TextView yourBestFriendpoint1;
	private TextView yourBestFriendpoint2;
	private TextView yourBestFriendhegave;
	/**
	 * Text colors captured in initViews before any code greys the label. The profile callback uses
	 * them to put the label back to its layout colors once a friend with points is found.
	 */
	private ColorStateList yourBestFriendhegaveColors;
	private TextView yourBestFriendyougave;
	private ColorStateList yourBestFriendyougaveColors;
	private CircularImageLoader circularImageLoader;

	private ImageView facebook_timeline;
	private UserManager userManager;

	/**
	 * Best-friend pair from the latest profile data. It is written by onResume and by the profile
	 * callback, and read by the two picture tap listeners, which do nothing while it is null.
	 */
	private ProfileInfoObjectpoints bestFriendList;
	private ProfileInfoObject profileInfoObject;
	private UserProfileInfoCallBack asyncTaskCallBackuserprofile;
	/**
	 * Last profile response. The profile callback sets it, and onResume reads it to redraw the
	 * best-friend slots before the next request returns.
	 */
	private UserProfileInfoHolder profileInfoHolder;
	/**
	 * Passed to the quiz request. The quiz callbacks dismiss it only when it is non-null and
	 * showing.
	 */
	private ProgressDialog dialog;
	private AsynchTaskCallBackStartquiz asynchTaskCallBackstartquiz;
	/**
	 * Set when the quiz button is tapped, and cleared on pause and when a quiz result arrives.
	 */
	private boolean isStartedQuiz = false;
	private boolean hasPendingFixtureApiCall = false;
	private final static int ACTIVITY_REQUEST_CODE = 18;
	private ActivityBadgeAsyncTaskCallBack activityBadgeAsyncTaskCallBack;
	private ActivityHolder activityHolder;
	private RelativeLayout relative_progressbar;
	private ProgressBar progressbar1;
	/**
	 * Timestamp string sent with the activity-badge request. It is assigned only in onResume, so
	 * it stays null until onResume first runs.
	 */
	private String gmtdate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is not attached to a parent here; the fragment manager adds the
		// returned view to the container itself.
		return inflater.inflate(R.layout.home_page, null);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// initViews needs getView(), which is non-null only after onCreateView. initManagers must
		// run before the badge request below, because that request is handed
		// activityBadgeAsyncTaskCallBack.
		super.onActivityCreated(savedInstanceState);

		initViews();
		initManagers();
		
		// On first creation onResume has not run yet, so gmtdate is still null in this request.
		// onResume then sends another badge request with a timestamp.
		ActivityBadgeManager.getInstance().getUserActivityBadge(
				getActivity(),
				DbManager.getInstance().fetchCurrentUserDetails()
						.get("session_id"), gmtdate,
				activityBadgeAsyncTaskCallBack,
				ActivityBadgeAsyncTaskCallBack.GET_ACITVITY_BADGE);

		// The cover photo is loaded only when one is set. Picasso shows the background drawable
		// while loading and on error, and fit() scales the image to the view's measured size.
		if (UtilValidate.isNotNull(UserManager.getInstance().getCoverPhoto())) {

			Picasso.with(getActivity())
					.load(UserManager.getInstance().getCoverPhoto())
					.placeholder(R.drawable.friendprofile_background)
					.error(R.drawable.friendprofile_background).fit()
					.into(facebook_timeline);
		}

		// Totals are read from the local user table by the stored user id. The user_id value must
		// parse as a decimal integer, or parseInt throws out of this method.
		HashMap<String, String> map = DbManager.getInstance()
				.fetchCurrentUserDetails();
		if (map != null) {

			HashMap<String, String> mapData = DbManager.getInstance()
					.getUserDetails(
							Integer.parseInt((map
									.get("user_id"))));

			// A missing row leaves the totals unchanged; otherwise both values are written as
			// strings straight into the two views.
			if (UtilValidate.isNotNull(mapData)) {
				Log.e(TAG, "coins in hand************ " + mapData.get("total_coins"));
				Log.e(TAG, "points in hand************ " + mapData.get("total_points"));
				myPointTextView.setText(mapData.get("total_points"));
				myCoinTextView.setText(mapData.get("total_coins"));
			}

		}

		// Tapping start shows the spinner and makes the button non-clickable, so further taps are
		// ignored until one of the quiz callbacks makes it clickable again.
		startquizTextView.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = DbManager.getInstance()
						.fetchCurrentUserDetails();
				progressbar1.setVisibility(View.VISIBLE);
				startquizTextView.setClickable(false);
				String session_id = map.get("session_id");
				// The main layout and the dialog are passed with the callback and the case code
				// GET_STARTQUIZ, which the result handler checks before it opens the quiz.
				StartQuizManager.getInstance().callStartQuizApi(getActivity(),
						session_id, asynchTaskCallBackstartquiz,
						AsynchTaskCallBackStartquiz.GET_STARTQUIZ,
						mainLinear, dialog);
				isStartedQuiz = true;
			}
		});

		myProfileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),
						MyProfileActivity.class);
				startActivity(intent);

			}
		});

		// The left picture is the friend the user gave most points to. It opens that friend's
		// profile only when the points given are above zero: for example 12 opens it, while 0 does
		// nothing.
		yourBestFriendimageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception while reading the nested friend data is caught and ignored, so a
				// tap on incomplete data does nothing.
				try {
					if (UtilValidate.isNotNull(bestFriendList)
							&& UtilValidate.isNotNull(bestFriendList)) {
						if (UtilValidate.isNotNull(bestFriendList
								.getGave_most_points_to())) {
							if (UtilValidate.isNotNull(bestFriendList
									.getGave_most_points_to()
									.getPoints_given_to_user())
									&& bestFriendList
											.getGave_most_points_to()
											.getPoints_given_to_user() > 0) {
								// FriendsProfileActivity receives the friend's user id as a string
								// under friendid and the getFacebookid value under friend_fbid;
								// the other picture uses the same keys.
								Bundle bundle = new Bundle();
								bundle.putString("friendid",
										String.valueOf(bestFriendList
												.getGave_most_points_to()
												.getUser().getUser_id()));
								bundle.putString(
										"friend_fbid",
										bestFriendList
												.getGave_most_points_to()
												.getUser().getFacebookid());
								// Each tap is logged to Flurry as BEST_FRIEND_H, with the friend's
								// user id under FRIEND_UID.
								Map<String, String> friend = new HashMap<String, String>();
								friend.put("FRIEND_UID", bestFriendList
												.getGave_most_points_to()
												.getUser().getUser_id()+"");
								FlurryAgent.logEvent("BEST_FRIEND_H",friend);

								Intent intent = new Intent(getActivity(),
										FriendsProfileActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});

		// The right picture is the friend the user got most points from. Before navigating, the
		// checks require the pair, the entry and its point count to be non-null, and the count to
		// be above zero.
		yourBestFriendimageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exceptions from the nested getters, such as a null user, are swallowed here too,
				// and the tap then has no effect.
				try {
					if (UtilValidate.isNotNull(bestFriendList)
							&& UtilValidate.isNotNull(bestFriendList
									.getGot_most_points_from())
							&& UtilValidate.isNotNull(bestFriendList
									.getGot_most_points_from()
									.getPoints_got_from_user())) {
						if (bestFriendList.getGot_most_points_from()
								.getPoints_got_from_user() > 0) {

							Bundle bundle = new Bundle();
							bundle.putString("friendid",
									String.valueOf(bestFriendList
											.getGot_most_points_from()
											.getUser().getUser_id()));
							bundle.putString(
									"friend_fbid",
									bestFriendList.getGot_most_points_from()
											.getUser().getFacebookid());
							Log.e(TAG,
									"friendid"
											+ String.valueOf(bestFriendList
													.getGot_most_points_from()
													.getUser().getUser_id()));
							Map<String, String> friend = new HashMap<String, String>();
							friend.put("FRIEND_UID",bestFriendList
									.getGot_most_points_from()
									.getUser().getUser_id() + "");
							FlurryAgent.logEvent("BEST_FRIEND_H",friend);
							Log.e(TAG,
									"friend_fbid"
											+ bestFriendList
													.getGot_most_points_from()
													.getUser().getFacebookid());
							Intent intent = new Intent(getActivity(),
									FriendsProfileActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				} catch (Exception e) {
				}

			}
		});
	}

	/**
	 * Binds the view fields from the inflated layout. It must run after onCreateView, because
	 * getView() is null before then, and before any listener or callback touches these fields.
	 */
	private void initViews() {
		startquizTextView = (LinearLayout) this.getView().findViewById(
				R.id.startquiz);
		mainLinear = (LinearLayout) this.getView().findViewById(R.id.linearMain);
		myProfileImage = (ImageView) this.getView().findViewById(
				R.id.myProfileimageView);
		yourBestFriendimageView2 = (ImageView) this.getView().findViewById(
				R.id.yourBestFriendimageView2);
		yourBestFriendimageView1 = (ImageView) this.getView().findViewById(
				R.id.yourBestFriendimageView1);
		myPointTextView = (TextView) this.getView().findViewById(
				R.id.myPointTextView);
		myCoinTextView = (TextView) this.getView().findViewById(
				R.id.myCoinTextView);
		yourBestFriendname1 = (TextView) this.getView().findViewById(
				R.id.yourBestFriendname1);
		yourBestFriendpoint1 = (TextView) this.getView().findViewById(
				R.id.yourBestFriendpoint1);
		yourBestFriendname2 = (TextView) this.getView().findViewById(
				R.id.yourBestFriendname2);
		yourBestFriendpoint2 = (TextView) this.getView().findViewById(
				R.id.yourBestFriendpoint2);
		yourBestFriendhegave = (TextView) this.getView().findViewById(
				R.id.yourBestFriendhegave);
		// The colors are read here, before any code greys the label, so they hold the layout's own
		// colors.
		yourBestFriendhegaveColors = yourBestFriendhegave.getTextColors();
		yourBestFriendyougave = (TextView) this.getView().findViewById(
				R.id.yourBestFriendyougave);
		yourBestFriendyougaveColors = yourBestFriendyougave.getTextColors();
		facebook_timeline = (ImageView) this.getView().findViewById(
				R.id.facebook_timeline);
		textview_startquiz = (TextView) this.getView().findViewById(
				R.id.textview_startquiz);
		progressbar1 = (ProgressBar) this.getView().findViewById(
				R.id.progressBar1);
	}

	/**
	 * Creates the image loader and the three callback objects that the requests in
	 * onActivityCreated and onResume are handed.
	 */
	private void initManagers() {

		circularImageLoader = new CircularImageLoader(getActivity());
		asyncTaskCallBackuserprofile = new UserProfileInfoCallBack();
		activityBadgeAsyncTaskCallBack = new ActivityBadgeAsyncTaskCallBack();
		asynchTaskCallBackstartquiz = new AsynchTaskCallBackStartquiz();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Hides the activity badge when the stored flag is false. This happens before the new
		// badge request below, which may show the badge again.
		updateSharedPreference();
		// Without a stored timestamp, the current UTC time is used
		if(BFSharedPreference.getStringValue(getActivity(),
				ACTIVITYSHAREDNAME).equals("")){
			// The Calendar's zone does not change the instant it holds. The UTC zone set on the
			// formatter decides the printed fields, so the string has the form yyyy-MM-dd HH:mm:ss
			// in UTC.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			Date currentLocalTime = cal.getTime();
			DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date.setTimeZone(TimeZone.getTimeZone("UTC"));
			String localTime = date.format(currentLocalTime);
			System.out.println(localTime);
			gmtdate = localTime;
		}
		else{
			gmtdate = BFSharedPreference.getStringValue(getActivity(),
					ACTIVITYSHAREDNAME);
		}
		System.out.println(gmtdate);
		
		// Sent on every resume, so each return to the screen checks for new activity again with
		// the chosen timestamp.
		ActivityBadgeManager.getInstance().getUserActivityBadge(
				getActivity(),
				DbManager.getInstance().fetchCurrentUserDetails()
						.get("session_id"), gmtdate,
				activityBadgeAsyncTaskCallBack,
				ActivityBadgeAsyncTaskCallBack.GET_ACITVITY_BADGE);
		
		// Redraws from the last profile response before a fresh request is sent below, so a return
		// to the screen shows the earlier data at once. On the first resume profileInfoHolder is
		// still null, because no profile request has been sent yet, and this block is skipped.
		try {

			if (UtilValidate.isNotNull(profileInfoHolder)
					&& UtilValidate.isNotNull(profileInfoHolder.getData())
					&& UtilValidate.isNotNull(profileInfoHolder.getData()
							.getUser())) {
				// The user row in the local database is updated from the response user before the
				// totals are reread at the end of this method.
				DbManager.getInstance().updateUserTable(
						profileInfoHolder.getData().getUser());

				profileInfoObject = profileInfoHolder.getData();

				if (UtilValidate.isNotNull(profileInfoObject)) {
					// The profile is also stored app-wide through BestFriendApp.
					BestFriendApp.setProfileInfoObject(profileInfoObject);
				} else {
					profileInfoObject = BestFriendApp.getProfileInfoObject();
				}

				if (UtilValidate.isNotNull(profileInfoObject)
						&& UtilValidate.isNotNull(profileInfoObject.getUser())) {

					// Draws the user's square picture into the profile image through the circular
					// loader.
					circularImageLoader.DisplayCircularImage(
							profileInfoObject.getUser().getSquare_pic_url(),
							0,
							myProfileImage, 80, false);

					// When getBest_friends is null, the else branch at the end of this block
					// resets both slots to placeholders.
					if (UtilValidate.isNotNull(profileInfoObject
							.getBest_friends())) {

						bestFriendList = profileInfoObject.getBest_friends();

						// The given-to slot has three outcomes. It shows a grey placeholder with
						// no points text, or the friend's picture, name, point count and gendered
						// label when points are above zero, or the placeholder again for zero or
						// less. An exception anywhere inside also falls back to the placeholder.
						try {
							if (bestFriendList.getGave_most_points_to().equals(
									"null")) {
								yourBestFriendimageView1.setClickable(false);
								yourBestFriendyougave
										.setTextColor(getActivity()
												.getResources()
												.getColor(R.color.greytext));
								yourBestFriendyougave.setText(getResources()
										.getString(R.string.youGaveNoPointsYet));
								yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
								yourBestFriendpoint1.setVisibility(View.GONE);
							} else if (bestFriendList
									.getGave_most_points_to()
									.getPoints_given_to_user() > 0) {
								yourBestFriendimageView1.setClickable(true);
								// The picture is loaded only when a URL is present; otherwise the
								// view keeps the image it showed before.
								if (UtilValidate.isNotNull(bestFriendList
										.getGave_most_points_to().getUser()
										.getSquare_pic_url())) {
									circularImageLoader
											.DisplayCircularImage(
													bestFriendList
															.getGave_most_points_to()
															.getUser()
															.getSquare_pic_url(),
													0,
													yourBestFriendimageView1,
													80, false);
								}

								if (UtilValidate.isNotNull(bestFriendList
										.getGave_most_points_to().getUser()
										.getFirstname())) {
									// getLastname().toString() throws on a null last name, which
									// sends control to the catch and its placeholder.
									yourBestFriendname1.setText(bestFriendList
											.getGave_most_points_to().getUser()
											.getFirstname()
											+ " "
											+ bestFriendList
													.getGave_most_points_to()
													.getUser().getLastname()
													.toString());
								}

								if (UtilValidate.isNotNull(bestFriendList
										.getGave_most_points_to()
										.getPoints_given_to_user())) {
									yourBestFriendpoint1
											.setVisibility(View.VISIBLE);
									if (bestFriendList
											.getGave_most_points_to()
											.getPoints_given_to_user() > 0) {
										// The points show with a suffix, for example 12 becomes
										// "12 pts".
										yourBestFriendpoint1.setText(bestFriendList
												.getGave_most_points_to()
												.getPoints_given_to_user()
												+ " pts");
									}
								}

								// Only the exact string Male picks the him wording, and any other
								// gender value picks her. A null gender throws into the catch
								// below, which shows the placeholder.
								if (bestFriendList.getGave_most_points_to().getUser().getGender().equals("Male")) {
									yourBestFriendyougave.setText(getResources().getString(R.string.youGave)+" "+getResources().getString(R.string.him));
								}else{
									yourBestFriendyougave.setText(getResources().getString(R.string.youGave)+" "+getResources().getString(R.string.her));
								}

							} else {
								yourBestFriendimageView1.setClickable(false);
								yourBestFriendyougave
										.setTextColor(getActivity()
												.getResources()
												.getColor(R.color.greytext));
								yourBestFriendyougave.setText(getResources()
								.getString(R.string.youGaveNoPointsYet));

								yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
								yourBestFriendpoint1
										.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							// Fallback used when any call in the block above throws, for example
							// on a null user or a null last name.
							yourBestFriendimageView1.setClickable(false);
							yourBestFriendyougave.setTextColor(getActivity()
									.getResources().getColor(R.color.greytext));
							yourBestFriendyougave.setText(getResources()
									.getString(R.string.youGaveNoPointsYet));
							yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);

							yourBestFriendpoint1.setVisibility(View.GONE);
						}

						// The got-from slot mirrors the given-to slot, using
						// getGot_most_points_from and getPoints_got_from_user with he/she gave you
						// wording.
						try {
							if (bestFriendList.getGot_most_points_from().equals(
									"null")) {
								yourBestFriendimageView2.setClickable(false);
								yourBestFriendhegave
										.setTextColor(getActivity()
												.getResources()
												.getColor(R.color.greytext));
								yourBestFriendhegave.setText(getResources()
										.getString(R.string.youReceivedNoPointsYet));
								yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);

								yourBestFriendpoint2.setVisibility(View.GONE);
							} else if (bestFriendList
									.getGot_most_points_from()
									.getPoints_got_from_user() > 0) {
								yourBestFriendimageView2.setClickable(true);
								if (UtilValidate.isNotNull(bestFriendList
										.getGot_most_points_from().getUser()
										.getSquare_pic_url())) {
									circularImageLoader
											.DisplayCircularImage(
													bestFriendList
															.getGot_most_points_from()
															.getUser()
															.getSquare_pic_url(),
													0,
													yourBestFriendimageView2,
													80, false);
								}

								if (UtilValidate.isNotNull(bestFriendList
										.getGot_most_points_from().getUser()
										.getFirstname())) {
									yourBestFriendname2.setText(bestFriendList
											.getGot_most_points_from()
											.getUser().getFirstname()
											+ " "
											+ bestFriendList
													.getGot_most_points_from()
													.getUser().getLastname()
													.toString());
								}
								Log.e(TAG,
										"#################"
												+ bestFriendList
														.getGot_most_points_from()
														.getUser()
														.getPoints_given_to_all_users());

								if (UtilValidate.isNotNull(bestFriendList
										.getGot_most_points_from()
										.getPoints_got_from_user())) {
									yourBestFriendpoint2
											.setVisibility(View.VISIBLE);
									if (bestFriendList
											.getGot_most_points_from()
											.getPoints_got_from_user() > 0) {
										yourBestFriendpoint2.setText(bestFriendList
												.getGot_most_points_from()
												.getPoints_got_from_user()
												+ " pts");
									}
								}

								if (bestFriendList
										.getGot_most_points_from().getUser()
										.getGender().equals("Male")) {

									yourBestFriendhegave.setText(getResources()
											.getString(R.string.he)
											+ " "
											+ getResources().getString(
													R.string.gaveYou));

								} else {

									yourBestFriendhegave.setText(getResources()
											.getString(R.string.she)
											+ " "
											+ getResources().getString(
													R.string.gaveYou));

								}

							} else {
								yourBestFriendimageView2.setClickable(false);
								yourBestFriendhegave
										.setTextColor(getActivity()
												.getResources()
												.getColor(R.color.greytext));
								yourBestFriendhegave.setText(getResources()
								.getString(R.string.youReceivedNoPointsYet));

								yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);
								yourBestFriendpoint2.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							yourBestFriendimageView2.setClickable(false);
							yourBestFriendhegave.setTextColor(getActivity()
									.getResources().getColor(R.color.greytext));
							yourBestFriendhegave.setText(getResources()
									.getString(R.string.youReceivedNoPointsYet));
							yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);
							yourBestFriendpoint2.setVisibility(View.GONE);
							// Unlike the given-to fallback above, this fallback also hides the
							// friend's name.
							yourBestFriendname2.setVisibility(View.GONE);
						}
					} else {
						// With no best-friend data, both slots are reset to placeholders and made
						// non-clickable, and their names and points are hidden.
						yourBestFriendimageView1.setClickable(false);
						yourBestFriendimageView2.setClickable(false);

						yourBestFriendyougave.setText(getResources()
								.getString(R.string.youGaveNoPointsYet));
						yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);
						yourBestFriendhegave.setTextColor(getActivity()
								.getResources().getColor(R.color.greytext));
						yourBestFriendyougave.setTextColor(getActivity()
								.getResources().getColor(R.color.greytext));
						yourBestFriendhegave.setText(getResources().getString(
								R.string.youReceivedNoPointsYet));
						yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
						yourBestFriendpoint2.setVisibility(View.GONE);
						yourBestFriendpoint1.setVisibility(View.GONE);
						yourBestFriendname2.setVisibility(View.GONE);
						yourBestFriendname1.setVisibility(View.GONE);

					}
				}
			}

		} catch (Exception e) {
		}

		// A true result does not mean a request was sent; it is also returned when no user is
		// stored.
		if (!fetchUserprofile()) {
			hasPendingFixtureApiCall = true;
		}

		// The totals are reread here, after updateUserTable above may have changed the stored row.
		HashMap<String, String> map = DbManager.getInstance()
				.fetchCurrentUserDetails();
		if (map != null) {

			HashMap<String, String> mapData = DbManager.getInstance()
					.getUserDetails(
							Integer.parseInt((map
									.get("user_id"))));

			if (UtilValidate.isNotNull(mapData)) {
				myPointTextView.setText(mapData.get("total_points"));
				myCoinTextView.setText(mapData.get("total_coins"));
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared on every pause, whether or not the quiz result has arrived.
		isStartedQuiz = false;
	}

	/**
	 * Returns false and shows a toast when offline, and returns false when reading or parsing the
	 * stored user throws. Otherwise it returns true, whether or not a profile request was actually
	 * sent.
	 */
	private boolean fetchUserprofile() {
		if (!NetChecker.isConnected(getActivity())) {

			Toast.makeText(getActivity(),
					"No internet Connection is available!", Toast.LENGTH_SHORT)
					.show();
			return false;

		} else {

			// A fresh callback object is created for every request.
			asyncTaskCallBackuserprofile = new UserProfileInfoCallBack();
			try {
				String userId = null;
				String sessionId = null;

				if (DbManager.getInstance().isUserExisting()) {
					HashMap<String, String> map = DbManager.getInstance()
							.fetchCurrentUserDetails();
					if (UtilValidate.isNotNull(map)) {
						// parseInt runs before the null check below. A null user_id therefore
						// throws NumberFormatException, and the method returns false through the
						// catch.
						userId = (String) map.get("user_id");
						sessionId = (String) map.get("session_id");
						BestFriendApp.setUserId(Integer.parseInt(userId));
						BestFriendApp.setSessionId(sessionId);

						if (userId != null && sessionId != null) {
							// The request reads the id and session back from BestFriendApp, where
							// the lines above have just stored them. The result arrives in
							// UserProfileInfoCallBack.
							UserManager
									.getInstance()
									.getUserProfileInformations(
											getActivity(),
											BestFriendApp.getLoggedInUserId() + "",
											BestFriendApp.getSessionId(),
											asyncTaskCallBackuserprofile, null);
						}

					}
				}

				return true;

			} catch (Exception e) {

				return false;
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// Starts an analytics session for the host activity with verbose logging,
		// uncaught-exception capture and no location reports, and logs START_QUIZZ as a timed
		// event. onStop ends the session.
		FlurryAgent.onStartSession(getActivity(),
				"FLURRY_API_KEY");
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.setCaptureUncaughtExceptions(true);
		FlurryAgent.setReportLocation(false);
		FlurryAgent.logEvent("START_QUIZZ", true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
	}

	/**
	 * Reads the isactivitybadge flag from the private ActivityBadge preferences (mode 0), where a
	 * missing flag reads as false. When the flag is false, the host's badge is hidden and false is
	 * written back with a synchronous commit. The host must be a BaseActivity, or the cast throws.
	 */
	public void updateSharedPreference() {
		SharedPreferences pref = getActivity().getSharedPreferences(
				"ActivityBadge", 0);

		SharedPreferences.Editor editor = pref.edit();
		SharedPreferences settings = getActivity().getSharedPreferences(
				"ActivityBadge", 0);
		boolean isactivitybadge = settings.getBoolean(
				"isactivitybadge", false);
		Log.i(TAG,""+ isactivitybadge);
		if (!isactivitybadge) {

			((BaseActivity) getActivity()).hideBadge();
			editor.putBoolean("isactivitybadge", false);
			editor.commit();
		}

	}

	/**
	 * Handles the activity-badge result. For case code GET_ACITVITY_BADGE with a non-null result,
	 * it shows the host's badge when the holder's data reports activities, and shows a toast when
	 * the holder has no data.
	 */
	private class ActivityBadgeAsyncTaskCallBack implements AsyncTaskCallBack {

		private final static int GET_ACITVITY_BADGE = 1;

		@Override
		public void onFinish(int caseCode, Object result) {
			if (UtilValidate.isNotNull(result)) {

				switch (caseCode) {
				case GET_ACITVITY_BADGE:
					activityHolder = (ActivityHolder) result;
					Log.e(TAG, "hereeee::" + activityHolder.getData());
					if (UtilValidate.isNotNull(activityHolder)) {
						if (UtilValidate.isNotNull(activityHolder.getData())) {
							// When the data says there are no activities, nothing changes, so a
							// badge hidden earlier by updateSharedPreference stays hidden.
							if (activityHolder.getData().isActivities()) {

								((BaseActivity) getActivity()).showBadge();
							} 
						} else {
							Log.e(TAG, "empty ::::");
							Toast.makeText(getActivity(),
									"No activities for this user",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;

				default:
					break;
				}
			}

		}

		/**
		 * The string-result overload only writes a log line.
		 */
		@Override
		public void onFinish(int responseCode, String result) {
			Log.e(TAG,
					"No internet connection&&&&&&&&&&&&&&&&&&&&&&&&&&&");

		}

		@Override
		public void onFinish(int caseCode, Object result,
				boolean isPaginationStarted) {

		}

	}

	/**
	 * Receives the profile response and keeps it for later redraws in onResume. It then updates
	 * the local user row, refreshes the totals and the own picture, and fills the two best-friend
	 * slots.
	 */
	private class UserProfileInfoCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, Object result) {

			if (UtilValidate.isNotNull(result)) {

				// Stored before validation, so onResume repeats the same null checks when it reads
				// this field.
				profileInfoHolder = (UserProfileInfoHolder) result;

				if (UtilValidate.isNotNull(profileInfoHolder)
						&& UtilValidate.isNotNull(profileInfoHolder.getData())
						&& UtilValidate.isNotNull(profileInfoHolder.getData()
								.getUser())) {
					DbManager.getInstance().updateUserTable(
							profileInfoHolder.getData().getUser());

					profileInfoObject = profileInfoHolder.getData();

					if (UtilValidate.isNotNull(profileInfoObject)) {
						BestFriendApp
								.setProfileInfoObject(profileInfoObject);
					} else {
						profileInfoObject = BestFriendApp
								.getProfileInfoObject();
					}

					if (UtilValidate.isNotNull(profileInfoObject)
							&& UtilValidate.isNotNull(profileInfoObject.getUser())) {
						// The totals are reread after updateUserTable, so they reflect the row
						// just written.
						HashMap<String, String> map = DbManager.getInstance()
								.fetchCurrentUserDetails();
						if (map != null) {

							HashMap<String, String> mapData = DbManager
									.getInstance().getUserDetails(
											Integer.parseInt((map
													.get("user_id"))));

							if (UtilValidate.isNotNull(mapData)) {
								Log.e(TAG, "coins in hand************ " + mapData.get("total_coins"));
								Log.e(TAG, "points in hand************ " + mapData.get("total_points"));
								myPointTextView.setText(mapData.get("total_points"));
								myCoinTextView.setText(mapData.get("total_coins"));
							}

						}

						circularImageLoader
								.DisplayCircularImage(
										profileInfoObject.getUser()
												.getSquare_pic_url(),
										0,
										myProfileImage, 80, false);

						if (UtilValidate.isNotNull(profileInfoObject
								.getBest_friends())) {

							bestFriendList = profileInfoObject
									.getBest_friends();
							
							// Given-to slot: when the point count is above zero, it shows the
							// picture, points, name and gendered label, and restores the label
							// colors from yourBestFriendyougaveColors. A null or non-positive
							// count, or any exception, shows the grey placeholder and hides the
							// name and points.
							try {
								if (bestFriendList.getGave_most_points_to().equals("null")) {
									yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
									yourBestFriendyougave.setText(getResources()
											.getString(R.string.youGaveNoPointsYet));

									yourBestFriendyougave
											.setTextColor(getActivity()
													.getResources()
													.getColor(R.color.greytext));
									yourBestFriendpoint1
											.setVisibility(View.GONE);
									yourBestFriendname1.setVisibility(View.GONE);
								} else {
									if (UtilValidate.isNotNull(bestFriendList
											.getGave_most_points_to()
											.getPoints_given_to_user())) {
										if (bestFriendList
												.getGave_most_points_to()
												.getPoints_given_to_user() > 0) {
											
											// The points and the name are made visible again
											// because an earlier placeholder state may have hidden
											// them.
											yourBestFriendpoint1
													.setVisibility(View.VISIBLE);
											yourBestFriendpoint1.setText(bestFriendList
													.getGave_most_points_to()
													.getPoints_given_to_user()
													+ " pts");
											
											if (UtilValidate
													.isNotNull(bestFriendList
															.getGave_most_points_to()
															.getUser()
															.getSquare_pic_url())) {
												circularImageLoader
														.DisplayCircularImage(
																bestFriendList
																		.getGave_most_points_to()
																		.getUser()
																		.getSquare_pic_url(),
																0,
																yourBestFriendimageView1,
																80, false);
											}

											// Restores the colors saved in initViews, undoing any
											// grey set by an earlier placeholder state.
											yourBestFriendyougave.setTextColor(yourBestFriendyougaveColors);
											if (UtilValidate
													.isNotNull(bestFriendList
															.getGave_most_points_to()
															.getUser()
															.getFirstname())) {
												yourBestFriendname1.setVisibility(View.VISIBLE);
												yourBestFriendname1.setText(bestFriendList
														.getGave_most_points_to()
														.getUser()
														.getFirstname()
														+ " "
														+ bestFriendList
																.getGave_most_points_to()
																.getUser()
																.getLastname()
																.toString());
											}

											if (bestFriendList.getGave_most_points_to().getUser().getGender().equals("Male")) {
												yourBestFriendyougave.setText(getResources().getString(R.string.youGave)+" "+getResources().getString(R.string.him));
											}else{
												yourBestFriendyougave.setText(getResources().getString(R.string.youGave)+" "+getResources().getString(R.string.her));
											}
										} else {
											
											yourBestFriendyougave.setTextColor(getActivity()
													.getResources().getColor(R.color.greytext));
											yourBestFriendyougave.setText(getResources()
													.getString(R.string.youGaveNoPointsYet));
											
											yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
											yourBestFriendpoint1.setVisibility(View.GONE);
											yourBestFriendname1.setVisibility(View.GONE);
										}

									} else {
										yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
										yourBestFriendyougave.setText(getResources()
												.getString(R.string.youGaveNoPointsYet));
										yourBestFriendyougave
												.setTextColor(getActivity()
														.getResources()
														.getColor(R.color.greytext));
										yourBestFriendpoint1
												.setVisibility(View.GONE);
										yourBestFriendname1.setVisibility(View.GONE);
									}
								}

							} catch (Exception e) {
								yourBestFriendyougave.setTextColor(getActivity()
										.getResources().getColor(R.color.greytext));
								yourBestFriendyougave.setText(getResources()
										.getString(R.string.youGaveNoPointsYet));
								yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
								yourBestFriendpoint1.setVisibility(View.GONE);
								yourBestFriendname1.setVisibility(View.GONE);
							}

							// The got-from slot follows the same rules, with the he/she gave you
							// wording and the colors saved in yourBestFriendhegaveColors.
							try {
								if (bestFriendList.getGot_most_points_from().equals("null")) {
									yourBestFriendhegave
											.setTextColor(getActivity()
													.getResources()
													.getColor(R.color.greytext));
									yourBestFriendhegave.setText(getResources()
											.getString(R.string.youReceivedNoPointsYet));
									yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);

									yourBestFriendpoint2.setVisibility(View.GONE);
									yourBestFriendname2.setVisibility(View.GONE);
								} else {
									if (UtilValidate.isNotNull(bestFriendList
											.getGot_most_points_from()
											.getPoints_got_from_user())) {
										if (bestFriendList
												.getGot_most_points_from()
												.getPoints_got_from_user() > 0) {
											
											if (bestFriendList.getGot_most_points_from().getPoints_got_from_user() > 0) {
												yourBestFriendpoint2.setVisibility(View.VISIBLE);
												
												yourBestFriendpoint2.setText(bestFriendList
														.getGot_most_points_from()
														.getPoints_got_from_user()
														+ " pts");
											}
											
											if (UtilValidate.isNotNull(bestFriendList
													.getGot_most_points_from().getUser()
													.getSquare_pic_url())) {
												circularImageLoader
														.DisplayCircularImage(
																bestFriendList
																		.getGot_most_points_from()
																		.getUser()
																		.getSquare_pic_url(),
																0,
																yourBestFriendimageView2,
																80, false);
											}

											yourBestFriendhegave.setTextColor(yourBestFriendhegaveColors);
											if (UtilValidate
													.isNotNull(bestFriendList
															.getGot_most_points_from()
															.getUser()
															.getFirstname())) {
												yourBestFriendname2.setVisibility(View.VISIBLE);
												yourBestFriendname2.setText(bestFriendList
														.getGot_most_points_from()
														.getUser()
														.getFirstname()
														+ " "
														+ bestFriendList
																.getGot_most_points_from()
																.getUser()
																.getLastname()
																.toString());
											}

											if (bestFriendList
													.getGot_most_points_from().getUser()
													.getGender().equals("Male")) {

												yourBestFriendhegave.setText(getResources()
														.getString(R.string.he)
														+ " "
														+ getResources().getString(
																R.string.gaveYou));

											} else {

												yourBestFriendhegave.setText(getResources()
														.getString(R.string.she)
														+ " "
														+ getResources().getString(
																R.string.gaveYou));

											}

										} else {
							
											yourBestFriendhegave
													.setTextColor(getActivity()
															.getResources()
															.getColor(R.color.greytext));
											yourBestFriendhegave.setText(getResources()
													.getString(R.string.youReceivedNoPointsYet));
											
											yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);
											
											yourBestFriendpoint2.setVisibility(View.GONE);
											yourBestFriendname2.setVisibility(View.GONE);

										}
									} else {
										yourBestFriendhegave
												.setTextColor(getActivity()
														.getResources()
														.getColor(R.color.greytext));
										yourBestFriendhegave.setText(getResources()
												.getString(R.string.youReceivedNoPointsYet));
										yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);

										yourBestFriendpoint2.setVisibility(View.GONE);
										yourBestFriendname2.setVisibility(View.GONE);
									}
								}

							} catch (Exception e) {
								yourBestFriendhegave
										.setTextColor(getActivity()
												.getResources()
												.getColor(R.color.greytext));
								yourBestFriendhegave.setText(getResources()
										.getString(R.string.youReceivedNoPointsYet));
								yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);

								yourBestFriendpoint2.setVisibility(View.GONE);
								yourBestFriendname2.setVisibility(View.GONE);
							}

						} else {
							// Without best-friend data, both slots show placeholders. The
							// pictures' clickable state is left as it was, and the tap listeners'
							// own point checks decide whether a tap navigates.
							yourBestFriendimageView1.setImageResource(R.drawable.greennoimage);
							yourBestFriendyougave.setText(getResources()
									.getString(R.string.youGaveNoPointsYet));
							yourBestFriendyougave
									.setTextColor(getActivity()
											.getResources()
											.getColor(R.color.greytext));
							yourBestFriendpoint1.setVisibility(View.GONE);
							yourBestFriendname1.setVisibility(View.GONE);
							yourBestFriendhegave
									.setTextColor(getActivity()
											.getResources()
											.getColor(R.color.greytext));
							yourBestFriendhegave.setText(getResources()
									.getString(R.string.youReceivedNoPointsYet));
							yourBestFriendimageView2.setImageResource(R.drawable.greennoimage);

							yourBestFriendpoint2.setVisibility(View.GONE);
							yourBestFriendname2.setVisibility(View.GONE);
						}

					}

				}
			}
		}

		@Override
		public void onFinish(int caseCode, String result) {
		}

		@Override
		public void onFinish(int caseCode, Object result,
				boolean isPaginationStarted) {

		}

	}

	/**
	 * Handles the start-quiz result. Each of the three overloads hides the spinner and makes the
	 * start button clickable again when progressbar1 is set, undoing the click handler's changes.
	 */
	@SuppressLint("NewApi")
	private class AsynchTaskCallBackStartquiz implements AsyncTaskCallBack {

		public static final int GET_STARTQUIZ = 1;

		@SuppressLint("NewApi")
		@Override
		public void onFinish(int responseCode, Object result) {
			if(UtilValidate.isNotNull(progressbar1)){
				progressbar1.setVisibility(View.GONE);
				startquizTextView.setClickable(true);
			}
			isStartedQuiz = false;
			// The cast happens before the null check, so a null result casts to null and skips the
			// quiz branch.
			StartQuizResponse response = (StartQuizResponse) result;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();

			}
			// A quiz opens only for case code GET_STARTQUIZ and a response with questions and
			// answer options. BestFriendApp keeps the question object even when the count check
			// below fails.
			if (UtilValidate.isNotNull(response) && responseCode == AsynchTaskCallBackStartquiz.GET_STARTQUIZ) {

				if (UtilValidate.isNotNull(response.getQuestions())
						&& UtilValidate.isNotNull(response.getQuestions()
								.getAnswer_options())) {
					BestFriendApp.setQuestionObject(response.getQuestions());
					// At least five answer options are needed. With 5, the quiz activity opens
					// with the whole response as the quiz_object extra; with 4, an alert asks for
					// more unhidden friends. putExtra requires the response to be Serializable or
					// Parcelable.
					if (response.getQuestions().getAnswer_options().size() >= 5) {
						Intent intent = new Intent(getActivity(),
								StartQuizActivity.class);
						intent.putExtra("quiz_object", response);
						getActivity().startActivity(intent);

					} else {
						Utils.showAlertWithOutExit(
								getActivity(),
								"We could not generate enough questions on your friends. Please check you have at least 5 unhidden friends in your settings ");
					}

				}
			}

		}

		@Override
		public void onFinish(int responseCode, String result) {
			if(UtilValidate.isNotNull(progressbar1)){
				progressbar1.setVisibility(View.GONE);
				startquizTextView.setClickable(true);
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// Code 400 shows the not-enough-questions alert, and code 14 shows the
			// check-your-internet message. Any other code only resets the spinner, the button and
			// the dialog.
			if (responseCode == 400) {
				if(UtilValidate.isNotNull(progressbar1)){
					progressbar1.setVisibility(View.GONE);
					startquizTextView.setClickable(true);
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
					Log.e(TAG, "#@###############################3");
					Utils.showAlertWithOutExit(getActivity(),"Sorry! you dont have enough questions to play ");

			}
			if (responseCode == 14) {
				Log.e(TAG, "14");
				if(UtilValidate.isNotNull(progressbar1)){
					progressbar1.setVisibility(View.GONE);
					startquizTextView.setClickable(true);
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Utils.showAlertWithOutExit(getActivity(),getActivity().getResources().getString(R.string.pleasecheckyourinternet));
			}


		}

		/**
		 * The pagination overload only resets the spinner and the button.
		 */
		@Override
		public void onFinish(int caseCode, Object result,
				boolean isPaginationStarted) {
			if(UtilValidate.isNotNull(progressbar1)){
				progressbar1.setVisibility(View.GONE);
				startquizTextView.setClickable(true);
			}

		}

	}

}
