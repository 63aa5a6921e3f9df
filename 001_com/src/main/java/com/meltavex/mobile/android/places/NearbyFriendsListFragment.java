package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 附近的好友: friends' location posts near the current position, nearest first, 20 a page. The
 * position comes from the location helper; a pull-down locates again and reloads page 1.
 */
public class NearbyFriendsListFragment extends PlacesBaseFragment implements MenuEvent.RefreshCallback,
        MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {

    private static final int PAGE_SIZE = 20;

    private NewLocationAdapter adapter;
    /** The page the next request asks for. */
    private int pageIndex = 1;

    public static void show(Activity activity) {
        BaseActivity.showFragment(activity, NearbyFriendsListFragment.class, null);
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.nearby_friends_title);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the location helper and the list (PlacesBaseFragment).
        super.createView(inflater, container, savedInstanceState);
        FrameLayout rootView = new FrameLayout(activity);
        listView.setOnPullDownListener(this);
        listView.setVerticalFadingEdgeEnabled(false);
        adapter = new NewLocationAdapter(null, null, activity, listView);
        listView.setAdapter(adapter);
        listView.setHideFooter();
        rootView.addView(listView);
        ErrorMessageUtils.attach(activity, rootView, listView);
        initProgressBar(rootView);
        showProgressBar();
        locateAndLoad();
        return rootView;
    }

    /** Asks the helper for a position, then loads page 1 from it. */
    private void locateAndLoad() {
        locationHelper.requestLocation(locationEnabled, new BaseLocationImpl$LocateStatusListener() {
            @Override
            public void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType,
                    boolean fromCache, boolean needDeflect) {
                setLocationData(latitude, longitude, locationJson, needDeflect ? 1 : 0, fromCache);
                adapter.setCoordinates(latitude, longitude);
                loadPage(true);
            }

            @Override
            public void onLocateFail() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressBar();
                        listView.refreshComplete();
                        ErrorMessageUtils.showNetworkError(adapter.getCount() == 0);
                    }
                });
            }
        });
    }

    /**
     * first: page 1 replaces the rows; otherwise the next page is appended. Without coordinates the
     * stored location info is sent instead.
     */
    final void loadPage(final boolean first) {
        if (first) {
            pageIndex = 1;
        }
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (getActivity() == null) {
                    return;
                }
                if (!(value instanceof JsonObject)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissProgressBar();
                            listView.refreshComplete();
                            listView.notifyLoadMoreComplete();
                            ErrorMessageUtils.showNetworkError(adapter.getCount() == 0);
                        }
                    });
                    return;
                }
                final JsonObject object = (JsonObject) value;
                final boolean ok = Methods.isResponseSuccess(object, false);
                final ArrayList<JsonObject> rows = new ArrayList<JsonObject>();
                long count = 0;
                if (ok) {
                    loadLocationFromJson(object);
                    count = object.getNum("count");
                    JsonArray array = object.getJsonArray("friends_list");
                    if (array != null) {
                        JsonObject[] items = new JsonObject[array.size()];
                        array.copyInto(items);
                        for (JsonObject item : items) {
                            rows.add(item);
                        }
                    }
                }
                final boolean hasMore = ok && (long) pageIndex * PAGE_SIZE < count;
                if (ok) {
                    pageIndex++;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressBar();
                        listView.refreshComplete();
                        listView.notifyLoadMoreComplete();
                        if (!ok) {
                            ErrorMessageUtils.showNetworkError(adapter.getCount() == 0);
                            if (adapter.getCount() > 0) {
                                Methods.showToast(object.getString("error_msg"), false);
                            }
                            return;
                        }
                        if (first) {
                            adapter.clear();
                        }
                        adapter.addItems(rows);
                        ErrorMessageUtils.showNoContent(adapter.getCount() == 0);
                        if (hasMore) {
                            listView.setShowFooter();
                        } else {
                            listView.setHideFooter();
                        }
                    }
                });
            }
        };
        if (latitudeGps != 255000000L && longitudeGps != 255000000L) {
            ServiceProvider.getNearbyFriends(null, longitudeGps, latitudeGps, needDeflect, pageIndex, PAGE_SIZE, 0,
                    "distance", "near", response, activity, false, false);
        } else {
            ServiceProvider.getNearbyFriends(locationInfo, 255000000L, 255000000L, needDeflect, pageIndex,
                    PAGE_SIZE, 0, "distance", "near", response, activity, false, false);
        }
    }

    @Override
    public void onRefresh() {
        resetLocation();
        locateAndLoad();
    }

    @Override
    public void onLoadMore() {
        loadPage(false);
    }

    @Override
    public void refreshData(boolean isShowLoading) {
        if (isShowLoading) {
            showProgressBar();
        }
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        if (listView != null) {
            listView.setAdapter(null);
        }
        super.onDestroyView();
    }
}
