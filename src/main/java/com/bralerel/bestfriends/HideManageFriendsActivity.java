/*
 * Lets the user hide or unhide friends from two tabs: all friends, and the friends flagged as
 * never played on. onCreate loads the friend list from RetrieveFriendsDAO once, wires the tab,
 * search, button and list listeners, then clicks the all-friends tab to fill the first list. Each
 * tab click rebuilds its working list and adapter. Typing in the search box filters whichever tab
 * the static `all` flag names. A list click updates the friend in the local DAO, shows the spinner
 * and calls the hide web service, whose callback hides the spinner again.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bralerel.bestfriends.adapter.ManageFriendsHideAdapter;
import com.bralerel.bestfriends.adapter.ManageHiddenFriendsHideAdapter;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.HideFriends;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.RetrieveAllHiddenFriends;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.HideFriendsManager;
import com.bralerel.bestfriends.manager.RetrieveAllFriendsManager;
import com.bralerel.bestfriends.manager.RetrieveHiddenFriendsManager;
import com.bralerel.bestfriends.util.FRProgressDialog;
import com.bralerel.bestfriends.util.FileCache;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * HideManageFriendsActivity Class is used to hide/block and unhide/un-block friends by clicking on friend.
 */
@SuppressWarnings("unused")
public class HideManageFriendsActivity extends Activity{

	private LinearLayout cancelbutton,donebutton,allFriends,hiddenFriends;
	private ImageView allImage,hiddenImage;
	private ListView friendsListView,hiddenfriendsListView;
	private LinearLayout loadingViewLayout;
	private FileCache fileCache;
	private FRProgressDialog frDialog;
	/**
	 * Loaded once in onCreate and shared by both tabs and both searches; it stays null until then.
	 */
	private List<RetrieveFriends> friendsList = null;
	/**
	 * Unsorted copy of the hidden friends, rebuilt on each hidden-tab click and used only as the
	 * source for the hidden search, so that search finds nothing before the hidden tab has been
	 * opened.
	 */
	private List<RetrieveFriends> hiddenfriendsList = new ArrayList<RetrieveFriends>();
	/**
	 * The list the all-friends adapter is built on; click positions index into it, so it must be
	 * the same list the adapter was given.
	 */
	private List<RetrieveFriends> tempfriendsList = new ArrayList<RetrieveFriends>();
	/**
	 * The list the hidden adapter is built on; hidden-list click positions index into it.
	 */
	private List<RetrieveFriends> temphiddenfriendsList = new ArrayList<RetrieveFriends>();
	/**
	 * Static, so its value outlasts this activity and is shared by every instance; true makes the
	 * search filter the all-friends list, false the hidden list.
	 */
	private static boolean all = true;
	private EditText hideUnhideSearchEditText;
	private ProgressBar progressBar_circle;

	private ManageFriendsHideAdapter manageFriendsHideAdapter;
	private ManageHiddenFriendsHideAdapter manageHiddenFriendsHideAdapter;

	/** The retrieve all friends manager. */
	private RetrieveAllFriendsManager retrieveAllFriendsManager = new RetrieveAllFriendsManager();

	/** The retrieve hidden friends manager. */
	private RetrieveHiddenFriendsManager retrieveHiddenFriendsManager = new RetrieveHiddenFriendsManager();

	/** The hide friends manager. */
	private HideFriendsManager hideFriendsManager = new HideFriendsManager();

	/** The retrieve all hidden friends. */
	private RetrieveAllHiddenFriends retrieveAllHiddenFriends = new RetrieveAllHiddenFriends();

	/** The hide friends async task call back. */
	private HideFriendsAsyncTaskCallBack hideFriendsAsyncTaskCallBack = new HideFriendsAsyncTaskCallBack();

	/** The hide friends. */
	private HideFriends hideFriends;

	/** The friendid list. */
	private List<Integer> friendidList = new ArrayList<Integer>();

