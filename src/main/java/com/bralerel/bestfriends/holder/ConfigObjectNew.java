package com.bralerel.bestfriends.holder;

/**
 * One config pair, stored as a row of configtable. Not the same as ConfigObject, which holds the
 * prices sent with a quiz.
 */
public class ConfigObjectNew {

	/**
	 * Keys in use: BUY_TIME, REMOVE_CHOICE, ANSWER_CORRECTION and inviting_earned_pts.
	 */
	private String config_key;
	/**
	 * Kept as the text the answer gives (a number in it also parses here). ConfigDAO reads it back
	 * with getInt, so the values are expected to be whole numbers.
	 */
	private String config_value;

	public ConfigObjectNew() {
		super();
	}

	/**
	 *	This returns config_key
	 */
	public String getConfig_key() {
		return config_key;
	}
	/**
	 *	This returns config_value
	 */
	public String getConfig_value() {
		return config_value;
	}

}
