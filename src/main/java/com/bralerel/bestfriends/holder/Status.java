package com.bralerel.bestfriends.holder;

/**
 * Answer of the invite-friends request. Nothing reads its contents, so it declares no field and
 * Gson skips every key of the answer.
 */
public class Status {

	public Status() {
		super();
	}

}
