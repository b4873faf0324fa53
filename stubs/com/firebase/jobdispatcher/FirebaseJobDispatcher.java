// Stand-in for the job scheduler (Firebase JobDispatcher, a Play services device service), which
// no registry here serves. Scheduling starts the job's service at once (every window here opens
// at 0); the service's start runs the job.
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {

	private final GooglePlayDriver driver;

	public FirebaseJobDispatcher(GooglePlayDriver driver) {
		this.driver = driver;
	}

	/** A new job builder. */
	public Job.Builder newJobBuilder() {
		return new Job.Builder();
	}

	/** Schedules the job. */
	public void schedule(Job job) {
		driver.context.startService(new Intent(driver.context, job.service)
				.putExtra(JobService.EXTRA_TAG, job.tag));
	}
}
