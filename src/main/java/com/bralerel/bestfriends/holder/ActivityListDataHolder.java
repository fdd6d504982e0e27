package com.bralerel.bestfriends.holder;

import java.util.List;

public class ActivityListDataHolder {
	/**
	 * Stores the given list itself, so later changes to that list show up here.
	 */
	private List<ActivitiesListHolder> activities;

	/**
	 *  this method return the activty 
	 */
	public List<ActivitiesListHolder> getActivities() {
		return activities;
	}

	/**
	 *  this method set the activty 
	 */
	public void setActivities(List<ActivitiesListHolder> activities) {
		this.activities = activities;
	}
}
