/*
 * Drives a location picker: it fetches the device location once, then pages through nearby places
 * for a keyword. It keeps one shared list, and after each first page loads, the entry at the top
 * is a built-in "no location" choice. initData must run first, because it builds that entry and
 * stores the current location that every search is centered on. searchLocation restarts at page 1
 * and loadLocations appends the next page, both into the same list object that was handed to the
 * view.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.beans.LocationBean;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.LocationUtil;
import com.meltavex.mobile.android.feed.activitys.contracts.LocationListActivityContract;

import java.util.ArrayList;
import java.util.List;

public class LocationListActivityPresenter extends BaseBindPresenter<LocationListActivityContract.View> implements LocationListActivityContract.Presenter {
    private LocationBean currentLocation;
    /**
     * The place to show as checked; taken from the "location" extra, or set to the no-location
     * entry once the device location arrives.
     */
    private LocationBean selectedLocation;
    private LocationBean noLocationBean;
    private final List<LocationBean> locations = new ArrayList<>();
    /**
     * Last requested page, 1-based; searchLocation resets it to 1 and loadLocations pre-increments
     * it, so the first load after a search asks for page 2.
     */
    private int page;
    private String keyword;

    public LocationListActivityPresenter(LocationListActivityContract.View view) {
        super(view);
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        if (bundle != null) {
            this.selectedLocation = bundle.getParcelable("location");
        }
        noLocationBean = new LocationBean();
        noLocationBean.noLocation = true;
        noLocationBean.poiName = "不展示位置";

        getView().setLoading(true);
        LocationUtil.instance().getLocation(new CommonCallback<LocationBean>() {
            @Override
            public void callback(LocationBean data) {
                currentLocation = data;

                if (selectedLocation == null) {
                    selectedLocation = noLocationBean;
                    selectedLocation.isChecked = true;
                }
                // Shows the list before any search result has arrived, so it may still be empty
                // here.
                getView().showLocations(currentLocation, locations);

                // Without a device location no nearby search is made, so only the loading state is
                // cleared.
                if (data != null) {
                    searchLocation("");
                } else {
                    getView().setLoading(false);
                }
            }
        });
    }

    @Override
    public void loadLocations() {
        loadPage(++page);
    }

    @Override
    public void searchLocation(String keyword) {
        page = 1;
        this.keyword = keyword;
        loadPage(page);
    }

    private void loadPage(int page) {
        LocationUtil.instance().searchNearBy(currentLocation, keyword, page, new CommonCallback<List<LocationBean>>() {
            @Override
            public void callback(List<LocationBean> data) {
                // A first page replaces earlier results and puts the no-location entry back on
                // top.
                if (page == 1) {
                    locations.clear();
                    locations.add(noLocationBean);
                }
                if (!ListUtils.isEmpty(data)) {
                    markSelectedItem(data);
                    locations.addAll(data);
                }
                getView().setLoadMoreVisible(ListUtils.isEmpty(data));
                getView().setLoading(false);
            }
        });
    }

    private void markSelectedItem(List<LocationBean> data) {
        for (int i = 0; i < data.size(); i++) {
            LocationBean bean = data.get(i);
            // Matches by place name only and stops at the first hit, so among same-named entries
            // in a page only the earliest is checked.
            if (TextUtils.equals(bean.poiName, selectedLocation.poiName)) {
                bean.isChecked = true;
                break;
            }
        }
    }
}
