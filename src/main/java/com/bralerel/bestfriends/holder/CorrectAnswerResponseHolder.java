package com.bralerel.bestfriends.holder;

import java.util.List;

/**
 * Answer of the correct-answer request. Despite its name, result_items holds users (the right
 * answer's user per question), not ResultItemObjects.
 */
public class CorrectAnswerResponseHolder {

	private List<UserObject> result_items;
	private List<ScoreDetailObject> score_list;
	private UserObject user;

	public CorrectAnswerResponseHolder() {
		super();
	}

	/**
	 *	This returns result_items
	 */
	public List<UserObject> getResult_items() {
		return result_items;
	}
	/**
	 *	This returns score_list
	 */
	public List<ScoreDetailObject> getScore_list() {
		return score_list;
	}
	/**
	 *	This returns user
	 */
	public UserObject getUser() {
		return user;
	}

}
