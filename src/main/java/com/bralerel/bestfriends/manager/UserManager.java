/*
 * Talks to the user-profile and purchase endpoints and reads locally stored user data.
 * getUserProfileInformations fetches a profile with GET, shows a session-expired alert when the
 * server answers "error", and otherwise hands a Gson-built UserProfileInfoHolder to the callback.
 * purchaseCoins posts a pack and transaction id and reports only a successful purchase, keeping
 * the parsed holder in the responseHolder field. The remaining methods pass straight through to
 * the UserDAO and CurrentlyLoggedUserDAO singletons. One instance, created on first use through
 * the private constructor and getInstance, holds that field across calls.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.dao.CurrentlyLoggedUserDAO;
import com.bralerel.bestfriends.dao.UserDAO;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager implements ApiConstants {

    private static final String TAG = "UserManager";
    private static UserManager userManager = null;
    /**
     * Written only by purchaseCoins: reset to an empty holder when a purchase starts and replaced
     * with the parsed reply on success, so it reflects the latest purchase call on the shared
     * instance.
     */
    private UserProfileInfoHolder responseHolder;

    private UserManager() {

    }

    public static UserManager getInstance() {
        if (null == userManager) {
            userManager = new UserManager();
        }
        return userManager;
    }


    /**
     * To get User information from server
     */
    public void getUserProfileInformations(final Activity activity, String userId, String sessionId, final AsyncTaskCallBack asyncTaskCallBack, LinearLayout mainLinear) {
        if (BestFriendsLog.IS_INFO_ENABLED) {
            Log.i(TAG, "SESSION ID ## [hidden]");
            Log.i(TAG, "USER_ID ## " + userId);
        }
        RequestParams params = new RequestParams();
        params.put("session_id", sessionId);
        params.put("user_id", userId);
        // The callback's first argument is the HTTP status (200) on success and 0 on failure, so
        // callers branch on those values rather than on a request code.
        BestFriendsRestClient.get("https://api.quizapp.example/api/user", params, null, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "Profile information fetching api call started");
                super.onStart();
            }

            @Override
            public void onSuccess(int responseCode, String responseString) {
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG, "RESPONSE CODE @ " + responseString);
                    Log.i(TAG, "RESPONSE @ " + responseString);
                    Log.i(TAG, "RESPONSE CODE @ " + responseString);
                }

                if (responseCode == 200) {
                    try {
                        JSONObject responseJSONObject = new JSONObject(responseString);
                        // A 200 reply without a "status" key is neither alerted nor passed on, so
                        // the callback is not reached.
                        if (responseJSONObject.has("status")) {
                            String responseStatus = Utils.getJSONString(responseJSONObject, "status");

                            // Any status other than "error", not only "success", is treated as
                            // success and the whole body is deserialized; the local holder here
                            // shadows the field, leaving it untouched.
                            if (responseStatus.equalsIgnoreCase("error")) {
                                if (BestFriendsLog.IS_INFO_ENABLED)
                                    Log.i(TAG, "Error ");
                                // This branch shows the alert instead of notifying the callback,
                                // so the caller hears nothing back in this case.
                                Utils.showAlertSessionExpired(activity, "Sorry! Your session expired.Please try again!");
                            } else {
                                if (BestFriendsLog.IS_INFO_ENABLED)
                                    Log.i(TAG, "Success ");
                                Gson gson = new Gson();
                                UserProfileInfoHolder responseHolder = gson.fromJson(responseString, UserProfileInfoHolder.class);
                                if (UtilValidate.isNotNull(asyncTaskCallBack)) {
                                    asyncTaskCallBack.onFinish(responseCode, responseHolder);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException " + e);
                        // A body that is not valid JSON is forwarded to onFailure, which calls the
                        // callback with 0 and the body; other exceptions, including ones thrown by
                        // the callback itself, are only logged.
                        onFailure(e, responseString);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception " + e);
                    }
                } else {
                    // Non-200 codes delivered here are only logged and reach no callback.
                    if (BestFriendsLog.IS_INFO_ENABLED) {
                        Log.i(TAG, "RESPONSE CODE : " + responseCode);
                        Log.i(TAG, "Something went wrong!!! : " + responseCode);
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
                super.onFailure(error, content);
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "onFailure " + content);

                // Reports 0 with the response content, which the caller treats as the failure
                // marker.
                asyncTaskCallBack.onFinish(0, content);
            }

            @Override
            public void onFinish() {
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "Profile information fetching api call finished");
                super.onFinish();
            }
        });
    }

    /**
     * To store purchased coins of the user
     */
    public void purchaseCoins(final Activity activity, final String sessionId, final int packId, final String transactionId, final AsyncTaskCallBack asyncTaskCallBack, final int requestCode) {
        // Reset before the request so a previous purchase's result is cleared as soon as a new
        // purchase starts.
        responseHolder = new UserProfileInfoHolder();


        RequestParams params = new RequestParams();
        params.put("session_id", sessionId);
        // The pack id is sent as its decimal string, for example 5 becomes "5".
        params.put("pack_id", String.valueOf(packId));
        params.put("transaction_id", transactionId);
        if (BestFriendsLog.IS_INFO_ENABLED) {
            Log.i(TAG, "sessionid: [hidden]");
            Log.i(TAG, "packid: " + String.valueOf(packId));
            Log.i(TAG, "transcationid :" + transactionId);
        }
        BestFriendsRestClient.post("https://api.quizapp.example/api/purchase", params, activity, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "Purcahse coins api call started");
                super.onStart();
            }

            @Override
            public void onSuccess(int responseCode, String responseString) {
                super.onSuccess(responseCode, responseString);
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG, "response : " + responseString);
                    Log.i(TAG, "response code : " + responseCode);
                }
                try {

                    // The callback fires only when all of these hold: HTTP 200, a body passing the
                    // null check, a "status" key, and status "success" in any letter case; it then
                    // receives the caller's requestCode and the holder.
                    if ((responseCode == 200) && (UtilValidate.isNotNull(responseString))) {
                        JSONObject responseJSONObject = new JSONObject(responseString);
                        if (responseJSONObject.has("status")) {
                            String status = Utils.getJSONString(responseJSONObject, "status");
                            if (status.equalsIgnoreCase("success")) {
                                Gson gson = new Gson();
                                responseHolder = gson.fromJson(responseString, UserProfileInfoHolder.class);
                                asyncTaskCallBack.onFinish(requestCode, responseHolder);
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Exception : " + e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure here is only logged and the callback is not invoked, so the caller gets
                // no result for a failed purchase.
                super.onFailure(error, content);
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "onFailure : " + error + " " + content);

            }

            @Override
            public void onFinish() {
                if (BestFriendsLog.IS_INFO_ENABLED)
                    Log.i(TAG, "Purcahse coins api call finished");
                super.onFinish();
            }
        });
    }


    /**
     * Reads from local DAOs only, with no network call; the user id comes from UserDAO while the
     * session id below comes from CurrentlyLoggedUserDAO.
     */
    public int getUserIdFromDb() {
        return UserDAO.getInstance().getUserId();
    }

    public String getSessionIdFromDb() {
        return CurrentlyLoggedUserDAO.getInstance().getSessionId();
    }

    public void updateCoverPhoto(String cover_image, int userId) {
        // Passes the new cover image and user id to UserDAO unchanged.
        UserDAO.getInstance().UpdateCoverimage(cover_image, userId);
    }

    public String getCoverPhoto() {
        return UserDAO.getInstance().getCoverPhoto();
    }


    public String getFbid() {
        return UserDAO.getInstance().getFbid();
    }


}
