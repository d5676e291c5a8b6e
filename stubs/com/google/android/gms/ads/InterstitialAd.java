/* Stand-in for AdMob's SDK (Google Mobile Ads), which no registry here serves: no ad server, so no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * With no ad server, loadAd never loads an ad, so isLoaded stays false and show has nothing to
 * show.
 */
public class InterstitialAd {
	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void loadAd(final AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
