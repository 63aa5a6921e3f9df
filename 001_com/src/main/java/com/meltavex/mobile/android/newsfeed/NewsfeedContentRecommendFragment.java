/*
 * Shows a pull-to-refresh list of news feed events fetched for the button tag and feed id passed
 * in the fragment arguments, under a back header, a share bar and a title view. onCreate reads the
 * arguments, createContentView builds the views and starts the first load, and onRefresh restarts
 * loading from page 1. loadFeedList's network callback turns the "feed_list" array into events on
 * the calling thread, then posts appendEvents and updateEmptyView to the UI thread. feedEvents and
 * feedIds change together, so an id already listed is not added again, and isRefresh decides
 * whether a response replaces the list and scrolls it to the top. When a request fails and nothing
 * is shown yet, the first page cached on disk is shown instead.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The annotation names returnTop by a string, so renaming that method means changing this value
 * too.
 */
@BackTop(method = "returnTop")
public class NewsfeedContentRecommendFragment extends MiniPublishFragment implements ImageController.ModeAutoChangeListener, PhotoTagUpdater.onTagUpdateListener, ScrollOverListView.OnPullDownListener {
    private static String TAG = "NewsfeedContentWithoutLoginFragment";
    String buttonTag;
    BaseActivity activity;
    EmptyErrorView emptyErrorView;
    NewsfeedAdapter adapter = null;
    /**
     * The list handed to the adapter; feedIds holds the feed id of each entry here so duplicate
     * checks are a set lookup, and clearFeedData empties both at once.
     */
    List<NewsfeedEvent> feedEvents = new ArrayList();
    Set<Long> feedIds = new HashSet();
    /**
     * True while a response should replace the list: set by onRefresh, initData and the first
     * load, cleared by onMore and by updateEmptyView once the pull-to-refresh header is finished.
     */
    boolean isRefresh = false;
    private boolean pendingLoad = false;
    NewsFeedScrollOverListView listView = null;
    /**
     * Reset to 1 for each refresh and incremented on the UI thread after each successful response,
     * so a refresh followed by one success leaves it at 2; only a response seen while it is 1 is
     * cached.
     */
    int page = 1;
    /**
     * Last "feed_list" array parsed, from either the network response or the cache.
     */
    JsonArray feedArray = new JsonArray();
    private ShareBarView shareBarView;
    private FrameLayout rootView;
    private FrameLayout backLayout;
    private TextView middleTitleView;
    private String title;
    private long feedId;
    /**
     * True between onStart and onStop; onModeChanged only redraws the list while it is set.
     */
    private boolean isForeground;

    /**
     * Reads back the three keys startFragment writes; a missing feed_id yields 0 and a missing
     * string yields null.
     */
    private void readArguments() {
        Bundle bundle = args;
        if (bundle != null) {
            this.buttonTag = bundle.getString("button_tag");
            this.feedId = args.getLong("feed_id");
            this.title = args.getString("title");
        }
    }

