package com.bralerel.bestfriends.holder;

import android.graphics.Bitmap;

/**
 * One row of the side menu: its icon and its name.
 */
public class CategoryList {

	private Bitmap categoryIcon;
	private String categoryName;

	public CategoryList() {
		super();
	}

	/**
	 *	This returns categoryIcon
	 */
	public Bitmap getCategoryIcon() {
		return categoryIcon;
	}
	/**
	 *	This sets categoryIcon
	 */
	public void setCategoryIcon(Bitmap categoryIcon) {
		this.categoryIcon = categoryIcon;
	}
	/**
	 *	This returns categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}
	/**
	 *	This sets categoryName
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
