/*
 * Fetches the activity list for a session and date from the activitylist endpoint and passes the
 * Gson-parsed ActivityListHolder to a callback, using the same request, logging and callback
 * pattern as the badge request. The one instance comes from getInstance, and its holder field is
 * overwritten on each request. createJson is separate: it builds a fixed sample response in memory
 * with org.json and touches neither the network nor the holder.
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
import com.bralerel.bestfriends.holder.ActivityListHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListManager implements ApiConstants {
	private final static String TAG = "ActivityListManager";
	private static ActivityListManager mInstance = null;
	/**
	 * Holds the last parsed list; reset to an empty holder at the start of getActivityList and
	 * replaced only when a 200 response parses.
	 */
	private ActivityListHolder activityListHolder;

	public static ActivityListManager getInstance() {
		if (mInstance == null) {
			mInstance = new ActivityListManager();
		}
		return mInstance;
	}

	public void getActivityList(final Activity activity, String session_id,
			String date, final AsyncTaskCallBack asyncTaskCallBack,
			final int request_code) {
		activityListHolder = new ActivityListHolder();
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		params.put("date", date);
		if (BestFriendsLog.IS_INFO_ENABLED) {
			Log.i(TAG, "session_id" + session_id);
			Log.i(TAG, "Stringurl=https://api.appservice.example/api/activitylist" + params);
		}
		BestFriendsRestClient.get("https://api.appservice.example/api/activitylist", params, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						// called before request is started
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "getActivityList api call started");
						}
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {

						// Only a missing connection triggers the toast; failures while connected
						// produce no message, and the callback is never invoked from this path.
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

						// Any status other than 200 that reaches onSuccess is logged and then
						// ignored, so the caller receives nothing.
						if (statusCode == 200) {
							Gson gson = new Gson();
							if (BestFriendsLog.IS_INFO_ENABLED) {
								Log.i(TAG, "response : " + response);
							}
							try {
								activityListHolder = gson.fromJson(response,
										ActivityListHolder.class);

								asyncTaskCallBack.onFinish(request_code,
										activityListHolder);
							} catch (JsonParseException jpe) {
								Log.e(TAG, "Json parse exception occured  ", jpe);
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
							Log.i(TAG, "getActivityList api call finished");
						}

						super.onFinish();
					}
				});
	}

	/**
	 * Builds a JSON string shaped as {"status":"success","data":{"activities":[...]}} from five
	 * hard-coded activity objects, each with date, onWhome, fromWhom, typeId, notified, data and
	 * id keys.
	 */
	public String createJson() {
		String resstring = null;

		// Each put sits in its own try block, so a JSONException is logged and building continues;
		// the string is still returned with whatever parts were added.
		JSONObject parent = new JSONObject();
		try {
			parent.put("status", "success");
		} catch (JSONException e2) {

			Log.e(TAG, "Exception in createJson()" + e2);
		}

		JSONObject act_one = new JSONObject();
		try {
			act_one.put("date","2014-07-08 17:36:57" );
			act_one.put("onWhome", 5723);
			act_one.put("fromWhom", 5727);
			act_one.put("typeId", 1);
			act_one.put("notified", 0);
			// The data value is a plain string, not a nested JSONObject, so toString emits it as
			// one quoted string with its inner quotes escaped, not as JSON structure.
			act_one.put("data", "{ case = \"TimeOut\"; pts_received = -1; }");
			act_one.put("id", 1);
		} catch (JSONException e) {

			Log.e(TAG, "Exception in createJson() JSONException1 " + e);
		}

		JSONObject act_two = new JSONObject();
		try {
			act_two.put("date", "2014-07-02 09:36:57");
			act_two.put("onWhome", 5723);
			act_two.put("fromWhom", 5727);
			act_two.put("typeId", 1);
			act_two.put("notified", 0);
			act_two.put("data", "{ case = \"TimeOut\"; pts_received = -1; }");
			act_two.put("id", 2);
		} catch (JSONException e) {

			Log.e(TAG, "Exception in createJson() JSONException2" + e);
		}
		JSONObject act_three = new JSONObject();
		try {
			act_three.put("date","2014-07-02 09:36:57" );
			act_three.put("onWhome", 5723);
			act_three.put("fromWhom", 5727);
			act_three.put("typeId", 1);
			act_three.put("notified", 0);
			act_three.put("data", "{ case = \"Mistaken\"; pts_received = -1; }");
			act_three.put("id", 1);
		} catch (JSONException e) {

			Log.e(TAG, "Exception in createJson() JSONException2" + e);
		}
		JSONObject act_four = new JSONObject();
		try {
			act_four.put("date", "2014-07-02 09:36:57");
			act_four.put("onWhome", 5723);
			act_four.put("fromWhom", 5727);
			act_four.put("typeId", 1);
			act_four.put("notified", 0);
			act_four.put("data", "{ case = \"NotRecognized\"; pts_received = -1; }");
			act_four.put("id", 1);
		} catch (JSONException e) {

			Log.e(TAG, "Exception in createJson() JSONException3" + e);
		}
		JSONObject act_five = new JSONObject();
		try {
			act_five.put("date", "2014-07-02 09:36:57");
			act_five.put("onWhome", 5723);
			act_five.put("fromWhom", 5727);
			act_five.put("typeId", 1);
			act_five.put("notified", 0);
			act_five.put("data", "{ case = \"Correct\"; pts_received = +5; }");
			act_five.put("id", 1);
		} catch (JSONException e) {

			Log.e(TAG, "Exception in createJson() JSONException4" + e);
		}

		// The entries appear in the output array in the order they are added, one through five.
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(act_one);
		jsonArray.put(act_two);
		jsonArray.put(act_three);
		jsonArray.put(act_four);
		jsonArray.put(act_five);

		JSONObject activityObj = new JSONObject();
		try {
			activityObj.put("activities", jsonArray);
		} catch (JSONException e1) {

			Log.e(TAG, "Exception in createJson() JSONException5" + e1);
		}
		try {
			// Attaches the wrapper under the parent's data key, which makes data.activities the
			// path to the array.
			parent.put("data", activityObj);
		} catch (JSONException e) {

			Log.e(TAG, "Exception in createJson() JSONException6" + e);
		}
		// toString gives compact JSON without added whitespace, and org.json does not guarantee
		// the order of keys within each object.
		resstring = parent.toString();
		return resstring;
	}
}
