/*
 * Runs the home screen: a navigation drawer, counts of installed user and system apps, and three
 * buttons that open the scan, installed-app and system-app screens. Each button stores a code in
 * selectedAction and goes through showInterstitialOrOpen. That method either shows a loaded
 * interstitial, whose onAdClosed opens the screen later, or opens the screen at once through
 * openSelectedScreen. onCreate also counts launches in preferences unless the app is rated, and
 * schedules a recurring MyService job when AppPreferences has no record of an earlier scheduling.
 * A Handler loop keeps the border icon pulsing until onDestroy clears it.
 */
package com.belsatra.updatesoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.skyfishjy.library.RippleBackground;
import com.belsatra.updatesoftware.hardwareinfo.DeviceBrand;
import com.belsatra.updatesoftware.navigation.NavigationDrawerCallbacks;
import com.belsatra.updatesoftware.navigation.NavigationDrawerFragment;
import com.belsatra.updatesoftware.preferences.AppPreferences;
import com.belsatra.updatesoftware.service.MyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity implements
		NavigationDrawerCallbacks {

	private AdView bannerAd;
	private InterstitialAd interstitialAd;

	private Toolbar toolbar;
	private NavigationDrawerFragment drawerFragment;

	TextView developerLabel;
	String copyrightYear;
	Handler handler;
	ImageView homeCenterIcon, homeBorderIcon;
	RippleBackground rippleBackground;
	Context context;
	RelativeLayout scanButton, systemButton, installedButton, osButton;
	PackageManager packageManager;
	List<ApplicationInfo> installedApps;
	List<PackageInfo> installedPackages;
	int appCount;
	TextView showAppCount, appListCount, symListCount;
	/**
	 * The static fields outlive any one MainActivity instance within the process, so their values
	 * carry over when the home screen is created again.
	 */
	public static SharedPreferences prefs;
	public static boolean jobScheduled = false;
	/**
	 * Stays true after a launch is counted until the every-third-launch reset, so a second
	 * onCreate in the same process doesn't count again.
	 */
	public static boolean promptShown = false;
	int launchCount;

	/**
	 * 1 opens ScanActivity, 2 opens ListApplicationActivity and 3 opens ListSystemActivity; any
	 * other value makes openSelectedScreen do nothing.
	 */
	int selectedAction;

	/**
	 * Skips the request while a load is running or an ad is already loaded, avoiding duplicate
	 * loads.
	 */
	private void requestInterstitialAd() {
		if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
			// already loading or loaded
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * The screen opens either here or from onAdClosed, depending on whether an ad was ready.
	 */
	private void showInterstitialOrOpen() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			openSelectedScreen();
		}
	}

	private void openSelectedScreen() {
		if (selectedAction == 1) {
			startActivity(new Intent(context,
					com.belsatra.updatesoftware.ScanActivity.class));
		} else if (selectedAction == 2) {
			startActivity(new Intent(context, com.belsatra.updatesoftware.ListApplicationActivity.class));
		} else if (selectedAction == 3) {
			startActivity(new Intent(context, com.belsatra.updatesoftware.ListSystemActivity.class));
		}
	}

	// fades the border icon in and out every 80 ms
	private void startPulseAnimation() {
		// Alpha moves by 0.05 per tick: starting at 0.5 it falls to just under 0.2, then rises
		// past 1.0 and turns back, about 17 ticks per sweep. The runnable reposts itself until
		// onDestroy removes it.
		final Runnable r = new Runnable() {
			float alpha = 0.5f;
			boolean increasing = false;

			@Override
			public void run() {
				homeBorderIcon.setAlpha(alpha);
				if (alpha < 0.2f) {
					increasing = true;
				}
				if (alpha > 1.0f) {
					increasing = false;
				}
				if (increasing) {
					alpha = alpha + 0.05f;
				} else {
					alpha = alpha - 0.05f;
				}

				handler.postDelayed(this, 80);
			}
		};
		// The handler is created here and cleared in onDestroy, so this method has to run before
		// the activity can be destroyed; onCreate calls it.
		handler = new Handler();
		handler.postDelayed(r, 80);
	}

/**
 * Compared in case 5 with Build.BRAND to choose between the two device-info screens.
 */
String brandName = "samsung";

