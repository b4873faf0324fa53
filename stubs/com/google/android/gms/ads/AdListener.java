// Stand-in for the ad service's listener (Google Mobile Ads), which no registry here serves.
// onAdClosed() is the call the screens override for a closed interstitial; no ad ever closes
// here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
