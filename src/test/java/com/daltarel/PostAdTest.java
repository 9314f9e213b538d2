/*
 * Robolectric tests of posting an ad in two steps. Step one takes the title, description, price,
 * category and images, and step two takes the contact details and location. The main test follows
 * a posted ad into the local database and the upload, then into "My ads". The other tests cover
 * the checks on each step, the gallery's check marks, reading the contact details from shared
 * preferences, and image downscaling before upload. The flow tests pause and resume the calling
 * screen after each picker, because the expected labels are checked only after that resume.
 */
package com.daltarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltarel.adpost.LoadImagesFromSDCardActivity;
import com.daltarel.adpost.PostAdCategorySel;
import com.daltarel.adpost.PostAdLocationSel;
import com.daltarel.adpost.PostAdStepOne;
import com.daltarel.adpost.PostAdStepTwo;
import com.daltarel.model.AdProductModel;
import com.daltarel.util.DbUtilites;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 7, 8 and the contact step of 11: posting an ad, and "My ads". */
public class PostAdTest extends AppTestBase {

	/**
	 * Sets the field's text directly; no key events are sent.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		// Returns the shown text as a String so callers can compare or split it.
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	/** Picks a row of the list in the picker's frame once it is filled, as a tap would. */
	private static void pick(final Activity picker, final int listId, int row) throws Exception {
		// The list sits in a frame the picker fills later, so both the view and its adapter may be
		// missing at first.
		waitFor(() -> picker.findViewById(listId) != null
				&& ((ListView) picker.findViewById(listId)).getAdapter() != null);
		click((ListView) picker.findViewById(listId), row);
	}

	/**
	 * Opens the post screen from the main screen and fills only title, description and price; no
	 * category is set, which stepOneNeedsASubcategory relies on.
	 */
	private ActivityController<PostAdStepOne> stepOne() {
		click(main.get().findViewById(R.id.postadBtn));
		ActivityController<PostAdStepOne> one = next(main.get(), PostAdStepOne.class);
		type(one.get(), R.id.titleEdit, "Road bike");
		type(one.get(), R.id.descEdit, "21 gears, barely used.");
		type(one.get(), R.id.priceEdit, "7000");
		return one;
	}

