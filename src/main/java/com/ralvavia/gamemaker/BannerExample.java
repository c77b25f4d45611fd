package com.ralvavia.gamemaker;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;

/**
 * Activity that may hold an AdView and releases it when the activity is destroyed.
 */
public class BannerExample extends Activity {
	/** The view to show the ad. */
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
