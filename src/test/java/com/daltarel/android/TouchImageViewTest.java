/*
 * Robolectric tests of the pinch-zoom image view. They check its image matrix after synthetic
 * touch sequences. laidOut, touch and pinchOut build a fitted view and feed it multi-pointer
 * events; ExtendedViewPagerTest reuses them too. The matrix holds the fitted scale of 4 times the
 * gesture zoom, which is capped at 3. Its translation is clamped so a zoomed image never leaves a
 * gap at the view's edges.
 */
package com.daltarel.android;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
	/**
	 * Shared by all events, so each one gets a later time, 20 ms on, even across tests.
	 */
	private static long time;

	/** An 800x800 view with a 200x100 image, fitted at 4x to 800x400 and centred (y 200). */
	static TouchImageView laidOut() {
		TouchImageView v = new TouchImageView(RuntimeEnvironment.getApplication(), null);
		v.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		v.layout(0, 0, 800, 800);
		return v;
	}

	/** Sends an event with one pointer per x,y pair. */
	static void touch(TouchImageView v, int action, float... xy) {
		// Each pointer takes an x,y pair; an odd last value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		time += 20;
		// Down time 0, then count, pointers, and zero meta and button state, precision 1 and zero
		// device, edge, source and flags.
		MotionEvent e = MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0,
				0);
		v.dispatchTouchEvent(e);
		// Events from obtain are pooled, so each is returned once dispatched.
		e.recycle();
	}

	/** Spreads two fingers around (400, 400) far past 3x; the second finger stays down. */
	static void pinchOut(TouchImageView v) {
		touch(v, MotionEvent.ACTION_DOWN, 300, 400);
		// The index shift marks pointer 1 as the finger going down.
		touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				300, 400, 500, 400);
		touch(v, MotionEvent.ACTION_MOVE, 280, 400, 520, 400);
		// The fingers go from 200 apart to 720, then 800: a 4x spread, past the 3x cap.
		touch(v, MotionEvent.ACTION_MOVE, 40, 400, 760, 400);
		touch(v, MotionEvent.ACTION_MOVE, 0, 400, 800, 400);
	}

	private static float[] matrix(TouchImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m;
	}

	@Test
	public void pinchZoomsAroundFocusUpTo3x() {
		TouchImageView v = laidOut();
		// The 200-wide image fits 800 at scale 4. Its 400 height is centred: (800 - 400) / 2 =
		// 200.
		assertEquals(4f, matrix(v)[Matrix.MSCALE_X], 0.01f);
		assertEquals(200f, matrix(v)[Matrix.MTRANS_Y], 0.01f);
		assertFalse(v.isZoomed());

		pinchOut(v);
		float[] m = matrix(v);
		assertTrue(v.isZoomed());
		// The fitted 4 times the capped 3 gives 12.
		assertEquals(12f, m[Matrix.MSCALE_X], 0.01f);
		// (400, 400) stays put: x 400 - 400 * 3, y 400 - (400 - 200) * 3.
		assertEquals(-800f, m[Matrix.MTRANS_X], 0.01f);
		assertEquals(-200f, m[Matrix.MTRANS_Y], 0.01f);
	}

	@Test
	public void dragPansZoomedImageWithinView() {
		TouchImageView v = laidOut();
		pinchOut(v);
		// Pointer 1 lifts, leaving pointer 0 at (0, 400) to drag with.
		touch(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				0, 400, 800, 400);
		touch(v, MotionEvent.ACTION_MOVE, 100, 450);
		// The drag of +100, +50 from (0, 400) moves the translation from (-800, -200) to (-700,
		// -150).
		assertEquals(-700f, matrix(v)[Matrix.MTRANS_X], 0.01f);
		assertEquals(-150f, matrix(v)[Matrix.MTRANS_Y], 0.01f);
		assertTrue(v.canScrollHorizontally(-1));

		touch(v, MotionEvent.ACTION_MOVE, 2000, 2000);
		// The image is 2400x1200 at scale 12, so its translation is held within -1600..0 and
		// -400..0. A far drag stops at 0, 0.
		assertEquals(0f, matrix(v)[Matrix.MTRANS_X], 0.01f);
		assertEquals(0f, matrix(v)[Matrix.MTRANS_Y], 0.01f);
		assertFalse(v.canScrollHorizontally(-1));
		// At the left edge nothing is left to reveal to the left, but the right still has content.
		assertTrue(v.canScrollHorizontally(1));
	}
}
