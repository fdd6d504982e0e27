/*
 * Holds a quiz id string and a `Questions` object, both null until set. Its explicit
 * serialVersionUID must remain unchanged for stored serialized instances to load.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;

public class StartQuizResponse implements Serializable {

	private static final long serialVersionUID = 8950636300291804067L;
	
	private String quiz_id;
	private Questions questions;
	
	public String getQuiz_id() {
		return quiz_id;
	}
	public void setQuiz_id(String quiz_id) {
		this.quiz_id = quiz_id;
	}
	public Questions getQuestions() {
		return questions;
	}
	public void setQuestions(Questions questions) {
		this.questions = questions;
	}
	
	
}
