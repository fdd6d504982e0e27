/*
 * Signs the user in with Facebook, registers them with the app's backend, and sends them on to the
 * next screen. onCreate opens a Facebook session. Once it is open, a profile request gives the
 * Facebook id and token, which feed the backend login call. The login response is kept in
 * responseHolder and saved locally, to Parse and to preferences, and then the cover photo is
 * fetched. That second callback reads responseHolder to choose between the intro and welcome
 * screens, while lifecycle methods forward to UiLifecycleHelper and a closed session ends the
 * activity.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.holder.FacebookCoverObject;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.FacebookManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.util.FRProgressDialog;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.List;

public class FacebookLoginActivity extends FragmentActivity implements ApiConstants 
{
	private static final String TAG = FacebookLoginActivity.class.getSimpleName();
	private FRProgressDialog frDialog;
	/**
	 * Public and static, so the last token obtained here can be read from other classes without an
	 * instance; it is also copied into BestFriendApp.
	 */
	public static String accesstoken;
	/**
	 * Set by the login callback and read later by the timeline callback to pick the next screen,
	 * so the login result must arrive before the cover photo result is used.
	 */
	private UserProfileInfoHolder responseHolder;
	private TextView text_welcome;
	private String fbid;
	private AsynchTaskCallBack asynchTaskCallBack;
	private TimelineAsynchTaskCallBack timelineAsynchTaskCallBack;
	private UiLifecycleHelper uiHelper;
	private static final int REQUEST_CODE = 1;
	         
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		
		Settings.setPlatformCompatibilityEnabled(true);
		
		text_welcome = (TextView) findViewById(R.id.text_welcome);
		
		initManager();
		
		// Created before the session is opened, so its callback routes state changes to
		// onSessionStateChange, which finishes this screen when the session closes.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		// Read permissions requested when the session opens: the email address and the stream.
		List<String> permissions = new ArrayList<String>();
		(permissions).add("email");
		(permissions).add("read_stream");
		
		// allowLoginUI is true, so openActiveSession sets and opens a new session even without a
		// cached token, and the login UI can appear.
		openActiveSession(this, true, new Session.StatusCallback() 
						  {
							  // callback when session changes state
							  public void call(Session session, SessionState state,Exception exception) 
							  {
								  		if (session.isOpened()) 
		                    			{
										  Log.v("sessionopened","true");
										  // The profile request runs only once the session is
										  // open. If the user comes back null, an alert is shown
										  // and the activity exits.
										  Request.executeMeRequestAsync(session,new Request.GraphUserCallback() 
										  {
						
												@Override
												public void onCompleted(GraphUser user, Response response)
												{
													if (user != null) 
													{
														fbid=user.getId();//get fbid from facebook
														accesstoken = session.getAccessToken();//get accesstoken from facebook 
														
														BestFriendApp.setAccess_token(accesstoken);
														
														Log.v(TAG, "Login api before");
														
														// Call value 1 is the value AsynchTaskCallBack
														// checks for; with any other value it would ignore
														// the response.
														FacebookManager.getInstance().callUserLoginApi(FacebookLoginActivity.this,
																																	  asynchTaskCallBack,
																																	  1,
																																	  fbid,
																																	  accesstoken);
													}
													else
													{
														Utils.showAlertAndExit(FacebookLoginActivity.this, "Please check your Internet connection");
													}
												}
										  });
		                    	 }		    				  
							  }
						 }, permissions);		
	}
	
	private void initManager()
	{
		asynchTaskCallBack=new AsynchTaskCallBack();
		timelineAsynchTaskCallBack=new TimelineAsynchTaskCallBack();
	}
	
	/**
	 * Handles the backend login result. Only a non-null holder with call value 1, status "success"
	 * and a user in its data goes further. Status "error" with code "500" shows a countdown alert,
	 * and any other response leaves the splash screen showing.
	 */
	private class AsynchTaskCallBack implements AsyncTaskCallBack
	{
		@Override
		public void onFinish(int callValue, Object object)
		{
			responseHolder=(UserProfileInfoHolder)object;
			if (UtilValidate.isNotNull(responseHolder) && callValue == 1) 
			{
				if (responseHolder.getStatus().equalsIgnoreCase("success")) 
				{
					if (UtilValidate.isNotNull(responseHolder.getData())) 
					{
						if (UtilValidate.isNotNull(responseHolder.getData().getUser())) 
						{
							// The local save, Parse registration and timeline fetch run only when
							// no current user is stored. Otherwise the splash screen that started this
							// sign-in beside its resume leads on, and this screen only closes.
							if (!DbManager.getInstance().isUserExisting()) 
							{
								DbManager.getInstance().insertIntoCurrentUser(responseHolder.getData().getUser().getUser_id(),
																					responseHolder.getData().getSession_id());
								//Remove previous entries from parse table for this device
								ParseQuery<ParseObject> query1 = ParseQuery.getQuery("_Installation");
								// Any other Installation rows carrying this device_id are deleted.
								// The query runs in the background, and the save below does not wait
								// for it.
								query1.whereEqualTo("device_id", Utils.getUniqueDeviceId(getApplicationContext()));
								// Leaves out this device's own current installation, so only the
								// other rows with the same device_id are matched.
								query1.whereNotEqualTo("installationId", ParseInstallation.getCurrentInstallation().getInstallationId());
								query1.findInBackground(new FindCallback<ParseObject>() {
								    public void done(List<ParseObject> postList, ParseException e) {
								        if (e == null) {
								            Log.d(TAG, "Retrieved Parse List size "+ postList.size());
								           for(ParseObject mypost : postList) {
									            // The device_id field is removed from each matched
									            // row before the row itself is deleted in the
									            // background.
									            mypost.remove("device_id");
									            mypost.deleteInBackground();
									        }
								        } 
								        else 
								        {
								            Log.d(TAG, "Error " + e.getMessage());
								        }
								    }
								});
								
								//Insert the bestfriends user id to parse
								Log.d("LOG","bfUserId " + responseHolder.getData().getUser().getUser_id());
								Log.d("LOG","device_id " + Utils.getUniqueDeviceId(getApplicationContext()));
					            // Tags the current installation with the backend user id and the
					            // same device id the query above matches on.
					            final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
					            installation.put("bfUserId", responseHolder.getData().getUser().getUser_id());
					            installation.put("device_id", Utils.getUniqueDeviceId(getApplicationContext()));
					            installation.saveInBackground();
					            installation.saveInBackground(
					            	    new SaveCallback() {
					            	        //On completion of saving the Parse table
					            	        public void done(ParseException e) {
					            	            // The error argument is not checked, so the same two
					            	            // fields are put again and saved once more whether
					            	            // or not the save succeeded.
					            	            installation.put("bfUserId", responseHolder.getData().getUser().getUser_id());
								            	installation.put("device_id", Utils.getUniqueDeviceId(getApplicationContext()));
												installation.saveInBackground();
					            	        }
					            	    }
					            	);
					            
					            //Store in global objects
					            BestFriendApp.setSessionId(responseHolder.getData().getSession_id());
					            BestFriendApp.setUserId(responseHolder.getData().getUser().getUser_id());
					            
					            //Set these data in Shared Preferences
					            DbManager.getInstance().insertIntoUserTable(responseHolder.getData().getUser());
					            // First name, points and coins go to the default shared
					            // preferences under the keys facebookname, user_total_points and
					            // user_total_coins.
					            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookLoginActivity.this);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("facebookname", responseHolder.getData().getUser().getFirstname());
								editor.putInt("user_total_points",responseHolder.getData().getUser().getTotal_points());
								editor.putInt("user_total_coins",responseHolder.getData().getUser().getTotal_coins());
								// commit writes the preferences synchronously before the cover
								// photo request below is sent with call value 1 and UserManager's
								// Facebook id rather than the fbid field.
								editor.commit();
								
								//Get user timeline hook photo from facebook
								FacebookManager.getInstance().getTimelinephoto(FacebookLoginActivity.this,
																			   timelineAsynchTaskCallBack,
																			   1, 
																			   UserManager.getInstance().getFbid());
							}
							else 
							{
								Log.i(TAG, "already logged in");
								finish();
							}
						}
						else 
						{
							// A success response without a user only logs this message, and the
							// screen stays open.
							Log.i(TAG, "Current table is not null so user existing ");
						}
					}
				}
				else if(responseHolder.getStatus().equalsIgnoreCase("error") && responseHolder.getCode().equals("500"))
				{
					// Only status "error" together with code "500" reaches this alert, which is
					// given an empty message.
					Utils.showAlertAndExitcountdowntimer(FacebookLoginActivity.this, "");
				}
			}
		}

		@Override
		public void onFinish(int callValue, String result)
		{
			// The server's own unavailable message is shown as it is; any other failure text is
			// replaced by a connectivity message. Both paths go through showAlertAndExit.
			if (result.equals("Server temporarily unavailable")) 
			{
				Utils.showAlertAndExit(FacebookLoginActivity.this, result);
			} 
			else 
			{
				Utils.showAlertAndExit(FacebookLoginActivity.this, "Please check your Internet connection");
			}
		}

		@Override
		public void onFinish(int newValue, Object result, boolean isPaginationStarted) {}
	}
	
	/**
	 * Handles the cover photo result that follows a first-time login. It saves the cover URL when
	 * one is present, then moves on using the login response kept in responseHolder.
	 */
	private class TimelineAsynchTaskCallBack implements AsyncTaskCallBack
	{
		@Override
		public void onFinish(int callValue, Object object)
		{
			if (UtilValidate.isNotNull(object)&& callValue == 1) 
			{
				FacebookCoverObject response=(FacebookCoverObject)object;
				if (UtilValidate.isNotNull(response) && UtilValidate.isNotNull(response.getCover()) && UtilValidate.isNotNull(response.getCover().getSource())) 
				{
					// A missing cover or source skips only this update; the navigation below still
					// happens.
					UserManager.getInstance().updateCoverPhoto(response.getCover().getSource(),BestFriendApp.getLoggedInUserId());	
				}
				if (frDialog != null) 
				{
					frDialog.cancelFRProgressDialog();
				}
				if (UtilValidate.isNotNull(responseHolder) && UtilValidate.isNotNull(responseHolder.getData()) && UtilValidate.isNotNull(responseHolder.getData().getUser())) 
				{
					// Only "Y", ignoring case, sends the user to the intro screens, and any other
					// value goes to the welcome page. Both paths pass the login holder as the
					// login_response extra and finish this screen.
					if(responseHolder.getData().getUser().getUser_did_not_play().equalsIgnoreCase("Y"))
					{
						 Log.i(TAG, "going to IntroScreenChangingActivity");
						 Intent intent=new Intent(FacebookLoginActivity.this,IntroScreenChangingActivity.class);
						 intent.putExtra("login_response", responseHolder);
						 startActivity(intent);
						 finish();
					}
					else
					{
						Log.i(TAG, "going to welocmepageactivity");
						Intent intent=new Intent(FacebookLoginActivity.this,WelcomePageActivity.class);
						intent.putExtra("login_response", responseHolder);
						startActivity(intent);
						finish();
					}
				}
			}
		}

		@Override
		public void onFinish(int callValue, String result)
		{
			Log.i(TAG, "No internet connection");
			// On failure only a toast is shown and no navigation happens, so the screen stays on
			// the splash layout.
			Toast.makeText(FacebookLoginActivity.this, "Fetching Timeline photo failed", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish(int newValue, Object data, boolean isPaginationStarted) {}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
		// Passes the login dialog result to the active session so the pending open can complete
		// and the status callback fires.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	private static Session openActiveSession(Activity activity,boolean allowLoginUI, Session.StatusCallback callback,List<String> permissions)
	{
		Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(callback);
		Session session=new Session.Builder(activity).build();
		// A new session is opened for read when a cached token was loaded or the login UI is
		// allowed; otherwise nothing is set and null is returned. For example, allowLoginUI false
		// with no cached token gives null.
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowLoginUI) 
		{
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		}
		return null;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		Log.v(TAG,"");
		Session session = Session.getActiveSession();
		// Replays the current state for a session that opened or closed while the activity was not
		// resumed; a closed session finishes the activity here.
		if (session != null && (session.isOpened() || session.isClosed())) 
		{
			onSessionStateChange(session, session.getState(), null);
		}
		uiHelper.onResume();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}
	
	private Session.StatusCallback callback = new Session.StatusCallback()
	{
		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			onSessionStateChange(session, state, exception);
		}
	};
	
	private void onSessionStateChange(Session session, SessionState state, Exception exception) 
	{
	    // An opened state only logs and a closed state finishes the activity; any other state does
	    // nothing.
	    if (state.isOpened()) 
	    {
	        Log.v(TAG,"Logged in...");
	    } 
	    else if (state.isClosed()) 
	    {
	        Log.v(TAG,"Logged out...");
	        FacebookLoginActivity.this.finish();
	    }
	}
	
	@Override
	public void onBackPressed() 
	{
		Log.v(TAG, "backpressed");
		FacebookLoginActivity.this.finish();
		super.onBackPressed();
	}
}
