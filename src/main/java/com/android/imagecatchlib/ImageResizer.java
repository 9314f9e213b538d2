package com.android.imagecatchlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An ImageWorker that decodes images sampled down toward a requested size, so a large picture
 * does not take its full size in memory.
 */
public abstract class ImageResizer extends ImageWorker {

	protected ImageResizer(Context context) {
		super(context);
	}

	/**
	 * Decodes the file at about reqWidth x reqHeight, or gives null if it is no image. The cache
	 * is not used.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight, ImageCache cache) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}

	/** As {@link #decodeSampledBitmapFromFile}, for an encoded image in memory. */
	static Bitmap decodeSampledBitmapFromBytes(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * The largest power of two that, dividing both sides, leaves each side at least the
	 * requested one; 1 if the image is no larger than asked.
	 */
	static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
