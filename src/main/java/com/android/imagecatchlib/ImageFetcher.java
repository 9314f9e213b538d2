package com.android.imagecatchlib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageResizer for images on the web: fetches the URL over HTTP and decodes it sampled
 * down to about imageSize x imageSize.
 */
public class ImageFetcher extends ImageResizer {

	private static final int TIMEOUT_MS = 15000;

	private final int mImageSize;

	public ImageFetcher(Context context, int imageSize) {
		super(context);
		mImageSize = imageSize;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		byte[] bytes = download(String.valueOf(data));
		if (bytes == null) {
			return null;
		}
		return decodeSampledBitmapFromBytes(bytes, mImageSize, mImageSize);
	}

	/** The body of a 200 answer to a GET of the URL, or null. */
	private static byte[] download(String url) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
