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
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.manager.PreferenceManager;
import com.bralerel.bestfriends.util.ActivityToAdapter;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.List;

/**
 * Rows of the hidden-friends tab, the twin of ManageFriendsHideAdapter: the list holds the
 * friends hidden when the tab was opened, and a click unhides (or hides again) one by position.
 */
public class ManageHiddenFriendsHideAdapter extends BaseAdapter implements ActivityToAdapter {

	private List<RetrieveFriends> hiddenFriendsList;

	private LayoutInflater inflator;
	private CircularImageLoader circularImageLoader;
	private AsynchTaskCallBack asynchTaskCallBack = new AsynchTaskCallBack();
	private Activity activity;
	private static final String TAG = "ManageHiddenFriendsHideAdapter";
	private PreferenceManager preferenceManager = new PreferenceManager();

	public ManageHiddenFriendsHideAdapter(Activity activity,
			List<RetrieveFriends> hiddenFriendsList) {

		this.hiddenFriendsList = hiddenFriendsList;
		this.activity = activity;
		inflator = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		circularImageLoader = new CircularImageLoader(activity);
	}

	public int getCount() {
		return hiddenFriendsList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder historyHolder;

		if (convertView == null) {
			historyHolder = new ViewHolder();

			convertView = inflator.inflate(R.layout.hide_friends_list_item, null);

			historyHolder.textView_name = (TextView) convertView
					.findViewById(R.id.hidefriends_listview_item_textView);
			historyHolder.image = (ImageView) convertView
					.findViewById(R.id.hidefriends_listview_item_profile_image);
			historyHolder.selector = (ImageView) convertView
					.findViewById(R.id.hidefriends_listview_item_image_selector);

			convertView.setTag(historyHolder);
		} else {
			historyHolder = (ViewHolder) convertView.getTag();
		}

		RetrieveFriends friend = hiddenFriendsList.get(position);

		circularImageLoader.DisplayCircularImage(friend.getUser().getSquare_pic_url(), 0,
				historyHolder.image, 80, false);

		historyHolder.textView_name.setText(friend.getUser().getFirstname() + " "
				+ friend.getUser().getLastname());

		// As in the twin: 1 is hidden (red cross, red name) and its preference is pushed to the
		// server whenever the row is shown; an unhidden row shows a black hollow selector and
		// sends nothing from here.
		if (friend.getLoggedin_user_never_play_on_user() == 1) {

			historyHolder.selector.setImageResource(R.drawable.hide_friends_red_cross);
			historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.red));
			friend.setLoggedin_user_play_on_user(0);
			friend.setUser_play_on_loggedin_user(0);
			preferenceManager.userPreferenceAPI(activity, BestFriendApp.getSessionId(),
					friend.getFriend_id(), friend.getLoggedin_user_play_on_user(),
					friend.getUser_play_on_loggedin_user(),
					friend.getLoggedin_user_never_play_on_user(), asynchTaskCallBack, 200, null);

		} else {
			historyHolder.selector.setImageResource(R.drawable.hide_friends_black_hollow);
			historyHolder.textView_name.setTextColor(activity.getResources().getColor(R.color.black));
		}

		return convertView;
	}

	/**
	 * Only changes the data, like the twin: unhiding clears the never-play flag, hiding again
	 * sets it and clears both play flags. The activity saves and sends the change.
	 */
	@Override
	public void activitytoAdapter(Activity activity, int position) {

		RetrieveFriends friend = hiddenFriendsList.get(position);
		if (friend.getLoggedin_user_never_play_on_user() == 0) {
			friend.setLoggedin_user_never_play_on_user(1);
			friend.setLoggedin_user_play_on_user(0);
			friend.setUser_play_on_loggedin_user(0);
		} else {
			friend.setLoggedin_user_never_play_on_user(0);
		}
	}

	static class ViewHolder {
		public ImageView selector;
		public ImageView image;
		public TextView textView_name;
	}

	/**
	 * The preference answers change nothing here; they are only logged.
	 */
	private class AsynchTaskCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, Object result) {
			if (BestFriendsLog.IS_DEBUG_ENABLED)
				Log.d(TAG, "preference saved, code " + responseCode);
		}

		@Override
		public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
		}

		@Override
		public void onFinish(int responseCode, String result) {
			if (BestFriendsLog.IS_DEBUG_ENABLED)
				Log.d(TAG, "preference not saved: " + result);
		}
	}
}
