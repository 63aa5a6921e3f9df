/*
 * Shows a location-based list of places for one topic in one of three row formats: types 1 or 2
 * use topic rows, 3 activity rows and 4 trade rows. startFragment puts the type into static fields
 * and pushes the fragment with a bundle; onCreate copies the type and reads the topic id and name.
 * onCreateView builds the list and asks the locator for a position. LocateCallback then calls
 * loadTopics, which either shows dataList again or sends a ServiceProvider request answered by
 * TopicListResponse. That response and the Runnable classes update dataList, the adapter, footer,
 * progress and scroll position on the UI thread, and handleError covers rejected replies.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class PoiTopicListFragment extends LbsBaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Static so startFragment can hand the type to the fragment it pushes. onCreate copies it into
     * fragmentListType, so a later startFragment call does not change an instance that already
     * exists.
     */
    static int listType = 0;
    private static int listSubType = 0;
    /**
     * Chooses both the adapter built in initAdapter and the request sent in loadTopics. A value
     * outside 1 to 4 creates no adapter and sends no request.
     */
    private int fragmentListType = 0;
    private LinearLayout rootLayout;
    private View contentView;
    RenrenBaseListView listView;
    private ImageView backToTopButton;
    private FrameLayout frameContainer;
    private ListViewScrollListener scrollListener;
    /**
     * Only the adapter for fragmentListType is created and the other two stay null, so any code
     * that touches an adapter must branch on the same type.
     */
    TopicListAdapter topicAdapter;
    TradeTopicListAdapter tradeAdapter;
    ActivityTopicListAdapter activityAdapter;
    private LayoutInflater inflater;
    private Resources resources;
    private boolean isRefreshing;
    private boolean isLoading;
    private long firstLoadTime;
    String mapTitle = "";
    /**
     * Taken from hostActivity at construction and again in onCreate. The click listeners,
     * handleError and TopicListResponse use this field to start activities and reach the UI
     * thread.
     */
    protected Activity activity = hostActivity;
    private int pageIndex = 0;
    private long topicId = 0;
    private String topicName = "";
    String title;
    private ImageLoader imageLoader;
    /**
     * Milliseconds since the epoch of the last successful non-refresh reply, written by
     * TopicListResponse.
     */
    long lastRefreshTime = 0L;
    /**
     * Every entry received since the last load-more reply. TopicListResponse clears it for such
     * replies and appends each result, and loadTopics redisplays it without a request when it has
     * items.
     */
    ArrayList dataList = new ArrayList();
    /**
     * Compared with the size of dataList in loadTopics and read by FooterStateRunnable; the
     * requests themselves send a local page size of 20.
     */
    int pageSize = 20;
    /**
     * Next page to request. A load-more call resets it to 1, and it rises by one after every
     * request sent, so it is 2 after the first load.
     */
    private int pageNumber = 1;
    private boolean hasMore;
    private long secondLoadTime;
    /**
     * Set by handleError and ErrorToastRunnable. RefreshDoneRunnable clears it and scrolls to the
     * top, and while it is set a load-more call shows the progress dialog.
     */
    boolean needScrollTop = false;
    private long thirdLoadTime;
    /**
     * defaultCategory and searchRadius are the keyword and radius passed to requestLocation on
     * create and on pull-down.
     */
    String defaultCategory = "美食";
    int searchRadius = 1000;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = hostActivity;
        // Copied before any view work, because setupListView and every later load read
        // fragmentListType.
        this.fragmentListType = listType;
        Bundle args = this.arguments;
        if (args != null) {
            this.topicId = args.getLong("topicId");
            this.topicName = args.getString("topicName");
            args.getLong("lat", 255000000);
            args.getLong("lon", 255000000);
            args.getLong("lbsId", 0);
        }
        // getHeadMode and MapOpenClickListener both read mapTitle; without arguments it stays the
        // empty string.
        this.mapTitle = this.topicName;
        initTitleBar();
        // title is the text ErrorToastRunnable shows in the error footer and the toast.
        this.title = this.activity.getResources().getString(2131099996);
        this.imageLoader = ImageLoaderManager.getImageLoader(2, this.activity);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        locator.setLocateFlags(true, true);
        this.rootLayout = (LinearLayout) inflater.inflate(2130903301, container, false);
        // Looked up before the root's children are removed, because setupListView attaches the
        // button's click listener.
        this.backToTopButton = (ImageView) this.rootLayout.findViewById(R.id.lbs_scroll_back_to_top);
        this.rootLayout.findViewById(2131427876);
        setupListView();
        // The inflated children are dropped, and the list built in setupListView becomes the
        // root's only child.
        this.rootLayout.removeAllViews();
        this.rootLayout.addView(this.listView);
        setContentView(this.rootLayout);
        // Starts the locate-then-load chain; the list stays empty until LocateCallback reports
        // success.
        requestLocation(this.fragmentListType, this.defaultCategory, this.searchRadius, true, false);
        return this.rootLayout;
    }

    private void setupListView() {
        this.backToTopButton.setOnClickListener(new ReturnTopClickListener(this));

        this.listView = new RenrenBaseListView(this.activity);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setDivider(this.activity.getResources().getDrawable(2130837936));
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        // The footer is hidden through postOnUi rather than directly.
        this.postOnUi(new FooterToggleRunnable(this, false));

        // Must run after listView exists, because each adapter is built with it. It must also run
        // before setOnScrollListener, because initAdapter is what creates scrollListener.
        initAdapter(this.fragmentListType);

        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setScrollingCacheEnabled(false);
        this.rootLayout.setClickable(true);
    }

    /**
     * Creates the adapter for type, attaches it to listView and wraps it in a
     * ListViewScrollListener. For a type outside 1 to 4, all three adapters stay null and
     * scrollListener is left unset.
     */
    private void initAdapter(int type) {
        if (type == 3) {
            this.activityAdapter = new ActivityTopicListAdapter(this, null, null, this.activity, this.listView);
            this.listView.setAdapter(this.activityAdapter);
            this.scrollListener = new ListViewScrollListener(this.activityAdapter);
        } else if (type == 1 || type == 2) {
            this.topicAdapter = new TopicListAdapter(this, null, null, this.activity, this.listView);
            this.listView.setAdapter(this.topicAdapter);
            this.scrollListener = new ListViewScrollListener(this.topicAdapter);
        } else if (type == 4) {
            this.tradeAdapter = new TradeTopicListAdapter(this, null, null, this.activity, this.listView);
            this.listView.setAdapter(this.tradeAdapter);
            this.scrollListener = new ListViewScrollListener(this.tradeAdapter);
        }
    }

    /**
     * Clears the locator's cache, located and retry state, marks the next locate as the first, and
     * drops the stored location before locating again. The first-locate mark also re-arms the
     * single relocation that handleError allows for error 20401.
     */
    @Override
    public final void onPullDownRefresh() {
        locator.setCacheEnabled(false);
        locator.setFirstLocate(true);
        locator.setLocated(false);
        locator.setRetry(false);
        this.resetLocation();
        requestLocation(this.fragmentListType, this.defaultCategory, this.searchRadius, true, false);
    }

    /**
     * Asks for the next page as isLoadMore false and isRefresh true, so the cache path and the
     * page reset are skipped and the reply is appended. For types 1 to 3, successive calls after a
     * first load request pages 2, 3 and so on.
     */
    @Override
    public final void onLoadMore() {
        int listType = this.fragmentListType;
        this.loadTopics(listType, false, true, false);
    }

    /**
     * Writes the static type fields, then pushes a new PoiTopicListFragment with a bundle holding
     * topicId, htf, topicName and fixed lat and lon values. Only a DesktopActivity or
     * TerminalIAcitvity host pushes; any other activity opens nothing.
     */
    public static void startFragment(int type, int subtype, String topicName, long topicId, Activity activity, int htf) {
        listType = type;
        listSubType = subtype;

        Bundle bundle = new Bundle();
        bundle.putLong("topicId", topicId);
        bundle.putInt("htf", htf);
        bundle.putLong("lat", 255000000);
        bundle.putLong("lon", 255000000);
        bundle.putString("topicName", topicName);

        if (activity instanceof DesktopActivity) {
            DesktopActivity desktopActivity = (DesktopActivity) activity;
            desktopActivity.pushFragment(PoiTopicListFragment.class, bundle, null);
        } else if (activity instanceof TerminalIAcitvity) {
            TerminalIAcitvity terminalActivity = (TerminalIAcitvity) activity;
            terminalActivity.pushFragment(PoiTopicListFragment.class, bundle, null);
        }
    }

    /**
     * Builds the same bundle as startFragment and pushes it the same way.
     */
    private static void startFragmentWithLocation(int type, int subtype, String topicName,
                                                           long topicId, Activity activity, long lat, long lon, int htf) {
        listType = type;
        listSubType = subtype;

        Bundle bundle = new Bundle();
        bundle.putLong("topicId", topicId);
        bundle.putInt("htf", htf);
        bundle.putLong("lat", 255000000);
        bundle.putLong("lon", 255000000);
        bundle.putString("topicName", topicName);

        if (activity instanceof DesktopActivity) {
            DesktopActivity desktopActivity = (DesktopActivity) activity;
            desktopActivity.pushFragment(PoiTopicListFragment.class, bundle, null);
        } else if (activity instanceof TerminalIAcitvity) {
            TerminalIAcitvity terminalActivity = (TerminalIAcitvity) activity;
            terminalActivity.pushFragment(PoiTopicListFragment.class, bundle, null);
        }
    }

    /**
     * Reads topicId and topicName from the arguments, as onCreate does.
     */
    private void loadArguments() {
        Bundle bundle = this.arguments;
        if (bundle != null) {
            this.topicId = bundle.getLong("topicId");
            this.topicName = bundle.getString("topicName");
            bundle.getLong("lat", 255000000);
            bundle.getLong("lon", 255000000);
            bundle.getLong("lbsId", 0);
        }
    }

    private static void reset() {
    }


    /**
     * Starts a locate with locationConfig. The callback gets flags true and false, so a successful
     * fix runs loadTopics as a load-more call that restarts at page 1.
     */
    private void requestLocation(int type, String keyword, int radius, boolean needLoadCache, boolean forceLoad) {
        locator.locate(this.locationConfig, new LocateCallback(this, type, keyword, radius, true, false));
    }

    /**
     * isLoadMore starts over at page 1, and its reply replaces dataList. isRefresh appends the
     * next page. With both false, dataList is shown again if it has items; otherwise the adapter
     * is emptied and a request is sent. The TopicListResponse carries these flags to the reply
     * handling, and pageNumber advances once per request sent.
     */
    void loadTopics(int type, boolean isLoadMore, boolean isRefresh, boolean isLocationAvailable) {
        // A visible error message is hidden on every call except load-more.
        if (ErrorMessageUtils.isErrorVisible() && !isLoadMore) {
            ErrorMessageUtils.setErrorVisible(false);
        }
        // Show the cached list instead of requesting again
        if (!isLoadMore) {
            // Cache path: with both flags false and dataList holding items, the adapter gets
            // dataList again and no request is sent.
            if (!isRefresh && this.dataList != null && this.dataList.size() > 0) {
                if (type == 3) {
                    this.activityAdapter.replaceData(this.dataList);
                } else if (type == 1 || type == 2) {
                    this.topicAdapter.replaceData(this.dataList);
                } else if (type == 4) {
                    this.tradeAdapter.replaceData(this.dataList);
                }

                if (!isRefresh) {
                    this.returnTop();
                }

                // With pageSize 20, 25 cached entries hide the footer and 7 show it.
                if (this.dataList.size() >= PoiTopicListFragment.this.pageSize) {
                    listView.setHideFooter();
                } else {
                    listView.setShowFooter();
                }

                if (isProgressShowing()) {
                    dismissProgress();
                }
                return;
            }
        }

        if (isLoadMore) {
            // Reset before the request so page 1 is fetched; the matching reply clears dataList.
            PoiTopicListFragment.this.pageNumber = 1;
            if (this.needScrollTop && isProgressEnabled()) {
                showProgress();
            }
        } else if (!isRefresh) {
            // Reaching here with isRefresh false means dataList had no items, so the adapter is
            // emptied while the progress dialog shows.
            if (isProgressEnabled()) {
                showProgress();
            }
            this.listView.setHideFooter();
            if (type == 3) {
                activityAdapter.replaceData(this.dataList);
            } else if (type == 1 || type == 2) {
                this.topicAdapter.replaceData(this.dataList);
            } else if (type == 4) {
                this.tradeAdapter.replaceData(this.dataList);
            }
        }

        // Stores the caller's location flag on the locator before the request goes out.
        locator.setLocated(isLocationAvailable);
        // The reply handler uses these flags and the type to decide whether dataList and the
        // adapter are cleared and which adapter gets the items.
        TopicListResponse response = new TopicListResponse(this, isRefresh, isLoadMore, type);
        int pn = PoiTopicListFragment.this.pageNumber;
        // Type 4 calls getTradeTopicList without a page number, yet pn still advances. Types 1, 2
        // and 3 call getPoiTopicList with page pn and size 20. A type outside 1 to 4 sends nothing
        // and leaves pageNumber as it was.
        if (type == 4) {
            long topicId = this.topicId;
            JsonObject location = locationData;
            long lat = latitude;
            long lon = longitude;
            int count = locationType;
            boolean isFromGooglePlay = fromGooglePlay;
            ServiceProvider.getTradeTopicList(response, topicId, location, lat, lon, count, 0, false);
            pn++;
        } else if (type == 1 || type == 2) {
            long topicId = this.topicId;
            JsonObject location = locationData;
            long lat = latitude;
            long lon = longitude;
            int count = locationType;
            boolean isFromGooglePlay = fromGooglePlay;
            int pageSize = 20;
            ServiceProvider.getPoiTopicList(response, topicId, location, lat, lon, count, 0,
                    pn, pageSize, false);
            pn++;
        } else if (type == 3) {
            long topicId = this.topicId;
            JsonObject location = locationData;
            long lat = latitude;
            long lon = longitude;
            int count = locationType;
            boolean isFromGooglePlay = fromGooglePlay;
            int pageSize = 20;
            ServiceProvider.getPoiTopicList(response, topicId, location, lat, lon, count, 0,
                    pn, pageSize, false);
            pn++;
        }
        PoiTopicListFragment.this.pageNumber = pn;
    }

    private long getLastRefreshTime() {
        return this.lastRefreshTime;
    }

    private void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /**
     * Handles a reply that Methods.isResponseOk rejects, reading error_code and error_msg. Code
     * 20401 may trigger one relocation, and -97 or -99 show the network-error state. Any other
     * code dismisses progress, shows error_msg and marks the locator as not located.
     */
    void handleError(JsonObject jsonObject, boolean isLoadMore, boolean needScrollTop) {
        int errorCode = (int) jsonObject.getNum("error_code");
        final String errorMsg = jsonObject.getString("error_msg");
        // For 20401 with a retry allowed and no cancel, the first caller inside the locator lock
        // clears the first-locate mark, relocates and reloads from page 1. The check and the clear
        // happen under the lock, so two replies handled at once cannot both relocate; later
        // callers return without any change.
        if (errorCode == 20401) {
            if (locator.needRetry() && !locator.isCanceled()) {
                synchronized (locator.getLock()) {
                    if (locator.isFirstLocate() && !locator.isCanceled()) {
                        locator.setFirstLocate(false);
                        this.needScrollTop = true;
                        relocate();
                        this.loadTopics(this.fragmentListType, true, false, false);
                        return;
                    } else {
                        return;
                    }
                }
            } else {
                // Without a retry, 20401 dismisses progress and shows error_msg but, unlike other
                // codes, keeps the locator's located state.
                activity.runOnUiThread(new LoadMoreRunnable(this));
                Methods.showToast(errorMsg, false);
            }
        } else if ((errorCode == -97) || (errorCode == -99)) {
            activity.runOnUiThread(new ErrorToastRunnable(this, isLoadMore, needScrollTop));
        } else {
            activity.runOnUiThread(new LoadMoreAfterErrorRunnable(this));
            Methods.showToast(errorMsg, false);
            locator.setLocated(false);
        }
    }

    /**
     * An empty or null url does nothing, so the adapters clear the image beforehand. The tag is
     * set to url first, so AvatarTagResponse can drop a result that arrives after the row was
     * rebound. A memory-cache hit is applied at once. Otherwise ImageLoader.load fetches
     * asynchronously, and if it returns false the image is cleared.
     */
    public final void loadAvatar(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            ImageLoader.HttpImageRequest request = new ImageLoader.HttpImageRequest(url, ImageLoader.DEFAULT_IMAGE_TYPE);
            AvatarTagResponse response = new AvatarTagResponse(this, url, url, imageView);
            Bitmap memBitmap = this.imageLoader.getFromMemory(request);
            if (memBitmap != null) {
                imageView.setImageBitmap(memBitmap);
                return;
            } else if (!this.imageLoader.load(request, response)) {
                imageView.setImageBitmap(null);
                return;
            }
        }
    }

    private void hideFooterLater(boolean hide) {
        postOnUi(new FooterToggleRunnable(this, false));
    }


    private int getPageSize() {
        return this.pageSize;
    }

    private void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private int getPageNumber() {
        return this.pageNumber;
    }

    private void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Builds a new title bar description on each call: mode 1, mapTitle as the title, and a
     * visible right button. The button's text comes from a string resource, and pressing it opens
     * the map through MapOpenClickListener.
     */
    @Override
    public final BaseFlipperHead$Mode getHeadMode() {
        return new BaseFlipperHead$ModeBuilder().setMode(1)
                .setTitle(this.mapTitle)
                .setRightVisible(true)
                .setRightText(Variables.context.getResources().getString(2131099738))
                .setRightClickListener(new MapOpenClickListener(this))
                .build();
    }

}
