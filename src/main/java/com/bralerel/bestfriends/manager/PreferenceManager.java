package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import org.json.JSONObject;

public class PreferenceManager implements ApiConstants{

    private static final String TAG = "PreferenceManager";

    private static PreferenceManager preferenceManager=null;

    private UserProfileInfoHolder responseHolder;

    public static PreferenceManager getInstance(){
        if(preferenceManager==null){
            preferenceManager=new PreferenceManager();
        }
        return preferenceManager;
    }

    /**
     * Updates the play and visibility preferences for a friend
     */
    public void userPreferenceAPI(Activity mContext, String sessionId, int friendId,int play_on_him,int play_on_me,int hideFriend,final AsyncTaskCallBack asyncTaskCallBack, final int requestCode,final ProgressBar progressBar){
        responseHolder = new UserProfileInfoHolder();
        RequestParams param;
        //Creating request parameters
        param = new RequestParams();
        param.put("session_id",sessionId);
        param.put("friend_id",String.valueOf(friendId));
        param.put("play_on_him",String.valueOf(play_on_him));
        param.put("play_on_me",String.valueOf(play_on_me));
        param.put("hide_friend",String.valueOf(hideFriend));

        BestFriendsRestClient.post("https://api.quizapp.example/api/preference", param, mContext, new AsyncHttpResponseHandler() {
            /**
             * Fired when the request is started, override to handle in
             * your own code
             */
            @Override
            public void onStart() {
                if(BestFriendsLog.IS_INFO_ENABLED){
                    Log.i(TAG, "Updating User preference Api call started");
                }
                super.onStart();
            }

            /**
             * Fired when a request returns successfully, override to handle
             * in your own code
             * @param statusCode the status code of the response
             * @param content    the body of the HTTP response from the server
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if(BestFriendsLog.IS_INFO_ENABLED){
                    Log.i(TAG, "response : " + content);
                    Log.i(TAG, "response code : " + statusCode);
                }
                try {
                    if(statusCode!=200 || !UtilValidate.isNotNull(content)){
                        return;
                    }
                    JSONObject responseJSONObject = new JSONObject(content);
                    if(responseJSONObject.has("status")) {
                        String status=Utils.getJSONString(responseJSONObject,"status");
                        if(UtilValidate.isNotNull(progressBar)) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        if(status.equalsIgnoreCase("success")) {
                            Gson gson = new Gson();
                            responseHolder=gson.fromJson(content, UserProfileInfoHolder.class);
                            asyncTaskCallBack.onFinish(requestCode,responseHolder);
                        }
                    }
                }catch (Exception e){
                    Log.e(TAG, "EXCEPTION @@@"+e);
                }
            }

            /**
             * Fired when a request fails and override to handle in your
             * own code
             * @param error   the underlying cause of the failure
             * @param content the response body, if any
             */
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if(BestFriendsLog.IS_INFO_ENABLED){
                    Log.i(TAG, "onFailure : " + error +" "+content);
                }
                if(UtilValidate.isNotNull(progressBar)) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // No holder: the callers count a null response as not successful.
                if(asyncTaskCallBack != null) {
                    asyncTaskCallBack.onFinish(requestCode, (Object) null);
                }
            }

            /**
             * Fired in all cases when the request is finished, after both
             * success and failure, override to handle in your own code
             */
            @Override
            public void onFinish() {
                if(BestFriendsLog.IS_INFO_ENABLED){
                    Log.i(TAG, "Updating User Preference API call finished");
                }
                super.onFinish();
            }
        });
    }
}
