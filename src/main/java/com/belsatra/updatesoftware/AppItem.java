package com.belsatra.updatesoftware;

/**
 * One catalog entry: its icon resource, display name and store link.
 */
public class AppItem {

	private int iconResource;
	private String appName;
	private String storeLink;

	/**
	 * Fields are private with no setters, so an item keeps these values from construction on.
	 */
	public AppItem(int iconResource, String appName, String storeLink) {
		this.iconResource = iconResource;
		this.appName = appName;
		this.storeLink = storeLink;
	}

	public int getIconResource() {
		return iconResource;
	}

	public String getAppName() {
		return appName;
	}

	public String getStoreLink() {
		return storeLink;
	}
}
