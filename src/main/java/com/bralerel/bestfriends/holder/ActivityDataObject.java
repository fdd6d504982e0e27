/*
 * Serializable wrapper around a list of ActivityObject feed items, so the whole feed travels as
 * one object.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;
import java.util.List;

public class ActivityDataObject implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<ActivityObject> feed_items;
	
	/**
	 *	This returns feed_items
	 */
	public List<ActivityObject> getFeed_items() {
		// Returns the stored list itself; it stays null until set.
		return feed_items;
	}
	/**
	 *	This sets feed_items 
	 */
	public void setFeed_items(List<ActivityObject> feed_items) {
		this.feed_items = feed_items;
	}
	
}
