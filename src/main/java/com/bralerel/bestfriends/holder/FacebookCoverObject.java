package com.bralerel.bestfriends.holder;

/**
 * Graph answer for a person's cover field. cover stays null when the person has no cover photo.
 */
public class FacebookCoverObject {

	private String id;
	private Cover cover;

	public FacebookCoverObject() {
		super();
	}

	/**
	 *	This returns id
	 */
	public String getId() {
		return id;
	}
	/**
	 *	This returns cover
	 */
	public Cover getCover() {
		return cover;
	}

	/**
	 * The cover object; only the image address is read.
	 */
	public static class Cover {

		private String source;

		public Cover() {
			super();
		}

		/**
		 *	This returns source
		 */
		public String getSource() {
			return source;
		}
	}

}
