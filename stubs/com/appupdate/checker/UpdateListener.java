// Stand-in for the store update checker's callbacks (com.appupdate.checker), which no registry
// here serves. UpdateChecker answers each check with one of these, on the UI thread.
package com.appupdate.checker;

public interface UpdateListener {

	/** The store's newer version has been seen in as many checks as the mode asks. */
	void onUpdateAvailable(String version);

	/** The store has a newer version, seen in fewer checks than the mode asks. */
	void onUpdateReady(String version);

	/** The installed version is the store's, or newer. */
	void showLatestVersion(String version);

	/** The store's version is not a version. */
	void showError();

	/** The store could not be reached. */
	void showNetworkError();

	/** The store has no page for the package. */
	void showAppUnpublished();

	/** The store's page names no version. */
	void showStoreError();
}
