/*
 * Binds a list of ActivityObject items to rows of the activities_list_item layout, one row per
 * item. Each row shows the acting user's round photo or a placeholder, full name, time since the
 * activity, and the points given. A status line and the text colours are picked from the points
 * and the activity type. Row views are reused through a ViewHolder stored in the view's tag, so
 * the child views are looked up once per inflated row.
 */
package com.bralerel.bestfriends.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.constants.BestFriendsLog;
import com.bralerel.bestfriends.holder.ActivityObject;
import com.bralerel.bestfriends.util.CircularImageLoader;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;

import java.util.List;

/**
 * <b>Summary</b> ActivitiesAdapter is of CustomAdapter of BaseAdapter which
 * contains List of ActivityObject.</summary>
 *
 */
public class ActivitiesAdapter extends BaseAdapter {

	private static final String TAG = "ActivitiesAdapter";
	/**
	 * Held by reference; getCount reads its current size, so the list must not be null.
	 */
	private List<ActivityObject> activityObjects;
	private LayoutInflater inflator;
	private Activity activity;
	private CircularImageLoader circularImageLoader;

	public ActivitiesAdapter(Activity _activity,
			List<ActivityObject> activityObjectsList) {
		this.activityObjects = activityObjectsList;
		this.activity = _activity;
		this.inflator = (LayoutInflater) _activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.circularImageLoader = new CircularImageLoader(activity);
	}

	@Override
	public int getCount() {
		return activityObjects.size();

	}

	/**
	 * getItemId always returns 0 and getItem returns the position itself, so these methods give
	 * callers no item data or stable ids.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder historyHolder;
		// A null view means no row is available for reuse, so one is inflated and its child views
		// are cached in the tag. Otherwise the cached holder is taken back from the tag.
		if (view == null) {
			historyHolder = new ViewHolder();
			// Inflating with a null parent means the list does not supply layout parameters for
			// the row's root view.
			view = inflator.inflate(R.layout.activities_list_item, null);
			historyHolder.name = (TextView) view
					.findViewById(R.id.textView_name);
			historyHolder.statusText = (TextView) view
					.findViewById(R.id.textView_status);
			historyHolder.image = (ImageView) view
					.findViewById(R.id.imageView_profile);
			historyHolder.time = (TextView) view
					.findViewById(R.id.textView_time);
			historyHolder.points = (TextView) view
					.findViewById(R.id.textView_points);
			historyHolder.relative_top=(RelativeLayout)view.findViewById(R.id.relative_top);
			view.setTag(historyHolder);
		} else {
			historyHolder = (ViewHolder) view.getTag();

		}
		// Both branches load into the image view, so a reused row does not keep the photo of the
		// item it showed before. A placeholder id of 0 is passed when a URL exists, and
		// empty_photo when it does not.
		if (UtilValidate.isNotNull(activityObjects.get(position)
				.getActivity_user().getSquare_pic_url()))
			circularImageLoader.DisplayCircularImage(activityObjects
					.get(position).getActivity_user().getSquare_pic_url(), 0,
					historyHolder.image,
					80, false);
		else
			circularImageLoader.DisplayCircularImage(null, R.drawable.empty_photo,
					historyHolder.image, 80, false);
		// Only the first name is checked; the last name is appended as it is.
		if (UtilValidate.isNotNull(activityObjects.get(position)
				.getActivity_user().getFirstname()))
			historyHolder.name.setText(activityObjects.get(position)
					.getActivity_user().getFirstname()
					+ " "
					+ activityObjects.get(position).getActivity_user()
							.getLastname());
		else
			historyHolder.name.setText("");
		// This check and the points check below wrap only the debug logs; the time and points text
		// are set for every row.
		if (UtilValidate.isNotNull(activityObjects.get(position)
				.getActivity_user()))
			if (BestFriendsLog.IS_DEBUG_ENABLED)
				Log.d(TAG,
						"$$$$$$$$$$$$$ "
								+ Utils.getTimesince(activityObjects
										.get(position).getActivity_time()));
		historyHolder.time.setText(Utils.getTimesince(activityObjects.get(
				position).getActivity_time()));
		if (UtilValidate.isNotNull(activityObjects.get(position)
				.getPoints_given()))
			if (BestFriendsLog.IS_DEBUG_ENABLED)
				Log.d(TAG,
						"######points"
								+ activityObjects.get(position)
										.getPoints_given());

		// Positive points get a plus sign and others show as they are: 5 becomes "+5", -3 stays
		// "-3" and 0 stays "0".
		if (activityObjects.get(position).getPoints_given() > 0) {
			historyHolder.points.setText("+"
					+ activityObjects.get(position).getPoints_given());
		} else {
			historyHolder.points.setText(""
					+ activityObjects.get(position).getPoints_given());
		}

		// Positive points are checked before the type, so such rows are green with the true status
		// whatever their type. Otherwise, types 2 and 3 both turn red, each with its own status
		// text.
		if (activityObjects.get(position).getPoints_given() > 0) {
			// true
			if (BestFriendsLog.IS_DEBUG_ENABLED)
				Log.d(TAG ,"$$$"
						+ this.activity.getResources().getString(
								R.string.activity_status_true));
			historyHolder.statusText
					.setText(this.activity.getResources().getString(
							R.string.activity_status_true));
			historyHolder.statusText
					.setTextColor(this.activity.getResources().getColor(
							R.color.green));
			historyHolder.name.setTextColor(this.activity.getResources()
					.getColor(R.color.green));
			historyHolder.time.setTextColor(this.activity.getResources()
					.getColor(R.color.green));
			historyHolder.points.setTextColor(this.activity.getResources()
					.getColor(R.color.green));
		} else if (activityObjects.get(position).getActivity_type() == 2) {
			// false
			historyHolder.statusText
					.setText(this.activity.getResources().getString(
							R.string.activity_status_false));
			historyHolder.statusText.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
			historyHolder.name.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
			historyHolder.time.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
			historyHolder.points.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
		} else if (activityObjects.get(position).getActivity_type() == 3) {
			//didnot anwser
			historyHolder.statusText
					.setText(this.activity.getResources().getString(
							R.string.activity_status_didnotanswered));
			historyHolder.statusText.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
			historyHolder.name.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
			historyHolder.time.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
			historyHolder.points.setTextColor(this.activity.getResources()
					.getColor(R.color.activityred));
		}
		// Rows that match none of the three branches get no status text or colours here, so a
		// reused row keeps those of the item it last showed.
		return view;
	}

	/**
	 * Caches the child views of one inflated row so getView does not repeat findViewById when the
	 * row is reused.
	 */
	class ViewHolder {

		public ImageView image;
		public RelativeLayout  relative_top;
		public TextView name;
		public TextView statusText;
		public TextView points;
		public TextView time;

	}
}
