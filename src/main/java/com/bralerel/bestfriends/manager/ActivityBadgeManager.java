/*
 * Asks the hasactivity endpoint whether a user has activity on a given date, sending the session
 * id and the date, and hands the parsed result to a callback the caller supplies. Callers get the
 * shared instance from getInstance and then call getUserActivityBadge; the HTTP client runs the
 * request and calls back into the anonymous handler. A 200 response is parsed with Gson into an
 * ActivityHolder, stored in the shared field and passed to the callback with the caller's request
 * code. Other status codes, parse failures and network failures never reach the callback.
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
import com.bralerel.bestfriends.holder.ActivityHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

@SuppressWarnings("deprecation")
public class ActivityBadgeManager implements ApiConstants{
	private final static String TAG = ActivityBadgeManager.class.getName();
	/**
	 * Created lazily on the first getInstance call and returned by every later one.
	 */
	private static ActivityBadgeManager mInstance = null;
	private ActivityHolder activityBaseHolder;

	public static ActivityBadgeManager getInstance() {
		if (mInstance == null) {
			mInstance = new ActivityBadgeManager();
		}
		return mInstance;
	}

	public void getUserActivityBadge(final Activity activity,String session_id,String date,
			final AsyncTaskCallBack asyncTaskCallBack,
			final int request_code
			) {
		// Reset to an empty holder on each call, so a request whose parse fails leaves this empty
		// holder in place rather than an earlier result.
		activityBaseHolder = new ActivityHolder();

		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		
		params.put("date", date);
		if (BestFriendsLog.IS_INFO_ENABLED) {
			
			Log.i(TAG, "session_id" + session_id);
			Log.i(TAG, "ActivityURLhttps://api.appservice.example/api/hasactivity" + params);
		}

		BestFriendsRestClient.get("https://api.appservice.example/api/hasactivity", params, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						// called before request is started
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "getActivityBadge api call started");
						}
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {

						// The connection toast appears only when NetChecker reports no connection
						// and at least one of the Wi-Fi or mobile checks also reports none; in
						// every case the callback is not told of the failure.
						if (!NetChecker.isConnected(activity)) {
							if (!NetChecker.isConnectedWifi(activity)
									|| !NetChecker.isConnectedMobile(activity)) {
								Toast.makeText(activity,
										"Please check your internet connection...",
										Toast.LENGTH_LONG).show();
							}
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
							Gson gson = new Gson();

							try {
								// Gson maps the JSON body onto ActivityHolder; a
								// JsonParseException skips the callback and is only logged.
								activityBaseHolder = gson.fromJson(response,
										ActivityHolder.class);
								asyncTaskCallBack.onFinish(request_code,
										activityBaseHolder);
							} catch (JsonParseException jpe) {
								Log.e(TAG, "Json parse exception occured  ", jpe);
							}
							// Runs after both the parsed and the parse-failure paths and logs the
							// holder at error level whatever the log flags are set to.
							Log.e(TAG, "leaderHolder:::"+String.valueOf(activityBaseHolder));
						}
						super.onSuccess(statusCode, response);
					}

					@Override
					public void onSuccess(String response) {
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "response : " + response);
						}

						super.onSuccess(response);
					}

					@Override
					public void onFinish() {
						// called when request is finished
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "getActivityBadge api call finished");
						}
						super.onFinish();
					}
				});
	}


}