    /**
     * Copies the array into a JsonObject array and parses each element in order; a null or empty
     * array gives an empty list rather than null.
     */
    private static List<NewsfeedItem> parseItems(JsonArray jsonArray) {
        List<NewsfeedItem> arrayList = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            JsonObject[] jsonObjectArr = new JsonObject[size];
            jsonArray.copyInto(jsonObjectArr);
            for (int i = 0; i < size; i++) {
                arrayList.add(NewsfeedFactory.parseFeed(jsonObjectArr[i]));
            }
        }
        return arrayList;
    }

    /**
     * Network callbacks call this, so the dismissal is posted to the UI thread, and it only acts
     * when a progress bar is showing.
     */
    private void dismissProgressOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isProgressBarShow()) {
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * Builds the argument bundle with the same keys onCreate reads and opens this fragment through
     * TerminalIAcitvity.show.
     */
    private static void startFragment(Context context, String buttonTag, long feedId, String title2) {
        Bundle bundle = new Bundle();
        bundle.putString("button_tag", buttonTag);
        bundle.putLong("feed_id", feedId);
        bundle.putString("title", title2);
        TerminalIAcitvity.show(context, NewsfeedContentRecommendFragment.class, bundle);
    }

    private void scrollListToTop() {
        NewsFeedScrollOverListView listView2 = this.listView;
        if (listView2 != null) {
            listView2.setSelection(0);
        }
    }

    /**
     * Both collections are cleared together so containsFeedId never reports an id that is no
     * longer listed; the adapter is not notified here, so callers follow with appendEvents or
     * setData.
     */
    final void clearFeedData() {
        List<NewsfeedEvent> list = this.feedEvents;
        if (list != null) {
            list.clear();
        }
        Set<Long> set = this.feedIds;
        if (set != null) {
            set.clear();
        }
    }

    /**
     * Drops the adapter's reference to this fragment, detaches the adapter, clears the tag of each
     * visible row and removes the scroll listener.
     */
    private void releaseListView() {
        NewsfeedAdapter newsfeedAdapter = this.adapter;
        if (newsfeedAdapter != null) {
            newsfeedAdapter.fragment = null;
        }
        NewsFeedScrollOverListView listView2 = this.listView;
        if (listView2 != null) {
            listView2.setAdapter(null);
            for (int i = 0; i < this.listView.getChildCount(); i++) {
                this.listView.getChildAt(i).setTag(null);
            }
            this.listView.setOnScrollListener(null);
        }
    }

    /**
     * Requests the list for buttonTag and feedId; the callback has three outcomes: success
     * appends, failure with an empty list falls back to the cache, failure with events shown only
     * updates the empty view.
     */
    private void loadFeedList() {
        ServiceProvider.getFeedListByTag(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                JsonObject jsonObject = (JsonObject) value;
                // The progress bar is dismissed first, whatever the outcome.
                NewsfeedContentRecommendFragment.this.dismissProgressOnUiThread();
                if (Methods.noError(request, jsonObject)) {
                    NewsfeedContentRecommendFragment.this.feedArray = jsonObject.getJsonArray("feed_list");
                    List items = NewsfeedContentRecommendFragment.parseItems(NewsfeedContentRecommendFragment.this.feedArray);
                    // Events are built on the callback thread; only the shared list and adapter
                    // are touched inside the posted runnable.
                    final List arrayList = new ArrayList();
                    if (items != null && items.size() > 0) {
                        // only the first page is cached
                        if (NewsfeedContentRecommendFragment.this.page == 1) {
                            // The whole response object is stored, not just the array, which is
                            // why the fallback reads "feed_list" from the cached object again.
                            JasonFileUtil.writeCache(JasonFileUtil.JASONCACHETYPE.RECOMMEND_FEED_LIST, "-1", jsonObject);
                        }
                        Iterator it = items.iterator();
                        while (it.hasNext()) {
                            NewsfeedEventWrapper.getInstance();
                            // createEvent may return null for an item; those items are dropped.
                            NewsfeedEvent event = NewsfeedEventWrapper.createEvent((NewsfeedItem) it.next(), NewsfeedContentRecommendFragment.this);
                            if (event != null) {
                                arrayList.add(event);
                            }
                        }
                    }
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The page advances even when the response held no events.
                            NewsfeedContentRecommendFragment.this.page++;
                            // Clearing happens here, on the UI thread just before appending,
                            // rather than when the refresh starts, so the old rows stay until the
                            // response arrives.
                            if (NewsfeedContentRecommendFragment.this.isRefresh) {
                                NewsfeedContentRecommendFragment.this.clearFeedData();
                            }
                            if (arrayList != null && arrayList.size() > 0) {
                                NewsfeedContentRecommendFragment.this.appendEvents(arrayList);
                            }
                            // Always called, so the refresh header finishes even when nothing was
                            // appended.
                            NewsfeedContentRecommendFragment.this.updateEmptyView();
                        }
                    };
                    NewsfeedContentRecommendFragment.this.runOnUiThread(runnable);
                } else if (NewsfeedContentRecommendFragment.this.feedEvents != null && NewsfeedContentRecommendFragment.this.feedEvents.size() == 0) {
                    // nothing shown yet: fall back to the cached first page
                    NewsfeedContentRecommendFragment.this.clearFeedData();
                    // Reads back the object written under the same type and key by the success
                    // branch; a null or empty object falls through to the plain empty-view update.
                    JsonObject cachedJson = (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.RECOMMEND_FEED_LIST, "-1");
                    if (cachedJson != null && cachedJson.size() > 0) {
                        NewsfeedContentRecommendFragment.this.feedArray = cachedJson.getJsonArray("feed_list");
                        List cachedItems = NewsfeedContentRecommendFragment.parseItems(NewsfeedContentRecommendFragment.this.feedArray);
                        final List arrayList2 = new ArrayList();
                        if (cachedItems != null && cachedItems.size() > 0) {
                            Iterator it = cachedItems.iterator();
                            while (it.hasNext()) {
                                NewsfeedEventWrapper.getInstance();
                                NewsfeedEvent event = NewsfeedEventWrapper.createEvent((NewsfeedItem) it.next(), NewsfeedContentRecommendFragment.this);
                                if (event != null) {
                                    arrayList2.add(event);
                                }
                            }
                            NewsfeedContentRecommendFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NewsfeedContentRecommendFragment.this.appendEvents(arrayList2);
                                    NewsfeedContentRecommendFragment.this.updateEmptyView();
                                }
                            });
                            // Returning skips the empty-view-only post below, since the posted
                            // runnable already updates the empty view after appending; page is not
                            // advanced for cached data.
                            return;
                        }
                    }
                    NewsfeedContentRecommendFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewsfeedContentRecommendFragment.this.updateEmptyView();
                        }
                    });
                } else {
                    // Failure while events are already listed keeps them and only refreshes the
                    // header and empty view.
                    NewsfeedContentRecommendFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewsfeedContentRecommendFragment.this.updateEmptyView();
                        }
                    });
                }
            }
        }, this.buttonTag, this.feedId, true, false);
    }

    /**
     * First finishes a pending pull-to-refresh, then picks the placeholder: no events and no
     * network shows the network error, no events with network shows the no-content message, any
     * events hide it.
     */
    private void updateEmptyView() {
        if (this.isRefresh) {
            getActivity();
            // Offline, the header finishes with a message string; online it finishes plainly.
            if (!Methods.isNetworkAvailable()) {
                this.listView.refreshCompleteWithMessage(getActivity().getResources().getString(R.string.newsfeed_fragment_refresh_success_label));
            } else {
                this.listView.refreshComplete();
            }
            // Cleared only after appendEvents has run in the same runnable, so appendEvents still
            // sees true and scrolls to the top.
            this.isRefresh = false;
        }
        if (this.feedEvents.size() == 0) {
            getActivity();
            if (!Methods.isNetworkAvailable()) {
                this.emptyErrorView.show(R.drawable.common_icon_network_error, R.string.newsfeed_fragment_refresh_error_label);
                return;
            }
        }
        if (this.feedEvents.size() == 0) {
            this.emptyErrorView.show(R.drawable.common_icon_no_content, R.string.newsfeed_fragment_no_event_label);
        } else {
            this.emptyErrorView.hide();
        }
    }

    /**
     * Looks up the boxed id in feedIds, so it reflects exactly the events currently in feedEvents.
     */
    final boolean containsFeedId(long feedId) {
        return this.feedIds.contains(Long.valueOf(feedId));
    }

    /**
     * Returns the events whose ids are not yet listed; ids repeated inside the given list are not
     * checked against each other, so both copies survive.
     */
    private List<NewsfeedEvent> filterNewEvents(List<NewsfeedEvent> list) {
        ArrayList arrayList = new ArrayList();
        for (NewsfeedEvent next : list) {
            if (!containsFeedId(next.getFeedId())) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Two passes: the first keeps events whose ids are not listed, the second re-checks while
     * adding, so an id repeated in the input is added once; with 5 listed and input ids 5, 7, 7,
     * the first pass keeps 7 and 7 and the second adds one 7.
     */
    private void appendEvents(List<NewsfeedEvent> list) {
        ArrayList arrayList = new ArrayList();
        for (NewsfeedEvent next : list) {
            if (!containsFeedId(next.getFeedId())) {
                arrayList.add(next);
            }
        }
        if (arrayList.size() > 0) {
            this.emptyErrorView.hide();
            for (NewsfeedEvent next2 : (ArrayList<NewsfeedEvent>) arrayList) {
                if (next2 != null && !containsFeedId(next2.getFeedId())) {
                    this.feedEvents.add(next2);
                    this.feedIds.add(Long.valueOf(next2.getFeedId()));
                }
            }
            // The adapter receives the whole accumulated list, not only the new events.
            this.adapter.setData(this.feedEvents);
            // On a refresh the list jumps to the first row and feed resources are released.
            if (this.isRefresh) {
                NewsFeedScrollOverListView newsFeedScrollOverListView = this.listView;
                if (newsFeedScrollOverListView != null) {
                    newsFeedScrollOverListView.setSelection(0);
                }
                Methods.releaseFeedResources();
                return;
            }
            return;
        }
        // Nothing new and nothing listed: the adapter is given the empty list and the view
        // invalidated so stale rows disappear.
        if (this.feedEvents.size() == 0) {
            this.adapter.setData(this.feedEvents);
            this.listView.invalidate();
            return;
        }
        // Nothing new but events are still listed, so the placeholder stays hidden.
        this.emptyErrorView.hide();
    }

    /**
     * Inflates the share bar without a parent and adds it to the given group, keeping it in
     * shareBarView so onDestroy can unregister its receiver.
     */
    private void addShareBar(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With these values the share bar spans the width and sits at the top of the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        this.shareBarView = (ShareBarView) layoutInflater.inflate(R.layout.feed_share_bar, null);
        viewGroup.addView(this.shareBarView, layoutParams);
    }

    /**
     * Same three steps as onRefresh: restart from page 1, mark a refresh and load.
     */
    private void initData() {
        this.page = 1;
        this.isRefresh = true;
        loadFeedList();
    }

    /**
     * Wires the back header and the list view; emptyErrorView must be created after listView
     * because it takes the list view.
     */
    private void initView() {
        this.backLayout = (FrameLayout) this.rootView.findViewById(R.id.header_common_back_btn);
        this.backLayout.setVisibility(View.VISIBLE);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A back press broadcasts "action_find_discover", logs the button tag and pops
                // this fragment.
                getActivity().sendBroadcast(new Intent("action_find_discover"));
                OpLog.create("Af").setType("Ab").setExtra(NewsfeedContentRecommendFragment.this.buttonTag).commit();
                activity.popFragment();
            }
        });
        this.listView = (NewsFeedScrollOverListView) this.rootView.findViewById(R.id.newsfeed_listview);
        // The adapter keeps a reference to this fragment, which onDestroy sets to null.
        this.adapter = new NewsfeedAdapter(this.activity, this.listView, this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        this.listView.setRefreshMode(true, 1);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setDividerHeight(0);
        // Each row moved to the scrap heap is handed to NewsfeedUtils.recycleView.
        this.listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleView(view);
            }
        });
        this.listView.setScrollingCacheEnabled(false);
        this.emptyErrorView = new EmptyErrorView(this.activity, this.rootView, this.listView);
    }

    /**
     * Builds the root frame, share bar and progress bar, starts the first load, then sets up the
     * header and list; the UI-thread runnables posted by loadFeedList use listView, adapter and
     * emptyErrorView, which are assigned later here, so they must not run before this method
     * returns.
     */
    @Override
    protected final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = (FrameLayout) layoutInflater.inflate(R.layout.newsfeed_content_withoutlogin_fragment, viewGroup, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        this.shareBarView = (ShareBarView) layoutInflater.inflate(R.layout.feed_share_bar, null);
        this.rootView.addView(this.shareBarView, layoutParams);
        // The progress bar is set up on the root view and shown only if that setup succeeded.
        initProgressBar(this.rootView);
        if (isInitProgressBar()) {
            showProgressBar();
        }
        this.page = 1;
        this.isRefresh = true;
        loadFeedList();
        this.backLayout = (FrameLayout) this.rootView.findViewById(R.id.header_common_back_btn);
        this.backLayout.setVisibility(View.VISIBLE);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().sendBroadcast(new Intent("action_find_discover"));
                OpLog.create("Af").setType("Ab").setExtra(NewsfeedContentRecommendFragment.this.buttonTag).commit();
                activity.popFragment();
            }
        });
        this.listView = (NewsFeedScrollOverListView) this.rootView.findViewById(R.id.newsfeed_listview);
        this.adapter = new NewsfeedAdapter(this.activity, this.listView, this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        this.listView.setRefreshMode(true, 1);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setDividerHeight(0);
        this.listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleView(view);
            }
        });
        this.listView.setScrollingCacheEnabled(false);
        this.emptyErrorView = new EmptyErrorView(this.activity, this.rootView, this.listView);
        return this.rootView;
    }

    /**
     * The tags are applied to feedEvents on the calling thread, and only the adapter refresh is
     * posted to the UI thread.
     */
    @Override
    public final void onTagAdded(long photoId, CommentTag... tags) {
        PhotoTagUpdater.addTags(this.feedEvents, photoId, tags);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewsfeedContentRecommendFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Redraws rows for a new image mode, but only while the fragment is between onStart and
     * onStop.
     */
    @Override
    public final void onModeChanged() {
        if (this.isForeground) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewsfeedContentRecommendFragment.this.adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Removes tags with the given comment id from the listed events, then redraws on the UI
     * thread.
     */
    @Override
    public final void onTagRemoved(long commentId) {
        PhotoTagUpdater.removeTags(this.feedEvents, commentId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewsfeedContentRecommendFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties the events and their ids; onDestroy calls it after detaching the list.
     */
    @Override
    public void clear() {
        clearFeedData();
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean createNew(Bundle bundle) {
        return false;
    }

    /**
     * The title view is created once with the title from the arguments and reused on later calls,
     * even with another context.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        if (this.middleTitleView == null) {
            this.middleTitleView = TitleBarUtils.createTitleView(context);
            this.middleTitleView.setText(this.title);
        }
        return this.middleTitleView;
    }

    /**
     * listView is used without a null check, so this assumes the content view exists; the adapter
     * is notified twice, 10 and 100 ms after the layout request.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.listView.requestLayout();
        if (this.adapter != null) {
            this.listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsfeedContentRecommendFragment.this.adapter.notifyDataSetChanged();
                }
            }, 10);
            this.listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsfeedContentRecommendFragment.this.adapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }

    /**
     * The arguments and activity are read before super.onCreate; pageSize is a static field, so
     * setting it to 20 affects every NewsfeedEvent user.
     */
    @Override
    public void onCreate(Bundle bundle) {
        Methods.logInfo("ContactTest", ">>> onCreate()");
        Bundle bundle2 = args;
        if (bundle2 != null) {
            this.buttonTag = bundle2.getString("button_tag");
            this.feedId = args.getLong("feed_id");
            this.title = args.getString("title");
        }
        NewsfeedEvent.pageSize = 20;
        this.activity = getActivity();
        super.onCreate(bundle);
    }

    /**
     * Unregisters the share bar receiver, detaches the adapter and list listeners like
     * releaseListView, empties the data, then stops video after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        ShareBarView shareBarView2 = this.shareBarView;
        if (shareBarView2 != null) {
            shareBarView2.unregisterShareBarReceiver();
        }
        NewsfeedAdapter newsfeedAdapter = this.adapter;
        if (newsfeedAdapter != null) {
            newsfeedAdapter.fragment = null;
        }
        NewsFeedScrollOverListView newsFeedScrollOverListView = this.listView;
        if (newsFeedScrollOverListView != null) {
            newsFeedScrollOverListView.setAdapter(null);
            for (int i = 0; i < this.listView.getChildCount(); i++) {
                this.listView.getChildAt(i).setTag(null);
            }
            this.listView.setOnScrollListener(null);
        }
        clear();
        super.onDestroy();
        VideoPlayerController.getInstance().stop();
    }

    /**
     * Feed resources are released before the fragment detaches.
     */
    @Override
    public void onDetach() {
        Methods.releaseFeedResources();
        super.onDetach();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Only ends refresh mode; no further page is requested here.
     */
    @Override
    public void onMore() {
        this.isRefresh = false;
    }

    /**
     * With the soft keyboard open only the keyboard is hidden, otherwise the mini publisher is;
     * then feed resources are released and video is stopped.
     */
    @Override
    public void onPause() {
        if (Methods.isSoftInputShown(this.activity)) {
            Methods.hideSoftInput(getMiniPublisherView());
        } else {
            super.hideMiniPublisher();
        }
        Methods.releaseFeedResources();
        VideoPlayerController.getInstance().stop();
        super.onPause();
    }

    /**
     * Restarts from page 1 in refresh mode, so the next success clears the list before appending.
     */
    @Override
    public void onRefresh() {
        this.page = 1;
        this.isRefresh = true;
        loadFeedList();
    }

    /**
     * Shows the tab bar when hosted in NewDesktopActivity and allowed, redraws the list and
     * resumes the mini publisher.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ((getActivity() instanceof NewDesktopActivity) && !((NewDesktopActivity) getActivity()).isTabHostShown() && !hidesTabBar()) {
            ((NewDesktopActivity) getActivity()).setTabHostVisible(true);
        }
        NewsfeedAdapter newsfeedAdapter = this.adapter;
        if (newsfeedAdapter != null) {
            newsfeedAdapter.notifyDataSetChanged();
        }
        if (getMiniPublisherView() != null) {
            getMiniPublisherView().onResume();
        }
        // If a newsfeed refresh is pending with unread count above 0, that flag is cleared;
        // otherwise a pending discover refresh flag is cleared. With the newsfeed flag set and 0
        // unread, only the discover flag changes.
        if (!SettingManager.getInstance().isNewsfeedRefreshPending() || SettingManager.getInstance().getNewsfeedUnreadCount() <= 0) {
            if (SettingManager.getInstance().isDiscoverRefreshPending()) {
                SettingManager.getInstance().setDiscoverRefreshPending(false);
            }
        } else {
            SettingManager.getInstance().setNewsfeedRefreshPending(false);
        }
    }

    /**
     * Marks the fragment foreground before asking ImageController to check the image mode.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.isForeground = true;
        ImageController.getInstance();
        ImageController.checkMode();
    }

    /**
     * Leaves foreground, removes this mode listener and stores the current image mode in the
     * settings.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.isForeground = false;
        ImageController.getInstance().removeModeAutoChangeListener(this);
        SettingManager.getInstance().setImageMode(ImageController.getInstance().getMode());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Called through the BackTop annotation; scrolls to the first row when the list exists.
     */
    @ProguardKeep
    public void returnTop() {
        NewsFeedScrollOverListView newsFeedScrollOverListView = this.listView;
        if (newsFeedScrollOverListView != null) {
            newsFeedScrollOverListView.setSelection(0);
        }
    }
}
