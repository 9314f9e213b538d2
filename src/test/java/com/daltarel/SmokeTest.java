package com.daltarel;

import static org.junit.Assert.*;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Mobiles", ((TextView) a.findViewById(R.id.catTv1)).getText().toString());
	}
}
