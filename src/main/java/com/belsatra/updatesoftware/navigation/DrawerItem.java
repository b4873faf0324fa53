/*
 * Holds one drawer row's title text and icon drawable resource id, which DrawerAdapter reads when
 * it binds the row.
 */
package com.belsatra.updatesoftware.navigation;

public class DrawerItem {
	
	private String title;
	private int iconRes;
	
	public DrawerItem(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
	
}
