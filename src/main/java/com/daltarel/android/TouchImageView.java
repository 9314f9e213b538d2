package com.daltarel.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be written
public class TouchImageView extends ImageView {
	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
