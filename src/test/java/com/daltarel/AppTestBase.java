package com.daltarel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daltarel.stubs.GalleryProvider;
import com.daltarel.stubs.WebService;
import com.daltarel.util.ValueHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Starts the app from its launcher activity against the webservice and gallery stand-ins, and
 * hands each started activity on the way Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected WebService webService;
	protected ActivityController<MainActivity> main;

	@Before
	public void startApp() {
		ValueHolder.setSingletonObject(null);
		webService = WebService.start();
		Robolectric.setupContentProvider(GalleryProvider.class, "media");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.daltarel", "com.daltarel.MainActivity");
		main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	@After
	public void stopServer() {
		webService.stop();
	}

	/** Runs the main looper until the condition holds, while background tasks do their work. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Brings MainActivity to the front again after another activity has finished. */
	protected void backToMain() {
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String text(int id) {
		return ((TextView) main.get().findViewById(id)).getText().toString();
	}

	/** The title in MainActivity's action bar. */
	protected String title() {
		return ((TextView) main.get().getSupportActionBar().getCustomView().findViewById(R.id.topTitleTV))
				.getText().toString();
	}

	protected static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
