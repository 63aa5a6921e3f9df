/*
 * Shows one content tab of a user's profile, such as minifeed, status, blog, share, photo, short
 * video or live rooms, as a paged list built from server JSON. onCreate reads the arguments and
 * registers broadcast receivers on the host activity, and createRootView sets up the two lists and
 * the tab bar. After the enter animation, loadProfileData runs, and its response starts
 * loadFeedList for page mPageNo. Each page response is parsed by buildNewsfeedEvents (or
 * buildNewsfeedItems for short videos) and appended to the shared feedEvents list on the main
 * handler. A page replaces the list instead when the loading flag is set, which onRefresh and
 * onEnterAnimationEnd do. Broadcasts remove matching events, and updateEmptyState and
 * scheduleListRefresh then push feedEvents to both adapters.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedListViewScrollListener;
import com.meltavex.mobile.android.newsfeed.video.VideoKSYPlayer;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater;
import com.meltavex.mobile.android.profile.sub.ProfileTypeMenu;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.ShortVideoFragment;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The annotation names returnTop as a string, so renaming that method means changing this value as
 * well.
 */
@BackTop(method = "returnTop")
public class ProfileSubForOtherFragment extends MiniPublishFragment implements View.OnClickListener, ImageController.ModeAutoChangeListener,
        PhotoTagUpdater.onTagUpdateListener,
        ProfileListScrollListener.OperateTitleBarListener, ProfileListView.OnPullDownListener, ProfileTypeMenu.OnFeedItemClickListener, ScrollOverListView.OnPullDownListener {
    /**
     * Primary list, shown at creation; its adapter is swingAdapter wrapping feedAdapter, and the
     * sticky tab bar follows its scroll position.
     */
    protected NewsFeedScrollOverListView feedListView;
    protected NewsfeedAdapter feedAdapter;
    protected NewsfeedListViewScrollListener scrollListener;
    /**
     * Set in readArguments when userId equals Variables.user_id. It picks the "我" title, picks the
     * empty message, and in onRefresh skips reloading the profile before the feed.
     */
    boolean isSelf;
    public boolean isShowing;
    
    /**
     * Each receiver is created in registerReceivers during onCreate and kept in a field so the
     * same instance can be passed to unregisterReceiver from onDestroy.
     */
    private BroadcastReceiver deleteBlogReceiver;
    private BroadcastReceiver deleteGossipReceiver;
    private BroadcastReceiver deleteFeedReceiver;
    private BroadcastReceiver deleteShareReceiver;
    private BroadcastReceiver deleteCollectionReceiver;
    private BroadcastReceiver deleteStatusReceiver;
    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver updateFeedReceiver;
    private BroadcastReceiver miniFeedToTalkReceiver = null;
    private BroadcastReceiver commentCountReceiver = null;
    private BroadcastReceiver refreshFeedReceiver = null;
    private BroadcastReceiver deleteShortVideoReceiver = null;
    private BroadcastReceiver feedChangeReceiver = null;

    /**
     * Tab labels found in setupTabs inside the inflated remind stub; tabNames maps each label's
     * view id to the type string it selects.
     */
    private TextView tabMinifeed;
    private TextView tabStatus;
    private TextView tabBlog;
    private TextView tabPhoto;
    private TextView tabShare;
    private TextView tabShortVideo;
    private TextView tabLiveVideo;
    
    /**
     * Made visible each time the tab menu is opened, by onClick or toggleTitleMenu.
     */
    private View menuDivider;
    private View tabDivider;
    
    /**
     * Dropdown row holding the tab labels: GONE at setup, toggled by the tab toggle, container or
     * bar clicks, and hidden again after any accepted tab pick.
     */
    HorizontalScrollView tabScrollView;

    /**
     * Created in onCreate for userId with this fragment as its click listener, so onFeedItemClick
     * handles its picks; dismissed in onStop.
     */
    private ProfileTypeMenu profileTypeMenu;

    /**
     * True between onStart and onStop; onImageModeSwitched only redraws while it is true.
     */
    private boolean isForeground;
    private FrameLayout rootView;

    /**
     * Set as feedListView's adapter, so feedAdapter reaches the list through this wrapper.
     */
    private SwingBottomInAnimationAdapter swingAdapter = null;

    /**
     * Taken from each minifeed or photo item as it is parsed. Later items of any type, including
     * short-video items, are then given the most recently seen value.
     */
    String vipIconUrl;

    protected ProfileDataHelper profileDataHelper;
    protected BaseActivity baseActivity;
    /**
     * Current tab type. It selects the request in loadFeedList, the parser in buildNewsfeedEvents,
     * the JSON key in getFeedTypeKey and the title label. readArguments overwrites this default
     * with the "type" argument.
     */
    protected String mType = "profile_minifeed";
    /**
     * The "uid" argument; readArguments replaces zero or a negative value with Variables.user_id.
     */
    protected long userId = 0L;
    /**
     * Passed as the display name to PhotoFragments.show by the album handlers in setupTabs and
     * getRightView.
     */
    private String name;
    private boolean needRefresh;
    private boolean hasPendingRefresh;
    /**
     * The single event list both adapters are given; responses change it inside main-handler
     * runnables, and the receivers change it in onReceive.
     */
    ArrayList<NewsfeedEvent> feedEvents = new ArrayList<NewsfeedEvent>();

    /**
     * Next page to request. onRefresh resets it to 1, and each applied page increments it: after a
     * refresh, page 1 arrives and it becomes 2, so onMore asks for page 2.
     */
    int mPageNo = 1;
    /**
     * Profile owner data from the "model" argument. It may be null there, and buildNewsfeedEvents
     * replaces a null with an empty ProfileModel before reading its fields.
     */
    ProfileModel mModel = new ProfileModel();

    /**
     * Decides whether the next page replaces or appends. onRefresh, onEnterAnimationEnd and
     * loadData(1) set it; onMore clears it. A response reads it when it arrives, not when its
     * request was sent.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Ids already placed in feedEvents, used to drop duplicates across pages; it is cleared
     * together with feedEvents whenever a page replaces the list.
     */
    public Set<Long> shownFeedIds = new HashSet<Long>();

    // The same state under the names the response handlers $8 and $9 use.
    final AtomicBoolean refreshing = loading;
    final ArrayList<NewsfeedEvent> feedList = feedEvents;
    final Set<Long> feedSet = shownFeedIds;
    /** The short-video page being requested; $8 compares the server count with videoPage * 40. */
    int videoPage = 1;

    /** Last scroll state of the list, and whether the last video row checked is far enough on screen to auto-play. */
    int scrollState;
    boolean shouldAutoPlay;
    /** The list whose footer shows the paging state (feedListView). */
    NewsFeedScrollOverListView footerView;
    /** The host activity, set in onCreate (baseActivity). */
    BaseActivity activity;
    /** The tab menu that a tab click closes (tabScrollView). */
    View tipView;
    /** The toggle whose right-hand arrow shows whether the tab menu is open (tabToggle). */
    TextView arrowView;
    // The views and adapters under the names the load-finished runnable $10 uses.
    NewsFeedScrollOverListView listView;
    ProfileListView secondaryListView;
    /** The list whose loading-more state ends with a load (profileListView). */
    ProfileListView loadingIndicator;
    FrameLayout contentLayout;
    EmptyErrorView emptyViewUtil;
    NewsfeedAdapter listAdapter;
    NewsfeedAdapter secondaryAdapter;
    ProfileRefreshListener loadStateListener;
    /** The name and width the title was last built with in getMiddleView. */
    private String titleName = "TA";
    private int titleWidth;

    int tabLevel = 1;

    /**
     * View id to type string, filled once by initTabMaps; a click on a view whose id is not in the
     * map is ignored.
     */
    HashMap<Integer, String> tabNames = new HashMap<Integer, String>();
    /**
     * Icons indexed by the same view ids: the selected set marks the current tab, and the normal
     * set is restored on the tab that loses selection.
     */
    HashMap<Integer, Drawable> tabIconsSelected = new HashMap<Integer, Drawable>();
    HashMap<Integer, Drawable> tabIconsNormal = new HashMap<Integer, Drawable>();
    // The tab maps under the names the tab click handler $7 uses.
    final HashMap<Integer, String> tabTypes = tabNames;
    final HashMap<Integer, Drawable> normalIcons = tabIconsNormal;
    final HashMap<Integer, Drawable> selectedIcons = tabIconsSelected;
    /**
     * When true, picking the tab whose type equals mType still reloads; every accepted pick resets
     * it to false.
     */
    boolean isProfileFlowTab = false;
    int selectedIndex = -1;
    /**
     * Makes initTabMaps fill the three maps only once, even if setupTabs runs again.
     */
    private boolean tabsInitialized = false;
    /**
     * Handles every top-level tab label. It swaps the highlight from selectedTab to the clicked
     * view, then reloads from page 1 through onRefresh.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            String type = tabNames.get(v.getId());
            // Returns on an unknown id, or when the picked type is already showing and
            // isProfileFlowTab is false.
            if (type == null || (type.equals(mType) && !isProfileFlowTab)) {
                return;
            }
            mType = type;
            isProfileFlowTab = false;
            // The photo sub-row is shown only when the clicked label's text is "照片"; any other
            // label hides it.
            setPhotoTabVisibility(((TextView) v).getText().toString());
            if (feedListView != null) {
                // Jumps to the top first, so the reloaded first page is not shown at the old
                // scroll offset.
                feedListView.setSelection(0);
            }
            tabScrollView.setVisibility(View.GONE);
            // Runs while selectedTab still holds the previous tab, so that tab gets its normal
            // icon back; reassigning first would reset the new tab instead.
            selectedTab.setCompoundDrawablesWithIntrinsicBounds(tabIconsNormal.get(selectedTab.getId()), null, null, null);
            selectedTab = (TextView) v;
            selectedTab.setTextColor(getResources().getColor(2131099693));
            selectedTab.setCompoundDrawablesWithIntrinsicBounds(tabIconsSelected.get(selectedTab.getId()), null, null, null);
            // Resets mPageNo to 1 and sets loading, so the new type's first page replaces the old
            // type's events.
            onRefresh();
        }
    };
    /**
     * Reused buffer for getLocationInWindow in getProgress and isHeaderVisible; only index 1, the
     * window y of the header's top, is read.
     */
    private int[] headerLocation = new int[2];

    /**
     * Shared callback for every loadFeedList request except short videos; it parses the array
     * under the current type's key.
     */
    private INetResponse feedResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, final JsonObject response) {
            // Dismisses the progress bar before any parsing, so it goes away even when the
            // response is null or lacks the key.
            dismissProgressBar();
            if (response != null) {
                // The key is derived from mType as it is when the response arrives.
                String key = getFeedTypeKey(mType);
                if (response.get(key) != null) {
                    final JsonArray array = (JsonArray) response.get(key);
                    // Captured before posting, so an onMore between this point and the runnable
                    // does not change how this page is applied.
                    final boolean replace = loading.get();
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the id set together with the list keeps a refreshed page 1
                            // from being filtered out as duplicates of the events it replaces.
                            if (replace) {
                                feedEvents.clear();
                                shownFeedIds.clear();
                            }
                            // buildNewsfeedEvents both filters against shownFeedIds and adds the
                            // new ids, so only unseen events are appended here.
                            feedEvents.addAll(buildNewsfeedEvents(array, mType));
                            // Advanced only when the key was present, so a response without the
                            // array leaves the next request on the same page.
                            mPageNo++;
                            if (refreshListener != null) {
                                refreshListener.onRefresh(false);
                            }
                        }
                    });
                }
            }
            // Posted after the append runnable on the same handler, so it runs second and the
            // empty check sees the new events; it is posted even for a null response.
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateEmptyState();
                }
            });
        }
    };
    
    /**
     * Callback for the profile request. Success notifies refreshListener that loading ended and
     * then requests the current feed page; a null result hides the progress bar and shows the
     * error empty view.
     */
    private INetResponse profileResponse = new INetResponse() {

        @Override
        public void response(INetRequest request, final JsonObject ojson) {
            if (ojson != null) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshListener != null) {
                            refreshListener.onRefresh(false);
                        }
                    }
                });
                // Called directly from the callback, with whatever mPageNo and mType hold at that
                // moment; onRefresh has set the page to 1 before a reload.
                loadFeedList();
            } else {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);
                        emptyErrorView.show(2131231327, 2131755552);
                    }
                });
            }
        }
    };

    /**
     * Each receiver reads one long extra that defaults to 0 and ignores values of 0 or below. Most
     * then find the first matching event, remove it, restore the first visible row and redraw.
     */
    private void registerReceivers() {
        refreshFeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id only gates the call: the list is redrawn from feedEvents without changing
                // it.
                long feed_id = intent.getLongExtra("feedId", 0);

                if (feed_id <= 0 || feedEvents == null) {
                    return;
                }
                scheduleListRefresh();
            }
        };
        
        deleteShortVideoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Matches only events whose item type is 150, and compares the item's raw
                // "short_video_id" number with the broadcast id.
                long id = intent.getLongExtra("short_video_id", 0);

                if (id <= 0 || feedEvents == null) {
                    return;
                }
                
                int len = feedEvents.size();
                NewsfeedEvent event = null;
                for (int i = 0; i < len; i++) {
                    event = feedEvents.get(i);
                    if (event.getFeedItem().getType() == 150) {
                        if ((Long) event.getFeedItem().getRawNumber("short_video_id") == id) {
                            // The first visible position is saved before removal and set again
                            // afterwards, so the list stays near the same rows instead of jumping.
                            int oldPosition = 0;
                            if (feedListView != null) {
                                oldPosition = feedListView.getFirstVisiblePosition();
                            }
                            // The loop bound len was taken before this removal; the break right
                            // after it keeps the loop from reading past the shortened list.
                            feedEvents.remove(event);
                            updateEmptyState();
                            if (feedListView != null) {
                                feedListView.setSelection(oldPosition);
                            }
                            scheduleListRefresh();
                            break;
                        }
                    }
                }

            }
        };

        // Like the refresh receiver: a positive "feedId" only triggers a redraw of the current
        // list.
        updateFeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long feed_id = intent.getLongExtra("feedId", 0);
                if (feed_id <= 0 || feedEvents == null) {
                    return;
                }
                scheduleListRefresh();
            }
        };

        // Matches type 704 items by their raw "blog_item_id" number.
        deleteBlogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long blog_id = intent.getLongExtra("blog_id", 0);

                if (blog_id <= 0 || feedEvents == null) {
                    return;
                }

                int len = feedEvents.size();
                NewsfeedEvent event = null;
                for (int i = 0; i < len; i++) {
                    event = feedEvents.get(i);
                    if (event.getFeedItem().getType() == 704) {
                        if ((Long) event.getFeedItem().getRawNumber("blog_item_id") == blog_id) {
                            int oldPosition = 0;
                            if (feedListView != null) {
                                oldPosition = feedListView.getFirstVisiblePosition();
                            }
                            feedEvents.remove(event);
                            updateEmptyState();
                            if (feedListView != null) {
                                feedListView.setSelection(oldPosition);
                            }
                            scheduleListRefresh();
                            break;
                        }
                    }
                }

            }
        };
        // Matches type 2901 items by their item id. This receiver ends with updateEmptyState,
        // which hands the list to both adapters, and does not post scheduleListRefresh.
        deleteGossipReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long blog_id = intent.getLongExtra("gossip_id", 0);

                if (blog_id <= 0 || feedEvents == null) {
                    return;
                }

                int len = feedEvents.size();
                for (int i = 0; i < len; i++) {
                	NewsfeedEvent event  = feedEvents.get(i);
                    if (event.getFeedItem().getType() == 2901 && event.getFeedItem().getId() == blog_id) {
                        int oldPosition = 0;
                        if (feedListView != null) {
                            oldPosition = feedListView.getFirstVisiblePosition();
                        }
                        feedEvents.remove(event);
                        updateEmptyState();
                        if (feedListView != null) {
                            feedListView.setSelection(oldPosition);
                        }
                        break;
                    }
                }

            }
        };
        // Matches an event of any type whose item id equals the "feed_id" extra.
        deleteFeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra("feed_id", 0);

                if (id <= 0 || feedEvents == null) {
                    return;
                }

                int len = feedEvents.size();
                NewsfeedEvent event = null;
                for (int i = 0; i < len; i++) {
                     event = feedEvents.get(i);
                    if (event.getFeedItem().getId() == id) {
                        int oldPosition = 0;
                        if (feedListView != null) {
                            oldPosition = feedListView.getFirstVisiblePosition();
                        }
                        feedEvents.remove(event);
                        updateEmptyState();
                        if (feedListView != null) {
                            feedListView.setSelection(oldPosition);
                        }
                        scheduleListRefresh();
                        break;
                    }
                }

            }
        };
        // Matches type 5001 items by their raw "resourceId" number.
        deleteShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long share_id = intent.getLongExtra("share_id", 0);

                if (share_id <= 0 || feedEvents == null) {
                    return;
                }

                int len = feedEvents.size();
                NewsfeedEvent event = null;
                for (int i = 0; i < len; i++) {
                    event = feedEvents.get(i);
                    if (event.getFeedItem().getType() == 5001) {
                    	NewsfeedItem item = event.getFeedItem();
                        if ((Long) item.getRawNumber("resourceId") == share_id) {
                            int oldPosition = 0;
                            if (feedListView != null) {
                                oldPosition = feedListView.getFirstVisiblePosition();
                            }
                            feedEvents.remove(event);
                            updateEmptyState();
                            if (feedListView != null) {
                                feedListView.setSelection(oldPosition);
                            }
                            scheduleListRefresh();
                            break;
                        }
                    }
                }

            }
        };
        // Checks every event, whatever its type, against its raw "collection_id" number.
        deleteCollectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long collection_id = intent.getLongExtra("collection_id", 0);

                if (collection_id <= 0 || feedEvents == null) {
                    return;
                }

                int len = feedEvents.size();
                NewsfeedEvent event = null;
                for (int i = 0; i < len; i++) {
                    event = feedEvents.get(i);
                    NewsfeedItem item = event.getFeedItem();
                    if ((Long) item.getRawNumber("collection_id") == collection_id) {
                        int oldPosition = 0;
                        if (feedListView != null) {
                            oldPosition = feedListView.getFirstVisiblePosition();
                        }
                        feedEvents.remove(event);
                        updateEmptyState();
                        if (feedListView != null) {
                            feedListView.setSelection(oldPosition);
                        }
                        scheduleListRefresh();
                        break;
                    }
                }
            }
        };
        // Checks every event, whatever its type, against its raw "status_id" number.
        deleteStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long status_id = intent.getLongExtra("status_id", 0);

                if (status_id <= 0 || feedEvents == null) {
                    return;
                }

                int len = feedEvents.size();
                NewsfeedEvent event = null;
                for (int i = 0; i < len; i++) {
                    event = feedEvents.get(i);
                    NewsfeedItem item = event.getFeedItem();
                    if ((Long) item.getRawNumber("status_id") == status_id) {
                        int oldPosition = 0;
                        if (feedListView != null) {
                            oldPosition = feedListView.getFirstVisiblePosition();
                        }
                        feedEvents.remove(event);
                        updateEmptyState();
                        if (feedListView != null) {
                            feedListView.setSelection(oldPosition);
                        }
                        scheduleListRefresh();
                        break;
                    }
                }
            }
        };
        // Also requires feedAdapter. It removes the first event with the given id without saving
        // and restoring the scroll position.
        miniFeedToTalkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long feedId = intent.getLongExtra("feed_id", 0);

                if (feedId <= 0 || feedEvents == null || feedAdapter == null) {
                    return;
                }

                int len = feedEvents.size();
                NewsfeedEvent event = null;
                for (int i = 0; i < len; i++) {
                    event = feedEvents.get(i);
                    if (event.getFeedItem().getId() == feedId) {
                        feedEvents.remove(event);
                        updateEmptyState();
                        scheduleListRefresh();
                        break;
                    }
                }
            }
        };
        // Any comment-count change just redraws profileAdapter from the current list.
        commentCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (feedAdapter == null) {
                    return;
                }
                scheduleListRefresh();
            }
        };
        // Each receiver field registered here is unregistered in unregisterReceivers; some
        // registrations pass RECEIVER_NOT_EXPORTED through ContextCompat, and the others use the
        // plain activity call.
        baseActivity.registerReceiver(deleteBlogReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_BLOG"));
        baseActivity.registerReceiver(deleteGossipReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP"));
        ContextCompat.registerReceiver(baseActivity, deleteFeedReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(baseActivity, deleteShareReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_SHARE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        baseActivity.registerReceiver(deleteCollectionReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION"));
        ContextCompat.registerReceiver(baseActivity, deleteStatusReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_STATUS"), ContextCompat.RECEIVER_NOT_EXPORTED);
        baseActivity.registerReceiver(null, new IntentFilter("com.meltavex.mobile.android.UPDATE_FEED_ACTION"));
        baseActivity.registerReceiver(null, new IntentFilter("UPDATE_FEED_VOICE_COUNT_ACTION"));
        ContextCompat.registerReceiver(baseActivity, refreshFeedReceiver, new IntentFilter("com.meltavex.mobile.android.REFRESH_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(baseActivity, updateFeedReceiver, new IntentFilter("com.meltavex.mobile.android.UPDATE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        baseActivity.registerReceiver(miniFeedToTalkReceiver, new IntentFilter("com.meltavex.mobile.android.MINI_FEED_TO_TALK_ACTION"));
        baseActivity.registerReceiver(deleteShortVideoReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_SHORT_VIDEO"));
        baseActivity.registerReceiver(commentCountReceiver, new IntentFilter("CHANGE_FEED_COMMENT_COUNT"));
    }

    /**
     * Short-video parser. Each object goes through parseProfileVideo and gets the owner's head,
     * star, VIP and anchor fields; items whose id is already in shownFeedIds are dropped and new
     * ids are recorded. A null or empty array yields an empty list.
     */
    private List<NewsfeedItem> buildNewsfeedItems(JsonArray array) {
        List<NewsfeedItem> items = new ArrayList<NewsfeedItem>();
        if (array != null && array.size() > 0) {
            int size = array.size();
            JsonObject[] objects = new JsonObject[size];
            // The array is copied into a JsonObject[] of the same size and indexed from there.
            array.copyInto(objects);
            for (int i = 0; i < size; i++) {
                NewsfeedItem item = NewsfeedFactory.parseProfileVideo(objects[i]);
                if (mModel != null) {
                    item.setHeadUrl(mModel.headUrl);
                    item.setStar(mModel.isStar);
                    item.setVip_icon_url(vipIconUrl);
                    item.setVipHeadIconUrl(mModel.headDecoration);
                    item.setAnchor(mModel.isRedHost);
                }
                if (item != null && !shownFeedIds.contains(item.getId())) {
                    shownFeedIds.add(item.getId());
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Packs the arguments this fragment reads and opens it through TerminalIAcitvity. The uid goes
     * under both "uid" and "userId", and readArguments reads "uid", "type" and "model".
     */
    private static void show(Context context, String type, long uid, String name, int hasRight, boolean isMassOrg, ProfileModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putString("type", type);
        bundle.putLong("uid", uid);
        bundle.putLong("userId", uid);
        bundle.putBoolean("is_mass_org", isMassOrg);
        bundle.putString("name", name);
        bundle.putInt("has_right", hasRight);
        TerminalIAcitvity.show(context, ProfileSubForOtherFragment.class, bundle);
    }

    /**
     * Runs from loadOtherViewStub after the stub is inflated, so all the tab views exist under
     * rootView. It hides the menu and photo sub-row, wires every label to tabClickListener, and
     * marks minifeed as the starting selection.
     */
    private void setupTabs() {
        tabToggle = (TextView) rootView.findViewById(R.id.tab_toggle);
        secondaryToggle = (TextView) rootView.findViewById(R.id.tab_level_2);
        photoTabLayout = (LinearLayout) rootView.findViewById(R.id.tab_profile_photo);
        // The photo sub-row stays hidden until a label with the photo text is picked.
        photoTabLayout.setVisibility(View.GONE);
        menuDivider = rootView.findViewById(R.id.menu_divider);
        
        tabContainer = (LinearLayout) rootView.findViewById(R.id.tab_container);
        tabContainer.setOnClickListener(this);
        tabToggle.setOnClickListener(this);

        tabScrollView = (HorizontalScrollView) tabContainer.findViewById(R.id.tab_scrollview);
        tabScrollView.setVisibility(View.GONE);
        // tipView and arrowView are the same views as tabScrollView and tabToggle.
        tipView = tabScrollView;
        arrowView = tabToggle;
        
        tabMinifeed = (TextView) tabScrollView.findViewById(R.id.tab_minifeed);
        tabStatus = (TextView) tabScrollView.findViewById(R.id.tab_status);
        tabBlog = (TextView) tabScrollView.findViewById(R.id.tab_blog);
        tabPhoto = (TextView) tabScrollView.findViewById(R.id.tab_photo);
        tabShare = (TextView) tabScrollView.findViewById(R.id.tab_share);
        tabShortVideo = (TextView) tabScrollView.findViewById(R.id.tab_shortVideo);
        tabLiveVideo = (TextView) tabScrollView.findViewById(R.id.tab_liveVideo);

        // Albums entry: switches to "profile_photo" unless that type is already showing with
        // isProfileFlowTab false. It reloads first, then moves the highlight to tabPhoto.
        photoTabLayout.findViewById(R.id.tab_item_albums).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!mType.equals("profile_photo") || isProfileFlowTab) {
                    mType = "profile_photo";
                    isProfileFlowTab = false;
                } else {
                    return;
                }
                
                onRefresh();
                tabScrollView.setVisibility(View.GONE);
                
                selectedTab.setCompoundDrawablesWithIntrinsicBounds(tabIconsNormal.get(selectedTab.getId()), null, null, null);
                tabPhoto.setTextColor(getResources().getColor(2131099693));
                
                tabPhoto.setCompoundDrawablesWithIntrinsicBounds(tabIconsSelected.get(tabPhoto.getId()), null, null, null);
                selectedTab = tabPhoto;
            }
        });

        // Opens the mobile-uploads photo screen for userId; mType and the list are left as they
        // are.
        photoTabLayout.findViewById(R.id.tab_item_mobile_uploads)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PhotoFragments.show(baseActivity, userId, name,
                                PhotoFragments.MOBILE_UPLOADS_TYPE);
                    }
                });

        // Minifeed starts as selectedTab, so the first tab pick always has a previous tab whose
        // icon it can reset.
        tabMinifeed.setTextColor(getResources().getColor(2131099693));
        tabMinifeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131233435), null, null, null);
        selectedTab = tabMinifeed;

        tabMinifeed.setOnClickListener(tabClickListener);

        tabStatus.setOnClickListener(tabClickListener);
        tabBlog.setOnClickListener(tabClickListener);
        tabPhoto.setOnClickListener(tabClickListener);
        tabShare.setOnClickListener(tabClickListener);
        tabShortVideo.setOnClickListener(tabClickListener);
        tabLiveVideo.setOnClickListener(tabClickListener);

        // The maps must be filled before any click arrives, because tabClickListener and the
        // albums handler look up ids in them.
        initTabMaps();
    }

    private void initTabMaps() {
        if (tabsInitialized) {
            return;
        }
        tabsInitialized = true;
        tabNames.put(R.id.tab_minifeed, "profile_minifeed");
        tabNames.put(R.id.tab_status, "profile_status");
        tabNames.put(R.id.tab_blog, "profile_blog");
        tabNames.put(R.id.tab_photo, "profile_photo");
        tabNames.put(R.id.tab_share, "profile_share");
        tabNames.put(R.id.tab_shortVideo, "profile_shortvideo");
        tabNames.put(R.id.tab_liveVideo, "profile_livevideo");

        tabIconsSelected.put(R.id.tab_minifeed, getResources().getDrawable(2131233435));
        tabIconsSelected.put(R.id.tab_status, getResources().getDrawable(2131233563));
        tabIconsSelected.put(R.id.tab_blog, getResources().getDrawable(2131233441));
        tabIconsSelected.put(R.id.tab_photo, getResources().getDrawable(2131233538));
        tabIconsSelected.put(R.id.tab_share, getResources().getDrawable(2131233550));
        tabIconsSelected.put(R.id.tab_shortVideo, getResources().getDrawable(2131233589));
        tabIconsSelected.put(R.id.tab_liveVideo, getResources().getDrawable(2131233523));

        tabIconsNormal.put(R.id.tab_minifeed, getResources().getDrawable(2131233562));
        tabIconsNormal.put(R.id.tab_status, getResources().getDrawable(2131233481));
        tabIconsNormal.put(R.id.tab_blog, getResources().getDrawable(2131233478));
        tabIconsNormal.put(R.id.tab_photo, getResources().getDrawable(2131233480));
        tabIconsNormal.put(R.id.tab_share, getResources().getDrawable(2131233477));
        tabIconsNormal.put(R.id.tab_shortVideo, getResources().getDrawable(2131233479));
        tabIconsNormal.put(R.id.tab_liveVideo, getResources().getDrawable(2131233525));
    }
    
    /**
     * Same open and close logic as the toggle cases in onClick: the right-hand drawable of
     * tabToggle shows whether the menu is open.
     */
    private void toggleTitleMenu(){
    	if (tabScrollView != null) {
            if (tabScrollView.getVisibility() == View.VISIBLE) {
                tabScrollView.setVisibility(View.GONE);
                tabToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131233118), null);
            } else {
                tabScrollView.setVisibility(View.VISIBLE);
                menuDivider.setVisibility(View.VISIBLE);
                tabToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131233120), null);
            }
        }
    }

    /**
     * Builds the layout in a fixed order. The main list is configured, the header is inflated, the
     * tab stub is set up, then feedAdapter, the scroll handling and the swing wrapper are created.
     * Last comes initProfileListView, which needs both the header and feedListView.
     */
    @Override
    protected final View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(
                2131428745, container, false);
        feedListView = (NewsFeedScrollOverListView) rootView.findViewById(R.id.feed_list_view);
        footerView = feedListView;
        listView = feedListView;
        contentLayout = rootView;
        feedListView.setOnPullDownListener(this);
        feedListView.setItemsCanFocus(true);
        feedListView.setFocusable(false);
        feedListView.setAddStatesFromChildren(true);
        feedListView.setFocusableInTouchMode(false);
        feedListView.setVerticalFadingEdgeEnabled(false);
        feedListView.setDividerHeight(0);
        feedListView.setFooterDividersEnabled(false);
        // Inflated without a parent and hidden; initProfileListView adds it as profileListView's
        // header, so it must exist before that call.
        profileHeaderView = inflater.inflate(2131428343, null);
        profileHeaderView.setVisibility(View.GONE);
        // Inflates the tab stub and runs setupTabs, which looks views up in rootView, so rootView
        // must be assigned first.
        loadOtherViewStub();
        feedListView.setRefreshable(true);
        feedAdapter = new NewsfeedAdapter(baseActivity, feedListView, this);
        listAdapter = feedAdapter;
        scrollListener = new NewsfeedListViewScrollListener(feedAdapter);
        // Shows or hides the sticky tab container from the scroll position, then forwards both
        // callbacks to scrollListener.
        feedListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            	// The container shows once the first visible row is past position 0 while the list
            	// has headers; at the top, or with no headers, it is hidden.
            	if (feedListView.getFirstVisiblePosition() > 0 &&
            			feedListView.getHeaderViewsCount() > 0){
            		if (tabContainer != null && tabContainer.getVisibility() == View.GONE){
            			tabContainer.setVisibility(View.VISIBLE);
            		}
            	} else {
            		if (tabContainer != null && tabContainer.getVisibility() == View.VISIBLE){
            			tabContainer.setVisibility(View.GONE);
            		}
            	}
            	
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}
			}
        });
        feedListView.setScrollingCacheEnabled(false);
        feedListView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
            }
        });
        // The wrapper is given the list and set as its adapter, so feedListView shows
        // feedAdapter's data through it.
        swingAdapter = new SwingBottomInAnimationAdapter(feedAdapter);
        swingAdapter.setListView(feedListView);
        feedListView.setAdapter(swingAdapter);
        initProgressBar(rootView);
        // Runs last: it creates profileAdapter and emptyErrorView, which updateEmptyState and
        // scheduleListRefresh need, and leaves profileListView hidden behind feedListView.
        initProfileListView();
        
        return rootView;
    }

    /**
     * PhotoTagUpdater changes the matching event in feedEvents; the adapter is then given the list
     * again and redrawn on the main handler.
     */
    @Override
    public final void onTagAdded(long feedId, CommentTag... comments) {
        PhotoTagUpdater.addTags(feedEvents, feedId, comments);
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                feedAdapter.setData(feedEvents);
                feedAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns -1 when no model is set, otherwise the model's own hash code.
     */
    public final int getModelHashCode() {
        if (mModel == null) {
            return -1;
        }
        return mModel.hashCode();
    }

    /**
     * Invalidates feedAdapter on the main handler so rows are rebuilt in the new image mode;
     * ignored while not in the foreground.
     */
    @Override
    public final void onImageModeSwitched() {
        if (isForeground) {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    feedAdapter.notifyDataSetInvalidated();
                }
            });
        }
    }

    /**
     * Branches on mType, not on feedType; feedType is only forwarded to setProfileFeedType. Items
     * whose type is 0 are dropped, and events whose id was already shown are skipped.
     */
    protected final ArrayList<NewsfeedEvent> buildNewsfeedEvents(JsonArray values, String feedType) {
        // An empty model keeps the field reads below from failing when the "model" argument was
        // missing.
        if (mModel == null) {
            mModel = new ProfileModel();
        }
        ArrayList<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
        if (values == null) {
            return events;
        }
        int count = values.size();
        if (count == 0) {
            return events;
        }
        for (int i = 0; i < count; ++i) {
            JsonObject value = (JsonObject) values.get(i);
            NewsfeedItem feed = null;
            // Blog rows: setActorName is called twice, and the second call, with mModel.userName,
            // is the value that stays.
            if ("profile_blog".equals(mType)) {
                feed = NewsfeedFactory.parseProfileBlog(value, userId);
                feed.isProfileMinifeedRow = false;
                feed.isProfileOtherTabRow = true;
                feed.isOwnProfile = isSelf;
                feed.profileOwnerRelation = mModel.relation;
                feed.setProfileModelUid(mModel.uid);
                feed.setActorName(value.getString("user_name"));
                feed.setAnchor(mModel.isRedHost);
                feed.setActorName(mModel.userName);
                feed.profileOwnerUid = mModel.uid;
                if (!TextUtils.isEmpty(feedType)) {
                    feed.setProfileFeedType(feedType);
                }
            } else if ("profile_gossip".equals(mType)) {
                feed = NewsfeedFactory.parseProfileGossip(value);
                feed.isProfileMinifeedRow = false;
                feed.isProfileOtherTabRow = true;
                feed.isOwnProfile = isSelf;
                feed.profileOwnerRelation = mModel.relation;
                feed.setAnchor(mModel.isRedHost);
                feed.profileOwnerUid = (int)mModel.uid;
                feed.profileModelType = mModel.type;
            } else if ("profile_share".equals(mType)) {
                feed = NewsfeedFactory.parseProfileShare(value, 1, mModel.uid);
                feed.isProfileMinifeedRow = false;
                feed.isProfileOtherTabRow = true;
                feed.isOwnProfile = isSelf;
                feed.profileOwnerRelation = mModel.relation;
                feed.setAnchor(mModel.isRedHost);
                feed.profileShareListType = 1;
                feed.setProfileModelUid(mModel.uid);
                feed.setActorName(mModel.userName);
                feed.profileOwnerUid = (int)mModel.uid;
            } else if ("profile_collection".equals(mType)) {
                feed = NewsfeedFactory.parseProfileShare(value, 2, mModel.uid);
                feed.isProfileMinifeedRow = false;
                feed.isProfileOtherTabRow = true;
                feed.isOwnProfile = isSelf;
                feed.profileOwnerRelation = mModel.relation;
                feed.setAnchor(mModel.isRedHost);
                feed.profileShareListType = 2;
                feed.setProfileModelUid(mModel.uid);
                feed.setActorName(mModel.userName);
                feed.profileOwnerUid = (int)mModel.uid;
            } else if ("profile_status".equals(mType)) {
                // Status rows have their parsed type replaced with 9002 after parsing.
                feed = NewsfeedFactory.parseProfileStatus(value);
                feed.setType(9002);
                feed.profileModelType = mModel.type;
                feed.isProfileMinifeedRow = false;
                feed.isProfileOtherTabRow = true;
                feed.isOwnProfile = isSelf;
                feed.profileOwnerRelation = mModel.relation;
                feed.setAnchor(mModel.isRedHost);
                feed.setProfileModelUid(mModel.uid);
                feed.profileOwnerUid = (int)mModel.uid;
            } else if (mType.equals("profile_minifeed") || mType.equals("profile_photo")) {
                feed = NewsfeedFactory.parseProfileFeed(value);
                feed.isProfileMinifeedRow = true;
                feed.isProfileOtherTabRow = false;
                feed.isOwnProfile = isSelf;
                feed.profileOwnerRelation = mModel.relation;
                feed.setAnchor(mModel.isRedHost);
                feed.profileOwnerUid = mModel.uid;
                feed.setMiniFeed(1);
                vipIconUrl = feed.getVipIconUrl();
            } else if ("profile_livevideo".equals(mType)) {
                feed = NewsfeedFactory.parseProfileLiveVideo(value);
                feed.isProfileMinifeedRow = false;
                feed.isProfileOtherTabRow = true;
                feed.isOwnProfile = isSelf;
                feed.profileOwnerRelation = mModel.relation;
                feed.setAnchor(mModel.isRedHost);
                feed.setProfileModelUid(mModel.uid);
                feed.setActorName(value.getString("user_name"));
                feed.setActorName(mModel.userName);
                feed.profileOwnerUid = mModel.uid;
                if (!TextUtils.isEmpty(feedType)) {
                    feed.setProfileFeedType(feedType);
                }
            }
            feed.setNickName(value.getString("nickName"));
            if (feed != null && feed.getType() != 0) {
                LikeDataImpl likeData = feed.getLikeData();
                // When the like data reports 0 from getGid(), it is filled from the item's own getLikeGid()
                // value.
                if (likeData != null && likeData.getGid() == 0) {
                    likeData.setGid(feed.getLikeGid());
                }
                // Owner defaults are set first. A per-item "userRedAndVipInfoResponse" then
                // overrides them: star_icon_flag 1 sets star and red_host_flag 6 sets anchor, so
                // {"star_icon_flag":1,"red_host_flag":2} gives star true and anchor false.
                feed.setStar(mModel.isStar);
                feed.setHeadUrl(mModel.headUrl);
                feed.setVip_icon_url(vipIconUrl);
                feed.setVipHeadIconUrl(mModel.headDecoration);
                if(value.containsKey("userRedAndVipInfoResponse")) {
                    JsonObject object = value.getJsonObject("userRedAndVipInfoResponse");
                    feed.setStar(object.getNum("star_icon_flag",0) == 1 );
                    feed.setAnchor(object.getNum("red_host_flag",0) == 6 );
                    feed.setVipHeadIconUrl(object.getString("vip_head_icon_url"));
                    feed.setVip_icon_url(object.getString("vip_icon_url_new"));
                }

                NewsfeedEventWrapper.getInstance();
                // The event is built with this fragment as its host; an event whose feed id is
                // already in shownFeedIds is dropped.
                NewsfeedEvent event = NewsfeedEventWrapper.createEvent(feed, this);
                if (event != null && !shownFeedIds.contains(event.getFeedId())) {
                    shownFeedIds
                            .add(event.getFeedId());
                    events.add(event);
                }
            }
        }
        return events;
    }

    /**
     * Large title bar shows the tab container, small hides it; the call changes nothing when the
     * container is already in the wanted state.
     */
    @Override
    public final void onTitleBarVisibilityChanged(boolean isLarge) {
        if (isLarge) {
            if (tabContainer != null && tabContainer.getVisibility() == View.GONE) {
                tabContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (tabContainer != null && tabContainer.getVisibility() == View.VISIBLE) {
                tabContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of onTagAdded: the tag is removed from the matching event, and the adapter is given
     * the list again and redrawn.
     */
    @Override
    public final void onTagsDeleted(long feedId) {
        PhotoTagUpdater.removeCommentTag(feedEvents, feedId);
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                feedAdapter.setData(feedEvents);
                feedAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Writes the picked type and mModel into args before the same-type check, so args change even
     * when the method returns early. Otherwise it clears the fragment stack and pushes
     * ShortVideoFragment, PageContentFragment or a new instance of this class with the same
     * bundle.
     */
    @Override
    public final void onFeedItemClick(String type) {
        Bundle bundle = args;
        args.putString("type", type);
        args.putSerializable("model", mModel);
        if (type.equals(mType)) {
            return;
        }
        getActivity().clearFragment();
        Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> s = ProfileSubForOtherFragment.class;
        if ("profile_shortvideo".equals(type)) {
            s = ShortVideoFragment.class;
        } else if ("profile_pages".equals(type)) {
            s = PageContentFragment.class;
        }
        getActivity().pushFragment(s, bundle, null);
    }

    /**
     * Builds "<name>的<label>". The name is "我" for one's own profile, "她" when the model's gender
     * is 0, "他" for any other gender, and "TA" when there is no model. It stores the view, name
     * and width so setTabTitle can rebuild the title later.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView titleTV = (TextView) super.getMiddleView(context, viewGroup);
        String name = "TA";
        Resources res = getResources();
        int screenWidth = res.getDisplayMetrics().widthPixels;

        // Width reserved for the right side of the bar: 90dp, which is 270 px at density 3, so a
        // 1080 px screen leaves 810 px.
        int navigationbar_right_width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                90, res.getDisplayMetrics());

        screenWidth = screenWidth - navigationbar_right_width;

        if (isSelf) {
            name = "我";
        } else if (args != null) {
            ProfileModel model = (ProfileModel) args.getSerializable("model");
            if (model != null) {
                name = model.gender == 0 ? "她" : "他";
            }
        }
        String title = "";
        if (mType.equals("profile_status")) {
            title = "状态";
        } else if (mType.equals("profile_blog")) {
            title = "日志";
        } else if (mType.equals("profile_collection")) {
            title = "收藏";
        } else if (mType.equals("profile_share")) {
            title = "分享";
        } else if (mType.endsWith("profile_gossip")) {
            title = "留言";
        } else if (mType.endsWith("profile_minifeed")) {
            title = "动态";
        }
        titleTV.setText(buildTitle(titleTV, name, title, screenWidth));
        titleView = titleTV;
        titleName = name;
        titleWidth = screenWidth;
        return titleTV;
    }

    /**
     * Ellipsizes the name to the width minus five text sizes: with width 810 and text size 48, the
     * name gets 810 − 240 = 570 px before "的" and the label are appended.
     */
    private static String buildTitle(TextView titleTV, String name, String title, int width) {
        TextPaint tp = titleTV.getPaint();
        name = TextUtils.ellipsize(name,
                tp, width - tp.getTextSize() * 5,
                TextUtils.TruncateAt.END).toString();
        return name + "的" + title;
    }

    /**
     * The right-hand "相册" button opens the photo albums for userId.
     */
    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        TextView tv = TitleBarUtils.createTextView(baseActivity, "相册");
        tv.setTextColor(getActivity().getResources().getColor(
                2131099688));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoFragments.show(baseActivity, userId, name,
                                PhotoFragments.PHOTOALBUMS_TYPE);
                    }
                });
        return tv;
    }

    /**
     * Follow and fans clicks push PageContentFragment with different bundles; the toggle, bar and
     * container ids open or close the tab menu.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.followList:
            case R.id.followList_content: {
                OpLog.of("Db").action("Db").commit();
                Bundle bundle = new Bundle();
                // The follow list gets "isformFans" true; the fans branch sends "from" 1 and
                // "isFromProfileFlow" instead.
                bundle.putLong("userId", mModel.uid);
                bundle.putBoolean("isformFans", true);
                bundle.putInt("mFansCount", mModel.fansCount);
                baseActivity.pushFragment(PageContentFragment.class, bundle, null);
            }
            break;
            case R.id.fansList:
            case R.id.fansList_content: {
                OpLog.of("Db").action("Cb").commit();
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                bundle.putLong("userId", mModel.uid);
                bundle.putInt("mFansCount", mModel.fansCount);
                bundle.putBoolean("isFromProfileFlow", true);
                baseActivity.pushFragment(PageContentFragment.class, bundle, null);
            }
            break;
            case R.id.tab_toggle:
            case R.id.tab_bar_profile:
            case R.id.tab_container:
            	if (tabScrollView != null) {
                    if (tabScrollView.getVisibility() == View.VISIBLE) {
                        tabScrollView.setVisibility(View.GONE);
                        tabToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131233118), null);
                    } else {
                        tabScrollView.setVisibility(View.VISIBLE);
                        menuDivider.setVisibility(View.VISIBLE);
                        tabToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131233120), null);
                    }
                }
            	break;
            default:
                break;
        }
    }

    private ProfileViewStubUtils viewStubUtils;

    private HorizontalScrollView headerTabScrollView;
    private int headerHeight;
    private int titleBarHeight;
    private TextView headerTabToggle;
    private TextView headerSecondaryToggle;
    private TextView headerTabMinifeed;
    private TextView headerTabStatus;
    private TextView headerTabBlog;
    private TextView headerTabPhoto;
    private TextView headerTabShare;
    private TextView headerTabShortVideo;
    private TextView headerTabLiveVideo;
    private LinearLayout headerTabContainer;
    private LinearLayout headerTabLayout;
    private View headerTabDivider;

    /**
     * Sticky tab bar; feedListView's scroll position and onTitleBarVisibilityChanged decide
     * whether it shows.
     */
    private LinearLayout tabContainer;
    TextView tabToggle;
    /**
     * The tab currently highlighted; when another tab is picked, it gets its normal icon back
     * before being reassigned.
     */
    TextView selectedTab;
    protected TextView secondaryToggle;
    LinearLayout photoTabLayout;

    /**
     * Second list carrying profileHeaderView and a pull-progress callback; hidden at creation, and
     * fed the same feedEvents through profileAdapter.
     */
    ProfileListView profileListView;
    View profileHeaderView;
    /**
     * Told onRefresh(true) when a non-self reload starts and onRefresh(false) when the profile or
     * a feed page has arrived.
     */
    ProfileRefreshListener refreshListener;
    NewsfeedAdapter profileAdapter;
    EmptyErrorView emptyErrorView;
    ProfileFragment profileFragment;
    TextView titleView;

    /**
     * Sets both field names, so loadStateListener and refreshListener always refer to the same
     * listener.
     */
    private void setRefreshListener(ProfileRefreshListener l) {
        this.refreshListener = l;
        this.loadStateListener = l;
    }

    private void setFragment(ProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    /**
     * After a broadcast removed feeds from feedEvents: the adapters get the list again, the empty
     * state is updated and the list redrawn, the same steps the inline receivers take.
     */
    static void refreshFeeds(ProfileSubForOtherFragment fragment) {
        fragment.updateEmptyState();
        fragment.scheduleListRefresh();
    }

    /**
     * Does nothing before createRootView has set feedListView. Otherwise it posts a setData and
     * redraw for profileAdapter only; feedAdapter receives the list in updateEmptyState.
     */
    private void scheduleListRefresh() {
        if (feedListView == null) {
            return;
        }
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                profileAdapter.setData(feedEvents);
                profileAdapter.notifyDataSetChanged();
            }
        });
    }

    private int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Posts to the main handler, so callers on any thread can switch the progress bar.
     */
    final void setLoadingVisible(final boolean isVisible) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    showProgressBar();
                } else {
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * Short videos use their own callback because items are parsed with parseProfileVideo. It
     * requests 40 per page and records the page in videoPage; unlike feedResponse it does not
     * notify refreshListener.
     */
    private void loadShortVideos() {
        INetResponse shortVideoListener = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject result) {
                dismissProgressBar();
                if (result != null) {
                    String key = getFeedTypeKey(mType);
                    if (result.get(key) != null) {
                        final JsonArray array = (JsonArray) result.get(key);
                        final boolean replace = loading.get();
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (replace) {
                                    feedEvents.clear();
                                    shownFeedIds.clear();
                                }
                                // Duplicates were already filtered by buildNewsfeedItems; each
                                // item is wrapped as an event here, and null events are skipped.
                                for (NewsfeedItem item : buildNewsfeedItems(array)) {
                                    NewsfeedEvent event = NewsfeedEventWrapper.createEvent(item, ProfileSubForOtherFragment.this);
                                    if (event != null) {
                                        feedEvents.add(event);
                                    }
                                }
                                // As in feedResponse, the page advances only when the response
                                // held the key's array.
                                mPageNo++;
                            }
                        });
                    }
                }
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateEmptyState();
                    }
                });
            }
        };
        videoPage = mPageNo;
        ServiceProvider.getShortVideos(userId, shortVideoListener, mPageNo, 40);
    }
    
    /**
     * Requests the profile for userId; profileResponse then starts the feed request.
     */
    private void loadProfileData() {
        if (profileDataHelper == null) {
            profileDataHelper = ProfileDataHelper.getInstance();
        }
        // The helper call is static; the field only holds the instance returned by getInstance.
        ProfileDataHelper.loadProfile(userId, profileResponse, null, null);
    }

    /**
     * Removes every receiver that was created. The short-video and comment-count fields are
     * nulled, so another call skips them.
     */
    private void unregisterReceivers() {
        if (deleteBlogReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(deleteBlogReceiver);
        if (deleteGossipReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(deleteGossipReceiver);
        if (deleteFeedReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(deleteFeedReceiver);
        if (deleteShareReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(deleteShareReceiver);
        if (deleteCollectionReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(deleteCollectionReceiver);
        if (deleteStatusReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(deleteStatusReceiver);
        if (refreshFeedReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(refreshFeedReceiver);
        if (updateFeedReceiver != null)
            baseActivity.unregisterReceiver(updateFeedReceiver);
        if (miniFeedToTalkReceiver != null && baseActivity != null)
            baseActivity.unregisterReceiver(miniFeedToTalkReceiver);
        if(deleteShortVideoReceiver != null){
            baseActivity.unregisterReceiver(deleteShortVideoReceiver);
            deleteShortVideoReceiver = null;
        }
        
        if(commentCountReceiver != null){
            baseActivity.unregisterReceiver(commentCountReceiver);
            commentCountReceiver=null;
        }
    }

    /**
     * Needs args to be set. A "uid" of 0 falls back to the logged-in user, and isSelf then becomes
     * true.
     */
    private void readArguments() {
    	mType = args.getString("type");
        userId = args.getLong("uid");
        args.getString("name");
        if (userId <= 0) {
            userId = Variables.user_id;
        }
        isSelf = Variables.user_id == userId;
        mModel = (ProfileModel) args.getSerializable("model");
        args.getInt("has_right", 1);
    }
    
    /**
     * Configures the hidden second list, adds profileHeaderView as its header, and gives it a
     * progress callback computed from where the header sits in the window.
     */
    private void initProfileListView() {
        profileListView = (ProfileListView) rootView.findViewById(R.id.profile_list_view);
        profileListView.setOnPullDownListener(this);
        profileListView.setItemsCanFocus(true);
        profileListView.setFadingEdgeLength(0);
        profileListView.setVerticalFadingEdgeEnabled(false);
        profileListView.setSelector(2131100304);
        profileListView.setDivider(null);
        profileListView.setRefreshable(true);
        profileListView.setFooterDividersEnabled(false);
        profileListView.setEndHeight(Methods.dpToPx(0));
        profileListView.setMaxHeight(Methods.dpToPx(100));
        profileListView.setHeadContentHeight(1);
        profileListView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
            }
        });
        profileListView.setShowPullRefreshAnimation(false);
        profileListView.addHeaderView(profileHeaderView);
        profileListView.setUpdateProgress(new ProfileUpdateProgress() {
            @Override
            public int getProgress() {
                // Writes the header's window position into headerLocation; the y value is the
                // header's top edge, compared with 84dp plus Variables.profileHeaderTopOffset.
                profileHeaderView.getLocationInWindow(headerLocation);
                int height = Methods.dpToPx(84);
                int y = headerLocation[1];
                if (y < height + Variables.profileHeaderTopOffset) {
                    // Header position mapped to pull progress. With height 252,
                    // profileHeaderTopOffset 75 and header top y 200, the threshold is 327:
                    // -(327-200)*6/5 = -762/5 = -152 in integer arithmetic. At y 400 the else
                    // branch gives 252-400 = -148.
                    y = -(height + Variables.profileHeaderTopOffset - y) * 6 / 5;
                } else {
                    y = height - y;
                }
				return y;
            }
        });
        // The inner header layout is used as the list's profile header when present, otherwise the
        // whole header view.
        View header = profileHeaderView.findViewById(R.id.profile_header_layout);
        
        if(header != null){
	        profileListView.setProfileHeader(header);
        }else{
	        profileListView.setProfileHeader(profileHeaderView);
        }
        
        profileAdapter = new NewsfeedAdapter(baseActivity, profileListView, this);
        secondaryAdapter = profileAdapter;
        secondaryListView = profileListView;
        loadingIndicator = profileListView;
        profileListView.setAdapter(profileAdapter);
        ProfileListScrollListener listener = new ProfileListScrollListener(profileAdapter);
        profileListView.setOnScrollListener(listener);
        // The empty or error view is attached to rootView against feedListView, the list that is
        // visible.
        emptyErrorView = new EmptyErrorView(baseActivity, rootView, feedListView);
        emptyViewUtil = emptyErrorView;
        feedListView.setVisibility(View.VISIBLE);
        profileListView.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard for the window and reads the arguments. baseActivity must be set
     * before registerReceivers, which registers on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        baseActivity = getActivity();
        activity = baseActivity;
        profileDataHelper = ProfileDataHelper.getInstance();
        readArguments();
        
        profileTypeMenu = new ProfileTypeMenu(baseActivity, userId);
        profileTypeMenu.setItemClickListener(this);

        registerReceivers();
    }

    /**
     * Receivers are unregistered before super.onDestroy while baseActivity is still usable.
     */
    @Override
    public void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * The first load starts only after the enter animation. loading is set so the first page
     * replaces the list, and the progress bar shows until the response.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        loading.set(true);
        showProgressBar();
        loadProfileData();
    }

    /**
     * Clears loading so the next page is appended to feedEvents instead of replacing it.
     */
    @Override
    public void onMore() {
    	loading.set(false);
        loadFeedList();
    }

    /**
     * Requests page mPageNo with 40 items for the current type. Collection and share both use
     * m_shareGets, with 1 and 0. Short videos go through loadShortVideos, and a type without a
     * branch sends no request.
     */
    final void loadFeedList() {
        if (mType.equals("profile_gossip")) {
            ServiceProvider.m_gossipGets(userId, mPageNo, 40, feedResponse, false);
        } else if (mType.equals("profile_status")) {
            ServiceProvider.m_statusGets(userId, mPageNo, 40, feedResponse, false, true);
        } else if (mType.equals("profile_blog")) {
            ServiceProvider.m_blogGets(userId, mPageNo, 40, feedResponse, false, true);
        } else if (mType.equals("profile_collection")) {
            ServiceProvider.m_shareGets(userId, 1, mPageNo, 40, feedResponse, false, true);
        } else if (mType.equals("profile_share")) {
            ServiceProvider.m_shareGets(userId, 0, mPageNo, 40, feedResponse, false, true);
        } else if (mType.equals("profile_minifeed")) {
        	// The comma-separated type list is passed to the feed request as is.
        	String feedTypes = "102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,117,1411";
            ServiceProvider.getFeedList(feedTypes, mPageNo, 40, userId, false, feedResponse, false, false, true, true, null, 0, true);
        } else if(mType.equals("profile_photo")){
            ServiceProvider.getFeedPhotos(userId, mPageNo, feedResponse, 40);
        } else if (mType.equals("profile_shortvideo")) {
            loadShortVideos();
        } else if (mType.equals("profile_livevideo")) {
            ServiceProvider.getLiveRooms(userId, mPageNo, 40, feedResponse);
        }
    }
    
    /**
     * 更新空状态
     */
    private void updateEmptyState() {
        // Both adapters receive feedEvents before the empty check, so the lists show the same
        // data.
        if (feedAdapter != null) {
            feedAdapter.setData(feedEvents);
            profileAdapter.setData(feedEvents);
            // Empty results get one of three messages. The first applies when Methods.isNetworkUnavailable() is
            // false, and it also hides the list footers. Otherwise the message depends on whether
            // the profile is one's own.
            if (feedEvents.size() == 0 && !Methods.isNetworkUnavailable()) {
                feedListView.setHideFooter();
                profileListView.setHideFooter();
                setLoadingVisible(false);
                emptyErrorView.show(2131231327, 2131755552);
            } else if (feedEvents.size() == 0 && isSelf) {
                emptyErrorView.show(2131231315, 2131756481);
                setLoadingVisible(false);
            } else if (feedEvents.size() == 0) {
                emptyErrorView.show(2131231315, 2131756480);
                setLoadingVisible(false);
            } else {
                emptyErrorView.hide();
            }
            
        } else {
            setLoadingVisible(false);
            emptyErrorView.hide();
        }
    }

    /**
     * Reloads from page 1 with replacement. One's own profile requests the feed directly; another
     * user's profile reloads the profile first, and profileResponse then requests the feed.
     */
    @Override
    public void onRefresh() {
        loading.set(true);
        mPageNo = 1;
        if (isSelf) {
        	loadFeedList();
        } else {
            if (refreshListener != null) {
                refreshListener.onRefresh(true);
            }
            loadProfileData();
        }
    }

    /**
     * Both video players are stopped, so playback does not continue behind a paused screen.
     */
    @Override
    public void onPause() {
        VideoPlayerController.getInstance().stop();
        VideoKSYPlayer.getInstance(baseActivity).stop();
        super.onPause();
    }

    /**
     * Marks the fragment as foreground and has ImageController check the image mode.
     */
    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
        ImageController.getInstance();
        ImageController.checkMode();
        SettingManager settingManager = SettingManager.getInstance();
        settingManager.bpM();
    }

    /**
     * Clears the foreground flag, sets this fragment as the mode-change listener, saves the
     * current image mode, closes the type menu and stops both players.
     */
    @Override
    public void onStop() {
        super.onStop();
        Methods.hideSoftInput();
        isForeground = false;
        ImageController.getInstance().setModeAutoChangeListener(this);
        SettingManager.getInstance().saveImageMode(ImageController.getInstance().getMode());
        if (profileTypeMenu != null) {
            profileTypeMenu.dismiss();
        }
        VideoPlayerController.getInstance().stop();
        VideoKSYPlayer.getInstance(baseActivity).stop();
    }

    /** Shows "<name>的<title>" in the title bar for the chosen tab. */
    void setTabTitle(String title) {
        if (titleView != null) {
            titleView.setText(buildTitle(titleView, titleName, title, titleWidth));
        }
    }

    /** Requests page `page` of the current type; page 1 replaces the list. */
    void loadData(int page) {
        mPageNo = page;
        // Only page 1 replaces: loadData(1) sets loading and clears the old events, while
        // loadData(3) appends page 3.
        loading.set(page == 1);
        setLoadingVisible(true);
        loadFeedList();
    }

    /** Redraws the list from feedEvents. */
    public void refresh() {
        scheduleListRefresh();
    }

    /**
     * Key under which a response for the given type carries its array.
     */
    String getListKey(String type) {
        return getFeedTypeKey(type);
    }

    /** Builds the events of one page; a non-empty headFrameUrl is set on every item. */
    ArrayList<NewsfeedEvent> buildEvents(JsonArray array, String headFrameUrl) {
        ArrayList<NewsfeedEvent> events = buildNewsfeedEvents(array, mType);
        if (headFrameUrl != null && headFrameUrl.length() > 0) {
            for (NewsfeedEvent event : events) {
                if (event.getFeedItem() != null) {
                    event.getFeedItem().setHeadFrameUrl(headFrameUrl);
                }
            }
        }
        return events;
    }

    /**
     * Same as buildNewsfeedItems, including adding new ids to shownFeedIds.
     */
    List<NewsfeedItem> parseFeeds(JsonArray array) {
        return buildNewsfeedItems(array);
    }

    /** Shows the loading footer while more pages exist, hides it otherwise (on the main handler). */
    void setLoadMore(final boolean more) {
        RenrenApplication.getApplicationHandler().post(() -> setFooterShown(more));
    }

    /** Shows or hides the loading footer of both lists; call on the main thread. */
    void setFooterShown(boolean shown) {
        if (feedListView == null || profileListView == null) {
            return;
        }
        if (shown) {
            feedListView.setShowFooter();
            profileListView.setShowFooter();
        } else {
            feedListView.setHideFooter();
            profileListView.setHideFooter();
        }
    }

    /** Applies the loaded feeds to the lists and the empty view. */
    static void onFeedsLoaded(ProfileSubForOtherFragment fragment) {
        refreshFeeds(fragment);
    }

    /** Ends a load: hides the progress bar and settles the list and empty views. */
    void onLoadComplete() {
        setLoadingVisible(false);
        // Posted after setLoadingVisible's own runnable, so the progress bar is dismissed first,
        // then the empty state and the list update in that order.
        RenrenApplication.getApplicationHandler().post(() -> {
            updateEmptyState();
            scheduleListRefresh();
        });
    }

    /**
     * Share and collection both read "item_list"; minifeed, photo and short video read
     * "feed_list". Any other type yields the empty string.
     */
    private static String getFeedTypeKey(String pType) {
        if (pType.equals("profile_status")) {
            return "status_list";
        } else if (pType.equals("profile_blog")) {
            return "blog_list";
        } else if (pType.equals("profile_share")) {
            return "item_list";
        } else if (pType.equals("profile_collection")) {
            return "item_list";
        } else if (pType.equals("profile_gossip")) {
            return "gossip_list";
        }
        else if (pType.equals("profile_minifeed")){
            return "feed_list";
        }
        else if (pType.equals("profile_photo")){
            return "feed_list";
        } else if(pType.equals("profile_shortvideo")){
            return "feed_list";
        } else if(pType.equals("profile_livevideo")){
            return "live_room_info_list";
        }
        return "";
    }

    /**
     * The remind stub is inflated once and the tabs are set up; if the stub is not found by its
     * id, neither step runs.
     */
    void loadOtherViewStub() {
        ViewStub remindViewStub = (ViewStub) rootView.findViewById(R.id.remind_view_stub);
		if (remindViewStub == null) {
			return;
		}
		remindViewStub.inflate();
		setupTabs();
    }

    private long getUserId() {
        return userId;
    }
    
    private boolean isHeaderVisible(){
        profileHeaderView.getLocationInWindow(headerLocation);
        // Uses the same threshold as the progress calculation: the header counts as visible when
        // its top is at or below dpToPx(84) plus Variables.profileHeaderTopOffset.
        return headerLocation[1] >= (Methods.dpToPx(84) + Variables.profileHeaderTopOffset);
    }

    /**
     * The photo sub-row shows only for the label text "照片"; every other label hides it.
     */
    private void setPhotoTabVisibility(String feedTypes) {
        if (feedTypes.equals("照片") && !TextUtils.isEmpty(feedTypes)) {
            photoTabLayout.setVisibility(View.VISIBLE);
        } else {
            photoTabLayout.setVisibility(View.GONE);
        }
    }
    
    @ProguardKeep
    public void returnTop(){
        if(null != feedListView){
            feedListView.setSelection(0);
        }
    }
}
