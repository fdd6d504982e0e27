/*
 * Fetches one friend's profile by sending the session id and friend id as a GET request, then
 * parsing a 200 response into FriendsProfileHolder. The parsed object is stored in the singleton's
 * field and handed to the callback with the status code as its first argument. Failures only show
 * a connection toast when offline and make no callback.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.FriendsProfileHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

public class RetrieveFriendsProfileManager implements ApiConstants{
	
	private static RetrieveFriendsProfileManager mInstance = null;

	/**
	 * Overwritten by each 200 response, so it holds only the latest profile fetched by the shared
	 * instance.
	 */
	private FriendsProfileHolder retrieveFriendProfile;

	private static final String TAG = "RetrieveFriendsProfileManager";
	
	public static RetrieveFriendsProfileManager getInstance() {
		if (mInstance == null) {
			mInstance = new RetrieveFriendsProfileManager();
		}
		return mInstance;
	}
	
	/**
	 * No request code is taken, so callers can tell profile results apart only by the object
	 * passed back.
	 */
	public void retrieveFriendsProfile(final Activity activity, String session_id, int friend_id, 
			final AsyncTaskCallBack asyncTaskCallBack){
		
		// Adding required parameters 
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		// Sent as a string; for example, friend_id 42 goes out as "42".
		params.put("friend_id", String.valueOf(friend_id));
				
		String url = "https://api.service.example/api/friend";
		
		BestFriendsRestClient.get(url, params,  null, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveFriendsProfile api call started");
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				if(!NetChecker.isConnected(activity)){
					if(!NetChecker.isConnectedWifi(activity) || !NetChecker.isConnectedMobile(activity)){
				        Toast.makeText(activity, "Please check your internet connection...", Toast.LENGTH_LONG).show();
				    }
				}
				// No callback on failure, so a caller waiting for a profile hears nothing when the
				// request fails.
				super.onFailure(error, content);
			}
			
			@Override
			public void onSuccess(int statusCode, String response) {
				if(BestFriendsLog.IS_INFO_ENABLED){
					Log.i(TAG, "RESPONSE : " + response);
					Log.i(TAG, "RESPONSE CODE : " + statusCode);
				}
				
				if(statusCode == 200){	
					try{
						// Cleared before parsing so a null body passes null rather than an earlier
						// friend's profile.
						retrieveFriendProfile = null;
						if(UtilValidate.isNotNull(response)){
							Gson gson = new Gson();
							retrieveFriendProfile = gson.fromJson(response, FriendsProfileHolder.class);	
						}
						// Passes the status code, always 200 here, in place of a request code.
						// With a null body, null is passed on.
						asyncTaskCallBack.onFinish(statusCode, retrieveFriendProfile);
					}
					catch(Exception e){
						// A Gson syntax error lands here and skips the callback.
						Log.e(TAG,"JSONException ",e);
					}
				}
				super.onSuccess(statusCode, response);
			}
			
			@Override
			public void onSuccess(String response) {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "response : " + response);
				super.onSuccess(response);
			}
			
			@Override
			public void onFinish() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveFriendsProfile api call finished");
				super.onFinish();
			}
		});	
	}
}
