package com.bralerel.bestfriends.holder;

/**
 * Both String fields hold plain strings, not views, despite their names.
 */
public class HideFriendsListHolder  {

	/**
	 * This is the only constructor, so all three values must be given when an object is created.
	 */
	public HideFriendsListHolder(	String hidefriends_listview_item_profile_image , String hidefriends_listview_item_textView  , boolean friendsselector){
	            
		this.hidefriends_listview_item_profile_image =hidefriends_listview_item_profile_image ;
		this.hidefriends_listview_item_textView= hidefriends_listview_item_textView;
		this.friendsselector = friendsselector;                    

	}
	
	private String hidefriends_listview_item_profile_image ;
	private String hidefriends_listview_item_textView;
	/**
	 * Selection state for one list row. It changes only through the constructor or
	 * setFriendsselector.
	 */
	private boolean friendsselector;
	/**
	 * this method return the image
	 * 
	 */
	public String getHidefriends_listview_item_profile_image() {
		return hidefriends_listview_item_profile_image;
	}
	/**
	 * this method set the image
	 * 
	 */
	public void setHidefriends_listview_item_profile_image(
			String hidefriends_listview_item_profile_image) {
		this.hidefriends_listview_item_profile_image = hidefriends_listview_item_profile_image;
	}
	/**
	 * this method return the texview
	 * 
	 */
	
	public String getHidefriends_listview_item_textView() {
		return hidefriends_listview_item_textView;
	}
	/**
	 * this method set the texview
	 * 
	 */
	public void setHidefriends_listview_item_textView(
			String hidefriends_listview_item_textView) {
		this.hidefriends_listview_item_textView = hidefriends_listview_item_textView;
	}
	/**
	 * this method check friendselector is true or flase
	 * 
	 */
	public boolean isFriendsselector() {
		return friendsselector;
	}
	/**
	 * this method set true or false of friend selector
	 * 
	 */
	public void setFriendsselector(boolean friendsselector) {
		this.friendsselector = friendsselector;
	}
	
	
	
	
}
