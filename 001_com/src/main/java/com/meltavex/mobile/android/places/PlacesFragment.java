/*
 * Shows a location-based screen whose list header carries a nearby-activity count, a nearby-people
 * count, and status panels, with a paged friends list below. After locating, two count requests
 * (nearby activities and nearby people) run as one batch through the shared requests array, while
 * requestFriends pages the friends list in separately. Each network callback posts a message to
 * messageHandler, which records per-request bits in successFlags, failFlags and doneFlags and
 * decides on retries, notices and adapter refreshes. The header panels are mutually exclusive:
 * showing one hides the others. Pull-down refresh and the view lifecycle reset this state and
 * start the cycle again.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 附近的人地点页面
 */
@BackTop(method = "returnTopScroll")
public class PlacesFragment extends PlacesBaseFragment implements RefreshCallback, ReturnTopCallback, OnPullDownListener {

    private FrameLayout contentFrame = null;
    private TextSwitcher titleSwitcher;
    private View resultPanel;

    private LinearLayout headerView;
    private LinearLayout activityEntry;
    private LinearLayout friendsEntry;
    private LinearLayout errorPanel;
    private TextView errorText;
    private LinearLayout notifyPanel;
    private ImageView notifyIcon;
    private TextView notifyText;

    LinearLayout footerView;
    ImageView footerIcon;
    ProgressBar progressBar;
    TextView footerText;

    private ListViewScrollListener scrollListener;
    NewLocationAdapter adapter;

    /**
     * Slot 0 holds the nearby-activities count request and slot 1 the nearby-people count request;
     * both are rebuilt before each ServiceProvider.batchRun.
     */
    private static final int REQUEST_COUNT = 2;
    final INetRequest[] requests = new INetRequest[REQUEST_COUNT];

    /**
     * Set from the "count" field of a successful friends-list response.
     */
    int friendsCount;// 好友数量
    /**
     * Nearby-activities count from the last successful slot-0 response; 0 or less hides the
     * activity entry.
     */
    int firstPageCount = 0;// 获取第一页数目
    /**
     * Nearby-people count from the last successful slot-1 response; together with firstPageCount
     * it decides whether the "no places" notice appears.
     */
    int nearPageCount = 0;// 附近的人数量
    /**
     * Next friends-list page to fetch. It starts at 1, is reset to 1 by onRefresh, and becomes
     * requestPage + 1 after each successful page.
     */
    int pageIndex = 1;
    private int pageSize;

    String defaultTitle;

    /**
     * Bit 0x01 stands for the activities count, 0x02 for the nearby-people count and 0x04 for the
     * first page of the friends list. Each handler case adds its bit here when that request
     * succeeds.
     */
    int successFlags = 0;
    /**
     * Holds the same bit layout as successFlags, for failures. Case 2 reads bit 0x01 to decide
     * whether to retry or show a notice.
     */
    int failFlags = 0;
    /**
     * Gets a bit for each response that arrives, whether it succeeded or failed;
     * buildNearbyRequest(false) clears all but bit 0x04.
     */
    int doneFlags = 0;
    private int retryCount;
    private int lastError;

    /**
     * Once true, later empty or failed friends pages leave the list alone instead of replacing it
     * with the default or error footer.
     */
    boolean hasFriends = false;// 是否成功拉取过一次好友列表
    /**
     * Gates the title bar's right button in getFlipperMode. It is cleared when the view is built
     * or refreshed and set again after the nearby-people count response is handled.
     */
    boolean poiReady = true;

    ScrollOverListView listView;

	private int scrollPosition;
	private int lastRequestId;
	private int lastVisibleItem;
    private int totalPages;
	private int lastTotal;
	private int previousTop;
	private int pullDownState, refreshState;
	private int refreshCount;

	private boolean loading;

    private int sortMode;

    private int filterMode;

    private int searchRadius;
	

