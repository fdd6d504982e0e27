package com.bralerel.bestfriends.holder;

import java.util.List;

/**
 * The answers of one round, built by the last question screen and written by QuizManager.toJson.
 * The three lists run in step: entry i of each is about the same question.
 */
public class AnswerObject {

	private int question_set_id;
	/**
	 * The tag of the picture picked, a friend's facebook id, or null when time ran out.
	 */
	private List<String> answers;
	private List<String> question_id;
	/**
	 * The question timer's count when each question was left. That timer counts down, so
	 * despite the key's name these are the seconds left.
	 */
	private List<Integer> time_taken;

	public AnswerObject() {
		super();
	}

	/**
	 *	This returns question_set_id
	 */
	public int getQuestion_set_id() {
		return question_set_id;
	}
	/**
	 *	This sets question_set_id
	 */
	public void setQuestion_set_id(int question_set_id) {
		this.question_set_id = question_set_id;
	}
	/**
	 *	This returns answers
	 */
	public List<String> getAnswers() {
		return answers;
	}
	/**
	 *	This sets answers
	 */
	public void setAnswers(List<String> answers) {
		this.answers = answers;
	}
	/**
	 *	This returns question_id
	 */
	public List<String> getQuestion_id() {
		return question_id;
	}
	/**
	 *	This sets question_id
	 */
	public void setQuestion_id(List<String> question_id) {
		this.question_id = question_id;
	}
	/**
	 *	This returns time_taken
	 */
	public List<Integer> getTime_taken() {
		return time_taken;
	}
	/**
	 *	This sets time_taken
	 */
	public void setTime_taken(List<Integer> time_taken) {
		this.time_taken = time_taken;
	}

}
