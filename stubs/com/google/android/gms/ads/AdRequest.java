// Stand-in for the ad service's ad request (Google Mobile Ads), which no registry here serves.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
