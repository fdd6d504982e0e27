/*
 * Declares the same one-method callback shape, passing an Activity and a position.
 */
package com.bralerel.bestfriends.util;

import android.app.Activity;

public interface ActivityToAdapterThem {
	public void activitytoAdapter(final Activity activity , int position);

}
