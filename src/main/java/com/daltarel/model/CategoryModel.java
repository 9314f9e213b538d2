package com.daltarel.model;

import android.graphics.drawable.Drawable;

/**
 * One of the fixed top-level categories: its server id, its name and its icon.
 */
public class CategoryModel {
	private int catId;
	private String catName;
	/**
	 * Holds the icon itself, not a resource id.
	 */
	private Drawable imgId;
	public int getCatId() {
		return catId;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public Drawable getImgId() {
		return imgId;
	}
	public void setImgId(Drawable imgId) {
		this.imgId = imgId;
	}
}
