package com.bralerel.bestfriends.holder;

import android.view.View;

import java.util.List;

/**
 * Passes a View along with the friend list and a position into it.
 */
public interface ActivityAdapterInterface {

	/**
	 *  this method use for holding current view
	 */
	void activitytoadapterinterface(View view , List<RetrieveFriends> Friends , int position);
	
}
