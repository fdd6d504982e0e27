/*
 * Requests a Facebook user's id and name, plus friends with id, name, gender, picture and cover,
 * from the Graph API. A 200 reply is turned into a FacebookLevelOneHolder by Gson and handed to
 * the caller's callback with the caller's request code. If the request fails, no callback runs:
 * the user sees a server-down toast, the given progress dialog is dismissed if it is showing, and
 * the activity is finished. The parsed result is also kept in a field of the single shared
 * instance, so each call replaces the previous one.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.FacebookLevelOneHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

public class FacebookFriendsListManager implements ApiConstants.Facebook {
	private static final String TAG = FacebookFriendsListManager.class
			.getSimpleName();

	private static FacebookFriendsListManager mInstance = null;
	/**
	 * Latest parsed friends reply; reset to an empty holder at the start of every getFriendsList
	 * call and replaced when a 200 reply is parsed.
	 */
	private FacebookLevelOneHolder responseHolder;
	/**
	 * Static method to get the instance of this class
	 */
	public static FacebookFriendsListManager getInstance() {
		if (mInstance == null) {
			mInstance = new FacebookFriendsListManager();
		}
		return mInstance;
	}
	/**
	 * Fetches the friends list of the given facebook user from the graph api
	 * and passes it to the callback
	 */
	public void getFriendsList(final Activity activity, final AsyncTaskCallBack asynchTaskCallBack,
			final int requestCode, final String fbid, final String accesstoken,final Dialog dialog) {
		responseHolder = new FacebookLevelOneHolder();
		// Api call
		RequestParams params = new RequestParams();
		params.put("access_token",accesstoken);
		// The nested field syntax asks the Graph API to embed the friend list, with only these
		// subfields, in the same reply.
		params.put("fields", "id,name,friends.fields(id,name,gender,picture,cover)");
		BestFriendsRestClient.get("https://graph.facebook.com/"+fbid, params, null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (BestFriendsLog.IS_INFO_ENABLED)
							Log.i(TAG, "onFailure : " + error + " " + content);
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.error_server_down),
								Toast.LENGTH_SHORT).show();
						// Dismissing the dialog and finishing the activity are wrapped so that an
						// exception here is only logged, when error logging is on.
						try {
							if(dialog!=null && dialog.isShowing()){
								dialog.dismiss();
							}
							activity.finish();
						} catch (Exception e) {

							if (BestFriendsLog.IS_ERROR_ENABLED)
								Log.e(TAG, "Exception", e);
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						if (BestFriendsLog.IS_INFO_ENABLED) {
							Log.i(TAG, "RESPONSE : " + response);
							Log.i(TAG, "RESPONSE CODE : " + statusCode);
						}
						// Only status 200 reaches the callback; any other success code is logged
						// and the callback is never told.
						if (statusCode == 200) {
							Gson gson = new Gson();
							responseHolder = gson.fromJson(response,
									FacebookLevelOneHolder.class);

							Log.e(TAG,
									"facebookCoverObject:::"
											+ String.valueOf(responseHolder));

							asynchTaskCallBack
							.onFinish(requestCode, responseHolder);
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
