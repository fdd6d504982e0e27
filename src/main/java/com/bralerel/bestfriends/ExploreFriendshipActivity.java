package com.bralerel.bestfriends;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerel.bestfriends.adapter.ExploreFriendshipIgaveAdapter;
import com.bralerel.bestfriends.adapter.ExploreFriendshipMutualAdapter;
import com.bralerel.bestfriends.adapter.ExploreFriendshipTheyGaveAdapter;
import com.bralerel.bestfriends.dao.RetrieveFriendsDAO;
import com.bralerel.bestfriends.holder.RetrieveAllFriends;
import com.bralerel.bestfriends.holder.RetrieveFriends;
import com.bralerel.bestfriends.manager.DbManager;
import com.bralerel.bestfriends.manager.RetrieveAllFriendsManager;
import com.bralerel.bestfriends.util.UtilValidate;
import com.bralerel.bestfriends.webservice.AsyncTaskCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * All list state lives in fields rather than locals because the anonymous tab, search and item
 * handlers and the AsynchCallBack reply read and replace it after onCreate has returned.
 */
public class ExploreFriendshipActivity extends Activity {

	private static final String TAG = ExploreFriendshipActivity.class.getSimpleName();
	private TextView headerTextView, textViewMessage;
	private EditText friendshipEditText;
	private LinearLayout backbutton, igave, mutual, theygave;
	private static final int REQUESTCODE = 1;
	/**
	 * Shown only while the server request started in onCreate is pending; each of the three
	 * onFinish variants dismisses it when it is non-null.
	 */
	private ProgressDialog dialog;
	private RetrieveAllFriendsManager retrieveAllFriendsManager = new RetrieveAllFriendsManager();
	/**
	 * Callback handed to retrieveAllFriends; initManagers creates one, and onCreate creates
	 * another just before it sends the request.
	 */
	private AsynchCallBack asyncTaskCallBack;

	/**
	 * Friend rows as last read from RetrieveFriendsDAO. Every tab handler starts from a copy of
	 * this list, so a refresh of it reaches the screen only on the next tab click.
	 */
	private List<RetrieveFriends> allFriendsList = new ArrayList<RetrieveFriends>();
	/**
	 * Per-tab working copies of allFriendsList, cleared and refilled on each click of the matching
	 * tab. They hold the same RetrieveFriends objects, so setIsinactive and setPosition in one tab
	 * overwrite the values another tab set on the same friend.
	 */
	private List<RetrieveFriends> allFriendsListigave = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListmutual = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListtheygave = new ArrayList<RetrieveFriends>();

