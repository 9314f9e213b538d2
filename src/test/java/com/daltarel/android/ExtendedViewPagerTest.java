package com.daltarel.android;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtendedViewPagerTest {
	/** Opens up the pager's question: does the view under the finger take a drag of dx? */
	static class Pager extends ExtendedViewPager {
		Pager() {
			super(RuntimeEnvironment.getApplication(), null);
		}

		boolean takes(View v, int dx) {
			return canScroll(v, true, dx, 0, 0);
		}
	}

	@Test
	public void zoomedImageTakesDragUntilItsEdge() {
		Pager pager = new Pager();
		TouchImageView image = TouchImageViewTest.laidOut();
		assertFalse(pager.takes(image, 30));
		assertFalse(pager.takes(image, -30));

		TouchImageViewTest.pinchOut(image);
		assertTrue(pager.takes(image, 30));
		assertTrue(pager.takes(image, -30));

		// Dragged to its left edge: a further drag right turns the page.
		TouchImageViewTest.touch(image, MotionEvent.ACTION_UP, 0, 400);
		TouchImageViewTest.touch(image, MotionEvent.ACTION_DOWN, 0, 400);
		TouchImageViewTest.touch(image, MotionEvent.ACTION_MOVE, 2000, 400);
		assertFalse(pager.takes(image, 30));
		assertTrue(pager.takes(image, -30));
	}
}
