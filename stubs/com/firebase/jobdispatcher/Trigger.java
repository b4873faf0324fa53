// Stand-in for the job scheduler's triggers (Firebase JobDispatcher), which no registry here
// serves.
package com.firebase.jobdispatcher;

public class Trigger {

	/** A window of start times, in seconds from now; every window opens at once here. */
	public static class ExecutionWindow {
	}

	public static ExecutionWindow executionWindow(int windowStart, int windowEnd) {
		return new ExecutionWindow();
	}
}
