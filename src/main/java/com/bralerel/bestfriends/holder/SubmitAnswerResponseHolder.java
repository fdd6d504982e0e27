/*
 * Holds the response to an answer submission: a quiz id (field `quizz_id`), a status string and a
 * `ResultObject`, all null until set. Serializing it also serializes the nested result with its
 * lists and users.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;

public class SubmitAnswerResponseHolder implements Serializable{

	private static final long serialVersionUID = -2088385668610540122L;
	private String quizz_id;
	private ResultObject result;
private String status;

	
	public String getStatus() {
	return status;
}
public void setStatus(String status) {
	this.status = status;
}
	public String getQuizz_id() {
		return quizz_id;
	}
	public void setQuizz_id(String quizz_id) {
		this.quizz_id = quizz_id;
	}
	public ResultObject getResult() {
		return result;
	}
	public void setResult(ResultObject result) {
		this.result = result;
	}
	
	
	
	
}
