/*
 * Shows the stamps of one category in the mini stamp pager. A worker thread started by the base
 * class calls readCachedStamps, which parses the category's cached JSON and hands the result to
 * loadStamps. With cached stamps, loadStamps posts them to the UI thread at once and asks the
 * network only to refresh the cache. Without them it fetches from the network and displays
 * whatever arrives. Every cache key is "type_mini_stamp_tab_base" followed by the category id.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

public class MiniStampCategoryFragment extends MiniStampFragment {

    /**
     * Package-private so the network callbacks can build the cache key from categoryId. It is read
     * from the same argument as the base class's private copy.
     */
    StampCategoryInfo categoryInfo;

    /**
     * The bundle key must match the one both onCreate methods read, or categoryInfo stays null.
     */
    public static MiniStampCategoryFragment newInstance(StampCategoryInfo categoryInfo) {
        MiniStampCategoryFragment fragment = new MiniStampCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_stamp_category_info", categoryInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void loadStamps(List<Stamp> cachedStamps) {
        // Marks loading as begun before anything else, so a recreated view reuses the adapter
        // instead of starting another cache read.
        dataLoaded.set(true);
        if (!Methods.isListEmpty(cachedStamps)) {
            activity.runOnUiThread(new MiniStampCategoryFragment$1(this, cachedStamps));
            // load online data
            ServiceProvider.getChartListByCategory(false, 1, Integer.MAX_VALUE, categoryInfo.categoryId, 1, 1, new MiniStampCategoryFragment$2(this));
            // Returning here keeps the cache-only refresh from also running the display path
            // below.
            return;
        }
        // load online data
        ServiceProvider.getChartListByCategory(false, 1, Integer.MAX_VALUE, categoryInfo.categoryId, 1, 1, new MiniStampCategoryFragment$3(this));
    }

    /**
     * Runs on the worker thread. It calls loadStamps itself, so the caller gets the parsed list
     * only as an extra. An unreadable or non-object cache leaves stamps null, which loadStamps
     * treats like an empty cache.
     */
    @Override
    protected final List<Stamp> readCachedStamps() {
        List<Stamp> stamps = null;
        JsonValue jsonValue = JsonParser.parse(StampUtils.readCache("type_mini_stamp_tab_base" + categoryInfo.categoryId));
        if (jsonValue instanceof JsonObject) {
            stamps = stampParser.parseStamps((JsonObject) jsonValue);
        }
        loadStamps(stamps);
        return stamps;
    }

    /**
     * The base class uses this as the root layout's id, so each instance's view id comes from its
     * hashCode.
     */
    @Override
    protected final int getContainerId() {
        return hashCode();
    }

    @Override
    protected final void onCancelled() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments categoryInfo stays null, and readCachedStamps would then throw on
        // categoryInfo.categoryId, so instances should come from newInstance.
        if (null != arguments) {
            categoryInfo = arguments.getParcelable("key_stamp_category_info");
        }
    }

    /**
     * These lifecycle overrides only delegate to MiniStampFragment, which builds the views and
     * starts the cache read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
