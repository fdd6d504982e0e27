/*
 * Sends the friends picked after a quiz to the invite endpoint and reads or updates each friend's
 * stored invite status. The post runs asynchronously, and its handler reports the result to the
 * caller's AsyncTaskCallBack. A 200 reply reaches the callback as a parsed Status under the
 * caller's request code. The two status methods only forward to the RetrieveFriendsDAO singleton.
 */
package com.bralerel.bestfriends.manager;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bralerel.bestfriends.constants.ApiConstants;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.Status;
import com.bralerel.bestfriends.util.BestFriendsRestClient;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.List;

public class InviteFriendsManager implements ApiConstants{

    private static final String TAG = "InviteFriendsManager";

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static InviteFriendsManager mInstance = null;

    public static InviteFriendsManager getInstance() {

        if (mInstance == null) {
            mInstance = new InviteFriendsManager();
        }

        return mInstance;
    }

    /** call invites friends api  */
    public void inviteFriendsAfterQuiz(Activity activity,String session_id,List<Integer> friend_ids,final AsyncTaskCallBack asyncTaskCallBack,final int requestCode) {

        RequestParams params = new RequestParams();
        params.put("session_id",session_id);
        // Concatenating with "" uses List.toString, so ids 1 and 2 are sent as "[1, 2]", with a
        // space after the comma, and an empty list is sent as "[]".
        params.put("friends", ""+friend_ids);  //[1,2]

        BestFriendsRestClient.post("https://api.quizapp.example/api/quiz/invite-friends", params,activity,null,new AsyncHttpResponseHandler(){
            /***
             * Fired when the request is started, override to handle in
             * your own code
             */
            @Override
            public void onStart() {
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG,"inviteFriendsAfterQuiz api call started");
                }
                super.onStart();
            }
            /***
             * Fired when the request fails
             *
             * @param tr
             * @param response*/
            @Override
            public void onFailure(Throwable tr,String response){

                // A null callback is tolerated here, so a failure is only logged.
                if(asyncTaskCallBack == null){
                    if (BestFriendsLog.IS_INFO_ENABLED) {
                        Log.i(TAG, "asyncTaskCallBack is null : ");
                    }
                }else{
                    // Failure is reported with code 0 rather than the caller's requestCode, and
                    // the raw failure body is passed as the result.
                    asyncTaskCallBack.onFinish(0,response);
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG, "RESPONSE : "+response);
                    Log.i(TAG, "RESPONSE CODE : "+statusCode);
                }

                // Under the same requestCode the callback may receive either a Status or a plain
                // message String, so receivers must check the result's type before casting.
                if(statusCode==200){
                    Status sta=new Status();
                    Gson gson = new Gson();
                    // Gson builds the Status from the JSON body and replaces the empty instance
                    // created on the line above.
                    sta=gson.fromJson(response, Status.class);
                    asyncTaskCallBack.onFinish(requestCode, sta);
                }else {
                    // Any non-200 status that still reaches onSuccess is reported to the user as a
                    // connectivity problem.
                    asyncTaskCallBack.onFinish(requestCode, "Please check your Internet connection");
                }
                super.onSuccess(statusCode, response);
            }

            @Override
            public void onSuccess(String response) {
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG,"response : "+ response);
                }
                super.onSuccess(response);
            }

            @Override
            public void onFinish() {
                if (BestFriendsLog.IS_INFO_ENABLED) {
                    Log.i(TAG,"inviteFriendsAfterQuiz api call finished");
                }
                super.onFinish();
            }
        });
    }

    /* Get stored invite status on db */
    public int getInviteStatusFromDb(int friendId){
        // Returns whatever int status the DAO holds for this friend id.
        return RetrieveFriendsDAO.getInstance().getRetrieveFriendsInviteStatus(friendId);
    }

    /*Update Invite status in invite status table*/
    public boolean updateInviteStatusInRetrieveFriendsTable(int friendId,int inviteStatus) {
        // Returns the DAO's boolean for the update unchanged.
        return RetrieveFriendsDAO.getInstance().updateRetrieveFriendsTableInviteStatus(friendId,inviteStatus);
    }

}
