/*
 * Base screen for the place lists: it builds the ListView that subclasses reach through
 * getListView, wires the shared location menu to goToDesktop, returnToTop and refresh, and holds
 * the current location. A location is the latGps and lonGps pair with deflectFlag, or placeResult
 * while the coordinates are unset, and 255000000L marks an unset coordinate. onLocationResult
 * fills it in, resetLocation clears it, restoreLocation copies inherited values back, and the
 * instance-state methods keep the coordinates and deflectFlag across recreation. refresh and
 * returnToTop do nothing here and are overridden by subclasses.
 */
package com.meltavex.mobile.android.places;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

public class PlacesBaseActivity extends RenRenBaseActivity {
	private ListView listView;
	/**
	 * Passed by subclasses to checkLocation; resetLocation sets it false.
	 */
	protected boolean autoLoad = true;
	/**
	 * Sent in place of coordinates whenever either coordinate is unset; a valid fix clears it.
	 */
	protected JsonObject placeResult = null;
	protected boolean locationStored;
	/**
	 * 255000000L marks an unset coordinate, and every request compares both coordinates against
	 * it.
	 */
	protected long latGps = 255000000L;
	protected long lonGps = 255000000L;
	/**
	 * Holds the need2deflect value from a result and goes out with each request; resetLocation
	 * puts it back to 1.
	 */
	protected int deflectFlag = 1;

	/**
	 * Replaces the whole location at once, without comparing anything against the unset marker.
	 */
	public final void setLocation(long latGps, long lonGps,
			JsonObject placeResult, int deflectFlag, boolean locationStored) {
		this.latGps = latGps;
		this.lonGps = lonGps;
		this.placeResult = placeResult;
		this.locationStored = locationStored;
		this.deflectFlag = deflectFlag;
	}

	@Override
	protected final void onPrepareTabMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		// The menu is cleared before inflating, so repeated calls do not add the location items a
		// second time.
		menu.clear();
		menuInflater.inflate(R.menu.location_menu, menu);
	}

	@Override
	protected final void onTabOptionsItemSelected(MenuItem item) {
		// Item ids not listed here fall through and do nothing.
		switch (item.getItemId()) {
		case R.id.menu_location_return_home:
			goToDesktop();
			break;
		case R.id.menu_location_return_top:
			returnToTop();
			break;
		case R.id.menu_location_refresh:
			refresh();
			break;
		}
	}
	
	/**
	 * A result counts only when both lat_gps and lon_gps are present, and either way it clears
	 * placeResult. The first fix after a reset, with both fields still unset, is also written to
	 * PreferenceLocationCache unless locationStored is set.
	 */
	public final void onLocationResult(JsonObject jsonObject) {
		if (jsonObject != null) {
			long x = jsonObject.getNumOrDefault("lat_gps",
					255000000L);
			long y = jsonObject.getNumOrDefault("lon_gps",
					255000000L);
			// need2deflect is read with getNum and no default, unlike the two coordinates.
			int deflect = (int) jsonObject.getNum("need2deflect");
			// First branch: a valid fix while none is held, e.g. x 31000000 and y 121000000 with
			// both fields still 255000000L, which may also be cached. Second branch: a valid fix
			// replacing one already held, never cached.
			if (x != 255000000L
					&& y != 255000000L
					&& latGps == 255000000L
					&& lonGps == 255000000L) {
				latGps = x;
				lonGps = y;
				placeResult = null;
				deflectFlag = deflect;
                Methods.logInfo(null, "=====lat==" +  x + " lon " + y + " store " + !locationStored);
                if (!locationStored) {
                    //cache location
                    PreferenceLocationCache cachedLocation = new PreferenceLocationCache();
                    cachedLocation.timestamp = System.currentTimeMillis();
                    cachedLocation.latitude = x;
                    cachedLocation.longitude = y;
                    cachedLocation.needDeflect = deflect;
                    PreferenceLocationCache.save(cachedLocation, this, false);
                }
                // Set even when the save was skipped, so later fixes on this screen do not write
                // the cache again until restoreLocation or setLocation changes it.
                locationStored = true;
			} else if (x != 255000000L
					&& y != 255000000L) {
				latGps = x;
				lonGps = y;
				placeResult = null;
				deflectFlag = deflect;
				locationStored = true;
			}
		}
	}

	public void refresh() {
	}

	/** For the screen's helper classes: the title bar's progress circle. */
	final void setTitleProgress(boolean visible) {
		titleBar.setProgressVisible(visible);
	}

	/** For the screen's helper classes: whether the title bar's refresh can be used. */
	final void setRefreshEnabled(boolean enabled) {
		titleBar.setRefreshEnabled(enabled);
	}

	public void returnToTop() {
    }

	/**
	 * Null until onCreate has built the list.
	 */
	public final ListView getListView() {
		return listView;
	}

	/**
	 * Copies the inherited locationResult, located and locateFlags into the fields used for
	 * requests; latGps and lonGps keep their current values.
	 */
	public final void restoreLocation() {
		placeResult = locationResult;
		locationStored = located;
		deflectFlag = locateFlags;
	}

	/**
	 * Unsets both coordinates, so the next request sends placeResult, now null, until a new fix
	 * arrives; autoLoad is turned off as well.
	 */
	public final void resetLocation() {
		latGps = 255000000L;
		lonGps = 255000000L;
		placeResult = null;
		deflectFlag = 1;
		autoLoad = false;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocationFlags(true, false);
        setLocationEnabled(true);
        setLocateOnStart(false);
        // The single list every subclass receives from getListView; setHeaderContent places it on
        // the screen.
        listView = new ListView(PlacesBaseActivity.this);
        listView.setAddStatesFromChildren(true);
        listView.setItemsCanFocus(true);
        listView.setDivider(getResources().getDrawable(R.drawable.divider_new));
        listView.setFocusableInTouchMode(false);
        listView.setFadingEdgeLength(0);
        setHeaderContent(listView);
        ViewGroup topContainer = getTopContainer();
        // The top container can be null, so the click listener is attached only when it exists.
        if (topContainer != null) {
        	topContainer.setOnClickListener(new TopContainerClickListener(this));
        }
        // Applies the current configuration once when the screen is created.
        onConfigurationChanged(getResources().getConfiguration());
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menu.clear();
		menuInflater.inflate(R.menu.location_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Missing coordinate keys fall back to the unset marker; need2deflect has no default
		// given, so a missing key yields 0.
		latGps = savedInstanceState.getLong("latGps",
				255000000L);
		lonGps = savedInstanceState.getLong("lonGps",
				255000000L);
		deflectFlag = savedInstanceState.getInt("need2deflect");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the coordinates and deflectFlag are saved; placeResult and locationStored start
		// from their field values after recreation.
		outState.putLong("latGps", latGps);
		outState.putLong("lonGps", lonGps);
		outState.putInt("need2deflect", deflectFlag);
		super.onSaveInstanceState(outState);
	}
}
