/*
 * Shows the user's friends in a list where each row marks whether the logged-in user never plays
 * on that friend. Rows with that flag set get a red name and a red cross, and the others a black
 * name and a hollow mark. Rows come from the FriendObject list passed in and are recycled through
 * a ViewHolder tag. Current user details are read from DbManager when the adapter is built.
 */
package com.bralerel.bestfriends.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.holder.FriendObject;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.HashMap;
import java.util.List;

public class HideFriendsBeforeInviteAdapter extends BaseAdapter {

	private List<FriendObject> playedFriendsList;
	private LayoutInflater inflator;
	Activity activity;
	public static ViewHolder historyHolder;

	private CircularImageLoader circularImageLoader;
	/**
	 * Field initializers run before the constructor body, so this lookup happens first. The
	 * constructor's later call keeps no result.
	 */
	final HashMap<String, String> map = DbManager.getInstance()
			.fetchCurrentUserDetails();

	public HideFriendsBeforeInviteAdapter(Activity activity,
			List<FriendObject> playedFriendsList) {

		this.playedFriendsList = playedFriendsList;
		inflator = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		circularImageLoader = new CircularImageLoader(activity);

		DbManager.getInstance().fetchCurrentUserDetails();

	}

	@Override
	public int getCount() {
		return playedFriendsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Both the item and the id are just the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder historyHolder;

		if (convertView == null) {
			historyHolder = new ViewHolder();

			convertView = inflator.inflate(R.layout.hide_friends_list_item,
					null);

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

		// Any exception while binding is swallowed, and a row whose data is missing is cleared so
		// it does not keep what the recycled view last showed.
		try {
			circularImageLoader
					.DisplayCircularImage(playedFriendsList.get(position)
							.getUser().getSquare_pic_url(), R.drawable.empty_photo,
							historyHolder.image,80,false);
			// A flag value of 1 means the logged-in user never plays on this friend; any other
			// value, 0 included, gets the black style. Both branches set colour, mark and name, so
			// a recycled row is fully restyled.
			if (playedFriendsList.get(position).getLoggedin_user_never_play_on_user() == 1) {
				historyHolder.textView_name.setTextColor(activity
						.getResources().getColor(R.color.red));
				historyHolder.selector
						.setImageResource(R.drawable.hide_friends_red_cross);
				historyHolder.textView_name.setText(fullName(playedFriendsList
						.get(position).getUser().getFirstname(), playedFriendsList
						.get(position).getUser().getLastname()));
			} else {
				historyHolder.selector
						.setImageResource(R.drawable.hide_friends_black_hollow);
				historyHolder.textView_name.setTextColor(activity
						.getResources().getColor(R.color.black));
				historyHolder.textView_name.setText(fullName(playedFriendsList
						.get(position).getUser().getFirstname(), playedFriendsList
						.get(position).getUser().getLastname()));
			}

		} catch (Exception e) {
			historyHolder.textView_name.setText("");
			circularImageLoader.DisplayCircularImage(null, R.drawable.empty_photo,
					historyHolder.image, 80, false);
			// The mark still follows the flag even when the name or photo could not be read.
			historyHolder.selector.setImageResource(playedFriendsList.get(position)
					.getLoggedin_user_never_play_on_user() == 1 ? R.drawable.hide_friends_red_cross
					: R.drawable.hide_friends_black_hollow);
		}
		return convertView;
	}

	/**
	 * Joins both parts with a space and trims, so a missing part leaves no stray space: (Ann,
	 * null) gives Ann and (null, null) gives an empty string. Any non-null value is turned into
	 * text through toString.
	 */
	private String fullName(Object firstName, Object lastName) {
		String name = (firstName != null ? firstName.toString() : "") + " "
				+ (lastName != null ? lastName.toString() : "");
		return name.trim();
	}

	/**
	 * Caches the row's name text, photo and selector mark so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView textView_name;
		public ImageView image, selector;
		public TextView firstText;
	}
}
