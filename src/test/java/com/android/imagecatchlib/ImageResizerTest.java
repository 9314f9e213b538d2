/*
 * Checks that decoding a large file picks a power-of-two sample size that keeps both sides at or
 * above the requested size.
 */
package com.android.imagecatchlib;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageResizerTest {

	@Test
	public void largeFileIsSampledByPowerOfTwoNotBelowRequest() throws Exception {
		File file = File.createTempFile("big", ".png");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// For 640x480 and a 100x100 request, a sample size of 4 gives 160x120, with both sides at
		// least 100. A size of 8 would give 80x60, so the result must be 160x120.
		Bitmap b = ImageResizer.decodeSampledBitmapFromFile(file.getPath(), 100, 100, null);
		assertEquals(160, b.getWidth());
		assertEquals(120, b.getHeight());
	}
}
