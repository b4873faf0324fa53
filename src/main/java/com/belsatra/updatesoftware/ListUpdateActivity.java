/*
 * Shows a list of package names received in the "PkListUpdate" intent extra, with each row's icon,
 * label and version looked up from the PackageManager. The activity and its adapter share one
 * packageNames list, because the adapter constructor writes the outer field. A tap stores the row
 * index in selectedPosition and then either shows a loaded interstitial ad or opens AppActivity
 * straight away. When an ad is shown, its onAdClosed callback opens AppActivity later, reading the
 * same selectedPosition. That is why the index must be stored before the ad is shown.
 */
package com.belsatra.updatesoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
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

public class ListUpdateActivity extends Activity implements
		AdapterView.OnItemClickListener {
	TextView emptyView, titleView;
	ListView listView;
	ImageButton backButton;
	/**
	 * Set from the intent in onCreate and set again by the adapter constructor; getView and
	 * openAppDetail both index into it.
	 */
	ArrayList<String> packageNames;
	/**
	 * Index of the last tapped row, read by openAppDetail either at once or after the interstitial
	 * closes.
	 */
	int selectedPosition;
	PackageManager packageManager;
	/**
	 * Rewritten on every getView call, so it only ever describes the row most recently bound.
	 */
	PackageInfo packageInfo;
	String copyrightYear;

	private AdView bannerAd;
	private InterstitialAd interstitialAd;

	/**
	 * Issues a request only when no load is in progress and no ad is waiting, so repeated calls
	 * don't start overlapping loads.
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
	 * Navigation happens in only one place per branch: at once when no ad is ready, or from
	 * onAdClosed after the ad is dismissed.
	 */
	private void showInterstitialOrOpen() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			openAppDetail();
		}
	}

	/**
	 * Sends the package name of the tapped row to AppActivity under the "DetailAPK" key.
	 */
	private void openAppDetail() {
		Intent i = new Intent(ListUpdateActivity.this, AppActivity.class);
		i.putExtra("DetailAPK", packageNames.get(selectedPosition));
		startActivity(i);
	}

	/**
	 * Binds each package name to a row of list_update showing its icon, label, package name and
	 * version.
	 */
	public class ListUpdateAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ListUpdateAdapter(Context context, ArrayList<String> packageNames) {
			inflater = LayoutInflater.from(context);
			// Writes the list into the activity field, so the click handler and getCount read the
			// same list that was passed to showPackageList.
			ListUpdateActivity.this.packageNames = packageNames;
		}

		public int getCount() {
			// A missing intent extra leaves the list null, which gives zero rows while onCreate
			// shows the empty view.
			return packageNames == null ? 0 : packageNames.size();
		}

		/**
		 * Rows carry no item object or id; clicks are resolved by position alone through
		 * selectedPosition.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a row on first use and caches its four child views in the view's tag; recycled
		 * rows take the cached holder instead of searching for the views again.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			UpdateViewHolder uvh = null;
			if (convertView == null) {
				try {
					convertView = inflater.inflate(R.layout.list_update, null);
					uvh = new UpdateViewHolder();
					uvh.iconView = (ImageView) convertView
							.findViewById(R.id.imgIcon);
					uvh.nameView = (TextView) convertView
							.findViewById(R.id.txtName);
					uvh.packageView = (TextView) convertView
							.findViewById(R.id.txtPackage);
					uvh.versionView = (TextView) convertView
							.findViewById(R.id.txtVersion);
					convertView.setTag(uvh);

				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (android.content.ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			} else {
				try {
					uvh = (UpdateViewHolder) convertView.getTag();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (android.content.ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StackOverflowError e) {
					e.printStackTrace();
				}
			}
			try {
				// On NameNotFoundException packageInfo is cleared, so a missing package shows its
				// name with an empty label and version rather than another app's.
				packageInfo = packageManager.getPackageInfo(
						packageNames.get(position), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				packageInfo = null;
			}
			// A package that can't be found leaves icon null, and setImageDrawable(null) clears
			// the image, so a recycled row doesn't keep the previous app's icon.
			Drawable icon = null;
			try {
				icon = getPackageManager().getApplicationIcon(
						packageNames.get(position));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			uvh.iconView.setImageDrawable(icon);
			// The label comes from the ApplicationInfo inside packageInfo, loaded through the
			// PackageManager at bind time.
			uvh.nameView.setText(packageInfo == null ? "" : ""
					+ packageInfo.applicationInfo.loadLabel(
							getPackageManager()).toString());
			uvh.packageView.setText("" + packageNames.get(position));
			uvh.versionView.setText(packageInfo == null ? "" : "" + packageInfo.versionName);
			return convertView;
		}

		class UpdateViewHolder {
			ImageView iconView;
			TextView nameView;
			TextView packageView;
			TextView versionView;
		}
	}

	/**
	 * Builds a new adapter each time, which also replaces the activity's packageNames with the
	 * given list.
	 */
	public void showPackageList(ArrayList<String> packageNames) {
		listView.setAdapter(new ListUpdateAdapter(ListUpdateActivity.this,
				packageNames));
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when there is an active network that is connected or connecting; with no
		// active network the first check stops evaluation and returns false.
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo()
						.isConnectedOrConnecting();
	}

	@SuppressLint("WrongConstant") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatelistactivity);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		copyrightYear = dateFormat.format(new Date());

		emptyView = (TextView) findViewById(R.id.updatetxt);

		titleView = (TextView) findViewById(R.id.Title);
		titleView.setText("Update List");

		listView = (ListView) findViewById(R.id.placelist);
		// Null when the launching intent has no such extra; this is the case the visibility switch
		// below handles.
		packageNames = getIntent().getStringArrayListExtra("PkListUpdate");
		
		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The transition override follows finish so that this exit slides out to the
				// right.
				finish();
				overridePendingTransition(R.anim.anim_slide_in_right,
						R.anim.anim_slide_out_right);

			}
		});

		
		packageManager = getPackageManager();
		
		if (packageNames == null) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		showPackageList(packageNames);
		listView.setOnItemClickListener(this);

		bannerAd = (AdView) this.findViewById(R.id.banner_AdView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// The banner is requested whether or not there is a network; the check below only sets
		// whether it is visible when the screen opens.
		bannerAd.loadAd(adRequest);
		if (isNetworkAvailable()) {
			bannerAd.setVisibility(View.VISIBLE);
		} else {
			bannerAd.setVisibility(View.GONE);
		}
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
		// Opens the detail screen once the user dismisses the ad, so a tap that showed an ad still
		// leads to AppActivity.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				openAppDetail();
			}
		});
		requestInterstitialAd();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored first because openAppDetail may run later from onAdClosed rather than within this
		// call.
		selectedPosition = position;
		showInterstitialOrOpen();
	}
}
