/*
 * A serializable data holder for one ad, covering product, category, owner contact, location,
 * device ID and image fields. Being Serializable lets it travel as an Intent extra, as
 * PostAdStepTwo does when it reads "pro". Every setter stores the value or reference exactly as
 * given, with no checks.
 */
package com.daltarel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdProductModel implements Serializable{
	/**
	 * A fixed version keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String adProducetName;
	private int adProductId;
	private int subCatId;
	private int catId;
	private String adDesc;
	private String ownerName;
	private String ownerEmail;
	private String ownerPhone;
	/**
	 * Price is kept as text and is never parsed here.
	 */
	private String price;
	private String adProductImg;
	private String regDate;
	private String catName;
	private String adStatus;
	/**
	 * PostAdStepTwo sets sname and cname to the two halves of the "state - city" location string.
	 */
	private String sname;
	private String cname;
	/**
	 * Holds the per-install random UUID that PostAdStepTwo keeps in preferences.
	 */
	private String devId;
	private String shareInfo;
	/**
	 * Starts as an empty list; the getter returns this same list, so changes made by callers show
	 * up in the model.
	 */
	private List<String> adImgList=new ArrayList<String>();
	public String getAdProducetName() {
		return adProducetName;
	}
	public void setAdProducetName(String adProducetName) {
		this.adProducetName = adProducetName;
	}
	public int getAdProductId() {
		return adProductId;
	}
	public void setAdProductId(int adProductId) {
		this.adProductId = adProductId;
	}
	
	public String getAdDesc() {
		return adDesc;
	}
	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getOwnerEmail() {
		return ownerEmail;
	}
	public void setOwnerEmail(String ownerEmail) {
		this.ownerEmail = ownerEmail;
	}
	public String getOwnerPhone() {
		return ownerPhone;
	}
	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAdProductImg() {
		return adProductImg;
	}
	public void setAdProductImg(String adProductImg) {
		this.adProductImg = adProductImg;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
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
	public List<String> getAdImgList() {
		return adImgList;
	}
	public void setAdImgList(List<String> adImgList) {
		this.adImgList = adImgList;
	}
	public String getAdStatus() {
		return adStatus;
	}
	public void setAdStatus(String adStatus) {
		this.adStatus = adStatus;
	}
	public String getShareInfo() {
		return shareInfo;
	}
	public void setShareInfo(String shareInfo) {
		this.shareInfo = shareInfo;
	}
	
	
}
