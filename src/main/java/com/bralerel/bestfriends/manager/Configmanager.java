/*
 * Loads the app configuration from the get-config endpoint with a GET that has no parameters, and
 * hands the Gson-parsed Configbaseholder to a callback through the shared instance from
 * getInstance. Unlike the activity managers, it forwards network failures to the callback as code
 * 0 with the raw body. It also checks the callback for null on both the success and failure paths.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.Configbaseholder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

public class Configmanager {
	private final static String TAG = Configmanager.class.getName();
	private static Configmanager mInstance = null;
	/**
	 * Package-private and overwritten on each getconfignew call: first with an empty holder, then
	 * with the parsed result when a 200 response parses.
	 */
	Configbaseholder configbaseholder ;

	public static Configmanager getInstance() {
		if (mInstance == null) {
			mInstance = new Configmanager();
		}
		return mInstance;
	}
	
	public void getconfignew(final Activity activity,final AsyncTaskCallBack asyncTaskCallBack,final int request_code) {
		configbaseholder = new Configbaseholder();

		// No request parameters and no Context are sent.
		BestFriendsRestClient.get("https://api.appservice.example/api/get-config", null, null, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "get config api call started");
				}
				super.onStart();
			}

			@Override
			public void onFailure(Throwable tr, String response) {
				if (asyncTaskCallBack == null) {
					Log.i(TAG, "asyncTaskCallBack is null : ");
				} else {
					// Receivers get a String here, not a Configbaseholder, marked by the 0 code in
					// place of request_code.
					asyncTaskCallBack.onFinish(0, response);
				}
			}

			@Override
			public void onSuccess(int statusCode, String response) {

				if (BestFriendsLog.IS_INFO_ENABLED) {
					Log.i(TAG, "RESPONSE : " + response);
					Log.i(TAG, "RESPONSE CODE : " + statusCode);
				}

				// Non-200 statuses and parse errors never reach the callback; only the failure
				// path and a parsed 200 do.
				if (statusCode == 200) {
					Gson gson = new Gson();
					try {
						configbaseholder = gson.fromJson(response,Configbaseholder.class);
						if (asyncTaskCallBack == null) {
							if (BestFriendsLog.IS_INFO_ENABLED) {
								Log.i(TAG, "asyncTaskCallBack is null : ");
							}
						} else {
							asyncTaskCallBack.onFinish(request_code, configbaseholder);
						}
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
					Log.i(TAG, "config api call finished");
				}
				super.onFinish();
			}
		});
	}

}
