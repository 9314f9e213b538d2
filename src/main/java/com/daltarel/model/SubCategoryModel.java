package com.daltarel.model;

/**
 * A subcategory as the server lists it for a category.
 */
public class SubCategoryModel {
	private int subCatId;
	private String subCatName;
	public int getSubCatId() {
		return subCatId;
	}
	public void setSubCatId(int subCatId) {
		this.subCatId = subCatId;
	}
	public String getSubCatName() {
		return subCatName;
	}
	public void setSubCatName(String subCatName) {
		this.subCatName = subCatName;
	}
}
