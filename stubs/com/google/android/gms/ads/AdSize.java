/* Stand-in for AdMob's SDK (Google Mobile Ads), which no registry here serves: no ad server, so no ad ever fills. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
