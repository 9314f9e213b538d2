/*
 * Stand-in for the device's launcher: the README's start command runs it. It brings up the
 * webservice and gallery stand-ins, starts the app's launcher activity under Robolectric with the
 * launcher intent, and prints the text that the home screen shows, then that of its drawer.
 */
package com.daltarel.stubs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltarel.MainActivity;
import com.daltarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		WebService webService = WebService.start();
		Robolectric.setupContentProvider(GalleryProvider.class, "media");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.daltarel", "com.daltarel.MainActivity");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		System.out.println("Home screen of " + activity.getClass().getName() + ":");
		print(activity.getWindow().getDecorView());
		// The closed drawer is hidden; these are the entries that the menu icon slides in.
		System.out.println("Drawer:");
		print(((ViewGroup) activity.findViewById(R.id.left_drawer)).getChildAt(0));
		webService.stop();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
