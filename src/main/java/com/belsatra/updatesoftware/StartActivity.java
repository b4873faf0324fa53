/*
 * Serves as the home screen: a navigation drawer, three image buttons and a horizontal list of the
 * apps from AppCatalog. The main button opens MainActivity, showing a loaded interstitial ad first
 * and opening it from onAdClosed; with no ad loaded, it opens it at once. Drawer rows map by
 * position to other screens, the system device-info settings, a share or store intent, or
 * MoreAppActivity with a category set in AppCatalog. Back closes the drawer, or else asks before
 * exiting.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belsatra.updatesoftware.hardwareinfo.DeviceBrand;
import com.belsatra.updatesoftware.navigation.NavigationDrawerFragment;
import com.belsatra.updatesoftware.navigation.NavigationDrawerCallbacks;

import java.util.List;

public class StartActivity extends Activity implements
		NavigationDrawerCallbacks {

	private Toolbar toolbar;
	private NavigationDrawerFragment navigationDrawer;
	Context context;
	ImageView voiceChangerButton;
	ImageView rateUsButton, myVoiceButton;
	private LinearLayoutManager layoutManager;

	// Interstitial Ad
	private InterstitialAd interstitialAd;
	/**
	 * Requests a new ad only when none is loading or already loaded.
	 */
	private void loadInterstitialAd() {

		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	/**
	 * MainActivity opens in both branches, directly here or from onAdClosed once the ad is
	 * dismissed.
	 */
	private void showAdOrOpenMain() {

		if (interstitialAd != null && interstitialAd.isLoaded()) {

			interstitialAd.show();
		} else {
			openMainActivity();
		}
	}
	
	private void openMainActivity() {

		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
		// activities above it are removed; finish then drops this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	String samsungBrand="samsung";
	@SuppressLint("WrongConstant") 
	@Override
	public void onNavigationDrawerItemSelected(int position) {

		// Positions match the drawer rows. Rows 4, 6 and 7 leave the drawer as it is, and unknown
		// positions do nothing.
		switch (position) {
		case 0:
			startActivity(new Intent(context, StartActivity.class));
			navigationDrawer.closeDrawer();
			break;
		case 1:
			startActivity(new Intent(context, MainActivity.class));
			navigationDrawer.closeDrawer();
			break;
		case 2:
			startActivity(new Intent(context, ListApplicationActivity.class));
			navigationDrawer.closeDrawer();
			break;
		case 3:
			startActivity(new Intent(context, ListSystemActivity.class));
			navigationDrawer.closeDrawer();
			break;
		case 4:
			// The system device-info settings screen is opened in its own task.
			startActivity(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); 
			break;
		case 5:
			// Device info screens are not opened on the unsupported brand
			if (!Build.BRAND.equals(DeviceBrand.getUnsupportedBrand())) {
			// The match is exact and case-sensitive against Build.BRAND.
			if (samsungBrand.equals(Build.BRAND)) {
				// When open it will move to DeviceInfoNoSSActivity.class
				startActivity(new Intent(this, DeviceInfoNoSSActivity.class));
				navigationDrawer.closeDrawer();
			} else {	// When open it will move to DeviceInfoActivity.class
				startActivity(new Intent(this, DeviceInfoActivity.class));
				navigationDrawer.closeDrawer();
			}
			}
			break;
		case 6: {
			
           // ACTION_SEND with text/plain lets the user pick any app that shares text.
           String shareBody = AppCatalog.appDescription + AppCatalog.playStoreUrl;
           Intent intent = new Intent();
           intent.setAction(Intent.ACTION_SEND);
           intent.setType("text/plain");
           intent.putExtra(Intent.EXTRA_TEXT, shareBody);
           startActivity(intent);
           break;
		}
		case 7:
			
			Uri uri = Uri.parse(AppCatalog.playStoreUrl);
	        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
	        try {
	            // Without an app that handles the store URL, startActivity throws
	            // ActivityNotFoundException, and a toast is shown in its place.
	            startActivity(rateIntent);
	        } catch (ActivityNotFoundException e) {
	            Toast.makeText(getApplicationContext(),
						" unable to find market app",
						Toast.LENGTH_LONG).show();
	        }
			break;
		case 8:
			// AppCatalog.category is a static value that tells MoreAppActivity which list to show, so
			// it must be set before the activity starts.
			AppCatalog.category = 1;
			startActivity(new Intent(context, MoreAppActivity.class));
			navigationDrawer.closeDrawer();
			break;
		case 9:
			// Category 2 selects the second list in MoreAppActivity.
			AppCatalog.category = 2;
			startActivity(new Intent(context, MoreAppActivity.class));
			navigationDrawer.closeDrawer();
			break;
		case 10:
			// Category 3 selects the third list.
			AppCatalog.category = 3;
			startActivity(new Intent(context, MoreAppActivity.class));
			navigationDrawer.closeDrawer();
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onBackPressed() {
		// close the drawer if it is open, otherwise ask before exiting
		if (navigationDrawer.isDrawerOpen()) {
			navigationDrawer.closeDrawer();
		} else {
			try {
				// setCancelable(false) means the dialog can't be dismissed by back or an outside
				// touch; the user has to choose Yes or No.
				AlertDialog.Builder bulider = new AlertDialog.Builder(
						StartActivity.this);
				bulider.setMessage("Are you sure you want to exit?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Ends the whole process, not only this screen.
										System.exit(0);
										StartActivity.this.finish();
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = bulider.create();
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("WrongConstant") @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeactivity);

		// Kept so that the drawer callbacks can build intents from it.
		context = this;

		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		navigationDrawer = (NavigationDrawerFragment) getFragmentManager()
				 .findFragmentById(R.id.fragment_drawer);

		// Connects the drawer fragment to the layout's DrawerLayout and to the toolbar.
		navigationDrawer.setUp(R.id.fragment_drawer,
				(DrawerLayout) findViewById(R.id.drawer), toolbar);
		// AppCatalog.typeface is static, so loading it here makes the font available to code that
		// reads it later.
		AppCatalog.typeface = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), AppCatalog.fontFileName);
		
		voiceChangerButton = (ImageView) findViewById(R.id.BtnVoiceChanger);
		voiceChangerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAdOrOpenMain();
			}
		});
		
		myVoiceButton = (ImageView) findViewById(R.id.BtnMyVoice);
		myVoiceButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shares the same text as drawer row 6.
				String shareBody = AppCatalog.appDescription + AppCatalog.playStoreUrl;
		           Intent intent = new Intent();
		           intent.setAction(Intent.ACTION_SEND);
		           intent.setType("text/plain");
		           intent.putExtra(Intent.EXTRA_TEXT, shareBody);
		           startActivity(intent);
			}
		});
		
		rateUsButton = (ImageView) findViewById(R.id.BtnRateus);
		rateUsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(AppCatalog.playStoreUrl);
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        try {
		            startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		            Toast.makeText(getApplicationContext(),
							" unable to find market app",
							Toast.LENGTH_LONG).show();
		        }
			}
		});
		
		// AppCatalog supplies the items that MoreAppAdapter shows in the horizontal list.
		List<AppItem> appList = AppCatalog.getAllApps();

		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

		RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
		// setHasFixedSize tells the RecyclerView that its own size does not change with the
		// adapter's content, which saves layout passes.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);

		MoreAppAdapter moreAppAdapter = new MoreAppAdapter(this, appList);
		recyclerView.setAdapter(moreAppAdapter);

		interstitialAd = new InterstitialAd(this);
		
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));

		// Dismissing the ad opens MainActivity, finishing the path started by showAdOrOpenMain.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				openMainActivity();
			}
		});

		// Load the first interstitial ad.
		loadInterstitialAd();
	}
}
