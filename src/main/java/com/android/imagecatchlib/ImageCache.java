package com.android.imagecatchlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Bitmaps by key: in memory (a share of the app's memory, least recently used dropped first)
 * and on disk, one file per key in a folder under the app's cache directory. One cache per
 * screen and folder is kept in a retained, UI-less fragment; see {@link #getInstance}.
 */
public class ImageCache {

	private static final String TAG_PREFIX = "ImageCache:";

	/** Caches added to a fragment manager whose transaction has not run yet, so not found by tag. */
	private static final Map<FragmentManager, Map<String, RetainFragment>> sPending = new WeakHashMap<FragmentManager, Map<String, RetainFragment>>();

	private final LruCache<String, Bitmap> mMemoryCache;
	private final File mDiskCacheDir;

	/**
	 * Where a cache keeps its files and how much memory it may use.
	 */
	public static class ImageCacheParams {
		final String uniqueName;
		final File diskCacheDir;
		float memCachePercent = 0.1f;

		public ImageCacheParams(Context context, String uniqueName) {
			this.uniqueName = uniqueName;
			this.diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/**
		 * @param percent share of Runtime.maxMemory() for the memory cache, 0.15f for 15 percent
		 */
		public void setMemCacheSizePercent(float percent) {
			memCachePercent = percent;
		}

		int memCacheSizeBytes() {
			return (int) Math.min(Integer.MAX_VALUE, (long) (memCachePercent * Runtime.getRuntime().maxMemory()));
		}
	}

	ImageCache(ImageCacheParams params) {
		mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSizeBytes()) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		mDiskCacheDir = params.diskCacheDir;
	}

	/**
	 * The cache of this fragment manager's screen for these params' folder: the one kept in its
	 * retained fragment, or a new one that is then kept there.
	 */
	public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		String tag = TAG_PREFIX + cacheParams.uniqueName;
		RetainFragment fragment;
		synchronized (sPending) {
			Map<String, RetainFragment> pending = sPending.get(fragmentManager);
			fragment = (RetainFragment) fragmentManager.findFragmentByTag(tag);
			if (fragment != null) {
				if (pending != null) {
					pending.remove(tag);
				}
			} else if (pending != null && pending.containsKey(tag)) {
				fragment = pending.get(tag);
			} else {
				fragment = new RetainFragment();
				fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
				if (pending == null) {
					pending = new HashMap<String, RetainFragment>();
					sPending.put(fragmentManager, pending);
				}
				pending.put(tag, fragment);
			}
		}
		if (fragment.cache == null) {
			fragment.cache = new ImageCache(cacheParams);
		}
		return fragment.cache;
	}

	/** Called once the fragment is in its manager, where it is then found by tag. */
	static void added(FragmentManager fragmentManager, String tag) {
		synchronized (sPending) {
			Map<String, RetainFragment> pending = sPending.get(fragmentManager);
			if (pending != null) {
				pending.remove(tag);
				if (pending.isEmpty()) {
					sPending.remove(fragmentManager);
				}
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/** Reads the key's file, if any, and puts the bitmap in memory too. Not on the UI thread. */
	public Bitmap getBitmapFromDiskCache(String key) {
		File file = fileFor(key);
		if (!file.isFile()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			mMemoryCache.put(key, bitmap);
		}
		return bitmap;
	}

	/**
	 * Puts the bitmap in memory and, unless the key has its file already, on disk. The file is
	 * written under a temporary name and then renamed, so a key's file is always whole. Not on
	 * the UI thread.
	 */
	public void addBitmapToCache(String key, Bitmap bitmap) {
		mMemoryCache.put(key, bitmap);
		File file = fileFor(key);
		if (file.isFile()) {
			return;
		}
		File tmp = null;
		OutputStream out = null;
		try {
			if (!mDiskCacheDir.isDirectory() && !mDiskCacheDir.mkdirs()) {
				return;
			}
			tmp = File.createTempFile("tmp", ".part", mDiskCacheDir);
			out = new FileOutputStream(tmp);
			Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			boolean written = bitmap.compress(format, 90, out);
			out.close();
			out = null;
			if (written && tmp.renameTo(file)) {
				tmp = null;
			}
		} catch (IOException e) {
			// Not cached on disk; the bitmap is fetched again next time.
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	private File fileFor(String key) {
		return new File(mDiskCacheDir, hashKey(key));
	}

	/** The MD5 of the key in hex: a safe file name for any URL. */
	static String hashKey(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(Integer.toHexString(0x100 | (digest[i] & 0xff)).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		} catch (IOException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * Holds a screen's cache across configuration changes: retained and without a view.
	 */
	public static class RetainFragment extends Fragment {
		ImageCache cache;

		public RetainFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
			added(getFragmentManager(), getTag());
		}
	}
}
