// Stand-in for Google Analytics v3's MapBuilder: builds the fields of an event hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Here an event's hit fields are built only through createEvent and come back from build as a
 * copy.
 */
public class MapBuilder {

	private final Map<String, String> campos = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.campos.put("&t", "event");
		builder.campos.put("&ec", category);
		builder.campos.put("&ea", action);
		builder.campos.put("&el", label);
		builder.campos.put("&ev", value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(campos);
	}
}
