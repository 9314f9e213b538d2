package com.android.imagecatchlib;

import android.content.Context;
import android.support.v4.app.FragmentManager;

// SKELETON: to be written
public class ImageCache {
	public static class ImageCacheParams {
		public ImageCacheParams(Context context, String uniqueName) {
		}
		public void setMemCacheSizePercent(float percent) {
		}
	}
	public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		return new ImageCache();
	}
}
