package com.bralerel.bestfriends.holder;

/**
 * One row of the activities table; fields mirror its columns.
 */
public class ActivitiesListHolder {

	private String date;
	private int onWhome;
	private int typeId;
	private int fromWhom;
	private int notified;
	private String data;
	private int id;
	private String fb_id;

	/**
	 * Leaves the strings null and the ints 0 until the setters are called.
	 */
	public ActivitiesListHolder() {
		
	}
	/**
	 *  This is the constructor used for activitylistholder
	 *
	 */
	public ActivitiesListHolder(String date, int onWhome, int fromWhom, int typeId,
			int notified, String data, int id, String fb_id) {

		// Arguments run date, onWhome, fromWhom, typeId, which is not the order the fields are
		// declared, so callers must pass fromWhom before typeId.
		this.date = date;
		this.onWhome = onWhome;
		this.fromWhom = fromWhom;
		this.typeId = typeId;
		this.notified = notified;
		this.data = data;
		this.id = id;
		this.fb_id = fb_id;
	}
	/**
	 *  this method return the fb_id  
	 */
	public String getFb_id() {
		return fb_id;
	}
	/**
	 *  this method set the fb_id
	 */
	public void setFb_id(String fb_id) {
		this.fb_id = fb_id;
	}
	/**
	 *  this method return the date   
	 */
	public String getDate() {
		return date;
	}
	/**
	 *  this method set the date
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 *  this method return the onwhome   
	 */
	public int getOnWhome() {
		return onWhome;
	}
	/**
	 *  this method set the onwhome
	 */
	public void setOnWhome(int onWhome) {
		this.onWhome = onWhome;
	}
	/**
	 *  this method return the fromwhom   
	 */
	public int getFromWhom() {
		return fromWhom;
	}
	/**
	 *  this method set the fromwhom
	 */
	public void setFromWhom(int fromWhom) {
		this.fromWhom = fromWhom;
	}
	/**
	 *  this method return the typeid   
	 */
	public int getTypeId() {
		return typeId;
	}
	/**
	 *  this method set the typeid
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	/**
	 *  this method return the notified   
	 */
	public int getNotified() {
		return notified;
	}
	/**
	 *  this method set the notified
	 */
	public void setNotified(int notified) {
		this.notified = notified;
	}
	/**
	 *  this method return the data   
	 */
	public String getData() {
		return data;
	}
	/**
	 *  this method set the data
	 */
	public void setData(String data) {
		this.data = data;
	}
	/**
	 *  this method return the id   
	 */
	public int getId() {
		return id;
	}
	/**
	 *  this method set the id
	 */
	public void setId(int id) {
		this.id = id;
	}

}
