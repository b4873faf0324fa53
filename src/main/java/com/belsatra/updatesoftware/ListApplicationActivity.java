/*
 * Lists installed non-system apps with a non-empty label, and opens a detail screen for the one
 * tapped, sometimes after an interstitial ad. onCreate collects package names from PackageManager
 * into packageNames and hands them to AppListAdapter, which builds each row from live package
 * info. onCreate also starts a banner load and an interstitial load. A tap stores its position in
 * selectedPosition, then either shows a loaded interstitial, whose close callback opens the
 * detail, or opens the detail at once. Both paths read packageNames at that position, so the list
 * the adapter shows and the list clicks index must stay the same.
 */
package com.belsatra.updatesoftware;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles item clicks itself, acting as the ListView's listener.
 */
public class ListApplicationActivity extends Activity implements AdapterView.OnItemClickListener {

    ArrayList<String> updatePackages;	    	    
    /**
     * Package names shown in the list, in PackageManager order; both adapter rows and click
     * positions index into it.
     */
    List<String> packageNames = new ArrayList<String>();
    ListView listView;
     PackageInfo packageInfo;
     PackageManager packageManager;
     List<PackageInfo> installedPackages;
    ImageButton backButton;
       
    String currentYear ;
  	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	
	/**
	 * Row position of the last tap, set before the interstitial is shown so openAppDetail, run
	 * later from onAdClosed, still knows which app was chosen.
	 */
	int selectedPosition;
	
