/*
 * Wraps three calls to the app's web service: the activity feed for a session, logout, and the
 * round-end results for a quiz round. Each method builds RequestParams, sends a GET or POST
 * through BestFriendsRestClient and reports back through an AsyncTaskCallBack from inside an
 * anonymous response handler. The feed and round-end calls parse a 200 body with Gson into holder
 * fields on the shared instance and pass the holder with the caller's request code. Logout instead
 * reads a status string with org.json and passes the HTTP code with that string, while a failed
 * logout reports code 0.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.ActivitiesRoundEndBaseHolder;
import com.bralerel.bestfriends.holder.ActivityBaseHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ActivityManager implements ApiConstants {
	private static final String TAG = "ActivityManager";
	private static ActivityManager mInstance = null;
	/**
	 * Last parsed feed; reset on each getUserActivity call and replaced when a 200 response
	 * parses.
	 */
	private ActivityBaseHolder activityBaseHolder ;
	/**
	 * Last parsed round-end result, handled by getActivityRoundend the same way the feed holder
	 * is.
	 */
	private ActivitiesRoundEndBaseHolder activitiesRoundEndBaseHolder;
	

	public static ActivityManager getInstance() {
		if (mInstance == null) {
			mInstance = new ActivityManager();
		}
		return mInstance;
	}


	public void getUserActivity(final Activity activity, String session_id,
			final AsyncTaskCallBack asyncTaskCallBack,
			final int request_code
			) {
		activityBaseHolder = new ActivityBaseHolder();
		
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		if (BestFriendsLog.IS_INFO_ENABLED) {
			Log.i(TAG, "session_id" + session_id);
		}
		
		// Sent as a GET with the session id as the only parameter and no Context.
		BestFriendsRestClient.get("https://api.appservice.example/api/feed", params, null,  new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "getUserActivity api call started");
				}
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {

				// A network failure shows the connection toast only when offline; the callback is
				// never called from onFailure, so a caller waiting for a result gets none.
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
					if (BestFriendsLog.IS_INFO_ENABLED) {
						Log.i(TAG, "response : " + response);
					}
					try {
						// Parse errors are logged only when error logging is enabled and then skip
						// the callback; non-200 codes skip it too, with no log beyond the response
						// dump above.
						activityBaseHolder = gson.fromJson(response,ActivityBaseHolder.class);
						asyncTaskCallBack.onFinish(request_code, activityBaseHolder);
					} catch (JsonParseException jpe) {
						if (BestFriendsLog.IS_ERROR_ENABLED) {
							Log.e(TAG, "Json parse exception occured  ", jpe);
						}
					}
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
					Log.i(TAG, "getUserActivity api call finished");
				}
				super.onFinish();
			}
		});
	}
	

	/**
	 * Unlike the other methods this takes a Context and puts request_code before session_id;
	 * success callbacks carry the HTTP status code as their first argument and failure callbacks
	 * carry 0.
	 */
	public void logoutUser(final Context activity,final AsyncTaskCallBack asyncTaskCallBack,final int request_code,String session_id) {
	
		RequestParams mapParam = new RequestParams();
		mapParam.put("session_id", session_id);
		if (BestFriendsLog.IS_INFO_ENABLED) {
			Log.i(TAG, "session_id: : " + session_id);
		}
		// Sent as a POST, with the Context passed to the client alongside the session id.
		BestFriendsRestClient.post("https://api.appservice.example/api/logout", mapParam, activity, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "response : " + response);
				}

			}

			@Override
			public void onFailure(Throwable tr, String response) {
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "Error from  response : " + response + " " + tr);
				}
				// With a null callback the failure is only logged; otherwise a short server-down
				// toast is shown from the string resource and the callback gets 0 with the raw
				// error body.
				if (asyncTaskCallBack == null) {
					if (BestFriendsLog.IS_INFO_ENABLED) {
						Log.i(TAG, "asyncTaskCallBack is null : ");
					}
				} else {
					
					Toast.makeText(activity, activity.getResources().getString(R.string.error_server_down), Toast.LENGTH_SHORT).show();
					asyncTaskCallBack.onFinish(0, response);
				}
			}

			// Called when the request is finished (after success and failure)
			@Override
			public void onFinish() {
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "finished api call of facebookSignup function");
				}

			}

			@Override
			public void onSuccess(int code, String response) {
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "response : " + response);
					Log.i(TAG, "response code : " + code);
				}
				try {

					// Only a 200 body is parsed; 400 and 401 are dropped without a word, any other
					// code is only logged, and in neither case does the callback fire.
					if (code == 200) {

						// A body that is not valid JSON throws org.json's JSONException, which
						// lands in the final catch and skips the callback.
						JSONObject mainObject = new JSONObject(response);
						// A body with no status key also skips the callback.
						if (mainObject.has("status")) {
							String status = Utils.getJSONString(mainObject,
									"status");

							if (status.equalsIgnoreCase("success")) {

								if (BestFriendsLog.IS_INFO_ENABLED) {
									Log.i(TAG, "Succeess " + status + "CODE "
											+ code);
								}

							}
							if (status.equalsIgnoreCase("error")) {

								if (BestFriendsLog.IS_INFO_ENABLED) {
									Log.i(TAG, "error " + status);
								}
							}
							// Called for every status value, not only success or error: a 200 body
							// with status "ok" passes (200, "ok"). The two checks above only log.
							asyncTaskCallBack.onFinish(code, status);
						}

					} else if (code == 401
							|| code == 400) {
						// nothing to do for these codes
					} else {

						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "Unexpected response code " + code);
							Log.i(TAG, "Expected codes 200401400");
						}

					}

				} catch (JsonSyntaxException jse) {

					if (BestFriendsLog.IS_ERROR_ENABLED) {
						Log.e(TAG, "Json SyntaxException occured  ", jse);
					}

				} catch (JsonParseException jpe) {

					if (BestFriendsLog.IS_ERROR_ENABLED) {
						Log.e(TAG, "Json parse exception occured  ", jpe);
					}

				} catch (Exception e) {

					if (BestFriendsLog.IS_ERROR_ENABLED) {
						Log.e(TAG, "Exception: ", e);
					}

				}

			}

			@Override
			public void onStart() {
			}
		});
	}
	/**
	 * Requests the results for one quiz round: round_id goes with session_id on a GET, and the
	 * parsed ActivitiesRoundEndBaseHolder returns through the callback under the caller's request
	 * code.
	 */
	public void getActivityRoundend(final Activity activity, String session_id,String roundid,
			final AsyncTaskCallBack asyncTaskCallBack,
			final int request_code
			) {
		activitiesRoundEndBaseHolder = new ActivitiesRoundEndBaseHolder();
		
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		params.put("round_id", roundid);
		if (BestFriendsLog.IS_INFO_ENABLED) {
			Log.e(TAG, "session_id" + session_id);
			Log.e(TAG, "round_id" + roundid);
		}
		
		BestFriendsRestClient.get("https://api.appservice.example/api/quiz/round-end", params, null,  new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "getActivityRoundend api call started");
				}
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {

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
						// A parse failure leaves the empty holder created above in the field and
						// skips the callback.
						activitiesRoundEndBaseHolder = gson.fromJson(response,ActivitiesRoundEndBaseHolder.class);
						asyncTaskCallBack.onFinish(request_code, activitiesRoundEndBaseHolder);
					} catch (JsonParseException jpe) {
						if (BestFriendsLog.IS_ERROR_ENABLED) {
							Log.e(TAG, "Json parse exception occured  ", jpe);
						}
					}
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
					Log.i(TAG, "getActivityRoundend api call finished");
				}
				super.onFinish();
			}
		});
	}
	
}
