package com.android.imagecatchlib;

import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

// SKELETON: to be written
public abstract class ImageWorker {
	public void setLoadingImage(int resId) {}
	public void loadImage(Object data, ImageView imageView) {}
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {}
	public void setExitTasksEarly(boolean exitTasksEarly) {}
	public void setPauseWork(boolean pauseWork) {}
	public void flushCache() {}
	public void closeCache() {}
	public static boolean cancelWork(ImageView imageView) { return false; }
}
