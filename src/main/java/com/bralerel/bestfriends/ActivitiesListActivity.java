/*
 * Shows a list of activities, filled first from the local ActivitiesDAO cache and then refreshed
 * from ActivityListManager with a request stamped with the current UTC time. The reply comes back
 * through the inner AsynchTaskCallBack. On success it replaces the cache, the adapter and
 * activityHolderListfromDB together. On error it opens a popup that offers the system settings.
 * activityHolderListfromDB is also read by the item click handler, which maps a row position to
 * the two friend ids sent to FriendsProfileActivity.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.bralerel.bestfriends.adapter.ActivitiesListAdapter;
import com.bralerel.bestfriends.dao.ActivitiesDAO;
import com.bralerel.bestfriends.holder.ActivitiesListHolder;
import com.bralerel.bestfriends.holder.ActivityListHolder;
import com.bralerel.bestfriends.manager.ActivityListManager;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ActivitiesListActivity extends Activity {
	private static final int REQUEST_CODE = 1;
	private static final String ACTIVITYBADGESHAREDNAME = "activitybadgesharedpreference";
	private static final String TAG = ActivitiesListActivity.class.getName();
	private ActivitiesListAdapter activitiesListAdapter;
	private ListView activitiesListView;
	private ActivityListHolder activityListHolder = new ActivityListHolder();
	private List<ActivitiesListHolder> activityHolderList = null;
	/**
	 * Backs both the adapter and the click handler, so row positions index into it. It starts
	 * empty, so a failed cache read still leaves a non-null list.
	 */
	private List<ActivitiesListHolder> activityHolderListfromDB = new ArrayList<ActivitiesListHolder>();
	private PopupWindow popupWindow;
	private LinearLayout backButton, linear_top;
	private boolean hasPendingFixtureApiCall = false;
	private AsynchTaskCallBack asynchTaskCallBack;
	private ProgressBar progressBar_circle;
	private TextView textView_noactivities;
	/**
	 * Timestamp of the latest request in yyyy-MM-dd HH:mm:ss form, written again on each
	 * fetchActivities call.
	 */
	private String gmtdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_layout);
		initViews();
		initManagers();
		ParseAnalytics.trackAppOpened(getIntent());
		// The cache is read before the network request so earlier results show at once. Any
		// exception here is only logged, and the list keeps no adapter until a reply arrives.
		try {
			activityHolderListfromDB = ActivitiesDAO.getInstance()
					.getAllActivities();
			if (UtilValidate.isNotEmpty(activityHolderListfromDB)) {
				activitiesListView.setVisibility(View.VISIBLE);
				activitiesListAdapter = new ActivitiesListAdapter(
						ActivitiesListActivity.this, activityHolderListfromDB);
				activitiesListView.setAdapter(activitiesListAdapter);
			} else {
				// With no cached rows the spinner is hidden here, but fetchActivities shows it
				// again straight after.
				activitiesListView.setVisibility(View.INVISIBLE);
				textView_noactivities.setVisibility(View.VISIBLE);
				progressBar_circle.setVisibility(View.INVISIBLE);
			}
		} catch (Exception exception) {
			Log.e(TAG, "exception while loading from cache" + exception);
		}

		// A false result means building or dispatching the request threw. Nothing is shown to the
		// user in that case beyond hiding the spinner; the exception is logged and this flag
		// records it.
		if (!fetchActivities()) {
			hasPendingFixtureApiCall = true;
		}

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		activitiesListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent activitiesIntent = new Intent(
								ActivitiesListActivity.this,
								FriendsProfileActivity.class);
						Bundle bundle = new Bundle();
						// The position only matches while activityHolderListfromDB is the list the
						// current adapter was built from. The callback replaces both together.
						bundle.putString("friendid", String
								.valueOf(activityHolderListfromDB.get(position)
										.getFromWhom()));
						bundle.putString("friend_fbid", String
								.valueOf(activityHolderListfromDB.get(position)
										.getFb_id()));
						activitiesIntent.putExtras(bundle);
						startActivity(activitiesIntent);

					}
				});

	}

	private boolean fetchActivities() {

		// True only means the request was handed off without an exception; it says nothing about
		// connectivity or whether a reply will come.
		boolean isInternetAvailable = false;
		asynchTaskCallBack = new AsynchTaskCallBack();
		try {

			// The Calendar's zone does not change the Date instant; the formatter's UTC zone alone
			// sets the printed fields, giving a 19-character string.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			Date currentLocalTime = cal.getTime();
			DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			date.setTimeZone(TimeZone.getTimeZone("UTC"));
			String localTime = date.format(currentLocalTime);
			System.out.println(localTime);

			gmtdate = localTime;

			progressBar_circle.setVisibility(View.VISIBLE);
			// The session_id lookup sits inside the try, so a failure there also lands in the
			// catch. The final 1 comes back as responseType, the only type the success handler
			// acts on.
			ActivityListManager.getInstance().getActivityList(
					ActivitiesListActivity.this,
					(String) DbManager.getInstance()
							.fetchCurrentUserDetails().get("session_id"),
					gmtdate, asynchTaskCallBack, 1);
			isInternetAvailable = true;
		} catch (Exception exception) {
			Log.e(TAG, "exception while requesting activities" + exception);
			// The spinner is hidden here only on this synchronous failure; otherwise one of the
			// callback methods hides it.
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

		return isInternetAvailable;
	}

	private void initManagers() {
		asynchTaskCallBack = new AsynchTaskCallBack();

	}

	/**
	 * Builds a popup with Settings and Cancel buttons. Both buttons dismiss it and finish this
	 * screen; Settings first launches the system settings screen.
	 */
	public void NoInternetpopup() {

		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.custom_popup_window,
				null);
		// Passing true makes the popup focusable, so it takes touch and key input while shown.
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		final View container = (View) findViewById(R.id.linear_top);
		// post queues the show on the UI thread to run after the current work, once the anchor
		// view can host a window.
		container.post(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAtLocation(
						(View) findViewById(R.id.linear_top),
						Gravity.CENTER, 0, 0);
			}
		});

		popupWindow.setFocusable(true);
		popupWindow.update();

		TextView messageText = (TextView) popupView
				.findViewById(R.id.messageText);
		Button btnOk = (Button) popupView.findViewById(R.id.btnOk);
		Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

		messageText.setText(getResources().getString(
				R.string.pleasecheckyourinternet));
		btnOk.setText(getResources().getString(R.string.action_settings));
		btnCancel.setText(getResources().getString(R.string.cancel));

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
				finish();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				finish();
			}
		});

	}

	private void initViews() {
		// Activities list view
		activitiesListView = (ListView) findViewById(R.id.listView_activities);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		progressBar_circle = (ProgressBar) findViewById(R.id.progressBar_circle);
		textView_noactivities = (TextView) findViewById(R.id.textView_noactivities);

	}

	/**
	 * Receives ActivityListManager replies. Each overload hides the spinner first, so the spinner
	 * never stays up after any reply.
	 */
	private class AsynchTaskCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseType, Object responseObject) {
			progressBar_circle.setVisibility(View.INVISIBLE);

			// A null object, another response type or null data leaves the screen as it is.
			if (UtilValidate.isNotNull(responseObject)) {
				if (responseType == 1) {
					activityListHolder = (ActivityListHolder) responseObject;
					Log.i(TAG, "" + activityListHolder.getData());
					if (UtilValidate.isNotNull(activityListHolder.getData())) {
						if (UtilValidate.isNotEmpty(activityListHolder
								.getData().getActivities())) {
							activityHolderListfromDB = activityListHolder
									.getData().getActivities();
							// Rows are deleted before the insert, so the cache holds just the
							// latest server list, which the next onCreate shows.
							ActivitiesDAO.getInstance().deleteAllRows();
							ActivitiesDAO.getInstance().insertActivitesinDB(
									activityHolderListfromDB);
							activitiesListAdapter = new ActivitiesListAdapter(
									ActivitiesListActivity.this,
									activityHolderListfromDB);
							activitiesListView.setAdapter(activitiesListAdapter);
							activitiesListView.setVisibility(View.VISIBLE);
							textView_noactivities.setVisibility(View.INVISIBLE);

						} else {
							// An empty server list shows the no-activities text but keeps the
							// cache and any list already on screen.
							Log.i(TAG, "empty");
							textView_noactivities.setVisibility(View.VISIBLE);

						}

					}
				}

			}

		}

		@Override
		public void onFinish(int responseType, String erroMessage) {
			progressBar_circle.setVisibility(View.INVISIBLE);
			NoInternetpopup();

		}

		/**
		 * Paged replies are not displayed; only the spinner is hidden.
		 */
		@Override
		public void onFinish(int responseType, Object reponseObject,
				boolean isPaginationEnabled) {
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Uses the same pattern as the request timestamp but parses in the device's default zone,
	 * because no zone is set. Text whose start does not fit the pattern throws ParseException.
	 */
	public Date DateFormatTest(String currentTime) throws ParseException {

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = dateFormat.parse(currentTime);
		System.out.println("Converted string to date : " + curDate);

		return curDate;
	}

}
