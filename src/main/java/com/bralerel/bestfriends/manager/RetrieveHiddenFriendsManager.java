package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.RetrieveAllHiddenFriends;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

/**
 * Fetches the session's hidden friends. The result goes to the caller's callback with the caller's
 * request code on a 200 response, and the response text on a failure.
 */
public class RetrieveHiddenFriendsManager implements ApiConstants{
		
	private static RetrieveHiddenFriendsManager mInstance = null;

	private RetrieveAllHiddenFriends retrieveAllFriends;

	/**
	 * Shares its tag with RetrieveAllFriendsManager, so filtering the log by this tag shows both
	 * classes together.
	 */
	private static final String TAG = "RetrieveAllFriendsManager";
	
	public static RetrieveHiddenFriendsManager getInstance() {
		if (mInstance == null) {
			mInstance = new RetrieveHiddenFriendsManager();
		}
		return mInstance;
	}
	
	public void retrieveHiddenFriends(final Activity activity, String session_id, int start, int count,
			final AsyncTaskCallBack asyncTaskCallBack, final int requestCode, final boolean isPaginationStarted){
		
		// Adding required parameters 
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
				
		String url = "https://api.service.example/api/friends/hidden";
		
		BestFriendsRestClient.get(url, params,  null, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call started");
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				// The toast appears only when NetChecker reports no connection. Every failure
				// reaches the callback with the response text.
				if(!NetChecker.isConnected(activity)){
					if(!NetChecker.isConnectedWifi(activity) || !NetChecker.isConnectedMobile(activity)){
				        Toast.makeText(activity, "Please check your internet connection...", Toast.LENGTH_LONG).show();
				    }
				}
				asyncTaskCallBack.onFinish(requestCode, content);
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
						retrieveAllFriends = null;
						if(UtilValidate.isNotNull(response)){
							Gson gson = new Gson();
							// A null body leaves the result null.
							retrieveAllFriends = gson.fromJson(response, RetrieveAllHiddenFriends.class);	
						}
						// A null result is logged as null and the callback gets null.
						if(BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "retrieve " + retrieveAllFriends);
						asyncTaskCallBack.onFinish(requestCode, retrieveAllFriends);
					}
					catch(Exception e){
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
					Log.i(TAG, "retrieveAllFriends api call finished");
				super.onFinish();
			}
		});	
	}
	
}
