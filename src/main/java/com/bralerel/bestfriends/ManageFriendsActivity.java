/*
 * Shows the signed-in user's friends, lets them search by name and flip two per-friend play flags.
 * onCreate loads friends from RetrieveFriendsDAO, keeps those whose never-play flag is 0, counts
 * those where it is 1 into the "Hide Friends" label, sorts by first name ignoring case and binds
 * them to the list. Each keystroke in the search box builds a filtered, sorted copy in
 * tempfriendsList and binds a new adapter to it. The adapter calls back into the two toggle
 * methods, which change the tapped row's flag, send all three flags to the server through
 * PreferenceManager and store them locally through the DAO. RetrieveAllFriendsAsyncTaskCallBack
 * can rebuild friendsList from a server response, and the label and list from it, when
 * fetchManagefriends starts that request.
 */
package com.bralerel.bestfriends;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bralerel.bestfriends.adapter.ManageFriendsAdapter;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.ActivityAdapterIntentInterface;
import com.bralerel.bestfriends.holder.ActivityAdapterInterface;
import com.bralerel.bestfriends.holder.ActivityAdapterThemInterface;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.holder.UserProfileInfoHolder;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.PreferenceManager;
import com.bralerel.bestfriends.manager.RetrieveAllFriendsManager;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The Class ManageFriendsActivity is used to show the friends of the user,
 * lets the user search them and change the play on / play with settings
 * for each friend.
 */
