/*
 * Backs a sticky-header list of friends ranked by the points each one gave the current user, with
 * isinactive separating active from inactive friends. The caller's RetrieveFriends list is shown
 * directly and feeds rank, name, photo and points into rows recycled through a ViewHolder tag.
 * isinactive serves both as the header id and as the index into the two titles. clear drops rows
 * and titles, restore rebuilds only the titles, and listitemclickupdate opens the tapped friend's
 * profile.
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

public class ExploreFriendshipTheyGaveAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, ListItemClickUpdate {

	private Activity activity;

	private LayoutInflater mInflater;

	/**
	 * Replaced in the constructor by the caller's own list, so updates to that list appear after
	 * notifyDataSetChanged.
	 */
	private List<RetrieveFriends> friendsList = new ArrayList<RetrieveFriends>();
	/**
	 * Title list indexed by isinactive: 0 is the points-given title and 1 the inactive title.
	 */
	private List<String> headers = new ArrayList<String>();

	private final static String TAG = ExploreFriendshipTheyGaveAdapter.class
			.getSimpleName();

	private List<RetrieveFriends> friendsrankList = new ArrayList<RetrieveFriends>();
	private int i = 1, rankPosition;

	private CircularImageLoader circularImageLoader;

	public int getRankPosition() {
		return rankPosition;
	}

	public void setRankPosition(int rankPosition) {
		this.rankPosition = rankPosition;
	}

	public ExploreFriendshipTheyGaveAdapter(Activity activity,
			List<RetrieveFriends> friendsList) {

		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.friendsList = friendsList;

		headers = buildHeaders();
		circularImageLoader = new CircularImageLoader(activity);
	}

	private List<String> buildHeaders() {
		List<String> headers = new ArrayList<String>();
		headers.add("Points my friends gave to me");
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
		// Row id is the friend id.
		return friendsList.get(position).getFriend_id();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated only when no recycled view is offered. Later reuses read the cached
		// views from the tag.
		if (convertView == null) {

			holder = new ViewHolder();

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

		// A null user throws here; the exception is caught and the empty photo is shown.
		try {
			if (UtilValidate.isNotNull(friendsList.get(position).getUser()
					.getSquare_pic_url())) {
				circularImageLoader.DisplayCircularImage(friendsList.get(position).getUser()
						.getSquare_pic_url(), 0, holder.image, 80, false);
			} else {
				holder.image.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.empty_photo));
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			holder.image.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.empty_photo));
		}

		// The name falls back from first plus last, to first alone, to last alone. With no name or
		// a null user it stays null, which empties the text view.
		String name = null;
		try {
			if (UtilValidate.isNotNull(friendsList.get(position).getUser()
					.getFirstname())
					&& UtilValidate.isNotNull(friendsList.get(position)
							.getUser().getLastname())) {
				name = friendsList.get(position).getUser().getFirstname()
						+ " "
						+ friendsList.get(position).getUser().getLastname();
			} else if (UtilValidate.isNotNull(friendsList.get(position)
					.getUser().getFirstname())) {
				name = friendsList.get(position).getUser().getFirstname();
			} else if (UtilValidate.isNotNull(friendsList.get(position)
					.getUser().getLastname())) {
				name = friendsList.get(position).getUser().getLastname();
			}
		} catch (NullPointerException ed) {
			ed.printStackTrace();
		}
		holder.nameText.setText(name);

		// Colour follows points got from the user: negative, zero and null are red, and positive
		// is green. For example, -1 and 0 show red and 4 shows green.
		if (UtilValidate.isNotNull(friendsList.get(position)
				.getPoints_got_from_user())) {
			if (friendsList.get(position).getPoints_got_from_user() < 0) {
				holder.pointText.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else if (friendsList.get(position).getPoints_got_from_user() == 0) {
				holder.pointText.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else if (friendsList.get(position).getPoints_got_from_user() > 0) {
				holder.pointText
						.setTextColor(activity.getResources().getColor(
								R.color.green_light_fluracent_green));
			}
		} else {
			holder.pointText.setTextColor(activity.getResources().getColor(
					R.color.red));
		}

		// A friend who did not play on the user and has zero points gets no rank and a dash. The
		// isNotNull guard sends null points to the else branch before any comparison.
		if (UtilValidate.isNotNull(friendsList.get(position)
				.getPoints_got_from_user())
				&& friendsList.get(position).getPoints_got_from_user() == 0
				&& friendsList.get(position).getFriend_did_not_play_on_user() == 1) {
			holder.firstText.setText("");
			holder.pointText.setText("-");
		} else {
			// Both texts are set on every path, so reused rows lose the previous row's values.
			holder.firstText.setText(friendsList.get(position).getPosition()
					+ "");
			holder.pointText.setText(friendsList.get(position)
					.getPoints_got_from_user() + "");
		}

		return convertView;
	}

	class ViewHolder {
		public TextView firstText;

		public TextView nameText;

		public ImageView image;

		public TextView pointText;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the isinactive value. Consecutive rows with equal values share a
		// header, so the list must be ordered by it.
		return getSectionId(friendsList.get(position).getIsinactive());
	}

	private int getSectionId(int isinactive) {
		return isinactive;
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
		// The title comes from headers at index isinactive, so only 0 and 1 are valid.
		holder.text.setText(headers.get(getSectionId(friendsList.get(position)
				.getIsinactive())));
		return convertView;
	}

	class HeaderViewHolder {
		TextView text;
	}

	/**
	 * Installs new empty lists in place of the caller's list. restore refills the titles but
	 * leaves the rows empty.
	 */
	public void clear() {
		friendsList = new ArrayList<RetrieveFriends>();
		headers = new ArrayList<String>();
		notifyDataSetChanged();
	}

	public void restore() {
		headers = buildHeaders();
		notifyDataSetChanged();
	}

	@Override
	public void listitemclickupdate(Activity activity, final int position) {

		Bundle b = new Bundle();
		// Passes the friend id as text and the Facebook id, or null when no user is attached, to
		// the profile screen started from the given activity.
		b.putString("friendid",
				String.valueOf(friendsList.get(position).getFriend_id()));
		b.putString("friend_fbid", friendsList.get(position).getUser() == null ? null
				: friendsList.get(position).getUser().getFacebookid());
		final Intent i = new Intent(activity, FriendsProfileActivity.class);
		i.putExtras(b);
		activity.startActivity(i);
	}

}
