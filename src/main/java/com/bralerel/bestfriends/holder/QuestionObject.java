package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * One quiz question. It travels inside Questions and ResultItemObject in Intent extras, so it must
 * stay Serializable.
 */
public class QuestionObject implements Serializable {

	/**
	 * Keep this value unchanged while serialized copies of this object must still load.
	 */
	private static final long serialVersionUID = 1L;
	private String question_id;
	/**
	 * The facebook id of the friend who is the right answer; the answer images carry the same id
	 * as their tag.
	 */
	private String question_answer;
	/**
	 * 1 to 16, the numbering of Utils.getQuestionStatus and Utils.getQuestionType.
	 */
	private int question_type;
	private String question_text;
	private String question_image_url;
	/**
	 * Shown for question type 12 only.
	 */
	private String cover_url;
	/**
	 * The post page that the review screen loads in its WebView.
	 */
	private String fb_post_url;

	public QuestionObject() {
		super();
	}

	/**
	 *	This returns question_id
	 */
	public String getQuestion_id() {
		return question_id;
	}
	/**
	 *	This returns question_answer
	 */
	public String getQuestion_answer() {
		return question_answer;
	}
	/**
	 *	This returns question_type
	 */
	public int getQuestion_type() {
		return question_type;
	}
	/**
	 *	This returns question_text
	 */
	public String getQuestion_text() {
		return question_text;
	}
	/**
	 *	This returns question_image_url
	 */
	public String getQuestion_image_url() {
		return question_image_url;
	}
	/**
	 *	This returns cover_url
	 */
	public String getCover_url() {
		return cover_url;
	}
	/**
	 *	This returns fb_post_url
	 */
	public String getFb_post_url() {
		return fb_post_url;
	}

}
