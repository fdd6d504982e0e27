/*
 * Enumerates four question kinds, each paired with a lowercase text code that valueof maps back to
 * a constant without regard to case.
 */
package com.bralerel.bestfriends.enums;

/**
 * 
 * @category Enums for Question type
 * 
 */
public enum QuestionType {

	TYPE1("type1"), TYPE2("type2"), TYPE3("type3"), TYPE4("type4");
	private final String status;

	private QuestionType(String status) {
		this.status = status;
	}

	public static QuestionType valueof(String status) {
		QuestionType[] types = values();
		for (QuestionType type : types) {
			if (type.getType().equalsIgnoreCase(status)) {
				return type;
			}
		}
		// Any code that matches no constant, null included, falls back to TYPE1 instead of
		// throwing.
		return TYPE1;
	}

	public String getType() {
		return status;
	}

}
