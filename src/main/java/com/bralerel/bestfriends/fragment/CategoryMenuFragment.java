/*
 * Builds a side menu of seven entries from two parallel arrays of icons and labels, and sends taps
 * to other screens. onCreateView inflates the layout and keeps its ListView, and onActivityCreated
 * then fills categoryList and attaches a CategoryListAdapter, so it relies on onCreateView having
 * run first. A tap on the first entry shows an alert, and each of the other six starts its own
 * activity. switchFragment passes a fragment to the host only when that host is a
 * MenuSelectionActivity.
 */
package com.bralerel.bestfriends.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralerel.bestfriends.ActivitiesListActivity;
import com.bralerel.bestfriends.ExploreFriendshipActivity;
import com.bralerel.bestfriends.LeaderBoardActivity;
import com.bralerel.bestfriends.LogOutActivtiy;
import com.bralerel.bestfriends.ManageFriendsActivity;
import com.bralerel.bestfriends.MenuSelectionActivity;
import com.bralerel.bestfriends.MyProfileActivity;
import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.adapter.CategoryListAdapter;
import com.bralerel.bestfriends.holder.CategoryList;
import com.bralerel.bestfriends.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CategoryMenuFragment extends ListFragment {

	private LayoutInflater inflater;
	private static final String TAG = CategoryMenuFragment.class.getName();
	private List<CategoryList> categoryList = new ArrayList<CategoryList>();
	private CategoryListAdapter categoryListAdapter;
	private ListView categoryListView;
	private View view;

	/**
	 * Index i in menuImage pairs with index i in menuNames and with case i in onListItemClick, so
	 * reordering one array means reordering the other and the switch cases too.
	 */
	private int menuImage[] = { R.drawable.fivethouscoins,
			R.drawable.your_profile_icon, R.drawable.explore_friendship_icon,
			R.drawable.activities_icon, R.drawable.leader_board_icon,
			R.drawable.manage_friends_icon, R.drawable.settings_icon };
	private String menuNames[] = { "Get more coins", "Your profile",
			"Explore friendships", "Activities", "Leader board",
			"Manage friends", "Settings" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflater passed in is not used; the activity's own inflater inflates with a null
		// root, so layout params from a parent are not applied.
		LayoutInflater inflate = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflate.inflate(R.layout.menu_list, null);
		// ListFragment looks for a ListView with the id android.R.id.list, so the menu layout must
		// declare that id.
		categoryListView = (ListView) view.findViewById(android.R.id.list);
		categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The root is stored in view because showPopUp later anchors its popup window to it.
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The loop runs over menuImage's length, so menuNames must be at least as long or the
		// lookup throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < menuImage.length; i++) {
			CategoryList object = new CategoryList();
			// Each icon is decoded into a full Bitmap from its resource each time the activity is
			// created.
			object.setCategoryIcon(BitmapFactory.decodeResource(getResources(),
					menuImage[i]));
			object.setCategoryName(menuNames[i]);
			// categoryList is a field and is never cleared, so calling onActivityCreated again on
			// the same instance appends another seven entries.
			categoryList.add(object);
		}

		categoryListAdapter = new CategoryListAdapter(getActivity(),
				categoryList);
		categoryListView.setAdapter(categoryListAdapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Fragment newContent = null;

		boolean flag = false;
		// Positions follow the array order: 0 shows a message dialog, and 1 to 6 each open the
		// matching activity.
		switch (position) {
		case 0:
			Utils.showAlertWithOutExit(getActivity(),getResources().getString(R.string.message));
			break;
		case 1:
			Intent myprofileintent = new Intent(getActivity(),
					MyProfileActivity.class);
			startActivity(myprofileintent);
			break;
		case 2:
			Intent firendshipIntent = new Intent(getActivity(),
					ExploreFriendshipActivity.class);
			startActivity(firendshipIntent);
			break;
		case 3:
			Intent activitiesIntent = new Intent(getActivity(),
					ActivitiesListActivity.class);
			startActivity(activitiesIntent);
			break;
		case 4:
			Intent leaderboardIntent = new Intent(getActivity(),
					LeaderBoardActivity.class);
			startActivity(leaderboardIntent);
			break;
		case 5:
			Intent manageFriendsIntent = new Intent(getActivity(),
					ManageFriendsActivity.class);
			startActivity(manageFriendsIntent);
			break;
		case 6:
			Intent gameIntent = new Intent(getActivity(),
					LogOutActivtiy.class);
			startActivity(gameIntent);
			break;
		}

		if (flag) {
			switchFragment(newContent);
		}
	}

	/**
	 * 
	 * Switches the content fragment of the menu activity
	 * 
	 * @param fragment
	 */
	private void switchFragment(Fragment fragment) {

		// The fragment may already be detached, and getActivity then returns null.
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MenuSelectionActivity) {
			MenuSelectionActivity fca = (MenuSelectionActivity) getActivity();
			fca.switchContent(fragment);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Must be called only after onCreateView, because the popup is anchored to the stored root
	 * view.
	 */
	public void showPopUp() {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupView = inflater.inflate(
				R.layout.custom_popup_window_with_single_button, null);

		final PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.update();
		// The window fills the parent in both directions and is placed at offset 0,0, vertically
		// centred on the menu's root view.
		popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);

		TextView message_text = (TextView) popupView.findViewById(R.id.messageText);

		Button button_ok = (Button) popupView.findViewById(R.id.btnOk);

		message_text.setText(getResources().getString(R.string.message));

		// The OK button only dismisses the popup; it holds no other state.
		button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

}
