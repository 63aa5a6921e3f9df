/*
 * Base fragment for places screens. It holds the viewer's GPS coordinates, which are unset at
 * 255000000, plus the location info JSON and a needDeflect value that subclasses read.
 * onCreateFragmentView creates and configures the BaseLocationImpl helper and a
 * ScrollOverListView; resume starts the helper and pause stops it. New fixes arrive through
 * storeLocation or loadLocationFromJson. The first valid fix after the coordinates were unset is
 * written to PreferenceLocationCache unless it was already stored, and later fixes only update the
 * fields. Methods that use locationHelper need onCreateFragmentView to have run first.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.lbs.BaseLocationImpl;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonObject;

public class PlacesBaseFragment extends BaseSecondFragment {
    private static int pendingRequest;
    private static int modeNearby = 1;
    private static int modeCheckin = 2;
    public ScrollOverListView listView = null;
    public Activity activity = null;
    /**
     * Stays null until onCreateFragmentView. Before that, onFragmentResume, onFragmentPause,
     * loadLocationFromHelper, invalidateLocation and resetRefresh throw, while needsRefresh
     * returns false.
     */
    protected BaseLocationImpl locationHelper = null;
    /**
     * Set to false only by clearLocation.
     */
    protected boolean locationEnabled = true;
    /**
     * Set to null whenever new coordinates are taken in, so it never describes an older position
     * than latitudeGps and longitudeGps.
     */
    protected JsonObject locationInfo = null;
    /**
     * Whether the current position has already been written to the cache. storeLocation and
     * loadLocationFromJson write only while it is false, and then set it to true.
     */
    protected boolean locationStored = false;
    protected long latitudeGps = 255000000;
    protected long longitudeGps = 255000000;
    /**
     * Starts at 1 and goes back to 1 in clearLocation. It is saved with the coordinates and taken
     * from each new fix.
     */
    protected int needDeflect = 1;

    /**
     * Both coordinates must differ from 255000000, or nothing changes. Example: with the fields
     * unset, a call with (39900000, 116400000, 0) copies the values, clears locationInfo, sets
     * needDeflect to 0, writes a timestamped cache entry if nothing was stored yet, and marks the
     * position stored. A later valid call updates the same fields but writes no cache entry.
     */
    private void storeLocation(long jLatitude, long jLongitude, int needTranslate) {
        if (jLatitude != 255000000 && jLongitude != 255000000 && this.latitudeGps == 255000000 && this.longitudeGps == 255000000) {
            this.latitudeGps = jLatitude;
            this.longitudeGps = jLongitude;
            this.locationInfo = null;
            this.needDeflect = needTranslate;
            String message = "=====lat==" + jLatitude + " lon " + jLongitude + " store " + (this.locationStored ? false : true);
            Methods.logInfo();
            if (!this.locationStored) {
                PreferenceLocationCache preferenceLocationCache = new PreferenceLocationCache();
                preferenceLocationCache.timestamp = System.currentTimeMillis();
                preferenceLocationCache.latitude = jLatitude;
                preferenceLocationCache.longitude = jLongitude;
                preferenceLocationCache.needDeflect = needTranslate;
                PreferenceLocationCache.save(preferenceLocationCache, this.activity, false);
            }
            this.locationStored = true;
            return;
        }
        if (jLatitude != 255000000 && jLongitude != 255000000) {
            this.latitudeGps = jLatitude;
            this.longitudeGps = jLongitude;
            this.locationInfo = null;
            this.needDeflect = needTranslate;
            this.locationStored = true;
        }
    }

    public void onLocationReady() {
    }

    public final ScrollOverListView getListView() {
        return this.listView;
    }

    /**
     * Only locationInfo, locationStored and needDeflect come from the helper. The coordinates are
     * left as they were.
     */
    public final void loadLocationFromHelper() {
        this.locationInfo = this.locationHelper.getLocationJson();
        this.locationStored = this.locationHelper.isLocationStored();
        this.needDeflect = this.locationHelper.getNeedDeflect();
    }

    /**
     * Unlike resetLocation, this also resets needDeflect to 1 and turns location off.
     */
    public final void clearLocation() {
        this.latitudeGps = 255000000L;
        this.longitudeGps = 255000000L;
        this.locationInfo = null;
        this.needDeflect = 1;
        this.locationEnabled = false;
    }

    /**
     * All five values are overwritten without checks, so the unset value 255000000 can be set on
     * purpose here.
     */
    public final void setLocationData(long latitudeGps, long longitudeGps, JsonObject locationInfo, int needDeflect, boolean locationStored) {
        this.latitudeGps = latitudeGps;
        this.longitudeGps = longitudeGps;
        this.locationInfo = locationInfo;
        this.locationStored = locationStored;
        this.needDeflect = needDeflect;
    }

    /**
     * Follows the same rules as storeLocation, with input from a JSON object. A missing lat_gps or
     * lon_gps reads as 255000000, so that fix is ignored. A null object changes nothing.
     */
    public final void loadLocationFromJson(JsonObject locationObject) {
        if (locationObject != null) {
            long jA = locationObject.optNum("lat_gps", 255000000L);
            long jA2 = locationObject.optNum("lon_gps", 255000000L);
            int i = (int) locationObject.getNum("need2deflect");
            if (jA != 255000000 && jA2 != 255000000 && this.latitudeGps == 255000000 && this.longitudeGps == 255000000) {
                this.latitudeGps = jA;
                this.longitudeGps = jA2;
                this.locationInfo = null;
                this.needDeflect = i;
                String message = "=====lat==" + jA + " lon " + jA2 + " store " + (this.locationStored ? false : true);
                Methods.logInfo();
                if (!this.locationStored) {
                    PreferenceLocationCache preferenceLocationCache = new PreferenceLocationCache();
                    preferenceLocationCache.timestamp = System.currentTimeMillis();
                    preferenceLocationCache.latitude = jA;
                    preferenceLocationCache.longitude = jA2;
                    preferenceLocationCache.needDeflect = i;
                    PreferenceLocationCache.save(preferenceLocationCache, this.activity, false);
                }
                this.locationStored = true;
                return;
            }
            if (jA != 255000000 && jA2 != 255000000) {
                this.latitudeGps = jA;
                this.longitudeGps = jA2;
                this.locationInfo = null;
                this.needDeflect = i;
                this.locationStored = true;
            }
        }
    }

    @Override
    public void onCreateFragment(Bundle bundle) {
        super.onCreateFragment(bundle);
        // activity is set before onInit runs, so subclasses can use it in their setup.
        this.activity = getHostActivity();
        onInit(bundle);
    }

    /** Called at the end of onCreateFragment, once activity is set; subclasses set up their state here. */
    public void onInit(Bundle savedInstanceState) {
    }

    /**
     * Places screens build their views through the older hooks, createView and
     * onCreateFragmentView; onCreateFragmentView also sets up the location helper and the list.
     */
    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return createView(layoutInflater, viewGroup, bundle);
    }

    /** The title bar mode a screen gives; by default getFlipperHeadMode's. */
    public BaseFlipperHead$Mode getFlipperMode() {
        return getFlipperHeadMode();
    }

    public BaseFlipperHead$Mode getFlipperHeadMode() {
        return getHeadMode();
    }

    public BaseFlipperHead$Mode getHeadMode() {
        return createFlipperHeadMode();
    }

    @Override
    public BaseFlipperHead$Mode getMode() {
        // The mode comes through getFlipperMode, getFlipperHeadMode, getHeadMode and then
        // createFlipperHeadMode. A subclass may override any step in that chain, and a null result
        // falls back to the superclass mode.
        BaseFlipperHead$Mode mode = getFlipperMode();
        return mode != null ? mode : super.getMode();
    }

    /** With the feature on, setRootView puts the loading layer over the root. */
    private boolean progressFeature = false;

    /**
     * Has an effect only if it is called before setRootView, which is the only place the flag is
     * read.
     */
    public final void setFeatureEnabled(boolean enabled) {
        this.progressFeature = enabled;
    }

    /** The screen's root as built in onCreateView. */
    public void setRootView(ViewGroup root) {
        if (progressFeature) {
            initProgressBar(root);
        }
    }

    public final View getFragmentView() {
        return getView();
    }

    /** The loading layer, under the names CreatePoiFragment uses. */
    public boolean canShowProgress() {
        return canShowProgressBar();
    }

    public void showProgress() {
        showProgressBar();
    }

    public boolean isProgressShowing() {
        return isProgressBarShowing();
    }

    public void dismissProgress() {
        dismissProgressBar();
    }

    /*
     * The loading layer over the content (set up with initProgressBar), under the names places
     * screens use: whether it is attached, show it, whether it shows, hide it.
     */
    public final boolean hasMoreData() {
        return canShowProgressBar();
    }

    public final void resetList() {
        showProgressBar();
    }

    public final boolean isListVisible() {
        return isProgressBarShow();
    }

    public final void refreshList() {
        dismissProgressBar();
    }

    /**
     * Marks both coordinates unset and drops the location info, so the next request asks for a new
     * position. Unlike clearLocation, location stays enabled.
     */
    public final void resetLocation() {
        this.latitudeGps = 255000000L;
        this.longitudeGps = 255000000L;
        this.locationInfo = null;
    }

    /** Drops the held coordinates and takes the location the helper has stored instead. */
    public final void invalidateLocation() {
        // The coordinates end up unset, because loadLocationFromHelper does not touch them.
        resetLocation();
        loadLocationFromHelper();
    }

    /** True while a refresh round started through the location helper is still open. */
    public final boolean needsRefresh() {
        return this.locationHelper != null && this.locationHelper.isRefreshing();
    }

    public final void resetRefresh() {
        // locationHelper must exist here, or this throws.
        this.locationHelper.setRefreshing(false);
    }

    @Override
    public void onFragmentReady() {
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Creates the helper for this activity, initializes it, configures it, enables it and
        // turns its dialog off, in that order, before the list is built.
        this.locationHelper = new BaseLocationImpl(this.activity);
        this.locationHelper.init();
        this.locationHelper.configure(true, false);
        this.locationHelper.setEnabled(true);
        this.locationHelper.setShowDialog(false);
        // The list is set to fill its parent, lets its items take focus and has no divider and no
        // fading edge. It is not added to any layout here, and this method returns no view.
        this.listView = new ScrollOverListView(this.activity);
        // Cache color hint 0 is transparent.
        this.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.listView.setAddStatesFromChildren(true);
        this.listView.setItemsCanFocus(true);
        this.listView.setDivider(null);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setCacheColorHint(0);
        this.listView.setFadingEdgeLength(0);
        return null;
    }

    @Override
    public void onSaveFragmentState(Bundle bundle) {
        // Saves the coordinates and needDeflect under "latGps", "lonGps" and "need2deflect" before
        // the superclass saves its own state.
        bundle.putLong("latGps", this.latitudeGps);
        bundle.putLong("lonGps", this.longitudeGps);
        bundle.putInt("need2deflect", this.needDeflect);
        super.onSaveFragmentState(bundle);
    }

    @Override
    public final void onFragmentResume() {
        super.onFragmentResume();
        // The helper is started on each resume and stopped on each pause. Both calls require
        // onCreateFragmentView to have created it.
        this.locationHelper.start();
    }

    @Override
    public final void onFragmentPause() {
        super.onFragmentPause();
        this.locationHelper.stop();
    }

    @Override
    public void onFragmentResult(int i, Bundle bundle) {
    }

    public void returnTop() {
        if (this.listView != null) {
            // Jumps to the first row without animation; returnTopScroll scrolls there with
            // animation instead. Both do nothing while the list is null.
            this.listView.setSelection(0);
        }
    }

    @ProguardKeep
    public void returnTopScroll() {
        if (this.listView != null) {
            this.listView.scrollToTop(9, 300, 100);
        }
    }
}
