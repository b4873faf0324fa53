/*
 * Hosts the navigation drawer: it builds a vertical RecyclerView of fixed menu rows and wires in a
 * DrawerAdapter whose row clicks come back to this fragment. Each selection closes the drawer, is
 * forwarded to the hosting activity, and then moves the adapter's highlight. onAttach requires the
 * activity to implement NavigationDrawerCallbacks. onCreateView must run before selectItem, which
 * reaches the adapter through drawerListView, and setUp must supply the DrawerLayout before
 * closeDrawer is called. The activity reference is dropped in onDetach.
 */
package com.belsatra.updatesoftware.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatra.updatesoftware.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

	private NavigationDrawerCallbacks callbacks;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

   private RecyclerView drawerListView;
   private View fragmentContainerView;

	private DrawerLayout drawerLayout;
   /**
    * Last position passed to selectItem. It is kept apart from the adapter's own selected
    * position, which selectItem also updates.
    */
   public int selectedPosition;

	public NavigationDrawerFragment() {
	}

	public void closeDrawer() {
		// There is no null check here, so calling this before setUp throws a NullPointerException.
		drawerLayout.closeDrawer(fragmentContainerView);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		selectItem(position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		// fragmentId names this fragment's container view in the activity, and closeDrawer and
		// isDrawerOpen act on that view.
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				// isAdded guards getActivity, which returns null once the fragment is no longer
				// attached.
				if (isAdded()) {
					try {
						getActivity().invalidateOptionsMenu();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);

				if (isAdded()) {
					try {
						getActivity().invalidateOptionsMenu();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		};

		// post puts syncState on the UI thread queue, so it runs after the layout is attached and
		// the toolbar indicator matches the drawer's actual open or closed state.
		this.drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
		});

		// The toggle has to be the drawer listener for its open and close callbacks and its
		// indicator animation to run.
		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	public List<DrawerItem> getDrawerItems() {
		// Row order defines the positions sent to the activity: there are 11 entries, position 0
		// is Home and position 10 is the last.
		List<DrawerItem> items = new ArrayList<>();
		items.add(new DrawerItem("Home", R.drawable.icon_home));
		items.add(new DrawerItem("Update Software", R.drawable.icon_update));
		items.add(new DrawerItem("List Application", R.drawable.navigation_application));
		items.add(new DrawerItem("List System", R.drawable.navigation_system));
		items.add(new DrawerItem("Check Update System", R.drawable.navigation_phone_setup));
		items.add(new DrawerItem("Device Info", R.drawable.navigation_device_info));
		items.add(new DrawerItem("Share with friends", R.drawable.navigation_share));
		items.add(new DrawerItem("Rate Us", R.drawable.icon_rateus));
		items.add(new DrawerItem("Photography App", R.drawable.icon_photography));
		items.add(new DrawerItem("Video Editor App", R.drawable.icon_videoeditor));
		items.add(new DrawerItem("Entertainment App", R.drawable.icon_entertainment));
		return items;
	}

	void selectItem(int position) {
		selectedPosition = position;
		if (drawerLayout != null) {
			try {
				drawerLayout.closeDrawer(fragmentContainerView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This is null after onDetach, and then the selection is only recorded and highlighted.
		if (callbacks != null) {
			try {
				callbacks.onNavigationDrawerItemSelected(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		((DrawerAdapter)drawerListView.getAdapter()).setSelectedPosition(position);
	}

	public boolean isDrawerOpen() {
		// Returns false until setUp has supplied a DrawerLayout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

       drawerListView = (RecyclerView)view.findViewById(R.id.drawerList);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);

       drawerListView.setLayoutManager(llm);
       // The row list never changes, so a fixed size lets RecyclerView skip measuring itself again
       // on adapter updates.
       drawerListView.setHasFixedSize(true);

		DrawerAdapter drawerAdapter = new DrawerAdapter(getDrawerItems());
		// Registering this fragment instead of the activity routes clicks through selectItem, so
		// the drawer closes and the highlight moves.
		drawerAdapter.setCallbacks(this);
       drawerListView.setAdapter(drawerAdapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem stops forwarding to an activity this fragment no longer
        // belongs to.
        callbacks = null;
    }
}
