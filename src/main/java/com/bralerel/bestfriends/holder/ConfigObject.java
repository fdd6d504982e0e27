package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * Three prices, in coins according to the method comments.
 */
public class ConfigObject implements Serializable{
/**
 * Keep this value unchanged while serialized copies of this object must still load.
 */
private static final long serialVersionUID = 1L;
	
	/**
	 * Any price that is never set reads as 0 coins.
	 */
	private int price_to_add_more_time;
	private int price_to_correct_answer;
	private int price_for_remove_choice;
	
	/**
	 * This returns price_for_remove_choice in coins
	 * 
	 */
	public int getPrice_for_remove_choice() {
		return price_for_remove_choice;
	}
	/**
	 * This sets price_for_remove_choice in coins
	 * @param price_for_remove_choice
	 */
	public void setPrice_for_remove_choice(int price_for_remove_choice) {
		this.price_for_remove_choice = price_for_remove_choice;
	}
	/**
	 * This returns price_to_add_more_time in coins
	 * 
	 */
	public int getPrice_to_add_more_time() {
		return price_to_add_more_time;
	}
	/**
	 * This sets price_to_add_more_time in coins
	 * @param price_to_add_more_time
	 */
	public void setPrice_to_add_more_time(int price_to_add_more_time) {
		this.price_to_add_more_time = price_to_add_more_time;
	}
	/**
	 * This returns price_to_correct_answer in coins
	 * 
	 */
	public int getPrice_to_correct_answer() {
		return price_to_correct_answer;
	}
	/**
	 * This sets price_to_correct_answer in coins
	 * @param price_to_correct_answer
	 */
	public void setPrice_to_correct_answer(int price_to_correct_answer) {
		this.price_to_correct_answer = price_to_correct_answer;
	}
}
