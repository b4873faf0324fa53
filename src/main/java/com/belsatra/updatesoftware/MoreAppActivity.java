/*
 * Builds the drawer, a three-column RecyclerView of AppItem entries and a banner ad. The list
 * comes from AppCatalog.category, which the caller sets before starting this screen; drawer
 * positions 8 to 10 set it again and start this activity anew. onCreate also stores a typeface in
 * the static AppCatalog.typeface before creating StartMoreAppAdapter.
 */
package com.belsatra.updatesoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belsatra.updatesoftware.hardwareinfo.DeviceBrand;
import com.belsatra.updatesoftware.navigation.NavigationDrawerCallbacks;
import com.belsatra.updatesoftware.navigation.NavigationDrawerFragment;

import java.util.List;

/**
 * Grid of other apps, choosing the photo, video or other list from the static AppCatalog.category set
 * before launch.
 */
public class MoreAppActivity extends Activity implements
		NavigationDrawerCallbacks {

	/**
	 * Chosen once in onCreate from AppCatalog.category and passed to the adapter.
	 */
	List<AppItem> appList;
	private GridLayoutManager gridLayoutManager;

	private AdView bannerAd;

	Context context;

	private Toolbar toolbar;
	private NavigationDrawerFragment drawerFragment;

	/**
	 * Compared with Build.BRAND in case 5 to choose between DeviceInfoNoSSActivity and
	 * DeviceInfoActivity.
	 */
	String brandName = "samsung";

	/**
	 * Same destinations as the home screen's drawer for positions 0 to 10, without slide
	 * transitions; cases 4, 6 and 7 leave the drawer open.
	 */
	@SuppressLint("WrongConstant") @Override
	public void onNavigationDrawerItemSelected(int position) {
		switch (position) {
		case 0:
			startActivity(new Intent(context, StartActivity.class));
			drawerFragment.closeDrawer();
			break;
		case 1:
			// Home
			startActivity(new Intent(context, MainActivity.class));
			drawerFragment.closeDrawer();
			break;
		case 2:
			// Installed apk
			startActivity(new Intent(context,
					com.belsatra.updatesoftware.ListApplicationActivity.class));
			drawerFragment.closeDrawer();
			break;
		case 3:
			// System apk
			startActivity(new Intent(context,
					com.belsatra.updatesoftware.ListSystemActivity.class));
			drawerFragment.closeDrawer();
			break;
		case 4:
			// System Info
			startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		case 5:
			// Branding

			if (!Build.BRAND.equals(DeviceBrand.getUnsupportedBrand())) {
				if (brandName.equals(Build.BRAND)) {
					startActivity(new Intent(this,
							DeviceInfoNoSSActivity.class));
					drawerFragment.closeDrawer();

				} else {
					startActivity(new Intent(this, DeviceInfoActivity.class));
					drawerFragment.closeDrawer();

				}

			}
			break;
		case 6:
			// Share
			String textToShare = AppCatalog.appDescription + AppCatalog.playStoreUrl;
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, textToShare);
			startActivity(intent);
			break;
		case 7:
			// Rate
			Uri marketUri = Uri.parse(AppCatalog.playStoreUrl);
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			// ActivityNotFoundException is thrown when nothing on the device can open the store
			// link; it is shown to the user as a toast.
			try {
				startActivity(rateIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
			break;
		case 8:
			// More Photo Apps
			AppCatalog.category = 1;
			startActivity(new Intent(context,
					com.belsatra.updatesoftware.MoreAppActivity.class));
			drawerFragment.closeDrawer();
			break;
		case 9:
			// More Video Apps
			AppCatalog.category = 2;
			startActivity(new Intent(context,
					com.belsatra.updatesoftware.MoreAppActivity.class));
			drawerFragment.closeDrawer();
			break;
		case 10:
			// More Other Apps
			AppCatalog.category = 3;
			startActivity(new Intent(context,
					com.belsatra.updatesoftware.MoreAppActivity.class));
			drawerFragment.closeDrawer();
			break;
		default:
			break;
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo()
						.isConnectedOrConnecting();
	}

	@Override
	public void onBackPressed() {
		// An open drawer is closed first; otherwise a dialog that can't be cancelled asks before
		// exiting.
		if (drawerFragment.isDrawerOpen()) {
			drawerFragment.closeDrawer();
		} else {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Are you sure you want to exit?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								System.exit(0);
								finish();
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("WrongConstant") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreappactivity);

		context = this;

		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		drawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.fragment_drawer);
		drawerFragment.setUp(R.id.fragment_drawer,
				(DrawerLayout) findViewById(R.id.drawer), toolbar);

		// If category is not 1, 2 or 3, appList stays null and is handed to the adapter as is.
		if (AppCatalog.category == 1) {
			appList = AppCatalog.getPhotoApps();
		} else if (AppCatalog.category == 2) {
			appList = AppCatalog.getVideoApps();
		} else if (AppCatalog.category == 3) {
			appList = AppCatalog.getOtherApps();
		}

		// Three columns, so for example nine entries fill three rows.
		gridLayoutManager = new GridLayoutManager(this, 3);

		// Stored in a static field before the adapter is created, so the value is ready when the
		// grid is built.
		AppCatalog.typeface = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), AppCatalog.fontFileName);

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// The RecyclerView's own size doesn't depend on its contents, so adapter changes don't
		// re-measure it.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);

		StartMoreAppAdapter appAdapter = new StartMoreAppAdapter(this, appList);
		recyclerView.setAdapter(appAdapter);

		bannerAd = (AdView) this.findViewById(R.id.banner_AdView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		bannerAd.loadAd(adRequest);
		// The banner is requested regardless of network; this check only decides whether it is
		// visible when the screen opens.
		if (isNetworkAvailable()) {
			bannerAd.setVisibility(View.VISIBLE);
		} else {
			bannerAd.setVisibility(View.GONE);
		}
	}
}
