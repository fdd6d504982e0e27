/*
 * Aggregates one result: score details, the per-question `ResultItemObject` entries, played
 * friends, a question set id, points, coins and two users. It declares no constructor, so lists
 * and users start null and ints 0. It is reached through `SubmitAnswerResponseHolder.getResult`.
 * Setters keep the given list itself and getters return that same list, so changes made through
 * either side show in this object.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;
import java.util.List;

public class ResultObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until set; callers iterating it should expect null as well as empty.
	 */
	private List<ScoreDetailObject> score_list;
	private int question_set_id;
	private int points_earned;
	private int coins_earned;
	private List<ResultItemObject> result_items;
	/**
	 * A single user, distinct from `current_user`; this class sets no link between the two.
	 */
	private UserObject fifth_answer_user;
	private UserObject current_user;
	private List<FriendObject> played_friends;
	
	
	public List<ScoreDetailObject> getScore_list() {
		return score_list;
	}
	public void setScore_list(List<ScoreDetailObject> score_list) {
		this.score_list = score_list;
	}
	public int getQuestion_set_id() {
		return question_set_id;
	}
	public void setQuestion_set_id(int question_set_id) {
		this.question_set_id = question_set_id;
	}
	public int getPoints_earned() {
		return points_earned;
	}
	public void setPoints_earned(int points_earned) {
		this.points_earned = points_earned;
	}
	public int getCoins_earned() {
		return coins_earned;
	}
	public void setCoins_earned(int coins_earned) {
		this.coins_earned = coins_earned;
	}
	public List<ResultItemObject> getResult_items() {
		return result_items;
	}
	public void setResult_items(List<ResultItemObject> result_items) {
		this.result_items = result_items;
	}
	public UserObject getFifth_answer_user() {
		return fifth_answer_user;
	}
	public void setFifth_answer_user(UserObject fifth_answer_user) {
		this.fifth_answer_user = fifth_answer_user;
	}
	public UserObject getCurrent_user() {
		return current_user;
	}
	public void setCurrent_user(UserObject current_user) {
		this.current_user = current_user;
	}
	public List<FriendObject> getPlayed_friends() {
		return played_friends;
	}
	public void setPlayed_friends(List<FriendObject> played_friends) {
		this.played_friends = played_friends;
	}
	
	
	
}
