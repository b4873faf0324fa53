/*
 * Checks both badge paths through Robolectric's shadowed application. Setting up MainActivity
 * starts MyService the first time but not the second, and running that service sends a badge-count
 * broadcast to a home launcher registered with the package manager. Starting BadgeIntentService
 * with a count posts a notification carrying it, polled for because the work happens off the main
 * thread.
 */
package com.belsatra.updatesoftware.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.belsatra.updatesoftware.MainActivity;
import com.belsatra.updatesoftware.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 13 and 14: the background badge job and the badge service. */
@RunWith(RobolectricTestRunner.class)
public class BadgeJobsTest {

	/**
	 * Builds a ResolveInfo naming only a package and class, enough for the shadow package manager
	 * to resolve an intent to it.
	 */
	private static ResolveInfo component(String packageName, String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = name;
		return info;
	}

	@Test
	public void mainScreenSchedulesTheJobOnceAndItsRunBadgesTheLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		// a home screen whose launcher takes badge broadcasts
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
				component("fr.neamar.kiss", "fr.neamar.kiss.MainActivity"));
		// A receiver for the badge action makes this home launcher one that takes badge
		// broadcasts.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("android.intent.action.BADGE_COUNT_UPDATE"),
				component("fr.neamar.kiss", "fr.neamar.kiss.BadgeReceiver"));

		// The flag is static and outlives a single activity, so it is cleared before each setup.
		MainActivity.jobScheduled = false;
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent job = shadowOf(app).getNextStartedService();
		assertEquals(MyService.class.getName(), job.getComponent().getClassName());
		assertTrue(AppPreferences.isLoggedIn(app));

		// Even with the flag cleared again, the second setup starts no service, so state left by
		// the first run is what keeps the job to one start.
		MainActivity.jobScheduled = false;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedService());

		// Runs the service with the intent captured above, so it gets the same extras the schedule
		// sent.
		Robolectric.buildService(MyService.class, job).create().startCommand(0, 1);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the last broadcast is checked, as others may be sent before it.
		Intent badge = sent.get(sent.size() - 1);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		int count = badge.getIntExtra("badge_count", 0);
		// Either count passes; the test does not fix which one the job computes.
		assertTrue("badge " + count, count == 1 || count == 2);
		assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
	}

	@Test
	public void badgeServicePostsANotificationCarryingTheCount() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, BadgeIntentService.class).putExtra("badgeCount", 5);
		Robolectric.buildService(BadgeIntentService.class, intent).create().startCommand(0, 1);
		// the worker thread handles the intent
		for (int i = 0; i < 200 && notifications(app).isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		List<Notification> posted = notifications(app);
		assertFalse(posted.isEmpty());
		assertEquals(5, posted.get(0).number);
	}

	/**
	 * Returns every notification the shadow manager has recorded, in the order get(0) relies on.
	 */
	private static List<Notification> notifications(Context context) {
		NotificationManager manager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}
}
