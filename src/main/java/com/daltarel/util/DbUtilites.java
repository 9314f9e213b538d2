/*
 * Keeps a local copy of posted ads in one SQLite table inside daltarel.db. The constructor creates
 * the table if it is missing. Each of the three methods reopens the database by name, runs one
 * statement or query, and closes it again, so no connection stays open between calls. insertAd
 * writes one row per call, reteriveAd reads the rows back into an AdProductModel, and deleteAd
 * empties the table.
 */
package com.daltarel.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltarel.model.AdProductModel;

import java.util.ArrayList;
import java.util.List;

public class DbUtilites {

	private SQLiteDatabase myDatabase ;
	private Activity activity;
	private Cursor mCursor;
	
	public DbUtilites(Activity mActivity)
	{
		try{
			this.activity = mActivity;
			// Any failure here, including a failed open, is only printed; the object is still
			// built, and later calls reopen the database themselves.
			myDatabase = activity.openOrCreateDatabase("daltarel.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			myDatabase.execSQL("CREATE TABLE IF NOT EXISTS t_post_ad ("
					+ "f_ad_id INTEGER PRIMARY KEY NOT NULL,"
					+ "f_adname VARCHAR,"
					+ "f_addesc VARCHAR,"
					+ "f_price VARCHAR,"
					+ "f_catid INTEGER,"
					+ "f_subcatid INTEGER,"
					+ "f_sname VARCHAR,"
					+ "f_cname VARCHAR,"
					+ "f_image1 VARCHAR,"
					+ "f_image2 VARCHAR,"
					+ "f_image3 VARCHAR,"
					+ "f_image4 VARCHAR,"
					+ "f_image5 VARCHAR);");
			myDatabase.close();
		}catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Removes every row but keeps the table.
	 */
	public void deleteAd()
	{
		myDatabase = activity.openOrCreateDatabase("daltarel.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		myDatabase.execSQL("DELETE FROM t_post_ad");
		myDatabase.close();
	}
	
	public void insertAd(AdProductModel adProductModel)
	{
		myDatabase = activity.openOrCreateDatabase("daltarel.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		ContentValues insertValues = new ContentValues();
		insertValues.put("f_adname", adProductModel.getAdProducetName());
		insertValues.put("f_addesc", adProductModel.getAdDesc());
		insertValues.put("f_price", adProductModel.getPrice());
		insertValues.put("f_catid", adProductModel.getCatId());
		insertValues.put("f_subcatid", adProductModel.getSubCatId());
		insertValues.put("f_sname", adProductModel.getSname());
		insertValues.put("f_cname", adProductModel.getCname());
		// Only the first five image paths fit the table; with three paths, f_image1 to f_image3
		// are filled and f_image4 and f_image5 stay NULL.
		if(adProductModel.getAdImgList().size() > 0)
			insertValues.put("f_image1", adProductModel.getAdImgList().get(0));
		if(adProductModel.getAdImgList().size() > 1)
			insertValues.put("f_image2", adProductModel.getAdImgList().get(1));
		if(adProductModel.getAdImgList().size() > 2)
			insertValues.put("f_image3", adProductModel.getAdImgList().get(2));
		if(adProductModel.getAdImgList().size() > 3)
			insertValues.put("f_image4", adProductModel.getAdImgList().get(3));
		if(adProductModel.getAdImgList().size() > 4)
			insertValues.put("f_image5", adProductModel.getAdImgList().get(4));
		// f_ad_id is not put, so SQLite assigns it as the INTEGER PRIMARY KEY.
		myDatabase.insert("t_post_ad", null, insertValues);
		myDatabase.close();
	}
	
	public AdProductModel reteriveAd()
	{
		AdProductModel adProductModel = null;
		List<String> adImgList = new ArrayList<String>();
		myDatabase = activity.openOrCreateDatabase("daltarel.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		// Columns are read by position, so indexes 1 to 12 depend on the CREATE TABLE order; index
		// 0, f_ad_id, is not read.
		mCursor = myDatabase.rawQuery("SELECT * FROM t_post_ad;", null);
		mCursor.moveToFirst();
		// Each row builds a new model, so the returned one comes from the last row read; with an
		// empty table the loop never runs and null is returned.
		while (!mCursor.isAfterLast()) {
			adProductModel = new AdProductModel();
			adProductModel.setAdProducetName(mCursor.getString(1));
			adProductModel.setAdDesc(mCursor.getString(2));
			adProductModel.setPrice(mCursor.getString(3));
			adProductModel.setCatId(mCursor.getInt(4));
			adProductModel.setSubCatId(mCursor.getInt(5));
			adProductModel.setSname(mCursor.getString(6));
			adProductModel.setCname(mCursor.getString(7));
			// NULL image columns are skipped, so the list holds only stored paths, in column
			// order.
			if(mCursor.getString(8)!= null){
				adImgList.add(mCursor.getString(8));
			}
			if(mCursor.getString(9)!= null){
				adImgList.add(mCursor.getString(9));
			}
			if(mCursor.getString(10)!= null){
				adImgList.add(mCursor.getString(10));
			}
			if(mCursor.getString(11)!= null){
				adImgList.add(mCursor.getString(11));
			}
			if(mCursor.getString(12)!= null){
				adImgList.add(mCursor.getString(12));
			}
			adProductModel.setAdImgList(adImgList);
			mCursor.moveToNext();
		} 
		mCursor.close();
		myDatabase.close();
		return adProductModel;
	}
}
