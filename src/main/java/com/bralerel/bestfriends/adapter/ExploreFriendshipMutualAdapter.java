/*
 * Backs a sticky-header list of friends ranked by mutual points, split into an active and an
 * inactive section. Each RetrieveFriends row supplies rank, name, photo and points to a recycled
 * row view. Its isinactive value serves both as the header id and as the index into the header
 * titles, so rows with the same value fall under one header. clear empties rows and titles
 * together, restore rebuilds only the titles, and a tap opens the friend's profile through
 * listitemclickupdate.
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

public class ExploreFriendshipMutualAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, ListItemClickUpdate {

	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this with the caller's list itself, so changes the caller makes to
	 * that list show up after notifyDataSetChanged.
	 */
	private List<RetrieveFriends> friendsList = new ArrayList<RetrieveFriends>();
	/**
	 * Section titles indexed by isinactive: index 0 holds the mutual-points title and index 1 the
	 * inactive title.
	 */
	private List<String> headers = new ArrayList<String>();
	private List<RetrieveFriends> friendsrankList = new ArrayList<RetrieveFriends>();
	private int i = 0, rankPosition;

	public int getRankPosition() {
		return rankPosition;
	}

	public void setRankPosition(int rankPosition) {
		this.rankPosition = rankPosition;
	}

	private CircularImageLoader circularImageLoader;

	public ExploreFriendshipMutualAdapter(Activity activity,
			List<RetrieveFriends> friendsList) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.friendsList = friendsList;
		headers = buildHeaders();
		circularImageLoader = new CircularImageLoader(activity);
	}

	private List<String> buildHeaders() {
		List<String> headers = new ArrayList<String>();
		headers.add("Mutual Points with my friends");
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
		// The friend id doubles as the row id.
		return friendsList.get(position).getFriend_id();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated only when the list offers no recycled view. The ViewHolder kept in the
		// tag spares reused rows the findViewById lookups.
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

		// A null user throws here; the exception is caught and the image view shows the empty
		// photo.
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

		// The name falls back from first plus last name, to first name only, to last name only. If
		// none is set, or the user is null, name stays null and setText clears the field.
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

		// Points colour: null or at most zero is red, and above zero is green. For example, -2 and
		// 0 are red and 3 is green.
		if (UtilValidate.isNotNull(friendsList.get(position)
				.getPoints_got_together())) {
			if (friendsList.get(position).getPoints_got_together() <= 0) {
				holder.pointText.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else {
				holder.pointText
						.setTextColor(activity.getResources().getColor(
								R.color.green_light_fluracent_green));
			}
		} else {
			holder.pointText.setTextColor(activity.getResources().getColor(
					R.color.red));
		}

		if (UtilValidate.isNotNull(friendsList.get(position)
				.getPoints_got_together())) {
			holder.firstText.setText(friendsList.get(position).getPosition()
					+ "");
		}

		// When points are present and UtilValidate.isEmpty accepts their int value, a row with
		// zero points whose user did not play on this friend shows no rank and a dash instead of
		// 0. Every other row shows its rank and points.
		if (UtilValidate.isNotNull(friendsList.get(position)
				.getPoints_got_together())
				&& UtilValidate.isEmpty(friendsList.get(position)
				.getPoints_got_together().intValue())) {
			if (friendsList.get(position).getPoints_got_together() == 0
					&& friendsList.get(position)
							.getUser_did_not_play_on_friend() == 1) {
				holder.firstText.setText("");
				holder.pointText.setText("-");
			} else {
				holder.firstText.setText(friendsList.get(position)
						.getPosition() + "");
				holder.pointText.setText(friendsList.get(position)
						.getPoints_got_together() + "");
			}
		} else {
			// Both texts are always rewritten, so a recycled row never keeps an earlier row's rank
			// or points.
			holder.firstText.setText(friendsList.get(position).getPosition()
					+ "");
			holder.pointText.setText(friendsList.get(position)
					.getPoints_got_together() + "");
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the raw isinactive value. The sticky list groups consecutive rows with
		// equal ids under one header, so the caller's list must already be ordered by it.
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
		// isinactive picks the title, so it must be 0 or 1; any other value indexes past the
		// two-entry header list.
		holder.text.setText(headers.get(getSectionId(friendsList.get(position)
				.getIsinactive())));
		return convertView;
	}

	class HeaderViewHolder {
		TextView text;
	}

	class ViewHolder {
		public TextView firstText;

		public TextView nameText;

		public ImageView image;

		public TextView pointText;
	}

	/**
	 * Swaps in fresh empty lists, which detaches the adapter from the caller's list. restore
	 * brings back the titles but not the rows.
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
		// The profile screen gets the friend id as a string and the Facebook id, or null when the
		// row has no user. It is started from the activity passed in, not the stored one.
		b.putString("friendid", String.valueOf(friendsList.get(position).getFriend_id()));
		b.putString("friend_fbid", friendsList.get(position).getUser() != null
				? friendsList.get(position).getUser().getFacebookid() : null);
		final Intent i = new Intent(activity, FriendsProfileActivity.class);

		i.putExtras(b);
		activity.startActivity(i);

	}
}
