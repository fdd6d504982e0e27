package com.bralerel.bestfriends.holder;

/**
 * Graph answer for a person's friends list. Nothing reads its contents, so it declares no field
 * and Gson skips every key of the answer.
 */
public class FacebookLevelOneHolder {

	public FacebookLevelOneHolder() {
		super();
	}

}
