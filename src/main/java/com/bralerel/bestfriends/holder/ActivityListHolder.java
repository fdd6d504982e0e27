package com.bralerel.bestfriends.holder;

/**
 * Answer of the activity list request: the activities under data. Not the same as
 * ActivitiesListHolder, which is one row.
 */
public class ActivityListHolder {

	private ActivityListDataHolder data;

	public ActivityListHolder() {
		super();
	}

	/**
	 *	This returns data
	 */
	public ActivityListDataHolder getData() {
		return data;
	}

}
