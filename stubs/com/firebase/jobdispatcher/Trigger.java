// Stand-in for the job scheduler's triggers (Firebase JobDispatcher), which no registry here
// serves.
package com.firebase.jobdispatcher;

public class Trigger {

	/** A window of start times, in seconds from now. */
	public static class ExecutionWindow {
		final int windowStart;
		final int windowEnd;

		ExecutionWindow(int windowStart, int windowEnd) {
			this.windowStart = windowStart;
			this.windowEnd = windowEnd;
		}
	}

	public static ExecutionWindow executionWindow(int windowStart, int windowEnd) {
		return new ExecutionWindow(windowStart, windowEnd);
	}
}
