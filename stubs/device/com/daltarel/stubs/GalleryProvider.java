/*
 * Stand-in for the device's media store. Registered with Robolectric.setupContentProvider(
 * GalleryProvider.class, "media"), it answers any query (the app asks for
 * MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI) with the absolute paths, in the DATA column, of
 * the files in stubs/device/images, sorted by name.
 */
package com.daltarel.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

public class GalleryProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Thumbnails.DATA });
		File[] files = new File("stubs/device/images").getAbsoluteFile().listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile()) {
					cursor.addRow(new Object[] { file.getPath() });
				}
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
