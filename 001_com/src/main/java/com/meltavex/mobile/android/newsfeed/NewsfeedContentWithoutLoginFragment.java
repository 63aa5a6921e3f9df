/*
 * Shows a pull-to-refresh feed list filled through ServiceProvider.getFeedListForWithoutLogin in
 * pages of 20. createContentView builds the root, share bar and progress bar, issues the first
 * request, then wires the list, header, adapter and empty view in initView. Fetched events pass
 * through appendEvents, which keeps events and eventIds in step so each feed id appears once, and
 * updateEmptyState ends the pending refresh or load-more and picks the empty view. parseItems
 * turns JSON into items under ad, type, sub type and image mode rules. A login-success receiver
 * lives from onCreate to onDestroy, which also detaches adapter and list before clearing data.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.ImageController.ModeAutoChangeListener;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertFactory;
import com.meltavex.mobile.android.newsfeed.insert.model.CampusData;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@BackTop(method = "returnTop")
public class NewsfeedContentWithoutLoginFragment extends MiniPublishFragment implements ImageController.ModeAutoChangeListener, PhotoTagUpdater.onTagUpdateListener, ScrollOverListView.OnPullDownListener {
    private static String TAG = "NewsfeedContentWithoutLoginFragment";
    EmptyErrorView emptyErrorView;
    TextView loginHintView;
    BaseActivity activity;
    private BroadcastReceiver loginReceiver;
    FrameLayout headerView;
    private TextView headerActionView;
    private ImageView closeView;
    private ShareBarView shareBarView;
    /**
     * True between onStart and onStop; onModeAutoChanged redraws the adapter only while it is set.
     */
    private boolean isForeground;
    NewsfeedAdapter adapter = null;
    /**
     * Events in display order; eventIds holds the same feed ids so a repeat is rejected by a set
     * lookup, and appendEvents and clearData change both together.
     */
    List<NewsfeedEvent> events = new ArrayList<>();
    Set<Long> eventIds = new HashSet<>();
    /**
     * These flags record which kind of request is in flight; updateEmptyState ends the matching
     * list animation and resets them, and appendEvents scrolls to the top only for a refresh.
     */
    boolean isRefresh = false;
    boolean isLoadingMore = false;
    ScrollOverListView mListView = null;
    /**
     * One-based page number sent with each request; initData and onRefresh reset it to 1, while
     * onMore sends it as it stands.
     */
    int pageIndex = 1;
    private FrameLayout rootView;
    JsonArray feeds = new JsonArray();
    private NewsfeedContentWithoutLoginFragment$NewsfeedWithoutLoginScrollListener scrollListener;
    private TextView titleView;
    private TextView rightLoginView;

    /**
     * Turns a JSON feed array into items in array order and returns an empty list for null or
     * empty input. Each object is parsed either as an ad or as a normal feed item, then kept or
     * dropped by the type, sub type and image mode rules below.
     */
    static List<NewsfeedItem> parseItems(JsonArray jsonArray) {
        List<NewsfeedItem> list = new ArrayList<NewsfeedItem>();
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonArray feedArray = jsonArray;
            int size = feedArray.size();
            JsonObject[] jsonObjects = new JsonObject[size];

            feedArray.copyInto(jsonObjects);
            for (int i = 0; i < size; ++i) {
                JsonObject jsonObject = jsonObjects[i];
                NewsfeedItem parseItem;
                // Objects carrying an adzoneid key are ads: their data object is parsed
                // separately, the raw object and result type are logged, and the entry is skipped
                // when parsing yields null.
                if (jsonObject.containsKey("adzoneid")) {
                    Methods.log("" + jsonObject);
                    parseItem = NewsfeedInsertFactory.parseAdvert(jsonObject.getJsonObject("data"));
                    Methods.log((parseItem != null ? parseItem.getType() + " " : "null"));
                    if (parseItem == null) {
                        continue;
                    }
                } else {
                    parseItem = NewsfeedFactory.parseItem(jsonObject);
                }
                // Type 3905 goes on only with sub type 1; every other type reaches the filter
                // below.
                if (parseItem.getType() != 3905 || parseItem.getSubType() == 1) {
                    // Drop items that the current image mode or their sub type does not allow
                    if ((parseItem.getType() != 8030 && parseItem.getType() != 8031 && parseItem.getType() != 8026 && parseItem.getType() != 3901 && parseItem.getType() != 3902 && parseItem.getType() != 3906 && parseItem.getType() != 8120 && parseItem.getType() != 3905 || ImageController.getInstance().getMode() != 1) && (parseItem.getType() != 34200000 && parseItem.getType() != 34000000 && parseItem.getType() != 32100000 && parseItem.getType() != 34400000 && parseItem.getType() != 32300000 && parseItem.getType() != 34600000 && parseItem.getType() != 34800000 && parseItem.getType() != 37200000 && parseItem.getType() != 41100000 || ImageController.getInstance().getMode() != 1) && ((parseItem.getType() != 3901 || parseItem.getSubType() == 1) && (parseItem.getType() != 3904 || parseItem.getSubType() == 1) && ((parseItem.getType() != 8120 && parseItem.getType() != 34200000 || parseItem.getSubType() == 1)))) {
                        // Type 3906 needs a sub type from 1 to 6. It is also dropped if any
                        // non-null campus entry has a status other than 1 or 2. A null list or null
                        // entries do not drop it.
                        if (parseItem.getType() == 3906) {
                            if (parseItem.getSubType() > 6 || parseItem.getSubType() < 1) {
                                continue;
                            }
                            ArrayList<CampusData> campusDataList = parseItem.getCampusDataList();
                            boolean hasBadCampus = false;
                            if (campusDataList != null) {
                                // Example: statuses 1, a null entry, then 2 keep the item;
                                // statuses 1 then 3 drop it, stopping at the 3.
                                Iterator<CampusData> it = campusDataList.iterator();
                                while (it.hasNext()) {
                                    CampusData next = it.next();
                                    if (next != null && next.status != 1 && next.status != 2) {
                                        hasBadCampus = true;
                                        break;
                                    }
                                }
                            }
                            if (hasBadCampus) {
                                continue;
                            }
                        }
                        list.add(parseItem);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Lets callers off the UI thread dismiss the bar; the posted runnable checks isProgressBarShow
     * first, so a second call does nothing once the bar is gone.
     */
    final void dismissProgressBarOnUiThread() {
            runOnUiThread(new DismissProgressBarRunnable(this));
        }

    /**
     * Unregisters through the activity captured in onCreate and nulls the field, so a second call
     * does nothing.
     */
    private void unregisterLoginReceiver() {
        if ((this.loginReceiver != null) && (activity != null)) {
            activity.unregisterReceiver(this.loginReceiver);
            this.loginReceiver = null;
        }
    }

    private void scrollListToTop() {
        if (this.mListView != null)
            this.mListView.setSelection(0);
    }

    /**
     * Empties events and eventIds together so the duplicate check starts fresh; the adapter is not
     * notified here.
     */
    final void clearData() {
        if (this.events != null)
            this.events.clear();
        if (this.eventIds != null)
            this.eventIds.clear();
    }

    /**
     * Breaks the links from adapter and rows back to this fragment: the adapter loses its
     * fragment, the list loses its adapter, each attached row's tag is cleared and the scroll
     * listener removed.
     */
    private void releaseListView() {
        if (this.adapter != null) {
            this.adapter.fragment = null;
        }
        if (this.mListView != null) {
            this.mListView.setAdapter(null);

            for (int i = 0; i < this.mListView.getChildCount(); ++i) {
                this.mListView.getChildAt(i).setTag(null);
            }

            this.mListView.setOnScrollListener(null);
        }
    }

    /**
     * Requests page pageIndex with 20 items per page, matching NewsfeedEvent.pageSize set in
     * onCreate; the result returns through the callback object built here, which holds this
     * fragment.
     */
    private void loadFeeds() {
        ServiceProvider.getFeedListForWithoutLogin(new NewsfeedContentWithoutLoginFragment$5(this), this.pageIndex, 20, false);
    }

    /**
     * Ends whichever list operation is pending, then chooses the empty view. A refresh ends as
     * failed with the network-error text when the network is down, otherwise as complete. Example:
     * a load-more that added nothing while events holds 40 items calls loadMoreComplete, clears
     * isLoadingMore and only hides the empty view.
     */
    final void updateEmptyState() {
        if (this.isRefresh) {
            getActivity();
            if (!Methods.isNetworkAvailable()) {
                mListView.refreshFailed(this.getActivity().getResources().getString(R.string.Newsfeed_AllView_net_error));
            } else
                mListView.refreshComplete();
            this.isRefresh = false;
        }

        if (this.isLoadingMore) {
            mListView.loadMoreComplete();
            this.isLoadingMore = false;
        }


        if (this.events.size() == 0) {
            getActivity();
            if (!Methods.isNetworkAvailable()) {
                emptyErrorView.show(R.drawable.emptyview_btn_network, R.string.network_exception_please_check);
                // Returning keeps the no-content view below from replacing the network message.
                return;
            }
        }
        if (this.events.size() == 0) {
            emptyErrorView.show(R.drawable.emptyview_btn_smile, R.string.broadcast_state_no_content);
        } else
            this.emptyErrorView.hide();
    }

    /**
     * The long is boxed to Long for the set lookup, which compares by value.
     */
    final boolean containsEventId(long eventID) {
        return this.eventIds.contains(eventID);
    }

    /**
     * Example: with eventIds holding 5 and a batch with ids 5, 7, 7, filterNewEvents leaves 7, 7;
     * the loop adds the first 7 and skips the second, so events grows by one.
     */
    final void appendEvents(List<NewsfeedEvent> newEvents) {
        List<NewsfeedEvent> list = this.filterNewEvents(newEvents);
        if (list.size() > 0) {
            this.emptyErrorView.hide();
            for (NewsfeedEvent newsfeedEvent : list) {
                // This check also catches a repeat within the same batch, because filterNewEvents
                // only compares against ids held before the batch.
                if (newsfeedEvent != null && !this.containsEventId(newsfeedEvent.getFeedId())) {
                    this.events.add(newsfeedEvent);
                    this.eventIds.add(newsfeedEvent.getFeedId());
                }
            }
            // The adapter receives the whole list, not just the added events.
            this.adapter.setEvents(this.events);
            // Only a pull-down refresh jumps back to the top; a load-more keeps the scroll
            // position.
            if (this.isRefresh && !this.isLoadingMore) {
                if (this.mListView != null) {
                    this.mListView.setSelection(0);
                }
                Methods.dismissToast();
            }
        } else {
            // Nothing new arrived: an empty list is handed to the adapter and the list redrawn;
            // otherwise the existing events stay and the empty view is hidden.
            if (this.events.size() == 0) {
                this.adapter.setEvents(this.events);
                this.mListView.invalidate();
            } else {
                this.emptyErrorView.hide();
            }
        }
    }

    /**
     * Empties only the event data; onDestroy calls it after detaching the list.
     */
    @Override
    public void clear() {
        this.clearData();
    }

    @Override
    public boolean createNew(final Bundle bundle) {
        return false;
    }

    @Override
    public View getMiddleView(final Context context, final ViewGroup viewGroup) {
        if (this.titleView == null) {
            (this.titleView = TitleBarUtils.createTitleTextView(context)).setText("新鲜事");
        }
        return this.titleView;
    }

    @Override
    public View getRightView(final Context context, final ViewGroup viewGroup) {
        if (this.rightLoginView == null) {
            this.rightLoginView = TitleBarUtils.createRightTextView(context, "登录");
            this.rightLoginView.setTextColor(Color.parseColor("#2f9bff"));
            this.rightLoginView.setTextSize(13.0f);
            this.rightLoginView.setOnClickListener(new RightViewClickListener(this));
        }
        return this.rightLoginView;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mListView.requestLayout();
        if (this.adapter != null) {
            this.mListView.postDelayed(new NewsfeedContentWithoutLoginFragment$6(this), 10L);
            this.mListView.postDelayed(new NewsfeedContentWithoutLoginFragment$7(this), 100L);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        Methods.logInfo("ContactTest", ">>> onCreate()");
        NewsfeedEvent.pageSize = 20;
        this.activity = this.getActivity();
        super.onCreate(bundle);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.meltavex.mobile.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        this.loginReceiver = new NewsfeedContentWithoutLoginFragment$13(this);
        this.getActivity().registerReceiver(this.loginReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        if (shareBarView != null)
            this.shareBarView.destroy();
        if (this.loginReceiver != null && this.activity != null) {
            this.activity.unregisterReceiver(this.loginReceiver);
            this.loginReceiver = null;
        }
        if (this.adapter != null)
            this.adapter.fragment = null;
        if (this.mListView != null) {
            this.mListView.setAdapter(null);
            for (int i = 0; i < this.mListView.getChildCount(); i++) {
                this.mListView.getChildAt(i).setTag(null);
            }
            this.mListView.setOnScrollListener(null);
        }
        this.clear();
        super.onDestroy();
        VideoPlayerController.getInstance().stop();
    }

    @Override
    public void onDetach() {
        Methods.dismissToast();
        super.onDetach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMore() {
        this.isLoadingMore = true;
        this.isRefresh = false;
        this.loadFeeds();
    }

    @Override
    public void onPause() {
        if (!Methods.isFinishing(this.activity))
            super.pauseMiniPublish();
        else
            Methods.releaseMiniPublisher(super.getMiniPublisher());
        Methods.dismissToast();
        VideoPlayerController.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        this.pageIndex = 1;
        this.isRefresh = true;
        this.loadFeeds();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof NewDesktopActivity && !((NewDesktopActivity) getActivity()).isTabBarShown() && !isMiniPublishShown()) {
            ((NewDesktopActivity) getActivity()).showTabBar(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (getMiniPublisher() != null) {
            getMiniPublisher().onResume();
        }
        if (SettingManager.getInstance().hasPendingRefresh() && SettingManager.getInstance().getPendingRefreshCount() > 0) {
            SettingManager.getInstance().setHasPendingRefresh(false);
        } else {
            if (SettingManager.getInstance().isFirstLaunch()) {
                SettingManager.getInstance().setFirstLaunch(false);
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        this.isForeground = true;
        ImageController.getInstance();
        ImageController.refreshMode();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isForeground = false;
        ImageController.getInstance().removeModeAutoChangeListener(this);
        SettingManager.getInstance().setImageMode(ImageController.getInstance().getMode());
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    protected final View createContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = (FrameLayout) layoutInflater.inflate(R.layout.v_5_8_newsfeed_with_out_login_fragment, viewGroup, false);
        this.headerView = (FrameLayout)layoutInflater.inflate(R.layout.v_5_8_news_feed_for_without_login_header_layout, null);
        this.addShareBar(layoutInflater, this.rootView);
        this.initProgressBar(this.rootView);
        // The progress bar is shown only when initProgressBar has set it up.
        if (this.isInitProgressBar())
            this.showProgressBar();
        this.initData();
        this.initView();
        return this.rootView;
    }

    private void addShareBar(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // MATCH_PARENT width, WRAP_CONTENT height, pinned to the top of the frame.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        this.shareBarView = (ShareBarView)layoutInflater.inflate(R.layout.v_5_8_news_feed_for_without_login_layout, null);
        viewGroup.addView(this.shareBarView, layoutParams);
    }

    private void initData() {
        this.pageIndex = 1;
        this.isRefresh = true;
        this.loadFeeds();
    }

    private void initView() {
        this.loginHintView = (TextView)this.rootView.findViewById(R.id.un_login);
        // The login hint starts hidden but is wired, so it works once made visible.
        this.loginHintView.setVisibility(View.GONE);
        this.loginHintView.setOnClickListener(new LoginHintClickListener(this));
        this.closeView = (ImageView)this.rootView.findViewById(R.id.close_view);
        this.closeView.setVisibility(View.VISIBLE);
        this.closeView.setOnClickListener(new NewsfeedContentWithoutLoginFragment$2(this));
        this.mListView = (ScrollOverListView)this.rootView.findViewById(R.id.newsfeed_list_view);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        this.mListView.addHeaderView(this.headerView);
        // The adapter holds this fragment; releaseListView and onDestroy null that reference.
        this.adapter = new NewsfeedAdapter(this.activity, this.mListView, this);
        this.adapter.setFromNewsfeedWithoutLoginFragment(true);
        this.mListView.setAdapter(this.adapter);
        this.scrollListener = new NewsfeedContentWithoutLoginFragment$NewsfeedWithoutLoginScrollListener(this, this.adapter);
        this.mListView.setOnScrollListener(this.scrollListener);
        this.mListView.setRefreshable(true, 1);
        this.mListView.setOnPullDownListener(this);
        this.mListView.setItemsCanFocus(true);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setHeaderDividersEnabled(false);
        this.mListView.setDividerHeight(0);
        this.mListView.setRecyclerListener(new NewsfeedContentWithoutLoginFragment$3(this));
        this.mListView.setScrollingCacheEnabled(false);
        this.headerActionView = (TextView)this.headerView.findViewById(R.id.to_villlage_view);
        this.headerActionView.setOnClickListener(new NewsfeedContentWithoutLoginFragment$4(this));
        // Built last because it is given the finished list view.
        this.emptyErrorView = new EmptyErrorView(this.activity, this.rootView, this.mListView);
    }

    @Override
    public final void onTagsAdded(final long n, final CommentTag... array) {
        PhotoTagUpdater.addTags(this.events, n, array);
        this.runOnUiThread(new NewsfeedContentWithoutLoginFragment$8(this));
    }

    @Override
    public final void onModeAutoChanged() {
        if (this.isForeground) {
            this.runOnUiThread(new NotifyAdapterRunnable(this));
        }
    }

    @Override
    public final void onTagsDeleted(final long n) {
        // Removes tags from events on the calling thread, then posts the view refresh to the UI
        // thread.
        PhotoTagUpdater.deleteTags(this.events, n);
        this.runOnUiThread(new NewsfeedContentWithoutLoginFragment$9(this));
    }

    @ProguardKeep
    public void returnTop() {
        if (this.mListView != null) {
            this.mListView.setSelection(0);
        }
    }

    /**
     * Registers the same login-success receiver as onCreate and stores it in loginReceiver, which
     * unregisterLoginReceiver and onDestroy read.
     */
    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.meltavex.mobile.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        this.loginReceiver = new NewsfeedContentWithoutLoginFragment$13(this);
        this.getActivity().registerReceiver(this.loginReceiver, intentFilter);
    }

    /**
     * Keeps, in input order, events whose feed id is not yet in eventIds; repeats inside the input
     * all pass here and are caught in appendEvents.
     */
    private List<NewsfeedEvent> filterNewEvents(List<NewsfeedEvent> events) {
        List<NewsfeedEvent> list = new ArrayList<NewsfeedEvent>();
        for (final NewsfeedEvent newsfeedEvent : events) {
            if (!this.containsEventId(newsfeedEvent.getFeedId())) {
                list.add(newsfeedEvent);
            }
        }
        return list;
    }
}
