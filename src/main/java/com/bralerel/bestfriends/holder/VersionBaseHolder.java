package com.bralerel.bestfriends.holder;

/**
 * Answer of the version request: the server's app version under data.
 */
public class VersionBaseHolder {

	private VersionData data;

	public VersionBaseHolder() {
		super();
	}

	/**
	 *	This returns data
	 */
	public VersionData getData() {
		return data;
	}

	/**
	 * The data object; version reads 0 when the answer has none.
	 */
	public static class VersionData {

		private float version;

		public VersionData() {
			super();
		}

		/**
		 *	This returns version
		 */
		public float getVersion() {
			return version;
		}
	}

}
