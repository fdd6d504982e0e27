package com.bralerel.bestfriends.holder;

import java.util.List;

/**
 * Answer of the config request: a list of key/value pairs under data.
 */
public class Configbaseholder {

	private List<ConfigObjectNew> data;

	public Configbaseholder() {
		super();
	}

	/**
	 *	This returns data
	 */
	public List<ConfigObjectNew> getData() {
		return data;
	}

}
