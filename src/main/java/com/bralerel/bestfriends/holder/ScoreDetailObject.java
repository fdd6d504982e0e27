package com.bralerel.bestfriends.holder;

import java.io.Serializable;

/**
 * Points one played friend's leaf shows after a round; negative means points lost. It is an
 * element of ResultObject.score_list, which travels in Intent extras, so it must stay Serializable.
 */
public class ScoreDetailObject implements Serializable {

	/**
	 * Keep this value unchanged while serialized copies of this object must still load.
	 */
	private static final long serialVersionUID = 1L;
	private int leaf_point;

	public ScoreDetailObject() {
		super();
	}

	/**
	 *	This returns leaf_point
	 */
	public int getLeaf_point() {
		return leaf_point;
	}

}
