/*
 * Robolectric tests that reach AdDetailActivity by searching "motorcycle" and tapping the first
 * ad. One test checks the ad's texts, the contact intents, the show more/less toggle and the back
 * icon. Another checks that tapping a slide opens AdDetailFullImgActivity at that picture. A third
 * checks that slides rebuilt after activity recreation still pass all three picture paths on.
 */
package com.daltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltarel.android.ExtendedViewPager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Jobs 5 and 6: an ad's details, its slider and its full-screen pictures. */
public class AdDetailTest extends AppTestBase {

	/** Opens the motorcycle ad (three pictures) from a search and waits for its slider. */
	private ActivityController<AdDetailActivity> openAd() throws Exception {
		// Searching is how the test reaches the ad list. Position 1 is the first ad because row 0
		// is the location header, which BrowseTest checks is disabled.
		main.get().onQueryTextSubmit("motorcycle");
		// The list and its adapter appear only after the search request is answered, so the test
		// waits for both.
		waitFor(() -> main.get().findViewById(R.id.adListView) != null
				&& ((ListView) main.get().findViewById(R.id.adListView)).getAdapter() != null);
		click((ListView) main.get().findViewById(R.id.adListView), 1);
		// Builds the detail activity from the intent MainActivity started for the tapped ad.
		ActivityController<AdDetailActivity> detail = next(main.get(), AdDetailActivity.class);
		waitSlider(detail.get());
		return detail;
	}

	private static void waitSlider(final AdDetailActivity detail) throws Exception {
		// The slider's adapter is read only after this wait, since the tests take its page count
		// and pages from it.
		waitFor(() -> ((ViewPager) detail.findViewById(R.id.home_view_pager)).getAdapter() != null);
	}

	private static String text(AdDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the intent the click started. getNextStartedActivity consumes it, so each call sees
	 * the next intent.
	 */
	private static Intent clicked(AdDetailActivity detail, int id) {
		click(detail.findViewById(id));
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void adShowsDetailsSliderAndContactsTheOwner() throws Exception {
		AdDetailActivity detail = openAd().get();
		// One slide per picture: the motorcycle ad has three.
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.home_view_pager)).getAdapter().getCount());
		assertEquals("Automobiles", text(detail, R.id.topTitleTV));
		assertEquals("Motorcycle 150cc", text(detail, R.id.adName));
		assertEquals("42000", text(detail, R.id.price));
		assertEquals("Single owner, 21000 km.", text(detail, R.id.adDec1));
		assertEquals("Rahul Patil", text(detail, R.id.ownerName));

		// Tapping call opens the dialer with a tel: URI, not a direct call.
		Intent call = clicked(detail, R.id.callLay);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:9822033445", call.getDataString());
		// The SMS intent carries the owner's number in its "address" extra.
		assertEquals("9822033445", clicked(detail, R.id.smsLay).getStringExtra("address"));
		// Email and share start a chooser, so the intent the test reads sits in its EXTRA_INTENT
		// extra.
		Intent mail = clicked(detail, R.id.emailLay).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("rahul@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		Intent share = clicked(detail, R.id.shareImg).getParcelableExtra(Intent.EXTRA_INTENT);
		// The share subject and text are both the name, then "Rs" with the price, then the city.
		assertEquals("Motorcycle 150cc - Rs 42000, Pune", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Motorcycle 150cc - Rs 42000, Pune", share.getStringExtra(Intent.EXTRA_TEXT));

		// showLayout toggles the description: expanded gives MAX_VALUE lines and "Show less", and
		// collapsed gives 10 lines and "Show more".
		click(detail.findViewById(R.id.showLayout));
		assertEquals("Show less", text(detail, R.id.showMoreTv));
		assertEquals(Integer.MAX_VALUE, ((TextView) detail.findViewById(R.id.adDec1)).getMaxLines());
		click(detail.findViewById(R.id.showLayout));
		assertEquals("Show more", text(detail, R.id.showMoreTv));
		assertEquals(10, ((TextView) detail.findViewById(R.id.adDec1)).getMaxLines());

		click(detail.findViewById(R.id.backIcon));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void tappingASlideOpensItsPictureFullScreen() throws Exception {
		AdDetailActivity detail = openAd().get();
		ViewPager slider = (ViewPager) detail.findViewById(R.id.home_view_pager);
		// Moving to page 1 and idling lets the pager create that page's fragment, which
		// instantiateItem then hands back.
		slider.setCurrentItem(1);
		idle();
		HomeSlideFragment slide = (HomeSlideFragment) slider.getAdapter().instantiateItem(slider, 1);
		click(slide.getView().findViewById(R.id.mapdetail_image));

		// The full-screen viewer gets all three pictures and opens at the tapped page, 1.
		ActivityController<AdDetailFullImgActivity> full = next(detail, AdDetailFullImgActivity.class);
		final ExtendedViewPager pager = (ExtendedViewPager) full.get().findViewById(R.id.home_view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The test takes the pager's last child as the shown picture and waits until the
		// 64-pixel-wide image has loaded into it.
		final ImageView picture = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != null
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
	}

	@Test
	public void recreatedSlidesStillOpenTheAdsPictures() throws Exception {
		// recreate destroys and rebuilds the activity, so the slides come back from saved state
		// and must still know the ad's pictures.
		ActivityController<AdDetailActivity> controller = openAd().recreate();
		AdDetailActivity detail = controller.get();
		waitSlider(detail);
		ViewPager slider = (ViewPager) detail.findViewById(R.id.home_view_pager);
		HomeSlideFragment slide = (HomeSlideFragment) slider.getAdapter().instantiateItem(slider, 0);
		click(slide.getView().findViewById(R.id.mapdetail_image));
		// The tapped slide starts the viewer with an "imglist" extra that still holds all three
		// picture paths.
		assertEquals(3, shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("imglist").size());
	}
}
