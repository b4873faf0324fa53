/*
 * Robolectric tests for the start screen's catalog strip and buttons, the catalog entries on the
 * start and more-apps screens, the navigation drawer that three screens share, and the back
 * button. The class also holds open, next and noActivityCanOpenLinks, which the other test classes
 * import. open builds a screen and idles the main looper, next pops the latest started intent, and
 * noActivityCanOpenLinks makes starting an unresolvable intent fail so the screens' fallback
 * toasts appear. AppCatalog's static fields supply the expected texts, the links and the current
 * category.
 */
package com.belsatra.updatesoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 1 to 3: the start screen, a catalog entry, and the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * Idling after setup runs posted work such as list layout, so callers can read child views
	 * right away.
	 */
	static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static Intent next(Activity activity) {
		// Each call consumes the intent it returns, and it returns null when nothing new was
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void noActivityCanOpenLinks() {
		// Robolectric then throws ActivityNotFoundException for any intent that no activity
		// resolves, so the screens take their no-app path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void startScreenShowsCatalogAndItsButtonsOpenMainShareAndStore() {
		StartActivity start = open(StartActivity.class);
		RecyclerView strip = start.findViewById(R.id.recycler_view);
		// There are 80 catalog entries; the first shows this app's own name in AppCatalog's shared
		// typeface.
		assertEquals(80, strip.getAdapter().getItemCount());
		TextView firstName = strip.getChildAt(0).findViewById(R.id.country_name);
		assertEquals("Update Software", firstName.getText().toString());
		assertEquals(AppCatalog.typeface, firstName.getTypeface());

		start.findViewById(R.id.BtnMyVoice).performClick();
		Intent share = next(start);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the description followed directly by the store URL.
		assertEquals(AppCatalog.appDescription + AppCatalog.playStoreUrl,
				share.getStringExtra(Intent.EXTRA_TEXT));

		start.findViewById(R.id.BtnRateus).performClick();
		assertEquals(AppCatalog.playStoreUrl, next(start).getDataString());

		start.findViewById(R.id.BtnVoiceChanger).performClick();
		assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
		// Opening the main screen also finishes the start screen.
		assertTrue(start.isFinishing());

		noActivityCanOpenLinks();
		// A new start screen is opened; with nothing able to open the store link, its rate button
		// shows a toast instead.
		StartActivity again = open(StartActivity.class);
		again.findViewById(R.id.BtnRateus).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void catalogEntryOpensItsStoreLinkOrToastsWhenNothingCan() {
		StartActivity start = open(StartActivity.class);
		RecyclerView strip = start.findViewById(R.id.recycler_view);
		strip.getChildAt(1).performClick();
		// Child 1 is the second catalog entry, and its intent carries that entry's store link as
		// its data.
		assertEquals(AppCatalog.getAllApps().get(1).getStoreLink(), next(start).getDataString());

		// The static category is set to 2 before the grid is built, and the next assertion matches
		// its entries against the video apps.
		AppCatalog.category = 2;
		MoreAppActivity more = open(MoreAppActivity.class);
		RecyclerView grid = more.findViewById(R.id.recycler_view);
		grid.getChildAt(4).performClick();
		assertEquals(AppCatalog.getVideoApps().get(4).getStoreLink(), next(more).getDataString());

		noActivityCanOpenLinks();
		// The same grid is used again, so this click on entry 0 runs while links are blocked.
		grid.getChildAt(0).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachDrawerRowOpensItsScreenOnEveryDrawerScreen() {
		String store = AppCatalog.playStoreUrl;
		// The same eleven rows are checked on each of the three drawer screens.
		for (Class<? extends Activity> screen : List.of(StartActivity.class, MainActivity.class,
				MoreAppActivity.class)) {
			Activity activity = open(screen);
			// the <fragment> tag's id replaces the id of the drawer list that it holds
			RecyclerView rows = activity.findViewById(R.id.fragment_drawer);
			assertEquals(11, rows.getAdapter().getItemCount());
			// Each entry is the started class name, data string or action for that row. Rows 8 to
			// 10 also get the catalog category appended, so those rows must set categories 1, 2
			// and 3.
			String[] expected = { StartActivity.class.getName(), MainActivity.class.getName(),
					ListApplicationActivity.class.getName(), ListSystemActivity.class.getName(),
					Settings.ACTION_DEVICE_INFO_SETTINGS, DeviceInfoActivity.class.getName(),
					Intent.ACTION_SEND, store, MoreAppActivity.class.getName() + 1,
					MoreAppActivity.class.getName() + 2, MoreAppActivity.class.getName() + 3 };
			for (int row = 0; row < expected.length; row++) {
				rows.getChildAt(row).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				Intent intent = next(activity);
				// Takes the component class first, then the data string, then the action.
				String got = intent.getComponent() != null ? intent.getComponent().getClassName()
						: intent.getData() != null ? intent.getDataString() : intent.getAction();
				if (row >= 8) {
					got += AppCatalog.category;
				}
				assertEquals(screen.getSimpleName() + " row " + row, expected[row], got);
				// After each click the clicked row has the selection color, and the row clicked
				// just before it has lost that color.
				int highlight = activity.getResources().getColor(R.color.selection);
				assertEquals(highlight,
						((ColorDrawable) rows.getChildAt(row).getBackground()).getColor());
				if (row > 0) {
					assertFalse(rows.getChildAt(row - 1).getBackground() instanceof ColorDrawable
							&& ((ColorDrawable) rows.getChildAt(row - 1).getBackground())
									.getColor() == highlight);
				}
			}
		}
	}

	@Test
	public void backClosesAnOpenDrawerElseAsksBeforeExiting() {
		StartActivity start = open(StartActivity.class);
		DrawerLayout drawer = start.findViewById(R.id.drawer);
		// Opened without animation, so the test starts from a fully open drawer.
		drawer.openDrawer(GravityCompat.START, false);
		View drawerView = start.findViewById(R.id.fragment_drawer);
		assertTrue(drawer.isDrawerOpen(drawerView));

		start.onBackPressed();
		// the drawer slides shut as it is drawn
		for (int frame = 0; frame < 10; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// computeScroll after each 100 ms step moves the closing drawer on; ten steps give it
			// a second in all.
			drawer.computeScroll();
		}
		assertFalse(drawer.isDrawerOpen(drawerView));
		// Closing the drawer must not also raise the exit question.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		start.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(ask);
		assertEquals("Are you sure you want to exit?",
				shadowOf(ask).getMessage().toString());
		// Answering no dismisses the dialog and leaves the start screen running.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(start.isFinishing());
	}
}
