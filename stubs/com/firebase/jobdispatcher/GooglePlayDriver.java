// Stand-in for the job scheduler's Play services driver (Firebase JobDispatcher), which no
// registry here serves; it only carries the context that jobs start in.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

	final Context context;

	public GooglePlayDriver(Context context) {
		this.context = context;
	}
}
