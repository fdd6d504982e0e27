/*
 * Pairs one `RetrieveFriends` with an int `type`. The type is set only by the two-argument
 * constructor and has no getter, so only the entry can be read back.
 */
package com.bralerel.bestfriends.holder;

public class SectionHolder {
	private RetrieveFriends friends;
	private int type;
	
	public SectionHolder(RetrieveFriends friends,int type) {
		super();
		this.friends = friends;
		this.type=type;
	}
	public RetrieveFriends getFriends() {
		return friends;
	}
	public void setFriends(RetrieveFriends friends) {
		this.friends = friends;
	}

	public SectionHolder() {
		super();
	}
	

}