    /**
     * Built with the no-arg Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. Network callbacks route their results here instead of touching the
     * flags and adapter directly.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Handles the activities-count result from buildFriendsRequest; arg1 == 1 means
            // success. The header update for this result is posted separately by the callback
            // itself.
            case 1: {// 周边活动数量
                doneFlags += 0x01;
                if (msg.arg1 == 1) {
                    successFlags += 0x01;
                } else {
                    failFlags += 0x01;
                }
            }
                break;
            // Handles the nearby-people count result from buildNearbyRequest. On success, obj
            // carries a LatLonGps; on failure, arg2 carries the server error_code.
            case 2: {// 附近的人数量
                doneFlags += 0x02;
                if (msg.arg1 == 1) {
                    // A success re-arms the single retry that the 20401 branch below may use.
                    locationHelper.setRetryEnabled(true);
                    successFlags += 0x02;
                    if (firstPageCount <= 0 && nearPageCount <= 0) {
                        showNotifyPanel(true, Variables.context.getResources().getString(R.string.global_activity_not_places),
                                0);
                    }

                    PlacesFragment.LatLonGps latLonGps = (PlacesFragment.LatLonGps) msg.obj;

                    // 255000000L marks an absent coordinate, so the adapter only gets real
                    // coordinates. It refreshes only if the first friends page has already
                    // arrived; otherwise that page is added with these coordinates already set.
                    if (latLonGps.getLat() != 255000000L && latLonGps.getLon() != 255000000L) {
                        adapter.setCoordinates(latLonGps.getLat(), latLonGps.getLon());

                        if ((successFlags & 0x04) == 0x04) {
                            adapter.refresh();
                        }

                    }

                } else {
                    // Acts only when the activities-count request has also failed. A failure of
                    // this request alone changes only the flags.
                    if ((failFlags & 0x01) == 0x01) {
                        if (msg.arg2 == 20401) {
                            // Error 20401 allows one retry. Retry is disabled under the helper's
                            // lock, and canRequest/isCancelled are checked again inside it, so
                            // concurrent failures cannot start more than one rebuilt batch.
                            if (locationHelper.isRetryEnabled() && !locationHelper.isCancelled()) {
                                synchronized (locationHelper.getLock()) {
                                    locationHelper.setRetryEnabled(false);
                                    if (locationHelper.canRequest() && !locationHelper.isCancelled()) {
                                        loadLocationFromHelper();
                                        requests[0] = buildFriendsRequest();
                                        requests[1] = buildNearbyRequest(false);
                                        ServiceProvider.batchRun(requests);
                                    }
                                }
                            } else {
                                showNotifyPanel(true, Variables.context.getResources().getString(R.string.global_networkerror), 1);
                            }
                        } else {
                            showNotifyPanel(true,
                                    Variables.context.getResources().getString(R.string.global_activity_failed_by_places), 1);
                            // Any other error code ends the helper's refreshing state, after the
                            // failure notice is shown.
                            locationHelper.setRefreshing(false);
                        }
                    }
                    failFlags += 0x02;
                }
                // Set on both success and failure, so the POI button is usable once the
                // nearby-people count has been answered in any way.
                poiReady = true;
            }
                break;
            case 3: {// 好友列表
                doneFlags += 0x04;
                // Shadows the field. arg2 is 1 for refresh-triggered loads (daoliu) and 0 for
                // load-more, so "page 1" here means "replace the list", not the page actually
                // fetched.
                final int pageIndex = msg.arg2;

                if (needsRefresh()) {
                	resetRefresh();
                }

                // A successful response with an empty list falls through to the final else branch
                // and counts as a failure. For example, a first refresh returning zero friends
                // shows the friends error footer if none were ever loaded.
                if (msg.arg1 == 1 && ((ArrayList<JsonObject>) msg.obj).size() > 0) {
                    hasFriends = true;
                    hideFooter();
                    if (pageIndex == 1) {
                        successFlags += 0x04;
                        // On a refresh the old rows are dropped before the new page is appended;
                        // on load-more the items are appended to the existing rows.
                        adapter.clear();
                    }

                    adapter.addItems((ArrayList<JsonObject>) msg.obj);

                } else if (msg.arg1 == 2) {
                    if (!hasFriends) {
                        showDefaultFooter();
                    }

                    if (pageIndex == 1) {
                        failFlags += 0x04;
                    }
                } else {
                    if (!hasFriends) {
                        showErrorMessage(Variables.context.getResources().getString(R.string.global_activity_failed_by_friends));
                    }
                    if (pageIndex == 1) {
                        failFlags += 0x04;
                    }
                }

            }
                break;
            default:
                break;
            }
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    };

    /**
     * Hides the list footer once friends exist.
     */
    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示加载loading图片
     */
    private void showLoading() {
        // Puts the footer in its loading state: "look more" text, a visible spinner and the
        // loading icon.
        footerText.setText(Variables.context.getResources().getString(R.string.listview_look_more));
        progressBar.setVisibility(View.VISIBLE);
        footerIcon.setImageResource(R.drawable.nearby_listview_footer_loading);
    }

