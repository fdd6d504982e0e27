/*
 * Wraps two network calls and turns their replies into objects for an AsyncTaskCallBack.
 * callUserLoginApi posts the Facebook id and token with the app's stored latitude and longitude to
 * the login endpoint, and parses a 200 reply carrying a status key into a UserProfileInfoHolder. A
 * failed request or an unparseable body reaches the callback as a fixed unavailable message. A 500
 * error reply passes the server's own code and message to the callback. getTimelinephoto asks the
 * Graph API for a user's cover field and parses it into a FacebookCoverObject.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.FacebookCoverObject;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import org.json.JSONObject;

public class FacebookManager implements ApiConstants.Facebook {

	private static final String TAG = FacebookManager.class.getSimpleName();
	private static FacebookManager mInstance = null;
	/**
	 * Last parsed cover reply on the shared instance; each getTimelinephoto call resets it before
	 * sending.
	 */
	private FacebookCoverObject facebookCoverObject;
	/**
	 * Last parsed login reply; every callUserLoginApi call resets it, and a 200 body with a status
	 * key replaces it.
	 */
	private UserProfileInfoHolder responseHolder;

	/**
	 * Static method to get the instance of this class
	 */
	public static FacebookManager getInstance() {
		if (mInstance == null) {
			mInstance = new FacebookManager();
		}
		return mInstance;
	}

	/**
	 * To call the login api, parse the response and call the callback
	 * method
	 * 
	 */
	public void callUserLoginApi(final Activity activity,
			final AsyncTaskCallBack asynchTaskCallBack,
			final int requestCode, final String fbid, final String accesstoken) {
		responseHolder = new UserProfileInfoHolder();

		// Location comes from values BestFriendApp already holds; whatever strings it returns are
		// sent without checks.
		String latitude=BestFriendApp.getLatitude();
		String longitude=BestFriendApp.getLongitude();
		if(BestFriendsLog.IS_INFO_ENABLED){
			Log.i(TAG,"latitude "+latitude);
			Log.i(TAG,"longitude "+longitude);
		}
		// Api call
		RequestParams params = new RequestParams();
		params.put("facebook_id", fbid);
		params.put("fb_access_token", accesstoken);
		params.put("current_location_lat", latitude);
		params.put("current_location_long", longitude);
		params.put("device_type", "android");
		if (BestFriendsLog.IS_INFO_ENABLED){
			Log.i(TAG, "facebook_id:"+fbid);
			Log.i(TAG, "current_location_lat:"+latitude);
			Log.i(TAG, "current_location_long:"+longitude);
			Log.i(TAG, "device_type:"+"android");
		}

		BestFriendsRestClient.post("https://api.service.example/api/login", params, activity,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
							// The callback gets the caller's request code with a message string
							// rather than a holder, so it must handle both result types.
							asynchTaskCallBack.onFinish(requestCode,
							"Server temporarily unavailable");
					super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
					super.onFinish();
					if (BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "Login api call finished.");
					}
					@Override
					public void onStart() {
					super.onStart();
					}
					
					@Override
					public void onSuccess(int statusCode, String response) {
					super.onSuccess(statusCode, response);
					if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "response : " + response);
					Log.i(TAG, "response code : " + statusCode);
					}
					try {
					if (statusCode == 200
					&& UtilValidate.isNotNull(response)) {
					JSONObject responseJSONObject = new JSONObject(
					response);
					// A 200 body without a status key produces no callback at all; the status
					// value is only logged and does not change which path runs.
					if (responseJSONObject.has("status")) {
					String status = Utils
					.getJSONString(
					responseJSONObject,
					"status");
					if (BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "Success " + status);
					Gson gson = new Gson();
					responseHolder = gson
					.fromJson(
					response,
					UserProfileInfoHolder.class);
					asynchTaskCallBack.onFinish(requestCode,
					responseHolder);

					}
					}
					} catch (Exception e) {
					// A malformed body is logged and reported to the callback as unavailable.
					Log.e(TAG, "JSONException ", e);
					asynchTaskCallBack.onFinish(requestCode,
					"Server temporarily unavailable");
					}
					// server error message handling
					try {
					// This runs after the 200 block on every success callback but acts only on
					// status 500 with status error. The callback's first argument is then the
					// server's code, or 0 if the body has none, in place of requestCode. Example:
					// a body with status error, code 401 and a message gives onFinish(401,
					// message).
					if (statusCode == 500
					&& UtilValidate.isNotNull(response)) {
					JSONObject responseJSONObject = new JSONObject(
					response);
					if (responseJSONObject.has("status")) {
					String status = Utils
					.getJSONString(
					responseJSONObject,
					"status");
					if (status
					.equalsIgnoreCase("error")) {
					  int code = 0;
					if (responseJSONObject
					.has("code")) {
					code = Utils
					.getJSONint(
					responseJSONObject,
					"code");
					}
					  // Without a message key nothing is reported, even when a code was read.
					  if (responseJSONObject
					.has("message")) {
					if (BestFriendsLog.IS_INFO_ENABLED)
					Log.i(TAG, "Error message from server "
				    + status);
					String message = Utils.getJSONString(
					responseJSONObject, "message");
					asynchTaskCallBack.onFinish(code, message);
					}
					}
					}
					}
					} catch (Exception e) {
						// Parse failures on the error path are only logged, so the callback is not
						// called for them.
						Log.e(TAG, "JSONException ############ ", e);
					}
					}
		
				});
	}
	
	/**
	 * To fetch the cover photo of the given facebook user and call the
	 * callback method
	 * 
	 */
	public void getTimelinephoto(final Activity activity,
			final AsyncTaskCallBack asyncTaskCallBack,
			final int requestCode, final String fbid) {
		facebookCoverObject = new FacebookCoverObject();
		// Api call
		RequestParams params = new RequestParams();
		params.put("fields","cover");
		// Only the fields parameter is sent; no access token goes with this request.
		BestFriendsRestClient.get("https://graph.facebook.com/"+fbid, params, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						if (BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "getTimelinephoto api call started");
						super.onStart();
					}

					@Override
					public void onFailure(Throwable tr, String response) {
						// Failure reports request code 0 with the raw failure body instead of the
						// caller's requestCode.
						if (asyncTaskCallBack == null) {
							Log.i(TAG, "asyncTaskCallBack is null : ");
						} else {
							asyncTaskCallBack.onFinish(0, response);
						}
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "RESPONSE : " + response);
							Log.i(TAG, "RESPONSE CODE : " + statusCode);
						}
						if (statusCode == 200) {
							Gson gson = new Gson();
							// Only Gson parse errors are caught; they are reported the same way as
							// a failure, with code 0 and the raw body.
							try {
								facebookCoverObject = gson.fromJson(
										response,FacebookCoverObject.class);
								asyncTaskCallBack.onFinish(requestCode,
										facebookCoverObject);
							} catch (JsonParseException e) {
								Log.e(TAG, "JSONException ", e);
								asyncTaskCallBack.onFinish(0, response);
							}
						}
						super.onSuccess(statusCode, response);
					}

					@Override
					public void onSuccess(String response) {
						if (BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "response : " + response);
						super.onSuccess(response);
					}

					@Override
					public void onFinish() {
						if (BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "getTimelinephoto api call finished");
						super.onFinish();
					}
				});

	}

}
