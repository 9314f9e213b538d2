package com.android.imagecatchlib;

import android.graphics.Bitmap;

// SKELETON: to be written
public class ImageResizer extends ImageWorker {
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight, ImageCache cache) {
		return null;
	}
}
