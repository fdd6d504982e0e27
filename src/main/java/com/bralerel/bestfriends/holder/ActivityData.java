package com.bralerel.bestfriends.holder;

/**
 * Holds one flag, which is false until setActivities(true) is called.
 */
public class ActivityData {
	private boolean activities;

	/**
	 *  this method check its true or false 
	 */
	public boolean isActivities() {
		return activities;
	}
	/**
	 *  this method sets the activities flag
	 */
	public void setActivities(boolean activities) {
		this.activities = activities;
	}

}
