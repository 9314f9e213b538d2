/*
 * Checks that when a view is given new work, an earlier slow load cannot overwrite it, and that a
 * cancelled load never fills its view. processBitmap is overridden so that "slow" blocks on a
 * latch and "fast" returns at once. The bitmap width tells which load ended up in the view.
 */
package com.android.imagecatchlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageWorkerTest {

	@Test
	public void viewGivenOtherWorkIsNotSetByEarlierLoad() throws Exception {
		final CountDownLatch gate = new CountDownLatch(1);
		final AtomicInteger done = new AtomicInteger();
		Context context = RuntimeEnvironment.getApplication();
		ImageWorker worker = new ImageWorker(context) {
			@Override
			protected Bitmap processBitmap(Object data) {
				try {
					// Only "slow" waits for the gate, so both slow loads stay blocked until
					// countDown while "fast" finishes. The done counter counts finished
					// processBitmap calls.
					if (data.equals("slow")) {
						gate.await();
					}
				} catch (InterruptedException e) {
				}
				done.incrementAndGet();
				return Bitmap.createBitmap(data.equals("slow") ? 1 : 2, 1, Bitmap.Config.ARGB_8888);
			}
		};
		ImageView replaced = new ImageView(context);
		ImageView cancelled = new ImageView(context);
		// The view named replaced gets a slow load and then a fast one. The view named cancelled
		// gets a slow load whose work is then cancelled.
		worker.loadImage("slow", replaced);
		worker.loadImage("fast", replaced);
		worker.loadImage("slow", cancelled);
		ImageWorker.cancelWork(cancelled);
		// The fast result, 2 pixels wide, arrives while both slow loads are still held at the
		// gate.
		assertEquals(2, ImageFetcherTest.awaitBitmap(replaced).getWidth());
		// Releasing the gate lets the slow loads finish. The loop waits until three calls are done
		// or about 5 s pass. The extra 50 ms and the looper run let any late result be posted and
		// applied before the checks.
		gate.countDown();
		for (int i = 0; i < 500 && done.get() < 3; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		// The slow result, 1 pixel wide, arrived last but must not have replaced the fast one.
		assertEquals(2, ImageFetcherTest.bitmapOf(replaced).getWidth());
		assertNull(ImageFetcherTest.bitmapOf(cancelled));
	}
}
