/*
 * A job that sets the launcher icon badge to a random count each time it runs, logs that count,
 * and then reports itself finished.
 */
package com.belsatra.updatesoftware.service;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyService extends JobService {

	int badgeCount =0;
	int count =0;

	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		try{
			Random r = new Random();
			// random badge count of 1 or 2
			badgeCount = r.nextInt(2) + 1;
		}catch (NumberFormatException exception){
		}

		ShortcutBadger.applyCount(this,badgeCount);
		Log.e("CURRENT",""+badgeCount);

		// Returning false tells the dispatcher that no work is still running in the background, so
		// the job ends here.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// Returning false asks for no reschedule if the job is stopped.
		return false;
	}
}
