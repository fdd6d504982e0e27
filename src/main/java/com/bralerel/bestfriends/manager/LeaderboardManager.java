/*
 * Fetches the leaderboard for a session with a GET request and hands the parsed LeaderObject to
 * the caller's AsyncTaskCallBack. The singleton keeps the latest result in leaderHolder, and
 * overlapping requests share that field. The handler stamps startTime when the request begins.
 * Failures pass the response body to the callback with code 0. A non-200 status or a JSON parse
 * error ends without any callback.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.LeaderObject;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

public class LeaderboardManager implements ApiConstants {

    private static final String TAG = "LeaderboardManager";

    /**
     * Public static, so any class can read or set it.
     */
    public static long endTime;

    /**
     * Set to wall-clock milliseconds in onStart of each leaderboard request, so a new request
     * overwrites the previous value.
     */
    public static long startTime;

    private static LeaderboardManager mInstance = null;

    /**
     * Reset to an empty LeaderObject at the start of each call, then replaced by the parsed
     * response on success.
     */
    private LeaderObject leaderHolder;

    public static LeaderboardManager getInstance() {

        if (mInstance == null) {
            mInstance = new LeaderboardManager();
        }

        return mInstance;
    }

    /**
     * call leaderboard api
     */
    public void getLeaderboard(Activity activity, String session_id, final AsyncTaskCallBack asyncTaskCallBack, final int requestCode) {

        leaderHolder = new LeaderObject();

        RequestParams params = new RequestParams();
        params.put("session_id", session_id);

        BestFriendsRestClient.get("https://api.quizapp.example/api/leaderboard", params, null, new AsyncHttpResponseHandler() {
            /***
             * Fired when the request is started, override to handle in
             * your own code
             */
            @Override
            public void onStart() {
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG, "getLeaderboard api call started");
                }
                // Taken before super.onStart, when the request begins rather than when the
                // response arrives.
                startTime=System.currentTimeMillis();
                super.onStart();
            }
            /***
             * Fired when the request fails
             *
             * @param tr
             * @param response*/
            @Override
            public void onFailure(Throwable tr, String response) {

                if (asyncTaskCallBack == null) {
                    if (BestFriendsLog.IS_INFO_ENABLED) {
                        Log.i(TAG, "asyncTaskCallBack is null : ");
                    }
                } else {
                    // As in the other managers, failure uses code 0 instead of requestCode.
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
                    try {
                        leaderHolder = gson.fromJson(response, LeaderObject.class);
                        // Logged at error level even when info logging is disabled.
                        Log.e(TAG, "leaderHolder:::" + leaderHolder);

                        asyncTaskCallBack.onFinish(requestCode, leaderHolder);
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
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG, "getLeaderboard api call finished");
                }
                super.onFinish();
            }
        });
    }

}
