package com.belsatra.updatesoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists packages that are installed but not counted as user apps, and opens SystemActivity for a
 * tapped row. An interstitial ad may be shown first.
 */
public class ListSystemActivity extends Activity implements AdapterView.OnItemClickListener {
	TextView titleView;
	ImageButton backButton;
	String currentYear;
	int selectedPosition;

	// Admob
	private AdView bannerAdView;
	private InterstitialAd interstitialAd;

	private void loadInterstitialAd() {
		// isLoading(): still loading, isLoaded(): already loaded
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			// In the shown code this is called only at the end of onCreate, so a load is requested
			// once per activity instance.
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	private void showInterstitialOrOpenDetail() {
		// The null check covers clicks that arrive before onCreate has created the ad.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			// show the loaded interstitial; the detail opens when it closes
			interstitialAd.show();
		} else {
			// With no ad ready, the detail screen opens at once.
			openDetail();
		}
	}

	private void openDetail() {
		Intent detailIntent = new Intent(ListSystemActivity.this,
				SystemActivity.class);
		detailIntent.putExtra("DetailAPK",
				systemPackageNames.get(selectedPosition));
		startActivity(detailIntent);
	}

	// Class AppList Adapter
	public class AppListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public AppListAdapter(Context context,
				List<String> packages) {
			inflater = LayoutInflater.from(context);
			// This assigns the activity's field, not a local copy. getView and openDetail then
			// read the same list, so a row position is also an index into it.
			systemPackageNames = packages;
		}

		class ViewHolder {
			TextView nameView;
			TextView packageView;
			TextView versionView;
			ImageView iconView;
		}

		/**
		 * The row count follows the current size of systemPackageNames.
		 */
		@Override
		public int getCount() {
			return systemPackageNames.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unnecessary calls
			// to findViewById() on each row.
			ViewHolder holder = null;
			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				try {
					// Rows are inflated without a parent, so layout params on the root of
					// list_update are not applied.
					convertView = inflater.inflate(R.layout.list_update, null);
					// Creates a ViewHolder and store references to the
					// children views
					// we want to bind data to.
					holder = new ViewHolder();
					holder.iconView = (ImageView) convertView
							.findViewById(R.id.imgIcon);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.txtName);
					holder.packageView = (TextView) convertView
							.findViewById(R.id.txtPackage);
					holder.versionView = (TextView) convertView
							.findViewById(R.id.txtVersion);
					// Bind the data efficiently with the holder.
					convertView.setTag(holder);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				try {
					// Reused rows carry the ViewHolder set by setTag when they were first
					// inflated.
					holder = (ViewHolder) convertView.getTag();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			// check installed
			try {
				// currentPackageInfo is one shared field. If this lookup fails, it is cleared, so
				// the row shows an empty name and version rather than an earlier row's.
				currentPackageInfo = packageManager.getPackageInfo(
						systemPackageNames.get(position), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				currentPackageInfo = null;
			}
			// set item image
			Drawable applicationIcon = null;
			try {
				applicationIcon = getPackageManager().getApplicationIcon(
						systemPackageNames.get(position));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// If the icon lookup failed, applicationIcon is null and the row shows no image
			// instead of a recycled one.
			holder.iconView.setImageDrawable(applicationIcon);
			// Set App Name
			holder.nameView.setText(currentPackageInfo == null ? "" : ""
					+ currentPackageInfo.applicationInfo.loadLabel(
							getPackageManager()).toString());
			// Set SubText (Package Name)
			holder.packageView.setText(""
					+ systemPackageNames.get(position));
			// Set SubText (Version Name)
			holder.versionView.setText(currentPackageInfo == null ? "" : ""
					+ currentPackageInfo.versionName);
			return convertView;
		}
	}

	PackageManager packageManager;
	// All install packages
	List<PackageInfo> installedPackages;
	// All installed applications
	List<ApplicationInfo> installedApplications;
	PackageInfo currentPackageInfo;
	ArrayList<String> intentPackageNames;
	// Name of user's packages
	List<String> userPackageNames = new ArrayList<String>();
	// Name of system package
	List<String> systemPackageNames = new ArrayList<String>();
	ListView listView;

	// Show app into the list
	public void showAppList(List<String> systemPackageNames) {
		AppListAdapter adapter = new AppListAdapter(ListSystemActivity.this,
				systemPackageNames);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is stored before any ad is shown, because openDetail may run later from the
		// ad listener and reads it then.
		selectedPosition = position;
		showInterstitialOrOpenDetail();
	}

	// internet
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo()
						.isConnectedOrConnecting();
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatelistactivity);

		// Get current year
		currentYear = new SimpleDateFormat("yyyy").format(new Date());

		listView = (ListView) findViewById(R.id.placelist);
		// The list passed as "PkListUpdate" is stored but not used by the shown code.
		intentPackageNames = getIntent().getStringArrayListExtra(
				"PkListUpdate");
		// top bar
		titleView = (TextView) findViewById(R.id.Title);
		titleView.setText("System List");
		// Button "Back"
		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finish activity last
				finish();
				// The slide animation is set right after finish() so it applies to this activity's
				// exit.
				overridePendingTransition(R.anim.anim_slide_in_right,
						R.anim.anim_slide_out_right);
			}
		});
		// package manager
		packageManager = getPackageManager();
		// Every installed application's name goes into systemPackageNames first. User packages are
		// subtracted afterwards, so this step must run before the removal loop.
		installedApplications = packageManager
				.getInstalledApplications(PackageManager.GET_META_DATA);
		installedPackages = packageManager
				.getInstalledPackages(0);
		// Collect all installed package names
		for (ApplicationInfo app : installedApplications) {
			try {
				// Get package name
				systemPackageNames.add(app.packageName);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		// Package flags come from getInstalledPackages, which is a separate query from the
		// application list above.
		for (PackageInfo pk : installedPackages) {
			try {
				if (pk != null) {
					// If app is not system app
					if ((pk.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { // Not a system application
						// get app name by label name
						CharSequence name = pk.applicationInfo
								.loadLabel(packageManager);
						Log.e("pkgMgr", "" + name.length());
						// Only non-system packages with a non-empty label count as user apps. A
						// non-system package whose label is empty stays in the system list.
						if (name != null && name.toString().length() > 0) {
							userPackageNames.add(pk.packageName);
							Log.e("pkgMgr", pk.packageName);
						}
					}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		// List.remove(Object) drops the first equal string and ignores names that are absent. For
		// example, all = [a, b, c] and user = [b] leaves [a, c].
		for (int i = 0; i < userPackageNames.size(); i++) {
			try {
				// Remove user package name
				systemPackageNames.remove(userPackageNames.get(i));
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		}
		showAppList(systemPackageNames);
		listView.setOnItemClickListener(this);

		// Banner ad
		bannerAdView = (AdView) findViewById(R.id.banner_AdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest);
		// The banner load is always requested. Network state only decides visibility, and it is
		// checked once, when the activity is created.
		if (isNetworkAvailable()) {

			bannerAdView.setVisibility(View.VISIBLE);
		} else {
			bannerAdView.setVisibility(View.GONE);
		}

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
		// The listener is set before the first load, so the callback that opens the detail is in
		// place whenever the ad can be shown.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// This is the same detail screen the click opens directly, using the stored
				// selectedPosition.
				openDetail();
			}
		});
		loadInterstitialAd();
	}
}
