/*
 * Fetches the coin packs for a session from the coin-packs endpoint and passes the parsed GetCoins
 * object to the caller's callback with the caller's request code. A failed request reports code 0
 * and the raw body instead, and success codes other than 200 produce no callback. The latest
 * parsed result is kept in a field of the shared instance.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.GetCoins;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

public class GetcoinsManager implements ApiConstants {
	private static final String TAG = "GetcoinsManager";

	private static GetcoinsManager mInstance = null;
	/**
	 * Reset to an empty object on each getcoinPacks call, then replaced by the parsed 200 reply.
	 */
	private GetCoins getCoins;

	/**
	 * Static method to get the instance of this class
	 */
	public static GetcoinsManager getInstance() {
		if (mInstance == null) {
			mInstance = new GetcoinsManager();
		}
		return mInstance;
	}

	/**
	 * To fetch the available coin packs and call the callback method
	 * 
	 */
	public void getcoinPacks(final Activity activity, String session_id,
			final AsyncTaskCallBack asyncTaskCallBack, final int requestCode) {
		getCoins = new GetCoins();
		// Api call
		RequestParams params = new RequestParams();
		// The session id is the only parameter and goes in the query string of the GET.
		params.put("session_id", session_id);
		BestFriendsRestClient.get("https://api.service.example/api/coin-packs", params, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						if (BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "getcoinPacks api call started");
						super.onStart();
					}

					@Override
					public void onFailure(Throwable tr, String response) {
						// With a null callback the failure is only logged and goes no further.
						if (asyncTaskCallBack == null) {
							if (BestFriendsLog.IS_INFO_ENABLED)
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
							// Gson errors are not caught here, so a 200 body that Gson cannot map
							// raises out of this handler before the callback runs.
							Gson gson = new Gson();
							getCoins = gson.fromJson(response,
									GetCoins.class);
							asyncTaskCallBack.onFinish(requestCode, getCoins);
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
							Log.i(TAG, "getcoinPacks api call finished");
						super.onFinish();
					}
				});

	}

}
