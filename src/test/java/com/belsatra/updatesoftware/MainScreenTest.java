/*
 * Robolectric tests for the main screen: its launch counter and app counts, its ripple and pulse
 * animations, the buttons that start other screens, recreation after a configuration change, and
 * the drawer rows that open the more-apps grids. Two of the tests set the static
 * MainActivity.promptShown to false before building the screen. Each started intent is read with
 * StartScreenTest.next.
 */
package com.belsatra.updatesoftware;

import static com.belsatra.updatesoftware.StartScreenTest.next;
import static com.belsatra.updatesoftware.StartScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 4 and 5: the main screen and the more-apps grids. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Reads a TextView's text by id; the cast fails if the id names another kind of view.
	 */
	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenCountsAppsAnimatesAndItsButtonsOpenTheirScreens() {
		TestApps.installSome();
		MainActivity.promptShown = false;
		MainActivity main = open(MainActivity.class);
		// One setup counts one launch, stored in the activity's private preferences under
		// launchCount.
		assertEquals(1, main.getPreferences(Context.MODE_PRIVATE).getInt("launchCount", 0));
		// this app, three more user packages (one without a label) and two system ones
		assertEquals("6", text(main, R.id.show_application));
		// With the packages from TestApps.installSome, both list labels read 3 App.
		assertEquals("3 App", text(main, R.id.app_list));
		assertEquals("3 App", text(main, R.id.sym_list));

		assertTrue(((RippleBackground) main.findViewById(R.id.content)).isRippleAnimationRunning());
		assertNotNull(main.findViewById(R.id.home_center).getAnimation());
		// The alpha is sampled and then 400 ms of main-looper time passes; a changed alpha shows
		// the border's pulse runs on the looper's clock.
		float alpha = main.findViewById(R.id.home_cicle_border).getAlpha();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNotEquals(alpha, main.findViewById(R.id.home_cicle_border).getAlpha(), 0.001f);

		// next removes each started intent from the queue as it reads it, so each assertion pairs
		// a button with its own intent.
		main.findViewById(R.id.rl_scan).performClick();
		assertEquals(ScanActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.ins_btn).performClick();
		assertEquals(ListApplicationActivity.class.getName(),
				next(main).getComponent().getClassName());
		main.findViewById(R.id.sys_btn).performClick();
		assertEquals(ListSystemActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.os_btn).performClick();
		// The OS button starts the system device-info settings by action, not by class name.
		assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, next(main).getAction());
	}

	/** A recreated screen, as after a rotation, is no new launch; the one it replaced stops pulsing. */
	@Test
	public void recreatingTheMainScreenCountsNoLaunchAndStopsTheOldPulse() {
		MainActivity.promptShown = false;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		// The first instance's border view is kept, so the later check looks at the replaced
		// screen and not the new one.
		View border = controller.get().findViewById(R.id.home_cicle_border);
		// Even after two recreations the count stays at 1, so recreation does not count as a
		// launch.
		controller.recreate().recreate();
		assertEquals(1, controller.get().getPreferences(Context.MODE_PRIVATE).getInt("launchCount", 0));
		float alpha = border.getAlpha();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// An alpha unchanged after 400 ms shows the old screen's pulse has stopped.
		assertEquals(alpha, border.getAlpha(), 0.001f);
	}

	@Test
	public void drawerRowsEightToTenShowThePhotoVideoAndOtherGrids() {
		MainActivity main = open(MainActivity.class);
		RecyclerView rows = main.findViewById(R.id.fragment_drawer);
		// Expected item counts for drawer rows 8, 9 and 10, indexed by row - 8.
		int[] sizes = { 33, 23, 23 };
		for (int row = 8; row <= 10; row++) {
			// Idling after the click lets any posted navigation run before the started intent is
			// taken.
			rows.getChildAt(row).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = next(main);
			// The grid screen is built from the intent the row started, so whatever the row put
			// into that intent reaches the screen.
			MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, intent)
					.setup().get();
			RecyclerView grid = more.findViewById(R.id.recycler_view);
			assertEquals(sizes[row - 8], grid.getAdapter().getItemCount());
			// Each grid lays out three items per row.
			assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		}
	}
}
