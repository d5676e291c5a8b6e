/* Stand-in for StartApp's ad SDK, which no registry here serves: no ad server, so no ad ever shows. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(final Context context) {
	}

	/**
	 * Answers false: there is no ad to show.
	 */
	public boolean showAd() {
		return false;
	}
}
