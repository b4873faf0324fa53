// Stand-in for the job scheduler's job description (Firebase JobDispatcher), which no registry
// here serves.
package com.firebase.jobdispatcher;

import android.app.Service;

public class Job {

	final Class<? extends Service> service;
	final String tag;

	Job(Class<? extends Service> service, String tag) {
		this.service = service;
		this.tag = tag;
	}

	public static class Builder {
		private Class<? extends Service> service;
		private String tag;

		public Builder setService(Class<? extends Service> service) {
			this.service = service;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		/** Recurring job; this stand-in runs it once for each scheduling. */
		public Builder setRecurring(boolean recurring) {
			return this;
		}

		/** Replaces a job of the same tag; this stand-in keeps no queue to replace in. */
		public Builder setReplaceCurrent(boolean replaceCurrent) {
			return this;
		}

		/** Every window opens at 0 here, so the job starts when it is scheduled. */
		public Builder setTrigger(Trigger.ExecutionWindow trigger) {
			return this;
		}

		public Job build() {
			return new Job(service, tag);
		}
	}
}
