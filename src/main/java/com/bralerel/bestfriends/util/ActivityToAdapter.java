/*
 * Declares a single callback that passes an Activity plus an initial position index.
 */
package com.bralerel.bestfriends.util;

import android.app.Activity;

public interface ActivityToAdapter {

	public void activitytoAdapter(final Activity activity , int initialposition);
	
}
