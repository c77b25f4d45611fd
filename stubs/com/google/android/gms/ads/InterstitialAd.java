// Stand-in for the Google Mobile Ads full-screen ad: no ad network is reached, so every load
// reports that no ad came, isLoaded() stays false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

	/** The code the ad network gives when it has no ad to serve. */
	static final int ERROR_CODE_NO_FILL = 3;

	private String adUnitId;

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "interstitial loadAd " + adUnitId);
		if (adListener != null) {
			adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
