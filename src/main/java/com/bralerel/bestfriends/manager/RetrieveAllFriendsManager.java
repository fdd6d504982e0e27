/*
 * Fetches friend lists from four REST endpoints through one shared manager instance. Each public
 * method puts the session id into request parameters, sends a GET through BestFriendsRestClient
 * and supplies an anonymous AsyncHttpResponseHandler. That handler logs start and finish, shows a
 * connection toast on failure, and on a 200 response parses the body with Gson into
 * RetrieveAllFriends. The parsed object is written to the instance field retrieveAllFriends, which
 * all four handlers share, and then goes to the AsyncTaskCallBack with the caller's request code.
 * For request code 18, the full-list method instead saves the sorted friends to the application
 * object and the local database.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RetrieveAllFriendsManager implements ApiConstants{
		
	/**
	 * Set on the first getInstance call and returned unchanged on every later call.
	 */
	private static RetrieveAllFriendsManager mInstance = null;

	/**
	 * Holds the most recently parsed response from whichever of the four endpoints answered last,
	 * because every handler writes its result here.
	 */
	private RetrieveAllFriends retrieveAllFriends;

	private static final String TAG = "RetrieveAllFriendsManager";
	
	/**
	 * Public and static, so it is shared by every caller; each handler's onStart sets startTime to
	 * the current epoch milliseconds when its request begins.
	 */
	public static long startTime = 0, endTime = 0;
	
	public static RetrieveAllFriendsManager getInstance() {
		if (mInstance == null) {
			mInstance = new RetrieveAllFriendsManager();
		}
		return mInstance;
	}
	
	/**
	 * Fetches the "Igave" list. The callback runs for a 200 response and for a failure; other
	 * codes finish without calling it. The lock covers only building and sending the request, not
	 * the handler methods, which run later.
	 */
	public synchronized void retrieveAllFriendsIgave(final Activity activity, String session_id, 
			final AsyncTaskCallBack asyncTaskCallBack, final int requestCode, final boolean isPaginationStarted){
		
		// Adding required parameters 
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
				
		String url = "https://api.service.example/api/friends/Igave";
		
		// The get call returns before any handler method runs; the async HTTP library later
		// invokes onStart, then onSuccess or onFailure, then onFinish.
		BestFriendsRestClient.get(url, params,  null, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call started");
				// Written to the shared static field, so a later request of any of the four kinds
				// overwrites this start time.
				startTime = System.currentTimeMillis();
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				// The toast appears only when NetChecker reports no connection. Every failure
				// reaches the callback with the response text.
				if(!NetChecker.isConnected(activity)){
					// The inner test fails only when both Wi-Fi and mobile report connected; for
					// example, isConnected false, Wi-Fi false and mobile true still shows the
					// toast.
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
						// Cleared first so a null body gives null rather than the object left by
						// an earlier request.
						retrieveAllFriends = null;
						if(UtilValidate.isNotNull(response)){
							Gson gson = new Gson();
							// A malformed body makes Gson throw, and the catch below logs it, so
							// the callback is skipped for that response.
							retrieveAllFriends = gson.fromJson(response, RetrieveAllFriends.class);	
						}
						// With a null body, null is passed on.
						asyncTaskCallBack.onFinish(requestCode, retrieveAllFriends);
					}
					catch(Exception e){
						// Also catches anything thrown from inside the callback, since onFinish is
						// called within the try.
						Log.e(TAG,"JSONException ",e);
					}
				}
				// The parent handler's onSuccess runs after the callback, whether or not parsing
				// succeeded.
				super.onSuccess(statusCode, response);
			}
			
			@Override
			public void onFinish() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call finished");
				super.onFinish();
			}
		});	
	}
	
	/**
	 * Same flow as the Igave method but against the Mutual endpoint: the parsed list on a 200
	 * response, null for a null body, and the response text on a failure.
	 */
	public synchronized void retrieveAllFriendsMutual(final Activity activity, String session_id, 
			final AsyncTaskCallBack asyncTaskCallBack, final int requestCode, final boolean isPaginationStarted){
		
		// Adding required parameters 
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
				
		String url = "https://api.service.example/api/friends/Mutual";
		
		BestFriendsRestClient.get(url, params,  null, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call started");
				startTime = System.currentTimeMillis();
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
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
					Log.e(TAG, "RESPONSE CODE : " + statusCode);
				}
				
				if(statusCode == 200){	
					try{
						retrieveAllFriends = null;
						if(UtilValidate.isNotNull(response)){
							Gson gson = new Gson();
							retrieveAllFriends = gson.fromJson(response, RetrieveAllFriends.class);	
						}
						// Called inside the try, so an exception from parsing a malformed body
						// skips it.
						asyncTaskCallBack.onFinish(requestCode, retrieveAllFriends);
					}
					catch(Exception e){
						Log.e(TAG,"JSONException ",e);
					}
				}
				super.onSuccess(statusCode, response);
			}
			
			@Override
			public void onFinish() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call finished");
				super.onFinish();
			}
		});	
	}
	
	/**
	 * Same flow as the Mutual method against the Theygave endpoint; the three list methods differ
	 * only in their URL.
	 */
	public synchronized void retrieveAllFriendsTheygave(final Activity activity, String session_id, 
			final AsyncTaskCallBack asyncTaskCallBack, final int requestCode, final boolean isPaginationStarted){
		
		// Adding required parameters 
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
				
		String url = "https://api.service.example/api/friends/Theygave";
		BestFriendsRestClient.get(url, params,  null, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call started");
				startTime = System.currentTimeMillis();
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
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
					Log.e(TAG, "RESPONSE CODE : " + statusCode);
				}
				
				if(statusCode == 200){	
					try{
						retrieveAllFriends = null;
						if(UtilValidate.isNotNull(response)){
							Gson gson = new Gson();
							retrieveAllFriends = gson.fromJson(response, RetrieveAllFriends.class);	
						}
						asyncTaskCallBack.onFinish(requestCode, retrieveAllFriends);
					}
					catch(Exception e){
						Log.e(TAG,"JSONException ",e);
					}
				}
				super.onSuccess(statusCode, response);
			}
			
			@Override
			public void onFinish() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call finished");
				super.onFinish();
			}
		});	
	}
	
	/**
	 * Fetches the full list. Request code 18 stores it in the app and the database without calling
	 * back; any other code passes the result, or a failure's response text, to the callback. A
	 * null body makes no callback at all.
	 */
	public synchronized void retrieveAllFriends(final Activity activity, String session_id, 
			final AsyncTaskCallBack asyncTaskCallBack, final int requestCode, final boolean isPaginationStarted){
		
		// Adding required parameters 
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
				
		String url = "https://api.service.example/api/friends";
		
		BestFriendsRestClient.get(url, params,  null, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				if(BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "retrieveAllFriends api call started");
				startTime = System.currentTimeMillis();
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				if(!NetChecker.isConnected(activity)){
					if(!NetChecker.isConnectedWifi(activity) || !NetChecker.isConnectedMobile(activity)){
				        Toast.makeText(activity, "Please check your internet connection...", Toast.LENGTH_LONG).show();
				    }
				}
				// request code 18 has no callback, as on success
				if(requestCode != 18)
					asyncTaskCallBack.onFinish(requestCode, content);
				super.onFailure(error, content);
			}
			
			@Override
			public void onSuccess(int statusCode, String response) {
				if(BestFriendsLog.IS_INFO_ENABLED){
					Log.i(TAG, "RESPONSE : " + response);
					Log.e(TAG, "RESPONSE CODE : " + statusCode);
				}
				try{
					// Unlike the three other methods, this one does not clear the field before
					// parsing, so a null body leaves the previous result in place.
					if(statusCode == 200){	
						if(UtilValidate.isNotNull(response)){
							Gson gson = new Gson();
							retrieveAllFriends = gson.fromJson(response, RetrieveAllFriends.class);	
							// request code 18 stores the friends locally instead of calling back
							if(requestCode == 18){
								// Collects active friends first and inactive ones second into one
								// list; getData and both lists must be non-null, or the loops
								// throw and the catch below logs it before the database is
								// touched.
								List<RetrieveFriends> friendsList = new ArrayList<RetrieveFriends>();
								// to save the object state to application global state
								((BestFriendApp) activity.getApplicationContext()).setRetrieveAllFriends(retrieveAllFriends);
								for(RetrieveFriends activefriends : retrieveAllFriends.getData().getActive_friends()){
									friendsList.add(activefriends);
								}	
								for(RetrieveFriends inactivefriends : retrieveAllFriends.getData().getInactive_friends()){
									friendsList.add(inactivefriends);
								}	
								// To sort the friends list in ascending order and insert it into database 
								Collections.sort(friendsList, new Comparator<RetrieveFriends>() {
						            @Override
						            public int compare(RetrieveFriends lhs, RetrieveFriends rhs) {
						                // Orders by first name ignoring case, so 'bob' sorts
						                // before 'Carl'; Collections.sort is stable, so friends
						                // who share a first name keep their active-before-inactive
						                // order.
						                return lhs.getUser().getFirstname().compareToIgnoreCase(rhs.getUser().getFirstname());
						            }
						        });
								// The delete runs only after sorting has succeeded and is followed
								// at once by the insert, so the table is replaced by the new list;
								// a failure in the insert after the delete is only logged.
								RetrieveFriendsDAO.getInstance().deleteAllRows();	// to delete all rows from db
								RetrieveFriendsDAO.getInstance().insertRetrieveFriendsDetails(friendsList);	// to insert details into db
							}
							else
								asyncTaskCallBack.onFinish(requestCode, retrieveAllFriends);
						}
					}
				}
				catch(Exception e){
					// Parse, null and database errors all land here, and in each case no callback
					// is made.
					Log.e(TAG,"JSONException ",e);
				}
				super.onSuccess(statusCode, response);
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
