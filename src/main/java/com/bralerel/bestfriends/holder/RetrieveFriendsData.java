/*
 * Splits friend entries into two lists, active and inactive, each stored and returned by reference
 * and null until set. It is serializable, so each contained `RetrieveFriends` is serialized with
 * it.
 */
package com.bralerel.bestfriends.holder;

import java.io.Serializable;
import java.util.List;

public class RetrieveFriendsData implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<RetrieveFriends> active_friends;
	private List<RetrieveFriends> inactive_friends;
	
	public List<RetrieveFriends> getActive_friends() {
		return active_friends;
	}
	public void setActive_friends(List<RetrieveFriends> active_friends) {
		this.active_friends = active_friends;
	}
	public List<RetrieveFriends> getInactive_friends() {
		return inactive_friends;
	}
	public void setInactive_friends(List<RetrieveFriends> inactive_friends) {
		this.inactive_friends = inactive_friends;
	
	}

	


}
