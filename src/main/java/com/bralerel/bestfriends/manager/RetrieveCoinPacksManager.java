/*
 * Fetches the available coin packs for a session with one GET request and passes the parsed body
 * to a callback. The singleton's handler checks the status code, parses a 200 body with Gson into
 * UserProfileInfoHolder, and calls the callback with the status code, not a request code, as its
 * first argument. Failures show a connection toast when offline and never reach the callback.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

public class RetrieveCoinPacksManager implements ApiConstants{
	
	private UserProfileInfoHolder responseHolder;
	
	private static RetrieveCoinPacksManager retrieveCoinPacksManager = null;
	
	private static final String TAG = "RetrieveCoinPacksManager";
		
	
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private RetrieveCoinPacksManager() {
		
	}
	
	public static RetrieveCoinPacksManager getInstance() {
		if(retrieveCoinPacksManager == null) {
			retrieveCoinPacksManager = new RetrieveCoinPacksManager();
		}
		return retrieveCoinPacksManager;
	}
	
	/**
	 * Returns at once; the result arrives later on the callback, and only for a 200 response.
	 */
	public void retrieveCoinPacks(final Activity activity, final String sessionId, 
			final AsyncTaskCallBack asyncTaskCallBack){
		
		// Adding required parameters 
		RequestParams params = new RequestParams();
		params.put("session_id", sessionId);
		
		// API url
		String url = "https://api.service.example/api/coin-packs";
		BestFriendsRestClient.get(url, params,  null, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "Retrieve coin packs fetching api call started");
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if(!NetChecker.isConnected(activity)){
					if(!NetChecker.isConnectedWifi(activity) || !NetChecker.isConnectedMobile(activity)){
				        Toast.makeText(activity, "Please check your internet connection...", Toast.LENGTH_LONG).show();
				    }
				}
				// No callback is made here, so the caller gets nothing after a failed request.
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				// Only a 200 response is parsed. Other codes are just logged and the callback is
				// not called. A body that cannot be parsed is logged and passed on as null.
				if(statusCode == 200){
					Gson gson = new Gson();
					new UserProfileInfoHolder();
					UserProfileInfoHolder retrieveCoinPacksHolder = null;
					try {
						// JsonParseException also covers Gson's syntax errors; after a parse
						// failure the local variable stays null.
						retrieveCoinPacksHolder = gson.fromJson(response, UserProfileInfoHolder.class);
					} catch (JsonParseException e) {
						Log.e(TAG, "Unable to parse coin packs response", e);
					}
					// A null callback is accepted and only logged.
					if(UtilValidate.isNotNull(asyncTaskCallBack)){
						asyncTaskCallBack.onFinish(statusCode, retrieveCoinPacksHolder);
					}else{
						if(BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "asyncTaskCallBack object null");
					}
				} else {
					if(BestFriendsLog.IS_INFO_ENABLED){
						Log.i(TAG, "RESPONSE CODE : " + statusCode);
						Log.i(TAG, "Something went wrong!!! :" + statusCode);
					}
				}
				super.onSuccess(statusCode, response);
			}

			@Override
			public void onSuccess(String response) {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "response : " + response);
				// Only logs the body; nothing else is done with it here.
				super.onSuccess(response);
			}

			@Override
			public void onFinish() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "Retrieve coin packs fetching api call finished");
				super.onFinish();
			}
		});
	}
}
