/*
 * Shows device information in one shared list, switching its contents by category through a tab
 * strip bound to a ten-page ViewPager. Selecting a tab calls loadCategory, which empties the
 * shared items list, has one loader fill it, and then calls refreshList to show it. items is
 * created once and then only cleared, so the adapter built on the first refresh keeps seeing the
 * current contents. The pager's pages carry no views; they exist only to give the tab strip its
 * titles and positions.
 */
package com.belsatra.updatesoftware;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belsatra.updatesoftware.hardwareinfo.AppsInfoLoader;
import com.belsatra.updatesoftware.hardwareinfo.BatteryPage;
import com.belsatra.updatesoftware.hardwareinfo.CodecsPage;
import com.belsatra.updatesoftware.hardwareinfo.InfoList.InfoItem;
import com.belsatra.updatesoftware.hardwareinfo.StorageDirsPage;
import com.belsatra.updatesoftware.hardwareinfo.NetworkInfoPage;
import com.belsatra.updatesoftware.hardwareinfo.SensorListPage;
import com.belsatra.updatesoftware.hardwareinfo.SystemFilesPage;
import com.belsatra.updatesoftware.hardwareinfo.SystemInfoList;
import com.belsatra.updatesoftware.hardwareinfo.SystemInfoLoader;
import com.belsatra.updatesoftware.hardwareinfo.SensorPageBuilder;
import com.belsatra.updatesoftware.hardwareinfo.SensorState;
import com.belsatra.updatesoftware.hardwareinfo.InfoRowAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("unused")
public class DeviceInfoActivity extends Activity {
	ArrayList<InfoItem> items;
	InfoRowAdapter adapter;

	ImageButton backButton;

	ListView infoList;

	/**
	 * Created once and passed to every NetworkInfoPage, so its state lasts across repeated visits
	 * to the Network tab.
	 */
	SensorState networkState = new SensorState();

	String year;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private TabAdapter pagerAdapter;
	private AdView bannerAd;

	/**
	 * The category is the tab position, in the same order as TabAdapter's titles. For example, 4
	 * ("Thermal") uses SensorPageBuilder and 5 ("Sensors") uses SensorListPage. A value outside 0
	 * to 9 matches no case and leaves the list as it is. Every case clears first, so the list only
	 * ever holds one category.
	 */
	public void loadCategory(int category) {
		switch (category) {
			case 0:
				clearItems();
					new SystemInfoLoader(items, this).load();
					refreshList();
					break;
			case 1:
				clearItems();
					NetworkInfoPage networkPage = new NetworkInfoPage(items,
							this, networkState);
					networkPage.collect();
					refreshList();
					break;
			case 2:
				clearItems();
					new BatteryPage(items, this, 2).loadBatteryInfo();
					refreshList();
					break;
			case 3:
				clearItems();
					new SystemInfoList(items, this).collect(this);
					refreshList();
					break;
			case 4:
				clearItems();
					new SensorPageBuilder(items, this, 2).collectPages();
					refreshList();
					break;
			case 5:
				clearItems();
					new SensorListPage(items, 2, 1).loadSensors(this, true);
					refreshList();
					break;
			case 6:
				clearItems();
					new AppsInfoLoader(items).load(this);
					refreshList();
					break;
			case 7:
				clearItems();
					new CodecsPage(items, this).listCodecs();
					refreshList();
					break;
			case 8:
				clearItems();
					new StorageDirsPage(items, this).collectStorageDirs();
					refreshList();
					break;
			case 9:
				clearItems();
					new SystemFilesPage(items, this).addSystemFiles();
					refreshList();
					break;
		}}

	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Clears the existing list instead of replacing it, because the adapter keeps a reference to
	 * this instance. The list is created here on the first call only.
	 */
	public void clearItems() {
		if (items != null)
		{
			try {
				items.clear();
			}catch (OutOfMemoryError out){
				out.printStackTrace();
			}catch (ArrayIndexOutOfBoundsException ai){
				ai.printStackTrace();
			}catch (android.content.ActivityNotFoundException ex){
				ex.printStackTrace();
			}catch (Resources.NotFoundException ex){
				ex.printStackTrace();
			}catch (NullPointerException ne){
				ne.printStackTrace();
			}catch (StackOverflowError e){
				e.printStackTrace();
			}
		} else
		{
			try {
				items = new ArrayList<InfoItem>();
			}catch (OutOfMemoryError out){
				out.printStackTrace();
			}catch (ArrayIndexOutOfBoundsException ai){
				ai.printStackTrace();
			}catch (android.content.ActivityNotFoundException ex){
				ex.printStackTrace();
			}catch (Resources.NotFoundException ex){
				ex.printStackTrace();
			}catch (NullPointerException ne){
				ne.printStackTrace();
			}catch (StackOverflowError e){
				e.printStackTrace();
			}
		}}

	/**
	 * The first call builds the adapter over items; later calls only notify it of changes. The
	 * adapter is set on the list view again each time, and a null list view or failed setup is
	 * skipped without error.
	 */
	public void refreshList() {

		if (adapter == null) {
			try {
				adapter = new InfoRowAdapter(this, R.layout.row,
						items);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (adapter != null) {
			try {
				ListView listInfo = (ListView) this
						.findViewById(R.id.listinfo);
				if (listInfo != null)
				{
					try {
						listInfo.setAdapter(adapter);
					} catch (Exception ae) {
						ae.printStackTrace();
					}
				}
			}catch (Exception anf){
				anf.printStackTrace();
			}
		}}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceinfoactivity);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		year = sdf.format(new Date());

		backButton = findViewById(R.id.ib_back);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
			}
		});

		infoList = findViewById(R.id.listinfo);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new TabAdapter();
		pager.setAdapter(pagerAdapter);
		tabs.setIndicatorColorResource(R.color.white);
		tabs.setTextColorResource(R.color.white);
		tabs.setViewPager(pager);

		// Fills the list for the first tab directly, since the page listener below is only told
		// about later selections.
		loadCategory(0);

		// Page changes are received through the tab strip, which is bound to the pager.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Reloads the list for the selected tab, then moves the pager there and applies
				// the strip's colours and binding again.
				loadCategory(position);
				pager.setCurrentItem(position);
				tabs.setIndicatorColorResource(R.color.white);
				tabs.setTextColorResource(R.color.white);
				tabs.setViewPager(pager);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
						  int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		bannerAd = (AdView) findViewById(R.id.banner_AdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		if(isOnline()){
			bannerAd.setVisibility(View.VISIBLE);
		}else{
			bannerAd.setVisibility(View.GONE);
		}

	}

	public class TabAdapter extends PagerAdapter {

		/**
		 * Index order must match the cases in loadCategory, since each position selects both a
		 * title and a loader.
		 */
		private final String[] titles = { "System", "Network",
				"Battery", "Android", "Thermal", "Sensors",
				"Apps", "Codecs", "Directories", "System Files" };


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return false;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		// The pager holds no views: a page is only its position, and there is nothing to remove.
		@Override
		public Object instantiateItem(android.view.ViewGroup container, int position) {
			return position;
		}

		@Override
		public void destroyItem(android.view.ViewGroup container, int position, Object object) {
		}
	}


}