	/** The retrieve all friends. */
	private RetrieveAllFriends retrieveAllFriends = new RetrieveAllFriends();

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hide_manage_friends);

		/*-- initializing view and value --*/

		initview();

		// The cursor stays hidden until the search box is touched or its text changes.
		hideUnhideSearchEditText.setCursorVisible(false);

		friendsList = RetrieveFriendsDAO.getInstance().retrieveAllFriends();

		/** click on all friends */

		allFriends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing the text can fire the search TextWatcher while `all` still holds the
				// previous tab; the adapter set later in this handler replaces that search's
				// result for this tab.
				hideUnhideSearchEditText.setText("");
				hideUnhideSearchEditText.setCursorVisible(false);
				all = true;
				friendsListView.setVisibility(View.VISIBLE);
				hiddenfriendsListView.setVisibility(View.GONE);
				allImage.setVisibility(View.VISIBLE);
				hiddenImage.setVisibility(View.INVISIBLE);
				friendsListView.setClickable(true);
				hiddenfriendsListView.setClickable(false);
				tempfriendsList.clear();

				// If the DAO returned null, the empty list is not given to an adapter and the list
				// view keeps whatever adapter it had.
				if(friendsList!=null)
				{
					tempfriendsList = new ArrayList<RetrieveFriends>(friendsList);

					// Sorts a copy, so friendsList keeps the DAO order for the searches. Names are
					// compared case-insensitively, e.g. "anna" sorts before "Bob".
					Collections.sort(tempfriendsList, new Comparator<RetrieveFriends>() {

						@Override
						public int compare(RetrieveFriends lhs, RetrieveFriends rhs) {
							return  lhs.getUser().getFirstname().compareToIgnoreCase(rhs.getUser().getFirstname());
						}
					});

					manageFriendsHideAdapter = new ManageFriendsHideAdapter(HideManageFriendsActivity.this, tempfriendsList);
					friendsListView.setAdapter(manageFriendsHideAdapter);
				}
			}
		});

		// Runs the handler above at once, so the all-friends tab is selected and filled when the
		// screen opens.
		allFriends.performClick();

		/** click on hidden friend*/

		hiddenFriends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				hideUnhideSearchEditText.setText("");
				hideUnhideSearchEditText.setCursorVisible(false);
				all=false;
				hiddenfriendsListView.setVisibility(View.VISIBLE);
				friendsListView.setVisibility(View.GONE);
				hiddenImage.setVisibility(View.VISIBLE);
				allImage.setVisibility(View.INVISIBLE);
				friendsListView.setClickable(false);
				hiddenfriendsListView.setClickable(true);
				temphiddenfriendsList.clear();
				hiddenfriendsList.clear();

				// A friend counts as hidden when its never-play-on-user flag is 1. Each match goes
				// into both lists, but only the displayed one is sorted below.
				for (RetrieveFriends retrieveFriends : friendsList) {

					if(retrieveFriends.getLoggedin_user_never_play_on_user() == 1)
					{
						temphiddenfriendsList.add(retrieveFriends);
						hiddenfriendsList.add(retrieveFriends);
					}
				}

				Collections.sort(temphiddenfriendsList, new Comparator<RetrieveFriends>() {

					@Override
					public int compare(RetrieveFriends lhs, RetrieveFriends rhs) {
						return  lhs.getUser().getFirstname().compareToIgnoreCase(rhs.getUser().getFirstname());
					}
				});

				manageHiddenFriendsHideAdapter = new ManageHiddenFriendsHideAdapter(
						HideManageFriendsActivity.this, temphiddenfriendsList);

				/** set list adapter to hidden friend list view*/

				hiddenfriendsListView.setAdapter(manageHiddenFriendsHideAdapter);

			}
		});

		cancelbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

		// Unlike cancel, which only closes this screen, done also opens ManageFriendsActivity
		// before closing.
		donebutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(HideManageFriendsActivity.this, ManageFriendsActivity.class);
				startActivity(i);
				finish();

			}
		});

		/** editText touch listener*/

		hideUnhideSearchEditText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				hideUnhideSearchEditText.setCursorVisible(true);
				// Returning false leaves the touch unconsumed, so the EditText still takes focus
				// and places its cursor as usual.
				return false;
			}
		});

		/** editText text change listener*/

		hideUnhideSearchEditText.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				hideUnhideSearchEditText.setCursorVisible(true);
				String searchtext = hideUnhideSearchEditText.getText().toString();

				// Search results are not sorted; they keep the order of friendsList or
				// hiddenfriendsList. A new adapter is built on the new list so click positions
				// keep matching it.
				if(all){

					tempfriendsList = getSearchedAllList(searchtext, friendsList);
					manageFriendsHideAdapter = new ManageFriendsHideAdapter(HideManageFriendsActivity.this, tempfriendsList);
					friendsListView.setAdapter(manageFriendsHideAdapter);
					manageFriendsHideAdapter.notifyDataSetChanged();
				}
				else{

					temphiddenfriendsList = getSearchedAllHiddenList(searchtext, friendsList);
					manageHiddenFriendsHideAdapter = new ManageHiddenFriendsHideAdapter(HideManageFriendsActivity.this, temphiddenfriendsList);
					hiddenfriendsListView.setAdapter(manageHiddenFriendsHideAdapter);
					manageHiddenFriendsHideAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/** ListView Friends click to hide friends*/

		friendsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// The item's flags are read below after activitytoAdapter has run for this
				// position, so the values saved are the ones on the item after that call.
				manageFriendsHideAdapter.activitytoAdapter(HideManageFriendsActivity.this, position);
				manageFriendsHideAdapter.notifyDataSetChanged();

				Log.e("friendsName=", tempfriendsList.get(position).getUser().getFirstname());
				Log.e("playon=", tempfriendsList.get(position).getLoggedin_user_play_on_user()+"");
				Log.e("playwith=", tempfriendsList.get(position).getUser_play_on_loggedin_user()+"");
				Log.e("remove=", tempfriendsList.get(position).getLoggedin_user_never_play_on_user()+"");


				// For a friend whose never-play flag is 1, both play flags are set to 0 before
				// saving, so a hidden friend is stored with play-on and play-with both 0.
				if(tempfriendsList.get(position).getLoggedin_user_never_play_on_user() == 1)
				{
					Log.e("%%%%%%%%%%in if=", "%%%%%%%%%%");

					Log.e("playon=", tempfriendsList.get(position).getLoggedin_user_play_on_user()+"");
					Log.e("playwith=", tempfriendsList.get(position).getUser_play_on_loggedin_user()+"");
					Log.e("remove=", tempfriendsList.get(position).getLoggedin_user_never_play_on_user()+"");
					tempfriendsList.get(position).setLoggedin_user_play_on_user(0);
					tempfriendsList.get(position).setUser_play_on_loggedin_user(0);
				}

				// The spinner stays visible until HideFriendsAsyncTaskCallBack.onFinish(int,
				// Object) hides it. Before the web-service call, the friend's flags and point
				// totals are written to the local table; the call then sends the current user's
				// session_id and the friend id.
				progressBar_circle.setVisibility(View.VISIBLE);

				/** update PlayOnPlayWithRemove table*/

				RetrieveFriendsDAO.getInstance().updatePlayOnPlayWithRemove(
						tempfriendsList.get(position).getLoggedin_user_play_on_user(),
						tempfriendsList.get(position).getUser_play_on_loggedin_user(),
						tempfriendsList.get(position).getLoggedin_user_never_play_on_user(),
						tempfriendsList.get(position).getFriend_id(),
						tempfriendsList.get(position).getPoints_got_from_user(),
						tempfriendsList.get(position).getPoints_given_to_user(),
						tempfriendsList.get(position).getPoints_got_together(),
						tempfriendsList.get(position).getUser().getPoints_given_to_all_users(),
						tempfriendsList.get(position).getUser().getPoints_got_from_all_users(),
						tempfriendsList.get(position).getUser().getTotal_points());

				/*-- hide friend web-service --*/

				hideFriendsManager.hidesingleFriends(HideManageFriendsActivity.this, (String) DbManager.getInstance().fetchCurrentUserDetails().get("session_id"),
						tempfriendsList.get(position).getFriend_id(), hideFriendsAsyncTaskCallBack);

				manageFriendsHideAdapter.notifyDataSetChanged();

			}
		});

		/** HidelistView_friends Friends  click to unhide friends*/

		hiddenfriendsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Same steps as the all-friends click, on temphiddenfriendsList. Any exception
				// thrown here is printed and ignored, so the click simply ends.
				try {

					manageHiddenFriendsHideAdapter.activitytoAdapter(HideManageFriendsActivity.this, position);

					Log.e("hiddenfriendsName=", temphiddenfriendsList.get(position).getUser().getFirstname());
					Log.e("playon=", temphiddenfriendsList.get(position).getLoggedin_user_never_play_on_user()+"");
					Log.e("playwith=", temphiddenfriendsList.get(position).getUser_play_on_loggedin_user()+"");
					Log.e("remove=", temphiddenfriendsList.get(position).getLoggedin_user_never_play_on_user()+"");

					if (temphiddenfriendsList.get(position).getLoggedin_user_never_play_on_user() == 1)
					{

						temphiddenfriendsList.get(position).setLoggedin_user_play_on_user(0);
						temphiddenfriendsList.get(position).setUser_play_on_loggedin_user(0);
					}

					progressBar_circle.setVisibility(View.VISIBLE);

					/** update PlayOnPlayWithRemove*/

					RetrieveFriendsDAO.getInstance().updatePlayOnPlayWithRemove(
							temphiddenfriendsList.get(position).getLoggedin_user_play_on_user(),
							temphiddenfriendsList.get(position).getUser_play_on_loggedin_user(),
							temphiddenfriendsList.get(position).getLoggedin_user_never_play_on_user(),
							temphiddenfriendsList.get(position).getFriend_id(),
							temphiddenfriendsList.get(position).getPoints_got_from_user(),
							temphiddenfriendsList.get(position).getPoints_given_to_user(),
							temphiddenfriendsList.get(position).getPoints_got_together(),
							temphiddenfriendsList.get(position).getUser().getPoints_given_to_all_users(),
							temphiddenfriendsList.get(position).getUser().getPoints_got_from_all_users(),
							temphiddenfriendsList.get(position).getUser().getTotal_points());

					/*-- hide friend --*/

					hideFriendsManager.hidesingleFriends(HideManageFriendsActivity.this, (String) DbManager.getInstance().fetchCurrentUserDetails().get("session_id"),
							temphiddenfriendsList.get(position).getFriend_id(),hideFriendsAsyncTaskCallBack);

					manageHiddenFriendsHideAdapter.notifyDataSetChanged();

				} catch (Exception e) {

					e.printStackTrace();

				}

			}
		});

	}

	/**	initview initializing view*/

	public void initview(){

		cancelbutton = (LinearLayout) findViewById(R.id.cancel_button);
		donebutton = (LinearLayout) findViewById(R.id.done_button);
		allFriends = (LinearLayout) findViewById(R.id.allfriends_linear);
		hiddenFriends  = (LinearLayout) findViewById(R.id.hiddenfriends_linear);
		allImage = (ImageView) findViewById(R.id.allfriends);
		hiddenImage = (ImageView) findViewById(R.id.hiddenfriends);
		friendsListView = (ListView) findViewById(R.id.listView_friends);
		hiddenfriendsListView = (ListView) findViewById(R.id.hidelistView_friends);
		hideUnhideSearchEditText = (EditText) findViewById(R.id.hideUnhideManageFriendsEditText);
		progressBar_circle = (ProgressBar) findViewById(R.id.progressBar_circle);

	}


	/** Returns the friends whose first or last name starts with the search text */

	public List<RetrieveFriends> getSearchedAllList(final CharSequence s,final  List<RetrieveFriends> list){

		// The text is read from the EditText, not from the parameters. Matching runs over
		// friendsList whatever list is passed in.
		final String searchtext = hideUnhideSearchEditText.getText().toString();

		Log.e("list size", list.size()+"");
		Log.e("list tempsize", friendsList.size()+"");

		final List<RetrieveFriends> templist = new ArrayList<RetrieveFriends>();
		templist.clear();

		// A friend matches when its first or last name starts with the text, ignoring case. E.g.
		// "jo" keeps both "John Smith" and "Ann Jones". An empty text keeps every friend.
		for (RetrieveFriends item : friendsList) {
		try {

				// A null first or last name throws inside the loop. The catch below skips that
				// friend, and the scan goes on with the next one.
				if (item.getUser().getFirstname().toLowerCase()
						.startsWith(searchtext.toLowerCase())||(item.getUser().getLastname().toLowerCase()
								.startsWith(searchtext.toLowerCase()))) {
					templist.add(item);
				}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		}
		return templist;
	}

	/** Returns the hidden friends whose first name starts with the search text */

	public List<RetrieveFriends> getSearchedAllHiddenList(final CharSequence s,final List<RetrieveFriends> lists){

		Log.e("list size", lists.size()+"");
		Log.e("list tempsize", hiddenfriendsList.size()+"");

		final List<RetrieveFriends> templist = new ArrayList<RetrieveFriends>();
		templist.clear();

		// Matching runs over hiddenfriendsList, not the passed list, and compares against `s`,
		// which onTextChanged fills from the same EditText text.
		int textlength = hideUnhideSearchEditText.getText().length();

		for(int i=0;i<hiddenfriendsList.size();i++) {
		try {

				// A first name shorter than the search text is skipped before subSequence, so the
				// substring never goes past the end of the name.
				if (textlength <= hiddenfriendsList.get(i).getUser().getFirstname().length()) {

					// Compares the first textlength characters of the first name, ignoring case.
					// E.g. text "an" and name "Anna": 2 <= 4, "An" equalsIgnoreCase "an", so Anna
					// is kept.
					if(s.toString().equalsIgnoreCase(
							(String) hiddenfriendsList.get(i).getUser().getFirstname().subSequence(0,textlength)))
					{
						templist.add(hiddenfriendsList.get(i));
					}
				}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		}
		return templist;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/** hide friend async task call back */

	private class HideFriendsAsyncTaskCallBack implements AsyncTaskCallBack {

		/**
		 * Only this overload does anything in this class. It stores the web-service result and
		 * hides the spinner shown by the list clicks.
		 */
		@Override
		public void onFinish(int responseCode, Object result) {

			hideFriends = (HideFriends) result;
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

		/**
		 * This overload and the pagination one below do nothing here.
		 */
		@Override
		public void onFinish(int responseCode, String result) {
		}

		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {
		}

	}
}
