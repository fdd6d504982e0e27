/*
 * Click handler for an invite dialog: it dismisses the dialog, then after a delay shows an
 * "already invited" message in the given text view, picked by the user's gender.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bralerel.bestfriends.holder.UserObject;
import com.bralerel.bestfriends.util.UtilValidate;

class FriendsProfileInviteClickListener implements View.OnClickListener {
	private final AlertDialog alert;
	private final Activity activity;
	private final UserObject userObject;
	private final TextView inviteTextView;

	FriendsProfileInviteClickListener(final AlertDialog alert, final Activity activity, final UserObject userObject,
			final TextView inviteTextView) {
		this.alert = alert;
		this.activity = activity;
		this.userObject = userObject;
		this.inviteTextView = inviteTextView;
	}

	@Override
	public void onClick(final View v) {

		// Hide the POP UP
		alert.dismiss();

		// The message is posted to run on the UI thread 800 ms after the dismissal.
		inviteTextView.postDelayed(new Runnable() {

			@Override
			public void run() {

				// A null gender leaves the text unchanged; an exact "Male" match gets the "him"
				// text, and any other value gets the "her" text.
				if (UtilValidate.isNotNull(userObject.getGender())) {
					if (userObject.getGender().equals("Male")) {
						inviteTextView.setText(activity.getString(R.string.youarealreadyinvitedhim));
					} else {
						inviteTextView.setText(activity.getString(R.string.youarealreadyinvitedher));
					}
				}
			}
		}, 800);

	}
}