    /**
     * 显示listView底部默认
     */
    private void showDefaultFooter() {
        // Resets the footer to defaultTitle with the spinner hidden.
        footerText.setText(defaultTitle);
        progressBar.setVisibility(View.GONE);
        footerIcon.setImageResource(R.drawable.nearby_listview_footer_mark_you);
    }

    /**
     * 释放列表及其缓存的视图
     */
    private void releaseList() {

        // Tears down in this order: clear data, detach the adapter, drop the tags on cached row
        // views, then remove the scroll listener. listView is nulled last, and the later UI
        // callbacks check it for null.
        if (adapter != null) {
            adapter.clear();
        }

        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                View cache = listView.getChildAt(i);
                cache.setTag(null);
            }
            listView.setOnScrollListener(null);
            scrollListener = null;
            listView = null;
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindEntryClicks() {
        // The activities entry logs an action and opens the nearby activity list; the friends
        // entry opens the nearby people list.
        activityEntry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Methods.logAction("10066");
                NearbyActivityListFragment.show(activity, "", 0);
            }
        });

        friendsEntry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NearbyFriendsListFragment.show(activity);// 附近的人列表
            }
        });
    }

    /**
     * 手动刷新地理位置，刷新数据
     */
    public void refreshData() {
        // Public entry for a manual reload; it goes through the same locate-then-batch path as
        // pull-down refresh.
        reloadNearby(true);
    }

    /**
     * 请求附近活动数量
     */
    private INetRequest buildFriendsRequest() {
        // Although named for friends, this builds the nearby-activities request used in slot 0.
        // Its callback converts the response into a what = 1 message.
        INetResponse r = new INetResponse() {
            @Override
            public final void response(INetRequest request, JsonValue response) {

                // Drops the response if the fragment has lost its activity, because the handler
                // and UI work below need it.
                if (getActivity() == null)
                    return;
                Message msg = messageHandler.obtainMessage();

                msg.what = 1;
                // A response that is not a JsonObject sends no message, so no bit is recorded for
                // it.
                if (response instanceof JsonObject) {

                    final JsonObject object = (JsonObject) response;

                    if (Methods.isResponseSuccess(object, false)) {
                        firstPageCount = (int) object.getNum("count");
                        Variables.locateType = (int) object.getNum("locate_type");
                        // A successful response updates the shared locate type and the helper's
                        // update interval, then reloads location data from the JSON before the
                        // header is updated.
                        locationHelper.setUpdateInterval(20);
                        loadLocationFromJson(object);
                        msg.arg1 = 1;
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The count panel update is posted to the UI thread. A count of 0
                                // or less hides the activity entry, and a positive count shows it
                                // with the number in titleSwitcher.
                                if (firstPageCount <= 0) {
                                    showCountPanel(false, 0);
                                } else {
                                    showCountPanel(true, firstPageCount);
                                }
                            }
                        });
                    } else {
                        msg.arg1 = 0;
                    }

                    msg.sendToTarget();
                }
            }
        };

        INetRequest request;
        // Sends GPS coordinates when both are known. Otherwise it sends locationInfo with both
        // coordinates set to the 255000000L marker, so the server works from that instead.
        if (longitudeGps != 255000000L && latitudeGps != 255000000L) {
            request = ServiceProvider.getNearbyActivities(null, longitudeGps, latitudeGps, needDeflect, 1, 0, 4, 2, 1, r, activity,
                    locationStored, 0, true);
        } else {
            request = ServiceProvider.getNearbyActivities(locationInfo, 255000000L, 255000000L,
                    needDeflect, 1, 0, 4, 2, 1, r, activity, locationStored, 0, true);
        }

        return request;
    }

    /**
     * 显示网络错误
     */
    private void showNetworkError() {
        // Shows the network-error notice only while retry is still allowed and the helper is not
        // locating.
        if (locationHelper.isRetryEnabled() && !locationHelper.isLocating()) {
            showNotifyPanel(true, Variables.context.getResources().getString(R.string.global_networkerror), 1);
        }
    }

    /**
     * 初始化头部视图和列表
     */
    private void initViews(LayoutInflater inflater) {
        // Builds the same header and list setup as onCreateView, except that it starts no load.
        headerView = (LinearLayout) inflater.inflate(R.layout.nearby_layout_header, null);

        activityEntry = (LinearLayout) headerView.findViewById(R.id.activity_entry);// 活动列表
        friendsEntry = (LinearLayout) headerView.findViewById(R.id.friends_entry); // 好友列表
        errorPanel = (LinearLayout) headerView.findViewById(R.id.places_error_panel);// 错误信息
        errorText = (TextView) headerView.findViewById(R.id.places_error_text);
        notifyPanel = (LinearLayout) headerView.findViewById(R.id.big_notify_error_panel);// 错误提示
        notifyIcon = (ImageView) headerView.findViewById(R.id.big_notify_icon);
        notifyText = (TextView) headerView.findViewById(R.id.big_notify_text);// 刷新错误提示
        footerView = (LinearLayout) headerView.findViewById(R.id.nearby_listview_footer_layout);// 底部视图
        progressBar = (ProgressBar) headerView.findViewById(R.id.nearby_listview_footer_loading);// loading
        footerText = (TextView) headerView.findViewById(R.id.nearby_listview_footer_text);// 底部text
        footerIcon = (ImageView) headerView.findViewById(R.id.nearby_listview_footer_image);
        titleSwitcher = (TextSwitcher) headerView.findViewById(R.id.title_switcher);
        resultPanel = headerView.findViewById(R.id.places_count_panel);
        initSwitcher(titleSwitcher, activity);
        listView = getListView();
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);

        poiReady = false;

        showTitlePanel(true, Variables.context.getResources().getString(R.string.places_nearby_title));

        bindEntryClicks();

        // The adapter is given headerView, so the header panels scroll as part of the list.
        adapter = new NewLocationAdapter(null, headerView, activity, listView);
        listView.setAdapter(adapter);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Each TextView that the switcher creates is made from the activity passed in, centered with
     * small horizontal padding and the title_second style.
     */
    private void initSwitcher(TextSwitcher switcher, final Activity activity) {
        ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView mytext = new TextView(activity);
                mytext.setPadding(5, 0, 5, 0);
                mytext.setGravity(Gravity.CENTER);
                mytext.setTextAppearance(activity, R.style.title_second);
                return mytext;
            }
        };
        switcher.setFactory(viewFactory);
        // Declare the in and out animations and initialize them
        Animation in = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        // set the animation type to textSwitcher
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
    }

    /**
     * 显示错误信息
     * 
     * @param message
     */
    private void showErrorMessage(String message) {
        // Replaces the list content with a warning footer that shows the message, with the spinner
        // hidden.
        adapter.clear();
        progressBar.setVisibility(View.GONE);// 隐藏图标
        footerIcon.setImageResource(R.drawable.nearby_listview_footer_warn);
        footerView.setVisibility(View.VISIBLE);

        footerText.setText(message);

    }

    /**
     * Updates the footer in the same way as showErrorMessage.
     */
    private void showErrorText(String message, boolean isButton) {
        adapter.clear();
        progressBar.setVisibility(View.GONE);// 隐藏图标
        footerIcon.setImageResource(R.drawable.nearby_listview_footer_warn);
        footerView.setVisibility(View.VISIBLE);

        footerText.setText(message);

    }

    /**
     * Showing the count hides the title and notify panels. Hiding it touches only activityEntry,
     * which is why the other show methods can call it with false without recursing back.
     */
    private void showCountPanel(boolean show, int text) {
        if (true == show) {
            showTitlePanel(false, "");
            showNotifyPanel(false, "", 0);
            activityEntry.setVisibility(View.VISIBLE);
            titleSwitcher.setText(String.valueOf(text));
        } else {
            activityEntry.setVisibility(View.GONE);
        }
    }

    /**
     * The title panel and the result panel are shown alternately. Showing the title hides the
     * friends, count and notify panels first. In each of these methods the false branch only hides
     * its own views, which keeps the cross-calls from looping.
     */
    private void showTitlePanel(boolean show, String title) {
        if (true == show) {
            showFriendsPanel(false, 0);
            showCountPanel(false, 0);
            showNotifyPanel(false, title, 0);
            errorText.setText(title);
            errorPanel.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.GONE);
        } else {
            errorPanel.setVisibility(View.GONE);
            resultPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 0 shows text only; any other type adds the alert icon. Showing the notice hides the
     * friends, count and title panels.
     */
    private void showNotifyPanel(boolean show, String title, int type) {
        if (true == show) {
            showFriendsPanel(false, 0);
            showCountPanel(false, 0);
            showTitlePanel(false, "");
            notifyText.setText(title);
            notifyPanel.setVisibility(View.VISIBLE);
            notifyIcon.setVisibility(View.VISIBLE);
            if (type == 0) {
                notifyIcon.setVisibility(View.GONE);
            } else {
                notifyIcon.setImageResource(R.drawable.title_alert);

            }

        } else {
            notifyPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Passes false for show, so this call only hides the notify panel.
     */
    private void showNotify(boolean show, String title) {
        showNotifyPanel(false, title, 0);
    }

    /**
     * Shows the nearby-people count in the friends entry and hides the title and notify panels.
     */
    private void showFriendsPanel(boolean show, int text) {
        if (true == show) {
            showTitlePanel(false, "");
            showNotifyPanel(false, "", 0);
            friendsEntry.setVisibility(View.VISIBLE);
            ((TextView) headerView.findViewById(R.id.friends_count)).setText("" + text);
        } else {
            friendsEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the helper's success, retry, refresh and activity-list state before starting to
     * locate. The batch of count requests runs only from onLocateSuccess.
     */
    private void reloadNearby(final boolean daoliu) {
        locationHelper.setLocateSuccess(false);
        locationHelper.setRetryEnabled(true);
        locationHelper.setRefreshing(false);
        locationHelper.setActivityListState(false);// 为了显示周边活动列表添加的状态
        locationHelper.startLocate(locationEnabled, new BaseLocationImpl$LocateStatusListener() {
            @Override
            public final void onLocateSuccess(long lon, long lat, JsonObject location, int locateType, boolean needDeflect,
                    boolean isSupportPoi) {
                // Location fields are stored before the requests are built, because both builders
                // read longitudeGps, latitudeGps, locationInfo and needDeflect.
                setLocationData(lon, lat, location, locateType, isSupportPoi);
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showTitlePanel(true, Variables.context.getResources().getString(R.string.global_activity_reflash));
                    }
                });
                requests[0] = buildFriendsRequest();
                requests[1] = buildNearbyRequest(needDeflect);
                ServiceProvider.batchRun(requests);
            }

            @Override
            public final void onLocateStart() {
            }

            @Override
            public final void onLocateFailed() {

            }

            @Override
            public final void onLocateCancel() {

            }
        });

        // Starts the first friends page at once without waiting for locating, using whatever
        // coordinates the fields hold at this moment.
        requestFriends(true);
    }

    /**
     * 请求附近的人数量
     */
    private INetRequest buildNearbyRequest(final boolean daoliu) {
        // When daoliu is false (the 20401 retry path), the count flags are reset but bit 0x04 is
        // kept, so an already loaded first friends page still counts. For example, successFlags
        // 0x07 becomes 0x04 and doneFlags 0x06 becomes 0x04.
        locationHelper.setRefreshing(daoliu);
        if (!daoliu) {
            failFlags = 0;
            if ((doneFlags & 0x04) == 0x04) {

                doneFlags = 0x04;

            } else {
                doneFlags = 0;
            }

            if ((successFlags & 0x04) == 0x04) {

                successFlags = 0x04;

            } else {
                successFlags = 0;
            }
        }

        final INetResponse r = new INetResponse() {
            @Override
            public final void response(INetRequest request, JsonValue response) {

                if (getActivity() == null)
                    return;
                // Responses that are not a JsonObject are dropped before a message is obtained, so
                // neither poiReady nor the flags change for them.
                if (!(response instanceof JsonObject)) {
                    return;
                }

                Message msg = messageHandler.obtainMessage();
                msg.what = 2;
                final JsonObject object = (JsonObject) response;
                // The error_code is read before the success check so that it can travel in arg2 to
                // the 20401 retry test in the handler.
                final int error_code = (int) object.getNum("error_code");

                if (Methods.isResponseSuccess(object, false)) {
                    nearPageCount = (int) object.getNum("count");
                    // 添加周边活动列表,如果定位到就刷新
                    loadLocationFromJson(object);
                    // Carries the deflected latitude and longitude to the handler, which hands
                    // them to the adapter unless either is the marker value.
                    msg.obj = new PlacesFragment.LatLonGps(object.getNum("lat_deflect"), object.getNum("lon_deflect"));
                    msg.arg1 = 1;
                    Variables.locateType = (int) object.getNum("locate_type");
                    locationHelper.setUpdateInterval(20);
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (nearPageCount <= 0) {
                                showFriendsPanel(false, 0);
                            } else {
                                showFriendsPanel(true, nearPageCount);
                            }
                        }
                    });
                } else {
                    msg.arg1 = 0;
                    msg.arg2 = error_code;
                }

                msg.sendToTarget();
            }
        };

        INetRequest request;

        if (longitudeGps != 255000000L && latitudeGps != 255000000L) {
            request = ServiceProvider.getNearbyFriends(null, longitudeGps, latitudeGps, needDeflect, 1, 0, 1, "", "near",
                    r, activity, false, true);
        } else {
            request = ServiceProvider.getNearbyFriends(locationInfo, 255000000L, 255000000L,
                    needDeflect, 1, 0, 1, "", "near", r, activity, false, true);
        }
        return request;
    }

    /**
     * A small holder for the coordinate pair sent in msg.obj. Both values default to the
     * 255000000L marker.
     */
    private class LatLonGps {
        private long lat = 255000000L;
        private long lon = 255000000L;

        LatLonGps(long latRet, long lonRet) {
            lat = latRet;
            lon = lonRet;
        }

        long getLat() {
            return lat;
        }

        long getLon() {
            return lon;
        }
    }

    @Override
    public final void onLocationReady() {
        // Once location is ready, the list scrolls back to the top.
        returnTop();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once at creation, since the footer and the -99/-97 handling reuse it.
        defaultTitle = activity.getResources().getString(R.string.nearby_footer_description);
    }

    @Override
    public final void onRefresh() {
        // A pull-down refresh clears the page counter, both counts and all three flag sets. It
        // also resets the adapter coordinates to the marker, so rows show no distance until new
        // coordinates arrive, and then reloads.
        pageIndex = 1;// 刷新设置为1
        firstPageCount = 0;
        nearPageCount = 0;
        successFlags = 0;
        failFlags = 0;
        doneFlags = 0;
        adapter.setCoordinates(255000000L, 255000000L);
        poiReady = false;
        resetLocation();
        showTitlePanel(true, Variables.context.getResources().getString(R.string.places_nearby_title));
        footerText.setText(Variables.context.getResources().getString(R.string.listview_look_more));
        progressBar.setVisibility(View.VISIBLE);
        footerIcon.setImageResource(R.drawable.nearby_listview_footer_loading);
        reloadNearby(true);
    }

    @Override
    public final void onLoadMore() {
        // Fetches the page in pageIndex. arg2 becomes 0, so the handler appends rows instead of
        // clearing them.
        requestFriends(false);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The header is inflated without a parent, because the adapter takes it in as part of the
        // list.
        super.onCreateView(inflater, group, savedInstanceState);
        contentFrame = (FrameLayout) inflater.inflate(R.layout.places_fragment, group, false);
        headerView = (LinearLayout) inflater.inflate(R.layout.nearby_layout_header, null);

        activityEntry = (LinearLayout) headerView.findViewById(R.id.activity_entry);// 活动列表
        friendsEntry = (LinearLayout) headerView.findViewById(R.id.friends_entry); // 好友列表
        errorPanel = (LinearLayout) headerView.findViewById(R.id.places_error_panel);// 错误信息
        errorText = (TextView) headerView.findViewById(R.id.places_error_text);
        notifyPanel = (LinearLayout) headerView.findViewById(R.id.big_notify_error_panel);// 错误提示
        notifyIcon = (ImageView) headerView.findViewById(R.id.big_notify_icon);
        notifyText = (TextView) headerView.findViewById(R.id.big_notify_text);// 刷新错误提示
        footerView = (LinearLayout) headerView.findViewById(R.id.nearby_listview_footer_layout);// 底部视图
        progressBar = (ProgressBar) headerView.findViewById(R.id.nearby_listview_footer_loading);// loading
        footerText = (TextView) headerView.findViewById(R.id.nearby_listview_footer_text);// 底部text
        footerIcon = (ImageView) headerView.findViewById(R.id.nearby_listview_footer_image);
        // 需要展示的标题
        titleSwitcher = (TextSwitcher) headerView.findViewById(R.id.title_switcher);
        // 获取附近人数
        resultPanel = headerView.findViewById(R.id.places_count_panel);
        initSwitcher(titleSwitcher, activity);
        listView = getListView();
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        
        poiReady = false;
        
        showTitlePanel(true, Variables.context.getResources().getString(R.string.places_nearby_title));

        bindEntryClicks();

        // 列表类
        adapter = new NewLocationAdapter(null, headerView, activity, listView);
        listView.setAdapter(adapter);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        // The first load starts while the view is being built, before the list has been placed in
        // contentFrame.
        reloadNearby(true);
        // Existing children are cleared first, so contentFrame holds only the list before the base
        // progress bar is added.
        contentFrame.removeAllViews();
        contentFrame.addView(listView);
        initProgressBar(contentFrame);
        return contentFrame;
    }

    @Override
    public final BaseFlipperHead$Mode getFlipperMode() {
        // The title bar shows a right button that opens the POI list, but only once poiReady is
        // true. Taps before then do nothing.
        BaseFlipperHead$Mode mode = new BaseFlipperHead$ModeBuilder().setMode(1).setTitle(Variables.context.getResources().getString(R.string.MiniVideo_place_map))
                .setShowRight(true).setRightDrawable(getResources().getDrawable(R.drawable.general_cancel)).setRightListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (poiReady) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("htf", 391);
                            bundle.putString("title", "");
                            TerminalIAcitvity.show(activity, PoiListFragment.class, bundle, true, false, 0);
                        } 
                    }
                }).build();

        return mode;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The list stays attached while the screen is live; it is released in onDestroyView.
    }

    @Override
    public final void onResume() {
        super.onResume();
        // contentFrame is null until onCreateView has run, so the layout request is skipped before
        // then.
        if (contentFrame != null) {
            contentFrame.requestLayout();
        }
    }

    @Override
    public final void onDestroyView() {
        // The list is released before the base class tears the view down, so no adapter or
        // listener outlives the view.
        releaseList();
        super.onDestroyView();
    }

    /**
     * 请求好友列表异步
     */
    private void requestFriends(final boolean daoliu) {
        // The page number is captured at call time. Success sets pageIndex from it, so two
        // overlapping loads of page 2 both leave pageIndex at 3.
        final int requestPage = pageIndex;

        INetResponse r = new INetResponse() {
            @Override
            public final void response(INetRequest request, JsonValue response) {
                if (getActivity() == null)
                    return;
                if (!(response instanceof JsonObject))
                    return;
                final JsonObject object = (JsonObject) response;
                final Message msg = messageHandler.obtainMessage();
                if (daoliu) {
                    msg.arg2 = 1;
                } else {
                    msg.arg2 = 0;
                }
                msg.what = 3;
                if (Methods.isResponseSuccess(object, false)) {
                    // pageIndex moves forward only on success; after a failure, the next load-more
                    // asks for the same page again.
                    pageIndex = requestPage + 1;
                    friendsCount = (int) object.getNum("count");
                    JsonArray array = object.getJsonArray("friends_list");

                    // A missing friends_list becomes an empty list, which the handler treats as a
                    // failure.
                    JsonObject[] friendsList = new JsonObject[array != null ? array.size() : 0];
                    if (array != null) {
                        array.copyInto(friendsList);
                    }

                    ArrayList<JsonObject> arrayList = new ArrayList<JsonObject>();
                    for (JsonObject item : friendsList) {
                        arrayList.add(item);
                    }

                    msg.obj = arrayList;

                    msg.arg1 = 1;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (friendsCount != 0) {
                                int count = friendsCount;
                                int page = pageIndex;
                            }

                            // Ends the pull-down animation on refresh loads. The runnable near the
                            // end of this callback does the same for every response, successful or
                            // not.
                            if (daoliu && listView != null) {
                                listView.refreshComplete();
                            }
                        }
                    });
                } else {
                    msg.arg1 = 0;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Error codes -99 and -97 mark the message with arg1 = 2 and show
                            // defaultTitle in the list footer. On load-more they also show it as a
                            // toast.
                            long errorCode = object.getNum("error_code");
                            if (errorCode == -99 || errorCode == -97) {
                                msg.arg1 = 2;
                                if (listView != null) {
                                    listView.showFooterText(defaultTitle);
                                }

                                if (!daoliu) {
                                    Methods.showToast(defaultTitle, false);
                                }

                            }

                        }
                    });
                }

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (daoliu && listView != null) {
                        	listView.refreshComplete();
                        } 
                    }
                });

                msg.sendToTarget();
            }
        };

        // Always sends the current GPS fields with no locationInfo, unlike the two count request
        // builders.
        ServiceProvider.getNearbyFriends(null, longitudeGps, latitudeGps, needDeflect,
        		requestPage, 20, 0, "time", "all", r , activity, false, false);
    }

}
