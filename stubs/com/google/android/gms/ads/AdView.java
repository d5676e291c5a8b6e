/* Stand-in for AdMob's SDK (Google Mobile Ads), which no registry here serves: no ad server, so no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that stays empty: with no ad server, loadAd fills nothing.
 */
public class AdView extends View {
	public AdView(final Context context) {
		super(context);
	}

	public void setAdSize(final AdSize adSize) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void loadAd(final AdRequest adRequest) {
	}
}
