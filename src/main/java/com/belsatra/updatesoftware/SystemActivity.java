/*
 * Shows details of one installed package, named by the "DetailAPK" intent extra: its icon, label,
 * version name, package name and requested permissions. onCreate reads the package through
 * PackageManager and closes the screen if the package is not installed, then wires the info card
 * and the update card to open the package's store page. It also starts an UpdateChecker with this
 * activity as listener, which reports back through the UpdateListener methods; each of these sets
 * the update card's text, colour and enabled state. A banner ad is loaded and shown only when a
 * network connection is active at creation.
 */
package com.belsatra.updatesoftware;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.appupdate.checker.UpdateListener;
import com.appupdate.checker.UpdateChecker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemActivity extends Activity implements UpdateListener {

    /**
     * Request code matched in onActivityResult; only results carrying this value are handled.
     */
    private int requestCode = 1;
    private AdView bannerAd;
    PackageInfo packageInfo;
    PackageManager packageManager;
    ImageView appIcon;
    TextView appNameText;
    TextView updateText;
    TextView updateSubText;
    CardView idCard;
    CardView updateCard;
    ImageButton backButton;
    TextView versionText;
    TextView headerText;
    TextView permissionText;
    TextView apkText;

    String copyrightYear;

    UpdateChecker updateChecker;
    String packageName;

    /**
     * Joins the names with each one followed by a comma and a line break, the last included:
     * ["A","B"] gives "A,\nB,\n", and an empty array gives "".
     */
    private String formatPermissions(String[] permissionNames) {
        String formattedText = "";
        for (String permission : permissionNames) {
            try {
                formattedText += permission + ",\n";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formattedText;
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, since getActiveNetworkInfo returns null
        // then; the null check comes first so isConnectedOrConnecting is never called on null.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    /**
     * Marks an update as available: the card is enabled so a tap opens the store, its text turns
     * red and its background green. From Android M the colour is read with the activity theme;
     * older versions use the single-argument getColor, as the two-argument form does not exist
     * there.
     */
    @Override
    public void onUpdateAvailable(final String version) {
        updateText.setText("Click to Update");
        updateSubText.setText("Version Update: "+version);
        updateCard.setEnabled(true);
        updateText.setTextColor(Color.RED);
        updateSubText.setTextColor(Color.RED);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green, getTheme()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the same card state as onUpdateAvailable, so the two callbacks look the same to the
     * user.
     */
    @Override
    public void onUpdateReady(final String version) {
        updateText.setText("Click to Update");
        updateSubText.setText("Version Update: "+version);
        updateCard.setEnabled(true);
        updateText.setTextColor(Color.RED);
        updateSubText.setTextColor(Color.RED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green, getTheme()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the latest version with the card disabled and gray; a disabled card does not run its
     * click listener, so taps on it do nothing.
     */
    @Override
    public void showLatestVersion(String version) {
    	updateText.setText("No Update");
        updateSubText.setText("Last Version: "+version);
        updateCard.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One of several failure callbacks that share one state: "No Update", a short reason in the
     * subtext, and a disabled gray card. Only the subtext differs between showError,
     * showNetworkError, showAppUnpublished and showStoreError.
     */
    @Override
    public void showError() {
        updateText.setText("No Update");
        updateSubText.setText("Error");
        updateCard.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showNetworkError() {
        updateText.setText("No Update");
        updateSubText.setText("Network Error");
        updateCard.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showAppUnpublished() {
        updateText.setText("No Update");
        updateSubText.setText("App unpublished");
        updateCard.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    @Override
    public void showStoreError() {
        updateText.setText("No Update");
        updateSubText.setText("Store Error");
        updateCard.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles only results for requestCode: RESULT_OK closes this screen, RESULT_CANCELED only
     * logs, and any other result or request code is ignored.
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        if (request == this.requestCode) {
            if (result == RESULT_OK) {
                try {
                    Log.i("App", "OK");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result == RESULT_CANCELED) {
                try {
                    Log.i("App", "CANCEL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.systemactivity);
        appIcon = (ImageView) findViewById(R.id.app_icon);
        appNameText = (TextView) findViewById(R.id.app_name);
        versionText = (TextView) findViewById(R.id.app_version);
        apkText = (TextView) findViewById(R.id.app_apk);
        updateText = (TextView) findViewById(R.id.updateMain);
        updateSubText = (TextView) findViewById(R.id.updateSubMain);
        headerText = (TextView) findViewById(R.id.headerapp);
        permissionText = (TextView) findViewById(R.id.permissiontxt);
        idCard = (CardView) findViewById(R.id.id_card);
        updateCard = (CardView) findViewById(R.id.update_card);
        backButton = (ImageButton) findViewById(R.id.ib_back);

        // Back closes the screen and plays a slide-out-to-the-right animation; calling the
        // override right after finish makes it apply to this exit.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });

        // Four-digit year of the current date, formatted with the device's default locale.
        copyrightYear = new SimpleDateFormat("yyyy").format(new Date());
        packageName = getIntent().getStringExtra("DetailAPK");
        packageManager = getPackageManager();
        // GET_PERMISSIONS is requested so that requestedPermissions gets filled in; without that
        // flag it stays null and the screen would always report no permissions.
        try {
            // If the package is not installed, for example because it was just removed, the screen
            // closes, as there is nothing to show.
            packageInfo = packageManager.getPackageInfo(packageName,PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returning right after finish matters: finish does not stop onCreate, and the code
            // below would read the null packageInfo.
            finish();
            return;
        }
        // If the icon cannot be found it stays null, and setImageDrawable(null) just shows no
        // image.
        Drawable icon = null;
        try {
            icon = getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appIcon.setImageDrawable(icon);
        // The label is loaded from the application info, so the app's display label appears rather
        // than its package name; it fills both the body text and the header.
        appNameText.setText(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
        versionText.setText("Version: "+packageInfo.versionName);
        apkText.setText(packageName);
        headerText.setText(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
        // requestedPermissions is null when the package declares none, so that case gets its own
        // message.
        if (packageInfo.requestedPermissions != null){
            permissionText.setText(formatPermissions(packageInfo.requestedPermissions));
        }else{
            permissionText.setText("No Permissions Granted !");
        }

        // Tries the market: scheme first, which a store app handles; if no activity takes it,
        // retries with the web URL for a browser, and shows a toast only when both attempts fail.
        idCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                 // Open the store app, falling back to the web page if none is installed
                 try {
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
                     startActivity(intent);
                 } catch (ActivityNotFoundException e) {
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                     try {
                         startActivity(intent);
                     } catch (ActivityNotFoundException ex) {
                         Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                     }
                 }

            }
        });

        // Same store lookup as the info card; the update callbacks switch it on or off through
        // setEnabled.
        updateCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // The activity is both the context and the listener, so the checker's result arrives
        // through one of the callbacks above, and each of them writes to views found earlier in
        // onCreate.
        updateChecker = new UpdateChecker(this,this);
        updateChecker.setMode(2);
        updateChecker.start();

        // The ad request is sent whether or not a network is available; the visibility check below
        // runs only once here, so the banner keeps that state if the connection later changes.
        bannerAd = (AdView) findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        if (isNetworkAvailable()) {
            bannerAd.setVisibility(View.VISIBLE);
        } else {
            bannerAd.setVisibility(View.GONE);
        }
    }
}
