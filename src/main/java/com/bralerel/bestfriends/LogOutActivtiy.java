/*
 * Shows the signed-in user's circular profile picture, cover photo and app version name, and lets
 * the user sign out after confirming in a popup. On create it draws the picture from the profile
 * holder kept on the application object and, if online, requests fresh profile info whose callback
 * updates both that holder and the picture. Confirming the popup sends a logout request with the
 * stored session id. A success reply wipes local tables and caches, broadcasts "close_all", closes
 * the Facebook session, resets app-wide login state and returns to the splash screen.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.squareup.picasso.Picasso;
import com.bralerel.bestfriends.holder.FriendsProfileHolder;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.ActivityManager;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.FileCache;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.HashMap;

public class LogOutActivtiy extends Activity {
	private static final String TAG = LogOutActivtiy.class.getName();
	private static final int REQUEST_CODE = 1;

	private ImageView friends_profile_circle_image, facebook_timeline;
	private RelativeLayout mainLinear;
	private AsynchTaskCallBack asynchTaskCallBack;
	private LinearLayout backButton;
	private Button logout;
	private boolean hasPendingFixtureApiCall = false;
	private UserManager userManager;
	private UserProfileInfoCallBack asyncTaskCallBack;
	private UserProfileInfoHolder profileInfoHolder;
	private FriendsProfileHolder friendsProfileHolder;
	private CircularImageLoader circularImageLoader;
	private TextView version;
	String versionCode;
	private TextView textView_price;
	private FileCache fileCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_page);
		initView();
		initManager();

		// fetchCachedimage returns false only when offline or when reading stored user details
		// throws, so the flag is set just on those two failures.
		if (!fetchCachedimage()) {
			hasPendingFixtureApiCall = true;
		}

		// Uses the holder cached on the application object so a known picture shows without
		// waiting for the refresh below.
		profileInfoHolder = ((BestFriendApp) getApplicationContext())
				.getProfileInfoHolder();

		if (UtilValidate.isNotNull(profileInfoHolder)) {

			circularImageLoader.DisplayCircularImage(profileInfoHolder
					.getData().getUser().getSquare_pic_url(), 0,
					friends_profile_circle_image, 80, true);
		}

		// While loading or on failure the placeholder background is shown; fit scales the image to
		// the view's size.
		if (UtilValidate.isNotNull(UserManager.getInstance().getCoverPhoto())) {

			Picasso.with(this)
					.load(UserManager.getInstance().getCoverPhoto())
					.placeholder(R.drawable.friendprofile_background)
					.error(R.drawable.friendprofile_background).fit()
					.into(facebook_timeline);

		}
		
		// If the package lookup fails, versionCode stays null and that is what the label shows.
		try {
			versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		textView_price.setText(this.getResources().getString(R.string.logout));
		version.setText(getResources().getString(R.string.version)
				+ " : " + versionCode);

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				logoutPopup();
			}
		});

		// Back only closes this screen and changes no login state.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

	}

	/**
	 * Must run before fetchCachedimage, which needs userManager here and, through the profile
	 * callback, circularImageLoader.
	 */
	private void initManager() {
		asynchTaskCallBack = new AsynchTaskCallBack();

		circularImageLoader = new CircularImageLoader(getApplicationContext());

		asyncTaskCallBack = new UserProfileInfoCallBack();

		userManager = UserManager.getInstance();

		fileCache = new FileCache(getApplicationContext());

	}

	private void initView() {
		logout = (Button) findViewById(R.id.logout_id);

		backButton = (LinearLayout) findViewById(R.id.back_button);

		textView_price = (TextView) findViewById(R.id.textView_price);

		version = (TextView) findViewById(R.id.version);

		friends_profile_circle_image = (ImageView) findViewById(R.id.friends_profile_circle_image);

		mainLinear = (RelativeLayout) findViewById(R.id.linearMain);

		facebook_timeline = (ImageView) findViewById(R.id.firends_profile_background_image);

	}

	/**
	 * Returns true whenever no exception occurs while online, including when no session id is
	 * stored and so no request is sent.
	 */
	private boolean fetchCachedimage() {

		if (!NetChecker.isConnected(this)) {
			Toast.makeText(this, "No internet Connection is available!",
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// Replaces the instance made in initManager, so the refresh reply goes to this new object.
		asyncTaskCallBack = new UserProfileInfoCallBack();

		try {
			HashMap<String, String> currentUserDetails = DbManager
					.getInstance().fetchCurrentUserDetails();

			// A request is made only when a stored session id exists; user_id and session_id come
			// from the same stored row map.
			if (currentUserDetails != null
					&& currentUserDetails.get("session_id") != null) {
				userManager.getUserProfileInformations(this,
						currentUserDetails.get("user_id"),
						currentUserDetails.get("session_id"),
						asyncTaskCallBack, null);
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Receives the logout request's result; only the String and Object variants act.
	 */
	private class AsynchTaskCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int urlId, Object response) {
			// Any non-null object reply tagged with REQUEST_CODE just closes the screen.
			if (UtilValidate.isNotNull(response) && urlId == REQUEST_CODE) {
				finish();
			}
		}

		@Override
		public void onFinish(int urlId, String response) {
			Log.e(TAG, "is success or not :" + response);

			// A null reply does nothing and "error" is only logged; any other string counts as a
			// successful logout.
			if (UtilValidate.isNotNull(response)) {
				if (response.equals("error")) {
					Log.e(TAG, "Not looged out");
				} else {

					// Local tables and both caches are cleared before the broadcast and the return
					// to the splash screen, so no old user data remains for the next login.
					DbManager.getInstance().deleteAllRows();

					DbManager.getInstance().deleteAllUserRows();

					DbManager.getInstance().deleteAllFriendprofileRows();

					DbManager.getInstance().deleteAllRetrieveFriendsRows();

					DbManager.getInstance().deleteAllActivitiesRows();

					circularImageLoader.clearCache();

					fileCache.clear();

					Intent logoutIntent = new Intent("close_all");

					sendBroadcast(logoutIntent);

					// Any exception here, such as when there is no active session, is caught so
					// the reset of app state below still runs.
					try {
						Session session = Session.getActiveSession();
						session.close();
						session.closeAndClearTokenInformation();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Clears the static login state held on BestFriendApp.
					BestFriendApp.setAccess_token(null);

					BestFriendApp.setSessionId(null);

					BestFriendApp.setUserId(-1);

					Intent i = new Intent(LogOutActivtiy.this,
							SplashScreenActivity.class);
					// CLEAR_TOP removes activities above an existing SplashScreenActivity in the
					// task, and this screen finishes as well.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			}
		}

		@Override
		public void onFinish(int urlId, Object response, boolean hasNextPage) {

		}
	}

	/**
	 * Handles the profile refresh; only the Object variant acts.
	 */
	private class UserProfileInfoCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int urlId, String response) {

		}

		@Override
		public void onFinish(int urlId, Object response) {

			if (UtilValidate.isNotNull(response)) {

				Log.e(TAG, "Success ");

				// The reply is cast directly, so the profile request must deliver a
				// UserProfileInfoHolder.
				profileInfoHolder = (UserProfileInfoHolder) response;

				// Stores the fresh holder on the application object so later screens see it, then
				// redraws the picture.
				if (UtilValidate.isNotNull(profileInfoHolder)) {

					((BestFriendApp) getApplicationContext())
							.setProfileInfoHolder(profileInfoHolder);

					circularImageLoader.DisplayCircularImage(profileInfoHolder
							.getData().getUser().getSquare_pic_url(), 0,
							friends_profile_circle_image, 80, true);

				}

			}

		}

		@Override
		public void onFinish(int urlId, Object response, boolean hasNextPage) {

		}
	}

	/**
	 * show popup Logout
	 */
	public void logoutPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		View popUp = layoutInflater.inflate(R.layout.logout_popup, null);
		// Full-screen popup centred over the window; its buttons are wired after it is shown.
		final PopupWindow popupWindow = new PopupWindow(popUp,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.update();
		popupWindow.showAtLocation(popUp, Gravity.CENTER, 0, 0);
		Button signOut_text = (Button) popUp.findViewById(R.id.signout_text);
		Button cancel_text = (Button) popUp.findViewById(R.id.cancel_text);
		signOut_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The result goes to asynchTaskCallBack tagged with REQUEST_CODE; the session id
				// is read from the database at click time.
				ActivityManager.getInstance().logoutUser(
						LogOutActivtiy.this,
						asynchTaskCallBack,
						REQUEST_CODE,
						DbManager.getInstance().fetchCurrentUserDetails()
								.get("session_id"));

				// Dismissed right after the request starts; the outcome arrives later through the
				// callback.
				popupWindow.dismiss();

			}
		});

		cancel_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the popup.
				popupWindow.dismiss();

			}
		});

	}

}
