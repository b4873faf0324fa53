/*
 * Robolectric tests for the update scan. The scan works through the user apps against a local
 * TestStore, shows a count and progress, turns a rudder animation, and then opens the update list
 * with the package names it collected. Each test sets TestStore's version and answer delay, and
 * TestStore.waitFor polls until the scan's background thread has changed the screen. Choreographer
 * frames are paused, so the rudder advances only when the test drives its time. Setting a store
 * address with nothing listening through the UpdateChecker property leads to the network-error
 * path.
 */
package com.belsatra.updatesoftware;

import static com.belsatra.updatesoftware.StartScreenTest.next;
import static com.belsatra.updatesoftware.StartScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appupdate.checker.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** Job 10: the update scan. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

	/** The scan's two arrows take turns for as long as it runs: draw frames only as time moves. */
	@Before
	public void framesFollowTheClock() {
		ShadowChoreographer.setPaused(true);
	}

	private static String text(ScanActivity scan, int id) {
		return ((TextView) scan.findViewById(id)).getText().toString();
	}

	@Test
	public void scanChecksEachUserAppThenOpensTheUpdateList() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, "2.1");
		TestApps.install("com.android.clock", "Clock", true, "9");
		try (TestStore store = new TestStore()) {
			store.version("2.0");
			ScanActivity scan = open(ScanActivity.class);
			// the two user apps: this one and Alpha
			TestStore.waitFor(() -> text(scan, R.id.numUpdate).equals("Update Wait : 2"));
			// The name line begins with the current index and the total, here the second of two
			// apps.
			assertTrue(text(scan, R.id.namePk).startsWith("(2/2) "));
			// The scan runs on its own thread, so the test polls until the bar reads 100 instead
			// of asserting at once.
			TestStore.waitFor(() -> ((ProgressBar) scan.findViewById(R.id.solid_progress))
					.getProgress() == 100);

			// the rudder turns once for every two apps, and once more, as the screen draws it
			Animation rudder = scan.findViewById(R.id.im_rudder).getAnimation();
			assertEquals(1, rudder.getRepeatCount());
			// With frames paused the animation never advances by itself. Stepping its clock 4000
			// ms per call ends it without any real wait, and the list intent is read only after it
			// has ended.
			for (long time = SystemClock.uptimeMillis(); !rudder.hasEnded(); time += 4000) {
				rudder.getTransformation(time, new Transformation());
			}
			Intent list = next(scan);
			assertEquals(ListUpdateActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(new HashSet<>(Arrays.asList("com.belsatra.updatesoftware",
					"com.example.alpha")),
					new HashSet<>(list.getStringArrayListExtra("PkListUpdate")));
			// The scan closes itself after starting the list.
			assertTrue(scan.isFinishing());
		}
	}

	/** Answers slower than the scan's pace still go to their own app; leaving ends the scan. */
	@Test
	public void slowAnswersAreCreditedToTheirOwnAppAndLeavingEndsTheScan() throws Exception {
		TestApps.install("com.example.alpha", "Alpha", false, "2.1");
		try (TestStore store = new TestStore()) {
			store.version("2.0");
			// Each store answer is held back 2500 ms; the set check below shows that late answers
			// are still recorded under the right package.
			store.delay = 2500;
			ScanActivity scan = open(ScanActivity.class);
			TestStore.waitFor(() -> text(scan, R.id.numUpdate).equals("Update Wait : 2"));
			assertEquals(new HashSet<>(Arrays.asList("com.belsatra.updatesoftware",
					"com.example.alpha")), new HashSet<>(scan.updatePackages));

			store.delay = 0;
			// A second scan with no delay is destroyed straight after setup, and its thread must
			// end soon after.
			ActivityController<ScanActivity> left = Robolectric.buildActivity(ScanActivity.class)
					.setup();
			left.destroy();
			// join waits at most 1000 ms, then isAlive tells whether the thread has stopped.
			left.get().scanThread.join(1000);
			assertFalse(left.get().scanThread.isAlive());
		}
	}

	@Test
	public void networkErrorClosesTheScanWithAToastAndStopClosesIt() throws Exception {
		// The store address is redirected through a system property to port 1 on the local host,
		// where no connection succeeds.
		System.setProperty(UpdateChecker.STORE_URL_PROPERTY, "http://127.0.0.1:1/details?id=");
		try {
			ScanActivity scan = open(ScanActivity.class);
			TestStore.waitFor(scan::isFinishing);
			assertEquals("Network Error!!!", ShadowToast.getTextOfLatestToast());
		} finally {
			// Cleared in finally so a failed assertion cannot leave later tests pointed at that
			// address.
			System.clearProperty(UpdateChecker.STORE_URL_PROPERTY);
		}
		try (TestStore store = new TestStore()) {
			ScanActivity scan = open(ScanActivity.class);
			// The stop button closes the scan straight away, with a working store in place.
			scan.findViewById(R.id.btn_stop).performClick();
			assertTrue(scan.isFinishing());
		}
	}
}
