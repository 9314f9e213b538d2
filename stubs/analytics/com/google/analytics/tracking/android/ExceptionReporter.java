/*
 * Stand-in for the Google Analytics v3 crash reporter: logs an uncaught exception as a hit on the
 * tracker, then hands it on to the handler it wraps.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler original;

	public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager,
			Thread.UncaughtExceptionHandler original, Context context) {
		this.tracker = tracker;
		this.original = original;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new MapBuilder().set("&t", "exception")
				.set("&exd", String.valueOf(throwable)).set("&exf", "1").build();
		tracker.send(hit);
		if (original != null) {
			original.uncaughtException(thread, throwable);
		}
	}
}
