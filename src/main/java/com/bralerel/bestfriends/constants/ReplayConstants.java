/*
 * Column or key names for a replay record: a player id, plus one correct-answer key and one
 * wrong-answer key for each of four friends.
 */
package com.bralerel.bestfriends.constants;

public interface ReplayConstants {
    public static final String PLAYER_ID = "player_id";
    public static final String CORRECT_ANSWER_USER_FRIEND1 = "correct_answer_user_friend1";
    /**
     * The value leaves out the word "affected" that the constant's name carries, so only the
     * constant gives the right key.
     */
    public static final String WRONG_ANSWER_AFFECTED_USER2_FRIEND1 = "wrong_answer_user2_friend1";
    public static final String CORRECT_ANSWER_USER_FRIEND2 = "correct_answer_user_friend2";
    public static final String WRONG_ANSWER_AFFECTED_USER2_FRIEND2 = "wrong_answer_user2_friend2";
    public static final String CORRECT_ANSWER_USER_FRIEND3 = "correct_answer_user_friend3";
    public static final String WRONG_ANSWER_AFFECTED_USER2_FRIEND3 = "wrong_answer_user2_friend3";
    public static final String CORRECT_ANSWER_USER_FRIEND4 = "correct_answer_user_friend4";
    public static final String WRONG_ANSWER_AFFECTED_USER2_FRIEND4 = "wrong_answer_user2_friend4";
}
