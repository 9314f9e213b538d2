package com.daltarel.android;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// SKELETON: to be written
public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
