package com.bralerel.bestfriends.holder;

import java.util.List;

/**
 * Answer of the coin packs request: the packs under data.
 */
public class GetCoins {

	private GetCoinsData data;

	public GetCoins() {
		super();
	}

	/**
	 *	This returns data
	 */
	public GetCoinsData getData() {
		return data;
	}

	/**
	 * The data object; packs stays null when the answer has none.
	 */
	public static class GetCoinsData {

		private List<Packs> packs;

		public GetCoinsData() {
			super();
		}

		/**
		 *	This returns packs
		 */
		public List<Packs> getPacks() {
			return packs;
		}
	}

}
