package com.bralerel.bestfriends.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.ActivitiesListHolder;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ActivitiesListAdapter class
 */
public class ActivitiesListAdapter extends BaseAdapter {

	private static final String TAG = "ActivitiesListAdapter";
	/**
	 * Rows are read from this list by position on every getView, so the caller's later changes
	 * show after the next refresh; getCount throws if the list is null.
	 */
	private List<ActivitiesListHolder> activityObjects;
	private LayoutInflater inflator;
	private Activity activity;
	/**
	 * Holds the friend from the lookup for the row being built in getView. It is reset to null for
	 * every row and stays null when the lookup finds nothing.
	 */
	private RetrieveFriends retrieveFriends = new RetrieveFriends();
	private CircularImageLoader circularImageLoader;

	public ActivitiesListAdapter(Activity mContext,
			List<ActivitiesListHolder> activityObjects) {
		this.activityObjects = activityObjects;
		activity = mContext;
		inflator = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		circularImageLoader = new CircularImageLoader(activity);

	}

	/**
	 * @return the number of items in this adapter
	 */
	@Override
	public int getCount() {
		return activityObjects.size();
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
	 * @return always 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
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
		ViewHolder historyHolder;
		// Child views are looked up only when a row is first inflated. Recycled rows get them back
		// from the tag.
		if (convertView == null) {
			historyHolder = new ViewHolder();
			convertView = inflator.inflate(R.layout.activities_list_item, null);
			historyHolder.name = (TextView) convertView
					.findViewById(R.id.textView_name);
			historyHolder.statusText = (TextView) convertView
					.findViewById(R.id.textView_status);
			historyHolder.image = (ImageView) convertView
					.findViewById(R.id.imageView_profile);
			historyHolder.time = (TextView) convertView
					.findViewById(R.id.textView_time);
			historyHolder.points = (TextView) convertView
					.findViewById(R.id.textView_points);
			historyHolder.relative_top = (RelativeLayout) convertView
					.findViewById(R.id.relative_top);
			historyHolder.nameColors = historyHolder.name.getTextColors();
			historyHolder.statusColors = historyHolder.statusText.getTextColors();
			historyHolder.timeColors = historyHolder.time.getTextColors();
			historyHolder.pointsColors = historyHolder.points.getTextColors();
			convertView.setTag(historyHolder);
		} else {
			historyHolder = (ViewHolder) convertView.getTag();
		}
		// The returned millis are not used here.
		convertMilliSeconds(activityObjects.get(position).getDate());
		// Looks up friends by the sender's id. When several come back, the loop keeps the last
		// one, and that friend supplies the picture and the name.
		retrieveFriends = null;
		if (UtilValidate.isNotNull(RetrieveFriendsDAO
				.getInstance()
				.retrieveAllFriendsByUserId(
						String.valueOf(activityObjects.get(position)
								.getFromWhom())))) {
			for (RetrieveFriends retrievefriends : RetrieveFriendsDAO
					.getInstance()
					.retrieveAllFriendsByUserId(
							String.valueOf(activityObjects.get(position)
									.getFromWhom()))) {
				retrieveFriends = retrievefriends;

			}

		}
		if (retrieveFriends != null) {
			circularImageLoader.DisplayCircularImage(retrieveFriends.getUser()
					.getSquare_pic_url(), 0, historyHolder.image, 80, false);
		} else {
			circularImageLoader.DisplayCircularImage(null, R.drawable.empty_photo,
					historyHolder.image, 80, false);
		}
		// This reads the field, so when the lookup above finds nothing, the name is cleared.
		if (retrieveFriends != null
				&& UtilValidate.isNotNull(retrieveFriends.getUser().getFirstname())) {
			historyHolder.name.setText(new StringBuilder(retrieveFriends
					.getUser().getFirstname()).append(" ")
					.append(retrieveFriends.getUser().getLastname()).toString());

		} else {
			historyHolder.name.setText("");
		}
		if (UtilValidate.isNotNull(activityObjects)) {
			historyHolder.time.setText(Utils
					.getTimesince(activityObjects.get(position).getDate()));
		}
		historyHolder.statusText.setText("");
		historyHolder.points.setText("");
		historyHolder.name.setTextColor(historyHolder.nameColors);
		historyHolder.statusText.setTextColor(historyHolder.statusColors);
		historyHolder.time.setTextColor(historyHolder.timeColors);
		historyHolder.points.setTextColor(historyHolder.pointsColors);
		// Type 1 rows carry a result in their data string. For data containing case = "Correct";
		// the lazy group stops at the first semicolon and yields ' "Correct"'. After the quotes
		// are removed and the text is trimmed, that matches Correct. TimeOut and Mistaken show the
		// false status in red, and NotRecognized shows the not-answered status in red.
		if (activityObjects.get(position).getTypeId() == 1) {
			Pattern p = Pattern.compile("case =(.*?);");
			Matcher m = p.matcher(activityObjects.get(position).getData());

			if (m.find()) {
				System.out.println(m.group(1).replace("\"", ""));
				if (m.group(1).replace("\"", "").toString().trim()
						.equals("TimeOut")
						|| m.group(1).replace("\"", "").toString().trim()
								.equals("Mistaken")) {

					historyHolder.statusText.setText(activity.getResources()
							.getString(R.string.activity_status_false));
					historyHolder.statusText.setTextColor(activity
							.getResources().getColor(R.color.activityred));
					historyHolder.name.setTextColor(activity.getResources()
							.getColor(R.color.activityred));
					historyHolder.time.setTextColor(activity.getResources()
							.getColor(R.color.activityred));
					historyHolder.points.setTextColor(activity.getResources()
							.getColor(R.color.activityred));
				} else if (m.group(1).replace("\"", "").toString().trim()
						.equals("Correct")) {

					historyHolder.statusText.setText(activity.getResources()
							.getString(R.string.activity_status_true));
					historyHolder.statusText.setTextColor(activity
							.getResources().getColor(R.color.green));
					historyHolder.name.setTextColor(activity.getResources()
							.getColor(R.color.green));
					historyHolder.time.setTextColor(activity.getResources()
							.getColor(R.color.green));
					historyHolder.points.setTextColor(activity.getResources()
							.getColor(R.color.green));
				} else if (m.group(1).replace("\"", "").toString().trim()
						.equals("NotRecognized")) {

					historyHolder.statusText
							.setText(activity.getResources().getString(
									R.string.activity_status_didnotanswered));
					historyHolder.statusText.setTextColor(activity
							.getResources().getColor(R.color.activityred));
					historyHolder.name.setTextColor(activity.getResources()
							.getColor(R.color.activityred));
					historyHolder.time.setTextColor(activity.getResources()
							.getColor(R.color.activityred));
					historyHolder.points.setTextColor(activity.getResources()
							.getColor(R.color.activityred));
				}

			}

			// Points are shown exactly as captured, without trimming, so pts_received = 5;
			// displays " 5". Only the first match is used.
			Pattern p1 = Pattern.compile("pts_received =(.*?);");
			Matcher m1 = p1.matcher(activityObjects.get(position).getData());

			if (m1.find()) {
				System.out.println(m1.group(1));
				historyHolder.points.setText(m1.group(1));
			}
		} else if (activityObjects.get(position).getTypeId() == 2) {
			historyHolder.statusText
					.setText("accepted your invitation and gave you");
			historyHolder.statusText.setTextColor(activity.getResources()
					.getColor(R.color.green));
			historyHolder.name.setTextColor(activity.getResources().getColor(
					R.color.green));
			historyHolder.time.setTextColor(activity.getResources().getColor(
					R.color.green));
			historyHolder.points.setTextColor(activity.getResources().getColor(
					R.color.green));
			Pattern p1 = Pattern.compile("pts_received =(.*?);");
			Matcher m1 = p1.matcher(activityObjects.get(position).getData());

			if (m1.find()) {
				System.out.println(m1.group(1));
				historyHolder.points.setText(m1.group(1));
			}
		}

		return convertView;
	}

	/**
	 * Caches the child views of one row so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView name;
		public TextView statusText;
		public ImageView image;
		public TextView time;
		public TextView points;
		public RelativeLayout relative_top;
		public ColorStateList nameColors;
		public ColorStateList statusColors;
		public ColorStateList timeColors;
		public ColorStateList pointsColors;
	}

	/**
	 * Parses a yyyy-MM-dd HH:mm:ss string in the device's default time zone and returns epoch
	 * milliseconds. A date in another form is printed and gives 0.
	 */
	public long convertMilliSeconds(String somedate) {

		Date date = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(somedate);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		System.out.println("longmillis" + date.getTime());
		return date.getTime();
	}

}