	/**
	 * Requests an ad only when none is loading or loaded, so repeated calls don't start
	 * overlapping requests.
	 */
	private void loadInterstitial() {
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	
	/**
	 * With a loaded ad, opening the detail is deferred to the listener's onAdClosed; otherwise it
	 * happens right away.
	 */
	private void showInterstitialOrOpen() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			openAppDetail();
		}
	}
	
	

	private void openAppDetail() {
		Intent intent = new Intent(ListApplicationActivity.this, AppActivity.class);
		// The DetailAPK extra carries the package name, not the label, to AppActivity.
		intent.putExtra("DetailAPK", packageNames.get(selectedPosition));
		startActivity(intent);					
	}
	
	

    public class AppListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * Assigns the given list to the activity's packageNames field, so later code reading that
         * field sees the same list this adapter shows.
         */
        public AppListAdapter(Context context, List<String> packages) {
            this.inflater = LayoutInflater.from(context);
            packageNames = packages;
        }

        @Override
        public int getCount() {
            return packageNames.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click handler works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // New rows are inflated once and their child views cached in a ViewHolder tag;
            // recycled rows reuse that tag, avoiding repeated findViewById calls.
            if (convertView == null){
            	try {
                convertView = inflater.inflate(R.layout.list_update, null);
                viewHolder = new ViewHolder();
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.imgIcon);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.txtName);
                viewHolder.packageView = (TextView) convertView.findViewById(R.id.txtPackage);
                viewHolder.versionView = (TextView) convertView.findViewById(R.id.txtVersion);
                convertView.setTag(viewHolder);
            	}
            	catch(OutOfMemoryError e){e.printStackTrace();}
            	catch(ArrayIndexOutOfBoundsException e){e.printStackTrace();}
            	catch(ActivityNotFoundException e){e.printStackTrace();}
            	catch(Resources.NotFoundException e){e.printStackTrace();}
            	catch(NullPointerException e){e.printStackTrace();}
            	catch(StackOverflowError e){e.printStackTrace();}
            }
            else {
            	try{
            viewHolder = (ViewHolder) convertView.getTag();
            	}
            	catch(OutOfMemoryError e){e.printStackTrace();viewHolder = null;}
            	catch(ArrayIndexOutOfBoundsException e){e.printStackTrace();viewHolder = null;}
            	catch(ActivityNotFoundException e){e.printStackTrace();viewHolder = null;}
            	catch(Resources.NotFoundException e){e.printStackTrace();viewHolder = null;}
            	catch(NullPointerException e){e.printStackTrace();viewHolder = null;}
            	catch(StackOverflowError e){e.printStackTrace();viewHolder = null;}
            }
            
            // On NameNotFoundException, for example when a package was removed after the list was
            // built, packageInfo is cleared, and the row shows an empty label and version.
            try {
				packageInfo = packageManager.getPackageInfo(packageNames.get(position), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				packageInfo = null;
			}
            // icon stays null when the package can't be found, and setImageDrawable(null) then
            // leaves the row without an icon.
            Drawable icon = null;
            try {
                icon = getPackageManager().getApplicationIcon(packageNames.get(position));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            viewHolder.iconView.setImageDrawable(icon);
            // The "" + prefix turns the label CharSequence and versionName into strings; a null
            // versionName would display as the text "null".
            viewHolder.nameView.setText(packageInfo == null ? "" : ""+packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
            viewHolder.packageView.setText(""+packageNames.get(position));
            viewHolder.versionView.setText(packageInfo == null ? "" : ""+packageInfo.versionName);
            return convertView;
        }

        /**
         * Holds one row's four child views, stored as that row's tag.
         */
        class ViewHolder {
            ImageView iconView;
            TextView nameView;
            TextView packageView;
            TextView versionView;
           
        }
    }

    /**
     * Builds a fresh adapter on every call, so calling it again replaces the list contents
     * entirely.
     */
    public void setPackageAdapter(List<String> packages) {
        AppListAdapter adapterApp = new AppListAdapter(this, packages);
        listView.setAdapter(adapterApp);
     }

    
    
    
    public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // True only when there is an active network that is connected or connecting; no active
	    // network gives false.
	    return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
	}         
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.updatelistactivity);
        currentYear = new SimpleDateFormat("yyyy").format(new Date());
        listView = (ListView) findViewById(R.id.placelist);
        
        updatePackages = getIntent().getStringArrayListExtra("PkListUpdate");
     
       backButton = (ImageButton)findViewById(R.id.ib_back);
       // Back closes the screen with a slide-out-right animation; overridePendingTransition
       // follows finish so it applies to this exit.
       backButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
	    	overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
		}
	});
      
       
       
        packageManager= getPackageManager();
        installedPackages= packageManager.getInstalledPackages(0);
     
        // Keeps a package only if it is not null, not flagged FLAG_SYSTEM and has a non-empty
        // label; for example, a user-installed app labelled "Notes" is kept, while a system app is
        // skipped whatever its label.
        for(PackageInfo pkg: installedPackages) {
        	if (pkg == null){
        		continue;
        	}
        	else {
        		// The catches wrap each package separately, so a failing entry is printed and
        		// skipped while the loop goes on.
        		try{
        		if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
        			continue;
        		}
        		else {
        		  CharSequence label = pkg.applicationInfo.loadLabel(packageManager);
        		  if (label == null){
        			  continue;
        		}
        		else {
        	        if (label.toString().length() > 0)
        	        {
        	            packageNames.add(pkg.packageName);
        	            // Logs each kept package name under the tag pkgMgr at error level.
        	            Log.e("pkgMgr", pkg.packageName);
        	        }
        	      }
        	}
        		}
        		catch(OutOfMemoryError e){e.printStackTrace();}
        		catch(ArrayIndexOutOfBoundsException e){e.printStackTrace();}
        		catch(ActivityNotFoundException e){e.printStackTrace();}
        		catch(Resources.NotFoundException e){e.printStackTrace();}
        		catch(NullPointerException e){e.printStackTrace();}
        		catch(StackOverflowError e){e.printStackTrace();}
        	}
        }
      
        // Runs after the loop so the adapter starts with the full filtered list.
        setPackageAdapter(packageNames);
        listView.setOnItemClickListener(this);
        
    	bannerAd = (AdView)findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is sent whatever the connection state; the check below only hides the
        // banner when offline.
        bannerAd.loadAd(adRequest);
        
        if (isNetworkAvailable()){
        	bannerAd.setVisibility(View.VISIBLE);
    		}
    		else {
    			bannerAd.setVisibility(View.GONE);
    		}
        
    	interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
		// In the ad path, closing the interstitial is what opens the detail screen, using
		// selectedPosition.
		interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdClosed() {
				openAppDetail();
			}
		});
       
		// Starts loading during onCreate so an ad may be ready by the first tap.
		loadInterstitial();
	    
    }
    
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {		
		// The position equals the index in packageNames because adapter rows come straight from
		// that list.
		selectedPosition = position;
		showInterstitialOrOpen();
	}
}
