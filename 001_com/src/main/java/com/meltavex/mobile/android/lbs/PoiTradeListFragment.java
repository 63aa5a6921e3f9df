/*
 * Shows nearby trade entries as a paged, pull-to-refresh list under a topic gallery, with distance
 * and category filter popups. onCreateView builds the views and calls locateAndLoad. The location
 * callback PoiTradeListFragment$7 then calls loadPage and, once each, getCategoryData and
 * loadTopicsPage. Their responses update tradeList, topicList and categoryData in the callbacks
 * and post view changes through runOnUiThread. Filter picks call reloadWithCategory, which
 * relocates and reloads from page 1, and failed responses go to handleLoadError. The static
 * currentType and categoryType are shared by every instance and are read by the listeners.
 */
package com.meltavex.mobile.android.lbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.HttpImageRequest;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.lbs.parser.CategoryData;
import com.meltavex.mobile.android.lbs.parser.ListMapData;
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
import java.util.List;

public class PoiTradeListFragment extends LbsBaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Distance filter labels. Each index becomes a ListMapData id from "0" to "3", and
     * reloadWithCategory turns the picked label into a radius with LbsUtils.parseRadius.
     */
    private static final String[] distanceType = new String[] {"500米", "1000米", "2000米", "5000米"};
    /**
     * Static, so a fragment started later changes it for every instance. startFragment sets 4 and
     * startFragmentAt sets the given lbsID. PoiTradeListFragment$7 loads data only for 4, the
     * popup listeners also reload for 1 and 2, and getHeadMode chooses the title from it.
     */
    static int currentType;
    /**
     * Static category type sent with every request. startFragment sets it, and reloadWithCategory
     * overwrites it with a category count or 0.
     */
    static int categoryType;
    /**
     * Set in onCreate and shown by PoiTradeListFragment$17 when a load fails.
     */
    String loadFailedText;
    private LayoutInflater inflater;
    private Resources res;

    // 图片加载器
    private ImageLoader imageLoader;
    /**
     * ListMapData rows behind the distance and category popups. categoryItems stays null until
     * buildCategoryItems runs after the category response.
     */
    List distanceItems;
    List categoryItems;
    private String[] typeNames;
    private long lbsId;
    private String poiName;
    /**
     * Read from the "lat" and "lon" arguments, with 255000000 when a key is absent, and handed to
     * the detail screen by PoiTradeListFragment$PoiTradeAdapter$1.
     */
    long poiLatitude;
    long poiLongitude;
    private boolean hasVideo;
    private boolean hasHeaderView;
    private boolean hasFootView;
    private boolean hasRefreshDate;
    private boolean isRefreshing;
    /**
     * Both popups are placed relative to this view with showAtLocation.
     */
    View anchorView;
    private LinearLayout mainLayout;
    private LinearLayout titleLayout;
    private FrameLayout moreFilterButton;
    private RelativeLayout headerLayout_more_filter;
    /**
     * Each tab gets classify_tab_focus when its popup opens and classify_tab again when an item is
     * picked.
     */
    LinearLayout button_layout_dis;
    LinearLayout button_layout_category;
    TextView distanceSelectedView;
    TextView categoryNameView;
    private ImageView scorollTopView;
    private FrameLayout galleryFrame;
    private LinearLayout headLayout;
    private FrameLayout topicLayout;
    CustomGallery topicGallery;
    private LinearLayout pointsLayout;
    /**
     * Four indicator dots under the gallery, updated by PoiTradeListFragment$5.
     */
    ImageView[] points;
    TopicAdapter topicAdapter;
    RenrenBaseListView poiTradeList;
    PoiTradeListFragment$PoiTradeAdapter tradeAdapter;
    private ListViewScrollListener listScrollerListener;
    /**
     * Holds whichever popup opened last. Each popup call replaces it, and the item-click listeners
     * dismiss the popup through it.
     */
    PopupWindow popupWindow;
    PoiFilterItemAdapter distanceAdapter;
    PoiFilterItemAdapter categoryAdapter;
    long topicId;
    int topicType;
    /**
     * Set to all_data in onCreate and by currentType in getHeadMode; PoiTradeListFragment$3 sends
     * it to the map screen.
     */
    String mapTitle = "";
    /**
     * Re-read from activity in onCreate. The network callbacks post their UI work through it with
     * runOnUiThread.
     */
    protected Activity hostActivity = activity;
    /**
     * Item id of the current distance pick. "0" means no pick yet, so the first pick passes the
     * reload check in PoiTradeListFragment$12, and the popup opens with row 0 marked.
     */
    String distanceParmSelected = "0";
    String categoryParmSelected = "0";
    /**
     * Labels shown on the tabs and passed to reloadWithCategory. categoryNameSelected is also
     * matched against CategoryData.name to find the count that becomes the category type.
     */
    String distanceSelected = "500米";
    String categoryNameSelected = "全部";
    /**
     * Filled by PoiTradeListFragment$10 in its response callback, then read on the UI thread by
     * buildCategoryItems and both popup listeners.
     */
    ArrayList categoryData = new ArrayList();
    private int loadMode = 0;
    String poi_id = "";
    /**
     * PoiTradeListFragment$7 uses these flags to load topics and the category list only on the
     * first located load of this instance.
     */
    boolean firstLocate = true;
    boolean firstLoad = true;

    /**
     * 上次刷新的系统时间
     */
    long lastRefreshTime = 0;
    /**
     * Every trade row loaded since the last clean load, across pages. PoiTradeListFragment$8
     * clears and fills it, and loadPage redraws it without a request when it is not empty.
     */
    ArrayList tradeList = new ArrayList();
    /**
     * Parsed topics in the order received, read by PoiTradeListFragment$4 at the tapped gallery
     * position.
     */
    ArrayList topicList = new ArrayList();
    /**
     * Compared with the row count in loadPage and checked by PoiTradeListFragment$8$2; the request
     * itself passes a literal 20 as its size.
     */
    int pageSize = 20;
    /**
     * Next page to request. A clean load resets it to 1, each request advances it, and
     * loadTopicsPage advances it too.
     */
    int pageNumber = 1;
    /**
     * Set by the error paths. A clean loadPage shows progress only when it is set, and
     * PoiTradeListFragment$8$3 clears it and scrolls to the top.
     */
    boolean needScrollTop = false;
    String typeSelected = "美食";
    /**
     * Starting radius for trade and category requests, replaced in reloadWithCategory; the topic
     * request uses a fixed 1000 instead.
     */
    int radius = 1000;
    String topicTitle = "";
    /**
     * Listeners built once per fragment and attached to the gallery and filter bar in
     * onCreateView.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PoiTradeListFragment$4(this);
    private AdapterView.OnItemSelectedListener itemSelectedListener = new PoiTradeListFragment$5(this);
    private View.OnClickListener clickListener = new PoiTradeListFragment$11(this);

    /**
     * Reads the page arguments, sets the default map title, runs initialize(), and prepares the
     * failure text and the image loader before any view exists.
     */
    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        hostActivity = activity;
        // 页面参数
        Bundle pbundle = this.arguments;
        if (pbundle != null) {
            // Bundle.getString returns null for a missing key, which replaces the "" default of
            // poi_id.
            poi_id = pbundle.getString("pid");
            pbundle.getLong("lbsId", 0L);
            poiName = pbundle.getString("pName");
            poiLatitude = pbundle.getLong("lat", 255000000L);
            poiLongitude = pbundle.getLong("lon", 255000000L);
        }
        mapTitle = Variables.context.getResources().getString(R.string.all_data);
        initialize();

        loadFailedText = hostActivity.getResources().getString(R.string.loaded_fail);
        imageLoader = ImageLoaderManager.getImageLoader(2, hostActivity);

    }


    /**
     * 这里获取分类类目列表
     */
    void buildCategoryItems() {
        ListMapData item;
        List dataSource = new ArrayList();
        // Ids are positions as strings, so categories A and B become id "0" named A and id "1"
        // named B. popupCategoryDishView compares these ids with categoryParmSelected.
        for (int i = 0; i < categoryData.size(); i++) {
            item = new ListMapData();
            item.id = String.valueOf(i);
            item.name = ((CategoryData) categoryData.get(i)).name;
            dataSource.add(item);
        }
        categoryItems = dataSource;
        // This resets adapter data, so it runs on the UI thread; PoiTradeListFragment$10 posts it
        // through PoiTradeListFragment$10$1.
        categoryAdapter.setData(categoryItems, 0);
    }

    /**
     * 这里获取距离列表
     */
    private void buildDistanceItems() {
        // Gives the four labels ids "0" to "3" and marks position 0.
        ListMapData item;
        List dataSource = new ArrayList();
        for (int i = 0; i < distanceType.length; i++) {
            item = new ListMapData();
            item.id = String.valueOf(i);
            item.name = distanceType[i];
            dataSource.add(item);
        }
        distanceItems = dataSource;
        distanceAdapter.setData(distanceItems, 0);
    }

    /**
     * Requests the category list with the current category type, the radius and the location held
     * by the base fragment. PoiTradeListFragment$10 stores the rows and rebuilds the filter.
     */
    void getCategoryData() {
        ServiceProvider.getPoiCategoryList(new PoiTradeListFragment$10(this), categoryType, radius, locationJson,
                poi_id, longitude, latitude, locationType, 0, false);
    }

    /**
     * An empty URL does nothing, so the view keeps whatever bitmap it had.
     */
    public final void loadImage(ImageView imageView, String resourceUrl) {
        if (!TextUtils.isEmpty(resourceUrl)) {
            // 设置Tag为URL
            imageView.setTag(resourceUrl);
            // 获取图片
            ImageLoader.HttpImageRequest imageRequest = new ImageLoader.HttpImageRequest(resourceUrl,
                    ImageLoader.DEFAULT_TYPE);
            // The URL is both the request tag and the key that PoiTradeListFragment$6 compares
            // with the view's tag.
            PoiTradeListFragment$6 response = new PoiTradeListFragment$6(this, resourceUrl, resourceUrl, imageView);

            // 从本地获取请求的图片
            Bitmap b = imageLoader.getCachedBitmap(imageRequest);
            if (b != null) {
                // 图片缓存中有
                imageView.setImageBitmap(b);
            } else {
                // When loadBitmap declines the request, the view is cleared; otherwise
                // PoiTradeListFragment$6 sets the image later.
                if (!imageLoader.loadBitmap(imageRequest, response)) {
                    // 设置空图片
                    imageView.setImageBitmap(null);
                }
            }
        }
    }


    /**
     * Loads trade rows in one of three ways. A call that is neither clean nor append, with rows
     * already in tradeList, redraws them without a request; a clean call restarts at page 1; other
     * calls request pageNumber. Each request asks for 20 rows and then advances pageNumber, and
     * PoiTradeListFragment$8 handles the reply.
     */
    void loadPage(int type, int radius, boolean clean, boolean append, boolean isStart) {

        // An error view left from an earlier load is hidden, unless this is a clean load.
        if (ErrorMessageUtils.isVisible() && !clean) {
            ErrorMessageUtils.setVisible(false);
        }
        if (!clean && !append && tradeList != null && tradeList.size() > 0) {
            tradeAdapter.setItems(tradeList);
            if (!append) {
                returnTop();
            }
            // For redrawn rows, 20 rows with pageSize 20 hide the footer, while 7 rows show it.
            if (tradeList.size() >= pageSize) {
                poiTradeList.setHideFooter();
            } else {
                poiTradeList.setShowFooter();
            }
            if (isProgressShowing()) {
                dismissProgress();
            }
        } else {
            if (clean) {
                // 刷新时重置页码
                pageNumber = 1;
                // A clean load shows progress only after an error or a relocation has set
                // needScrollTop.
                if (needScrollTop && canShowProgress()) {
                    showProgress();
                }
            } else if (!append) {
                if (canShowProgress()) {
                    showProgress();
                }
                poiTradeList.setHideFooter();
                tradeAdapter.setItems(tradeList);
            }
            loadController.setLoading(isStart);

            // PoiTradeListFragment$8 takes append before clean, the reverse of this method's
            // parameter order.
            PoiTradeListFragment$8 response = new PoiTradeListFragment$8(this, append, clean);
            ServiceProvider.getPoiTradeList(response, type, radius, locationJson, poi_id, longitude,
                    latitude, locationType, 0, pageNumber, 20, false);
            pageNumber++;
        }
    }

    /**
     * Called from the PoiTradeListFragment$8 and PoiTradeListFragment$9 callbacks, and view work
     * is posted with runOnUiThread. Code 20401 may relocate and reload page 1 under
     * loadController's lock. Codes -99 and -97 go to PoiTradeListFragment$17, and any other code
     * closes progress, toasts error_msg and clears the loading flag.
     */
    void handleLoadError(JsonObject payload, boolean clean, boolean append) {
        int errorCode = (int) payload.getNum("error_code");
        String msg = payload.getString("error_msg");
        if (errorCode == 20401) {
            if (loadController.canRelocate() && !loadController.isLocating()) {
                synchronized (loadController.getLock()) {
                    loadController.setNeedLocate(false);
                    if (loadController.isNeedLocate() && !loadController.isLocating()) {
                        needScrollTop = true;
                        prepareRelocate();
                        loadPage(categoryType, radius, true, false, false);
                    }
                }
            } else {
                // When relocation is not allowed or is already running, progress is closed and the
                // server's message is toasted.
                hostActivity.runOnUiThread(new PoiTradeListFragment$16(this));
                Methods.showToast(msg, false);
            }
        } else if (errorCode != -99 && errorCode != -97) {
            hostActivity.runOnUiThread(new PoiTradeListFragment$18(this));
            Methods.showToast(msg, false);
            loadController.setLoading(false);
        } else {
            hostActivity.runOnUiThread(new PoiTradeListFragment$17(this, clean, append));
        }
    }

    /**
     * Clears the located, loading and locate-failed state and the stored location, so that
     * locateAndLoad gets a fresh fix and PoiTradeListFragment$7 reloads page 1.
     */
    @Override
    public final void onPullDownRefresh() {
        // 点击刷新，重置定位信息
        loadController.setLocated(false);
        loadController.setNeedLocate(true);
        loadController.setLoading(false);
        loadController.setLocateFailed(false);
        resetLocateData();
        locateAndLoad(currentType, categoryType, radius, true, false);
    }

    /**
     * Appends the next page with no clean and no progress; PoiTradeListFragment$8$1 adds the rows
     * after the current ones.
     */
    @Override
    public final void onLoadMore() {
        loadPage(categoryType, radius, false, true, false);
    }

    /**
     * Wires the filter bar and fills the distance popup, the same steps onCreateView performs
     * inline.
     */
    private void initFilterBar() {
        moreFilterButton = (FrameLayout) mainLayout.findViewById(R.id.headerLayout_more_filter_button);
        moreFilterButton.setOnClickListener(clickListener);

        mainLayout.findViewById(R.id.headerLayout_more_filter);
        button_layout_dis = (LinearLayout) mainLayout.findViewById(R.id.button_layout_dis);
        button_layout_category = (LinearLayout) mainLayout.findViewById(R.id.button_layout_category);
        distanceSelectedView = (TextView) mainLayout.findViewById(R.id.distanceSelected);
        categoryNameView = (TextView) mainLayout.findViewById(R.id.category_name);

        button_layout_dis.setOnClickListener(clickListener);
        button_layout_category.setOnClickListener(clickListener);

        distanceAdapter = new PoiFilterItemAdapter(hostActivity);
        categoryAdapter = new PoiFilterItemAdapter(hostActivity);

        ListMapData item;
        List dataSource = new ArrayList();
        for (int i = 0; i < distanceType.length; i++) {
            item = new ListMapData();
            item.id = String.valueOf(i);
            item.name = distanceType[i];
            dataSource.add(item);
        }
        distanceItems = dataSource;
        distanceAdapter.setData(distanceItems, 0);
    }

    /**
     * Builds the topic gallery header with its adapter, listeners and four dots, as onCreateView
     * does inline.
     */
    private void initGalleryViews() {
        points = new ImageView[4];
        headLayout = (LinearLayout) inflater.inflate(R.layout.poi_topic_gallery, null);
        topicLayout = (FrameLayout) headLayout.findViewById(R.id.poi_topic_gallery_layout_id);
        topicAdapter = new TopicAdapter(hostActivity);
        topicGallery = (CustomGallery) headLayout.findViewById(R.id.poi_topic_gallery);
        topicGallery.setAdapter(topicAdapter);
        topicGallery.setOnItemClickListener(itemClickListener);
        topicGallery.setOnItemSelectedListener(itemSelectedListener);
        headLayout.findViewById(R.id.gallery_points);
        points[0] = (ImageView) headLayout.findViewById(R.id.head1);
        points[1] = (ImageView) headLayout.findViewById(R.id.head2);
        points[2] = (ImageView) headLayout.findViewById(R.id.head3);
        points[3] = (ImageView) headLayout.findViewById(R.id.head4);
    }

    /**
     * Creates the pull-down trade list with the gallery header and adapter, as onCreateView does
     * inline, and adds the error view to the header unless it is already there.
     */
    private void initListView() {
        scorollTopView.setOnClickListener(new PoiTradeListFragment$1(this));
        poiTradeList = new RenrenBaseListView(hostActivity);
        poiTradeList.setOnPullDownListener(this);
        poiTradeList.setItemsCanFocus(true);
        poiTradeList.setFocusable(false);
        poiTradeList.setAddStatesFromChildren(true);
        poiTradeList.setFocusableInTouchMode(false);
        poiTradeList.setVerticalFadingEdgeEnabled(false);
        poiTradeList.setDivider(hostActivity.getResources().getDrawable(R.drawable.common_line_gray));
        poiTradeList.addHeaderView(headLayout);
        poiTradeList.setHeaderDividersEnabled(false);
        poiTradeList.setFooterDividersEnabled(false);
        // Posts PoiTradeListFragment$2 with false, so the footer starts hidden.
        runOnUiThread(new PoiTradeListFragment$2(this, false));
        tradeAdapter = new PoiTradeListFragment$PoiTradeAdapter(this, null, null, hostActivity, poiTradeList);
        poiTradeList.setAdapter(tradeAdapter);
        listScrollerListener = new ListViewScrollListener(tradeAdapter);
        poiTradeList.setOnScrollListener(listScrollerListener);
        poiTradeList.setScrollingCacheEnabled(false);
        mainLayout.setClickable(true);


        // 添加ErrorView
        boolean errorViewOutAdd = false;
        for (int i = 0; i < headLayout.getChildCount(); i++) {
            if (ErrorMessageUtils.getView().equals(headLayout.getChildAt(i))) {
                errorViewOutAdd = true;
                break;
            }
        }

        if (!errorViewOutAdd) {
            ErrorMessageUtils.addToContainer(hostActivity, headLayout);
        }

    }

    // 添加ErrorView
    private void addErrorView() {
        for (int i = 0; i < headLayout.getChildCount(); i++) {
            if (ErrorMessageUtils.getView().equals(headLayout.getChildAt(i))) {
                return;
            }
        }
        ErrorMessageUtils.addToContainer(hostActivity, headLayout);
    }

    /**
     * Performs the same argument reads as onCreate.
     */
    private void readArguments() {
        Bundle bundle = this.arguments;

        if (bundle != null) {
            poi_id = bundle.getString("pid");
            bundle.getLong("lbsId", 0L);
            poiName = bundle.getString("pName");
            poiLatitude = bundle.getLong("lat", 255000000L);
            poiLongitude = bundle.getLong("lon", 255000000L);
        }

    }

    /**
     * Opens the distance popup. It highlights the tab, marks the current pick, and sends item
     * clicks to PoiTradeListFragment$12, which reloads and dismisses.
     */
    @SuppressLint("NewApi")
    void popupDisView() {
        button_layout_dis.setBackgroundResource(R.drawable.classify_tab_focus);
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.poi_filter_bar, null);
        LinearLayout.LayoutParams ll_popup_param = new LinearLayout.LayoutParams(view.getWidth(), view.getHeight());
        ll_popup_param.gravity = Gravity.LEFT;
        view.setLayoutParams(ll_popup_param);
        ListView distanceListView = (ListView) view.findViewById(R.id.filter_list);
        distanceListView.setAdapter(distanceAdapter);

        // With a stored id, the matching row is marked and scrolled to at i + 1; a stored "2"
        // gives position 3. With "0", row 0 is marked.
        if (!"0".equals(distanceParmSelected)) {
            int count = distanceItems == null ? 0 : distanceItems.size();
            for (int i = 0; i < count; i++) {
                if (distanceParmSelected.equals(((ListMapData) distanceItems.get(i)).id)) {
                    distanceAdapter.setData(distanceItems, i + 1);
                    distanceListView.setSelection(i + 1);
                    break;
                }
            }
        } else {
            distanceAdapter.setData(distanceItems, 0);
        }

        distanceListView.setOnItemClickListener(new PoiTradeListFragment$12(this));

        // A new popup replaces the field each time, and PoiTradeListFragment$12 dismisses it
        // through the field.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 播放动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchorView, Gravity.LEFT, 100, -100);

        popupWindow.setOnDismissListener(new PoiTradeListFragment$13(this));

    }

    /**
     * Opens the category popup the same way, backed by categoryItems, and sends clicks to
     * PoiTradeListFragment$14.
     */
    @SuppressLint("NewApi")
    void popupCategoryDishView() {
        button_layout_category.setBackgroundResource(R.drawable.classify_tab_focus);
        View cpView = LayoutInflater.from(hostActivity).inflate(R.layout.poi_topic_filter_dropdown, null);
        LinearLayout.LayoutParams ll_popup_param = new LinearLayout.LayoutParams(cpView.getWidth(),
                cpView.getHeight());
        ll_popup_param.gravity = Gravity.RIGHT;
        cpView.setLayoutParams(ll_popup_param);
        ListView categoryListView = (ListView) cpView.findViewById(R.id.filter_list);
        categoryListView.setAdapter(categoryAdapter);
        if (!"0".equals(categoryParmSelected)) {
            // Before buildCategoryItems has run, categoryItems is null: the search finds nothing,
            // and with "0" the adapter is given null.
            int count = categoryItems == null ? 0 : categoryItems.size();
            for (int i = 0; i < count; i++) {
                if (categoryParmSelected.equals(((ListMapData) categoryItems.get(i)).id)) {
                    categoryAdapter.setData(categoryItems, i + 1);
                    categoryListView.setSelection(i + 1);
                    break;
                }
            }
        } else {
            categoryAdapter.setData(categoryItems, 0);
        }
        categoryListView.setOnItemClickListener(new PoiTradeListFragment$14(this));

        popupWindow = new PopupWindow(cpView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 播放动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT, 100, 50);

        popupWindow.setOnDismissListener(new PoiTradeListFragment$15(this));

    }

    /**
     * Starts a location fix through loadController. PoiTradeListFragment$7 is always built with
     * clear true and append false, so every located load restarts at page 1 whatever clean and
     * append say.
     */
    private void locateAndLoad(int type, int param1, int param2, boolean clean, boolean append) {
        loadController.startLocate(locateMode, new PoiTradeListFragment$7(this, type, param1, param2, true, false));
    }

    /**
     * Opens a new instance in type 4 with the given category type, pid and name, storing 255000000
     * for lat and lon. Nothing opens unless the activity is a DesktopActivity or a
     * TerminalIAcitvity.
     */
    public static void startFragment(int lbsID, int categoryType, Activity context, String name, String poi_id,
            int queryType) {
        currentType = 4;
        PoiTradeListFragment.categoryType = categoryType;
        Bundle bundle = new Bundle();
        bundle.putString("pid", poi_id);
        bundle.putInt("htf", 0);
        bundle.putLong("lat", 255000000L);
        bundle.putLong("lon", 255000000L);
        bundle.putString("pName", name);
        if (context instanceof DesktopActivity) {
            DesktopActivity currentActivity = (DesktopActivity) context;
            currentActivity.pushFragment(PoiTradeListFragment.class, bundle, null);
        } else if (context instanceof TerminalIAcitvity) {
            TerminalIAcitvity currentActivity = (TerminalIAcitvity) context;
            currentActivity.pushFragment(PoiTradeListFragment.class, bundle, null);
        }

    }

    /**
     * Works like startFragment, but sets currentType to lbsID and stores queryType under "htf".
     */
    private static void startFragmentAt(
            int lbsID,
            int categoryType,
            Activity context,
            String name,
            String poi_id,
            long poiLatitude, long poiLongitude, int queryType) {
        currentType = lbsID;
        PoiTradeListFragment.categoryType = categoryType;
        Bundle bundle = new Bundle();
        bundle.putString("pid", poi_id);
        bundle.putInt("htf", queryType);
        bundle.putLong("lat", 255000000L);
        bundle.putLong("lon", 255000000L);
        bundle.putString("pName", name);

        if (context instanceof DesktopActivity) {
            DesktopActivity currentActivity = (DesktopActivity) context;
            currentActivity.pushFragment(PoiTradeListFragment.class, bundle, null);
        } else if (context instanceof TerminalIAcitvity) {
            TerminalIAcitvity currentActivity = (TerminalIAcitvity) context;
            currentActivity.pushFragment(PoiTradeListFragment.class, bundle, null);
        }
    }

    private static void clearState() {

    }

    private long getLastRefreshTime() {
        return lastRefreshTime;
    }

    private void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /**
     * Hides the frame holding the topic gallery; the header view itself stays in the list.
     */
    private void hideGallery() {

        this.topicLayout.setVisibility(View.GONE);

    }

    private void showFooter(boolean show) {
        runOnUiThread(new PoiTradeListFragment$2(this, false));
    }

    /**
     * Requests the gallery topics with the current category type and a fixed radius of 1000;
     * PoiTradeListFragment$9 takes append before clean. This also advances the trade list's
     * pageNumber.
     */
    void loadTopicsPage(boolean clean, boolean append, boolean isStart) {

        loadController.setLoading(isStart);

        PoiTradeListFragment$9 response = new PoiTradeListFragment$9(this, append, clean);
        ServiceProvider.getPoiTopicList(response, categoryType, 1000, locationJson, poi_id, longitude,
                latitude, locationType, 0, false);
        pageNumber++;
    }

    private int getPageSize() {
        return pageSize;
    }

    private void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private int getPageNumber() {
        return pageNumber;
    }

    private void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Applies a filter pick. The third argument replaces the static category type (a category
     * count for type 4, 0 for types 1 and 2), the distance label becomes the radius, and a located
     * clean reload follows.
     */
    void reloadWithCategory(String distance, String category, int categoryType) {
        typeSelected = category;
        PoiTradeListFragment.categoryType = categoryType;
        radius = LbsUtils.parseRadius(distance);
        locateAndLoad(currentType, PoiTradeListFragment.categoryType, radius, true, false);

    }
 

    /**
     * Builds the title bar. Type 1 uses top_data, type 2 uses all_data, and any other type uses
     * the poiName argument, which may be null. The title is kept in mapTitle for the map button's
     * listener, PoiTradeListFragment$3.
     */
    @Override
    public final BaseFlipperHead$Mode getHeadMode() {
        switch (currentType) {
        case 1:
            mapTitle = Variables.context.getResources().getString(R.string.top_data);
            break;
        case 2:
            mapTitle = Variables.context.getResources().getString(R.string.all_data);
            break;
        default:
            mapTitle = poiName;
            break;
        }

        return (new BaseFlipperHead$ModeBuilder()).setType(1).setTitle(mapTitle)
                .setRightVisible(true).setRightText(Variables.context.getResources().getString(R.string.wall_map))
                .setRightListener(new PoiTradeListFragment$3(this)).build();

    }

    /**
     * Builds the filter bar, the topic gallery header and the trade list, keeps only the title
     * layout and the list in mainLayout, and then starts the first located load. The adapter and
     * the list must exist before locateAndLoad, because PoiTradeListFragment$7 calls loadPage,
     * which uses both.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        loadController.init(true, true);

        this.inflater = inflater;

        mainLayout = (LinearLayout) inflater.inflate(R.layout.poi_gallery_view_list_layout, container, false);
        titleLayout = (LinearLayout) mainLayout.findViewById(R.id.toptitle);
        scorollTopView = (ImageView) mainLayout.findViewById(R.id.head_view);
        anchorView = mainLayout.findViewById(R.id.empty_anchor_view);
        moreFilterButton = (FrameLayout) mainLayout.findViewById(R.id.headerLayout_more_filter_button);
        moreFilterButton.setOnClickListener(clickListener);
        mainLayout.findViewById(R.id.headerLayout_more_filter);
        button_layout_dis = (LinearLayout) mainLayout.findViewById(R.id.button_layout_dis);
        button_layout_category = (LinearLayout) mainLayout.findViewById(R.id.button_layout_category);
        distanceSelectedView = (TextView) mainLayout.findViewById(R.id.distanceSelected);
        categoryNameView = (TextView) mainLayout.findViewById(R.id.category_name);

        button_layout_dis.setOnClickListener(clickListener);
        button_layout_category.setOnClickListener(clickListener);

        distanceAdapter = new PoiFilterItemAdapter(hostActivity);
        categoryAdapter = new PoiFilterItemAdapter(hostActivity);

        ListMapData item;
        List dataSource = new ArrayList();
        for (int i = 0; i < distanceType.length; i++) {
            item = new ListMapData();
            item.id = String.valueOf(i);
            item.name = distanceType[i];
            dataSource.add(item);
        }
        distanceItems = dataSource;
        distanceAdapter.setData(distanceItems, 0);

        points = new ImageView[4];
        headLayout = (LinearLayout) this.inflater.inflate(R.layout.poi_topic_gallery, null);
        topicLayout = (FrameLayout) headLayout.findViewById(R.id.poi_topic_gallery_layout_id);
        topicAdapter = new TopicAdapter(hostActivity);
        topicGallery = (CustomGallery) headLayout.findViewById(R.id.poi_topic_gallery);
        topicGallery.setAdapter(topicAdapter);
        topicGallery.setOnItemClickListener(itemClickListener);
        topicGallery.setOnItemSelectedListener(itemSelectedListener);

        headLayout.findViewById(R.id.gallery_points);
        points[0] = (ImageView) headLayout.findViewById(R.id.head1);
        points[1] = (ImageView) headLayout.findViewById(R.id.head2);
        points[2] = (ImageView) headLayout.findViewById(R.id.head3);
        points[3] = (ImageView) headLayout.findViewById(R.id.head4);

        scorollTopView.setOnClickListener(new PoiTradeListFragment$1(this));
        poiTradeList = new RenrenBaseListView(hostActivity);
        poiTradeList.setOnPullDownListener(this);
        poiTradeList.setItemsCanFocus(true);
        poiTradeList.setFocusable(false);
        poiTradeList.setAddStatesFromChildren(true);
        poiTradeList.setFocusableInTouchMode(false);
        poiTradeList.setVerticalFadingEdgeEnabled(false);
        poiTradeList.setDivider(hostActivity.getResources().getDrawable(R.drawable.common_line_gray));
        // The gallery is a list header, so it scrolls with the rows.
        poiTradeList.addHeaderView(headLayout);
        poiTradeList.setHeaderDividersEnabled(false);
        poiTradeList.setFooterDividersEnabled(false);
        runOnUiThread(new PoiTradeListFragment$2(this, false));
        tradeAdapter = new PoiTradeListFragment$PoiTradeAdapter(this, null, null, hostActivity, poiTradeList);
        poiTradeList.setAdapter(tradeAdapter);
        listScrollerListener = new ListViewScrollListener(tradeAdapter);
        poiTradeList.setOnScrollListener(listScrollerListener);
        poiTradeList.setScrollingCacheEnabled(false);
        mainLayout.setClickable(true);

        addErrorView();

        // Only titleLayout and the list stay in mainLayout. Views found above, such as anchorView,
        // scorollTopView and the filter tabs, stay on screen only if they sit inside titleLayout.
        mainLayout.removeAllViews();
        mainLayout.addView(titleLayout);
        mainLayout.addView(poiTradeList);

        setContentView(mainLayout);

        // The first data load: PoiTradeListFragment$7 loads page 1, the category list and the
        // topics once the location arrives.
        locateAndLoad(currentType, categoryType, radius, true, false);

        return mainLayout;
    }

}
