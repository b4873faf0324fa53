// Stand-in for the job scheduler's service base (Firebase JobDispatcher), which no registry here
// serves. Starting the service runs the job once.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

	static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

	public abstract boolean onStartJob(JobParameters job);

	public abstract boolean onStopJob(JobParameters job);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
		boolean moreWork = onStartJob(new JobParameters() {
			@Override
			public String getTag() {
				return tag;
			}
		});
		if (!moreWork) {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
