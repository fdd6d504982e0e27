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

/**
 * EndGameInvitefriendsAdapter class
 */
public class EndGameInvitefriendsAdapter extends BaseAdapter {

	private CircularImageLoader circularImageLoader;
	private LayoutInflater inflator;
	private List<FriendObject> playedFriendsList;
	/**
	 * Shared by every getView call and overwritten on each one, so it only describes the row
	 * currently being bound.
	 */
	private ViewHolder historyHolder;
	List<String> friend_ids = new ArrayList<String>();
	// constant for logger
	private static final String TAG = "InvitefriendsAdapter";

	/**
	 * Held per adapter instance. The constructor sets it to a blank View, and each newly inflated
	 * row then replaces it.
	 */
	public View view;
	boolean image = false;
	Activity activity;

	/**
	 * Keeps the caller's list itself and reads it by position, so later changes to it show on the
	 * next refresh.
	 */
	public EndGameInvitefriendsAdapter(Activity mContext,
			List<FriendObject> playedFriendsList) {
		this.playedFriendsList = playedFriendsList;
		inflator = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = mContext;
		circularImageLoader = new CircularImageLoader(activity);
		view = new View(activity);
	}

	/**
	 * @return the number of items in this adapter
	 */
	@Override
	public int getCount() {
		return playedFriendsList.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's
	 *            data set.
	 * @return the position itself.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set whose
	 *            row id we want.
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set of the
	 *            item whose view we want
	 * @param convertView
	 *            The old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display
	 *            the correct data, this method can create a new view.
	 * @param parent
	 *            is never used
	 * @return a View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder is made on every call but is kept only when a row is inflated. On reuse
		// it is replaced by the holder stored in the tag.
		historyHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.hide_friends_list_item,
					null);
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
		// Any exception while binding, such as a null user, is logged only when IS_ERROR_ENABLED.
		// The row is then returned with whatever it already showed.
		try {
			circularImageLoader.DisplayCircularImage(playedFriendsList.get(
					position).getUser().getSquare_pic_url(), R.drawable.empty_photo,
					historyHolder.image, 80, false);

			// Friends not yet invited get the hollow selector and a black name. Invited friends
			// get the green tick and a light green name. Both branches build the name text the
			// same way.
			if (!playedFriendsList.get(position).isInvited()) {
				historyHolder.selector
						.setImageResource(R.drawable.hide_friends_black_hollow);

				if (UtilValidate.isNotNull(playedFriendsList.get(position)
						.getUser().getFirstname())
						&& UtilValidate.isNotNull(playedFriendsList
								.get(position).getUser().getLastname())) {

					historyHolder.textView_name.setTextColor(activity
							.getResources().getColor(R.color.black));
					historyHolder.textView_name.setText(new StringBuilder(
							playedFriendsList.get(position).getUser()
									.getFirstname())
							.append(" ")
							.append(playedFriendsList.get(position).getUser()
									.getLastname()).toString());
				} else {

					if (UtilValidate.isNotNull(playedFriendsList.get(position)
							.getUser().getFirstname())
							&& !UtilValidate.isNotNull(playedFriendsList.get(
									position).getUser().getLastname())) {
						historyHolder.textView_name.setTextColor(activity
								.getResources().getColor(R.color.black));
						historyHolder.textView_name
								.setText(playedFriendsList.get(position).getUser().getFirstname());
					} else if (!UtilValidate.isNotNull(playedFriendsList.get(
							position).getUser().getFirstname())
							&& !UtilValidate.isNotNull(playedFriendsList.get(
									position).getUser().getLastname())) {
						historyHolder.textView_name.setText("");

					} else {
						historyHolder.textView_name.setTextColor(activity
								.getResources().getColor(R.color.black));
						historyHolder.textView_name
								.setText(playedFriendsList.get(position).getUser().getLastname());
					}

				}
			} else {

				// Invited rows share the same name rules as the branch above and differ only in
				// the tick and the light green colour.
				historyHolder.selector.setImageResource(R.drawable.green_tick);
				if (UtilValidate.isNotNull(playedFriendsList.get(position)
						.getUser().getFirstname())
						&& UtilValidate.isNotNull(playedFriendsList
								.get(position).getUser().getLastname())) {

					historyHolder.textView_name.setTextColor(activity
							.getResources().getColor(R.color.lightGreen));
					historyHolder.textView_name.setText(new StringBuilder(
							playedFriendsList.get(position).getUser()
									.getFirstname())
							.append(" ")
							.append(playedFriendsList.get(position).getUser()
									.getLastname()).toString());
				} else {
					if (UtilValidate.isNotNull(playedFriendsList.get(position)
							.getUser().getFirstname())
							&& !UtilValidate.isNotNull(playedFriendsList.get(
									position).getUser().getLastname())) {
						historyHolder.textView_name.setTextColor(activity
								.getResources().getColor(R.color.lightGreen));
						historyHolder.textView_name
								.setText(playedFriendsList.get(position).getUser().getFirstname());
					} else if (!UtilValidate.isNotNull(playedFriendsList.get(
							position).getUser().getFirstname())
							&& !UtilValidate.isNotNull(playedFriendsList.get(
									position).getUser().getLastname())) {
						historyHolder.textView_name.setText("");

					} else {
						historyHolder.textView_name.setTextColor(activity
								.getResources().getColor(R.color.lightGreen));
						historyHolder.textView_name
								.setText(playedFriendsList.get(position).getUser().getLastname());
					}

				}
			}

		} catch (Exception e) {
			if (BestFriendsLog.IS_ERROR_ENABLED)
				Log.e(TAG, "Exception", e);
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView image;
		public ImageView selector;
		public TextView textView_name;
		public TextView firstText;
	}

}
