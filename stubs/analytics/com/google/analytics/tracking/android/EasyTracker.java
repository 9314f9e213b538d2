/*
 * Stand-in for the Google Analytics v3 EasyTracker: logs the start and stop of each activity;
 * nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i("GAStandIn", "start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i("GAStandIn", "stop " + activity.getClass().getSimpleName());
	}
}
