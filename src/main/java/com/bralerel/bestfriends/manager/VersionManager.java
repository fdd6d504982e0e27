/*
 * Asks the server for version information of a given type and hands it to a callback.
 * getVersionType sends the type as a GET parameter; on HTTP 200 the whole body is deserialized
 * with Gson into a VersionBaseHolder, stored in a field and passed along with the caller's
 * requestCode. On failure the callback gets 0 and the response content. Both paths skip the
 * callback when it is null, logging instead.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.VersionBaseHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

public class VersionManager {

    private static final String TAG = "versionManager";

    private static VersionManager mInstance = null;

    public static VersionManager getInstance() {
        if (mInstance == null) {
            mInstance = new VersionManager();
        }
        return mInstance;
    }

    /**
     * Replaced on each call, first with an empty holder and then with the parsed reply, so on the
     * shared instance it holds the result of the latest call.
     */
    VersionBaseHolder versionBaseHolder;

    public void getVersionType(Activity activity, String versionType, final AsyncTaskCallBack asyncTaskCallBack, final int requestCode) {

        versionBaseHolder = new VersionBaseHolder();

        RequestParams params = new RequestParams();
        params.put("type", versionType);
        Log.e(TAG, "" + versionType);
        BestFriendsRestClient.get("https://api.quizapp.example/api/version", params, null, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "getversion api call started");
                super.onStart();
            }


            @Override
            public void onSuccess(int responseCode, String responseString) {
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG, "RESPONSE : " + responseString);
                    Log.i(TAG, "RESPONSE CODE : " + responseCode);
                }
                // No "status" field is checked here, unlike the other managers; any 200 body is
                // parsed as it stands, and non-200 codes reach no callback.
                if (responseCode == 200) {
                    Gson gson = new Gson();
                    versionBaseHolder = gson.fromJson(responseString, VersionBaseHolder.class);
                    if (asyncTaskCallBack == null) {
                        if (BestFriendsLog.IS_INFO_ENABLED) {
                            Log.i(TAG, "asyncTaskCallBack is null : ");
                        }

                    } else {
                        asyncTaskCallBack.onFinish(requestCode, versionBaseHolder);

                    }

                }

                super.onSuccess(responseCode, responseString);
            }

            @Override
            public void onSuccess(String responseString) {
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "response : " + responseString);
                super.onSuccess(responseString);
            }



            @Override
            public void onFailure(Throwable error, String content) {
                if (asyncTaskCallBack == null) {
                    if (BestFriendsLog.IS_INFO_ENABLED) {
                        Log.i(TAG, "asyncTaskCallBack is null : ");
                    }

                } else {
                    // 0 marks failure for callers, who get the content string instead of a holder.
                    asyncTaskCallBack.onFinish(0, content);

                }


            }



            @Override
            public void onFinish() {
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "getversion api call finished");
                super.onFinish();
            }

        });
    }
}
