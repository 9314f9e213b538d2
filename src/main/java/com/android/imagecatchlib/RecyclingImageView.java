package com.android.imagecatchlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be written
public class RecyclingImageView extends ImageView {
	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
