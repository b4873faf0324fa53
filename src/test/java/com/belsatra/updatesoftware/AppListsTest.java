/*
 * Robolectric tests that open the installed, system and update list screens, read the package,
 * name and version text of each laid-out row, and tap a row to check which detail screen its
 * started intent names and which package it passes. The static helpers rows and tapRow do the
 * reading and tapping, and tapRow takes the started intent from StartScreenTest.next. Each list
 * test first calls TestApps.installSome, so all of them see the same packages. The removal test
 * deletes two of those packages while three lists are open, then redraws each list before reading
 * it again.
 */
package com.belsatra.updatesoftware;

import static com.belsatra.updatesoftware.StartScreenTest.next;
import static com.belsatra.updatesoftware.StartScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 6, 7, 11 and 15: the installed, system and update lists, and the titles' font. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

	/** The package, name and version that each row shows. */
	static List<String> rows(Activity list) {
		// Only rows that the ListView has laid out as child views are read. The three texts are
		// joined with single spaces, so an empty name leaves two spaces in a row, as in
		// "com.example.blank  1.0".
		ListView listView = list.findViewById(R.id.placelist);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.txtPackage)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txtName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txtVersion)).getText());
		}
		return rows;
	}

	/**
	 * Matches on the package text alone and clicks the first matching position through the shadow,
	 * then returns the intent that the click started. A package with no laid-out row fails the
	 * test with an AssertionError instead of returning null.
	 */
	static Intent tapRow(Activity list, String packageName) {
		ListView listView = list.findViewById(R.id.placelist);
		for (int i = 0; i < listView.getChildCount(); i++) {
			TextView name = listView.getChildAt(i).findViewById(R.id.txtPackage);
			if (name.getText().toString().equals(packageName)) {
				shadowOf(listView).performItemClick(i);
				return next(list);
			}
		}
		throw new AssertionError(packageName + " is not listed");
	}

	@Test
	public void installedListShowsLabelledUserAppsAndOpensTheirDetail() {
		TestApps.installSome();
		ListApplicationActivity list = open(ListApplicationActivity.class);
		// The contents and order come from what TestApps.installSome sets up, and the app's own
		// package is the first row.
		assertEquals(Arrays.asList("com.belsatra.updatesoftware Update Software 1.0",
				"com.example.alpha Alpha 2.1", "com.example.beta Beta 1.0"), rows(list));
		Intent detail = tapRow(list, "com.example.beta");
		assertEquals(AppActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.beta", detail.getStringExtra("DetailAPK"));
	}

	@Test
	public void systemListShowsAllAppsLessTheUserAppsAndOpensTheirDetail() {
		TestApps.installSome();
		ListSystemActivity list = open(ListSystemActivity.class);
		// The first row has an empty name, so two spaces separate its package from its version.
		assertEquals(Arrays.asList("com.example.blank  1.0", "com.android.clock Clock 9",
				"com.android.phone Phone 9"), rows(list));
		Intent detail = tapRow(list, "com.android.clock");
		assertEquals(SystemActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.android.clock", detail.getStringExtra("DetailAPK"));
	}

	@Test
	public void updateListShowsThePackagesHandedOverOrItsEmptyText() {
		TestApps.installSome();
		// The packages to show reach the screen through the PkListUpdate string-list extra, the
		// same key the scan screen is checked to send.
		Intent handed = new Intent(RuntimeEnvironment.getApplication(), ListUpdateActivity.class)
				.putStringArrayListExtra("PkListUpdate",
						new ArrayList<>(Arrays.asList("com.example.alpha")));
		ListUpdateActivity list = Robolectric.buildActivity(ListUpdateActivity.class, handed)
				.setup().get();
		assertEquals(Arrays.asList("com.example.alpha Alpha 2.1"), rows(list));
		assertEquals(View.GONE, list.findViewById(R.id.updatetxt).getVisibility());
		Intent detail = tapRow(list, "com.example.alpha");
		assertEquals(AppActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.alpha", detail.getStringExtra("DetailAPK"));

		// Opened with no extra, the screen shows its empty text and hides the list.
		ListUpdateActivity none = open(ListUpdateActivity.class);
		assertEquals(View.VISIBLE, none.findViewById(R.id.updatetxt).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.placelist).getVisibility());
	}

	/** A package removed while its list is open shows no other app's name or version in its row. */
	@Test
	public void aPackageRemovedWhileListedShowsAnEmptyRow() {
		TestApps.installSome();
		Intent handed = new Intent(RuntimeEnvironment.getApplication(), ListUpdateActivity.class)
				.putStringArrayListExtra("PkListUpdate",
						new ArrayList<>(Arrays.asList("com.example.beta", "com.example.alpha")));
		// One screen of each kind is opened before anything is removed, so its rows already exist;
		// removed[i] names a package that list i showed.
		Activity[] lists = { open(ListApplicationActivity.class), open(ListSystemActivity.class),
				Robolectric.buildActivity(ListUpdateActivity.class, handed).setup().get() };
		String[] removed = { "com.example.alpha", "com.android.clock", "com.example.alpha" };
		// Removing through the shadow package manager does not touch the open screens until their
		// views are drawn again.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.removePackage("com.example.alpha");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.removePackage("com.android.clock");
		for (int i = 0; i < lists.length; i++) {
			((ListView) lists[i].findViewById(R.id.placelist)).invalidateViews();
			shadowOf(Looper.getMainLooper()).idle();
			// A removed package's row is its package text followed by two spaces: one before an
			// empty name and one before an empty version.
			assertTrue(rows(lists[i]).contains(removed[i] + "  "));
		}
	}

	@Test
	public void metaFontTitlesShowTheFallingSkyFont() {
		ListUpdateActivity list = open(ListUpdateActivity.class);
		TextView title = list.findViewById(R.id.Title);
		assertTrue(title instanceof MetaFont);
		assertEquals("Update List", title.getText().toString());
		// The expected family name is read from a typeface built straight from the asset, so the
		// check does not hard-code the family name.
		String fallingSky = shadowOf(Typeface.createFromAsset(list.getAssets(), "FallingSky.otf"))
				.getFontDescription().getFamilyName();
		assertEquals(fallingSky, shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		// one made in code keeps the default font
		Typeface codeMade = new MetaFont(list).getTypeface();
		// A null typeface counts as the default font too.
		assertTrue(codeMade == null
				|| !fallingSky.equals(shadowOf(codeMade).getFontDescription().getFamilyName()));
	}
}
