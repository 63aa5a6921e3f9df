/*
 * Shows a two-tab screen where a paged news feed (tab value 100) and a list of followed accounts
 * (tab value 101) share one pull-to-refresh list view. The list header holds a rotating banner
 * pager and the two tab buttons. Switching tabs swaps the list's adapter and scroll listener. Each
 * tab fills first from a JSON file cache and then from a network request, and every callback posts
 * its list and footer changes back to the UI thread. The banner advances every 8 seconds through
 * bannerHandler and bannerRunnable, and scrolling and lifecycle calls pause and resume it. A
 * broadcast receiver and numbered messages on mHandler handle unfollowing, account-list reloads
 * and friend-state updates.
 */
package com.meltavex.mobile.android.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.newsfeed.HorTipsBuilder;
import com.meltavex.mobile.android.newsfeed.HorTipsManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.world.profile.MessageItem;
import com.meltavex.mobile.android.world.profile.MessageListAdapter;
import com.meltavex.mobile.android.worldproxy.SeeTheWorldFragmentProxy;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The legacyMethod value must match the name of the returnTop method below.
 */
@BackTop(legacyMethod = "returnTop")
public class SeeTheWorldFragment extends BaseFragment implements View.OnClickListener, ITitleBar, ScrollOverListView.OnPullDownListener{
    /**
     * 0x10 is 16, the literal that mHandler's switch uses for the unfollow confirmation dialog.
     * The handler compares against literals, so the message numbers must stay in step with the
     * case labels by hand.
     */
    private static int MSG_CANCEL_FOLLOW_DIALOG = 0x10;
    /**
     * Bundle key for the account id carried by messages 16 and 17. mHandler reads it with getLong,
     * so a sender must store it as a long.
     */
    private static String KEY_DELETE_ACCOUNT_ID = "key_delete_account_id";
    private static int MSG_REFRESH_FEED = 0x11;
    private String TAG;
    /**
     * Assigned in onCreateView. onViewCreated and initViews use it for the inflater, resources and
     * tips, so it must be set before either of them runs.
     */
    BaseActivity activity;
    View headerView;
    HorTipsBuilder tipsBuilder;
    private HorTipsManager tipsManager;
    TextView footerText;
    private int bannerIndexCache, bannerCount;

    private ViewGroup rootView;
    /**
     * One list view serves both tabs. A tab switch calls setAdapter and setOnScrollListener on it
     * rather than swapping views, so header and footer state carry over between tabs.
     */
    ListViewForBanner listView;
    WorldMessageAdapter worldAdapter;
    MessageListAdapter messageAdapter;

    // titlebar tab
    private ImageView feedTabButton;
    private ImageView worldTabButton;
    //listview滑动监听
    private ListViewScrollListener feedScrollListener;
    private ListViewScrollListener worldScrollListener;
    /**
     * Stays -1 until onViewCreated picks a tab. After that it is 100 for the feed and 101 for
     * accounts. The switch methods and onClick return early when the requested tab already
     * matches, which keeps a repeat tap from reloading data.
     */
    private int currentTab = -1;
    //    banner数据
    ViewPager bannerPager;
    ViewGroup bannerContainer;
    WorldBannerAdapter bannerAdapter;
    RadioGroup bannerIndicator;
    /**
     * Cleared and refilled by parseBanners on the network callback thread, then handed to
     * bannerAdapter inside a runOnUiThread block.
     */
    List<WorldBanner> banners = new LinkedList<WorldBanner>();
    /**
     * Created and registered in onEnterAnimationEnd or registerReceiver, and unregistered in
     * onDestroy. Each of those methods assigns a new receiver, and onDestroy can unregister only
     * the one this field holds last.
     */
    private BroadcastReceiver refreshReceiver = null;
    /**
     * Set to true whenever a bannerRunnable post is queued and false when it is removed. Both
     * scroll listeners and onResume read it to avoid queueing a second post.
     */
    boolean bannerRunning = false;
    /**
     * Cleared by pauseBanner and set by resumeBanner. onResume restarts rotation only while this
     * is true, so a banner paused by scrolling stays paused after the screen resumes.
     */
    boolean bannerEnabled = true;
    //    feed list
    int feedPage = 1;
    ArrayList<MessageItem> messageItems = new ArrayList<MessageItem>();
    boolean feedHasMore = false;
    //    world list
    boolean worldFirstLoad = true;
    /**
     * Cleared when an account-list response parses. Together with messageItems, it decides whether
     * a switch to the account tab reloads the accounts.
     */
    boolean messageFirstLoad = true;
    boolean worldHasMore = false;

    ArrayList<WorldMessageItem> worldItems = new ArrayList<WorldMessageItem>();
    /**
     * Records whether the last feed response reported more pages, so that returning to the feed
     * tab can show the load-more footer again.
     */
    boolean feedFooterShown = false;

    LinearLayout footerLayout;
    ImageView footerImage;
    View footerView;
    /**
     * Tracks whether footerView is currently attached to the list. Every add and remove checks it,
     * so the footer is attached at most once.
     */
    boolean footerAdded = false;

    /**
     * Data holder for one banner. parseBanners fills only title, url and picUrl. Because the class
     * is an inner class, each instance holds a reference to the fragment.
     */
    public class WorldBanner {
        public String title, url, picUrl;
        public int on, reduce;
    }
    /**
     * A static nested listener that reaches the fragment through an explicit owner field, which
     * gives it access to the private banner state and methods.
     */
    public static class OnBannerPageChangeListener implements ViewPager.OnPageChangeListener {
        private SeeTheWorldFragment owner;
        public OnBannerPageChangeListener(SeeTheWorldFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the swiped-to page so bannerRunnable continues from there. It then highlights
            // the matching indicator and restarts the 8-second countdown, so a manual swipe is not
            // followed at once by an automatic advance.
            owner.bannerPosition = position;
            owner.updateBannerIndicator(position);
            owner.bannerHandler.removeCallbacks(owner.bannerRunnable);
            owner.bannerHandler.postDelayed(owner.bannerRunnable, 8000L);
            owner.bannerRunning = true;
        }
    }

