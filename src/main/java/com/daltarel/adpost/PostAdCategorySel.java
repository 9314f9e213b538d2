/*
 * Opens category selection by resetting the category and subcategory in the shared ValueHolder to
 * 0 and empty names. It then places PostAdCatFragment in cat_content_frame, which later swaps in
 * the subcategory step.
 */
package com.daltarel.adpost;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.daltarel.R;
import com.daltarel.util.ValueHolder;

public class PostAdCategorySel extends FragmentActivity {
	
	private ValueHolder holder=ValueHolder.getSingletonObject();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.post_ad_cat_activity);
		
		// Cleared before the fragment starts so that leaving without a choice leaves no earlier
		// category behind.
		holder.setAddPostCatId(0);
		holder.setAddPostCatName("");
		holder.setAddPostSubCatId(0);
		holder.setAddPostSubCatName("");

		Fragment fragment = new PostAdCatFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.cat_content_frame, fragment).commit();

	}
	
	/**
	 * Adds nothing beyond the framework's own onResume.
	 */
	@Override
	public void onResume() {
		super.onResume();		
		
	}

}