	/**
	 * For each tab, the ...new list collects active rows and the ...newtest list collects inactive
	 * rows. The ...toadapter list holds the final order, actives then inactives, which the adapter
	 * and the item click handlers index into. The first two are emptied again after every merge.
	 */
	private List<RetrieveFriends> allFriendsListigavenew = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListigavenewtest = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListigavenewtoadapter = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListtheygavenew = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListtheygavenewtest = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListtheygavenewtoadapter = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListmutualnew = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListmutualnewtest = new ArrayList<RetrieveFriends>();
	private List<RetrieveFriends> allFriendsListmutualnewtoadapter = new ArrayList<RetrieveFriends>();
	/**
	 * Three stacked list views, one per tab; the tab handlers switch which one is VISIBLE rather
	 * than swapping adapters on a single view.
	 */
	private StickyListHeadersListView friendsListView, mutuallistView_friends, theygavelistView_friends;
	private RetrieveAllFriends retrieveAllFriends = null;
	private ExploreFriendshipIgaveAdapter friendshipIgaveAdapter;
	private ExploreFriendshipMutualAdapter friendshipMutualAdapter;
	private ExploreFriendshipTheyGaveAdapter friendshipTheyGaveAdapter;
	private List<RetrieveFriends> tempList, tempList1, tempList2;
	private int status = 0;
	/**
	 * Holds the most recently created watcher; onCreate and onFinish each add one to the search
	 * box.
	 */
	private TextWatcher textWatcher;
	private ImageView igaveImage, mutualImage, theyGaveImage;
	private int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendship_layout);
		Log.v(TAG, "inoncreate of exlorefriendship.");
		// initViews must run before anything touches the view fields below, otherwise the first
		// setCursorVisible call dereferences null.
		initViews();
		initManagers();

		
		// The cursor stays hidden until the search box is tapped; the click listener set at the
		// end of onCreate turns it back on.
		friendshipEditText.setCursorVisible(false);

		// Every working list starts empty here; onFinish resets them the same way before it
		// reloads from the DAO.
		allFriendsList = new ArrayList<RetrieveFriends>();
		allFriendsListigave = new ArrayList<RetrieveFriends>();
		allFriendsListmutual = new ArrayList<RetrieveFriends>();
		allFriendsListtheygave = new ArrayList<RetrieveFriends>();

		allFriendsListigavenew = new ArrayList<RetrieveFriends>();
		allFriendsListigavenewtest = new ArrayList<RetrieveFriends>();
		allFriendsListigavenewtoadapter = new ArrayList<RetrieveFriends>();
		allFriendsListtheygavenew = new ArrayList<RetrieveFriends>();
		allFriendsListtheygavenewtest = new ArrayList<RetrieveFriends>();
		allFriendsListtheygavenewtoadapter = new ArrayList<RetrieveFriends>();
		allFriendsListmutualnew = new ArrayList<RetrieveFriends>();
		allFriendsListmutualnewtest = new ArrayList<RetrieveFriends>();
		allFriendsListmutualnewtoadapter = new ArrayList<RetrieveFriends>();
		// The local DAO is read first so the tabs can be filled without waiting for the server.
		allFriendsList = RetrieveFriendsDAO.getInstance().retrieveAllFriends();
		Log.v(TAG, "allFriendsList size active " + allFriendsList.size());
		// A server fetch is made only when the local store holds ten friends or fewer. For
		// example, 0 or 7 stored rows trigger it, while 11 rows skip it and the dialog never
		// appears.
		if (allFriendsList.size() <= 10) {
			dialog = new ProgressDialog(this);

			// ProgressDialog.show builds and displays an indeterminate dialog with the message
			// Loading Friends. Its result replaces the dialog created just above, and this field
			// is the one the callbacks dismiss.
			dialog = ProgressDialog.show(this, "", "Loading Friends", true);
			dialog.show();
			asyncTaskCallBack = new AsynchCallBack();
			// The session id is read from the current user's details in DbManager and cast to
			// String. The reply arrives through asyncTaskCallBack.onFinish, which rewrites the DAO
			// and rebuilds the tabs.
			retrieveAllFriendsManager.retrieveAllFriends(
					ExploreFriendshipActivity.this,
					(String) DbManager.getInstance().fetchCurrentUserDetails()
							.get("session_id"),
					asyncTaskCallBack, 10,false);
		}
		headerTextView.setText("Friendships");
		// Back closes the screen without writing anything.
		backbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		igave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.v("",
						"size if clicked i gave allfriendlist"
								+ allFriendsList.size());
				friendshipEditText.setHint("Search");
				friendshipEditText.setCursorVisible(false);
				friendsListView.setVisibility(View.VISIBLE);
				mutuallistView_friends.setVisibility(View.INVISIBLE);
				theygavelistView_friends.setVisibility(View.INVISIBLE);
				// Setting status to 1 makes the search watcher rebind this tab's list on the next
				// edit.
				status = 1;
				igaveImage.setVisibility(View.VISIBLE);
				mutualImage.setVisibility(View.INVISIBLE);
				theyGaveImage.setVisibility(View.INVISIBLE);
				allFriendsListigave.clear();
				allFriendsListigave.addAll(allFriendsList);

				// Each row is tagged inactive (1) or active (0) and routed to ...newtest or
				// ...new. Both branches treat zero points with a not-played flag of 1 as inactive.
				// The else branch also treats any other nonzero flag as inactive: for example,
				// points 0 with flag 2 is active in the first branch and inactive in the second.
				for (RetrieveFriends retrieves : allFriendsListigave) {

					// Which branch runs depends on UtilValidate.isEmpty for the int point value;
					// the two branches differ only in the flag test.
					if (UtilValidate.isEmpty(retrieves.getPoints_given_to_user()
							.intValue())) {
						if (retrieves.getPoints_given_to_user().intValue() == 0
								&& retrieves.getUser_did_not_play_on_friend() == 1) {
							retrieves.setIsinactive(1);
							allFriendsListigavenewtest.add(retrieves);

						} else {
							retrieves.setIsinactive(0);
							allFriendsListigavenew.add(retrieves);
						}
					} else {
						if (retrieves.getPoints_given_to_user().intValue() == 0
								&& retrieves.getUser_did_not_play_on_friend() != 0) {
							retrieves.setIsinactive(1);
							allFriendsListigavenewtest.add(retrieves);

						} else {
							retrieves.setIsinactive(0);
							allFriendsListigavenew.add(retrieves);
						}
					}
				}
				// Inactive rows are ordered by first name, ignoring case.
				Collections.sort(allFriendsListigavenewtest,
						new Comparator<RetrieveFriends>() {
							public int compare(RetrieveFriends lhs,
									RetrieveFriends rhs) {
								return lhs.getUser()
										.getFirstname()
										.compareToIgnoreCase(
												rhs.getUser().getFirstname());
							}

						});
				// Active rows are sorted by points, highest first: the comparator returns 1 when
				// p2 has more points, so p2 goes ahead. For example, 5, 12 and 3 points end up as
				// 12, 5, 3. Equal scores keep their incoming order because Collections.sort is
				// stable.
				Collections.sort(allFriendsListigavenew,
						new Comparator<RetrieveFriends>() {

							@Override
							public int compare(RetrieveFriends p1,
									RetrieveFriends p2) {
								return p2.getPoints_given_to_user().intValue() > p1
										.getPoints_given_to_user().intValue() ? 1
										: (p2.getPoints_given_to_user()
												.intValue() < p1
												.getPoints_given_to_user()
												.intValue() ? -1 : 0);
							}

						});
				// The adapter list is rebuilt in place as all actives followed by all inactives.
				// Clearing the two staging lists afterwards is what lets the next click start from
				// empty.
				allFriendsListigavenewtoadapter.clear();
				allFriendsListigavenewtoadapter.addAll(allFriendsListigavenew);
				allFriendsListigavenewtoadapter.addAll(allFriendsListigavenewtest);
				allFriendsListigavenewtest.clear();
				allFriendsListigavenew.clear();
				// Positions are 1-based across the merged list. For example, three actives and two
				// inactives get 1, 2, 3 and then 4, 5, so the inactive rows continue the numbering
				// rather than restarting it.
				int position = 1;
				for (RetrieveFriends retrieves : allFriendsListigavenewtoadapter) {
					retrieves.setPosition(position++);
					
				}
				// When search text is already present, the tab shows only the matching rows
				// instead of the whole ranked list, and the handler returns early.
				if (friendshipEditText.getText().length() > 0) {
					tempList = new ArrayList<RetrieveFriends>();
					String textChar = friendshipEditText.getText().toString();
					for (RetrieveFriends element : allFriendsListigavenewtoadapter) {

						// Rows with a null element, user or first name are skipped. A match is a
						// case-insensitive prefix of the trimmed query against the first name or
						// the last name; for example, the query " an" matches a first name
						// starting with An.
						if (UtilValidate.isNotNull(element)
								&& UtilValidate.isNotNull(element.getUser())
								&& UtilValidate.isNotNull(element.getUser()
										.getFirstname())) {

							if ((element.getUser().getFirstname().toLowerCase()
									.startsWith(textChar.trim().toLowerCase()))
									|| element.getUser().getLastname()
											.toLowerCase()
											.startsWith(
													textChar.trim()
															.toLowerCase())) {

								tempList.add(element);

							}
						}
					}
					// The filtered adapter gets an item listener that calls its
					// listitemclickupdate with the filtered position. Because a list view keeps
					// one listener, this replaces the profile-opening listener until onFinish
					// installs the profile listeners again.
					friendshipIgaveAdapter = new ExploreFriendshipIgaveAdapter(
							ExploreFriendshipActivity.this, tempList);
					friendsListView.setAdapter(friendshipIgaveAdapter);

					friendsListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {

									friendshipIgaveAdapter
											.listitemclickupdate(
													ExploreFriendshipActivity.this,
													arg2);

								}

							});
					return;
				}

				// Without search text the full ranked list is bound; the item click listener
				// already on the view is not touched here.
				friendshipIgaveAdapter = new ExploreFriendshipIgaveAdapter(
						ExploreFriendshipActivity.this,
						allFriendsListigavenewtoadapter);
				friendsListView.setAdapter(friendshipIgaveAdapter);

			}
		});
		igave.performClick();
		mutual.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				friendshipEditText.setHint("Search");
				friendshipEditText.setCursorVisible(false);
				friendsListView.setVisibility(View.INVISIBLE);
				mutuallistView_friends.setVisibility(View.VISIBLE);
				theygavelistView_friends.setVisibility(View.INVISIBLE);
				// Setting status to 2 points the search watcher at the mutual list.
				status = 2;
				mutualImage.setVisibility(View.VISIBLE);
				theyGaveImage.setVisibility(View.INVISIBLE);
				igaveImage.setVisibility(View.INVISIBLE);
				allFriendsListmutual.clear();
				allFriendsListmutual.addAll(allFriendsList);

				for (RetrieveFriends retrieves : allFriendsListmutual) {

					if (UtilValidate.isEmpty(retrieves.getPoints_got_together()
							.intValue())) {
						if (retrieves.getPoints_got_together().intValue() == 0
								&& retrieves.getUser_did_not_play_on_friend() == 1) {
							retrieves.setIsinactive(1);
							allFriendsListmutualnewtest.add(retrieves);

						} else {
							retrieves.setIsinactive(0);
							allFriendsListmutualnew.add(retrieves);
						}
					} else {
						if (retrieves.getPoints_got_together().intValue() == 0
								&& retrieves.getUser_did_not_play_on_friend() != 0) {
							retrieves.setIsinactive(1);
							allFriendsListmutualnewtest.add(retrieves);

						} else {
							retrieves.setIsinactive(0);
							allFriendsListmutualnew.add(retrieves);

						}
					}
				}
				// Inactive mutual rows are alphabetical by first name, ignoring case.
				Collections.sort(allFriendsListmutualnewtest,
						new Comparator<RetrieveFriends>() {
							public int compare(RetrieveFriends lhs,
									RetrieveFriends rhs) {
								return lhs.getUser()
										.getFirstname()
										.compareToIgnoreCase(
												rhs.getUser().getFirstname());

							}

						});
				// Sorted descending by mutual points; for example, 0, 8, 8, 20 becomes 20, 8, 8,
				// 0, with the two 8s in their original order.
				Collections.sort(allFriendsListmutualnew,
						new Comparator<RetrieveFriends>() {

							@Override
							public int compare(RetrieveFriends p1,
									RetrieveFriends p2) {
								return p2.getPoints_got_together().intValue() > p1
										.getPoints_got_together().intValue() ? 1
										: (p2.getPoints_got_together()
												.intValue() < p1
												.getPoints_got_together()
												.intValue() ? -1 : 0);
							}

						});
				allFriendsListmutualnewtoadapter.clear();
				allFriendsListmutualnewtoadapter
						.addAll(allFriendsListmutualnew);
				allFriendsListmutualnewtoadapter
						.addAll(allFriendsListmutualnewtest);
				allFriendsListmutualnewtest.clear();
				allFriendsListmutualnew.clear();
				// Numbering restarts at 1 for this tab and overwrites the position the other tabs
				// set on the same objects.
				int position = 1;
				for (RetrieveFriends retrieves : allFriendsListmutualnewtoadapter) {
					retrieves.setPosition(position++);

				}

				if (friendshipEditText.getText().length() > 0) {
					String textChar = friendshipEditText.getText().toString();
					tempList1 = new ArrayList<RetrieveFriends>();
					for (RetrieveFriends element : allFriendsListmutualnewtoadapter) {

						if (UtilValidate.isNotNull(element)
								&& UtilValidate.isNotNull(element.getUser())
								&& UtilValidate.isNotNull(element.getUser()
										.getFirstname())) {

							if ((element.getUser().getFirstname().toLowerCase()
									.startsWith(textChar.trim().toLowerCase()))
									|| element.getUser().getLastname()
											.toLowerCase()
											.startsWith(
													textChar.trim()
															.toLowerCase())) {

								tempList1.add(element);

							}
						}
					}
					friendshipMutualAdapter = new ExploreFriendshipMutualAdapter(
							ExploreFriendshipActivity.this, tempList1);
					mutuallistView_friends.setAdapter(friendshipMutualAdapter);

					mutuallistView_friends
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {

									friendshipMutualAdapter
											.listitemclickupdate(
													ExploreFriendshipActivity.this,
													arg2);

								}

							});
					return;
				}
				// With an empty search box the full mutual ranking is bound.
				friendshipMutualAdapter = new ExploreFriendshipMutualAdapter(
						ExploreFriendshipActivity.this,
						allFriendsListmutualnewtoadapter);
				mutuallistView_friends.setAdapter(friendshipMutualAdapter);
			}
		});

		// They gave tab: ranks by getPoints_got_from_user and uses getFriend_did_not_play_on_user,
		// not the user flag, for the inactive test.
		theygave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.e("",
						"size if clicked i gave allfriendlist"
								+ allFriendsList.size());
				friendshipEditText.setHint("Search");
				friendshipEditText.setCursorVisible(false);
				friendsListView.setVisibility(View.INVISIBLE);
				mutuallistView_friends.setVisibility(View.INVISIBLE);
				theygavelistView_friends.setVisibility(View.VISIBLE);
				// Setting status to 3 points the search watcher at the they gave list.
				status = 3;
				theyGaveImage.setVisibility(View.VISIBLE);
				mutualImage.setVisibility(View.INVISIBLE);
				igaveImage.setVisibility(View.INVISIBLE);
				allFriendsListtheygave.clear();
				allFriendsListtheygave.addAll(allFriendsList);

				// Unlike the other tabs, this one has a single rule and no UtilValidate branch. A
				// row is inactive only when its points are 0 and the friend flag equals exactly 1,
				// so a row with 0 points and flag 2 stays among the actives.
				for (RetrieveFriends retrieves : allFriendsListtheygave) {
					Log.v("", "outside" + retrieves.getPoints_got_from_user());
					Log.v("",
							"outside friend "
									+ retrieves.getFriend_did_not_play_on_user());
					if (retrieves.getPoints_got_from_user().intValue() == 0
							&& retrieves.getFriend_did_not_play_on_user() == 1) {
						retrieves.setIsinactive(1);
						Log.v("", "inactive"
								+ retrieves.getPoints_got_from_user());
						allFriendsListtheygavenewtest.add(retrieves);

					} else {
						retrieves.setIsinactive(0);
						allFriendsListtheygavenew.add(retrieves);

					}
				}
				// Inactive rows are ordered by first name, with case ignored.
				Collections.sort(allFriendsListtheygavenewtest,
						new Comparator<RetrieveFriends>() {
							public int compare(RetrieveFriends lhs,
									RetrieveFriends rhs) {
								return lhs.getUser()
										.getFirstname()
										.compareToIgnoreCase(
												rhs.getUser().getFirstname());
							}

						});
				// Highest getPoints_got_from_user first; ties keep their list order.
				Collections.sort(allFriendsListtheygavenew,
						new Comparator<RetrieveFriends>() {

							@Override
							public int compare(RetrieveFriends p1,
									RetrieveFriends p2) {
								return p2.getPoints_got_from_user().intValue() > p1
										.getPoints_got_from_user().intValue() ? 1
										: (p2.getPoints_got_from_user()
												.intValue() < p1
												.getPoints_got_from_user()
												.intValue() ? -1 : 0);
							}

						});
				Log.v("", "inactive size" + allFriendsListtheygavenewtest.size());
				Log.v("", "active size" + allFriendsListtheygavenew.size());
				// Actives, then inactives, then positions 1 to n over the merged list, exactly as
				// in the other two tabs.
				allFriendsListtheygavenewtoadapter.clear();
				allFriendsListtheygavenewtoadapter
						.addAll(allFriendsListtheygavenew);
				allFriendsListtheygavenewtoadapter
						.addAll(allFriendsListtheygavenewtest);
				allFriendsListtheygavenewtest.clear();
				allFriendsListtheygavenew.clear();
				int position = 1;
				for (RetrieveFriends retrieves : allFriendsListtheygavenewtoadapter) {
					retrieves.setPosition(position++);

				}
				// With text in the search box, only matches go to tempList2, and their clicks go
				// to listitemclickupdate.
				if (friendshipEditText.getText().length() > 0) {
					String textChar = friendshipEditText.getText().toString();
					tempList2 = new ArrayList<RetrieveFriends>();
					for (RetrieveFriends element : allFriendsListtheygavenewtoadapter) {

						if (UtilValidate.isNotNull(element)
								&& UtilValidate.isNotNull(element.getUser())
								&& UtilValidate.isNotNull(element.getUser()
										.getFirstname())) {

							if ((element.getUser().getFirstname().toLowerCase()
									.startsWith(textChar.trim().toLowerCase()))
									|| element.getUser().getLastname()
											.toLowerCase()
											.startsWith(
													textChar.trim()
															.toLowerCase())) {

								tempList2.add(element);

							}
						}
					}
					friendshipTheyGaveAdapter = new ExploreFriendshipTheyGaveAdapter(
							ExploreFriendshipActivity.this, tempList2);
					theygavelistView_friends
							.setAdapter(friendshipTheyGaveAdapter);
					theygavelistView_friends
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {

									friendshipTheyGaveAdapter
											.listitemclickupdate(
													ExploreFriendshipActivity.this,
													arg2);

								}

							});
					return;
				}
				Log.v("",
						"allFriendsListtheygavenewtoadapter"
								+ allFriendsListtheygavenewtoadapter.size());
				// With an empty search box the full they gave ranking is bound.
				friendshipTheyGaveAdapter = new ExploreFriendshipTheyGaveAdapter(
						ExploreFriendshipActivity.this,
						allFriendsListtheygavenewtoadapter);
				theygavelistView_friends.setAdapter(friendshipTheyGaveAdapter);
			}
		});

		// Search watcher: only afterTextChanged does any work; the other two callbacks are empty.
		textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// All three tab lists are filtered on every edit, but only the one matching status
				// is rebound. The other two results stay in their temp lists until the next edit
				// replaces them.
				String textChar = friendshipEditText.getText().toString();
				tempList = new ArrayList<RetrieveFriends>();
				tempList1 = new ArrayList<RetrieveFriends>();
				tempList2 = new ArrayList<RetrieveFriends>();
				for (RetrieveFriends element : allFriendsListigavenewtoadapter) {
					if (UtilValidate.isNotNull(element)
							&& UtilValidate.isNotNull(element.getUser())
							&& UtilValidate.isNotNull(element.getUser()
									.getFirstname())) {
						// Case-insensitive prefix match on the trimmed text against first or last
						// name. An empty or all-space query matches every row that passes the null
						// checks, so erasing the box shows the full list again.
						if ((element.getUser().getFirstname().toLowerCase()
								.startsWith(textChar.trim().toLowerCase()))
								|| element.getUser().getLastname()
										.toLowerCase()
										.startsWith(textChar.trim().toLowerCase())) {

							tempList.add(element);

						}
					}
				}
				for (RetrieveFriends element : allFriendsListmutualnewtoadapter) {
					if (UtilValidate.isNotNull(element)
							&& UtilValidate.isNotNull(element.getUser())
							&& UtilValidate.isNotNull(element.getUser()
									.getFirstname())) {
						if ((element.getUser().getFirstname().toLowerCase()
								.startsWith(textChar.trim().toLowerCase()))
								|| element.getUser().getLastname()
										.toLowerCase()
										.startsWith(textChar.trim().toLowerCase())) {
							tempList1.add(element);
						}
					}
				}
				for (RetrieveFriends element : allFriendsListtheygavenewtoadapter) {
					if (UtilValidate.isNotNull(element)
							&& UtilValidate.isNotNull(element.getUser())
							&& UtilValidate.isNotNull(element.getUser()
									.getFirstname())) {
						if ((element.getUser().getFirstname().toLowerCase()
								.startsWith(textChar.trim().toLowerCase()))
								|| element.getUser().getLastname()
										.toLowerCase()
										.startsWith(textChar.trim().toLowerCase())) {
							tempList2.add(element);
						}
					}
				}
				// When status is 0 nothing is rebound. Because igave.performClick runs during
				// onCreate before this watcher is added, status is already 1 by the time the box
				// can be edited.
				if (status == 1) {
					// Even when the query is empty, the rebound list now sends item clicks to
					// listitemclickupdate rather than to the profile screen.
					friendshipIgaveAdapter = new ExploreFriendshipIgaveAdapter(
							ExploreFriendshipActivity.this, tempList);
					friendsListView.setAdapter(friendshipIgaveAdapter);
					friendsListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {

									friendshipIgaveAdapter
											.listitemclickupdate(
													ExploreFriendshipActivity.this,
													arg2);

								}

							});
				}
				// Mutual tab open: bind the mutual matches with the same listitemclickupdate
				// routing.
				if (status == 2) {
					friendshipMutualAdapter = new ExploreFriendshipMutualAdapter(
							ExploreFriendshipActivity.this, tempList1);
					mutuallistView_friends.setAdapter(friendshipMutualAdapter);
					mutuallistView_friends
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {

									friendshipMutualAdapter
											.listitemclickupdate(
													ExploreFriendshipActivity.this,
													arg2);

								}

							});
				}
				// They gave tab open: bind tempList2 the same way.
				if (status == 3) {
					friendshipTheyGaveAdapter = new ExploreFriendshipTheyGaveAdapter(
							ExploreFriendshipActivity.this, tempList2);
					theygavelistView_friends
							.setAdapter(friendshipTheyGaveAdapter);
					theygavelistView_friends
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {

									friendshipTheyGaveAdapter
											.listitemclickupdate(
													ExploreFriendshipActivity.this,
													arg2);

								}

							});
				}

			}
		};
		// The watcher is attached only after all three tab handlers exist. addTextChangedListener
		// adds to any watchers already registered on the view.
		friendshipEditText.addTextChangedListener(textWatcher);

		friendsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Bundle bundle = new Bundle();
						// friendid carries the friend id as a string, so id 42 is sent as "42".
						// friend_fbid carries getFacebookid of the row's user, or null when the
						// row has no user.
						bundle.putString(
								"friendid",
								String.valueOf(allFriendsListigavenewtoadapter
										.get(arg2).getFriend_id()));
						bundle.putString(
								"friend_fbid",
								allFriendsListigavenewtoadapter.get(arg2).getUser() == null ? null
										: allFriendsListigavenewtoadapter.get(arg2).getUser().getFacebookid());
						// FriendsProfileActivity receives both values as extras.
						Intent intent = new Intent(
								ExploreFriendshipActivity.this,
								FriendsProfileActivity.class);
						intent.putExtras(bundle);

						startActivity(intent);

					}

				});
		// Same profile launch for the mutual list, indexing allFriendsListmutualnewtoadapter.
		mutuallistView_friends
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Bundle bundle = new Bundle();
						bundle.putString(
								"friendid",
								String.valueOf(allFriendsListmutualnewtoadapter
										.get(arg2).getFriend_id()));
						bundle.putString(
								"friend_fbid",
								allFriendsListmutualnewtoadapter.get(arg2).getUser() == null ? null
										: allFriendsListmutualnewtoadapter.get(arg2).getUser().getFacebookid());
						Intent intent = new Intent(
								ExploreFriendshipActivity.this,
								FriendsProfileActivity.class);
						intent.putExtras(bundle);

						startActivity(intent);

					}

				});

		// Same profile launch for the they gave list, indexing allFriendsListtheygavenewtoadapter.
		theygavelistView_friends
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Bundle bundle = new Bundle();
						bundle.putString(
								"friendid",
								String.valueOf(allFriendsListtheygavenewtoadapter
										.get(arg2).getFriend_id()));
						bundle.putString(
								"friend_fbid",
								allFriendsListtheygavenewtoadapter.get(arg2).getUser() == null ? null
										: allFriendsListtheygavenewtoadapter.get(arg2).getUser().getFacebookid());
						Intent intent = new Intent(
								ExploreFriendshipActivity.this,
								FriendsProfileActivity.class);
						intent.putExtras(bundle);

						startActivity(intent);

					}

				});
		
		// Tapping the search box shows the cursor that onCreate and the tab handlers hide.
		friendshipEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
               friendshipEditText.setCursorVisible(true);  
               friendshipEditText.setHint("Search");
				  
			}
		});

	}
	@Override
	protected void onPause() {
		// Reloads allFriendsList from the DAO whenever the screen leaves the foreground, so the
		// next tab click reflects rows stored in the meantime. The visible lists are not rebuilt
		// here.
		allFriendsList = RetrieveFriendsDAO.getInstance().retrieveAllFriends();
		Log.v(TAG, "size of db>>>>" + allFriendsList.size());
		super.onPause();
	}

	/**
	 * Only forwards to the superclass; resuming does not rebuild any tab, so the lists refresh on
	 * the next tab click.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	/**
	 * Binds every view field from friendship_layout; onCreate calls it right after setContentView,
	 * and each cast fails at runtime if the layout uses a different view type.
	 */
	private void initViews() {

		headerTextView = (TextView) findViewById(R.id.textView_price);

		backbutton = (LinearLayout) findViewById(R.id.back_button);
		igave = (LinearLayout) findViewById(R.id.friendship_igave_linear);
		mutual = (LinearLayout) findViewById(R.id.friendship_mutual_linear);
		theygave = (LinearLayout) findViewById(R.id.friendship_theygave_linear);
		igaveImage = (ImageView) findViewById(R.id.friendship_igave);
		mutualImage = (ImageView) findViewById(R.id.friendship_mutual);
		theyGaveImage = (ImageView) findViewById(R.id.friendship_theygave);
		friendsListView = (StickyListHeadersListView) findViewById(R.id.igavelistView_friends);
		mutuallistView_friends = (StickyListHeadersListView) findViewById(R.id.mutuallistView_friends);
		theygavelistView_friends = (StickyListHeadersListView) findViewById(R.id.theygavelistView_friends);
		friendshipEditText = (EditText) findViewById(R.id.friendship_edittext);

	}

	/**
	 * Creates a callback instance; onCreate builds a separate one right before it sends the
	 * request.
	 */
	private void initManagers() {
		asyncTaskCallBack = new AsynchCallBack();

	}

	/**
	 * Receives the result of retrieveAllFriends. The Object variant does the real work, while the
	 * String and pagination variants only close the dialog.
	 */
	private class AsynchCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, Object result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// A null result skips the store and leaves the DAO rows as they were; the reload below
			// still runs.
			if (UtilValidate.isNotNull(result)) {
				// The cast requires the manager to deliver a RetrieveAllFriends; any other type
				// throws ClassCastException here.
				RetrieveAllFriends allFriends = (RetrieveAllFriends) result;
				// allFriendsList is emptied before it is refilled from the reply, so none of the
				// earlier DAO rows remain in it.
				allFriendsList.clear();
				if (UtilValidate.isNotNull(allFriends.getData()
						.getActive_friends())) {
					// A NullPointerException anywhere in the fill, sort or DAO write is logged and
					// swallowed. Depending on where it is thrown, the DAO is left untouched,
					// emptied or partly written.
					try {
						if (UtilValidate.isNotNull(allFriends.getData()
								.getActive_friends())) {

							// Active friends keep the order in which the server sent them.
							for (RetrieveFriends an : allFriends
									.getData().getActive_friends()) {
								allFriendsList.add(an);
							}

						}
						if (UtilValidate.isNotNull(allFriends.getData()
								.getInactive_friends())) {

							// Inactive friends are sorted by first name inside the reply list
							// itself, then appended after all the actives.
							Collections.sort(allFriends.getData()
									.getInactive_friends(),
									new Comparator<RetrieveFriends>() {
										public int compare(
												RetrieveFriends lhs,
												RetrieveFriends rhs) {
											return lhs
													.getUser()
													.getFirstname()
													.compareToIgnoreCase(
															rhs.getUser()
																	.getFirstname());
										}

									});

							for (RetrieveFriends an : allFriends
									.getData().getInactive_friends()) {
								allFriendsList.add(an);
							}
						}

						// The whole table is replaced: deleteAllRows runs before the insert, so
						// the DAO ends up holding exactly the merged list.
						RetrieveFriendsDAO.getInstance().deleteAllRows();
						RetrieveFriendsDAO.getInstance().insertRetrieveFriendsDetails(
								allFriendsList);
					} catch (NullPointerException e) {
						Log.e(TAG, "" + e);
					}

				}
			}

			// All lists are replaced with new instances and allFriendsList is read back from the
			// DAO, so the tabs show what was stored rather than the reply object. Adapters bound
			// earlier keep their old lists until a handler binds a new adapter.
			allFriendsList = new ArrayList<RetrieveFriends>();
			allFriendsListigave = new ArrayList<RetrieveFriends>();
			allFriendsListmutual = new ArrayList<RetrieveFriends>();
			allFriendsListtheygave = new ArrayList<RetrieveFriends>();

			allFriendsListigavenew = new ArrayList<RetrieveFriends>();
			allFriendsListigavenewtest = new ArrayList<RetrieveFriends>();
			allFriendsListigavenewtoadapter = new ArrayList<RetrieveFriends>();
			allFriendsListtheygavenew = new ArrayList<RetrieveFriends>();
			allFriendsListtheygavenewtest = new ArrayList<RetrieveFriends>();
			allFriendsListtheygavenewtoadapter = new ArrayList<RetrieveFriends>();
			allFriendsListmutualnew = new ArrayList<RetrieveFriends>();
			allFriendsListmutualnewtest = new ArrayList<RetrieveFriends>();
			allFriendsListmutualnewtoadapter = new ArrayList<RetrieveFriends>();
			allFriendsList = RetrieveFriendsDAO.getInstance()
					.retrieveAllFriends();
			igave.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.v("", "size if clicked i gave allfriendlist"
							+ allFriendsList.size());
					friendshipEditText.setHint("Search");
					friendsListView.setVisibility(View.VISIBLE);
					mutuallistView_friends.setVisibility(View.INVISIBLE);
					theygavelistView_friends.setVisibility(View.INVISIBLE);
					status = 1;
					igaveImage.setVisibility(View.VISIBLE);
					mutualImage.setVisibility(View.INVISIBLE);
					theyGaveImage.setVisibility(View.INVISIBLE);
					allFriendsListigave.clear();
					allFriendsListigave.addAll(allFriendsList);

					for (RetrieveFriends retrieves : allFriendsListigave) {
						Log.v("", "outside" + retrieves.getPoints_given_to_user());
						Log.v("", "outside friend "
								+ retrieves.getUser_did_not_play_on_friend());
						// Same two-branch inactive test as in onCreate. Zero points with flag 1 is
						// inactive in both branches; zero points with any other nonzero flag is
						// inactive only in the else branch.
						if (UtilValidate.isEmpty(retrieves
								.getPoints_given_to_user().intValue())) {
							if (retrieves.getPoints_given_to_user().intValue() == 0
									&& retrieves.getUser_did_not_play_on_friend() == 1) {
								retrieves.setIsinactive(1);
								allFriendsListigavenewtest.add(retrieves);

							} else {
								retrieves.setIsinactive(0);
								allFriendsListigavenew.add(retrieves);
							}
						} else {
							if (retrieves.getPoints_given_to_user().intValue() == 0
									&& retrieves.getUser_did_not_play_on_friend() != 0) {
								retrieves.setIsinactive(1);
								allFriendsListigavenewtest.add(retrieves);

							} else {
								retrieves.setIsinactive(0);
								allFriendsListigavenew.add(retrieves);
							}
						}
					}
					// Inactive rows by first name, ignoring case.
					Collections.sort(allFriendsListigavenewtest,
							new Comparator<RetrieveFriends>() {
								public int compare(RetrieveFriends lhs,
										RetrieveFriends rhs) {
									return lhs.getUser()
											.getFirstname()
											.compareToIgnoreCase(
													rhs.getUser()
															.getFirstname());
								}

							});
					// Actives by getPoints_given_to_user, highest first, with ties kept in order.
					Collections.sort(allFriendsListigavenew,
							new Comparator<RetrieveFriends>() {

								@Override
								public int compare(RetrieveFriends p1,
										RetrieveFriends p2) {
									return p2.getPoints_given_to_user()
											.intValue() > p1
											.getPoints_given_to_user()
											.intValue() ? 1
											: (p2.getPoints_given_to_user()
													.intValue() < p1
													.getPoints_given_to_user()
													.intValue() ? -1 : 0);
								}

							});
					// Merge actives then inactives into the adapter list and empty the staging
					// lists for the next click.
					allFriendsListigavenewtoadapter.clear();
					allFriendsListigavenewtoadapter
							.addAll(allFriendsListigavenew);
					allFriendsListigavenewtoadapter
							.addAll(allFriendsListigavenewtest);
					allFriendsListigavenewtest.clear();
					allFriendsListigavenew.clear();
					// Positions 1 to n over the merged list, as in onCreate.
					int position = 1;
					for (RetrieveFriends retrieves : allFriendsListigavenewtoadapter) {
						retrieves.setPosition(position++);
					}
					// A non-empty search box narrows the list to prefix matches and switches item
					// clicks to listitemclickupdate.
					if (friendshipEditText.getText().length() > 0) {
						tempList = new ArrayList<RetrieveFriends>();
						String textChar = friendshipEditText.getText()
								.toString();
						for (RetrieveFriends element : allFriendsListigavenewtoadapter) {

							if (UtilValidate.isNotNull(element)
									&& UtilValidate.isNotNull(element.getUser())
									&& UtilValidate.isNotNull(element.getUser()
											.getFirstname())) {

								if ((element.getUser().getFirstname()
										.toLowerCase()
										.startsWith(
												textChar.trim().toLowerCase()))
										|| element
												.getUser()
												.getLastname()
												.toLowerCase()
												.startsWith(
														textChar.trim()
																.toLowerCase())) {

									tempList.add(element);

								}
							}
						}
						friendshipIgaveAdapter = new ExploreFriendshipIgaveAdapter(
								ExploreFriendshipActivity.this, tempList);
						friendsListView.setAdapter(friendshipIgaveAdapter);

						friendsListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

										friendshipIgaveAdapter
												.listitemclickupdate(
														ExploreFriendshipActivity.this,
														arg2);

									}

								});
						return;
					}
					friendshipIgaveAdapter = new ExploreFriendshipIgaveAdapter(
							ExploreFriendshipActivity.this,
							allFriendsListigavenewtoadapter);
					friendsListView.setAdapter(friendshipIgaveAdapter);

				}
			});
			igave.performClick();

			// Replacement mutual handler, with the same logic as the onCreate one except that it
			// does not hide the cursor.
			mutual.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					friendshipEditText.setHint("Search");
					friendsListView.setVisibility(View.INVISIBLE);
					mutuallistView_friends.setVisibility(View.VISIBLE);
					theygavelistView_friends.setVisibility(View.INVISIBLE);
					status = 2;
					mutualImage.setVisibility(View.VISIBLE);
					theyGaveImage.setVisibility(View.INVISIBLE);
					igaveImage.setVisibility(View.INVISIBLE);
					allFriendsListmutual.clear();
					allFriendsListmutual.addAll(allFriendsList);

					for (RetrieveFriends retrieves : allFriendsListmutual) {

						// Same UtilValidate branch split on the mutual points as in onCreate.
						if (UtilValidate.isEmpty(retrieves
								.getPoints_got_together().intValue())) {
							if (retrieves.getPoints_got_together().intValue() == 0
									&& retrieves
											.getUser_did_not_play_on_friend() == 1) {
								retrieves.setIsinactive(1);
								allFriendsListmutualnewtest.add(retrieves);

							} else {
								retrieves.setIsinactive(0);
								allFriendsListmutualnew.add(retrieves);
							}
						} else {
							if (retrieves.getPoints_got_together().intValue() == 0
									&& retrieves
											.getUser_did_not_play_on_friend() != 0) {
								retrieves.setIsinactive(1);
								allFriendsListmutualnewtest.add(retrieves);

							} else {
								retrieves.setIsinactive(0);
								allFriendsListmutualnew.add(retrieves);

							}
						}
					}
					// Inactive mutual rows by first name.
					Collections.sort(allFriendsListmutualnewtest,
							new Comparator<RetrieveFriends>() {
								public int compare(RetrieveFriends lhs,
										RetrieveFriends rhs) {
									return lhs.getUser()
											.getFirstname()
											.compareToIgnoreCase(
													rhs.getUser()
															.getFirstname());

								}

							});
					// Actives by mutual points, highest first.
					Collections.sort(allFriendsListmutualnew,
							new Comparator<RetrieveFriends>() {

								@Override
								public int compare(RetrieveFriends p1,
										RetrieveFriends p2) {
									return p2.getPoints_got_together()
											.intValue() > p1
											.getPoints_got_together()
											.intValue() ? 1
											: (p2.getPoints_got_together()
													.intValue() < p1
													.getPoints_got_together()
													.intValue() ? -1 : 0);
								}

							});
					allFriendsListmutualnewtoadapter.clear();
					allFriendsListmutualnewtoadapter
							.addAll(allFriendsListmutualnew);
					allFriendsListmutualnewtoadapter
							.addAll(allFriendsListmutualnewtest);
					allFriendsListmutualnewtest.clear();
					allFriendsListmutualnew.clear();
					// Renumbering from 1 overwrites the positions set by whichever tab ran last on
					// these shared objects.
					int position = 1;
					for (RetrieveFriends retrieves : allFriendsListmutualnewtoadapter) {
						retrieves.setPosition(position++);

					}

					// A non-empty search box narrows the list into tempList1 and routes item
					// clicks to listitemclickupdate.
					if (friendshipEditText.getText().length() > 0) {
						String textChar = friendshipEditText.getText()
								.toString();
						tempList1 = new ArrayList<RetrieveFriends>();
						for (RetrieveFriends element : allFriendsListmutualnewtoadapter) {

							if (UtilValidate.isNotNull(element)
									&& UtilValidate.isNotNull(element.getUser())
									&& UtilValidate.isNotNull(element.getUser()
											.getFirstname())) {

								if ((element.getUser().getFirstname()
										.toLowerCase()
										.startsWith(
												textChar.trim().toLowerCase()))
										|| element
												.getUser()
												.getLastname()
												.toLowerCase()
												.startsWith(
														textChar.trim()
																.toLowerCase())) {

									tempList1.add(element);

								}
							}
						}
						friendshipMutualAdapter = new ExploreFriendshipMutualAdapter(
								ExploreFriendshipActivity.this, tempList1);
						mutuallistView_friends
								.setAdapter(friendshipMutualAdapter);

						mutuallistView_friends
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

										friendshipMutualAdapter
												.listitemclickupdate(
														ExploreFriendshipActivity.this,
														arg2);

									}

								});
						return;
					}
					// Empty search box: bind the full mutual ranking.
					friendshipMutualAdapter = new ExploreFriendshipMutualAdapter(
							ExploreFriendshipActivity.this,
							allFriendsListmutualnewtoadapter);
					mutuallistView_friends.setAdapter(friendshipMutualAdapter);

				}
			});

			// Replacement they gave handler, using the same single inactive rule on the friend
			// flag.
			theygave.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.v("", "size if clicked i gave allfriendlist"
							+ allFriendsList.size());
					friendshipEditText.setHint("Search");
					friendsListView.setVisibility(View.INVISIBLE);
					mutuallistView_friends.setVisibility(View.INVISIBLE);
					theygavelistView_friends.setVisibility(View.VISIBLE);
					status = 3;
					theyGaveImage.setVisibility(View.VISIBLE);
					mutualImage.setVisibility(View.INVISIBLE);
					igaveImage.setVisibility(View.INVISIBLE);
					allFriendsListtheygave.clear();
					allFriendsListtheygave.addAll(allFriendsList);

					for (RetrieveFriends retrieves : allFriendsListtheygave) {
						Log.v("", "outside"
								+ retrieves.getPoints_got_from_user());
						Log.v("", "outside friend "
								+ retrieves.getFriend_did_not_play_on_user());
						// Inactive only for 0 points with a friend flag of exactly 1.
						if (retrieves.getPoints_got_from_user().intValue() == 0
								&& retrieves
										.getFriend_did_not_play_on_user() == 1) {
							retrieves.setIsinactive(1);
							Log.v("", "inactive"
									+ retrieves.getPoints_got_from_user());
							allFriendsListtheygavenewtest.add(retrieves);

						} else {
							retrieves.setIsinactive(0);
							allFriendsListtheygavenew.add(retrieves);

						}
					}
					Collections.sort(allFriendsListtheygavenewtest,
							new Comparator<RetrieveFriends>() {
								public int compare(RetrieveFriends lhs,
										RetrieveFriends rhs) {
									return lhs.getUser()
											.getFirstname()
											.compareToIgnoreCase(
													rhs.getUser()
															.getFirstname());
								}

							});
					// Actives by getPoints_got_from_user, highest first.
					Collections.sort(allFriendsListtheygavenew,
							new Comparator<RetrieveFriends>() {

								@Override
								public int compare(RetrieveFriends p1,
										RetrieveFriends p2) {
									return p2.getPoints_got_from_user()
											.intValue() > p1
											.getPoints_got_from_user()
											.intValue() ? 1
											: (p2.getPoints_got_from_user()
													.intValue() < p1
													.getPoints_got_from_user()
													.intValue() ? -1 : 0);
								}

							});
					Log.v("", "inactive size" + allFriendsListtheygavenewtest.size());
					Log.v("", "active size" + allFriendsListtheygavenew.size());
					// Actives, then inactives, into the adapter list, followed by 1-based
					// numbering.
					allFriendsListtheygavenewtoadapter.clear();
					allFriendsListtheygavenewtoadapter
							.addAll(allFriendsListtheygavenew);
					allFriendsListtheygavenewtoadapter
							.addAll(allFriendsListtheygavenewtest);
					allFriendsListtheygavenewtest.clear();
					allFriendsListtheygavenew.clear();
					int position = 1;
					for (RetrieveFriends retrieves : allFriendsListtheygavenewtoadapter) {
						retrieves.setPosition(position++);

					}
					// A non-empty search box narrows the list into tempList2 and routes item
					// clicks to listitemclickupdate.
					if (friendshipEditText.getText().length() > 0) {
						String textChar = friendshipEditText.getText()
								.toString();
						tempList2 = new ArrayList<RetrieveFriends>();
						for (RetrieveFriends element : allFriendsListtheygavenewtoadapter) {

							if (UtilValidate.isNotNull(element)
									&& UtilValidate.isNotNull(element.getUser())
									&& UtilValidate.isNotNull(element.getUser()
											.getFirstname())) {

								if ((element.getUser().getFirstname()
										.toLowerCase()
										.startsWith(
												textChar.trim().toLowerCase()))
										|| element
												.getUser()
												.getLastname()
												.toLowerCase()
												.startsWith(
														textChar.trim()
																.toLowerCase())) {

									tempList2.add(element);

								}
							}
						}
						friendshipTheyGaveAdapter = new ExploreFriendshipTheyGaveAdapter(
								ExploreFriendshipActivity.this, tempList2);
						theygavelistView_friends
								.setAdapter(friendshipTheyGaveAdapter);
						theygavelistView_friends
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

										friendshipTheyGaveAdapter
												.listitemclickupdate(
														ExploreFriendshipActivity.this,
														arg2);

									}

								});
						return;
					}
					Log.v("",
							"allFriendsListtheygavenewtoadapter"
									+ allFriendsListtheygavenewtoadapter
											.size());
					// Empty search box: bind the full they gave ranking.
					friendshipTheyGaveAdapter = new ExploreFriendshipTheyGaveAdapter(
							ExploreFriendshipActivity.this,
							allFriendsListtheygavenewtoadapter);
					theygavelistView_friends
							.setAdapter(friendshipTheyGaveAdapter);

				}
			});

			// Another watcher with the same filtering. It is added alongside the one from
			// onCreate, so each edit runs the filtering once for every registered watcher.
			textWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Three fresh result lists are built from the current text on every edit.
					String textChar = friendshipEditText.getText().toString();
					tempList = new ArrayList<RetrieveFriends>();
					tempList1 = new ArrayList<RetrieveFriends>();
					tempList2 = new ArrayList<RetrieveFriends>();
					for (RetrieveFriends element : allFriendsListigavenewtoadapter) {
						if (UtilValidate.isNotNull(element)
								&& UtilValidate.isNotNull(element.getUser())
								&& UtilValidate.isNotNull(element.getUser()
										.getFirstname())) {
							if ((element.getUser().getFirstname().toLowerCase()
									.startsWith(textChar.trim().toLowerCase()))
									|| element.getUser().getLastname()
											.toLowerCase()
											.startsWith(
													textChar.trim()
															.toLowerCase())) {

								tempList.add(element);

							}
						}
					}
					for (RetrieveFriends element : allFriendsListmutualnewtoadapter) {
						if (UtilValidate.isNotNull(element)
								&& UtilValidate.isNotNull(element.getUser())
								&& UtilValidate.isNotNull(element.getUser()
										.getFirstname())) {
							if ((element.getUser().getFirstname().toLowerCase()
									.startsWith(textChar.trim().toLowerCase()))
									|| element.getUser().getLastname()
											.toLowerCase()
											.startsWith(
													textChar.trim()
															.toLowerCase())) {
								tempList1.add(element);
							}
						}
					}
					for (RetrieveFriends element : allFriendsListtheygavenewtoadapter) {
						if (UtilValidate.isNotNull(element)
								&& UtilValidate.isNotNull(element.getUser())
								&& UtilValidate.isNotNull(element.getUser()
										.getFirstname())) {
							if ((element.getUser().getFirstname().toLowerCase()
									.startsWith(textChar.trim().toLowerCase()))
									|| element.getUser().getLastname()
											.toLowerCase()
											.startsWith(
													textChar.trim()
															.toLowerCase())) {
								tempList2.add(element);
							}
						}
					}
					// Only the open tab's view is rebound, just as in the onCreate watcher.
					if (status == 1) {
						friendshipIgaveAdapter = new ExploreFriendshipIgaveAdapter(
								ExploreFriendshipActivity.this, tempList);
						friendsListView.setAdapter(friendshipIgaveAdapter);
						friendsListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

										friendshipIgaveAdapter
												.listitemclickupdate(
														ExploreFriendshipActivity.this,
														arg2);

									}

								});
					}
					if (status == 2) {
						friendshipMutualAdapter = new ExploreFriendshipMutualAdapter(
								ExploreFriendshipActivity.this, tempList1);
						mutuallistView_friends
								.setAdapter(friendshipMutualAdapter);
						mutuallistView_friends
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

										friendshipMutualAdapter
												.listitemclickupdate(
														ExploreFriendshipActivity.this,
														arg2);

									}

								});
					}
					if (status == 3) {
						friendshipTheyGaveAdapter = new ExploreFriendshipTheyGaveAdapter(
								ExploreFriendshipActivity.this, tempList2);
						theygavelistView_friends
								.setAdapter(friendshipTheyGaveAdapter);
						theygavelistView_friends
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {

										friendshipTheyGaveAdapter
												.listitemclickupdate(
														ExploreFriendshipActivity.this,
														arg2);

									}

								});
					}

				}
			};
			// Attaching happens after the tab handlers above are in place.
			friendshipEditText.addTextChangedListener(textWatcher);

			// Reinstalls the profile-opening item listeners, replacing any listitemclickupdate
			// listeners that earlier filtered searches set.
			friendsListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Bundle bundle = new Bundle();
							bundle.putString(
									"friendid",
									String.valueOf(allFriendsListigavenewtoadapter
											.get(arg2).getFriend_id()));
							// friend_fbid is null when the tapped row has no user.
							bundle.putString(
									"friend_fbid",
									allFriendsListigavenewtoadapter.get(arg2).getUser() == null ? null
											: allFriendsListigavenewtoadapter.get(arg2).getUser().getFacebookid());
							Intent intent = new Intent(
									ExploreFriendshipActivity.this,
									FriendsProfileActivity.class);
							intent.putExtras(bundle);

							startActivity(intent);

						}

					});
			// Profile launch for mutual rows, indexing allFriendsListmutualnewtoadapter by arg2.
			mutuallistView_friends
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Bundle bundle = new Bundle();
							bundle.putString(
									"friendid",
									String.valueOf(allFriendsListmutualnewtoadapter
											.get(arg2).getFriend_id()));
							bundle.putString(
									"friend_fbid",
									allFriendsListmutualnewtoadapter.get(arg2).getUser() == null ? null
											: allFriendsListmutualnewtoadapter.get(arg2).getUser().getFacebookid());
							Intent intent = new Intent(
									ExploreFriendshipActivity.this,
									FriendsProfileActivity.class);
							intent.putExtras(bundle);

							startActivity(intent);

						}

					});

			// Profile launch for they gave rows, indexing allFriendsListtheygavenewtoadapter by
			// arg2.
			theygavelistView_friends
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Bundle bundle = new Bundle();
							bundle.putString(
									"friendid",
									String.valueOf(allFriendsListtheygavenewtoadapter
											.get(arg2).getFriend_id()));
							bundle.putString(
									"friend_fbid",
									allFriendsListtheygavenewtoadapter.get(arg2).getUser() == null ? null
											: allFriendsListtheygavenewtoadapter.get(arg2).getUser().getFacebookid());
							Intent intent = new Intent(
									ExploreFriendshipActivity.this,
									FriendsProfileActivity.class);
							intent.putExtras(bundle);

							startActivity(intent);

						}

					});
			
			// This replacement click handler shows the cursor and resets the hint, as the
			// onCreate handler does.
			friendshipEditText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
	               friendshipEditText.setCursorVisible(true);
	               friendshipEditText.setHint("Search");
				}
			});

		}

		/**
		 * The String variant only closes the dialog; no list state changes.
		 */
		@Override
		public void onFinish(int responseCode, String result) {
			if (dialog != null) {
				dialog.dismiss();
			}

		}

		/**
		 * The pagination variant ignores both the result and the flag and only closes the dialog,
		 * so a reply delivered this way leaves the DAO and the tabs as they were.
		 */
		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {

			if (dialog != null) {
				dialog.dismiss();
			}

		}
	}

}
