/*
 * Robolectric tests of the location header on the main screen. Tapping the header opens a state
 * list, then a city list, and each test checks the ad count and the header label that result. They
 * drive the screens through the main controller and the click, next, waitFor and backToMain
 * helpers of AppTestBase. The second half of the first test depends on the state chosen in its
 * first half.
 */
package com.daltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 4: choosing the location from the header and seeing its ads. */
public class LocationTest extends AppTestBase {

	/**
	 * Waits until the ad list fragment is shown and its list has an adapter, then reports one less
	 * than the adapter's count: a count of 7 gives the 6 ads expected for "All".
	 */
	private int adCount() throws Exception {
		waitFor(() -> main.get().getVisibleFragment() instanceof AdListFragment
				&& ((ListView) main.get().findViewById(R.id.adListView)).getAdapter() != null);
		return ((ListView) main.get().findViewById(R.id.adListView)).getAdapter().getCount() - 1;
	}

	private void pickCity(ActivityController<LocationCityActivity> city, int row) throws Exception {
		final ListView cities = (ListView) city.get().findViewById(R.id.subCatListView);
		// The city list may get its adapter after the activity is up, so the row checks wait for
		// it first.
		waitFor(() -> cities.getAdapter() != null);
		// Row 0 is the "All cities" entry, so real cities start at row 1.
		assertEquals("All cities", cities.getAdapter().getItem(0));
		click(cities, row);
		assertTrue(city.get().isFinishing());
		backToMain();
	}

	@Test
	public void headerPicksStateThenCityAndListsItsAds() throws Exception {
		click(main.get().findViewById(R.id.locationLayout));
		ActivityController<LocationStateActivity> states = next(main.get(), LocationStateActivity.class);
		ListView stateList = (ListView) states.get().findViewById(R.id.subCatListView);
		assertEquals("Kerala", stateList.getAdapter().getItem(3));
		click(stateList, 3);
		assertTrue(states.get().isFinishing());
		// Row 1 of Kerala's cities gives the "Kerala,Kochi" label checked below.
		pickCity(next(states.get(), LocationCityActivity.class), 1);
		assertEquals(1, adCount());
		assertEquals("Kerala,Kochi", text(R.id.LocationName));

		// With a state stored, the header goes straight to its cities; a long label is cut.
		click(main.get().findViewById(R.id.locationLayout));
		Intent intent = shadowOf(main.get()).peekNextStartedActivity();
		// The city picker opened from the header is started with no history, so it is not kept on
		// the back stack.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
		pickCity(next(main.get(), LocationCityActivity.class), 2);
		assertEquals(0, adCount());
		// The second city of Kerala is longer than the label allows, so the expected text is cut
		// and ends in "...".
		assertEquals("Kerala,Thiruvanantha...", text(R.id.LocationName));
	}

	@Test
	public void allMeansEverywhereAndReopensTheStates() throws Exception {
		click(main.get().findViewById(R.id.locationLayout));
		ActivityController<LocationStateActivity> states = next(main.get(), LocationStateActivity.class);
		click((ListView) states.get().findViewById(R.id.subCatListView), 0);
		assertTrue(states.get().isFinishing());
		// Choosing "All" ends the state picker without starting a city picker.
		assertEquals(null, shadowOf(states.get()).getNextStartedActivity());
		backToMain();
		assertEquals(6, adCount());
		assertEquals("All", text(R.id.LocationName));

		click(main.get().findViewById(R.id.locationLayout));
		// With "All" stored, the header opens the state list again rather than the city list.
		next(main.get(), LocationStateActivity.class);
	}
}
