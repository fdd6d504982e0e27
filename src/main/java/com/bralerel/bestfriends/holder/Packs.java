package com.bralerel.bestfriends.holder;

/**
 * One coin pack of GetCoins. Its rows bind none of its contents, so it declares no field and Gson
 * skips every key of a pack.
 */
public class Packs {

	public Packs() {
		super();
	}

}
