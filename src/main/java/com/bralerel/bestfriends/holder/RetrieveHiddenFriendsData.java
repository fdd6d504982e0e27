/*
 * Wraps one `RetrieveFriends` list, exposed as getFriends/setFriends, and unlike its siblings is
 * not Serializable.
 */
package com.bralerel.bestfriends.holder;

import java.util.List;

public class RetrieveHiddenFriendsData {

	
	private List<RetrieveFriends> friend;

	public List<RetrieveFriends> getFriends() {
		return friend;
	}

	public void setFriends(List<RetrieveFriends> friend) {
		this.friend = friend;
	}
}
