/*
 * Lists friends who can be marked hidden. A row is drawn with a red cross and red name when
 * getLoggedin_user_never_play_on_user() is 1, and with a hollow icon and black name otherwise.
 * activitytoAdapter, the ActivityToAdapter method, flips that flag for one position in the shared
 * list. Each time getView draws a hidden row, it clears both play flags on that entry and sends
 * all three flags for the friend through PreferenceManager.userPreferenceAPI with the current
 * session id. The nested AsyncTaskCallBack implementation only logs or casts its input and changes
 * no adapter state.
 */
package com.bralerel.bestfriends.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerel.bestfriends.BestFriendApp;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.FriendsProfileHolder;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.manager.PreferenceManager;
import com.bralerel.bestfriends.manager.RetrieveFriendsProfileManager;
import com.bralerel.bestfriends.util.ActivityToAdapter;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.List;

public class ManageFriendsHideAdapter extends BaseAdapter implements ActivityToAdapter{


    /**
     * Held by reference. Both getView and activitytoAdapter change flags on its entries, so the
     * caller's list sees those changes.
     */
    private List<RetrieveFriends> friendsList;

    private static final int REQUEST_CODE = 1;
    private LayoutInflater inflator;
    private CircularImageLoader circularImageLoader;
    private AsynchTaskCallBack asynchTaskCallBack;
    private Activity activity;
    private static final String TAG = "ActivitiesAdapter";
    /**
     * One PreferenceManager per adapter, used for every server update that getView sends.
     */
    private PreferenceManager preferenceManager = new PreferenceManager();
    private RetrieveFriendsProfileManager retrieveFriendsProfileManager = new RetrieveFriendsProfileManager();

    public ManageFriendsHideAdapter(Activity activity,
                                    List<RetrieveFriends> friendsList) {

        this.friendsList = friendsList;
        this.activity = activity;
        inflator = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        circularImageLoader = new CircularImageLoader(activity);

        // Placeholder so the view is non-null before the first row is inflated.
        view = new View(activity);

    }

    public int getCount() {

        return friendsList.size();
    }

    public Object getItem(int position) {
        return position;

    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Held per adapter instance. Each getView call overwrites historyHolder.
     */
    public View view = null;
    public ViewHolder historyHolder;

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, then replaced by the tag when convertView is
        // recycled. Only a newly inflated row keeps the fresh one.
        historyHolder = new ViewHolder();
        if (convertView == null) {

            convertView = inflator.inflate(
                    R.layout.hide_friends_list_item, null);

            historyHolder.textView_name = (TextView) convertView
                    .findViewById(R.id.hidefriends_listview_item_textView);

            historyHolder.image = (ImageView) convertView
                    .findViewById(R.id.hidefriends_listview_item_profile_image);
            historyHolder.selector = (ImageView) convertView
                    .findViewById(R.id.hidefriends_listview_item_image_selector);


            convertView.setTag(historyHolder);
            view = convertView;
        } else {
            historyHolder = (ViewHolder) convertView.getTag();
        }


        // The empty-photo id is passed with every URL, whether or not the URL is present.
        circularImageLoader.DisplayCircularImage(friendsList.get(position).getUser().getSquare_pic_url(), R.drawable.empty_photo, historyHolder.image, 80, false);

        // For example, first "Ann" with a null last name gives "Ann" after trim, and two missing
        // parts give empty text.
        historyHolder.textView_name.setText(((UtilValidate.isNotNull(friendsList.get(position).getUser().getFirstname()) ? friendsList.get(position).getUser().getFirstname() : "") + " " + (UtilValidate.isNotNull(friendsList.get(position).getUser().getLastname()) ? friendsList.get(position).getUser().getLastname() : "")).trim());

        System.out.println("name=" + friendsList.get(position).getUser().getFirstname() + "remove=" + friendsList.get(position).getLoggedin_user_never_play_on_user());

        // Only exactly 1 counts as hidden. Any other value draws the normal row.
        if (friendsList.get(position).getLoggedin_user_never_play_on_user() == 1) {

            historyHolder.selector.setImageResource(R.drawable.hide_friends_red_cross);
            historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.red));
            friendsList.get(position).setLoggedin_user_never_play_on_user(1);
            // Hiding means neither side plays on the other. An entry with
            // loggedin_user_play_on_user 1, user_play_on_loggedin_user 1 and the hidden flag 1 is
            // set to 0, 0 and 1 here, before those values are sent.
            friendsList.get(position).setLoggedin_user_play_on_user(0);
            friendsList.get(position).setUser_play_on_loggedin_user(0);
            // Hidden friends get their preference pushed to the server whenever the row is shown
            preferenceManager.userPreferenceAPI(activity, BestFriendApp.getSessionId()
                    , friendsList.get(position).getFriend_id(), friendsList.get(position).getLoggedin_user_play_on_user(), friendsList.get(position).getUser_play_on_loggedin_user(), friendsList.get(position).getLoggedin_user_never_play_on_user(), asynchTaskCallBack, 200, null);

        } else {
            historyHolder.selector.setImageResource(R.drawable.hide_friends_black_hollow);
            historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.black));
        }


        return convertView;
    }

    @Override
    public void activitytoAdapter(Activity activity, int position) {

        if (friendsList.get(position).getLoggedin_user_never_play_on_user() == 0) {
            friendsList.get(position).setLoggedin_user_never_play_on_user(1);
            friendsList.get(position).setLoggedin_user_play_on_user(0);
            friendsList.get(position).setUser_play_on_loggedin_user(0);
        } else {
            friendsList.get(position).setLoggedin_user_never_play_on_user(0);

        }

    }

    public static class ViewHolder {

        public ImageView selector;
        public ImageView image;
        public TextView textView_name;
        public TextView firstText;


    }

    /**
     * Receives AsyncTaskCallBack results. None of its overloads change the list or any adapter
     * field.
     */
    private class AsynchTaskCallBack implements AsyncTaskCallBack {
        @Override
        public void onFinish(int responseCode, Object result) {

            if (UtilValidate.isNotNull(result)) {
                // Only response code 1 is handled, and only by a debug log and a cast to
                // FriendsProfileHolder. The cast throws ClassCastException if the result is
                // another type, and other codes are ignored.
                switch (responseCode) {

                    case 1:
                    {
                        if (BestFriendsLog.IS_DEBUG_ENABLED) {
                            Log.d(TAG, "inside firstasyn");
                        }

                        FriendsProfileHolder friendsProfileHolder = (FriendsProfileHolder) result;
                        if (UtilValidate.isNotNull(friendsProfileHolder)) {


                        }
                        break;
                    }

                }
            }
        }

        @Override
        public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {

        }


        @Override
        public void onFinish(int responseCode, String result) {

            if (BestFriendsLog.IS_DEBUG_ENABLED) {
                Log.d(TAG, "No internet connection&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            }
        }


    }
}
