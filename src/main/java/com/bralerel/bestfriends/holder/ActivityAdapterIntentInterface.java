/*
 * Callback contract that hands over a friend list and a chosen position.
 */
package com.bralerel.bestfriends.holder;

import java.util.List;

public interface ActivityAdapterIntentInterface {

	void activitytoadapterintentinterface(List<RetrieveFriends> Friends , int position);
	
}
