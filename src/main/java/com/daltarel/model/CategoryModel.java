package com.daltarel.model;

import android.graphics.drawable.Drawable;

/**
 * One of the fixed top-level categories: its server id, its name and its icon.
 */
public class CategoryModel {
	private int catId;
	private String catName;
	private Drawable catImg;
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
	public Drawable getCatImg() {
		return catImg;
	}
	public void setCatImg(Drawable catImg) {
		this.catImg = catImg;
	}
}
