/*
 * Shows a paged list of activities, fetched either for one place id passed in the starting intent
 * or, without one, for the current location. onCreate reads the intent extras and either calls
 * loadPage at once or starts a location check through bindLocationService; refresh resets the
 * location flags and takes the same two routes. loadPage builds a new response handler for each
 * request and advances pageNo after each call, so the next load asks for the following page.
 * handleRequestError and onLocateFinished share the checking, autoLocate, forceLocate and
 * locationPending flags with the inherited location code, and both send their UI changes to the
 * main thread with runOnUiThread.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonObject;

public class NearbyActivityList extends PlacesBaseActivity {
    /**
     * Page to send next; it starts at 1, is advanced by each loadPage call and goes back to 1 on
     * refresh or a reset load.
     */
    int pageNo = 1;
    LoadMoreViewItem loadMoreView;
    NearbyActivityAdapter adapter;
    int listOffset;
    private ListView listView;
    private String placeId;
    /**
     * Set once in onCreate from the pid extra; when true, every load goes by place id and no
     * location check is started.
     */
    private boolean hasPlaceId;
    /**
     * Taken from the htf extra, 0 when absent, and passed unchanged to every service call.
     */
    private int entryFlag = 0;

    void bindLocationService() {
        checkLocation(autoLoad, new NearbyActivityLocateListener(this));
    }

    /**
     * The keys pid and htf written here must match the ones onCreate reads back.
     */
    public static void start(Activity activity, String placeId, int htf) {
        Intent intent = new Intent(activity, NearbyActivityList.class);
        intent.putExtra("pid", placeId);
        intent.putExtra("htf", htf);
        activity.startActivity(intent);
    }

    /**
     * Error code 20401 during a running, unforced check falls back to the restored location and
     * reloads from page 1; 20401 in any other state shows the locate-error state, and every other
     * code shows the general error state and clears checking.
     */
    final void handleRequestError(JsonObject error) {
        int errorCode = (int) error.getNum("error_code");
        String errorMsg = error.getString("error_msg");
        if (errorCode == 20401) {
            // while a location check is running, retry with the restored location
            if (checking && !forceLocate) {
                // The flags are checked again while holding lock, so the test and the
                // reload happen as one step.
                synchronized (lock) {
                    autoLocate = false;
                    if (locationPending && !forceLocate) {
                        restoreLocation();
                        // loadPage is called with checking false, so a later onLocateFinished
                        // returns early instead of showing the failure.
                        loadPage(true, false);
                    }
                }
            } else {
                runOnUiThread(new NearbyActivityLocateErrorRunnable(this));
                Methods.showToast(errorMsg, false);
            }
        } else {
            runOnUiThread(new NearbyActivityErrorRunnable(this));
            Methods.showToast(errorMsg, false);
            // Only the general error branch clears checking here; in the 20401 branches it is left
            // to loadPage or kept as it was.
            checking = false;
        }
    }

    /**
     * reset restarts at page 1 and is handed to the response handler; checking is stored on the
     * instance for handleRequestError and onLocateFinished to read. With a place id the request
     * goes by place; otherwise it sends the GPS pair when both are set, or placeResult with the
     * unset marker in both coordinates.
     */
    final void loadPage(boolean reset, boolean checking) {
        if (reset) {
            pageNo = 1;
        }
        this.checking = checking;
        NearbyActivityResponseHandler callback = new NearbyActivityResponseHandler(this, reset);
        if (hasPlaceId) {
            // Post-increment: the request uses the current page and the field already points at
            // the next, e.g. pageNo 1 sends 1 and leaves 2.
            ServiceClient.getActivitiesByPlace(placeId, pageNo++,
                    callback, entryFlag);
        } else {
            // Both coordinates must differ from 255000000L, the unset value written by
            // resetLocation; one valid coordinate alone still falls to placeResult.
            if (lonGps != 255000000L && latGps != 255000000L) {
                ServiceClient.getNearbyActivities(
                        null, lonGps, latGps,
                        deflectFlag,
                        pageNo++,
                        20,
                        0,
                        callback, entryFlag, false);
            } else {
                ServiceClient.getNearbyActivities(
                        placeResult, 255000000L, 255000000L,
                        deflectFlag,
                        pageNo++,
                        20,
                        0,
                        callback,
                        entryFlag, false);
            }
        }
    }

    @Override
    public final void refresh() {
        // Every flag and the page counter are cleared before starting over, so onLocateFinished
        // returns early until a new load sets checking.
        locationPending = false;
        autoLocate = true;
        checking = false;
        forceLocate = false;
        pageNo = 1;
        progressDialog.show();
        titleBar.setProgressVisible(true);
        if (hasPlaceId) {
            loadPage(true, false);
        } else {
            // resetLocation unsets the old fix and turns autoLoad off, and that false autoLoad is
            // what bindLocationService passes to checkLocation.
            resetLocation();
            bindLocationService();
        }
    }

    @Override
    public final void returnToTop() {
        listView.setSelection(0);
        super.returnToTop();
    }

    @Override
    protected final void onLocateFinished() {
        // Acts only while a check is running and autoLocate has been cleared, the state
        // handleRequestError leaves when no retry applies.
        if (!checking || autoLocate) {
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                titleBar.setProgressVisible(false);
                progressDialog.hide();
                loadMoreView.setVisibility(View.GONE);
                loadMoreView.setState(LoadMoreViewItem.STATE_NONE);
                MotionEvent motionEvent = null;
                try {
                    // Sends an ACTION_CANCEL to the list, waits 50 ms on this thread, sends a
                    // second one with the first event's down time, then scrolls to the top.
                    motionEvent = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    listView.dispatchTouchEvent(motionEvent);
                    Thread.sleep(50);
                    motionEvent = MotionEvent.obtain(motionEvent.getDownTime(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    listView.dispatchTouchEvent(motionEvent);
                    listView.setSelection(0);
                } catch (InterruptedException e) {
                    // Uninterruptable.
                } finally {
                    if (motionEvent != null) {
                        motionEvent.recycle();
                    }
                }
                // The list is emptied with makeList(null, 0) before the toast asks the user to
                // refresh.
                adapter.makeList(null, 0);
                Methods.showToast("定位失败，请刷新重试。", true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("附近活动地点");
        titleBar.setRightButtonVisible(false);
        // This is the ListView built in PlacesBaseActivity.onCreate, so super.onCreate must run
        // before this line.
        listView = getListView();
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        // The load-more row starts INVISIBLE and is handed to the adapter; its load listener is
        // attached a few lines below.
        loadMoreView = LoadMoreViewItem.create(NearbyActivityList.this);
        loadMoreView.setVisibility(View.INVISIBLE);
        adapter = new NearbyActivityAdapter(this, loadMoreView, this, listView);
        listView.setAdapter(adapter);

        loadMoreView.setOnLoadListener(new NearbyActivityLoadMoreListener(this));
        titleBar.setLeftButtonListener(new NearbyActivityLeftButtonListener(this));
        titleBar.setRefreshListener(new NearbyActivityRefreshListener(this));
        Intent intent = getIntent();
        placeId = intent.getStringExtra("pid");
        entryFlag = intent.getIntExtra("htf", 0);
        // TextUtils.isEmpty treats both a missing and an empty pid as location mode.
        hasPlaceId = !TextUtils.isEmpty(placeId);
        if (hasPlaceId) {
            loadPage(true, false);
        } else {
            bindLocationService();
        }
        // Here the dialog is shown after the load has been started; refresh shows it before.
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
