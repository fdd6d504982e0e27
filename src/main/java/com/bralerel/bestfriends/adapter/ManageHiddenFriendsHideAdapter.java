package com.bralerel.bestfriends.adapter;

import android.app.Activity;

import com.bralerel.bestfriends.holder.RetrieveFriends;

import java.util.List;

/**
 * Rows of the hidden-friends tab. They behave as the rows of the all-friends tab do, so this is
 * ManageFriendsHideAdapter over the list of the friends hidden when the tab was opened: a click
 * unhides (or hides again) one by position.
 */
public class ManageHiddenFriendsHideAdapter extends ManageFriendsHideAdapter {

	public ManageHiddenFriendsHideAdapter(Activity activity,
			List<RetrieveFriends> hiddenFriendsList) {
		super(activity, hiddenFriendsList);
	}
}
