package com.bralerel.bestfriends.holder;

/**
 * Answer of the hide-friends request. Only the HTTP code is checked, so it declares no field and
 * Gson skips every key of the answer.
 */
public class HideFriends {

	public HideFriends() {
		super();
	}

}
