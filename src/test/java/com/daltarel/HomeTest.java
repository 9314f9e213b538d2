/*
 * Robolectric tests for MainActivity's home screen. They cover the title, location, the
 * twelve-tile category grid and its survival when the fragment's view is rebuilt, the drawer
 * labels, and the "my ads" entry that appears once a uuid is stored. They also cover the search
 * and post-ad menu items, the about screen, and the back key leaving home.
 */
package com.daltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltarel.adpost.PostAdStepOne;
import com.daltarel.util.ValueHolder;

import org.junit.Test;

/** Jobs 1, 9 and 10: the home screen, the about screen and the back key. */
public class HomeTest extends AppTestBase {

	@Test
	public void homeShowsHeaderCategoryGridDrawerAndMenu() {
		MainActivity a = main.get();
		assertEquals("Home", title());
		assertEquals("Choose location", text(R.id.LocationName));
		// Expanded inside the scrolling screen, the grid lays out all twelve tiles.
		GridView grid = (GridView) a.findViewById(R.id.categoryGridView);
		// getChildCount counts laid-out rows only, so twelve children means the grid was measured
		// to its full height.
		assertEquals(12, grid.getChildCount());
		assertEquals("Mobiles", ((TextView) grid.getChildAt(0).findViewById(R.id.catName)).getText());
		assertEquals("Services", ((TextView) grid.getChildAt(11).findViewById(R.id.catName)).getText());
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.catImg)).getDrawable());
		assertEquals("Home and lifestyle", text(R.id.catTv11));
		// The same fragment's view made again, as after the back stack, still has twelve tiles.
		HomeFragment home = (HomeFragment) a.getVisibleFragment();
		// Detaching and attaching the same fragment destroys and rebuilds its view, and the
		// rebuilt grid must still offer twelve items.
		a.getSupportFragmentManager().beginTransaction().detach(home).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		a.getSupportFragmentManager().beginTransaction().attach(home).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		assertEquals(12, ((GridView) a.findViewById(R.id.categoryGridView)).getAdapter().getCount());

		assertEquals(View.GONE, a.findViewById(R.id.myAdLayout).getVisibility());
		// myAdLayout stays hidden until the "daltarelPre" preferences hold a "uuid". backToMain
		// pauses and resumes the activity so the check runs again.
		a.getSharedPreferences("daltarelPre", Context.MODE_PRIVATE).edit().putString("uuid", "d1").commit();
		backToMain();
		assertEquals(View.VISIBLE, a.findViewById(R.id.myAdLayout).getVisibility());

		// The search item must carry an action view, the search box the other tests submit queries
		// to.
		assertNotNull(shadowOf(a).getOptionsMenu().findItem(R.id.action_search).getActionView());
		// Choosing post_ad starts PostAdStepOne, and next fails if another activity was started.
		a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(R.id.post_ad));
		next(a, PostAdStepOne.class);
	}

	@Test
	public void aboutOpensFromDrawerBackGoesHomeThenLeaves() {
		MainActivity a = main.get();
		click(a.findViewById(R.id.aboutLayout));
		assertTrue(a.getVisibleFragment() instanceof AboutUsFragment);
		assertEquals("About us", title());
		assertTrue(text(R.id.aboutUsText).startsWith("Daltarel is a classifieds app"));

		// Back from the about screen returns to the home fragment and its title.
		a.onBackPressed();
		idle();
		assertTrue(a.getVisibleFragment() instanceof HomeFragment);
		assertEquals("Home", title());

		// catId is set to 14 first so that the reset to 0 on leaving can be seen. Back on the home
		// fragment finishes MainActivity.
		ValueHolder.getSingletonObject().setCatId(14);
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(0, ValueHolder.getSingletonObject().getCatId());
	}
}
