/*
 * Binds each FriendObject in the given list to a row with a circular profile picture, a selector
 * icon and the friend's name. The row's look depends on getUser_play_on_loggedin_user(): 0 gives a
 * hollow black selector and black text, and any other value gives a green tick and light-green
 * text. Rows are recycled through a ViewHolder kept as the view tag. All binding runs inside one
 * try block, so a failure is logged and the partly bound row is still returned.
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

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;
import java.util.List;

public class InvitefriendsAdapter  extends BaseAdapter{
	/**
	 * Held by reference from the constructor, so getCount and getView read the caller's list as it
	 * is at each call.
	 */
	private List<FriendObject> playedFriendsList;
	Activity activity;

	private LayoutInflater inflator;
	private CircularImageLoader circularImageLoader;

	private static final String TAG = "InvitefriendsAdapter";

	public View view = null;
	/**
	 * A fresh ViewHolder is made at the start of every getView call. It is then either filled from
	 * a newly inflated row or replaced by the recycled row's tag, so between calls it refers only
	 * to the last bound row.
	 */
	private ViewHolder historyHolder;
	List<String> friend_ids=new ArrayList<String>();
	public InvitefriendsAdapter(Activity activity,
			List<FriendObject> playedFriendsList) {

		this.playedFriendsList = playedFriendsList;
		inflator = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		circularImageLoader = new CircularImageLoader(activity);

		// Placeholder so the view is non-null before any row is inflated. getView replaces it with
		// the most recently inflated row.
		view=new View(activity);
		this.activity=activity;
	}

	/**
	 * Logs the size only when debug logging is on. The row count is the list size, with no extra
	 * header or footer rows.
	 */
	public int getCount() {
		if (BestFriendsLog.IS_DEBUG_ENABLED) {
			Log.d(TAG, "In Adapter playedFriendsList List Size "
					+ playedFriendsList.size());
		}
		return playedFriendsList.size();

	}

	/**
	 * Returns the position itself rather than the FriendObject, so getItem(3) gives the Integer 3.
	 */
	public Object getItem(int position) {
		return position;

	}

	public long getItemId(int position) {
		return position;
	}
	boolean image =false;
	/**
	 * Views are inflated and looked up only when convertView is null. A recycled row reuses the
	 * holder saved in its tag, so each row view runs findViewById once.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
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
			// After this, view refers to the most recently inflated row, not to the row for
			// position. Recycled rows never update it.
			view=convertView;
		} else
			historyHolder = (ViewHolder) convertView.getTag();




		try {

			// Every row requests its picture with the empty-photo drawable id and size 80, whether
			// or not the URL is present.
			circularImageLoader.DisplayCircularImage(playedFriendsList.get(position).getUser().getSquare_pic_url(),
					 R.drawable.empty_photo, historyHolder.image, 80, false);

			// Both branches apply the same name rules. If first and last both pass isNotNull, the
			// text is "First Last". If only one passes, that name shows alone, so a null first
			// name and "Lee" gives "Lee". If neither passes, the text is empty. Only the icon and
			// the color differ between branches.
			if (playedFriendsList.get(position).getUser_play_on_loggedin_user() == 0) {
				historyHolder.selector.setImageResource(R.drawable.hide_friends_black_hollow);
				if (UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getFirstname()) && UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getLastname())) {
					historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.black));
					historyHolder.textView_name.setText(playedFriendsList.get(position).getUser()
							.getFirstname()
							+ " "
							+ playedFriendsList.get(position).getUser()
							.getLastname());
				}else if (!UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getFirstname()) && !UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getLastname())) {
					historyHolder.textView_name.setText("");
				}else {
					historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.black));
					historyHolder.textView_name.setText(UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getFirstname())
							? playedFriendsList.get(position).getUser().getFirstname()
							: playedFriendsList.get(position).getUser().getLastname());
				}
			} else{
				historyHolder.selector.setImageResource(R.drawable.green_tick);
				if (UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getFirstname()) && UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getLastname())) {
					historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.lightGreen));
					historyHolder.textView_name.setText(playedFriendsList.get(position).getUser()
							.getFirstname()
							+ " "
							+ playedFriendsList.get(position).getUser()
							.getLastname());
				}else if (!UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getFirstname()) && !UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getLastname())) {
					historyHolder.textView_name.setText("");
				}else {
					historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.lightGreen));
					historyHolder.textView_name.setText(UtilValidate.isNotNull(playedFriendsList.get(position).getUser().getFirstname())
							? playedFriendsList.get(position).getUser().getFirstname()
							: playedFriendsList.get(position).getUser().getLastname());
				}
			}

		} catch (Exception e) {
			// Any exception while binding, such as a NullPointerException from a null user, stops
			// here. The row is returned with whatever was set before the failure.
			if (BestFriendsLog.IS_ERROR_ENABLED) {
				Log.e(TAG, "Exception", e);
			}
		}


		return convertView;
	}


	/**
	 * Caches the three views found in hide_friends_list_item so recycled rows skip findViewById.
	 */
	public static class ViewHolder{

		public ImageView selector;
		public ImageView image;
		public TextView textView_name;
		public TextView firstText;


	}

}
