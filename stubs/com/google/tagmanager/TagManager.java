// Stand-in for Google Tag Manager v3's TagManager: it only hands its context to the containers.
package com.google.tagmanager;

import android.content.Context;

public class TagManager {

	final Context context;

	private TagManager(Context context) {
		this.context = context;
	}

	public static TagManager getInstance(Context context) {
		return new TagManager(context);
	}
}
