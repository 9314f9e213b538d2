/*
 * Opens location selection by resetting the state and city in the shared ValueHolder to 0 and
 * empty names. It then shows PostAdStateFragment in cat_content_frame, reusing the category
 * screen's layout.
 */
package com.daltarel.adpost;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.daltarel.R;
import com.daltarel.util.ValueHolder;

public class PostAdLocationSel extends FragmentActivity {
	private ValueHolder holder = ValueHolder.getSingletonObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.post_ad_cat_activity);

		// Cleared before the fragment starts so that backing out leaves no earlier state or city
		// set.
		holder.setAddPostStateId(0);
		holder.setAddPostStateName("");
		holder.setAddPostCityId(0);
		holder.setAddPostCityName("");
		Fragment fragment = new PostAdStateFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.cat_content_frame, fragment).commit();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