/**
 * Drawer positions 0 to 10 map to fixed destinations and any other position does nothing; cases 4,
 * 6 and 7 leave the drawer open.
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
		overridePendingTransition(R.anim.anim_slide_in_left,
				R.anim.anim_slide_out_left);
		drawerFragment.closeDrawer();
		break;
	case 3:
		// System apk
		startActivity(new Intent(context,
				com.belsatra.updatesoftware.ListSystemActivity.class));
		overridePendingTransition(R.anim.anim_slide_in_left,
				R.anim.anim_slide_out_left);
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
				startActivity(new Intent(this, DeviceInfoNoSSActivity.class));
				drawerFragment.closeDrawer();
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_left);
			} else {
				startActivity(new Intent(this, DeviceInfoActivity.class));
				drawerFragment.closeDrawer();
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_left);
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
		// Without an app that can open the store link, startActivity throws
		// ActivityNotFoundException, which is turned into a toast.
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

	/**
	 * Packages without the FLAG_SYSTEM bit that have a non-empty label; filled once in onCreate.
	 */
	List<String> userPackageNames = new ArrayList<String>();

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Otherwise it asks for confirmation, and
		// setCancelable(false) means only the two buttons can dismiss the dialog.
		if (drawerFragment.isDrawerOpen()) {
			drawerFragment.closeDrawer();
		} else {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Are you sure you want to exit?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								System.exit(0);
								finish();
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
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
		setContentView(R.layout.mainactivity);

		// Kept so the click listeners and drawer cases can build intents without referring to the
		// outer instance.
		context = this;

		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		drawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.fragment_drawer);
		drawerFragment.setUp(R.id.fragment_drawer,
				(DrawerLayout) findViewById(R.id.drawer), toolbar);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        copyrightYear = dateFormat.format(new Date());
        
		rippleBackground = (RippleBackground) findViewById(R.id.content);
		rippleBackground.startRippleAnimation();

		developerLabel = (TextView) findViewById(R.id.name_dev);
		developerLabel.setText("Developed By Northwind Studio");

		homeCenterIcon = (ImageView) findViewById(R.id.home_center);

		homeCenterIcon
				.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.rotate_around_center_point));

		homeBorderIcon = (ImageView) findViewById(R.id.home_cicle_border);

		showAppCount = (TextView) findViewById(R.id.show_application);
		appListCount = (TextView) findViewById(R.id.app_list);
		symListCount = (TextView) findViewById(R.id.sym_list);

		scanButton = (RelativeLayout) findViewById(R.id.rl_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedAction = 1;
				showInterstitialOrOpen();

			}
		});

		installedButton = (RelativeLayout) findViewById(R.id.ins_btn);
		installedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedAction = 2;
				showInterstitialOrOpen();
			}
		});

		systemButton = (RelativeLayout) findViewById(R.id.sys_btn);
		systemButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedAction = 3;
				showInterstitialOrOpen();

			}
		});

		osButton = (RelativeLayout) findViewById(R.id.os_btn);
		osButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_left);
			}
		});

		startPulseAnimation();

		packageManager = getPackageManager();
		// The total includes system apps, and the system-app count below is derived from it.
		installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		appCount = installedApps.size();
		showAppCount.setText(appCount + "");

		installedPackages = packageManager.getInstalledPackages(0);

		// A package counts as a user app when its FLAG_SYSTEM bit is clear and its label is
		// non-empty.
		for (PackageInfo pi : installedPackages) {
			if (pi != null
					&& (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				CharSequence label = pi.applicationInfo.loadLabel(packageManager);
				Log.e("pkgMgr",""+label.length());
				if (label != null && label.toString().length() > 0) {
					userPackageNames.add(pi.packageName);
					Log.e("pkgMgr", pi.packageName);
				}
			}
		}

		appListCount.setText(userPackageNames.size() + " App");
		// System count = total applications minus user packages. For example, 120 installed and 35
		// user gives "35 App" and "85 App". User apps with an empty label fall into the system
		// figure because they were never added to the list.
		symListCount.setText((appCount - userPackageNames.size()) + " App");

		// Launch count
		if (!AppPreferences.isRated(context)) {
			// The counter is read and incremented in this activity's private preferences, and
			// promptShown is set only when commit reports the write succeeded.
			if (!promptShown) {
				// Get shared preferences
				prefs = getPreferences(Context.MODE_PRIVATE);

				// Get the app's launch count from shared preference
				launchCount = prefs.getInt("launchCount", 0);

				// Increment launch counter
				launchCount = launchCount + 1;
				if (prefs.edit().putInt("launchCount", launchCount).commit()) {
					promptShown = true;
				}

				Log.e("launchCount", launchCount + "-" + promptShown);
			}
			// Resets on every third launch, for example launchCount 3, 6, 9, letting the next
			// onCreate count again. When this block is skipped launchCount is 0 in a new
			// instance, which is no launch counted here, so nothing is reset.
			if (launchCount > 0 && launchCount % 3 == 0 && promptShown) {
				promptShown = false;
				Log.e("launchCountFinish", launchCount + "-" + promptShown);
			}
		}

		// Firebase JobDispatcher
		if (AppPreferences.isLoggedIn(this)) {
			jobScheduled = true;
		}
		
		// schedule the update job only once
		if (!jobScheduled) {
			FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(
					new GooglePlayDriver(this));
			// Recurring job under a fixed tag that replaces any current job with that tag; each
			// run falls within 0 to 43200 seconds, that is up to 12 hours.
			Job job = dispatcher.newJobBuilder().setService(MyService.class)
					.setTag("MyServiceUpdateNTSM").setRecurring(true)
					.setReplaceCurrent(true).setTrigger(Trigger.executionWindow(0, 43200)).build();
			dispatcher.schedule(job);
			AppPreferences.setLoggedIn(this);
		}

		bannerAd = (AdView) this.findViewById(R.id.banner_AdView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		bannerAd.loadAd(adRequest);
		// The banner is requested regardless of network; this check only sets its visibility at
		// creation.
		if (isNetworkAvailable()) {
			bannerAd.setVisibility(View.VISIBLE);
		} else {
			bannerAd.setVisibility(View.GONE);
		}
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
		// Opens the screen chosen by selectedAction once the user dismisses the ad.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				openSelectedScreen();
			}
		});
		requestInterstitialAd();
	}

	@Override
	protected void onDestroy() {
		// Stops the pulse loop, which would otherwise hold this screen for as long as it runs.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
