package com.android.imagecatchlib;

import android.content.Context;

// SKELETON: to be written
public class ImageFetcher extends ImageResizer {
	public ImageFetcher(Context context, int imageSize) {}
}
