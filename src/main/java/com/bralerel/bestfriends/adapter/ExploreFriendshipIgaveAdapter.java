/*
 * Binds a list of friends into a sticky-header list, where each row shows a profile picture, a
 * name, a rank and the points the user gave that friend, with the points colored by sign. Rows are
 * grouped by their getIsinactive flag, which is used directly as an index into the header titles,
 * so 0 falls under the points title and 1 under the inactive title. clear empties both the rows
 * and the titles, and restore rebuilds only the titles. Tapping a row goes through
 * listitemclickupdate, which opens FriendsProfileActivity for that friend.
 */
package com.bralerel.bestfriends.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerel.bestfriends.FriendsProfileActivity;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.inapp.util.ListItemClickUpdate;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * ExploreFriendshipIgaveAdapter class
 */
public class ExploreFriendshipIgaveAdapter extends BaseAdapter implements
		StickyListHeadersAdapter,ListItemClickUpdate {
	/**
	 * The constructor replaces this with the caller's own list reference, so later changes the
	 * caller makes to that list show up after notifyDataSetChanged.
	 */
	private List<RetrieveFriends> friendsList = new ArrayList<RetrieveFriends>();
	private int rank;
	private int rankPosition;
	private List<String> headers = new ArrayList<String>();
	private LayoutInflater mInflater;
	private List<RetrieveFriends> friendsrankList = new ArrayList<RetrieveFriends>();
	private CircularImageLoader circularImageLoader;
	private Activity activity;
	private int i = 0;
	
	public ExploreFriendshipIgaveAdapter(Activity activity,
			List<RetrieveFriends> friendsList) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.friendsList = friendsList;
		// Title order matters: index 0 and 1 must line up with the isinactive flag values read by
		// getHeaderView.
		headers = buildHeaders();
		circularImageLoader = new CircularImageLoader(activity);
		
	}
	public int getRankPosition() {
		return rankPosition;
	}

	public void setRankPosition(int rankPosition) {
		this.rankPosition = rankPosition;
	}
	private List<String> buildHeaders() {
		List<String> headers = new ArrayList<String>();
		headers.add("Points I have given to my friends");
		headers.add("Inactive friends");
		return headers;
	}

	@Override
	public int getCount() {
		
		return friendsList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the friend ids, not positions, so two rows for the same friend would share
		// an id.
		return friendsList.get(position).getFriend_id();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String name=null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with false lets the row get layout params from the list without
			// being attached here; the list attaches it itself.
			convertView = mInflater.inflate(R.layout.friendships_list_item,
					parent, false);
			holder.firstText = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.textView_name);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView_profile);
			holder.pointText = (TextView) convertView
					.findViewById(R.id.textView2);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A NullPointerException here, such as from a null user, is printed, the empty photo is
		// shown, and binding goes on to the name step.
		try {
			
			if (UtilValidate.isNotNull(friendsList.get(position).getUser()
					.getSquare_pic_url())) {
				
				circularImageLoader.DisplayCircularImage((friendsList
						.get(position).getUser().getSquare_pic_url()), 0,
						holder.image, 80, false);
			} else {
				
				// When UtilValidate.isNotNull rejects the url, the placeholder is set directly
				// instead of going through the loader.
				holder.image.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.empty_photo));

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			holder.image.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.empty_photo));
		}
		// Name precedence is first plus last, then first only, then last only; for example "Ann"
		// and "Lee" give "Ann Lee". If neither passes, or the user is null, name stays null and
		// the row's name is left blank.
		try {
			if (UtilValidate.isNotNull(friendsList.get(position).getUser()
					.getFirstname())
					&& UtilValidate.isNotNull(friendsList.get(position)
							.getUser().getLastname())) {
				name = new StringBuilder(friendsList.get(position).getUser()
						.getFirstname()).append(" ").append(
						friendsList.get(position).getUser().getLastname())
						.toString();
			} else if (UtilValidate
					.isNotNull(friendsList.get(position).getUser()
							.getFirstname())) {

				name = friendsList.get(position).getUser().getFirstname();
			} else if (UtilValidate
					.isNotNull(friendsList.get(position).getUser()
							.getLastname())) {
				name = friendsList.get(position).getUser().getLastname();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		holder.nameText.setText(name);
		// The color is red for zero, negative or missing points and green for positive ones, so -3
		// and 0 show red and 5 shows green.
		if (UtilValidate.isNotNull(friendsList.get(position)
				.getPoints_given_to_user())) {
			if (friendsList.get(position).getPoints_given_to_user() <= 0) {
				holder.pointText.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else {
				holder.pointText.setTextColor(activity.getResources().getColor(
						R.color.green_light_fluracent_green));
			}
		} else {
			holder.pointText.setTextColor(activity.getResources().getColor(
					R.color.red));
		}
		// The rank is blanked and a dash is shown only on the inner zero-and-did-not-play path.
		// Every other path shows the rank from getPosition and the raw point value.
		if (UtilValidate.isNotNull(friendsList.get(position)
				.getPoints_given_to_user()) && UtilValidate.isEmpty(friendsList.get(position)
				.getPoints_given_to_user().intValue())) {

			if (friendsList.get(position).getPoints_given_to_user() == 0&& friendsList.get(position).getUser_did_not_play_on_friend()==1)  // no points and the user did not play on this friend
				{
				holder.firstText.setText("");
				holder.pointText.setText("-");

			} else {
				holder.firstText
						.setText(new StringBuilder(String.valueOf(friendsList
								.get(position).getPosition())).toString());
				holder.pointText.setText(String.valueOf(friendsList
						.get(position).getPoints_given_to_user()));
			}

		}
		else {
			holder.firstText
					.setText(new StringBuilder(String.valueOf(friendsList
							.get(position).getPosition())).toString());
			holder.pointText.setText(String.valueOf(friendsList.get(position)
					.getPoints_given_to_user()));
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// The isinactive flag must be 0 or 1 here, because any other value is out of range for the
		// two titles and headers.get would throw.
		holder.text.setText(headers.get(getSectionId(friendsList
				.get(position).getIsinactive())));
		return convertView;
	}

	class HeaderViewHolder {
		TextView text;
	}

	class ViewHolder {
		public TextView firstText;
		public ImageView image;
		public TextView nameText;
		public TextView pointText;
	}

	/**
	 * Identity mapping: the section id is the raw inactive flag itself.
	 */
	private int getSectionId(int val) {
		return val;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with the same flag return the same header id, which is how the sticky list puts
		// them under one shared title.
		return getSectionId(friendsList.get(position).getIsinactive());
	}

	// Clears the list
	public void clear() {
		// This assigns a new empty list instead of emptying the old one, so the caller's list
		// keeps its contents.
		friendsList = new ArrayList<RetrieveFriends>();
		headers = new ArrayList<String>();
		notifyDataSetChanged();
	}

	/**
	 * Only the titles come back. The rows stay empty as clear left them, so the list still shows
	 * nothing until the rows are replaced.
	 */
	public void restore() {
		headers = buildHeaders();
		notifyDataSetChanged();
	}
	@Override
	public void listitemclickupdate(Activity mcontext, int pos) {
		// The friend id is passed as a string, and friend_fbid is null when the row has no user.
		Bundle dataBundle = new Bundle();
		dataBundle.putString("friendid",
				String.valueOf(friendsList.get(pos).getFriend_id()));
		dataBundle.putString("friend_fbid", friendsList.get(pos).getUser() == null ? null
				: friendsList.get(pos).getUser().getFacebookid());
		Intent intent = new Intent(mcontext, FriendsProfileActivity.class);
		intent.putExtras(dataBundle);
		mcontext.startActivity(intent);

	}
}
