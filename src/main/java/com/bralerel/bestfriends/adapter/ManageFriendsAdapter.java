/*
 * Lists friends whose play settings can be managed. Each row shows a picture, a full name and two
 * tick icons. question_on_them shows a green tick when getLoggedin_user_play_on_user() is 1,
 * question_on_me shows one when getUser_play_on_loggedin_user() is 1, and any other value shows
 * the hollow icon. The adapter never changes the data itself. Taps on either icon or on the name
 * area are forwarded, with the list and the row position, to methods of the owning
 * ManageFriendsActivity.
 */
package com.bralerel.bestfriends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerel.bestfriends.ManageFriendsActivity;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.List;

public class ManageFriendsAdapter extends BaseAdapter{

    /**
     * Held by reference and handed to the activity on every tap, so the activity works on the same
     * entries this adapter draws.
     */
    private List<RetrieveFriends> friendList;
    /**
     * Typed as ManageFriendsActivity rather than Activity because the click handlers call that
     * class's own callback methods.
     */
    private  ManageFriendsActivity activity ;



    private LayoutInflater inflator;
    private CircularImageLoader circularImageLoader;
    private static final String TAG = "ActivitiesAdapter";
    private LinearLayout profilenameLinearLayout;


    public ManageFriendsAdapter(ManageFriendsActivity activity,
                                List<RetrieveFriends> activityList) {

        this.friendList = activityList;
        this.activity=activity;
        inflator = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        circularImageLoader = new CircularImageLoader(activity);
    }

    public int getCount() {

        return friendList.size();	  
    }

    /**
     * Returns the position itself, so getItem(2) gives 2, not the RetrieveFriends entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    private ViewHolder historyHolder;



    public View getView(final int position, View convertView, ViewGroup parent)
    {	

        // This is a field, not a local. The click handlers read a final local copy of it, so
        // they get the holder of their own row.
        historyHolder = null;
        if (convertView == null) {
            historyHolder = new ViewHolder();
            convertView = inflator.inflate(R.layout.manage_friends_list_items,null);
            historyHolder.profilenameLinearLayout=(LinearLayout)convertView.findViewById(R.id.profilenameLinearLayout);


            historyHolder.name = (TextView) convertView
                    .findViewById(R.id.textView_name);

            historyHolder.image = (ImageView) convertView
                    .findViewById(R.id.imageView_profile);

            historyHolder.question_on_me = (ImageView) convertView
                    .findViewById(R.id.question_on_me);

            historyHolder.question_on_them= (ImageView) convertView
                    .findViewById(R.id.question_on_them);



            convertView.setTag(historyHolder);
        }
        else
            historyHolder = (ViewHolder) convertView.getTag();


        // Only the exact value 1 counts as set. A value of 0 or any other number shows the hollow
        // icon.
        if (friendList.get(position).getLoggedin_user_play_on_user() == 1) {
            historyHolder.question_on_them.setImageResource(R.drawable.green_tick);

        }else {
            historyHolder.question_on_them.setImageResource(R.drawable.hide_friends_black_hollow);
        }
        if (friendList.get(position).getUser_play_on_loggedin_user() == 1) {
            // This icon is drawn as the view's background, while question_on_them uses its image
            // source, so the two ticks live in different layers of their views.
            historyHolder.question_on_me.setBackgroundResource(R.drawable.green_tick);

        }else {
            historyHolder.question_on_me.setBackgroundResource(R.drawable.hide_friends_black_hollow);
        }

        // The picture loads only for a non-empty URL. Otherwise the empty photo shows.
        if (UtilValidate.isNotEmpty(friendList.get(position).getUser().getSquare_pic_url())) {

            circularImageLoader.DisplayCircularImage(friendList.get(position).getUser().getSquare_pic_url()+"", 0,
                    historyHolder.image, 80, false);
        } else {
            circularImageLoader.DisplayCircularImage(null, R.drawable.empty_photo, historyHolder.image, 80, false);
        }

        if(UtilValidate.isNotNull(historyHolder.name)){
            // Missing name parts become empty and trim removes the leftover space. A null first
            // name with "Lee" gives "Lee", and two missing parts give empty text.
            historyHolder.name.setText(((UtilValidate.isNotNull(friendList.get(position).getUser().getFirstname()) ? friendList.get(position).getUser().getFirstname() : "") + " " + (UtilValidate.isNotNull(friendList.get(position).getUser().getLastname()) ? friendList.get(position).getUser().getLastname() : "")).trim());
        }
        final ViewHolder rowHolder = historyHolder;
        // Listeners are reset on every bind so a recycled row reports its current position. Both
        // icon handlers pass the row's question_on_me view along with the list and the position.
        historyHolder.question_on_them.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Prints to standard output rather than through Log on every tap.
                System.out.println("play me ="+position);
                activity.activitytoadaptertheminterface(rowHolder.question_on_me, friendList,position);
            }
        });
        historyHolder.question_on_me.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("play with ="+position);
                activity.activitytoadapterinterface(rowHolder.question_on_me, friendList,position);
            }
        });
        historyHolder.profilenameLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.activitytoadapterintentinterface(friendList,position);
            }
        });


        return convertView; 
    }

    /**
     * Caches the name area, picture, name text and both tick icons of manage_friends_list_items so
     * recycled rows skip findViewById.
     */
    static class ViewHolder{

        public LinearLayout profilenameLinearLayout;

        public ImageView question_on_me;

        public ImageView question_on_them;

        public ImageView image;

        public TextView name,time;

        public TextView points,statusText;



    }



}
