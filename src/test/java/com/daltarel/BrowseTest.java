/*
 * Robolectric tests for reaching ad lists. One path goes from a category tile through
 * SubCategoryActivity, another from the drawer's category title, and two go through the search
 * box, one with a match and one without. MainActivity shows the results in adListView. Row 0 of
 * that list is a location header, so n ads give n + 1 rows.
 */
package com.daltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daltarel.model.AdProductModel;
import com.daltarel.util.ValueHolder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: browsing a category and searching by word. */
public class BrowseTest extends AppTestBase {

	/**
	 * The list view is added and filled only after the webservice answers, so the test waits for
	 * it and its adapter.
	 */
	private ListView adList() throws Exception {
		waitFor(() -> main.get().findViewById(R.id.adListView) != null
				&& ((ListView) main.get().findViewById(R.id.adListView)).getAdapter() != null);
		return (ListView) main.get().findViewById(R.id.adListView);
	}

	private String adTitle(ListView ads, int row) {
		// Rows from 1 up are AdProductModel items, read through the model's getter as named.
		return ((AdProductModel) ads.getAdapter().getItem(row)).getAdProducetName();
	}

	@Test
	public void categoryTileThenSubcategoryListsItsAds() throws Exception {
		// Tile 0 is the Mobiles category, and tapping it opens SubCategoryActivity for it.
		click((GridView) main.get().findViewById(R.id.categoryGridView), 0);
		ActivityController<SubCategoryActivity> sub = next(main.get(), SubCategoryActivity.class);
		final ListView subs = (ListView) sub.get().findViewById(R.id.subCatListView);
		waitFor(() -> subs.getAdapter() != null);
		assertEquals(3, subs.getAdapter().getCount());
		// Picking the third of the three subcategories finishes SubCategoryActivity. backToMain
		// then resumes MainActivity, which shows that choice's ads under the title "Mobiles".
		click(subs, 2);
		assertTrue(sub.get().isFinishing());

		backToMain();
		assertEquals("Mobiles", title());
		ListView ads = adList();
		// Two rows are the header and one ad.
		assertEquals(2, ads.getAdapter().getCount());
		assertEquals("Phone cover and charger", adTitle(ads, 1));
		// The thumbnail comes from the ad's photo_path (a 64x48 picture).
		final ImageView thumbnail = (ImageView) ads.getAdapter().getView(1, null, ads).findViewById(R.id.adImg);
		waitFor(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 64);
		// The location header is no ad: a tap on it must not reach the ad list's click.
		assertFalse(ads.getAdapter().isEnabled(0));

		// Back from the ad list returns to the home fragment.
		main.get().onBackPressed();
		idle();
		assertTrue(main.get().getVisibleFragment() instanceof HomeFragment);
	}

	@Test
	public void drawerCategoryTitleListsTheWholeCategory() throws Exception {
		// catTv1 is the drawer's first category title. It opens SubCategoryActivity with the
		// category name in capitals.
		click(main.get().findViewById(R.id.catTv1));
		ActivityController<SubCategoryActivity> sub = next(main.get(), SubCategoryActivity.class);
		assertEquals("MOBILES", ((android.widget.TextView) sub.get().findViewById(R.id.catTitleTxt)).getText());
		// Tapping the title chooses the whole category rather than one subcategory. MainActivity
		// then lists its three rows, and the shared ValueHolder keeps category id 14.
		click(sub.get().findViewById(R.id.catTitleTxt));
		backToMain();
		ListView ads = adList();
		assertEquals(3, ads.getAdapter().getCount());
		assertEquals(14, ValueHolder.getSingletonObject().getCatId());
	}

	@Test
	public void searchListsTheAdsWithTheWord() throws Exception {
		// After a search the list holds the header and two ads. The shared search text is expected
		// to be cleared back to "".
		main.get().onQueryTextSubmit("android");
		ListView ads = adList();
		assertEquals(3, ads.getAdapter().getCount());
		assertEquals("Android phone, 64 GB", adTitle(ads, 1));
		assertEquals("", ValueHolder.getSingletonObject().getSearchText());
	}

	@Test
	public void noMatchShowsNoRecordFound() throws Exception {
		// With no match only the header row remains, and a toast says so.
		main.get().onQueryTextSubmit("harpsichord");
		assertEquals(1, adList().getAdapter().getCount());
		assertEquals("No record found", ShadowToast.getTextOfLatestToast());
	}
}
