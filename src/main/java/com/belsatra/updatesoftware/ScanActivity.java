/*
 * Runs the scan screen, which checks every installed non-system app for an update and then opens
 * ListUpdateActivity with the packages that have one. onCreate first counts the apps into
 * totalApps, then starts the rudder rotation, whose length is derived from that count, and a
 * background thread that starts one UpdateChecker check at a time. The checker answers through the
 * UpdateListener callbacks, which bump updateCount or noUpdateCount; the thread waits on those
 * counts before it moves on. When the rotation ends, the collected packages are handed on and the
 * screen closes; the stop button closes it instead, after an interstitial ad when one is loaded.
 */
package com.belsatra.updatesoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources.NotFoundException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appupdate.checker.UpdateListener;
import com.appupdate.checker.UpdateChecker;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.skyfishjy.library.RippleBackground;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@SuppressLint("WrongConstant") public class ScanActivity extends Activity implements
		UpdateListener{

	Animation topDownAnimation, botUpAnimation;
	ImageView firstAnimImage, secondAnimImage,rudderImage,appIconImage;
	PackageManager packageManager;
	List<PackageInfo> installedPackages;
	ImageButton backButton;
	String currentPackage, currentLabel, currentYear;
	RippleBackground rippleBackground;
	TextView updateCountText, packageNameText , stopButton;
	private CircleProgressBar progressBar;
	/**
	 * Written on the UI thread in onDestroy and read by the scan thread and the animation
	 * listeners; volatile makes the change visible to the scan thread without locking.
	 */
	private volatile boolean running = true;
	/**
	 * Used only when the rotation ends, to drop packages that were added more than once.
	 */
	HashSet <String> uniquePackages = new HashSet<String>();
	Thread scanThread;
	/**
	 * animDelay is the pause between package checks in milliseconds; the rudder rotation length is
	 * derived from it and from totalApps, so changing it changes when the scan screen closes.
	 * The counts are volatile: the UI thread writes them and the scan thread waits on them.
	 */
	volatile int noUpdateCount = 0,updateCount = 0,animDelay = 2000,totalApps = 0, scannedCount = 0;
	/**
	 * Filled on the UI thread by onUpdateAvailable and onUpdateReady, and read when the rotation
	 * ends.
	 */
	List<String> updatePackages = new ArrayList<String>();
	private AdView adView;
	
	private InterstitialAd interstitialAd;
	/**
	 * Requests a new ad only when none is loading or already loaded, so repeated calls don't start
	 * a second request.
	 */
	private void loadInterstitialAd() {
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	/**
	 * The screen closes either way: at once when no ad is loaded, or from onAdClosed after the ad
	 * is dismissed.
	 */
	private void showAdOrFinish() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			closeActivity();
		}
	}
	
	private void closeActivity() {
		finish();
	}
	
	private void startRotateAnimation() {
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		// Each full turn takes two check intervals, 4000 ms with the default animDelay.
		rotateAnimation.setDuration(animDelay*2);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// The turn plays once plus totalApps/2 repeats. With 10 apps that is 6 turns of 4000 ms,
		// or 24 s, against at least 10 sleeps of 2000 ms, or 20 s, in the scan thread. With 0 apps
		// it plays a single turn and then opens the list empty.
		rotateAnimation.setRepeatCount(totalApps/2);
		rotateAnimation.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Running the list through the set removes duplicates; afterwards the list follows
				// the set's iteration order, not the order the answers came in.
				uniquePackages.addAll(updatePackages);
				updatePackages.clear();
				updatePackages.addAll(uniquePackages);
				Intent lsUpIntent = new Intent(ScanActivity.this,ListUpdateActivity.class);
				// The cast holds because updatePackages is created as an ArrayList.
				lsUpIntent.putStringArrayListExtra("PkListUpdate", (ArrayList<String>) updatePackages);
				startActivity(lsUpIntent);
				// Finishing after the start keeps the scan screen out of the back stack.
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});
		rudderImage.startAnimation(rotateAnimation);
	}
	
	public void setAppIcon(String name) {
		Drawable appIcon = null;
		try {
			appIcon = getPackageManager().getApplicationIcon(name);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package is not found, appIcon stays null and the image is cleared.
		appIconImage.setImageDrawable(appIcon);
	}
	
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// test for connection
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Bounces between the two arrow images: botUp on the first image and, when it ends, topDown on
	 * the second, and so on while running is true. Each onAnimationStart shows the image that is
	 * moving and hides the other.
	 */
	public void setupAnimations() {
		firstAnimImage.startAnimation(botUpAnimation);
		topDownAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				if (running) {
					try {
						firstAnimImage.startAnimation(botUpAnimation);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (final ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (final ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (final NotFoundException e) {
						e.printStackTrace();
					} catch (final NullPointerException e) {
						e.printStackTrace();
					} catch (final StackOverflowError e) {
						e.printStackTrace();
					}					
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				secondAnimImage.setVisibility(View.VISIBLE);
				firstAnimImage.setVisibility(View.GONE);
			}
		});
		botUpAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				if (running) {
					try {
						secondAnimImage.startAnimation(topDownAnimation);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				firstAnimImage.setVisibility(View.VISIBLE);
				secondAnimImage.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Check callbacks read currentPackage and currentLabel, which the scan thread overwrites
	 * before each check only once the previous check has answered, so each answer is credited
	 * to the package it was started for.
	 */
	@Override
	public void onUpdateAvailable(String status) {
		// Both update callbacks can add the same package; duplicates are removed when the rotation
		// ends.
		updatePackages.add(currentPackage);
		// A rise in updateCount plus noUpdateCount is what releases the scan thread's wait for the
		// current check.
		updateCount++;
		updateCountText.setText("Update Wait : "+updateCount);
		packageNameText.setText("("+ scannedCount+ "/"+ totalApps + ") "+ currentLabel);
		setAppIcon(currentPackage);
	}

	@Override
	public void onUpdateReady(String status) {
		updatePackages.add(currentPackage);
		updateCount = updateCount+1;
		updateCountText.setText("Update Wait : "+updateCount);
		packageNameText.setText("("+ scannedCount+ "/"+ totalApps + ") "+ currentLabel);
		setAppIcon(currentPackage);
	}

	@Override
	public void showLatestVersion(String status) {
		// Answers with no update are counted only so that the scan thread can move on.
		noUpdateCount++;
		packageNameText.setText("("+ scannedCount+ "/"+ totalApps + ") "+ currentLabel);
		setAppIcon(currentPackage);
	}

	@Override
	public void showError() {
		noUpdateCount++;
		packageNameText.setText("("+ scannedCount+ "/"+ totalApps + ") "+ currentLabel);
		setAppIcon(currentPackage);
	}

	@Override
	public void showNetworkError() {
		// The count is bumped before finishing so that the waiting scan thread is released.
		// Finishing then leads to onDestroy, which stops the scan.
		noUpdateCount++;
		packageNameText.setText("("+ scannedCount+ "/"+ totalApps + ") "+ currentLabel);
		setAppIcon(currentPackage);
		this.finish();
		Toast.makeText(this, "Network Error!!!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showAppUnpublished() {
		noUpdateCount++;
		packageNameText.setText("("+ scannedCount+ "/"+ totalApps + ") "+ currentLabel);
		setAppIcon(currentPackage);
	}

	@Override
	public void showStoreError() {
		noUpdateCount++;
		packageNameText.setText("("+ scannedCount+ "/"+ totalApps + ") "+ currentLabel);
		setAppIcon(currentPackage);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanactivity);
		
		currentYear = new SimpleDateFormat("yyyy").format(new Date());
		
		appIconImage = (ImageView) findViewById(R.id.icon_app);
		
		firstAnimImage = (ImageView) findViewById(R.id.iv1);
		secondAnimImage = (ImageView) findViewById(R.id.iv2);
		botUpAnimation = AnimationUtils.loadAnimation(this, R.anim.bot_up);
		topDownAnimation = AnimationUtils.loadAnimation(this, R.anim.top_down);
		
		rippleBackground=(RippleBackground)findViewById(R.id.content);
		rippleBackground.startRippleAnimation();
		
		rudderImage=(ImageView)findViewById(R.id.im_rudder);
		progressBar=(CircleProgressBar)findViewById(R.id.solid_progress);
		packageNameText = (TextView) findViewById(R.id.namePk);
		updateCountText = (TextView) findViewById(R.id.numUpdate);
		stopButton = (TextView) findViewById(R.id.btn_stop);
		// Stopping goes through the interstitial; the back button closes the screen directly.
		stopButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAdOrFinish();
			}
		});
		
		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// One checker serves the whole scan. It reports to this activity, as its UpdateListener,
		// for whichever package was started last.
		final UpdateChecker checker = new UpdateChecker(this, this);

		packageManager = getPackageManager();
		installedPackages = packageManager.getInstalledPackages(0);

		// First pass: counts the non-system packages. The count includes packages that the second
		// pass later skips for an empty label.
		for (PackageInfo pkg : installedPackages) {
			if (pkg != null) {
			try {
				// A clear FLAG_SYSTEM bit marks a package that is not part of the system image.
				if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				try {
					totalApps++;
					Log.e("pkgMgr", totalApps+"");
				}  catch (OutOfMemoryError e) {
					e.printStackTrace();
				}  catch (final ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (final ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (final NotFoundException e) {
					e.printStackTrace();
				} catch (final NullPointerException e) {
					e.printStackTrace();
				} catch (final StackOverflowError e) {
					e.printStackTrace();
				}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}  catch (final ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (final ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (final NotFoundException e) {
				e.printStackTrace();
			} catch (final NullPointerException e) {
				e.printStackTrace();
			} catch (final StackOverflowError e) {
				e.printStackTrace();
			}
			}
		}

		// Must come after the counting loop, because the rotation length reads totalApps.
		startRotateAnimation();
		setupAnimations();

		scanThread = new Thread() {
			public void run() {
				// Second pass, on a background thread, checks each non-system package with a
				// non-empty label, then sleeps animDelay, and longer until the check has
				// answered, before the next. The rotation timing above assumes this pace. It
				// stops once the screen is destroyed.
				for (PackageInfo pkg : installedPackages) {
					if (pkg != null && running) {
					if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						CharSequence label = pkg.applicationInfo
								.loadLabel(packageManager);
						Log.e("pkgMgr", label.length()+"");
						if (label != null && label.toString().length() > 0) {
							try {
								currentPackage = pkg.packageName;
								currentLabel = label.toString();
								// setMode(2) is applied before every start, on the same checker
								// that is reused for each package.
								checker.setMode(2);

								checker.start();
								scannedCount++;
								// This is reached only for a package that the first pass counted,
								// so totalApps is at least 1 here. For example, 3 of 12 gives 25.
								final int progress=scannedCount*100/totalApps;
								// The progress bar is a view, so it is updated on the UI thread.
								runOnUiThread(new Runnable() {
									public void run() {
										progressBar.setProgress(progress);
									}
								});
								Thread.sleep(animDelay);
								// The loop ends once every started check has answered, or at once
								// when running goes false.
								while (running && updateCount + noUpdateCount < scannedCount) {
									Thread.sleep(100);
								}
								Log.e("pkgMgr", pkg.packageName);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					}
				}
			}
		};
		
		scanThread.start();
		
		// Banner AdView
		adView = (AdView) findViewById(R.id.banner_AdView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		
		// The banner request is made either way; the network state only decides whether the banner
		// is shown.
		if (isNetworkAvailable()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}

		// Interstitial Ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));

		// Closing the ad ends the screen, which completes the path started by showAdOrFinish.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closeActivity();
			}
		});

		// Load the first interstitial ad.
		loadInterstitialAd();
	}

	@Override
	protected void onDestroy() {
		// Ends the scan thread and the arrow animations, which would otherwise go on touching
		// this screen's views.
		running = false;
		// The interrupt cuts short a sleep in the scan thread. The catch swallows it, and the loop
		// then skips the remaining packages because running is false.
		scanThread.interrupt();
		super.onDestroy();
	}
	
}
