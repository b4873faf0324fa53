/*
 * Robolectric tests for the AppActivity and SystemActivity detail screens, each opened through
 * detail() with the package name in the "DetailAPK" extra. Packages are installed with TestApps,
 * and each test runs inside a TestStore that is closed at its end. Card clicks are checked through
 * the intent that next() returns, and the update card is checked against the answers the test
 * store is set to give. A final pass points the store URL property at a closed port to reach the
 * network-error text.
 */
package com.belsatra.updatesoftware;

import static com.belsatra.updatesoftware.StartScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.appupdate.checker.UpdateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/** Jobs 8 and 9, the app and system app details, and the update card's answers. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

	/**
	 * setup() takes the screen through its startup lifecycle, so the views it fills on start can
	 * be read straight after this returns.
	 */
	static <T extends Activity> T detail(Class<T> screen, String packageName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("DetailAPK", packageName);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void appDetailShowsThePackageAndItsCardsFireTheirIntents() throws Exception {
		// Fixing the default zone makes the formatted install date the same on every machine.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		TestApps.install("com.example.alpha", "Alpha", false, "2.1", "android.permission.CAMERA",
				"android.permission.INTERNET");
		// Registering a resolvable launcher activity gives the start card a component to open,
		// which is what the check at the start card expects.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.example.alpha");
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.alpha";
		launcher.activityInfo.name = "com.example.alpha.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(launch, launcher);

		try (TestStore store = new TestStore()) {
			AppActivity app = detail(AppActivity.class, "com.example.alpha");
			assertEquals("Alpha", text(app, R.id.headerapp));
			assertEquals("Alpha", text(app, R.id.app_name));
			assertEquals("Version: 2.1", text(app, R.id.app_version));
			assertEquals("com.example.alpha", text(app, R.id.app_apk));
			assertEquals("/data/app/com.example.alpha/base.apk", text(app, R.id.pathtxt));
			assertEquals("02-01-1970 00:00", text(app, R.id.installdate));
			// Each permission is followed by a comma and newline, the last one included.
			assertEquals("android.permission.CAMERA,\nandroid.permission.INTERNET,\n",
					text(app, R.id.permissiontxt));

			app.findViewById(R.id.id_card).performClick();
			assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha",
					next(app).getDataString());
			app.findViewById(R.id.start_card).performClick();
			assertEquals("com.example.alpha.Main", next(app).getComponent().getClassName());
			app.findViewById(R.id.update_card).performClick();
			assertEquals("market://details?id=com.example.alpha", next(app).getDataString());

			app.findViewById(R.id.uninstall_card).performClick();
			Intent uninstall = next(app);
			assertEquals("android.intent.action.UNINSTALL_PACKAGE", uninstall.getAction());
			assertEquals("package:com.example.alpha", uninstall.getDataString());
			// A cancelled uninstall must leave the screen open, and only RESULT_OK finishes it;
			// the two results are sent in that order.
			shadowOf(app).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
			assertFalse(app.isFinishing());
			shadowOf(app).receiveResult(uninstall, Activity.RESULT_OK, null);
			assertTrue(app.isFinishing());
		}
	}

	@Test
	public void systemAppDetailShowsThePackageWithoutLaunchOrUninstall() throws Exception {
		// Installed as a system package with no permissions, so the placeholder permission text is
		// expected.
		TestApps.install("com.android.clock", "Clock", true, "9");
		try (TestStore store = new TestStore()) {
			SystemActivity system = detail(SystemActivity.class, "com.android.clock");
			assertEquals("Clock", text(system, R.id.app_name));
			assertEquals("Version: 9", text(system, R.id.app_version));
			assertEquals("com.android.clock", text(system, R.id.app_apk));
			assertEquals("No Permissions Granted !", text(system, R.id.permissiontxt));
			// The system screen's layout has no launch, uninstall or path views at all, so
			// findViewById returns null rather than a hidden view.
			assertNull(system.findViewById(R.id.start_card));
			assertNull(system.findViewById(R.id.uninstall_card));
			assertNull(system.findViewById(R.id.pathtxt));

			system.findViewById(R.id.id_card).performClick();
			assertEquals("market://details?id=com.android.clock", next(system).getDataString());
		}
	}

	/** A missing package closes either detail screen; a card that nothing can open shows a toast. */
	@Test
	public void detailsCloseForAMissingPackageAndCardsToastWhenNothingOpensTheStore()
			throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, "2.1");
		try (TestStore store = new TestStore()) {
			// An unknown package makes each screen finish during setup.
			assertTrue(detail(AppActivity.class, "com.example.gone").isFinishing());
			assertTrue(detail(SystemActivity.class, "com.example.gone").isFinishing());

			StartScreenTest.noActivityCanOpenLinks();
			AppActivity app = detail(AppActivity.class, "com.example.alpha");
			SystemActivity system = detail(SystemActivity.class, "com.example.alpha");
			View[] cards = { app.idCard, app.updateCard, system.findViewById(R.id.id_card),
					system.findViewById(R.id.update_card) };
			// Every card adds exactly one toast, so after the fourth click the count is 4.
			for (int i = 0; i < cards.length; i++) {
				cards[i].performClick();
				assertEquals(i + 1, ShadowToast.shownToastCount());
				assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Each store answer as the app's update card shows it. */
	@Test
	public void updateCardShowsWhatTheStoreAnswered() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, "2.1");
		try (TestStore store = new TestStore()) {
			// this app is 1.0: the check reads the store page of its own package
			String[][] answers = {
					{ "200", "3.0.1", "Click to Update", "Version Update: 3.0.1", "true" },
					{ "200", "3.0.1", "Click to Update", "Version Update: 3.0.1", "true" },
					{ "200", "1.0", "No Update", "Last Version: 1.0", "false" },
					{ "200", "0.9", "No Update", "Last Version: 0.9", "false" },
					{ "200", "Varies with device", "No Update", "Error", "false" },
					{ "200", null, "No Update", "Store Error", "false" },
					{ "404", null, "No Update", "App unpublished", "false" },
					{ "500", null, "No Update", "Store Error", "false" } };
			for (String[] answer : answers) {
				store.version(answer[1]);
				store.status = Integer.parseInt(answer[0]);
				// With no version to report, the page is replaced by one that has no version in
				// it.
				if (answer[1] == null) {
					store.page = "<html>no version here</html>";
				}
				SystemActivity screen = detail(SystemActivity.class, "com.example.alpha");
				// The check runs in the background, so the test waits until the sub text is filled
				// in before reading it.
				TestStore.waitFor(() -> text(screen, R.id.updateSubMain).length() > 0);
				// The request is for this app's own package, not for the package shown on the
				// screen.
				assertEquals("id=com.belsatra.updatesoftware", store.askedFor);
				assertEquals(answer[1], answer[2], text(screen, R.id.updateMain));
				assertEquals(answer[1], answer[3], text(screen, R.id.updateSubMain));
				CardView card = screen.findViewById(R.id.update_card);
				assertEquals(Boolean.parseBoolean(answer[4]), card.isEnabled());
				// An enabled card must be green and a disabled one gray.
				int colour = screen.getResources().getColor(
						card.isEnabled() ? R.color.green : R.color.gray);
				assertEquals(colour, card.getCardBackgroundColor().getDefaultColor());
			}
		}
		// no store to reach: nothing listens on this port
		System.setProperty(UpdateChecker.STORE_URL_PROPERTY, "http://127.0.0.1:1/details?id=");
		// The finally block clears the property again so that later tests reach the test store.
		try {
			AppActivity offline = detail(AppActivity.class, "com.example.alpha");
			TestStore.waitFor(() -> text(offline, R.id.updateSubMain).length() > 0);
			assertEquals("Network Error", text(offline, R.id.updateSubMain));
		} finally {
			System.clearProperty(UpdateChecker.STORE_URL_PROPERTY);
		}
	}
}
