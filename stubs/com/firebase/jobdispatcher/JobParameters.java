// Stand-in for the job scheduler's job parameters (Firebase JobDispatcher), which no registry
// here serves.
package com.firebase.jobdispatcher;

public interface JobParameters {
	String getTag();
}
