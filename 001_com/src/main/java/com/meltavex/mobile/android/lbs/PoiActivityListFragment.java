/*
 * Screen listing location-based activities, ongoing or past, below a swipeable gallery header with
 * four page dots. Loading starts from a location fix: locateThenLoad starts the locator, the $2
 * callback stores the position and calls loadActivities, and on the first fix also loadNextPage
 * for the gallery. The response handlers $8 and $9 fill ongoingItems and historyItems and post UI
 * updates, while handleLoadError chooses between relocating, a network error view and a toast.
 * Pull to refresh, load more and the type radio buttons all re-enter this path, and page is one
 * shared counter for both request kinds.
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
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.HttpImageRequest;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PoiActivityListFragment extends LbsBaseFragment implements RadioGroup.OnCheckedChangeListener, ScrollOverListView.OnPullDownListener {
    CustomGallery gallery;
    protected Activity activity;
    private ImageLoader imageLoader;
    /**
     * Read by $8$2 and loadActivities to set the footer; the requests themselves send the literal
     * page size 20.
     */
    int pageSize = 20;
    //起始页，从1开始
    int page = 1;
    private Resources resources;
    private boolean isRefreshing;

    private ListViewScrollListener scrollListener;

    private boolean isLoading;

    /**
     * The two list types; typeIdMap maps the radio buttons to them and loadActivities picks its
     * request by them.
     */
    private static final int TYPE_ONGOING = 0;
    private static final int TYPE_HISTORY = 1;

    //加载失败时的提示文字
    String errorText = null;

    //当前类型
    int currentType = TYPE_ONGOING;

    private int currentCategory = 0;

    private LinearLayout rootLayout;
    private LinearLayout headerLayout;
    private LinearLayout placeholderLayout;
    private FrameLayout galleryContainer;
    private LinearLayout galleryHeader;
    private ImageView backToTopButton;
    private FrameLayout filterLayout;
    private RadioGroup typeRadioGroup;
    private TextView hintView;

    private boolean isHistoryMode;

    private String searchKeyword = null;

    private static final int DOT_COUNT = 4;

    TopicAdapter galleryAdapter;

    private LayoutInflater layoutInflater;

    /**
     * Maps radio button view ids to TYPE_ONGOING or TYPE_HISTORY; an id not in the map yields
     * null, and unboxing it throws NullPointerException.
     */
    private Map typeIdMap = new HashMap();

    /**
     * Stays -1 until the first checked radio button, so that first check only records the type and
     * loads nothing.
     */
    private int lastType = -1;

    RenrenBaseListView listView;
    PoiActivityListFragment$ActivityListAdapter listAdapter;


    /**
     * Rows from list replies of both types in arrival order; releaseViews clears it and sets it to
     * null.
     */
    ArrayList ongoingItems = new ArrayList();
    /**
     * Rows from gallery replies, appended by $9.
     */
    ArrayList historyItems = new ArrayList();

    /**
     * The four page indicator images, indexed by gallery position in $5.
     */
    ImageView[] dotViews;

    /**
     * Set on error paths and consumed once by $8$3 after the next list reply.
     */
    boolean needReturnTop = false;
    /**
     * Milliseconds since the epoch of the last successful non-paging reply, written by $8 and $9.
     */
    long lastRefreshTime = 0;

    private long getLastRefreshTime() {
        return lastRefreshTime;
    }

    private int getPageSize() {
        return pageSize;
    }

    private int getPage() {
        return page;
    }

    //首次定位完成后是否还需要加载Gallery数据
    boolean needLocate = true;

    /**
     * checkedId values of 0 or below, such as the -1 a cleared group reports, are ignored. The
     * first real check only records lastType; a later change to another type shows a toast, sets
     * currentType and locates again before loading with refresh false and the load-more flag true.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId > 0) {
            String message = "checkedId = " + checkedId;
            int typeId = (Integer) (typeIdMap.get(checkedId));
            if (lastType >= 0 && checkedId >= 0 && lastType != typeId) {
                if (typeId == TYPE_ONGOING) {
                    Toast.makeText(activity, "正在的活动有...", Toast.LENGTH_SHORT).show();
                    currentType = TYPE_ONGOING;
                } else if (typeId == TYPE_HISTORY) {
                    Toast.makeText(activity, "历史的活动有...", Toast.LENGTH_SHORT).show();
                    currentType = TYPE_HISTORY;
                }
                this.locateThenLoad(currentType, false, true);
            }
            lastType = typeId;
        }
    }

    private View.OnClickListener createEmptyClickListener() {
        return new PoiActivityListFragment$6(this);
    }

    private AdapterView.OnItemClickListener itemClickListener = new PoiActivityListFragment$4(this);

    private AdapterView.OnItemSelectedListener itemSelectedListener = new PoiActivityListFragment$5(this);

    /**
     * Builds the view tree: the root layout with the radio filter header, then a list view whose
     * header row is the gallery with its dots, and the list adapter with a scroll listener. The
     * shared error view is added to the gallery header only if it is not already one of its
     * children.
     */
    @Override
    protected final View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createPageView(inflater, container, savedInstanceState);
        locationImpl.setup(true, true);
        this.layoutInflater = inflater;
        this.rootLayout = (LinearLayout) inflater.inflate(R.layout.poi_activity_list_layout, container, false);
        headerLayout = (LinearLayout) rootLayout.findViewById(R.id.poi_activity_list_header_layout);
        this.backToTopButton = (ImageView) rootLayout.findViewById(R.id.back_to_top_button);

        typeIdMap.put(R.id.poi_activities_ongoing_radio, TYPE_ONGOING);
        typeIdMap.put(R.id.poi_activities_history_radio, TYPE_HISTORY);

        rootLayout.findViewById(R.id.poi_activity_list_placeholder_layout);

        this.filterLayout = (FrameLayout) rootLayout.findViewById(R.id.poi_activity_radio_layout);
        typeRadioGroup = (RadioGroup) filterLayout.findViewById(R.id.poi_activity_radio_group);
        typeRadioGroup.setOnCheckedChangeListener(this);
        // If a button was checked from the layout, clearing it reaches onCheckedChanged with -1,
        // which is ignored.
        typeRadioGroup.clearCheck();

        //gallery header
        this.dotViews = new ImageView[DOT_COUNT];
        this.galleryHeader = (LinearLayout) layoutInflater.inflate(R.layout.topic_gallery_header, null);
        this.galleryContainer = (FrameLayout) galleryHeader.findViewById(R.id.gallery_header_container);

        galleryAdapter = new TopicAdapter(activity);
        gallery = (CustomGallery) galleryHeader.findViewById(R.id.topic_gallery);
        gallery.setAdapter(galleryAdapter);
        gallery.setFadingEdgeLength(0);
        gallery.setOnItemClickListener(itemClickListener);
        gallery.setOnItemSelectedListener(itemSelectedListener);

        galleryHeader.findViewById(2131428641);
        dotViews[0] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot0);
        dotViews[1] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot1);
        dotViews[2] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot2);
        dotViews[3] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot3);


        backToTopButton.setOnClickListener(new PoiActivityListFragment$1(this));

        listView = new RenrenBaseListView(activity);

        listView.setOnPullDownListener(PoiActivityListFragment.this);
        // 设置Item可获取焦点
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(activity.getResources().getDrawable(R.drawable.nags_list_divider));
        // The gallery becomes the list's header row, so it scrolls with the activities.
        listView.addHeaderView(galleryHeader);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // Posts $3 with false, so the footer starts hidden.
        updateFooter(false);

        //设置listAdapter
        listAdapter = new PoiActivityListFragment$ActivityListAdapter(PoiActivityListFragment.this, null, null, activity, listView);
        // The adapter starts with no rows; they arrive with the first reply or from ongoingItems.
        listView.setAdapter(listAdapter);
        scrollListener = new ListViewScrollListener(listAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        rootLayout.setClickable(true);

        // Only direct children of the gallery header are checked, so the error view is added at
        // most once there.
        boolean isContain = false;
        for (int i = 0; i < galleryHeader.getChildCount(); i++) {
            if (ErrorMessageUtils.getView().equals(galleryHeader.getChildAt(i))) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            ErrorMessageUtils.addToContainer(activity, galleryHeader);
        }

        // Every child the layout file put in the root is removed, then only the header and the
        // list are added back.
        rootLayout.removeAllViews();
        rootLayout.addView(headerLayout);
        rootLayout.addView(listView);
        setContentView(rootLayout);
        return rootLayout;
    }

    /**
     * Hides the list footer on the UI thread through $3.
     */
    private void updateFooter(boolean hasData) {
        runOnUiThread(new PoiActivityListFragment$3(this, false));
    }

    /**
     * An empty url leaves the view untouched; a cached bitmap is set at once; otherwise a request
     * starts whose $7 callback sets the bitmap later, and if the loader refuses it the view is
     * cleared. The url goes into the view's tag first so late callbacks for a recycled view can be
     * told apart.
     */
    public final void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageView.setTag(url);
        ImageLoader.HttpImageRequest imageRequest = new ImageLoader.HttpImageRequest(url,
                ImageLoader.DEFAULT_TYPE);
        final String curThreadKey = url;
        PoiActivityListFragment$7 response = new PoiActivityListFragment$7(this, curThreadKey, curThreadKey, imageView);

        Bitmap innerBitmap = imageLoader.getCachedBitmap(imageRequest);
        if (innerBitmap != null) {
            imageView.setImageBitmap(innerBitmap);
        } else if (!imageLoader.load(imageRequest, response)) {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public final BaseFlipperHead$Mode getHeadMode() {
        return new BaseFlipperHead$ModeBuilder().setMode(1).setTitle(this.resources.getString(R.string.flipper_head_mode_pull)).setShowBack(false).build();
    }

    @Override
    @ProguardKeep
    public void returnTop() {

    }

    /**
     * Pull to refresh: marks the locator as not located and needing relocation, clears its loading
     * and relocating flags, resets the location, then locates again and loads the current type
     * with refresh true, so page restarts at 1 and $8 replaces the rows.
     */
    @Override
    public final void onRefresh() {
        locationImpl.setLocated(false);
        locationImpl.setNeedRelocate(true);
        locationImpl.setLoading(false);
        locationImpl.setRelocating(false);
        resetLocate();
        locateThenLoad(currentType, true, false);
    }

    @Override
    public final void onEnterAnimation(Animation animation) {
    }

    /**
     * Load more from the list asks for the next page without locating again; passing true in the
     * isError position skips the cached branch of loadActivities and makes $8 append the reply.
     */
    @Override
    public final void onMore() {
        loadActivities(currentType, false, true, false);
    }

    /**
     * Sets activity, resources, errorText and imageLoader, which createPageView, loadImage and the
     * error handlers read, so it has to run before them.
     */
    @Override
    public final void onPageCreate(Bundle savedInstanceState) {
        super.onPageCreate(savedInstanceState);
        this.activity = pageActivity;
        this.resources = getResources();
        //默认为正在的活动
        this.currentType = TYPE_ONGOING;
        errorText = activity.getResources().getString(R.string.load_failed);
        this.imageLoader = ImageLoaderManager.getImageLoader(2, activity);
    }

    /**
     * Builds the same arguments as launch, with a fixed lat and lon value, and pushes the fragment
     * on either supported host activity; for any other activity nothing opens.
     */
    private static void launchWithLocation(Activity activity, String pid, long lat, long lon, int htf) {
        Bundle args = new Bundle();
        args.putString("pid", pid);
        args.putInt("htf", htf);
        args.putLong("lat", 255000000L);
        args.putLong("lon", 255000000L);

        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).pushFragment(PoiActivityListFragment.class, args, null);
        } else if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).pushFragment(PoiActivityListFragment.class, args, null);
        }
    }

    /**
     * Pushes this fragment with pid, htf and a fixed lat and lon value on a DesktopActivity or
     * TerminalIAcitvity; any other activity opens nothing.
     */
    public static void launch(Activity activity, String pid, int htf) {
        Bundle args = new Bundle();
        args.putString("pid", pid);
        args.putInt("htf", htf);
        args.putLong("lat", 255000000L);
        args.putLong("lon", 255000000L);

        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).pushFragment(PoiActivityListFragment.class, args, null);
        } else if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).pushFragment(PoiActivityListFragment.class, args, null);
        }
    }

    /**
     * Reacts by error_code: 20401 retries locating when the locator allows it and otherwise closes
     * the progress and toasts error_msg; -99 and -97 show the network error through $11; any other
     * code closes the progress, toasts error_msg and clears the locator's loading flag. It is
     * called from the response handlers, so view changes are posted to the UI thread.
     */
    void handleLoadError(JsonObject json, boolean refresh, boolean isError) {
        int errorCode = (int) json.getNum("error_code");
        String errorMsg = json.getString("error_msg");

        if (errorCode == 20401) {
            if (locationImpl.canRelocate() && !locationImpl.isStopped()) {
                // The locator's lock keeps the shouldRelocate check and the retry together for
                // other code holding that lock.
                synchronized (locationImpl.getLock()) {
                    locationImpl.setNeedRelocate(false);
                    boolean needContinueLoc = locationImpl.shouldRelocate() && !locationImpl.isStopped();
                    if (needContinueLoc) {
                        // The reloaded list jumps to the top when its reply has been handled.
                        needReturnTop = true;
                        retryLocate();
                        // Reloads as a refresh, so page restarts at 1.
                        loadActivities(this.currentType, true, false, false);
                    }
                }
            } else {
                activity.runOnUiThread(new PoiActivityListFragment$10(this));
                Methods.showToast(errorMsg, false);
            }
        } else if (errorCode == -99 || errorCode == -97) {
            activity.runOnUiThread(new PoiActivityListFragment$11(this, refresh, isError));

        } else {
            activity.runOnUiThread(new PoiActivityListFragment$12(this));
            Methods.showToast(errorMsg, false);
            locationImpl.setLoading(false);
        }
    }

    private void hideGalleryContainer() {
        galleryContainer.setVisibility(View.GONE);
    }

    /**
     * Requests one gallery page at the current position for $9, with isError as $9's load-more
     * flag, then advances page. After a refresh, for example, loadActivities requests page 1 and
     * leaves page at 2, so the first gallery request asks for page 2 and leaves 3.
     */
    void loadNextPage(boolean refresh, boolean isError, boolean isLoading) {
        //是否正在加载中
        locationImpl.setLoading(isLoading);
        //拉取活动Gallery数据
        PoiActivityListFragment$9 galleryListener = new PoiActivityListFragment$9(this, isError, refresh);
        ServiceProvider.getActivityTopics(galleryListener, 3,
                1000,
                locationJson,
                null,
                latitude,
                longitude,
                htf,
                0,
                page,
                20,
                false);
        page++;
    }

    private int getTypeId(int checkedId) {
        return (Integer) (typeIdMap.get(checkedId));
    }

    //定位后加载网络数据
    private void locateThenLoad(int resultType, boolean refresh, boolean isLoadMore) {
        // Nothing loads until the locator calls $2 with a fix; a failed or canceled locate sends
        // no request.
        locationImpl.startLocate(locateMode, new PoiActivityListFragment$2(this, resultType, refresh, isLoadMore));
    }

    /**
     * A plain load (refresh and isError false) with rows in ongoingItems only shows them and sets
     * the footer: with pageSize 20, 20 or more rows hide it and fewer show it. Otherwise a request
     * goes out: refresh resets page to 1, a plain load shows progress and redraws cached rows, and
     * isError, the load-more flag, only appends. A visible error view is hidden unless this is a
     * refresh.
     */
    void loadActivities(int type, boolean refresh, boolean isError, boolean isLoading) {
        if (ErrorMessageUtils.isVisible()) {
            if (!refresh) {
                ErrorMessageUtils.setVisible(false);
            }
        }

        if (!refresh && !isError && ongoingItems != null && ongoingItems.size() > 0) {
            listAdapter.setItems(ongoingItems);
            if (!isError) {
                returnTop();
            }

            if (ongoingItems.size() >= pageSize) {
                listView.setHideFooter();
            } else {
                listView.setShowFooter();
            }

            if (isProgressShowing()) {
                dismissProgress();
            }
        } else {
            if (refresh) {
                page = 1;
                if (needReturnTop && canShowProgress()) {
                    showProgress();
                }
            } else if (!isError) {
                if (canShowProgress()) {
                    showProgress();
                }
                listView.setHideFooter();
                listAdapter.setItems(ongoingItems);
            }

            //是否正在加载中
            locationImpl.setLoading(isLoading);

            //拉取活动列表数据
            PoiActivityListFragment$8 response = new PoiActivityListFragment$8(this, isError, refresh);

            // page is read before the increment, so this request asks for the current page and the
            // next call for the following one; a type other than the two constants sends nothing
            // and leaves page unchanged.
            int pageIndex = page;
            if (type == TYPE_ONGOING) {
                ServiceProvider.getOngoingActivities(response,
                        Variables.user_id, "",
                        latitude,
                        longitude,
                        htf,
                        1000,
                        0,
                        pageIndex,
                        20,
                        false);
                page++;
            } else if (type == TYPE_HISTORY) {
                ServiceProvider.getHistoryActivities(response,
                        Variables.user_id, "",
                        latitude,
                        longitude,
                        htf,
                        1000,
                        0,
                        pageIndex,
                        20,
                        false);
                page++;
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Views are released before the superclass teardown runs.
     */
    @Override
    public final void onPageViewDestroy() {
        releaseViews();
        super.onPageViewDestroy();
    }

    /**
     * Detaches the adapter, row tags and scroll listener, drops the list view, then empties
     * ongoingItems and sets it to null; the null checks let it run when the views were never
     * built.
     */
    private void releaseViews() {
        if (listAdapter != null) {
            listAdapter.clearData();
        }

        if (listView != null) {
            listView.setHideFooter();
        }

        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                View item = listView.getChildAt(i);
                // Each visible row loses its view holder tag, so no row keeps a holder after
                // release.
                item.setTag(null);
            }

            listView.setOnScrollListener(null);
            scrollListener = null;
            listView = null;
        }

        if (ongoingItems != null) {
            ongoingItems.clear();
            ongoingItems = null;
        }
    }

    /**
     * Repeats the radio setup done in createPageView; rootLayout must be inflated first.
     */
    private void initRadioGroup() {
        typeIdMap.put(R.id.poi_activities_ongoing_radio, TYPE_ONGOING);
        typeIdMap.put(R.id.poi_activities_history_radio, TYPE_HISTORY);
        rootLayout.findViewById(R.id.poi_activity_list_placeholder_layout);
        this.filterLayout = (FrameLayout) rootLayout.findViewById(R.id.poi_activity_radio_layout);
        typeRadioGroup = (RadioGroup) filterLayout.findViewById(R.id.poi_activity_radio_group);
        typeRadioGroup.setOnCheckedChangeListener(this);
        typeRadioGroup.clearCheck();
    }

    /**
     * Repeats the gallery header setup done in createPageView; layoutInflater and activity must be
     * set first.
     */
    private void initGalleryHeader() {
        this.dotViews = new ImageView[DOT_COUNT];
        this.galleryHeader = (LinearLayout) layoutInflater.inflate(R.layout.topic_gallery_header, null);
        this.galleryContainer = (FrameLayout) galleryHeader.findViewById(R.id.gallery_header_container);
        galleryAdapter = new TopicAdapter(activity);
        gallery = (CustomGallery) galleryHeader.findViewById(R.id.topic_gallery);
        gallery.setAdapter(galleryAdapter);
        gallery.setFadingEdgeLength(0);
        gallery.setOnItemClickListener(itemClickListener);
        gallery.setOnItemSelectedListener(itemSelectedListener);
        galleryHeader.findViewById(2131428641);
        dotViews[0] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot0);
        dotViews[1] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot1);
        dotViews[2] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot2);
        dotViews[3] = (ImageView) galleryHeader.findViewById(R.id.topic_gallery_dot3);
    }

    /**
     * Repeats the list setup done in createPageView and needs galleryHeader and backToTopButton;
     * here the error view check returns as soon as the view is found among the header's children.
     */
    private void initListView() {
        backToTopButton.setOnClickListener(new PoiActivityListFragment$1(this));
        listView = new RenrenBaseListView(activity);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(activity.getResources().getDrawable(R.drawable.nags_list_divider));
        listView.addHeaderView(galleryHeader);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        runOnUiThread(new PoiActivityListFragment$3(this, false));
        listAdapter = new PoiActivityListFragment$ActivityListAdapter(this, null, null, activity, listView);
        listView.setAdapter(listAdapter);
        scrollListener = new ListViewScrollListener(listAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        rootLayout.setClickable(true);
        for (int i = 0; i < galleryHeader.getChildCount(); i++) {
            if (ErrorMessageUtils.getView().equals(galleryHeader.getChildAt(i))) {
                return;
            }
        }
        ErrorMessageUtils.addToContainer(activity, galleryHeader);
    }

    /**
     * Adds the shared error view to the gallery header unless one of its direct children already
     * is that view.
     */
    private void addErrorView() {
        for (int i = 0; i < galleryHeader.getChildCount(); i++) {
            if (ErrorMessageUtils.getView().equals(galleryHeader.getChildAt(i))) {
                return;
            }
        }
        ErrorMessageUtils.addToContainer(activity, galleryHeader);
    }

    private void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /**
     * Same type switch as onCheckedChanged without its guard that checkedId is above 0; an id not
     * in typeIdMap throws on unboxing.
     */
    private void switchType(int checkedId) {
        int typeId = (Integer) (typeIdMap.get(checkedId));
        if (lastType >= 0 && checkedId >= 0 && lastType != typeId) {
            if (typeId == TYPE_ONGOING) {
                Toast.makeText(activity, "正在的活动有...", Toast.LENGTH_SHORT).show();
                currentType = TYPE_ONGOING;
            } else if (typeId == TYPE_HISTORY) {
                Toast.makeText(activity, "历史的活动有...", Toast.LENGTH_SHORT).show();
                currentType = TYPE_HISTORY;
            }
            locateThenLoad(currentType, false, true);
        }
        lastType = typeId;
    }

    private void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private void setPage(int page) {
        this.page = page;
    }
}
