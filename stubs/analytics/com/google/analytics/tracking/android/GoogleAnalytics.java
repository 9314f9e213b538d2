/*
 * Stand-in for the Google Analytics v3 SDK, which no registry here serves: only the members that
 * the app calls. Hits are logged, nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private Tracker defaultTracker;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** The first tracker asked for becomes the default one. */
	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = new Tracker(trackingId);
		if (defaultTracker == null) {
			defaultTracker = tracker;
		}
		return tracker;
	}

	public synchronized Tracker getDefaultTracker() {
		if (defaultTracker == null) {
			defaultTracker = new Tracker(null);
		}
		return defaultTracker;
	}
}
