// Stand-in for the ad service's banner view (Google Mobile Ads), which no registry here serves.
// A plain view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad service here: nothing is loaded or shown. */
	public void loadAd(AdRequest request) {
	}
}
