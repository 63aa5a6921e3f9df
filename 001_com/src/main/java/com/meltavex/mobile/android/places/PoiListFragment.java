package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.LinkedList;

/**
 * Places around the current position, page by page, with a search box that looks places up by
 * keyword and an entry that creates a new place here. A tap on a place opens it (PoiListAdapter).
 */
public class PoiListFragment extends PlacesBaseFragment implements MenuEvent.RefreshCallback,
        MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {

    /** Request code CreatePoiFragment answers with the new place. */
    private static final int REQUEST_CREATE_POI = 256;

    /** The list on screen, so refresh() can reach it after a post elsewhere. */
    private static PoiListFragment current;

    Handler handler = new Handler();
    PoiListAdapter adapter;
    /** The list; its pull-down header is hidden while a keyword is typed. */
    ScrollOverListView headerView;
    SearchEditText searchInput;
    LoadMoreViewItem loadMoreView;
    LoadMoreViewItem searchLoadMoreView;
    View emptyView;
    View createPoiView;

    /** Request type sent with the nearby list ("htf" of the arguments). */
    int htfType;
    String placeName;
    /** A place handed in as "poiData", shown first on a fresh load. */
    String cachedPoiJson;

    /** Nearby list: pages loaded, and the totals of the last response. */
    int loadedPages;
    long totalCount;
    long pageSize;
    boolean loading;
    /** The last error response and its code. */
    JsonObject lastRequestType;
    int errorCode;

    /** Keyword search: the page to ask for next, the totals of the last response. */
    int currentPage = 1;
    long resultCount;
    long resultPageSize;
    /** New places of the search page being added. */
    LinkedList pendingItems = new LinkedList();

    /** Reloads the list shown in activity, e.g. after a post to one of its places. */
    public static void refresh(Activity activity) {
        PoiListFragment fragment = current;
        if (fragment != null && fragment.activity == activity && fragment.getView() != null) {
            loadPoiPage(fragment, false, null, true, 0);
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        if (args != null) {
            htfType = args.getInt("htf", 0);
            placeName = args.getString("title");
            cachedPoiJson = args.getString("poiData");
        }
    }

    @Override
    public String onSetTitleString() {
        return TextUtils.isEmpty(placeName) ? getResources().getString(R.string.places_nearby_title) : placeName;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the location helper and the list (PlacesBaseFragment).
        super.createView(inflater, container, savedInstanceState);
        LinearLayout rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);

        searchInput = new SearchEditText(activity);
        searchInput.setSingleLine(true);
        searchInput.addTextChangedListener(new PoiListFragment$9(this));
        rootView.addView(searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout frame = new FrameLayout(activity);
        rootView.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        headerView = listView;
        listView.setOnPullDownListener(this);
        listView.setVerticalFadingEdgeEnabled(false);
        frame.addView(listView);

        TextView empty = new TextView(activity);
        empty.setText(R.string.createPoi_now_no_choice);
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        emptyView = empty;
        frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView create = new TextView(activity);
        create.setText(R.string.createPoi_create_place);
        create.setGravity(Gravity.CENTER);
        create.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
        create.setOnClickListener(new PoiListFragment$4(this));
        // Shown once a position is known (PoiListFragment$11$3).
        create.setVisibility(View.GONE);
        createPoiView = create;

        loadMoreView = LoadMoreViewItem.create(activity);
        loadMoreView.setOnLoadListener(new PoiListFragment$3(this));
        searchLoadMoreView = LoadMoreViewItem.create(activity);
        searchLoadMoreView.setOnLoadListener(new PoiListFragment$5(this));

        adapter = new PoiListAdapter(null, null, null, activity, this, listView, 0, false);
        adapter.setHeaderView(createPoiView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        ErrorMessageUtils.attach(activity, frame, listView);
        initProgressBar(frame);
        current = this;

        setLoading(this, true);
        locationHelper.requestLocation(locationEnabled, new PoiListFragment$2(this));
        return rootView;
    }

    /** Pages of the nearby list remain to be loaded. */
    final boolean hasMorePages() {
        return pageSize > 0 && loadedPages * pageSize < totalCount;
    }

    final boolean isListEmpty() {
        return adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0;
    }

    final void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void hideInput() {
        if (searchInput == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /** A place is about to open: the keyboard goes away first. */
    final void onPoiClicked() {
        hideInput();
    }

    static void setLoading(PoiListFragment fragment, boolean loading) {
        fragment.loading = loading;
        if (loading) {
            fragment.showProgressBar();
        } else {
            fragment.dismissProgressBar();
        }
    }

    /**
     * loadMore asks for the page after those loaded; otherwise page 1 replaces the list.
     * requestType 0 sends the screen's own request type.
     */
    static void loadPoiPage(PoiListFragment fragment, boolean loadMore, String keyword, boolean refresh,
            int requestType) {
        if (fragment.emptyView != null) {
            fragment.emptyView.setVisibility(View.GONE);
        }
        if (loadMore) {
            fragment.loadMoreView.startLoading();
        } else {
            fragment.loadedPages = 0;
            setLoading(fragment, true);
        }
        ServiceProvider.getPoiList(fragment.loadedPages + 1, fragment.latitudeGps, fragment.longitudeGps,
                fragment.needDeflect, fragment.locationInfo, keyword, new PoiListFragment$11(fragment, loadMore),
                fragment.activity, !refresh, false, requestType != 0 ? requestType : fragment.htfType);
    }

    /**
     * A location error (the codes PoiListFragment$17 maps) locates once more and reloads; any other
     * error is shown (PoiListFragment$14).
     */
    static void handleListError(PoiListFragment fragment, JsonObject result, boolean loadMore) {
        fragment.lastRequestType = result;
        fragment.errorCode = (int) result.getNum("error_code");
        boolean locationError = fragment.errorCode == 383 || fragment.errorCode == 391
                || fragment.errorCode == 622 || fragment.errorCode == 10107 || fragment.errorCode == 20401;
        if (locationError && !loadMore && fragment.locationHelper.isRetryEnabled()
                && !fragment.locationHelper.isCancelled()) {
            fragment.locationHelper.setRetryEnabled(false);
            fragment.resetLocation();
            fragment.locationHelper.requestLocation(true, new PoiListFragment$17(fragment));
            return;
        }
        fragment.activity.runOnUiThread(new PoiListFragment$14(fragment, loadMore));
    }

    /** A keyword search from page 1. Blank text brings the nearby list back. */
    static void searchPoi(PoiListFragment fragment, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            fragment.adapter.setFooter(null);
            loadPoiPage(fragment, false, null, false, 0);
            return;
        }
        fragment.currentPage = 1;
        fragment.adapter.clearItems();
        fragment.searchLoadMoreView.setOnLoadListener(new PoiListFragment$5(fragment));
        fragment.adapter.setFooter(fragment.searchLoadMoreView);
        reloadWithKeyword(fragment, keyword);
    }

    /** Asks for the current search page (PoiListFragment$6 moves currentPage on). */
    static void reloadWithKeyword(PoiListFragment fragment, String keyword) {
        fragment.pendingItems.clear();
        fragment.searchLoadMoreView.setState(LoadMoreViewItem.STATE_LOADING);
        ServiceProvider.getPoiList(fragment.currentPage, fragment.latitudeGps, fragment.longitudeGps,
                fragment.needDeflect, fragment.locationInfo, keyword, new PoiListFragment$6(fragment, keyword),
                fragment.activity, false, false, fragment.htfType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A place created from here opens at once.
        if (requestCode == REQUEST_CREATE_POI && resultCode == Activity.RESULT_OK && data != null) {
            handler.post(new PoiListFragment$7(this, data));
        }
    }

    @Override
    public void onRefresh() {
        if (searchInput != null && searchInput.getText().toString().trim().length() > 0) {
            listView.refreshComplete();
            return;
        }
        resetLocation();
        locationHelper.requestLocation(locationEnabled, new PoiListFragment$2(this));
    }

    @Override
    public void refreshData(boolean isShowLoading) {
        if (isShowLoading) {
            setLoading(this, true);
        }
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        if (current == this) {
            current = null;
        }
        hideInput();
        if (listView != null) {
            listView.setAdapter(null);
        }
        super.onDestroyView();
    }
}
