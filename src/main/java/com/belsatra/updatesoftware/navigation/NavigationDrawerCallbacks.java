package com.belsatra.updatesoftware.navigation;

/**
 * Implemented by the hosting activity; onAttach in the drawer fragment enforces this.
 */
public interface NavigationDrawerCallbacks {

	/**
	 * Called when an item in the navigation drawer is selected.
	 */
	void onNavigationDrawerItemSelected(int position);

}
