/*
 * Decides the entry route at app start. It registers for "close_all", requests remote
 * configuration, and then checks the local database for a signed-in user. For a stored user it
 * restores the app's session and user ids, requests the profile and opens FacebookLoginActivity at
 * once. The profile reply then chains into a Facebook cover request, and the cover reply opens
 * WelcomePageActivity with the profile and finishes this screen. With no stored user,
 * LoginScreenActivity opens after three seconds. Failed requests show a connectivity alert.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.widget.LinearLayout;

import com.bralerel.bestfriends.dao.ConfigDAO;
import com.bralerel.bestfriends.holder.Configbaseholder;
import com.bralerel.bestfriends.holder.FacebookCoverObject;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.holder.VersionBaseHolder;
import com.bralerel.bestfriends.manager.Configmanager;
import com.bralerel.bestfriends.manager.DBcreationManager;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.FacebookManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.HashMap;

public class SplashScreenActivity extends Activity {


    private static final String TAG = "SplashScreenActivity";
    private LinearLayout mainRelative;

    /**
     * Filled by the profile reply and later forwarded to WelcomePageActivity by the cover reply,
     * so it is null if the cover reply comes first.
     */
    private UserProfileInfoHolder profileInfoHolder;

    private UserProfileInfoCallBack userprofileasyncTaskCallBack;

    private DBcreationManager dbManager;

    private Configbaseholder configbaseholder;

    private TimelineAsynchTaskCallBack timelineAsynchTaskCallBack;

    private Configcallback configcallback;

    private VersionCallBack versionCallBack;

    private static final int REQUEST_CODE = 1;

    /**
     * Holds the literal "android"; it is not read anywhere in this activity.
     */
    private String Type = "android";

    private VersionBaseHolder versionBaseHolder;


    @Override

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);


        Utils.showHashKey(SplashScreenActivity.this);


        // Registered so a logout's "close_all" also finishes this screen. It is unregistered in
        // onDestroy, so broadcasts sent while the screen is stopped are still received here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("close_all");
        registerReceiver(broadcastReceiver, filter);

        initViews();
        initManagers();

        Utils.showHashKey(SplashScreenActivity.this);


        // Runs for every launch, signed-in or not; the result is saved by Configcallback.
        Configmanager.getInstance().getconfignew(SplashScreenActivity.this, configcallback, 1);


        // A stored user whose details map or ids are missing matches no branch, so this method
        // starts no navigation and the splash screen stays.
        if (DbManager.getInstance().isUserExisting()) {

            HashMap<String, String> currentUserHashMap = DbManager.getInstance().fetchCurrentUserDetails();

            if (UtilValidate.isNotNull(currentUserHashMap)) {

                String userId = currentUserHashMap.get("user_id");
                String sessionId = currentUserHashMap.get("session_id");

                // The session id is set even when the user id is missing; the user id is parsed
                // only when both are present.
                BestFriendApp.setSessionId(sessionId);

                if (userId != null && sessionId != null) {

                    BestFriendApp.setUserId(Integer.parseInt(userId));

                    // The reply goes to UserProfileInfoCallBack; the root layout is passed as the
                    // last argument.
                    UserManager.getInstance().getUserProfileInformations(SplashScreenActivity.this, userId, sessionId, userprofileasyncTaskCallBack, mainRelative);

                    Intent intent = new Intent(SplashScreenActivity.this, FacebookLoginActivity.class);


                    // Started without waiting for the profile; this activity is not finished, so
                    // its callbacks can still run and later open WelcomePageActivity.
                    startActivity(intent);

                }

            }
        } else {

            Handler handler = new Handler();

            Runnable runnable = new Runnable() {
                public void run() {
                    Log.i(TAG, "no user  in currently logged table");


                    Intent intent = new Intent(SplashScreenActivity.this, LoginScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            };


            // The Handler is created on the UI thread, so the runnable runs there after 3000 ms
            // and finishes the splash screen only on this path.
            handler.postDelayed(runnable, 3000);


        }

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equalsIgnoreCase("close_all")) {
                Log.i(TAG, "Received close signal.. so calling finish()");
                // A logout elsewhere finishes this screen too.
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is no longer registered throws. The receiver is registered
        // once in onCreate and unregistered once here.
        try {

            unregisterReceiver(broadcastReceiver);

        } catch (Exception e) {
            Log.e(TAG, "Unregistering close receiver failed", e);
        }
        super.onDestroy();
    }


    private void initViews() {

        mainRelative = (LinearLayout) findViewById(R.id.main_relative);

    }

    private void initManagers() {
        // Every callback is created here before onCreate issues requests that use them.
        dbManager = new DBcreationManager(SplashScreenActivity.this);
        userprofileasyncTaskCallBack = new UserProfileInfoCallBack();
        timelineAsynchTaskCallBack = new TimelineAsynchTaskCallBack();
        configcallback = new Configcallback();
        versionCallBack = new VersionCallBack();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }


    private class VersionCallBack implements AsyncTaskCallBack {
        @Override
        public void onFinish(int responseCode, Object data) {

            // Only response code 1 with non-null data counts as success; other replies leave the
            // stored version unchanged.
            if (UtilValidate.isNotNull(data) && responseCode == 1) {

                VersionBaseHolder versionBaseHolder = (VersionBaseHolder) data;


                if (UtilValidate.isNotNull(versionBaseHolder)) {


                    // Stores the server-reported version in app-wide state for other screens.
                    BestFriendApp.setBfVersion(versionBaseHolder.getData().getVersion());


                    Log.e(TAG, "" + BestFriendApp.getBfVersion());


                }


            }

        }

        @Override
        public void onFinish(int responseCode, Object data, boolean isStopDisplay) {

        }

        /**
         * A string reply is treated as a connectivity failure; the alert does not close the app.
         */
        @Override
        public void onFinish(int responseCode, String data) {

            Log.e(TAG, "No internet connection&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            Utils.showAlertWithOutExit(SplashScreenActivity.this, "Please connect to a working internet connection");

        }
    }


    private class Configcallback implements AsyncTaskCallBack {
        @Override
        public void onFinish(int responseCode, Object data) {

            if (UtilValidate.isNotNull(data) && responseCode == 1) {

                Configbaseholder configbaseholder = (Configbaseholder) data;
                if (UtilValidate.isNotNull(configbaseholder)) {

                    // Config is written to the database and also cached in memory, so later reads
                    // need not query the database.
                    ConfigDAO.getInstance().insertconfiginDB(configbaseholder.getData());

                    BestFriendApp.setConfigObjectNew(configbaseholder.getData());


                }

            }

        }

        @Override
        public void onFinish(int responseCode, Object data, boolean isStopDisplay) {

        }

        /**
         * On failure neither the database nor the cached config is updated.
         */
        @Override
        public void onFinish(int responseCode, String data) {

            Log.e(TAG, "No internet connection&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            Utils.showAlertWithOutExit(SplashScreenActivity.this, "Please connect to a working internet connection");

        }
    }


    private class UserProfileInfoCallBack implements AsyncTaskCallBack {
        @Override
        public void onFinish(int responseCode, Object data) {

            if (UtilValidate.isNotNull(data)) {

                profileInfoHolder = (UserProfileInfoHolder) data;

                // The user row is updated and the cover is requested only for a complete profile;
                // an incomplete one ends the chain with no navigation to the welcome page.
                if (UtilValidate.isNotNull(profileInfoHolder) && UtilValidate.isNotNull(profileInfoHolder.getData()) && UtilValidate.isNotNull(profileInfoHolder.getData().getUser())) {
                    DbManager.getInstance().updateUserTable(profileInfoHolder.getData().getUser());

                    // Chains into TimelineAsynchTaskCallBack; the Facebook id comes from
                    // UserManager's current state, not from this response.
                    FacebookManager.getInstance().getTimelinephoto(SplashScreenActivity.this, timelineAsynchTaskCallBack, 1, UserManager.getInstance().getFbid());
                }

            }

        }

        @Override
        public void onFinish(int responseCode, Object data, boolean isStopDisplay) {
        }

        @Override
        public void onFinish(int responseCode, String data) {

            Utils.showAlertWithOutExit(SplashScreenActivity.this, "Please connect to a working internet connection");

        }
    }


    private class TimelineAsynchTaskCallBack implements AsyncTaskCallBack {
        @Override
        public void onFinish(int responseCode, Object data) {

            // Success needs response code 1 and data; after that, the welcome page opens even when
            // the cover or its source is missing, and only the cover update is skipped.
            if (UtilValidate.isNotNull(data) && responseCode == 1) {

                FacebookCoverObject facebookCoverObject = (FacebookCoverObject) data;


                if (UtilValidate.isNotNull(facebookCoverObject) && UtilValidate.isNotNull(facebookCoverObject.getCover()) && UtilValidate.isNotNull(facebookCoverObject.getCover().getSource())) {

                    UserManager.getInstance().updateCoverPhoto(facebookCoverObject.getCover().getSource(), BestFriendApp.getLoggedInUserId());

                }


                Intent resultIntent = new Intent(SplashScreenActivity.this, WelcomePageActivity.class);

                // Passes the holder saved by the profile reply; the welcome page gets whatever the
                // profile step stored.
                resultIntent.putExtra("profile_response", profileInfoHolder);

                startActivity(resultIntent);

                // Finishing here removes the splash screen from the back stack once the signed-in
                // path completes.
                finish();


            }

        }

        @Override
        public void onFinish(int responseCode, Object data, boolean isStopDisplay) {
        }

        /**
         * Without a cover reply the welcome page is never opened from this screen; only the alert
         * is shown.
         */
        @Override
        public void onFinish(int responseCode, String data) {
            Log.e(TAG, "No internet connection&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            Utils.showAlertWithOutExit(SplashScreenActivity.this, "Please connect to a working internet connection");

        }
    }


}
