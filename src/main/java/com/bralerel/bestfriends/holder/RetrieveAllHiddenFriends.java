package com.bralerel.bestfriends.holder;

/**
 * Answer of the hidden friends request. Nothing reads its contents, so it declares no field and
 * Gson skips every key of the answer.
 */
public class RetrieveAllHiddenFriends {

	public RetrieveAllHiddenFriends() {
		super();
	}

}
