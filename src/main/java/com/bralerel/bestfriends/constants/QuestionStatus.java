package com.bralerel.bestfriends.constants;

/**
 * Groups the constants of the question types the question screens show (the texts per type are
 * in Utils.getQuestionStatus).
 */
public interface QuestionStatus {
}
