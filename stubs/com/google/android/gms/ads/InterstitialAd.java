// Stand-in for the ad service's full-screen ad (Google Mobile Ads), which no registry here
// serves. No ad ever loads, so the screens that ask for one go on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/** No ad service here: the request is dropped and nothing loads. */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public boolean isLoading() {
		return false;
	}

	/** Never reached while nothing loads. */
	public void show() {
	}
}
