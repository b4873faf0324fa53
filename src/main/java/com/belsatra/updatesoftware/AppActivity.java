/*
 * Shows the details of one installed package, named by the "DetailAPK" intent extra: its icon,
 * label, version, source path, first-install time and requested permissions. Four cards act on
 * that package: one opens its store page, one launches it, one opens the store to update it, and
 * one starts the system uninstaller. The uninstaller's result comes back through onActivityResult.
 * The activity passes itself to UpdateChecker as the UpdateListener, so the update card's text,
 * colour and enabled state are set by whichever listener callback reports a result. All views are
 * looked up in onCreate before the checker starts, since every callback writes to updateText,
 * updateSubText and updateCard.
 */
package com.belsatra.updatesoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.appupdate.checker.UpdateChecker;
import com.appupdate.checker.UpdateListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class AppActivity extends Activity implements UpdateListener {

    ImageView appIcon;
    TextView nameText;
    TextView apkText;
    TextView versionText;
    TextView updateText, updateSubText;
    TextView headerText;
    TextView permissionText, dateText, pathText;

    CardView idCard, startCard, updateCard, uninstallCard;

    PackageInfo packageInfo;
    String packageName;
    PackageManager packageManager;

    /**
     * Request code for the uninstall intent; onActivityResult compares against it so it only
     * reacts to the uninstaller's result.
     */
    private int uninstallRequestCode = 1;

    ImageButton backButton;

    private AdView bannerAd;

    /**
     * Appends ",\n" after every element, the last one included, so {"A","B"} gives "A,\nB,\n" and
     * an empty array gives "".
     */
    private String joinLines(String[] strings) {
        String result = "";

        for (String string : strings) {
            try {
                result = result + string + ",\n";
            } catch (OutOfMemoryError out) {
                out.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException ai) {
                ai.printStackTrace();
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }catch (NullPointerException ne){
                ne.printStackTrace();
            }catch (StackOverflowError e){
                e.printStackTrace();
            }
        }
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDate(long timeInMillis) {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        return df.format(new Date(timeInMillis));
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo gives null then;
     * otherwise true only while that network is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    UpdateChecker updateChecker;

    @Override
    public void onUpdateAvailable(String version) {
        updateText.setText("Click to Update");
        updateSubText.setText("Version Update: " + version);
        updateCard.setEnabled(true);
        updateText.setTextColor(Color.RED);
        updateSubText.setTextColor(Color.RED);
        // The two-argument getColor with a theme exists only from API 23 (M), so older devices use
        // the one-argument form; a missing colour only logs and leaves the background unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green, getTheme()));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }else{
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdateReady(String version) {
        updateText.setText("Click to Update");
        updateSubText.setText("Version Update: " + version);
        updateCard.setEnabled(true);
        updateText.setTextColor(Color.RED);
        updateSubText.setTextColor(Color.RED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green, getTheme()));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }else{
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.green));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showLatestVersion(String version) {
        updateText.setText("No Update");
        updateSubText.setText("Last Version: " + version);
        updateCard.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }else{
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));

            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showError() {
        updateText.setText("No Update");
        updateSubText.setText("Error");
        updateCard.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }else{
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showNetworkError() {
        updateText.setText("No Update");
        updateSubText.setText("Network Error");
        updateCard.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray, getTheme()));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }else{
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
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
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }else{
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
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
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }else{
            try {
                updateCard.setCardBackgroundColor(getResources().getColor(R.color.gray));
            }catch (Resources.NotFoundException ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == uninstallRequestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    Log.i("App", "OK");
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    Log.i("App", "CANCEL");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first; every findViewById call below would return null
        // without it.
        setContentView(R.layout.activity_app);

        appIcon = findViewById(R.id.app_icon);
        nameText = findViewById(R.id.app_name);
        versionText = findViewById(R.id.app_version);
        apkText = findViewById(R.id.app_apk);
        updateText = findViewById(R.id.updateMain);
        updateSubText = findViewById(R.id.updateSubMain);
        headerText = findViewById(R.id.headerapp);
        permissionText = findViewById(R.id.permissiontxt);
        dateText = findViewById(R.id.installdate);
        pathText = findViewById(R.id.pathtxt);

        idCard = findViewById(R.id.id_card);
        startCard = findViewById(R.id.start_card);
        updateCard = findViewById(R.id.update_card);
        uninstallCard = findViewById(R.id.uninstall_card);

        backButton = findViewById(R.id.ib_back);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen and replaces the default exit animation with a slide to the
                // right.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });

        // If the package cannot be found, for example because it was just removed, the screen
        // closes, as there is nothing to show.
        packageName = getIntent().getStringExtra("DetailAPK");
        packageManager = getPackageManager();

        try {
            // GET_PERMISSIONS is required for requestedPermissions to be filled in; without it
            // that array stays null and the screen would always show the no-permissions text.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // If the icon lookup fails, drawable stays null and the image view is cleared rather than
        // keeping a stale icon.
        Drawable drawable = null;
        try {
            drawable = getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appIcon.setImageDrawable(drawable);
        nameText.setText(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
        versionText.setText("Version: " + packageInfo.versionName);
        apkText.setText(packageName);
        headerText.setText(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
        pathText.setText(packageInfo.applicationInfo.sourceDir);
        dateText.setText(formatDate(packageInfo.firstInstallTime));
        // requestedPermissions is null when the package declares none, which is the case the else
        // branch handles.
        if (packageInfo.requestedPermissions != null) {
            permissionText.setText(joinLines(packageInfo.requestedPermissions));
        } else {
            permissionText.setText("No Permissions Granted !");
        }

        idCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Opens the web store page in whatever app handles the link, and shows a toast
                    // if no app can.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        startCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null for packages with no launcher
                    // activity, and the resulting failure is caught here, so such a tap does
                    // nothing.
                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }
        });

        updateCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Tries the market: scheme first, falls back to the web page if no app handles
                    // it, and shows a toast only when both attempts fail.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        uninstallCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                uninstall.setData(Uri.parse("package:" + packageName));
                // EXTRA_RETURN_RESULT asks the uninstaller to return a result code, which is what
                // lets onActivityResult tell a completed uninstall from a cancelled one.
                uninstall.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(uninstall, uninstallRequestCode);
            }
        });

        // Started last among the card setup, after updateText, updateSubText and updateCard are
        // assigned, because its results are delivered to this activity's listener methods.
        updateChecker = new UpdateChecker(this, this);
        updateChecker.setMode(2);
        updateChecker.start();

        bannerAd = (AdView) findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        // The ad request is made either way; the connectivity check only decides whether the
        // banner takes up space.
        if(isOnline()){
            bannerAd.setVisibility(View.VISIBLE);
        }else{
            bannerAd.setVisibility(View.GONE);
        }

    }

}
