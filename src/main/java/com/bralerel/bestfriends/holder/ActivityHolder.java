package com.bralerel.bestfriends.holder;

/**
 * Answer of the has-activity request: under data, whether there are new activities.
 */
public class ActivityHolder {

	private ActivityData data;

	public ActivityHolder() {
		super();
	}

	/**
	 *	This returns data
	 */
	public ActivityData getData() {
		return data;
	}

}
