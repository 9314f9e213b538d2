/*
 * Keeps screen state in one shared in-memory instance: the browse selection (category,
 * sub-category, search text and view flags) and the draft of a new post (category, state, city,
 * chosen image paths and result flags). getSingletonObject creates the instance on first use under
 * the class lock, and every caller then reads and writes the same fields. The accessors themselves
 * are not synchronized, and nothing here saves the values outside memory.
 */
package com.daltarel.util;

import java.util.ArrayList;
import java.util.List;

public class ValueHolder
{

	/**
	 * Null until the first getSingletonObject call; setSingletonObject can replace it, and setting
	 * it to null makes the next call start again with default values.
	 */
	private static ValueHolder singletonObject;
	private int catId;
	private int subCatId;
	
	/**
	 * Boolean fields are boxed, so a setter given null stores null, and using that value in a
	 * boolean condition would throw.
	 */
	private Boolean isLocation = false;
	private Boolean isAdListShow = false;
	private String catName;
	/**
	 * searchText and the post state and city names start as empty strings, while catName,
	 * addPostCatName and addPostSubCatName start as null.
	 */
	private String searchText = "";
	private Boolean isClose = false;
	private List<String> postAdImglist = new ArrayList<String>();
	private int addPostCatId;
	private int addPostSubCatId;
	private String addPostCatName;
	private String addPostSubCatName;
	private int addPostStateId;
	private int addPostCityId;
	private String addPostStateName = "";
	private String addPostCityName = "";
	private Boolean isAdPostImgSel = false;
	private Boolean isPostSuccess = false;
	
	
	private ValueHolder()
	{
	}

	public static synchronized ValueHolder getSingletonObject()
	{

		if (singletonObject == null)
		{
			singletonObject = new ValueHolder();
		}
		return singletonObject;
	}

	/**
	 * Refuses copies, so clone cannot produce a second instance.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getSubCatId() {
		return subCatId;
	}

	public void setSubCatId(int subCatId) {
		this.subCatId = subCatId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public Boolean getIsLocation() {
		return isLocation;
	}

	public void setIsLocation(Boolean isLocation) {
		this.isLocation = isLocation;
	}

	public Boolean getIsAdListShow() {
		return isAdListShow;
	}

	public void setIsAdListShow(Boolean isAdListShow) {
		this.isAdListShow = isAdListShow;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public Boolean getIsClose() {
		return isClose;
	}

	public void setIsClose(Boolean isClose) {
		this.isClose = isClose;
	}

	/**
	 * Returns the stored list itself, so adding or removing paths through it changes what every
	 * other caller sees.
	 */
	public List<String> getPostAdImglist() {
		return postAdImglist;
	}

	public void setPostAdImglist(List<String> postAdImglist) {
		this.postAdImglist = postAdImglist;
	}

	public int getAddPostCatId() {
		return addPostCatId;
	}

	public void setAddPostCatId(int addPostCatId) {
		this.addPostCatId = addPostCatId;
	}

	public int getAddPostSubCatId() {
		return addPostSubCatId;
	}

	public void setAddPostSubCatId(int addPostSubCatId) {
		this.addPostSubCatId = addPostSubCatId;
	}

	public String getAddPostCatName() {
		return addPostCatName;
	}

	public void setAddPostCatName(String addPostCatName) {
		this.addPostCatName = addPostCatName;
	}

	public String getAddPostSubCatName() {
		return addPostSubCatName;
	}

	public void setAddPostSubCatName(String addPostSubCatName) {
		this.addPostSubCatName = addPostSubCatName;
	}
	
	public static void setSingletonObject(ValueHolder singletonObject) {
		ValueHolder.singletonObject = singletonObject;
	}

	public int getAddPostStateId() {
		return addPostStateId;
	}

	public void setAddPostStateId(int addPostStateId) {
		this.addPostStateId = addPostStateId;
	}

	public int getAddPostCityId() {
		return addPostCityId;
	}

	public void setAddPostCityId(int addPostCityId) {
		this.addPostCityId = addPostCityId;
	}

	public String getAddPostStateName() {
		return addPostStateName;
	}

	public void setAddPostStateName(String addPostStateName) {
		this.addPostStateName = addPostStateName;
	}

	public String getAddPostCityName() {
		return addPostCityName;
	}

	public void setAddPostCityName(String addPostCityName) {
		this.addPostCityName = addPostCityName;
	}

	public Boolean getIsAdPostImgSel() {
		return isAdPostImgSel;
	}

	public void setIsAdPostImgSel(Boolean isAdPostImgSel) {
		this.isAdPostImgSel = isAdPostImgSel;
	}

	public Boolean getIsPostSuccess() {
		return isPostSuccess;
	}

	public void setIsPostSuccess(Boolean isPostSuccess) {
		this.isPostSuccess = isPostSuccess;
	}

	
}
