package com.android.imagecatchlib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads bitmaps into ImageViews off the UI thread: from the memory cache at once, else from
 * the disk cache or the subclass's {@link #processBitmap} on a background thread, with the
 * loading image shown meanwhile. A view given other work drops its earlier load.
 */
public abstract class ImageWorker {

	private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageWorker");
			t.setDaemon(true);
			t.setPriority(Thread.NORM_PRIORITY - 1);
			return t;
		}
	});

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Object mPauseWorkLock = new Object();
	private boolean mPauseWork = false;
	private volatile boolean mExitTasksEarly = false;
	private volatile ImageCache mImageCache;
	private Bitmap mLoadingBitmap;
	protected final Resources mResources;

	protected ImageWorker(Context context) {
		mResources = context.getResources();
	}

	/**
	 * The bitmap for the data, made on a background thread, or null if it cannot be made.
	 */
	protected abstract Bitmap processBitmap(Object data);

	public void setLoadingImage(int resId) {
		mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
	}

	/**
	 * Shows the data's bitmap in the view: at once if it is in the memory cache, else the
	 * loading image until a background load sets it.
	 */
	public void loadImage(Object data, ImageView imageView) {
		ImageCache cache = mImageCache;
		Bitmap bitmap = cache == null ? null : cache.getBitmapFromMemCache(String.valueOf(data));
		if (bitmap != null) {
			cancelWork(imageView);
			imageView.setImageDrawable(new BitmapDrawable(mResources, bitmap));
			return;
		}
		LoadTask current = getLoadTask(imageView);
		if (current != null) {
			if (data.equals(current.data) && current.isRunning()) {
				return;
			}
			current.cancel();
		}
		LoadTask task = new LoadTask(data, imageView);
		imageView.setImageDrawable(new LoadingDrawable(mResources, mLoadingBitmap, task));
		EXECUTOR.execute(task);
	}

	/** While true, loads not started wait; set false to let them go on. */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!pauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	/** While true, loads stop where they are and set nothing. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	/**
	 * Each bitmap is written to disk whole as its load ends, so nothing waits here to be
	 * written; the screens call this as they leave the foreground.
	 */
	public void flushCache() {
	}

	/**
	 * This worker lets go of its cache: later loads neither read nor fill it. The cache stays
	 * with its screen for any other worker that uses it.
	 */
	public void closeCache() {
		mImageCache = null;
	}

	/** Cancels the view's load, if any: it will not set the view. */
	public static void cancelWork(ImageView imageView) {
		LoadTask task = getLoadTask(imageView);
		if (task != null) {
			task.cancel();
		}
	}

	private static LoadTask getLoadTask(ImageView imageView) {
		if (imageView == null) {
			return null;
		}
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof LoadingDrawable) {
			return ((LoadingDrawable) drawable).taskReference.get();
		}
		return null;
	}

	/**
	 * The loading image while a load runs; it names the view's current load.
	 */
	private static class LoadingDrawable extends BitmapDrawable {
		final WeakReference<LoadTask> taskReference;

		LoadingDrawable(Resources res, Bitmap bitmap, LoadTask task) {
			super(res, bitmap);
			taskReference = new WeakReference<LoadTask>(task);
		}
	}

	/**
	 * One load: runs on a background thread, then sets the bitmap on the main thread if the
	 * view still waits for it.
	 */
	private class LoadTask implements Runnable {
		final Object data;
		private final WeakReference<ImageView> mImageViewReference;
		private volatile boolean mCancelled;
		private volatile boolean mFinished;

		LoadTask(Object data, ImageView imageView) {
			this.data = data;
			mImageViewReference = new WeakReference<ImageView>(imageView);
		}

		void cancel() {
			mCancelled = true;
		}

		/** Neither cancelled nor ended: it may still set its view. */
		boolean isRunning() {
			return !mCancelled && !mFinished;
		}

		private boolean stopped() {
			return mCancelled || mExitTasksEarly;
		}

		@Override
		public void run() {
			synchronized (mPauseWorkLock) {
				while (mPauseWork && !stopped()) {
					try {
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
						mFinished = true;
						return;
					}
				}
			}
			String key = String.valueOf(data);
			ImageCache cache = mImageCache;
			Bitmap bitmap = null;
			if (cache != null && !stopped()) {
				bitmap = cache.getBitmapFromDiskCache(key);
			}
			if (bitmap == null && !stopped()) {
				bitmap = processBitmap(data);
				if (bitmap != null && cache != null) {
					cache.addBitmapToCache(key, bitmap);
				}
			}
			final Bitmap result = bitmap;
			if (result == null || stopped()) {
				mFinished = true;
				return;
			}
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mFinished = true;
					ImageView imageView = mImageViewReference.get();
					if (!stopped() && imageView != null && getLoadTask(imageView) == LoadTask.this) {
						imageView.setImageDrawable(new BitmapDrawable(mResources, result));
					}
				}
			});
		}
	}
}
