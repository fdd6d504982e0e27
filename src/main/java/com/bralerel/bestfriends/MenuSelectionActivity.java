/*
 * Hosts the signed-in main screen, a sliding-menu activity with the category menu behind and a
 * swappable content fragment in front, starting on HomePageFragment. On creation it either takes a
 * profile passed in the "response" extra or, with no extras, reloads the stored user and asks
 * UserManager for a fresh profile, which UserProfileInfoCallBack writes back to the local
 * database. A "close_all" broadcast finishes the activity. The AsynchTaskCallBack holds the logout
 * steps: clear local tables, broadcast "close_all", close the Facebook session, reset the app's
 * ids and return to the splash screen.
 */
package com.bralerel.bestfriends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.Session;
import com.bralerel.bestfriends.fragment.CategoryMenuFragment;
import com.bralerel.bestfriends.fragment.HomePageFragment;
import com.bralerel.bestfriends.holder.ProfileInfoObject;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.slider.BaseActivity;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.HashMap;

public class MenuSelectionActivity extends BaseActivity {

    private AsynchTaskCallBack asynchTaskCallBack;
    /**
     * Holds the profile-refresh handler; it stays null until initManagers runs, so initManagers
     * must come before the profile request in onCreate.
     */
    private UserProfileInfoCallBack asyncTaskCallBack;
    private UserProfileInfoHolder profileInfoHolder;
    private static final String TAG = "MenuSelectionActivity";
    private static final int REQUEST_CODE = 1;
    /**
     * Fragment currently in content_frame; switchContent keeps it current so onSaveInstanceState
     * stores the visible page, not the first one.
     */
    private Fragment mContent;

