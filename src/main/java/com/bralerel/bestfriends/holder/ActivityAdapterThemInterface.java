package com.bralerel.bestfriends.holder;

import android.view.View;

import java.util.List;

/**
 * Same shape as ActivityAdapterInterface, but the list is named Popularitylist.
 */
public interface ActivityAdapterThemInterface {
	/**
	 *  this method use for holding current view
	 */
	void activitytoadaptertheminterface(View view , List<RetrieveFriends> Popularitylist ,int position1 );
	
}
