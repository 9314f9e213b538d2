/*
 * Stand-in for the Google Analytics v3 hit builder: collects the fields of one hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> hit = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public MapBuilder set(String key, String value) {
		hit.put(key, value);
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(hit);
	}
}
