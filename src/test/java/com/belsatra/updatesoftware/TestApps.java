/*
 * Registers fake packages with Robolectric's shadow package manager, so tests that list installed
 * apps see a fixed set. install builds one PackageInfo with its ApplicationInfo and hands it over;
 * installSome calls it five times with user and system apps, one empty label and one permission
 * list.
 */
package com.belsatra.updatesoftware;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/** Installs packages on the host's package manager, as a phone would have them. */
final class TestApps {

	static PackageInfo install(String packageName, String label, boolean system, String version,
			String... permissions) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		info.firstInstallTime = 86_400_000L;
		// An empty varargs array becomes null, so an app given no permissions has no
		// requested-permission array at all, not an empty one.
		info.requestedPermissions = permissions.length == 0 ? null : permissions;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
		// FLAG_SYSTEM is the only flag ever set; user apps get 0.
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	/** Two user apps with a label, one without, and two system apps. */
	static void installSome() {
		install("com.example.alpha", "Alpha", false, "2.1", "android.permission.CAMERA",
				"android.permission.INTERNET");
		install("com.example.beta", "Beta", false, "1.0");
		// An empty label, the app "without" one in the comment above.
		install("com.example.blank", "", false, "1.0");
		install("com.android.clock", "Clock", true, "9");
		install("com.android.phone", "Phone", true, "9");
	}
}