     /**
      * Bound to the main looper, so dialogs, toasts and reloads requested from network callbacks
      * run on the UI thread. Message 16 confirms an unfollow, 17 refreshes one account row, and 18
      * and 19 report unfollow success and failure. The handler is passed to WorldMessageAdapter
      * when that adapter is created.
      */
     final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // Message 16. The confirmation dialog captures the account id in a final
                    // local, and only the positive button calls cancelFollow. Tapping outside the
                    // dialog closes it without sending anything.
                    final long account_id = msg.getData().getLong(KEY_DELETE_ACCOUNT_ID);

                    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getBaseActivity());

                    builder.setMessage("取消对该订阅号的关注")
                            .setPositiveButton("确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    cancelFollow(account_id);
                                }
                            }).setCanceledOnTouchOutside(true).create().show(); 

                    break;
                case 17:
                    // Message 17 finds the rows with this id and resets the adapter's items so
                    // those rows are drawn again.
                    long id = msg.getData().getLong(KEY_DELETE_ACCOUNT_ID);
                    refreshWorldItem(id);
                    break;
                case 18:
                    // Message 18 follows a confirmed unfollow. It shows a progress bar and reloads
                    // the whole account list, whose callback later dismisses the bar.
                    Methods.logInfo("SeeTheWorldFragment","取消关注成功");
                    Methods.showToast(R.string.attention_friends_unsuccess_txt,false);
                    showProgressBar();
                    loadAccountList(false);
                    break;
                case 19:
                    // Message 19 covers every unfollow failure path: no network, a server error,
                    // or result or successed not equal to 1. It only shows a toast.
                    Methods.logInfo("SeeTheWorldFragment","取消关注失败");
                    Methods.showToast(R.string.attention_friends_unfail_txt,false);
                    break;
            }
        }
    };

    /**
     * Attaches the footer the first time it is needed, then shows the no-data icon and the end
     * text. handleFeedResponse calls it when the feed holds no items after a response.
     */
    private void showFooterEnd() {
        if (!footerAdded) {
            listView.addFooterView(footerView, null, false);
            footerAdded = true;
        }

        footerLayout.setVisibility(View.VISIBLE);
        footerImage.setImageResource(R.drawable.newsfeed_nodata_icon);
        footerText.setText(activity.getResources().getString(R.string.pull_up_footer_end));

    }


    /**
     * Wraps the page index by the adapter count, so with 3 banners an index of 4 becomes 1. It
     * returns early when there are no banners, and it changes nothing while the indicator row has
     * too few children for the wrapped index.
     */
    private void updateBannerIndicator(int index) {
        int count = bannerAdapter.getCount();
        if (count == 0) {
            return;
        }
        index = index % count;
        if (bannerIndicator != null && bannerIndicator.getChildCount() > index) {
            // Sets every dot to the normal image first, so exactly one dot ends up selected.
            for (int i = 0; i != bannerIndicator.getChildCount(); ++i) {
                ((ImageView) bannerIndicator.getChildAt(i))
                        .setImageResource(R.drawable.banner_indicator_normal);
            }
            ((ImageView) bannerIndicator.getChildAt(index))
                    .setImageResource(R.drawable.banner_indicator_selected);
        }
    }


    /**
     * Reports the outcome only through mHandler messages 18 and 19, which keeps all UI work on the
     * main looper. With no network it posts 19 at once and never sends the request.
     */
    private void cancelFollow(long account_id) {
        if (!Methods.isNetworkAvailable()) {
            mHandler.sendEmptyMessage(19);
        } else {

            final long _account_id = account_id;
            ServiceProvider.unfollowPublicAccount(account_id,new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response) {
                    // Only object responses are examined. A null or non-object response posts no
                    // message, so the user sees no toast for it.
                    if (response != null && (response instanceof JsonObject)) {
                        JsonObject jsonObject = (JsonObject) response;
                        if (Methods.noError(request, jsonObject)) {
                            long result = jsonObject.getNum("result");
                            long successed = jsonObject.getNum("successed");
                            Methods.logInfo("SeeTheWorldFragment","result: " + result + "  successed : "
                                    + successed);
                            // Success needs both counters set. For example, result 1 with
                            // successed 0 posts 19, and only result 1 with successed 1 reaches the
                            // database update.
                            if(result == 1) {
                                if(successed == 1) {
                                    // Marks the local PublicAccount row with this account_id as
                                    // not followed. It then posts 18 to reload the list and
                                    // broadcasts the account id with false through the proxy.
                                    new Update(PublicAccount.class)
                                            .set("is_follow = ?", false)
                                            .where("account_id = ?", _account_id + "").execute();
                                    mHandler.sendEmptyMessage(18);
                                    SeeTheWorldFragmentProxy.sendRefreshBroadcastWithAccount(_account_id,false);
                                } else {
                                    mHandler.sendEmptyMessage(19);
                                }
                            } else {
                                mHandler.sendEmptyMessage(19);
                            }

                        } else {
                            mHandler.sendEmptyMessage(19);
                        }
                    }
                }
            },false);
        }
    }

    /**
     * Detaches the footer only when footerAdded says it is attached, so callers can use it freely
     * before re-showing or hiding footers.
     */
    final void removeFooter() {
        if (footerAdded) {
            listView.removeFooterView(footerView);
            footerAdded = false;
        }
    }

    /**
     * Appends one item per array entry to worldItems and never clears the list, so callers clear
     * it first. A null or empty array adds nothing. The style field is set only when the entry has
     * a reduce key. Every parsed account is marked not deletable, unlike the marker rows added by
     * prepareWorldItems.
     */
    final void parseAccountList(JsonArray accountList) {
        if(accountList != null && accountList.size() > 0){
            for(int i = 0, size = accountList.size(); i < size; i++){
                // Each entry is cast to JsonObject, so an entry of any other JSON type throws a
                // ClassCastException out of the callback.
                JsonObject list =(JsonObject)accountList.get(i);
                WorldMessageItem item = new WorldMessageItem();
                item.id = list.getNum("id");
                item.name = list.getString("name");
                item.headUrl = list.getString("head_url");
                list.getString("main_url");
                item.type = (int)list.getNum("type");
                list.getString("desc");
                list.getString("two_div_code_url");
                item.imageUrl = list.getString("background");
                list.getString("title");
                list.getNum("service_type");
                list.getNum("unread_count");
                list.getNum("is_follow");
                list.getNum("get_feed_id");

                if(list.containsKey("reduce")){
                    item.style = (int)list.getNum("reduce");
                }

                item.deletable = false;

                this.worldItems.add(item);
            }
        }

    }

    /**
     * Creates the account adapter only once and points it at the shared worldItems list. It builds
     * a new MessageListAdapter on every call, which drops any feed items the old adapter held.
     */
    private void initAdapters()
    {
        if (worldAdapter == null) {
            worldAdapter = new WorldMessageAdapter(getBaseActivity(), mHandler);
        }
        worldAdapter.setItems(worldItems);
        messageAdapter = new MessageListAdapter(getBaseActivity(), true);
    }

    /**
     * Does nothing while the pager is GONE. Otherwise it removes the pending post and clears both
     * flags, so onResume will not restart rotation until resumeBanner runs.
     */
    private void pauseBanner() {

        if (bannerPager.getVisibility() != View.GONE) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerRunning = false;
            bannerEnabled = false;
            Methods.logInfo("SeeTheWorldFragment"," onScroll 停止banner轮播");
        }

    }

    /**
     * Removes any pending post before queueing a new one, which keeps at most one bannerRunnable
     * waiting on bannerHandler.
     */
    private void resumeBanner() {

        if (bannerPager.getVisibility() != View.GONE) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerHandler.postDelayed(bannerRunnable, 8000L);
            bannerRunning = true;
            bannerEnabled = true;
            Methods.logInfo("SeeTheWorldFragment"," onScroll 开始Banner切换");
        }

    }

    /**
     * Posts notifyDataSetChanged to the UI thread, as an adapter must be notified on the thread
     * that owns its list.
     */
    private void notifyWorldAdapter(){
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                worldAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps the account list framed by marker rows. It appends a TYPE_PUBLIC_ACCOUNTS end row
     * unless one of the last two items already has that type, then inserts a
     * TYPE_NEW_ACCOUNT_NOTIFY row at index 0 unless the first or last item has that type. For
     * example, [A, B] becomes [A, B, END] and then [NOTIFY, A, B, END]. A second call then finds
     * END last and NOTIFY first and changes nothing.
     */
    final void prepareWorldItems() {

        if (worldItems == null) {
            worldItems = new ArrayList<WorldMessageItem>();
        }
        // For an empty list the result is [END], which the head step then turns into [NOTIFY,
        // END].
        if(worldItems.size()==0) {
            appendWorldEndItem();
        }else if(worldItems.size()==1){
            if(worldItems.get(0).type != WorldMessageItem.TYPE_PUBLIC_ACCOUNTS){
                appendWorldEndItem();
            }
        } else if((worldItems.get(worldItems.size()-1).type != WorldMessageItem.TYPE_PUBLIC_ACCOUNTS)
                && worldItems.get(worldItems.size()-2).type !=  WorldMessageItem.TYPE_PUBLIC_ACCOUNTS){
            appendWorldEndItem();
        }
        // The adapter is told about the list only in this branch and the insert branch. When the
        // first row is already the notify marker, the list is left as it stands.
        if(worldItems.size() > 0
                && worldItems.get(worldItems.size() - 1).type == WorldMessageItem.TYPE_NEW_ACCOUNT_NOTIFY){
            if (worldAdapter != null) {
                worldAdapter.setItems(worldItems);
            }
        } else if (worldItems.size() > 0
                && worldItems.get(0).type == WorldMessageItem.TYPE_NEW_ACCOUNT_NOTIFY) {
            //do nothing
        } else {
            WorldMessageItem note = new WorldMessageItem();
            note.type = WorldMessageItem.TYPE_NEW_ACCOUNT_NOTIFY;
            note.deletable = true;
            worldItems.add(0, note);
            if (worldAdapter != null) {
                worldAdapter.setItems(worldItems);
            }
        }
    }

    /**
     * Applies the same end-row rule as the first half of prepareWorldItems, without adding the
     * head marker.
     */
    private void ensureWorldTail() {
        if(worldItems.size()==0) {
            appendWorldEndItem();
        }else if(worldItems.size()==1){
            if(worldItems.get(0).type != WorldMessageItem.TYPE_PUBLIC_ACCOUNTS){
                appendWorldEndItem();
            }
        } else if((worldItems.get(worldItems.size()-1).type != WorldMessageItem.TYPE_PUBLIC_ACCOUNTS)
                && worldItems.get(worldItems.size()-2).type !=  WorldMessageItem.TYPE_PUBLIC_ACCOUNTS){
            appendWorldEndItem();
        }
    }

    /**
     * The end marker is deletable, which sets it apart from parsed accounts.
     */
    private void appendWorldEndItem() {
        WorldMessageItem note = new WorldMessageItem();
        note.type = WorldMessageItem.TYPE_PUBLIC_ACCOUNTS;
        note.deletable = true;
        worldItems.add(note);
    }

    /**
     * Attaches the footer if needed and shows the empty icon with the all-accounts text.
     * loadNewsFeed uses it when a first feed load fails and no feed items exist.
     */
    private void showFooterEmpty() {
        if (!footerAdded) {
            listView.addFooterView(footerView,null, false);
            footerAdded = true;
        }
        footerLayout.setVisibility(View.VISIBLE);
        footerImage.setImageResource(R.drawable.common_no_data_icon);
        footerText.setText(activity.getResources().getString(R.string.pull_up_footer_allpublicaccount));
    }

    /**
     * Reads the cached account response synchronously on the calling thread, rebuilds worldItems
     * from its account_list and frames the list with the markers. Only the adapter update is
     * posted to the UI thread. loadAccountList writes this cache after each full refresh that
     * succeeds.
     */
    private void loadWorldFromCache() {
        JsonValue asCache = JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.WORLD_ACCOUNT_LIST);
        if (asCache != null && asCache instanceof JsonObject) {
            JsonObject jsonValue = (JsonObject) asCache;
            if (worldItems != null) {
                worldItems.clear();
            }

            if(jsonValue != null && jsonValue.size() > 0){
                JsonArray jsonArray = jsonValue.getJsonArray("account_list");
                parseAccountList(jsonArray);
                prepareWorldItems();
                if(worldItems != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            worldAdapter.setItems(worldItems);
                        }
                    });
                }
            }

        }
    }

    /**
     * Passes the cached page through handleFeedResponse as a refresh that is not a first load.
     * That replaces the feed items but leaves worldFirstLoad set, so the following network load
     * still counts as the first one.
     */
    private void loadFeedFromCache() {
        JsonValue asCache = JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.WORLD_NEWS_CONTENT);
        if (asCache != null && asCache instanceof JsonObject) {
            JsonObject jsonValue = (JsonObject) asCache;
            handleFeedResponse(jsonValue, false, false);
        }
    }

    /**
     * Requests the banner list with an empty JSON object as its body. Error responses are ignored,
     * so the banner keeps whatever it showed before.
     */
    private void requestBanners() {
        ServiceProvider.requestBusiness(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        parseBanners(jsonObject);
                    }
                }
            }
        }, 1, "GetWorldBannerBiz", "{}");
    }

    /**
     * Builds one dot ImageView per banner with 4 pixels of left padding. It then restarts the
     * 8-second timer, so every banner reload starts a fresh rotation.
     */
    private void buildBannerIndicators() {
        if (bannerIndicator != null) {
            bannerIndicator.removeAllViews();
        }
        if (bannerAdapter != null) {
            int count = bannerAdapter.getCount();
            for (int i = 0; i != count; ++i) {
                ImageView iv = new ImageView(getBaseActivity());
                iv.setImageResource(R.drawable.banner_indicator_normal);
                iv.setPadding(4, 0, 0, 0);
                bannerIndicator.addView(iv);
            }
        }
        bannerHandler.removeCallbacks(bannerRunnable);
        bannerHandler.postDelayed(bannerRunnable, 8000L);
        bannerRunning = true;
    }

    /**
     * Does the same work as onClick's feed branch, without the statistics log.
     */
    private void switchToFeedTab() {
        if (currentTab == 100) {
            return;
        }
        currentTab = 100;
        listView.setOnScrollListener(feedScrollListener);
        listView.setAdapter(messageAdapter);
        feedTabButton.setSelected(true);
        worldTabButton.setSelected(false);
        // Reloads the feed, first from cache and then from the network, only before the first
        // successful feed load or while worldItems is empty.
        if (worldFirstLoad || worldItems == null || worldItems.size() == 0) {
            loadFeedFromCache();
            loadNewsFeed(false, true);
        }

        if (SeeTheWorldFragmentProxy.sNeedRefresh) {
            if (!tipsManager.isShowing) {
                tipsBuilder.show(false);
            }
        }

        // The world tab hides the footer, so it is restored here when the last feed response
        // reported more pages.
        if (feedFooterShown) { //首页tab显示footer
            removeFooter();
            listView.setShowFooter();
        }
    }

    /**
     * 切换到世界标签
     */
    private void switchToWorldTab() {
        // Does the same work as onClick's account branch, without the statistics log. It hides the
        // tips bar and footer, which only the feed tab uses.
        if (currentTab == 101) {
            return;
        }
        currentTab = 101;
        listView.setOnScrollListener(worldScrollListener);
        listView.setAdapter(worldAdapter);
        worldTabButton.setSelected(true);
        feedTabButton.setSelected(false);

        tipsBuilder.hide();
        listView.setHideFooter();
        removeFooter();
        if (messageFirstLoad || messageItems == null || messageItems.size() == 0) {
            loadWorldFromCache();
            loadAccountList(false);
        }
    }

    /**
     * Builds the two listeners that also drive load-more and manage the banner. On the feed tab,
     * rotation pauses once the first visible position passes 1 and resumes when it returns to 0 or
     * 1.
     */
    private void createScrollListeners() {
        feedScrollListener = new ListViewScrollListener(messageAdapter) {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                if (firstVisibleItem > 1 && bannerRunning) {
                    pauseBanner();
                } else if (firstVisibleItem <= 1 && !bannerRunning) {
                    resumeBanner();
                }
            }

        };

        worldScrollListener = new ListViewScrollListener(worldAdapter) {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super
                        .onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                // Resumes only when the header is still on screen (bottom above 0), position 0 is
                // first and rotation is stopped. It pauses when rotation is running and either the
                // header has scrolled off or the first position passes 1.
                if (((headerView.getBottom() > 0) && firstVisibleItem <= 1)
                        || !bannerRunning) {
                    if ((headerView.getBottom() > 0) && firstVisibleItem == 0
                            && !bannerRunning) {
                        resumeBanner();
                    }
                } else {
                    pauseBanner();
                }

            }

        };
    }



    /**
     * Builds the same view tree as onViewCreated, but from the given root. It needs activity to be
     * set, and it calls addHeaderView before any setAdapter, because older platform versions throw
     * when a header is added after the adapter.
     */
    private void initViews(View rootView) {

        listView = (ListViewForBanner) rootView
                .findViewById(R.id.list);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setVerticalFadingEdgeEnabled(false);
        //header view
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root layout parameters of see_world_header are not
        // applied until the list lays it out.
        headerView = inflater.inflate(R.layout.see_world_header, null);

        listView.addHeaderView(headerView);
        //banner
        bannerContainer = (FrameLayout) headerView.findViewById(R.id.world_banner_container);
        bannerPager = (ViewPager) headerView
                .findViewById(R.id.world_header_pager);
        // The listener keeps bannerPosition and the dots in step with swipes as well as automatic
        // advances.
        bannerPager.setOnPageChangeListener(new OnBannerPageChangeListener(this));
        bannerAdapter = new WorldBannerAdapter(getBaseActivity());

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setCurrentItem(0);
        bannerIndicator = (RadioGroup) headerView
				.findViewById(R.id.world_indicator);
        //hor tips
        tipsManager = new HorTipsManager(listView,activity);
        tipsBuilder = new HorTipsBuilder(activity,tipsManager);
        tipsBuilder.init();
        feedTabButton = (ImageView) headerView.findViewById(R.id.home_page_follow);
        worldTabButton = (ImageView) headerView.findViewById(R.id.public_account);

        feedTabButton.setOnClickListener(this);
        worldTabButton.setOnClickListener(this);


        if (worldAdapter == null) {
            worldAdapter = new WorldMessageAdapter(getBaseActivity(), mHandler);
        }
        worldAdapter.setItems(worldItems);
        messageAdapter = new MessageListAdapter(getBaseActivity(), true);

        feedScrollListener = new ListViewScrollListener(messageAdapter) {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                if (firstVisibleItem > 1 && bannerRunning) {
                    pauseBanner();
                } else if (firstVisibleItem <= 1 && !bannerRunning) {
                    resumeBanner();
                }
            }

        };

        worldScrollListener = new ListViewScrollListener(worldAdapter) {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super
                        .onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                if (((headerView.getBottom() > 0) && firstVisibleItem <= 1)
                        || !bannerRunning) {
                    if ((headerView.getBottom() > 0) && firstVisibleItem == 0
                            && !bannerRunning) {
                        resumeBanner();
                    }
                } else {
                    pauseBanner();
                }

            }

        };
        // While currentTab is still -1, neither adapter nor scroll listener is attached here.
        if (currentTab == 100) {
            listView.setOnScrollListener(feedScrollListener);
            listView.setAdapter(messageAdapter);
            feedTabButton.setSelected(true);
        }  else if (currentTab == 101) {
            listView.setOnScrollListener(worldScrollListener);
            listView.setAdapter(worldAdapter);
            worldTabButton.setSelected(true);
        }

        //footer
        footerView = inflater.inflate(R.layout.pull_up_footer, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.pull_up_to_load_layout);
        footerImage = (ImageView) footerView.findViewById(R.id.pull_up_to_load_img);
        footerText = (TextView) footerView.findViewById(R.id.pull_up_to_load_text);

        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        //取消AbsListView默认的fading edge
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
    }

    /**
     * Takes the loop count from banner_size, not from the array's size. When banner_size is
     * missing, the count stays 0, banners ends up empty, and the UI block still runs. For example,
     * banner_size 3 reads entries 0 to 2. Banners are cleared only when banner_list is present.
     */
    private void parseBanners(JsonObject response) {
        JsonArray viewPager = null;
        int bannerSize = 0;
        if (response != null) {
            if(response.containsKey("banner_size")){
                bannerSize = (int) response.getNum("banner_size");
            }
            if(response.containsKey("banner_list")){
                viewPager = response.getJsonArray("banner_list");
                if (viewPager != null) {
                    banners.clear();
                    for (int i = 0; i < bannerSize; i++) {

                        JsonObject value = (JsonObject) viewPager.get(i);
                        WorldBanner item = new WorldBanner();
                        item.picUrl = value.getString("pic");
                        item.url = value.getString("url");
                        item.title = value.getString("title");
                        value.getNum("on");
                        value.getNum("reduce");
                        banners.add(item);
                    }

                    // Runs on the UI thread. It shows the container, swaps in the new data,
                    // returns to page 0, rebuilds the dots (which restarts the timer) and
                    // highlights the first dot.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerContainer.setVisibility(View.VISIBLE);
                            bannerAdapter.setData2(banners);
                            bannerPager.setCurrentItem(0);
                            buildBannerIndicators();
                            updateBannerIndicator(0);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends a broadcast with the from extra set to clear_new_world_feed_point on the
     * update_news_feed_count action. onDestroy calls it as the screen closes.
     */
    private static void sendClearFeedPointBroadcast(Context mContext) {
        //清空首页新日志点
        Intent intent = new Intent();
        intent.putExtra("from", "clear_new_world_feed_point");
        intent.setAction("com.meltavex.mobile.android:desktop.update_news_feed_count");
        mContext.sendBroadcast(intent);
    }

    /**
     * Writes each item back to its own index and then resets the adapter's items if any id
     * matched, so matching rows are drawn again without any data change.
     */
    private void refreshWorldItem(long id) {
        if(worldItems == null && worldItems == null && worldItems.size()==0) {
            return;
        }
        boolean refresh = false;
        for(int i = 0; i < worldItems.size(); i++){
            WorldMessageItem item = worldItems.get(i);
            if(item.id == id) {
                worldItems.set(i,item);
                refresh = true;
            }
        }
        if(refresh && worldAdapter != null)
            worldAdapter.setItems(worldItems);
    }

    /**
     * Updates only the first feed item whose accountId matches and notifies the adapter. An empty
     * list returns at once. It is called from the refresh receiver when the broadcast carries a
     * nonzero account_id.
     */
    private void updateFriendState(long accountId,boolean isFriend){
        if(messageItems == null || messageItems.size()==0){
            return;
        }
        for (MessageItem item : messageItems){
            if(item.accountId == accountId){
                item.isFriend = isFriend;
                messageAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Always requests the first 30 accounts, whatever the value of isLoadMore. The flag only
     * chooses addItems over setItems and skips the cache write. The callback clears worldItems
     * before parsing because parseAccountList appends. A final UI-thread block then frames the
     * list and settles the footer.
     */
    final void loadAccountList(final boolean isLoadMore) {

        final INetResponse accountListResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, final JsonValue response) {
                if (response != null && (response instanceof JsonObject)) {
                    final JsonObject object = (JsonObject) response;
                    if (Methods.noError(iNetRequest, object)) {
                        if (worldItems != null) {
                            worldItems.clear();
                        }
                        //解析JsonObject
                        if(object!= null && object.size() > 0){
                            // has_more decides whether the final UI block shows or hides the
                            // footer.
                            worldHasMore = object.getBool("has_more");
                            final JsonArray jsonArray = object.getJsonArray("account_list");
                            parseAccountList(jsonArray);
                            if(worldItems != null){
                                messageFirstLoad = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(isLoadMore)
                                            worldAdapter.addItems(worldItems);
                                        else {
                                            worldAdapter.setItems(worldItems);
                                            // Only full refreshes are cached, as the raw response.
                                            // loadWorldFromCache reads it back on the next entry.
                                            JasonFileUtil.writeCache(JasonFileUtil.JASONCACHETYPE.WORLD_ACCOUNT_LIST, response);
                                        }
                                    }
                                });
                            }

                        }else{
                            worldHasMore = false;
                        }
                    } else {
                        worldHasMore = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The network-check message appears only when
                                // Methods.isNetworkError accepts the response. Other server errors
                                // just end the refresh quietly.
                                if(Methods.isNetworkError(object)) {
                                    listView.showRefreshError(activity.getString(R.string.check_network));
                                }
                            }
                        });

                    }
                }
                // Runs for every callback, including null or non-object responses, so the progress
                // bar is dismissed and the pull-to-refresh state ends on every path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                        if(listView != null) {
                            removeFooter();
                            // Adds the marker rows after parsing. The adapter was given worldItems
                            // itself, so the markers show up in the same list.
                            prepareWorldItems();
                            listView.refreshComplete();
                            listView.notifyLoadComplete();
                            if (worldHasMore) {
                                listView.setShowFooter();
                                removeFooter();
                            } else {
                                listView.setHideFooter();
                            }
                        }

                    }
                });
            }
        };
        // A user id of 0 means the session variables are not loaded yet. They are restored from
        // storage, and if the id is still 0, no request is made.
        if (Variables.user_id == 0) {
            Variables.init(activity);
            Methods.restoreUserInfo(activity);
        }
        if (Variables.user_id != 0 ) {
            ServiceProvider.getPublicAccountList(accountListResponse,
                    Variables.user_id,
                    1,30,0, SettingManager.getInstance().getWorldEnterCount());
            if (Methods.isNetworkAvailable()) {
                SettingManager.getInstance().setWorldEnterCount(0);
            }
        }

    }


    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler bannerHandler = new Handler();
    /**
     * Shared with OnBannerPageChangeListener, so automatic advances continue from the last page
     * the user swiped to.
     */
    int bannerPosition = 0;
    /**
     * Advances one page and wraps at the adapter count, so with 3 banners the pages run 0, 1, 2,
     * 0. It queues itself again after 8 seconds, so rotation continues until a caller removes it
     * from bannerHandler.
     */
    Runnable bannerRunnable = new Runnable() {

        @Override
        public void run() {
            bannerPosition += 1;
            if (bannerPosition == bannerAdapter.getCount())
                bannerPosition = 0;
            if (bannerPager != null) {
                bannerPager.setCurrentItem(bannerPosition);
            }
            bannerHandler.postDelayed(bannerRunnable, 8000L);
            bannerRunning = true;
        }
    };


    /**
     * The fixed title shown by the title bar through the ITitleBar contract.
     */
    public final String getTitleText() {
        return "公众号";
    }

    /**
     * Listens for action_refresh_data. An intent with a nonzero account_id updates that account's
     * friend flag in the feed. Any other intent shows the progress bar and reloads the account
     * list.
     */
    private void registerReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null && intent.getLongExtra("account_id",0) != 0){
                    long accountId = intent.getLongExtra("account_id",0);
                    boolean isFriend = intent.getBooleanExtra("is_friend", false);
                    updateFriendState(accountId,isFriend);
                }else{
                    //被动刷新
                    showProgressBar();
                    loadAccountList(false);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_refresh_data");
        getBaseActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Parses feed_list and treats hasMore as true only when it equals 1. A refresh replaces
     * messageItems, and if the new first item has the same id as the previous first item, it shows
     * the tips bar with true. Load-more appends instead. Adapter and footer updates are posted to
     * the UI thread.
     */
    final void handleFeedResponse(final JsonObject response, final boolean isLoadMore, final boolean firstLoad) {
        JsonArray news = response.getJsonArray("feed_list");
        feedHasMore = (int)response.getNum("hasMore") == 1;
        final ArrayList<MessageItem> list = MessageItem.parseList(news);
        if (!isLoadMore) {
            if (messageItems == null) {
                messageItems = new ArrayList<MessageItem>();
            }
            // The previous first item is saved before the list is cleared, because the comparison
            // needs it after the new items are in place.
            MessageItem mostRecent = null;
            if (messageItems.size() > 0) {
                mostRecent = messageItems.get(0);
            }
            messageItems.clear();
            messageItems.addAll(list);
            if (messageItems.size() > 0) {
                if (mostRecent != null && messageItems.get(0).id == mostRecent.id) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tipsBuilder.show(true);
                        }
                    });
                }
            }
        }
        else {
            // Load-more assumes messageItems already exists, since only the refresh branch creates
            // it.
            messageItems.addAll(list);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoadMore) {
                    // On load-more the adapter receives only the new page. On refresh it receives
                    // the whole parsed list.
                    messageAdapter.addItems(list);
                } else {
                    messageAdapter.setItems(list);
                }
                if (feedHasMore) {
                    removeFooter();
                    listView.setShowFooter();
                    ((ScrollOverListView) listView).isLoadingMore = false;
                    feedFooterShown = true;
                } else {
                    listView.setHideFooter();
                    feedFooterShown = false;
                }

                // An empty feed gets the end footer. A first load that brought items clears
                // worldFirstLoad, so later tab switches do not reload the feed.
                if(messageItems == null || messageItems.size() == 0) {
                    listView.setHideFooter();
                    showFooterEnd();
                } else {
                    if(firstLoad){
                        worldFirstLoad = false;
                    }
                    removeFooter();
                }
            }
        });
    }

    /**
     * Requests pages of 20. A refresh resets to page 1, and each success increments feedPage, so
     * after a refresh the next load-more asks for page 2.
     */
    private void loadNewsFeed(final boolean isLoadMore, final boolean refresh) {
        if (!isLoadMore) {
            feedPage = 1;
        }
        // Shows the progress bar only for refreshes, and only when it exists and is not already
        // showing.
        if(refresh && isProgressBarInitialized()&&!isProgressBarShowing()){
            showProgressBar();
        }


        final INetResponse newsResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, final JsonValue response) {
                if (response != null && (response instanceof JsonObject)) {
                    final JsonObject object = (JsonObject) response;
                    if (Methods.noError(iNetRequest, object)) {
                        // Only page 1 is cached. loadFeedFromCache replays it as a refresh.
                        if (feedPage == 1) {
                            JasonFileUtil.writeCache(JasonFileUtil.JASONCACHETYPE.WORLD_NEWS_CONTENT, object);
                        }
                        // The page is incremented before handling, so a load-more triggered during
                        // handling asks for the following page.
                        ++feedPage;
                        handleFeedResponse(object, isLoadMore, refresh);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed load-more keeps the footer so the user can try again. A
                                // failed refresh shows the empty footer only when there are no
                                // items to keep.
                                if (isLoadMore) {
                                    removeFooter();
                                    listView.setShowFooter();
                                    ((ScrollOverListView) listView).isLoadingMore = false;
                                    listView.notifyLoadComplete();
                                } else { //第一次加载的时候失败
                                    if(messageItems == null || messageItems.size() == 0) {
                                        // 隐藏Footer
                                        listView.setHideFooter();
                                        showFooterEmpty();
                                    } else {
                                        removeFooter();
                                        listView.setShowFooter();
                                        ((ScrollOverListView) listView).isLoadingMore = false;
                                    }
                                }
                                listView.showRefreshError(activity.getResources().getString(R.string.check_network));
                            }
                        });
                    }
                }
                // Always posted, even when the response was null or not an object, so the pull and
                // load states end and the progress bar is dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.refreshComplete();
                        listView.notifyLoadComplete();
                        if (isProgressBarInitialized() && isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                    }
                });

            }
        };
        JsonObject json = new JsonObject();
        json.put("pageSize", 20L);
        json.put("page", feedPage);
        final String jsonStr = json.toJsonString();
        ServiceProvider.requestBusiness(newsResponse, 1, "NewsContentBiz", jsonStr);
    }



    /**
     * Any tab value other than 100, including -1, loads accounts.
     */
    public final void onLoadMore() {
        Methods.logInfo("SeeTheWorldFragment",">>>onMore()");
        if (currentTab == 100) {
            loadNewsFeed(true, false);
        } else {
            loadAccountList(true);
        }
    }

    /**
     * Releases the list after the base class tears down the view. The fields keep their references
     * to the released list.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        listView.release();
    }



    /**
     * Registers the refresh receiver, requests banners, and then loads the current tab from cache
     * first and the network second, so cached content can appear before the network response.
     */
    public final void onEnterAnimationEnd(Animation animation) {
        // 请求数据
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null && intent.getLongExtra("account_id",0) != 0){
                    long accountId = intent.getLongExtra("account_id",0);
                    boolean isFriend = intent.getBooleanExtra("is_friend", false);
                    updateFriendState(accountId,isFriend);
                }else{
                    //被动刷新
                    showProgressBar();
                    loadAccountList(false);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_refresh_data");
        getBaseActivity().registerReceiver(refreshReceiver, intentFilter);
        requestBanners();
        if (currentTab == 100) {
            loadFeedFromCache();
            loadNewsFeed(false, true);
        } else {
            loadWorldFromCache();
            loadAccountList(false);
        }
    }



    /**
     * Pull-down refresh. It reloads the banners and the current tab from the network only, without
     * reading the cache.
     */
    public final void onRefresh() {
        Methods.logInfo("SeeTheWorldFragment",">>onRefresh()");
        requestBanners();
        if (currentTab == 100) {
            loadNewsFeed(false, true);
        } else {
            loadAccountList(false);
        }
    }

    /**
     * Logs the tap before the same-tab check, so repeat taps are counted too. Type 2 is the
     * account tab and type 1 is the feed tab.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.public_account:
                StatisticsLog.WORLD_TAB.log().setType("2").commit();
                if (currentTab == 101) {
                    return;
                }
                currentTab = 101;
                listView.setOnScrollListener(worldScrollListener);
                listView.setAdapter(worldAdapter);
                worldTabButton.setSelected(true);
                feedTabButton.setSelected(false);

                tipsBuilder.hide();
                listView.setHideFooter();
                removeFooter();
                if (messageFirstLoad || messageItems == null || messageItems.size() == 0) {
                    loadWorldFromCache();
                    loadAccountList(false);
                }
                break;
            case R.id.home_page_follow:
                StatisticsLog.WORLD_TAB.log().setType("1").commit();
                //日志首页Tab被点击
                if (currentTab == 100) {
                    return;
                }
                currentTab = 100;
                listView.setOnScrollListener(feedScrollListener);
                listView.setAdapter(messageAdapter);
                feedTabButton.setSelected(true);
                worldTabButton.setSelected(false);
                if (worldFirstLoad || worldItems == null || worldItems.size() == 0) {
                    loadFeedFromCache();
                    loadNewsFeed(false, true);
                }

                if (SeeTheWorldFragmentProxy.sNeedRefresh) {
                    if (!tipsManager.isShowing) {
                        tipsBuilder.show(false);
                    }
                }
                if (feedFooterShown) { //首页tab显示footer
                   removeFooter();
                    listView.setShowFooter();
                }

                break;
        }
    }



    /**
     * Only inflates the layout, sets up the progress bar and stores activity. The list, header and
     * adapters are wired in onViewCreated, which relies on activity being set here.
     */
    protected final View onCreateView(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(
                R.layout.see_the_world_fragment,
                container, false);

        initProgressBar(rootView, false);

        activity = getBaseActivity();
        return rootView;
    }

    /**
     * Unregisters the receiver while the activity is still reachable, asks for the feed marker to
     * be cleared, drops pending mHandler messages so no dialog or reload runs after destruction,
     * and stops banner rotation.
     */
    @Override
    public final void onDestroy() {
        if (getBaseActivity() != null) {
            getBaseActivity().unregisterReceiver(refreshReceiver);
        }
        // 请求清空首页新日志点
        sendClearFeedPointBroadcast(getBaseActivity());

        mHandler.removeCallbacksAndMessages(null);
        // 停止banner
        bannerHandler.removeCallbacks(bannerRunnable);
        bannerRunning = false;
        Methods.logInfo("SeeTheWorldFragment"," onDestroy 停止banner轮播");
        super.onDestroy();
    }

    /**
     * While the progress bar is showing, Back only dismisses it and consumes the event. Otherwise
     * the base class handles the key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isProgressBarShowing()) {
                dismissProgressBar();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Notifies the account adapter on the UI thread and switches MessageListAdapter to account
     * mode through its static setter. Rotation restarts only if it is stopped and was not paused
     * by scrolling.
     */
    @Override
    public final void onResume() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                worldAdapter.notifyDataSetChanged();
            }
        });
        MessageListAdapter.setAccountMode(true);
        if (!bannerRunning && bannerEnabled) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerHandler.postDelayed(bannerRunnable, 8000L);
            bannerRunning = true;
            Methods.logInfo("SeeTheWorldFragment"," onResume 开始banner轮播");
        }
    }

    /**
     * Stops rotation while the screen is not visible. bannerEnabled is left as it was, so onResume
     * can restart it.
     */
    @Override
    public final void onStop(){
        super.onStop();
        if(bannerRunning){
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerRunning = false;
        }
    }

    /**
     * Picks the starting tab. A stored 101 applies once and is reset to 100, so the next creation
     * opens the feed tab unless it is set again. The body then builds the same view tree as
     * initViews and increments the entry count that loadAccountList sends.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (SettingManager.getInstance().getWorldDefaultTab() == 101) {
            currentTab = 101;
            SettingManager.getInstance().setWorldDefaultTab(100);
        } else {
            currentTab = 100;
        }

        // The list and header must exist before the tab block below attaches an adapter. The
        // header is added first so it comes before any adapter.
        listView = (ListViewForBanner) view
                .findViewById(R.id.list);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setVerticalFadingEdgeEnabled(false);
        //header view
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        headerView = inflater.inflate(R.layout.see_world_header, null);

        listView.addHeaderView(headerView);
        //banner
        bannerContainer = (FrameLayout) headerView.findViewById(R.id.world_banner_container);
        bannerPager = (ViewPager) headerView
                .findViewById(R.id.world_header_pager);
        bannerPager.setOnPageChangeListener(new OnBannerPageChangeListener(this));
        bannerAdapter = new WorldBannerAdapter(getBaseActivity());

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setCurrentItem(0);
        bannerIndicator = (RadioGroup) headerView
				.findViewById(R.id.world_indicator);
        //hor tips
        tipsManager = new HorTipsManager(listView,activity);
        tipsBuilder = new HorTipsBuilder(activity,tipsManager);
        tipsBuilder.init();
        feedTabButton = (ImageView) headerView.findViewById(R.id.home_page_follow);
        worldTabButton = (ImageView) headerView.findViewById(R.id.public_account);

        feedTabButton.setOnClickListener(this);
        worldTabButton.setOnClickListener(this);


        if (worldAdapter == null) {
            worldAdapter = new WorldMessageAdapter(getBaseActivity(), mHandler);
        }
        worldAdapter.setItems(worldItems);
        messageAdapter = new MessageListAdapter(getBaseActivity(), true);

        feedScrollListener = new ListViewScrollListener(messageAdapter) {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                if (firstVisibleItem > 1 && bannerRunning) {
                    pauseBanner();
                } else if (firstVisibleItem <= 1 && !bannerRunning) {
                    resumeBanner();
                }
            }

        };

        worldScrollListener = new ListViewScrollListener(worldAdapter) {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super
                        .onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                if (((headerView.getBottom() > 0) && firstVisibleItem <= 1)
                        || !bannerRunning) {
                    if ((headerView.getBottom() > 0) && firstVisibleItem == 0
                            && !bannerRunning) {
                        resumeBanner();
                    }
                } else {
                    pauseBanner();
                }

            }

        };
        // This is the only place that attaches an adapter at creation. The data itself arrives
        // later through onEnterAnimationEnd.
        if (currentTab == 100) {
            listView.setOnScrollListener(feedScrollListener);
            listView.setAdapter(messageAdapter);
            feedTabButton.setSelected(true);
        }  else if (currentTab == 101) {
            listView.setOnScrollListener(worldScrollListener);
            listView.setAdapter(worldAdapter);
            worldTabButton.setSelected(true);
        }

        //footer
        footerView = inflater.inflate(R.layout.pull_up_footer, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.pull_up_to_load_layout);
        footerImage = (ImageView) footerView.findViewById(R.id.pull_up_to_load_img);
        footerText = (TextView) footerView.findViewById(R.id.pull_up_to_load_text);

        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        //取消AbsListView默认的fading edge
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);

        // Counts entries to this screen. The next account-list request sends this count and resets
        // it to 0 when the network is available.
        int count = SettingManager.getInstance().getWorldEnterCount();
        SettingManager.getInstance().setWorldEnterCount(count + 1);
    }


    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            int position = listView.getFirstVisiblePosition();
            position -= 2;

            int top = -listView.getChildAt(0).getTop();
            int[] itemHeights = worldAdapter.itemHeights;
            int end = position > 9 ? 9 : position;
            for (int i = 0; i < end; i++) {
                top += itemHeights[i];
            }
            if(top != 0){
                listView.scrollToTop();
            }
        }
    }
}
