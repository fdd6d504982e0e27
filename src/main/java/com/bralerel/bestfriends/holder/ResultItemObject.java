/*
 * Holds one entry of a result: a question, the user tied to the correct answer, an int `correct`,
 * the points earned, two further users and a config object. It is filled either by the full
 * constructor or by setters, and read back through getters. Instances sit in the `result_items`
 * list of `ResultObject`. Because it implements Serializable, serializing an instance also
 * requires every non-null referenced object to be serializable.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;

public class ResultItemObject implements Serializable {

	/**
	 * Fixed at 1; changing it makes earlier serialized forms fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private QuestionObject question;
	private UserObject correct_answer_user;
	/**
	 * An int rather than a boolean; nothing in this class limits its values.
	 */
	private int correct;
	private int points_earned;
	private UserObject wrong_answer_affected_user1;
	private UserObject wrong_answer_affected_user2;
	private ConfigObject correct_answer_app_config;

	/**
	 * Leaves every reference null and both ints 0 until setters fill them.
	 */
	public ResultItemObject() {
		super();
	}

	/**
	 * `correct` and `points_earned` are adjacent int parameters, and the two affected users are
	 * adjacent UserObject parameters, so swapped arguments still compile.
	 */
	public ResultItemObject(QuestionObject question,
			UserObject correct_answer_user, int correct, int points_earned,
			UserObject wrong_answer_affected_user1, UserObject wrong_answer_affected_user2,ConfigObject correct_answer_app_config) {
		super();
		this.question = question;
		this.correct_answer_user = correct_answer_user;
		this.correct = correct;
		this.points_earned = points_earned;
		this.wrong_answer_affected_user1 = wrong_answer_affected_user1;
		this.wrong_answer_affected_user2 = wrong_answer_affected_user2;
		this.correct_answer_app_config=correct_answer_app_config;
	}

	public QuestionObject getQuestion() {
		return question;
	}

	public void setQuestion(QuestionObject question) {
		this.question = question;
	}

	public UserObject getCorrect_answer_user() {
		return correct_answer_user;
	}

	public void setCorrect_answer_user(UserObject correct_answer_user) {
		this.correct_answer_user = correct_answer_user;
	}

	public int getCorrect() {
		return correct;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public int getPoints_earned() {
		return points_earned;
	}

	public void setPoints_earned(int points_earned) {
		this.points_earned = points_earned;
	}

	public UserObject getWrong_answer_affected_user1() {
		return wrong_answer_affected_user1;
	}

	public void setWrong_answer_affected_user1(
			UserObject wrong_answer_affected_user1) {
		this.wrong_answer_affected_user1 = wrong_answer_affected_user1;
	}

	public UserObject getWrong_answer_affected_user2() {
		return wrong_answer_affected_user2;
	}

	public void setWrong_answer_affected_user2(
			UserObject wrong_answer_affected_user2) {
		this.wrong_answer_affected_user2 = wrong_answer_affected_user2;
	}

	public ConfigObject getCorrect_answer_app_config() {
		return correct_answer_app_config;
	}

	public void setCorrect_answer_app_config(
			ConfigObject correct_answer_app_config) {
		this.correct_answer_app_config = correct_answer_app_config;
	}
}
