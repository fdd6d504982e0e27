/*
 * Shows a leaderboard in which each UserObject becomes a row with its rank, circular picture, full
 * name and total points. Points of zero or below are drawn red and positive points green. Tapping
 * another user's row starts FriendsProfileActivity with that user's id and Facebook id as string
 * extras. Tapping the logged-in user's own row starts MyProfileActivity and finishes the hosting
 * activity. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.bralerel.bestfriends.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerel.bestfriends.FriendsProfileActivity;
import com.bralerel.bestfriends.MyProfileActivity;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.manager.UserManager;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.List;

public class LeaderboardListAdapter extends BaseAdapter {

    private List<UserObject> leaderboardList;
    private Activity activity;

    private LayoutInflater inflator;
    private CircularImageLoader circularImageLoader;
    private static final String TAG = "ActivitiesAdapter";

    public LeaderboardListAdapter(Activity activity,
                                  List<UserObject> leaderboardList2) {

        this.leaderboardList = leaderboardList2;
        this.activity = activity;
        inflator = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        circularImageLoader = new CircularImageLoader(activity);

    }

    public int getCount() {

        return leaderboardList.size();
    }

    /**
     * Returns the position, not the UserObject. getItemId below returns 0 for every row, so item
     * ids cannot tell rows apart.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared by all rows, this keeps the last total that passed isNotNull. A row whose own total
     * fails that check is therefore colored by an earlier row's value, or by the starting 1 if no
     * earlier row set one.
     */
    int points = 1;
    int rank = 1;

    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder historyHolder;
        if (convertView == null) {
            historyHolder = new ViewHolder();
            convertView = inflator.inflate(R.layout.leaderboard_list_item, null);
            historyHolder.name = (TextView) convertView.findViewById(R.id.leaderboard_name);
            historyHolder.serialNo = (TextView) convertView.findViewById(R.id.leaderboard_serialno);
            historyHolder.image = (ImageView) convertView
                    .findViewById(R.id.leaderboard_image);
            historyHolder.points = (TextView) convertView.findViewById(R.id.leaderboard_points);
            historyHolder.linear_top = (LinearLayout) convertView.findViewById(R.id.linear_top);
            convertView.setTag(historyHolder);
        } else {
            historyHolder = (ViewHolder) convertView.getTag();
        }
        // The picture loads only when a URL is present. Otherwise the empty photo shows.
        if (UtilValidate.isNotNull(leaderboardList.get(position).getSquare_pic_url())) {
            // A present URL is sent with resource id 0. A missing URL is sent as null together
            // with the empty-photo id.
            circularImageLoader.DisplayCircularImage(leaderboardList.get(position).getSquare_pic_url(), 0,
                    historyHolder.image, 80, false);
        } else {
            circularImageLoader.DisplayCircularImage(null, R.drawable.empty_photo, historyHolder.image, 80, false);
        }
        if (UtilValidate.isNotNull(position)) {
            // Shows the stored rank rather than position plus one. Concatenating with "" turns the
            // number into text.
            historyHolder.serialNo.setText(leaderboardList.get(position).getRank() + "");
        }
        // When at least one name part passes, the missing part becomes empty and trim drops the
        // extra space, so first "Ann" with a null last name gives "Ann". When neither part passes,
        // the text view is left unchanged.
        if (UtilValidate.isNotNull(leaderboardList.get(position).getFirstname()) || UtilValidate.isNotNull(leaderboardList.get(position).getLastname())) {
            historyHolder.name.setText(((UtilValidate.isNotNull(leaderboardList.get(position).getFirstname()) ? leaderboardList.get(position).getFirstname() : "") + " " + (UtilValidate.isNotNull(leaderboardList.get(position).getLastname()) ? leaderboardList.get(position).getLastname() : "")).trim());
        }
        if (UtilValidate.isNotNull(leaderboardList.get(position).getTotal_points())) {
            points = leaderboardList.get(position).getTotal_points();
        }
        // For example, a total of -5 shows "-5" in red, 0 shows "0" in red, and 12 shows "12" in
        // green.
        if (points<=0) {
            historyHolder.points.setTextColor(Color.RED);
            historyHolder.points.setText(leaderboardList.get(position).getTotal_points() + "");
        } else {
            historyHolder.points.setTextColor(activity.getResources().getColor(R.color.green_color));
            historyHolder.points.setText(leaderboardList.get(position).getTotal_points() + "");
        }

        // A new listener is set on every bind, so a recycled row view opens the user at its
        // current position, not the one it was first inflated for.
        historyHolder.linear_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The logged-in user's id comes from UserManager. A match means the tapped row is
                // the viewer's own entry.
                if (!(leaderboardList.get(position).getUser_id() == UserManager.getInstance().getUserIdFromDb())) {

                    Intent leader_board_intent = new Intent(activity, FriendsProfileActivity.class);
                    Bundle bundle = new Bundle();
                    // The numeric user id goes in as a string under friendid, and the Facebook id
                    // goes under friend_fbid.
                    bundle.putString("friendid", leaderboardList.get(position).getUser_id() + "");
                    bundle.putString("friend_fbid", leaderboardList.get(position).getFacebookid());
                    leader_board_intent.putExtras(bundle);
                    activity.startActivity(leader_board_intent);

                } else {
                    Intent leader_board_intent = new Intent(activity, MyProfileActivity.class);
                    leader_board_intent.putExtra("from_leader", "leader_board");
                    activity.startActivity(leader_board_intent);
                    // Finishing after the start removes the leaderboard screen from the back
                    // stack, so Back from the own profile does not return to it.
                    activity.finish();
                }

            }
        });

        return convertView;
    }


    /**
     * Holds the row's click target, picture and three text views from leaderboard_list_item.
     */
    static class ViewHolder {
        public LinearLayout linear_top;
        public ImageView image;
        public TextView name, serialNo;
        public TextView points;


    }

}