    public MenuSelectionActivity() {
        super(R.string.app_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        asynchTaskCallBack = new AsynchTaskCallBack();

        IntentFilter filter = new IntentFilter();
        filter.addAction("close_all");
        // Registered here and unregistered in onDestroy; the logout handler below sends this same
        // action, so logging out finishes this screen and any other screen listening for it.
        registerReceiver(broadcastReceiver, filter);


        // Must run before the branch below, which hands asyncTaskCallBack to UserManager.
        initManagers();

        // Extras that lack a "response" entry match neither path, so no profile is loaded and
        // profileInfoObject stays null.
        if (UtilValidate.isNotNull(getIntent().getExtras())) {

            if (UtilValidate.isNotNull(getIntent().getExtras().getSerializable("response"))) {

                Log.e(TAG, "here after finishing fragment on create");

                profileInfoHolder = (UserProfileInfoHolder) getIntent().getExtras().getSerializable("response");

                profileInfoObject = profileInfoHolder.getData();


            }
        } else {

            Log.e(TAG, "$$$$$$   Obtaining latest details started $$$$$");

            // With no extras, the user is read from the local database and the profile is
            // refreshed from the server; the result arrives in UserProfileInfoCallBack.
            if (DbManager.getInstance().isUserExisting()) {

                HashMap<String, String> currentUserHashMap = DbManager.getInstance().fetchCurrentUserDetails();

                if (UtilValidate.isNotNull(currentUserHashMap)) {

                    String userId = currentUserHashMap.get("user_id");
                    String sessionId = currentUserHashMap.get("session_id");

                    // The user id is set only when stored, but the session id is set even when
                    // null; the request below needs both.
                    if (userId != null) {
                        BestFriendApp.setUserId(Integer.parseInt(userId));
                    }
                    BestFriendApp.setSessionId(sessionId);

                    if (userId != null && sessionId != null) {


                        Log.e(TAG, "api call for userprofile )))))))))))))))))))))))");

                        UserManager.getInstance().getUserProfileInformations(this, userId, sessionId, asyncTaskCallBack, null);
                    }


                }
            }
        }


        // restore the Above View
        if (savedInstanceState != null) {

            // Restores the fragment stored under "mContent" by onSaveInstanceState, so a recreated
            // activity reopens the page that was showing.
            mContent = getSupportFragmentManager().getFragment(savedInstanceState,
                    "mContent");
        }


        // First launch, or nothing saved: fall back to the home page.
        if (mContent == null) {

            mContent = new HomePageFragment();
        }
        // set the Above View
        setContentView(R.layout.content_frame);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, mContent)
                .commit();

        // set the Behind View
        setBehindContentView(R.layout.menu_frame);


        // The behind view always gets a new CategoryMenuFragment; only the front content is
        // restored from saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame, new CategoryMenuFragment())
                .commit();


        // customize the SlidingMenu
        getSlidingMenu().setTouchModeAbove(1);

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equalsIgnoreCase("close_all")) {
                Log.i(TAG, "Received close signal.. so calling finish()");
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {

        // Sends the whole task to the background instead of finishing, so this activity and its
        // fragments stay alive.
        moveTaskToBack(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key at key-down with the same result, so the default back handling
        // never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mContent under the key that onCreate reads back; putFragment expects the fragment
        // to be attached to this manager.
        getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    public void switchContent(Fragment fragment) {
        mContent = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        // Closes the sliding menu so the newly placed fragment is visible.
        getSlidingMenu().showContent();
    }


    /**
     * Set only from the "response" extra; the profile refresh updates profileInfoHolder and the
     * database but not this field, so callers can get null.
     */
    private ProfileInfoObject profileInfoObject;


    public ProfileInfoObject getProfileInfoObject() {
        return profileInfoObject;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "here after finishing fragment on resume");
    }

    private void initManagers() {

        asyncTaskCallBack = new UserProfileInfoCallBack();
    }


    private class UserProfileInfoCallBack implements AsyncTaskCallBack {
        @Override
        public void onFinish(int responseCode, Object data) {

            Log.i(TAG, "!!!!!! Latest Details of Currently logged user Obtained !!!!!!");

            if (UtilValidate.isNotNull(data)) {

                profileInfoHolder = (UserProfileInfoHolder) data;

                // All three levels must be present before the user row is overwritten; a partial
                // response leaves the database unchanged.
                if (UtilValidate.isNotNull(profileInfoHolder) && UtilValidate.isNotNull(profileInfoHolder.getData()) && UtilValidate.isNotNull(profileInfoHolder.getData().getUser())) {

                    DbManager.getInstance().updateUserTable(profileInfoHolder.getData().getUser());

                }


            }


        }


        /**
         * The other two result forms are ignored for the profile refresh.
         */
        @Override
        public void onFinish(int responseCode, Object data, boolean isStopDisplay) {

        }


        @Override
        public void onFinish(int responseCode, String data) {


        }
    }

    /**
     * Handles logout results. The object form finishes on response code 1 with data; the string
     * form runs the full sign-out.
     */
    private class AsynchTaskCallBack implements AsyncTaskCallBack {


        @Override
        public void onFinish(int responseCode, Object data) {


            if (UtilValidate.isNotNull(data)
                    && responseCode == 1) {

                finish();
            }

        }

        @Override
        public void onFinish(int responseCode, Object data, boolean isStopDisplay) {


        }

        @Override
        public void onFinish(int responseCode, String data) {


            Log.e(TAG, "is success or not :" + data);
            if (UtilValidate.isNotNull(data)) {
                // The literal "error" means the server did not log out, so local data is kept.
                if (data.equals("error")) {
                    Log.e(TAG, "Not looged out");
                } else {

                    // Local user, friend and retrieved-friend data are cleared before other
                    // screens are told to close.
                    DbManager.getInstance().deleteAllRows();

                    DbManager.getInstance().deleteAllUserRows();

                    DbManager.getInstance().deleteAllFriendprofileRows();

                    DbManager.getInstance().deleteAllRetrieveFriendsRows();

                    Intent intent = new Intent("close_all");
                    // Every registered screen, including this one, finishes on this broadcast.
                    sendBroadcast(intent);

                    // If there is no active Facebook session the call throws; the exception is
                    // only printed and sign-out continues.
                    try {
                        Session session = Session.getActiveSession();
                        session.close();
                        session.closeAndClearTokenInformation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    BestFriendApp.setSessionId(null);
                    // -1 is used here as the "no user" id.
                    BestFriendApp.setUserId(-1);

                    Log.e(TAG, "profileInfoObject @@@@@@@@@@@@@@@" + profileInfoObject);
                    Intent i = new Intent(MenuSelectionActivity.this, SplashScreenActivity.class);
                    // CLEAR_TOP removes activities above an existing splash instance in the task,
                    // so the user returns to a fresh entry flow.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();

                }
            }
        }
    }


}
