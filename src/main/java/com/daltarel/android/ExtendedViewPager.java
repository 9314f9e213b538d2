package com.daltarel.android;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The full-screen image pager. Before turning the page on a horizontal drag, ViewPager asks the
 * page under the finger whether it can scroll that way, so a zoomed TouchImageView that can still
 * move pans instead.
 */
public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
