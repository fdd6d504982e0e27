package com.bralerel.bestfriends.holder;

import java.io.Serializable;
import java.util.List;

/**
 * One question set together with its answer choices and the coin prices that apply to it.
 */
public class Questions implements Serializable{
	
	/**
	 * Keep this value unchanged while serialized copies of this object must still load.
	 */
	private static final long serialVersionUID = -239710186872718066L;
		
	/**
	 * Kept as a String, not a number.
	 */
	private String question_set_id;
	private List<QuestionObject> questions;
	/**
	 * Answer choices reuse FriendObject, so each option carries a friend's full point data.
	 */
	private List<FriendObject> answer_options;
	private ConfigObject app_config;
	/**
	 * This returns question_set_id
	 * 
	 */
	public String getQuestion_set_id() {
		return question_set_id;
	}
	/**
	 * This sets question_set_id
	 * @param question_set_id
	 */
	public void setQuestion_set_id(String question_set_id) {
		this.question_set_id = question_set_id;
	}
	/**
	 * This returns questions
	 * 
	 */
	public List<QuestionObject> getQuestions() {
		return questions;
	}
	/**
	 * This sets questions
	 * @param questions
	 */
	public void setQuestions(List<QuestionObject> questions) {
		this.questions = questions;
	}
	/**
	 * This returns answer_options
	 * 
	 */
	public List<FriendObject> getAnswer_options() {
		return answer_options;
	}
	/**
	 * This sets answer_options
	 * @param answer_options
	 */
	public void setAnswer_options(List<FriendObject> answer_options) {
		this.answer_options = answer_options;
	}
	/**
	 * This additionally returns app_config
	 * 
	 */
	public ConfigObject getApp_config() {
		return app_config;
	}
	/**
	 * This additionally sets app_config
	 * @param app_config
	 */
	public void setApp_config(ConfigObject app_config) {
		this.app_config = app_config;
	}
}
