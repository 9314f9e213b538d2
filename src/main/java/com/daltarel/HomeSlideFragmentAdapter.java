/*
 * Pages the ad's slide images: the page count is the list's size, and each page is a
 * HomeSlideFragment made for one position.
 */
package com.daltarel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The ad's image slider: one HomeSlideFragment a URL.
 */
public class HomeSlideFragmentAdapter extends FragmentStatePagerAdapter {

	private List<String> imgList;

	public HomeSlideFragmentAdapter(FragmentManager fm, List<String> imgList) {
		super(fm);
		this.imgList = imgList;
	}

	@Override
	public Fragment getItem(int position) {
		// The list is kept as given, not copied, so position indexes the caller's own list.
		return HomeSlideFragment.newInstance(imgList.get(position), imgList, position);
	}

	@Override
	public int getCount() {
		return imgList.size();
	}
}
