/*
 * Runs the app's main screen: a side drawer of section rows and category entries, a custom action
 * bar title, and a content frame whose fragment is swapped among home, ad list, my-ads and about
 * views. Drawer rows go through layouOnClick, while category entries and the post button go
 * through textOnClick, which starts other activities. State shared with those activities lives in
 * the ValueHolder singleton: onResume reads and clears its flags to choose a fragment. A stored
 * "uuid" preference controls whether the my-ads row shows, and analytics hits mark session start
 * in onCreate and end when back leaves the home view.
 */
package com.daltarel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.daltarel.adpost.PostAdStepOne;
import com.daltarel.util.Constants;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.Iterator;
import java.util.List;

public class MainActivity extends ActionBarActivity implements
		SearchView.OnQueryTextListener {

	private DrawerLayout mDrawerLayout;
	private ScrollView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private TextView topTitleTV;
	private RelativeLayout homeLayot, locationLayout, aboutLayout,
			myadLayout;
	private Button postadBtn;
	private TextView catTv1, catTv2, catTv3, catTv4, catTv5, catTv6, catTv7,
			catTv8, catTv9, catTv10, catTv11, catTv12;
	private SearchView mSearchView;
	/**
	 * Assigned only in onCreateOptionsMenu, so every handler that calls setVisible on these needs
	 * the options menu to have been built first.
	 */
	private MenuItem searchItem, adPostItem;
	private TextView homeText, locText, aboutText,myadText;
	/**
	 * Set by textOnClick; 0 means the post button was tapped, and any other value is sent to
	 * SubCategoryActivity.
	 */
	private int catId;
	/**
	 * Process-wide singleton that carries category name, search text and one-shot screen flags
	 * between this activity and the screens it starts.
	 */
	private ValueHolder holder=ValueHolder.getSingletonObject();
	private SharedPreferences sharedpreferences;
	private Tracker tracker = null;
	/**
	 * Built once in onCreate with session control "start"; onBackPressed changes the same builder
	 * to "end" and sends it again, so its other fields are reused for the closing hit.
	 */
	private MapBuilder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		sharedpreferences = getSharedPreferences("daltarelPre",
				Context.MODE_PRIVATE);

		// Inflated with no parent because the view is handed to the action bar through
		// setCustomView below.
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);

		// Get tracker.
		tracker =GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_trackingId));
		builder = MapBuilder.createAppView();

		// "&sc" is the Google Analytics session-control parameter and "&cd" the screen name, so
		// this first hit opens a session for the home screen.
		builder.set("&sc", "start");
		  tracker.set("&cd", "Home Screen");
		  
		  tracker.send(builder.build());
		  
		  // A second app-view hit for the same screen name, built fresh and so carrying no
		  // session-control value.
		  tracker.set("&cd", "Home Screen");
		  tracker.send(MapBuilder.createAppView().build());
		 
		/**
		 * Exception Handler
		 */
		Utils.exception(this);

		// The custom action bar icon opens the drawer when it is closed and closes it otherwise.
		// mDrawerLayout is assigned further down, which works because the listener only runs on a
		// later click.
		RelativeLayout menuIcon = (RelativeLayout) mCustomView
				.findViewById(R.id.homeMenuIcon);
		menuIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.openDrawer(mDrawerList);
				} else {
					mDrawerLayout.closeDrawer(mDrawerList);
				}
			}
		});
		topTitleTV = (TextView) mCustomView.findViewById(R.id.topTitleTV);
		topTitleTV.setText(getString(R.string.menu_home));
		topTitleTV.setTypeface(Utils.getFontFamily(this));
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		homeText = (TextView) findViewById(R.id.homeText);
		homeText.setTypeface(Utils.getFontFamily(this));

		locText = (TextView) findViewById(R.id.locText);
		locText.setTypeface(Utils.getFontFamily(this));

		aboutText = (TextView) findViewById(R.id.aboutText);
		aboutText.setTypeface(Utils.getFontFamily(this));
		
		myadText=(TextView) findViewById(R.id.myadText);
		myadText.setTypeface(Utils.getFontFamily(this));
		
		homeLayot = (RelativeLayout) findViewById(R.id.homeLayout);
		locationLayout = (RelativeLayout) findViewById(R.id.changeloclayout);
		aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
		myadLayout = (RelativeLayout) findViewById(R.id.myAdLayout);
		
		
		homeLayot.setOnClickListener(layouOnClick);
		locationLayout.setOnClickListener(layouOnClick);
		aboutLayout.setOnClickListener(layouOnClick);
		myadLayout.setOnClickListener(layouOnClick);
		
		// The my-ads row shows only when "uuid" is present and non-null; onResume repeats this
		// check so the row appears after another screen stores the value.
		if (sharedpreferences.contains("uuid")) {
			String uuid;
			uuid=sharedpreferences.getString("uuid", null);
			if(uuid != null)
				myadLayout.setVisibility(View.VISIBLE);
			else
				myadLayout.setVisibility(View.GONE);
		} else {
			myadLayout.setVisibility(View.GONE);
		}
		
		catTv1 = (TextView) findViewById(R.id.catTv1);
		catTv1.setOnClickListener(textOnClick);
		catTv1.setTypeface(Utils.getFontFamily(this));

		catTv2 = (TextView) findViewById(R.id.catTv2);
		catTv2.setOnClickListener(textOnClick);
		catTv2.setTypeface(Utils.getFontFamily(this));

		catTv3 = (TextView) findViewById(R.id.catTv3);
		catTv3.setOnClickListener(textOnClick);
		catTv3.setTypeface(Utils.getFontFamily(this));

		catTv4 = (TextView) findViewById(R.id.catTv4);
		catTv4.setOnClickListener(textOnClick);
		catTv4.setTypeface(Utils.getFontFamily(this));

		catTv5 = (TextView) findViewById(R.id.catTv5);
		catTv5.setOnClickListener(textOnClick);
		catTv5.setTypeface(Utils.getFontFamily(this));

		catTv6 = (TextView) findViewById(R.id.catTv6);
		catTv6.setOnClickListener(textOnClick);
		catTv6.setTypeface(Utils.getFontFamily(this));

		catTv7 = (TextView) findViewById(R.id.catTv7);
		catTv7.setOnClickListener(textOnClick);
		catTv7.setTypeface(Utils.getFontFamily(this));

		catTv8 = (TextView) findViewById(R.id.catTv8);
		catTv8.setOnClickListener(textOnClick);
		catTv8.setTypeface(Utils.getFontFamily(this));

		catTv9 = (TextView) findViewById(R.id.catTv9);
		catTv9.setOnClickListener(textOnClick);
		catTv9.setTypeface(Utils.getFontFamily(this));

		catTv10 = (TextView) findViewById(R.id.catTv10);
		catTv10.setOnClickListener(textOnClick);
		catTv10.setTypeface(Utils.getFontFamily(this));

		catTv11 = (TextView) findViewById(R.id.catTv11);
		catTv11.setOnClickListener(textOnClick);
		catTv11.setTypeface(Utils.getFontFamily(this));

		catTv12 = (TextView) findViewById(R.id.catTv12);
		catTv12.setOnClickListener(textOnClick);
		catTv12.setTypeface(Utils.getFontFamily(this));

		postadBtn = (Button) findViewById(R.id.postadBtn);
		postadBtn.setOnClickListener(textOnClick);
		postadBtn.setTypeface(Utils.getFontFamily(this));

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ScrollView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// Both drawer callbacks are empty; the toggle is kept for the drawer icon state, which
		// onPostCreate and onConfigurationChanged keep in sync.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {

			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {

			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// The home fragment is always the first content shown when the activity is created.
		Fragment fragment = new HomeFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment)
				.commit();

	}

	/**
	 * Handles the four drawer rows. The drawer is closed before the switch. Each row except the
	 * location row also sets the title and picks a fragment to put in the content frame.
	 */
	private View.OnClickListener layouOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Fragment fragment = null;
			mDrawerLayout.closeDrawer(mDrawerList);
			switch (view.getId()) {
			case R.id.homeLayout:
				searchItem.setVisible(true);
				adPostItem.setVisible(true);
				topTitleTV.setText(getString(R.string.menu_home));
				fragment = new HomeFragment();
				break;

			// Leaves the search and post-ad items as they were, unlike the home and about rows.
			case R.id.myAdLayout:			
				topTitleTV.setText(getString(R.string.menu_myad));
				fragment = new MyAdListFragment();
				break;
			
			// Starts LocationStateActivity instead of swapping a fragment, so fragment stays null
			// and the log branch below runs.
			case R.id.changeloclayout:
				Intent in = new Intent(MainActivity.this,
						LocationStateActivity.class);
				startActivity(in);
				break;

			// About hides search and post-ad; showHomeFragment and the home row make them visible
			// again.
			case R.id.aboutLayout:				
				searchItem.setVisible(false);
				adPostItem.setVisible(false);
				topTitleTV.setText(getString(R.string.menu_aboutus));
				fragment = new AboutUsFragment();
				break;
			}

			if (fragment != null) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.content_frame, fragment).commit();
			} else {
				Log.e("MainActivity", "Error in creating fragment");
			}
		}
	};

	/**
	 * Handles the twelve category entries and the post button. A category sets catId and stores
	 * its display name in the holder, then opens SubCategoryActivity with the "catId" extra. The
	 * post button sets catId to 0, which opens PostAdStepOne instead. For example, tapping catTv3
	 * sets catId to Constants.AUTOMOBILES and sends that value as "catId". The branch depends on
	 * each category constant being nonzero.
	 */
	private View.OnClickListener textOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mDrawerLayout.closeDrawer(mDrawerList);
			switch (v.getId()) {
			case R.id.catTv1:
				catId = Constants.MOBILES;
				holder.setCatName(getString(R.string.menu_catgories1));
				break;

			case R.id.catTv2:
				catId = Constants.COMPUTERS;
				holder.setCatName(getString(R.string.menu_catgories2));
				break;

			case R.id.catTv3:
				catId = Constants.AUTOMOBILES;
				holder.setCatName(getString(R.string.menu_catgories3));
				break;

			case R.id.catTv4:
				catId = Constants.ELECTRONIC;
				holder.setCatName(getString(R.string.menu_catgories4));
				break;

			case R.id.catTv5:
				catId = Constants.PETS;
				holder.setCatName(getString(R.string.menu_catgories5));
				break;

			case R.id.catTv6:
				catId = Constants.REALESTATE;
				holder.setCatName(getString(R.string.menu_catgories6));
				break;

			case R.id.catTv7:
				catId = Constants.COLLEGE;
				holder.setCatName(getString(R.string.menu_catgories7));
				break;

			case R.id.catTv8:
				catId = Constants.HOUSEHOLD;
				holder.setCatName(getString(R.string.menu_catgories8));
				break;

			case R.id.catTv9:
				catId = Constants.RENTALS;
				holder.setCatName(getString(R.string.menu_catgories9));
				break;

			case R.id.catTv10:
				catId = Constants.JOBS;
				holder.setCatName(getString(R.string.menu_catgories10));
				break;

			case R.id.catTv11:
				catId = Constants.HOMEANDLIFESTYLE;
				holder.setCatName(getString(R.string.menu_catgories11));
				break;

			case R.id.catTv12:
				catId = Constants.SERVICES;
				holder.setCatName(getString(R.string.menu_catgories12));
				break;
			case R.id.postadBtn:
				catId = 0;
				break;
			}
			// catId is a field, so its value comes from the case just run; only these thirteen
			// views have this listener.
			if (catId != 0) {
				Intent intent = new Intent(MainActivity.this,
						SubCategoryActivity.class);
				intent.putExtra("catId", catId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MainActivity.this,
						PostAdStepOne.class);
				startActivity(intent);
			}

		}
	};

	/**
	 * Syncing here, after state restoration, lets the drawer icon match whether the drawer was
	 * restored open or closed.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Fills searchItem, mSearchView and adPostItem; setupSearchView needs mSearchView set first.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Place an action bar item for searching.
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.searchview_in_menu, menu);

		searchItem = menu.findItem(R.id.action_search);
		mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		setupSearchView(searchItem);

		adPostItem = menu.findItem(R.id.post_ad);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onStart() {
		super.onStart();
		// EasyTracker needs matching activityStart and activityStop calls to time this screen's
		// visibility.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * The post-ad item starts the same PostAdStepOne flow as the drawer button; all other items go
	 * to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.post_ad:			
			Intent intent = new Intent(this, PostAdStepOne.class);
			startActivity(intent);
			return true;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * With isAlwaysExpanded false, on API 14 and later the search view collapses into an action
	 * bar item shown when there is room; this activity is registered as its query listener.
	 */
	private void setupSearchView(MenuItem searchItem) {

		if (isAlwaysExpanded()) {
			mSearchView.setIconifiedByDefault(false);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Search collapse and expand require API_14 or greater.
				searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
						| MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		}

		mSearchView.setOnQueryTextListener(this);
	}

	/**
	 * A subclass that returns true keeps the search view expanded instead of iconified.
	 */
	protected boolean isAlwaysExpanded() {
		return false;
	}

	/**
	 * Three one-shot holder flags are checked in order, and each is cleared before its fragment is
	 * shown so it acts only once. If several are set, each commits its own replacement and the
	 * last one wins, so a successful post (showing My ads) overrides an ad-list request.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// Set elsewhere after a location change; shows the ad list without changing the title.
		if(holder.getIsLocation()){
			holder.setIsLocation(false);
			searchItem.setVisible(true);	
			adPostItem.setVisible(true);
			
			Fragment fragment = new AdListFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, fragment).commit();
		}
		
		// Shows the ad list titled with the category name the holder stores.
		if(holder.getIsAdListShow()){

			holder.setIsAdListShow(false);
			topTitleTV.setText(holder.getCatName());
			searchItem.setVisible(true);
			adPostItem.setVisible(true);

			Fragment fragment = new AdListFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, fragment).commit();
		}
		
		if (sharedpreferences.contains("uuid")) {
			String uuid;
			uuid=sharedpreferences.getString("uuid", null);
			if(uuid != null)
				myadLayout.setVisibility(View.VISIBLE);
			else
				myadLayout.setVisibility(View.GONE);
		} else {
			myadLayout.setVisibility(View.GONE);
		}
		
		// After a successful post, switches to the user's ad list under a literal "My ads" title.
		if(holder.getIsPostSuccess()){
			holder.setIsPostSuccess(false);
			topTitleTV.setText("My ads");
			Fragment fragment = new MyAdListFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, fragment).commit();
		}		
	}

	/**
	 * Not an override; nothing in this class calls it.
	 */
	public boolean onClose() {
		return false;
	}

	/**
	 * Returning false lets the SearchView apply its default behaviour while text changes.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	/**
	 * Stores the submitted query in the holder, then shows a new ad list and restores the menu
	 * items. Returning false lets the SearchView also run its default submit action.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		holder.setSearchText(query);
		searchItem.setVisible(true);
	    adPostItem.setVisible(true);
		Fragment fragment = new AdListFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();

		return false;
	}

	/**
	 * Returns the first non-null fragment that is visible in the manager's list, or null if none
	 * is visible.
	 */
	public Fragment getVisibleFragment(){
	    FragmentManager fragmentManager = getSupportFragmentManager();
	    List<Fragment> fragments = fragmentManager.getFragments();
	    Iterator<Fragment> iterator = fragments.iterator();
	    while(iterator.hasNext()){
	        Fragment fragment = iterator.next();
	        if(fragment != null && fragment.isVisible())
	            return fragment;
	    }
	    return null;
	}
	
	/**
	 * From about, ad list or my ads, back returns to the home fragment. Otherwise (home or no
	 * visible fragment) it clears the holder's category id, subcategory id and name, sends the
	 * session "end" hit, and closes the activity.
	 */
	@Override
	public void onBackPressed() {		
		Fragment fragment=getVisibleFragment();
		if(fragment instanceof AboutUsFragment){
			showHomeFragment();
		}else if(fragment instanceof AdListFragment){
			showHomeFragment();
		}else if(fragment instanceof MyAdListFragment){
			showHomeFragment();
		}else{
			holder.setCatId(0);
			holder.setSubCatId(0);
			holder.setCatName("");
			
		    builder.set("&sc", "end");
		    tracker.send(builder.build());
	        super.onBackPressed();
	        finish();
		}	    
	}
	
	/**
	 * Restores both menu items and the home title; used by onBackPressed so back always steps to
	 * home before leaving.
	 */
	private void showHomeFragment(){
		searchItem.setVisible(true);
		adPostItem.setVisible(true);
		topTitleTV.setText(getString(R.string.menu_home));
		HomeFragment fragment = new HomeFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}
}
