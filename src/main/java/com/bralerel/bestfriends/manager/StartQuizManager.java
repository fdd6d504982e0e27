/*
 * Starts a quiz on the server for a session and hands the outcome to an AsyncTaskCallBack.
 * callStartQuizApi posts the session id to the quiz-start endpoint through BestFriendsRestClient,
 * and the anonymous handler parses the reply on HTTP 200. A "success" body becomes a
 * StartQuizResponse via Gson, and an "error" body yields its numeric code. Transport failures and
 * parse exceptions go through onFailure, which closes the passed ProgressDialog and reports code
 * 14 with the content. The manager keeps no per-call state; one shared instance is created on
 * first use by getInstance.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.StartQuizResponse;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import org.json.JSONObject;

public class StartQuizManager implements ApiConstants.StartQuiz {

    private static final String TAG = StartQuizManager.class.getSimpleName();
    private static StartQuizManager mInstance = null;

    public static StartQuizManager getInstance() {
        if (mInstance == null) {
            mInstance = new StartQuizManager();
        }
        return mInstance;
    }

    /**
     * The request is asynchronous, so this returns at once and results arrive later through
     * asynchTaskCallBack; the dialog is dismissed only on the failure path.
     */
    public void callStartQuizApi(Activity activity, String session_id, final AsyncTaskCallBack asynchTaskCallBack, final int requestCode, final LinearLayout mainLinear, final ProgressDialog dialog) {
        if (BestFriendsLog.IS_INFO_ENABLED)
            Log.i(TAG, "session : [hidden]");
        RequestParams params = new RequestParams();
        params.put("session_id", session_id);
        BestFriendsRestClient.post("https://api.quizapp.example/api/quiz/start", params, activity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.e(TAG, "response : " + responseString);
                    Log.e(TAG, "response code : " + statusCode);
                }
                switch (statusCode) {
                    case 200:
                        // Set just before the callback runs, so an exception thrown from inside
                        // the callback is logged but does not also trigger onFailure, which would
                        // give the caller a second result.
                        boolean answered = false;
                        try {
                            StartQuizResponse responseHolder = new StartQuizResponse();
                            JSONObject responseJSONObject = null;
                            if (UtilValidate.isNotNull(responseString)) {
                                responseJSONObject = new JSONObject(responseString);
                                if (responseJSONObject.has("status")) {
                                    String status = Utils.getJSONString(responseJSONObject, "status");
                                    // On success the callback gets the caller's requestCode and
                                    // the parsed holder; on error it gets the server's code in
                                    // place of requestCode plus the status string. An "error"
                                    // without "code", any other status, a missing "status" or a
                                    // body failing the null check reaches no callback.
                                    if (status.equalsIgnoreCase("success")) {
                                        Gson gson = new Gson();
                                        responseHolder = gson.fromJson(responseString, StartQuizResponse.class);
                                        answered = true;
                                        asynchTaskCallBack.onFinish(requestCode, responseHolder);
                                    } else if (status.equalsIgnoreCase("error")) {
                                        if (responseJSONObject.has("code")) {
                                            int code = Utils.getJSONint(responseJSONObject, "code");
                                            answered = true;
                                            asynchTaskCallBack.onFinish(code, status);
                                        }
                                    }
                                }
                            } else {
                                if (BestFriendsLog.IS_INFO_ENABLED)
                                    Log.i(TAG, "response is null");
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "JSONException ", e);
                            if (!answered) {
                                // Called directly so a malformed body is reported the same way as
                                // a network failure, with code 14.
                                onFailure(e, responseString);
                            }
                        }
                        default:
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "onFailure**************** : " + error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Uses the fixed value 14 rather than the caller's requestCode, so callers tell
                // failures apart by that value and receive the content string instead of a holder.
                asynchTaskCallBack.onFinish(14, content);
            }
            @Override
            public void onStart() {
                super.onStart();
            }
            public void onFinish() {
                super.onFinish();
                Log.i(TAG, "Login api call finished.");
            }
        });
    }
}