public class ManageFriendsActivity extends SherlockFragmentActivity implements
		ActivityAdapterInterface, ActivityAdapterThemInterface,ActivityAdapterIntentInterface {

	/**
	 * The full list of friends on screen; onCreate and the server callback replace it with a new
	 * list object, and the search watcher always filters from this list, never from the last
	 * search result.
	 */
	private List<RetrieveFriends> friendsList = new ArrayList<>();
	/**
	 * onCreate declares a local variable of the same name, so the copy made there does not go into
	 * this field.
	 */
	private List<RetrieveFriends> dbfriendsList = new ArrayList<RetrieveFriends>();
	/**
	 * Search result rebuilt on every keystroke; it holds the same friend objects as friendsList,
	 * so a flag toggled on a search row also changes that friend in friendsList.
	 */
	private List<RetrieveFriends> tempfriendsList = new ArrayList<RetrieveFriends>();
	/**
	 * Count of friends whose never-play flag is 1; reset to 0 before each recount and shown in the
	 * hide-friends label when above zero.
	 */
	int counthidefriendsList = 0;

	/** The manage friends list view. */
	private ListView manageFriendsListView;

	/** The adapter. */
	private ManageFriendsAdapter manageFriendsAdapter;

	/** The back button. */
	private LinearLayout backButton;

	/** The progress dialog. */
	private ProgressDialog progress;

	/** The heading text view. */
	private TextView headingTextView;

	/** The hide friends text view. */
	private TextView hideFriendsTextView;

	/** The retrieve all friends async task call back. */
	private RetrieveAllFriendsAsyncTaskCallBack retrieveAllFriendsAsyncTaskCallBack = new RetrieveAllFriendsAsyncTaskCallBack();
	/** The retrieve all friends manager. */
	private RetrieveAllFriendsManager retrieveAllFriendsManager = new RetrieveAllFriendsManager();
	/** The retrieve all friends. */
	private RetrieveAllFriends retrieveAllFriends = null;
	private static final String TAG = ManageFriendsActivity.class.getName();
	/**
	 * Passed as the attempt limit to retrieveAllFriends.
	 */
	private static final int MAX_ATTEMPT_FOR_READING_FILE = 10;
	private EditText search;
	/**
	 * Passed as the wait time to userPreferenceAPI.
	 */
	private static final int WAIT_TIME_FOR_NEXT_TRY = 200;
	private PreferenceApiAsyncTaskCall preferenceApiAsyncTaskCall = new PreferenceApiAsyncTaskCall();
	private PreferenceManager preferenceManager = new PreferenceManager();
	private UserProfileInfoHolder userProfileInfoHolder = new UserProfileInfoHolder();
	 private  ProgressBar  progressBar_circle;
	 private boolean hasPendingFixtureApiCall = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_friends);
		// Must run before any view field is used, since those fields stay null until findViewById
		// fills them.
		initViews();
		// The cursor stays hidden until the user first touches the search box.
		search.setCursorVisible(false);
		headingTextView.setText("Manage friends");
		progressBar_circle.setVisibility(View.INVISIBLE);
		
		friendsList.clear();
		// The list from the DAO replaces the field, so the clear above only empties the initial
		// list.
		friendsList = RetrieveFriendsDAO.getInstance().retrieveAllFriends();
		
		// With no stored friends, no adapter is set here; the label is still set further down.
		if (friendsList.size() > 0) {
			// Example: five stored friends, two with the flag at 1, gives a count of 2 and the
			// label "Hide Friends(2)", and three rows are shown.
			counthidefriendsList = 0;
			for(RetrieveFriends friends:friendsList){
				if(friends.getLoggedin_user_never_play_on_user() == 1)
				{
					counthidefriendsList++;
				}
			}
			// A copy is needed because friendsList is cleared and refilled from it in the next
			// loop.
			List<RetrieveFriends> dbfriendsList = new ArrayList<RetrieveFriends>();
			for (RetrieveFriends friendss : friendsList) {
				dbfriendsList.add(friendss);
			}
			friendsList.clear();
			// Only friends that are not hidden are shown here
			for (RetrieveFriends friendsss : dbfriendsList) {

				// Only the value 0 is kept, while the count above takes only 1, so a friend with
				// any other value is neither shown nor counted.
				if (friendsss.getLoggedin_user_never_play_on_user() == 0) {

					friendsList.add(friendsss);
				}
				
			}

			  // The comparator calls getFirstname on both sides, so every friend kept here needs a
			  // user and a first name.
			  Collections.sort(friendsList, new Comparator<RetrieveFriends>()
			  {
				public int compare(RetrieveFriends lhs, RetrieveFriends rhs) {
					Log.i(TAG, "SORTING MANAGE FRIENDS LIST...");
					return lhs.getUser().getFirstname().compareToIgnoreCase(rhs.getUser().getFirstname());
				}
				  
			  });
			  
              manageFriendsAdapter = new ManageFriendsAdapter(
				ManageFriendsActivity.this, friendsList);
			manageFriendsListView.setAdapter(manageFriendsAdapter);
			manageFriendsAdapter.notifyDataSetChanged();
			 Log.e(TAG,counthidefriendsList+"");
				// The label is set again at the end of onCreate, so this block is repeated there.
				if(counthidefriendsList == 0)
	      		{
	      			hideFriendsTextView.setText("Hide Friends");
	      		}
	      		else
	      		{
	      			hideFriendsTextView.setText("Hide Friends("+String.valueOf(counthidefriendsList)+")" );
	      		}
		}
		

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		hideFriendsTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// retrieveAllFriends is null until RetrieveAllFriendsAsyncTaskCallBack stores a
				// server response.
				Intent intent = new Intent(ManageFriendsActivity.this,
						HideManageFriendsActivity.class);
				intent.putExtra("RetrieveAllFriends", retrieveAllFriends);
				startActivity(intent);
				// Closing this screen means coming back recreates it, so onCreate reloads from the
				// DAO and sees any changes made on the hide screen.
				finish();
			}
		});
		search.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				search.setCursorVisible(true);
				// Returning false lets the EditText go on with its normal touch handling, such as
				// focus and keyboard.
				return false;
			}
		});
		
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				search.setCursorVisible(true);
				search.getText().toString();
				// Example: typing "an" keeps "Anna" and a friend with last name "Andrews", but not
				// "Joan", since only prefixes are matched; empty text keeps every friend whose
				// names are non-null.
				tempfriendsList.clear();
				// A friend whose user, first or last name is null is skipped, and the scan goes on
				// with the next friend.
				for (RetrieveFriends item : friendsList) {
				try
				{
					if (item.getUser().getFirstname().toLowerCase()
							.startsWith(s.toString().toLowerCase())
							|| item.getUser().getLastname().toLowerCase()
									.startsWith(s.toString().toLowerCase())) {
						tempfriendsList.add(item);
					}
				}
				catch (NullPointerException e) {
					e.printStackTrace();
				}
				}
				 Collections.sort(tempfriendsList, new Comparator<RetrieveFriends>()
				  {
					public int compare(RetrieveFriends lhs, RetrieveFriends rhs) {
						Log.i(TAG, "SORTING MANAGE FRIENDS LIST...");
						return lhs.getUser().getFirstname().compareToIgnoreCase(rhs.getUser().getFirstname());
					}
					  
				  });
				// A new adapter is bound on each change, so the toggle callbacks then receive
				// tempfriendsList rather than friendsList.
				manageFriendsAdapter = new ManageFriendsAdapter(
						ManageFriendsActivity.this, tempfriendsList);
				manageFriendsAdapter.notifyDataSetChanged();
				// The list is hidden and shown again before the new adapter is set.
				manageFriendsListView.setVisibility(View.GONE);
				manageFriendsListView.setVisibility(View.VISIBLE);
				manageFriendsListView.setAdapter(manageFriendsAdapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		Log.e(TAG,counthidefriendsList+"");
		// Runs whether or not the DAO returned friends; with none, the count is still 0 and the
		// label reads "Hide Friends".
		if(counthidefriendsList == 0)
  		{
  			hideFriendsTextView.setText("Hide Friends");
  		}
  		else
  		{
  			hideFriendsTextView.setText("Hide Friends("+String.valueOf(counthidefriendsList)+")" );
  		}
	}

	/**
	 * Fetch manage friends.
	 * 
	 * @return true, if successful
	 */
	private boolean fetchManagefriends() {
		// Returns false, with a toast, when offline, or when starting the request throws; true
		// only means the request was started, and its result arrives in
		// RetrieveAllFriendsAsyncTaskCallBack.
		if (!NetChecker.isConnected(this)) {
			Toast.makeText(this, "No internet Connection is available!",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// Each fetch gets a new callback instance.
		retrieveAllFriendsAsyncTaskCallBack = new RetrieveAllFriendsAsyncTaskCallBack();
		try {
			retrieveAllFriendsManager
					.retrieveAllFriends(
							this,
							(String) DbManager.getInstance()
									.fetchCurrentUserDetails()
									.get("session_id"),
							retrieveAllFriendsAsyncTaskCallBack,
							MAX_ATTEMPT_FOR_READING_FILE, false);
		} catch (Exception ex) {
			return false;
		}
		
		return true;
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		// The view ids must exist in the manage_friends layout, or the later calls on these fields
		// fail.
		manageFriendsListView = (ListView) findViewById(R.id.listView_activities);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		headingTextView = (TextView) findViewById(R.id.textView_price);
		hideFriendsTextView = (TextView) findViewById(R.id.hide_friends);
		search = (EditText) findViewById(R.id.search);
		progressBar_circle=(ProgressBar)findViewById(R.id.progressBar_circle);
	}

	/**
	 * The Class RetrieveAllFriendsAsyncTaskCallBack.
	 */
	public class RetrieveAllFriendsAsyncTaskCallBack implements
			AsyncTaskCallBack {

		public void onFinish(int moduleId, Object responseObj,
				boolean hasPaginationStarted) {
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

		public void onFinish(int moduleId, Object response) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			progressBar_circle.setVisibility(View.INVISIBLE);
			if (UtilValidate.isNotNull(response)) {
				// The old search result is dropped, and friendsList becomes a new list so earlier
				// adapters keep their own data.
				tempfriendsList.clear();
				retrieveAllFriends = (RetrieveAllFriends) response;
				friendsList = new ArrayList<RetrieveFriends>();
				try {
					counthidefriendsList = 0;
					// Active friends come first with isinactive 0, then inactive ones with 1;
					// unlike onCreate, friends with never-play 1 stay in the list and are also
					// counted.
					for (RetrieveFriends activefriends : retrieveAllFriends
							.getData().getActive_friends()) {
						activefriends.setIsinactive(0);
						friendsList.add(activefriends);
					}
					for (RetrieveFriends inactivefriends : retrieveAllFriends
							.getData().getInactive_friends()) {
						inactivefriends.setIsinactive(1);
						friendsList.add(inactivefriends);
					}
					for(RetrieveFriends frnd:friendsList)
					{
						if(frnd.getLoggedin_user_never_play_on_user() == 1)
						{
							counthidefriendsList++;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();

				}
				if(counthidefriendsList == 0)
	      		{
	      			hideFriendsTextView.setText("Hide Friends");
	      		}
	      		else
	      		{
	      			hideFriendsTextView.setText("Hide Friends("+String.valueOf(counthidefriendsList)+")" );
	      		}
				 
				  Collections.sort(friendsList, new Comparator<RetrieveFriends>()
				  {
					public int compare(RetrieveFriends lhs, RetrieveFriends rhs) {
						Log.i(TAG, "SORTING MANAGE FRIENDS LIST...");
						return lhs.getUser().getFirstname().compareToIgnoreCase(rhs.getUser().getFirstname());
					}
					  
				  });
				
				manageFriendsAdapter = new ManageFriendsAdapter(
						ManageFriendsActivity.this, friendsList);
				manageFriendsListView.setAdapter(manageFriendsAdapter);
				manageFriendsAdapter.notifyDataSetChanged();
			} else {
				progressBar_circle.setVisibility(View.INVISIBLE);
				if (progress != null && progress.isShowing()) {
					progress.dismiss();
				}
			}
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

		public void onFinish(int moduleId, String dataDownloadStatus) {
			progressBar_circle.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void activitytoadapterinterface(View v,
			List<RetrieveFriends> friendLLists, int position) {
		// Flips the tapped friend's user-play-on flag: 1 becomes 0 with a green tick, and any
		// other value becomes 1 with the hollow icon.
		if(friendLLists.get(position).getUser_play_on_loggedin_user() == 1)
		{
			friendLLists.get(position).setUser_play_on_loggedin_user(0);
			v.setBackgroundResource(R.drawable.green_tick);
		}
		else
		{
			friendLLists.get(position).setUser_play_on_loggedin_user(1);		
			v.setBackgroundResource(R.drawable.hide_friends_black_hollow);
		}
		Log.e("@@@play on=", friendLLists.get(position).getLoggedin_user_play_on_user()
				+ "name="
				+ friendLLists.get(position).getUser().getFirstname());
		Log.e("@@@play with=", friendLLists.get(position).getUser_play_on_loggedin_user()
				+ "name="
				+ friendLLists.get(position).getUser().getFirstname());
		Log.e("@@@remove=", friendLLists.get(position).getLoggedin_user_never_play_on_user()
				+ "name="
				+ friendLLists.get(position).getUser().getFirstname());
		// The spinner is hidden again by PreferenceApiAsyncTaskCall when the request ends.
		progressBar_circle.setVisibility(View.VISIBLE);
		// The flag is flipped before this call, so both the server request and the local update
		// below get the new value with the other two flags unchanged.
		preferenceManager.userPreferenceAPI(this,BestFriendApp.getSessionId(),friendLLists.get(position).getFriend_id(),
				friendLLists.get(position).getLoggedin_user_play_on_user(),friendLLists.get(position).getUser_play_on_loggedin_user(),
				friendLLists.get(position).getLoggedin_user_never_play_on_user(),preferenceApiAsyncTaskCall,WAIT_TIME_FOR_NEXT_TRY,progressBar_circle);
		RetrieveFriendsDAO.getInstance().updatePlayOnPlayWithRemove(
				friendLLists.get(position).getLoggedin_user_play_on_user(),
				friendLLists.get(position).getUser_play_on_loggedin_user(),
				friendLLists.get(position).getLoggedin_user_never_play_on_user(),
				friendLLists.get(position).getFriend_id(),
				friendLLists.get(position).getPoints_got_from_user(),
				friendLLists.get(position).getPoints_given_to_user(),
				friendLLists.get(position).getPoints_got_together(),
				friendLLists.get(position).getUser().getPoints_given_to_all_users(),
				friendLLists.get(position).getUser().getPoints_got_from_all_users(),
				friendLLists.get(position).getUser().getTotal_points());
		// Refreshes whichever list the current adapter shows, the full list or the search result.
		manageFriendsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void activitytoadaptertheminterface(View v,
			List<RetrieveFriends> frienddLList, int position) {
		// Same steps as the method above, but for the loggedin-user-play-on flag.
		if(frienddLList.get(position).getLoggedin_user_play_on_user() == 1)
		{
			frienddLList.get(position).setLoggedin_user_play_on_user(0);
			v.setBackgroundResource(R.drawable.green_tick);
		}
		else
		{
			frienddLList.get(position).setLoggedin_user_play_on_user(1);		
			v.setBackgroundResource(R.drawable.hide_friends_black_hollow);
		}
		Log.e("@@@play on=", frienddLList.get(position).getLoggedin_user_play_on_user()
				+ "name="
				+ frienddLList.get(position).getUser().getFirstname());
		Log.e("@@@play with=", frienddLList.get(position).getUser_play_on_loggedin_user()
				+ "name="
				+ frienddLList.get(position).getUser().getFirstname());
		Log.e("@@@remove=", frienddLList.get(position).getLoggedin_user_never_play_on_user()
				+ "name="
				+ frienddLList.get(position).getUser().getFirstname());
		progressBar_circle.setVisibility(View.VISIBLE);
		preferenceManager.userPreferenceAPI(this,BestFriendApp.getSessionId(),frienddLList.get(position).getFriend_id(),
				frienddLList.get(position).getLoggedin_user_play_on_user(),frienddLList.get(position).getUser_play_on_loggedin_user(),
				frienddLList.get(position).getLoggedin_user_never_play_on_user(),preferenceApiAsyncTaskCall,WAIT_TIME_FOR_NEXT_TRY,progressBar_circle);
		RetrieveFriendsDAO.getInstance().updatePlayOnPlayWithRemove(
				frienddLList.get(position).getLoggedin_user_play_on_user(),
				frienddLList.get(position).getUser_play_on_loggedin_user(),
				frienddLList.get(position).getLoggedin_user_never_play_on_user(),
				frienddLList.get(position).getFriend_id(),
				frienddLList.get(position).getPoints_got_from_user(),
				frienddLList.get(position).getPoints_given_to_user(),
				frienddLList.get(position).getPoints_got_together(),
				frienddLList.get(position).getUser().getPoints_given_to_all_users(),
				frienddLList.get(position).getUser().getPoints_got_from_all_users(),
				frienddLList.get(position).getUser().getTotal_points());
		manageFriendsAdapter.notifyDataSetChanged();
	}

	@Override
	public void activitytoadapterintentinterface(
			List<RetrieveFriends> frienddLList, int position) {

	}

	public class PreferenceApiAsyncTaskCall implements AsyncTaskCallBack {

		/**
		 * A success status only adds a log line; in every case the spinner is hidden.
		 */
		public void onFinish(int moduleId, Object responseObj) {
			// The response is cast to UserProfileInfoHolder. A null response or a null status
			// counts as not successful.
			userProfileInfoHolder = (UserProfileInfoHolder) responseObj;
			if (userProfileInfoHolder != null && "success".equalsIgnoreCase(
					userProfileInfoHolder.getStatus())) {
				Log.e("####################","onFinsish");

			}
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

		public void onFinish(int moduleId, Object responseObj,
				boolean hasPaginationStarted) {
			progressBar_circle.setVisibility(View.INVISIBLE);
		}

		public void onFinish(int moduleId, String dataDownloadStatus) {
			progressBar_circle.setVisibility(View.INVISIBLE);
			Log.e("####################","onFinsish");

		}
	}
	@Override
	protected void onResume() {
		// Nothing is reloaded here, so the list shown is the one built in onCreate or by a later
		// callback.
		super.onResume();
		
	}

	@Override
	protected void onPause() {
		
		Log.e(TAG,"in  on pause");
		
		// The started thread's run method does nothing.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
			}
		}).start();
		super.onPause();
	}

}
