/*
 * Posts friend ids for a session to the quiz hide-friends endpoint, either as a JSON array built
 * from a list or as one id written as a plain number. The parsed HideFriends reply goes to an
 * optional callback. Both methods handle responses the same way: only a 200 reply reaches the
 * callback, with the HTTP status as its first argument instead of a request code. A failed request
 * gives the callback nothing and may show a connectivity toast. The last parsed reply is kept in a
 * field of the shared instance that both methods use.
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
import com.bralerel.bestfriends.holder.HideFriends;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.List;

import org.json.JSONArray;

public class HideFriendsManager implements ApiConstants {
	private static final String TAG = "HideFriendsManager";

	private static HideFriendsManager mInstance = null;
	/**
	 * Shared by both methods and never reset between calls, so a 200 reply with an empty body
	 * hands the callback whatever an earlier call parsed, or null if nothing has been parsed yet.
	 */
	private HideFriends hideFriends;

	/**
	 * Static method to get the instance of this class
	 */
	public static HideFriendsManager getInstance() {
		if (mInstance == null) {
			mInstance = new HideFriendsManager();
		}
		return mInstance;
	}

	/**
	 * To call the hide friends api for the given friend ids and call the
	 * callback method
	 * 
	 */
	public void hideFriends(final Activity activity, String session_id,
			List<Integer> friend_ids, final AsyncTaskCallBack asyncTaskCallBack) {
		// Example: the ids [12, 40] become the JSON text [12,40], which is sent as the friends
		// form field.
		JSONArray friendids = toJson(friend_ids);
		// Api call
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		params.put("friends", friendids.toString());
		if (BestFriendsLog.IS_INFO_ENABLED)
			Log.i("HideFriendsManagerurl link", "https://api.service.example/api/quiz/hide-friends");

		BestFriendsRestClient.post("https://api.service.example/api/quiz/hide-friends", params, activity, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						if (BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "hideFriends api call started");
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// The toast appears only when isConnected reports false and at least one
						// of the wifi or mobile checks also reports false; the callback is not
						// told about the failure either way.
						if (!NetChecker.isConnected(activity)
								&& (!NetChecker.isConnectedWifi(activity)
								|| !NetChecker.isConnectedMobile(activity))) {
							Toast.makeText(activity,
									"Please check your internet connection...",
									Toast.LENGTH_LONG).show();
						}

						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "RESPONSE : " + response);
							Log.i(TAG, "RESPONSE CODE : " + statusCode);
						}
						if (statusCode == 200) {

							try {
								if (UtilValidate.isNotNull(response)) {
									Gson gson = new Gson();
									hideFriends = gson.fromJson(response,
											HideFriends.class);
								}
								// The callback is optional, and its first argument is statusCode,
								// so on this path it always receives 200.
								if (asyncTaskCallBack != null)
									asyncTaskCallBack.onFinish(statusCode,
											hideFriends);

							} catch (Exception e) {
								// A Gson parse error is logged, and the callback receives a null result.
								if (BestFriendsLog.IS_ERROR_ENABLED)
									Log.e(TAG, "JSONException ", e);
								if (asyncTaskCallBack != null)
									asyncTaskCallBack.onFinish(statusCode, (HideFriends) null);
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
							Log.i(TAG, "hideFriends api call finished");
						super.onFinish();
					}
				});

	}

	public void hidesingleFriends(final Activity activity, String session_id,
			int friend_ids, final AsyncTaskCallBack asyncTaskCallBack) {

		// Api call
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		// A single id is sent as its decimal text, so 7 becomes "7" rather than the bracketed
		// array form hideFriends sends.
		params.put("friends", friend_ids + "");
		if (BestFriendsLog.IS_INFO_ENABLED)
			Log.i("HideFriendsManagerurl link", "https://api.service.example/api/quiz/hide-friends");

		BestFriendsRestClient.post("https://api.service.example/api/quiz/hide-friends", params, activity, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						if (BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "hideFriends api call started");
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						if (!NetChecker.isConnected(activity)
								&& (!NetChecker.isConnectedWifi(activity)
								|| !NetChecker.isConnectedMobile(activity))) {
							Toast.makeText(activity,
									"Please check your internet connection...",
									Toast.LENGTH_LONG).show();
						}

						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "RESPONSE : " + response);
							Log.i(TAG, "RESPONSE CODE : " + statusCode);
						}
						if (statusCode == 200) {

							try {
								if (UtilValidate.isNotNull(response)) {
									Gson gson = new Gson();
									hideFriends = gson.fromJson(response,
											HideFriends.class);
								}
								if (asyncTaskCallBack != null)
									asyncTaskCallBack.onFinish(statusCode,
											hideFriends);

							} catch (Exception e) {
								if (BestFriendsLog.IS_ERROR_ENABLED)
									Log.e(TAG, "JSONException ", e);
								// As in hideFriends, a Gson error ends in a null result for the
								// callback, with status 200.
								if (asyncTaskCallBack != null)
									asyncTaskCallBack.onFinish(statusCode, (HideFriends) null);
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
							Log.i(TAG, "hideFriends api call finished");
						super.onFinish();
					}
				});

	}

	/**
	 * Copies the ids into a new JSONArray in list order; an empty list gives [], and a null list
	 * throws from the loop.
	 */
	public JSONArray toJson(List<Integer> friend_ids) {
		JSONArray friends = new JSONArray();
		for (Integer ids : friend_ids) {

			friends.put(ids);
		}
		return friends;
	}
}
