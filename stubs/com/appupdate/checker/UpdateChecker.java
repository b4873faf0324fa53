// Stand-in for the store update checker (com.appupdate.checker), which no registry here serves.
// It reads the store's details page for the activity's own package on a worker thread, finds the
// version the page names, compares it with the installed one and answers on the UI thread.
// The store's base URL is the system property "updatechecker.store.url".
package com.appupdate.checker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateChecker {

	public static final String STORE_URL_PROPERTY = "updatechecker.store.url";
	static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";

	private static final Pattern VERSION_ON_PAGE =
			Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]*?)\\s*<");
	private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");

	private final Activity activity;
	private final UpdateListener listener;
	private int mode = 1;

	public UpdateChecker(Activity activity, UpdateListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** How many checks must see a newer version before it counts as available. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void start() {
		new Thread() {
			@Override
			public void run() {
				final Runnable answer = check();
				activity.runOnUiThread(answer);
			}
		}.start();
	}

	private Runnable check() {
		String page;
		try {
			URL url = new URL(System.getProperty(STORE_URL_PROPERTY, DEFAULT_STORE_URL)
					+ activity.getPackageName());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try {
				int status = connection.getResponseCode();
				if (status == HttpURLConnection.HTTP_NOT_FOUND) {
					return new Runnable() {
						public void run() {
							listener.showAppUnpublished();
						}
					};
				}
				if (status != HttpURLConnection.HTTP_OK) {
					return storeError();
				}
				InputStream in = connection.getInputStream();
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				page = scanner.hasNext() ? scanner.next() : "";
				in.close();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return new Runnable() {
				public void run() {
					listener.showNetworkError();
				}
			};
		}

		Matcher matcher = VERSION_ON_PAGE.matcher(page);
		if (!matcher.find() || matcher.group(1).isEmpty()) {
			return storeError();
		}
		final String storeVersion = matcher.group(1);
		if (!VERSION.matcher(storeVersion).matches()) {
			return new Runnable() {
				public void run() {
					listener.showError();
				}
			};
		}
		if (compare(storeVersion, installedVersion()) <= 0) {
			return new Runnable() {
				public void run() {
					listener.showLatestVersion(storeVersion);
				}
			};
		}
		final boolean available = countSeen(storeVersion) >= mode;
		return new Runnable() {
			public void run() {
				if (available) {
					listener.onUpdateAvailable(storeVersion);
				} else {
					listener.onUpdateReady(storeVersion);
				}
			}
		};
	}

	private Runnable storeError() {
		return new Runnable() {
			public void run() {
				listener.showStoreError();
			}
		};
	}

	private String installedVersion() {
		try {
			return activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Counts this check in the app's preferences; returns how many checks saw the version. */
	private int countSeen(String version) {
		SharedPreferences prefs = activity.getSharedPreferences("com.appupdate.checker", 0);
		int seen = prefs.getInt("seen_" + version, 0) + 1;
		prefs.edit().putInt("seen_" + version, seen).commit();
		return seen;
	}

	/** Compares dotted versions part by part; a missing part or installed version counts as 0. */
	static int compare(String a, String b) {
		String[] left = a.split("\\.");
		String[] right = b == null ? new String[0] : b.split("[^0-9]+");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			long l = i < left.length ? Long.parseLong(left[i]) : 0;
			long r = i < right.length && !right[i].isEmpty() ? Long.parseLong(right[i]) : 0;
			if (l != r) {
				return l < r ? -1 : 1;
			}
		}
		return 0;
	}
}