	@Test
	public void postedAdIsSavedThenUploadedAndListedInMyAds() throws Exception {
		ActivityController<PostAdStepOne> one = stepOne();
		click(one.get().findViewById(R.id.catLayout));
		ActivityController<PostAdCategorySel> cat = next(one.get(), PostAdCategorySel.class);
		// Row 2 of the categories opens its subcategories under the title "Automobiles"; row 0 of
		// those is then chosen.
		pick(cat.get(), R.id.adCatListView, 2);
		assertEquals("Automobiles", text(cat.get(), R.id.topTitleTV));
		pick(cat.get(), R.id.adSubCatListView, 0);
		assertTrue(cat.get().isFinishing());
		// Pausing and resuming step one matches a return from the picker; the category label is
		// checked only after it.
		one.pause().resume();
		assertEquals("Automobiles - Cars", text(one.get(), R.id.catText));

		click(one.get().findViewById(R.id.imgLayout));
		ActivityController<LoadImagesFromSDCardActivity> gallery = next(one.get(), LoadImagesFromSDCardActivity.class);
		GridView grid = (GridView) gallery.get().findViewById(R.id.sdcard);
		// Two cells are chosen; imgText gets one line per image, and the cell-4 image ("red.png")
		// ends the text.
		click(grid, 0);
		click(grid, 4);
		click(gallery.get().findViewById(R.id.ok));
		one.pause().resume();
		assertEquals(2, text(one.get(), R.id.imgText).split("\n").length);
		assertTrue(text(one.get(), R.id.imgText).endsWith("red.png"));

		click(one.get().findViewById(R.id.nextBtn));
		ActivityController<PostAdStepTwo> two = next(one.get(), PostAdStepTwo.class);
		type(two.get(), R.id.nameEdit, "Asha");
		type(two.get(), R.id.emailEdit, "asha@mail.example");
		type(two.get(), R.id.phoneEdit, "9847000111");
		click(two.get().findViewById(R.id.locLayout));
		ActivityController<PostAdLocationSel> loc = next(two.get(), PostAdLocationSel.class);
		pick(loc.get(), R.id.adCatListView, 2);
		// After a state is picked, the same list is refilled with that state's cities, so the test
		// waits until row 0 reads "Kochi".
		waitFor(() -> "Kochi".equals(((ListView) loc.get().findViewById(R.id.adCatListView)).getAdapter().getItem(0)));
		pick(loc.get(), R.id.adCatListView, 0);
		assertTrue(loc.get().isFinishing());
		two.pause().resume();
		assertEquals("Kerala - Kochi", text(two.get(), R.id.locText));

		click(two.get().findViewById(R.id.postBtn));
		waitFor(() -> two.get().isFinishing());
		// The ad is stored locally on post: here with subcategory id 101 and both images.
		AdProductModel saved = new DbUtilites(two.get()).reteriveAd();
		assertEquals("Road bike", saved.getAdProducetName());
		assertEquals(101, saved.getSubCatId());
		assertEquals(2, saved.getAdImgList().size());
		// Once the post succeeds, step one finishes on its next resume.
		one.pause().resume();
		assertTrue(one.get().isFinishing());

		// Back home, "My ads" opens and uploads the saved ad.
		backToMain();
		assertTrue(main.get().getVisibleFragment() instanceof MyAdListFragment);
		// The saved ad is uploaded from "My ads"; when its status appears, the upload panel is
		// hidden and the local copy is gone.
		waitFor(() -> text(main.get(), R.id.adStatus).equals("Waiting for approval"));
		assertEquals(View.GONE, main.get().findViewById(R.id.uploadLayout).getVisibility());
		assertNull(new DbUtilites(main.get()).reteriveAd());

		// The drawer's "My ads" now lists it from the server, with its status.
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.myAdLayout).getVisibility());
		click(main.get().findViewById(R.id.myAdLayout));
		final ListView myAds = (ListView) main.get().findViewById(R.id.adListView);
		waitFor(() -> myAds.getAdapter() != null);
		// This list comes from the server, so it carries the status and category name, which the
		// local save lacks.
		AdProductModel listed = (AdProductModel) myAds.getAdapter().getItem(0);
		assertEquals("Road bike", listed.getAdProducetName());
		assertEquals("Waiting for approval", listed.getAdStatus());
		assertEquals("Automobiles", listed.getCatName());
	}

	@Test
	public void stepOneNeedsASubcategory() {
		ActivityController<PostAdStepOne> one = stepOne();
		click(one.get().findViewById(R.id.nextBtn));
		// Without a subcategory, step one shows a toast and starts nothing.
		assertEquals("Choose category", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(one.get()).getNextStartedActivity());
	}

	@Test
	public void contactStepRefusesBadFields() {
		AdProductModel ad = new AdProductModel();
		// Step two is built directly with an empty ad under the "pro" extra, skipping step one.
		ActivityController<PostAdStepTwo> two = org.robolectric.Robolectric.buildActivity(PostAdStepTwo.class,
				new android.content.Intent().putExtra("pro", ad)).setup();
		// The flag lives in a shared singleton, so it is set here rather than left as an earlier
		// test may have set it.
		ValueHolder.getSingletonObject().setIsPostSuccess(false);
		EditText name = (EditText) two.get().findViewById(R.id.nameEdit);
		EditText email = (EditText) two.get().findViewById(R.id.emailEdit);
		EditText phone = (EditText) two.get().findViewById(R.id.phoneEdit);
		// Errors appear one field at a time in the order name, email, phone. Each press reports
		// only the first bad field.
		click(two.get().findViewById(R.id.postBtn));
		assertEquals("Not empty", String.valueOf(name.getError()));
		name.setText("Asha");
		email.setText("asha@");
		click(two.get().findViewById(R.id.postBtn));
		assertEquals("Invalid email address", String.valueOf(email.getError()));
		email.setText("asha@mail.example");
		phone.setText("call me");
		click(two.get().findViewById(R.id.postBtn));
		// Fixing the name clears its error on the next press.
		assertNull(name.getError());
		assertEquals("Invalid phone number", String.valueOf(phone.getError()));
		assertFalse(two.get().isFinishing());
	}

	@Test
	public void galleryMarksFollowTheSelection() throws Exception {
		ActivityController<PostAdStepOne> one = stepOne();
		click(one.get().findViewById(R.id.imgLayout));
		LoadImagesFromSDCardActivity gallery = next(one.get(), LoadImagesFromSDCardActivity.class).get();
		click((GridView) gallery.findViewById(R.id.sdcard), 0);
		click(gallery.findViewById(R.id.ok));
		one.pause().resume();
		String first = text(one.get(), R.id.imgText);

		// Opened again, the chosen picture shows checked, and a tap takes it out.
		click(one.get().findViewById(R.id.imgLayout));
		// Reopening the gallery must show the earlier choice from step one's state.
		gallery = next(one.get(), LoadImagesFromSDCardActivity.class).get();
		GridView grid = (GridView) gallery.findViewById(R.id.sdcard);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.checkImg).getVisibility());
		// Tapping the checked cell 0 takes it out of the selection.
		click(grid, 0);
		// A checked cell reused for another picture shows that picture's own mark.
		cell = grid.getAdapter().getView(1, null, grid);
		// The cell view made for position 1 is clicked, which marks picture 1. The cell is then
		// reused for position 2.
		grid.performItemClick(cell, 1, 1);
		// Picture 2 is not chosen, so the reused cell must hide the mark it showed for picture 1.
		assertEquals(View.GONE, grid.getAdapter().getView(2, cell, grid).findViewById(R.id.checkImg).getVisibility());
		click(gallery.findViewById(R.id.ok));
		one.pause().resume();
		// Only picture 1 remains, so the text has one line and differs from the first choice
		// (picture 0).
		assertEquals(1, text(one.get(), R.id.imgText).split("\n").length);
		assertFalse(text(one.get(), R.id.imgText).equals(first));
	}

	@Test
	public void storedLocationIsSplitIntoStateAndCity() throws Exception {
		// Contact fields come from these preferences, so posting succeeds without typing.
		main.get().getSharedPreferences("daltarelPre", Context.MODE_PRIVATE).edit().putString("name", "Asha")
				.putString("email", "asha@mail.example").putString("phone", "9847000111")
				.putString("loc", "Jammu-Kashmir - Srinagar").commit();
		final ActivityController<PostAdStepTwo> two = Robolectric.buildActivity(PostAdStepTwo.class,
				new Intent().putExtra("pro", new AdProductModel())).setup();
		click(two.get().findViewById(R.id.postBtn));
		waitFor(() -> two.get().isFinishing());
		AdProductModel saved = new DbUtilites(two.get()).reteriveAd();
		// The stored location is split at " - ", so the hyphen inside "Jammu-Kashmir" stays in the
		// state name.
		assertEquals("Jammu-Kashmir", saved.getSname());
		assertEquals("Srinagar", saved.getCname());
	}

	@Test
	public void uploadSamplesALargeSquarePhotoDown() throws Exception {
		File file = File.createTempFile("square", ".png");
		// The file is removed when the JVM exits.
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The upload string is Base64, so it is decoded back to image bytes before measuring.
		byte[] sent = Base64.decode(Utils.getEnocodeStr(file.getPath()), Base64.DEFAULT);
		// A 1000x1000 photo arrives 500 wide, so it is halved before sending.
		assertEquals(500, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
	}
}
