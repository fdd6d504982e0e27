/*
 * Shows a ranked leaderboard with a search box that filters by first- or last-name prefix.
 * onCreate first displays the list cached in BestFriendApp, then asks LeaderboardManager for fresh
 * data with the session id from DbManager. When the response arrives, the callback numbers ranks
 * from 1 in the order received, swaps in a new adapter and stores the list back in BestFriendApp
 * for the next visit. With no connection a toast is shown and the activity finishes. Each change
 * to the search text rebuilds a filtered list from userobjectList.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralerel.bestfriends.adapter.LeaderboardListAdapter;
import com.bralerel.bestfriends.holder.LeaderObject;
import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.LeaderboardManager;
import com.bralerel.bestfriends.util.FileCache;
import com.bralerel.bestfriends.util.NetChecker;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.util.Utils;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeaderBoardActivity extends Activity{

	
	private LeaderboardListAdapter leaderboardAdapter;
	/**
	 * Null until the cache or a response fills it; search reads it, so typing before either yields
	 * an empty list.
	 */
	private List<UserObject> userobjectList = null;
	private List<UserObject> tempUserobjectList=new ArrayList<UserObject>();
	private EditText edit_leaderboard;
	
	/**
	 * Both fields are bound to R.id.list_leaderboard, so they refer to the same ListView.
	 */
	private ListView list_leaderboard,leaderboardListView;
	/**
	 * Static, so shared by every instance; set in the response callback to time the request.
	 */
	public static long startTime,endTime;
	private AsynchTaskCallBack asynchTaskCallBack;
	private static final String TAG = LeaderBoardActivity.class.getSimpleName();
	private PopupWindow popupWindow;
	private static final int REQUEST_CODE=1;
	private LinearLayout backButton;
	/**
	 * Set to true when onCreate's fetch did not start a request.
	 */
	private boolean hasPendingFixtureApiCall=false;
	private LinearLayout linear_top;
	private ProgressBar progressBar_circle;
	private FileCache fileCache;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboard_page);
		initViews();
		initManagers();
		// The cursor stays hidden until the first touch or edit in the search box.
		edit_leaderboard.setCursorVisible(false);
		
		//onCreate: The offline leaderboard is displayed from the Application object.
		
		try {
			
			// The cast needs the application object to be BestFriendApp; any exception here is
			// swallowed and the list stays empty until a response arrives.
			userobjectList=((BestFriendApp)getApplicationContext()).getUserobjectList();
			
			if(UtilValidate.isNotEmpty(userobjectList)){
		
				leaderboardAdapter = new LeaderboardListAdapter(LeaderBoardActivity.this, userobjectList);
				leaderboardListView.setAdapter(leaderboardAdapter);
				leaderboardAdapter.notifyDataSetChanged();
			
			}
			
		} catch (Exception e) {
			
		}
		

		// fetchLeaderboard may already have called finish() when offline; onCreate still finishes
		// setting up listeners.
		if (!fetchLeaderboard()) {
			
			hasPendingFixtureApiCall = true;
			
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		edit_leaderboard.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edit_leaderboard.setCursorVisible(true);
				// Returning false lets the EditText handle the touch itself, so focus and the
				// keyboard still work.
				return false;
			}
		});

		edit_leaderboard.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				edit_leaderboard.setCursorVisible(true);
				// Example: " an " is trimmed to "an" and matches first name "Anna" or last name
				// "Andrews" ignoring case; an empty search matches every user with a name, since
				// startsWith("") is true.
				String searchtext = edit_leaderboard.getText().toString();
				
				// loop to filter the list depending on the search string
				tempUserobjectList = new ArrayList<UserObject>();
			
				if (UtilValidate.isNotNull(userobjectList)) {

					for (UserObject leaderObject : userobjectList) {

						// Entries whose first and last names are both null are never shown in
						// search results.
						if (UtilValidate
								.isNotNull(leaderObject.getFirstname())
								|| UtilValidate
										.isNotNull(leaderObject
												.getLastname())) {
							if ((leaderObject.getFirstname() != null
									&& leaderObject.getFirstname()
									.toLowerCase().startsWith(
											searchtext.trim()
													.toLowerCase()))
									|| (leaderObject.getLastname() != null
									&& leaderObject
											.getLastname()
											.toLowerCase()
											.startsWith(searchtext.trim()
													.toLowerCase()))) {
								tempUserobjectList.add(leaderObject);
							}
						}
					}
				}

				list_leaderboard.setVisibility(View.VISIBLE);
				leaderboardAdapter = new LeaderboardListAdapter(
						LeaderBoardActivity.this, tempUserobjectList);
				leaderboardListView.setAdapter(leaderboardAdapter);
				leaderboardAdapter.notifyDataSetChanged();

				if (!UtilValidate.isNotNull(tempUserobjectList)) {
					edit_leaderboard.setEnabled(false);
				}
				if (searchtext.length() == 0) {
					list_leaderboard.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	// Fetches the leaderboard; returns false when the web service was not called
	private boolean fetchLeaderboard(){
		
		// Stays false both when offline and when starting the request throws.
		boolean webserviceCalled=false;
		
		if (!NetChecker.isConnected(LeaderBoardActivity.this)) {
			
			Toast.makeText(this, "No internet Connection is available!",
					Toast.LENGTH_SHORT).show();
			
			// Ends the screen instead of showing the empty list.
			finish();
			
		} else {
			
			// Replaces the callback made in initManagers with a new one for this request.
			asynchTaskCallBack = new AsynchTaskCallBack();
			
			progressBar_circle.setVisibility(View.VISIBLE);
			
			try {
				
				// A null user-details map or any failure to start is caught below, which hides the
				// progress bar again.
				LeaderboardManager.getInstance().getLeaderboard(LeaderBoardActivity.this, 
						(String)DbManager.getInstance().fetchCurrentUserDetails().get("session_id"), asynchTaskCallBack, REQUEST_CODE);
				
				webserviceCalled=true;
				
			} catch (Exception e) {
				
				Log.e(TAG, "Leaderboard request could not be started", e);
				progressBar_circle.setVisibility(View.INVISIBLE);
				
			}
			
		}
		
		return webserviceCalled;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.v(TAG, "on resume of leaderboard");
		
	}
    
	private void initManagers() {
		fileCache = new FileCache(getApplicationContext());
        asynchTaskCallBack = new AsynchTaskCallBack();
	}



	private void initViews() {
		leaderboardListView = (ListView) findViewById(R.id.list_leaderboard);
		backButton = (LinearLayout) findViewById(R.id.backlayout);
		edit_leaderboard = (EditText) findViewById(R.id.edit_leaderboard);
		list_leaderboard = (ListView) findViewById(R.id.list_leaderboard);
		linear_top = (LinearLayout) findViewById(R.id.linear_top);
		progressBar_circle = (ProgressBar) findViewById(R.id.progressBar_circle);

	}
	
	/**
	 * Builds a popup offering Settings or Cancel; posting to linear_top defers showAtLocation
	 * until that view has been laid out. Either button dismisses the popup and finishes the
	 * activity.
	 */
	public void NoInternetpopup() {
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.custom_popup_window,
				null);

		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		findViewById(R.id.linear_top).post(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAtLocation((View) findViewById(R.id.linear_top),
						Gravity.CENTER, 0, 0);
			}
		});

		popupWindow.setFocusable(true);
		popupWindow.update();

		TextView messageText = (TextView) popupView
				.findViewById(R.id.messageText);
		Button btnOk = (Button) popupView.findViewById(R.id.btnOk);
		Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

		messageText.setText("Please check your Internet Connection");
		btnOk.setText("Settings");
		btnCancel.setText("Cancel");

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				// Request code 0 is the one onActivityResult checks to fetch the leaderboard
				// again.
				startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
				finish();

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.v(TAG, "requestcode" + requestCode);
		Log.v(TAG, "result code" + resultCode);

		// Returning from system settings (request code 0) starts a new leaderboard request with
		// the same callback.
		if (requestCode == 0) {
			LeaderboardManager.getInstance().getLeaderboard(LeaderBoardActivity.this, 
					(String)DbManager.getInstance().fetchCurrentUserDetails().get("session_id"), asynchTaskCallBack, REQUEST_CODE);

		}
	}

    private class AsynchTaskCallBack implements
            AsyncTaskCallBack {

        /**
         * This String overload only logs and hides the progress bar.
         */
        @Override
        public void onFinish(int responseCode, String result) {

            Log.i(TAG, "No internet connection");
            progressBar_circle.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onFinish(int responseCode, Object result) {


            progressBar_circle.setVisibility(View.INVISIBLE);

            if (UtilValidate.isNotNull(result) && responseCode == 1) {

                // Elapsed time runs from LeaderboardManager.startTime to now; reading
                // Calendar.SECOND of it gives the seconds within the minute, so 65,000 ms logs 5,
                // not 65.
                LeaderBoardActivity.startTime= LeaderboardManager.startTime;
                LeaderBoardActivity.endTime=System.currentTimeMillis();
                
                long totalTime=endTime-startTime;
                
                Calendar calendar=Calendar.getInstance();
                calendar.setTimeInMillis(totalTime);
                
                int seconds=calendar.get(Calendar.SECOND);
                Log.i(TAG, "seconds"+seconds);
                
                LeaderObject leaderholder=(LeaderObject)result;
                
                if(UtilValidate.isNotNull(leaderholder) && UtilValidate.isNotNull(leaderholder.getData().getLeaderboard())){
                	
                	// The response list is copied into a new ArrayList before ranks are set and it
                	// is cached.
                	userobjectList= new ArrayList<UserObject>(leaderholder.getData().getLeaderboard());
                    Log.i(TAG, "userobject "+userobjectList.size());
                    // Ranks follow response order: the first user gets 1, the third gets 3.
                    int rank=1;

                    if(UtilValidate.isNotEmpty(userobjectList)){
                        
                        for(UserObject user:userobjectList){
                            user.setRank(rank);
                            rank++;
                        }
                        
                        leaderboardAdapter = new LeaderboardListAdapter(LeaderBoardActivity.this, userobjectList);
                        leaderboardListView.setAdapter(leaderboardAdapter);

                        ((BestFriendApp)getApplicationContext()).setUserobjectList(userobjectList);
                        
                    }else{

                        //Create alert if no leaderboard data is there.
                        Utils.showAlertAndExit(LeaderBoardActivity.this, "Currently no leaderboard is available");
                    }
                	
                }
                
            }

            // Re-enables search after any response, successful or not, undoing the disable in the
            // text watcher.
            edit_leaderboard.setEnabled(true);

        }

        /**
         * The pagination overload only hides the progress bar.
         */
        @Override
        public void onFinish(int responseCode, Object result,
                boolean isPaginationStarted) {
            progressBar_circle.setVisibility(View.INVISIBLE);

        }

    }



}
