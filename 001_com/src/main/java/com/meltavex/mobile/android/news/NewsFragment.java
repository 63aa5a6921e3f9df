/*
 * The news page: a pull-to-refresh list of news rows read from the local news table through a
 * cursor loader, topped by four header rows (notice, reward, birthday, greet). Each header row has
 * its own loader or helper and its own badge. Network requests started in loadNews pass their
 * responses to helper save methods, while the screen shows what the loaders' cursors return; those
 * cursors carry notification URIs for their tables. Every header and list update ends in
 * updateEmptyState. finish resets counters, cancels notifications and unregisters the broadcast
 * receiver.
 */
package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.model.NewsModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.CommonHeadView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

public class NewsFragment extends NewsActivity implements
        LoaderCallbacks<Cursor>, ITitleBar, OnPullDownListener {

    /**
     * Distinct ids for the four loaders this page starts. Reusing one id for two queries would
     * make initLoader return the existing loader instead of creating a new one.
     */
    private static final int LOADER_NEWS = 0;
    private static final int LOADER_NOTICE = 1;
    private static final int LOADER_GREET = 2;
    private static final int LOADER_REWARD = 3;

    /**
     * Kept across taps so the clear dialog is built only once; ClearHeaderClickListener also reads
     * and assigns this field.
     */
    RenrenConceptDialog clearDialog;
    private RenrenConceptDialog deleteDialog;

    /**
     * Set from the launching intent's from_push extra. finish uses it to decide whether to start
     * the desktop.
     */
    private boolean fromPush = false;

    ScrollOverListView mListView;
    /**
     * Cursor adapter for the news list. It is created with a null cursor and is fed by
     * onLoadFinished through swapCursor.
     */
    private NewsCurserAdapter newsAdapter;

    private View rightTitleView;

    private String pendingTitle;

    private TextView titleView;
    
    private View leftTitleView;

    private View noticeHeaderView;

    private View rewardHeaderView;
    
    private View birthdayHeaderView;

    /**
     * The row containers are switched between VISIBLE and GONE by the loaders and listeners.
     * updateEmptyState reads all four, so each one must be assigned before any loader result
     * arrives.
     */
    LinearLayout noticeContainer;

    LinearLayout rewardContainer;

    LinearLayout birthdayContainer;

    View mEmptyView;

    /**
     * Bound to the main looper and passed to the news adapter; messages sent to it are handled on
     * the main thread by NewsFragmentHandler.
     */
    Handler mHandler = new NewsFragmentHandler(NewsFragment.this,
            Looper.getMainLooper());


    private static int sFirstFlag = 1;

    /**
     * Comma-separated list of news types passed as the type argument of each main list request in
     * loadNews.
     */
    private static final String newsTypeIds = "16,17,18,19," + "27,28,"
            + "1054,1055,1056,1057,1058,1059,"
            + "100001,100002,100003,100004,100005,100006,100007,100008,100009,100010,"
            + "170,171,172,173,175,196,197,"
            + "100011,100012,100013,100014,100015,100016,100017,100018,100019,100020,"
            + "142,"
            + "635,1050,1052,"
            + "100501,100502,100503,100504,100505,"
            + "543,"
            + "100032,1106,1107,100033,1109,1110,1111,1116";

    /**
     * Columns fetched by onCreateLoader for the main news list.
     */
    public static String[] newsProjection = new String[] { "_id",
            "id", "type", "user_id",
            "user_name", "head_url", "head_star",
            "official_logo", "official_type",
            "time", "source_id", "owner_id",
            "owner_name", "prefix", "title",
            "sufix", "brief", "latest",
            "user_count", "thumb_url",
            "comment_content", "source_type",
            "source_content", "to_id", "to_name",
            "group_id", "album_id", "floor",
            "ids", "share_id", "source_owner_id",
            "share_name", "share_time", "share_img",
            "like_count", "gift_name", "gift_count" };
    /**
     * Static, so once the first load has finished it stays false for the life of the process, and
     * later instances of the page skip the first-load steps in onLoadFinished.
     */
    private static boolean isFirstLoad = true;
    private String subtitle;
    
    TextView noticeText;
    private TextView birthdayText;
    TextView rewardText;
    
    View noticeBadge;
    View birthdayBadge;
    View rewardBadge;
    View greetBadge;
    
    RelativeLayout guideLayout;
    ImageView guideImage;
    
    private View greetHeaderView;
    TextView greetTitleView;
    private TextView greetSubtitleView;
    LinearLayout greetContainer;
    
    /**
     * Kept in a field so onActivityResult can restart the greet loader with the same callbacks.
     */
    private LoaderCallbacks<Cursor> greetLoaderCallbacks = new GreetLoaderCallbacks(this);
    /**
     * Registered in onCreate and unregistered in finish.
     */
    private BroadcastReceiver messageCountReceiver = new UpdateMessageReceiver(this);
    private String TAG;



    /**
     * Builds the notice, reward, birthday and greet rows from one shared header layout and adds
     * them to mListView in that order, keeping each row's container, text and badge views in
     * fields. mListView must already be set. The greet row starts GONE until its loader finds
     * rows.
     */
    private void initHeaderViews() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         noticeHeaderView = inflater.inflate(R.layout.news_header_view,null);
         
         noticeContainer = (LinearLayout) noticeHeaderView.findViewById(R.id.container);
         
         AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) noticeHeaderView.findViewById(R.id.icon);
         TextView title = (TextView) noticeHeaderView.findViewById(R.id.title);
         noticeText = (TextView) noticeHeaderView.findViewById(R.id.subtitle);
         noticeBadge = noticeHeaderView.findViewById(R.id.badge);
         
         icon.setImageResource(R.drawable.header_icon_notice);
         title.setText("通知");
         
         noticeHeaderView.setOnClickListener(new NoticeHeaderClickListener(this));
         
         mListView.addHeaderView(noticeHeaderView);
         
         
         rewardHeaderView = inflater.inflate(R.layout.news_header_view, null);
         rewardContainer = (LinearLayout) rewardHeaderView.findViewById(R.id.container);
         
         icon = (AutoAttachRecyclingImageView) rewardHeaderView.findViewById(R.id.icon);
         title = (TextView) rewardHeaderView.findViewById(R.id.title);
         rewardText = (TextView) rewardHeaderView.findViewById(R.id.subtitle);
         rewardBadge = rewardHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_reward);
         title.setText("示例打赏");
         
         rewardHeaderView.setOnClickListener(new RewardHeaderClickListener(this));
         rewardHeaderView.setOnLongClickListener(new RewardHeaderLongClickListener(this));
         
         mListView.addHeaderView(rewardHeaderView);
         
         birthdayHeaderView = inflater.inflate(R.layout.news_header_view, null);
         birthdayContainer = (LinearLayout) birthdayHeaderView.findViewById(R.id.container);
         
         icon = (AutoAttachRecyclingImageView) birthdayHeaderView.findViewById(R.id.icon);
         title = (TextView) birthdayHeaderView.findViewById(R.id.title);
         birthdayText = (TextView) birthdayHeaderView.findViewById(R.id.subtitle);
         birthdayBadge = birthdayHeaderView.findViewById(R.id.badge);
         
         icon.setImageResource(R.drawable.header_icon_birthday);
         title.setText("生日提醒");
         
         // refreshBirthdayView uses birthdayContainer, birthdayText and birthdayBadge, so it runs
         // only after all three have been looked up.
         refreshBirthdayView();
         
         birthdayHeaderView.setOnClickListener(new BirthdayHeaderClickListener(this));
         birthdayHeaderView.setOnLongClickListener(new BirthdayHeaderLongClickListener(this));
         
         mListView.addHeaderView(birthdayHeaderView);
         
         /**
          * 添加招呼栏
          */
         greetHeaderView = inflater.inflate(R.layout.news_header_view, null);
         greetContainer = (LinearLayout) greetHeaderView.findViewById(R.id.container);
         
         icon = (AutoAttachRecyclingImageView) greetHeaderView.findViewById(R.id.icon);
         greetTitleView = (TextView) greetHeaderView.findViewById(R.id.title);
         greetSubtitleView = (TextView) greetHeaderView.findViewById(R.id.subtitle);
         greetBadge = greetHeaderView.findViewById(R.id.badge);
         
         icon.setImageResource(R.drawable.header_icon_zhaohu);
         greetTitleView.setText(getString(R.string.news_greet_title));
         greetSubtitleView.setText(getString(R.string.news_greet_content));
         
         // The greet click listener is set on the container, not on the whole header view as it is
         // for the other rows.
         greetContainer.setOnClickListener(new GreetHeaderClickListener(this));
         
         mListView.addHeaderView(greetHeaderView);
         
         greetContainer.setVisibility(View.GONE);
         
    }

    /**
     * Cancels every notification id stored in NewsConstant.notificationIds and then empties that
     * vector, so a later call does not cancel the same ids again.
     */
    public static void cancelNotifications() {
        for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
            final NotificationManager notifyMgr = (NotificationManager) RenrenApplication
                    .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notifyMgr.cancel(NewsConstant.notificationIds.get(i));
        }
        NewsConstant.notificationIds.removeAllElements();
    }

    /**
     * Same steps as ClearHeaderClickListener: dismiss a dialog that is showing, build the dialog
     * once, reset its single clear-all item and show it.
     */
    private void showClearDialog() {
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        if (clearDialog == null) {
            clearDialog = new RenrenConceptDialog.Builder(this).create();
        }
        String[] items = { "清空所有消息" };
        OnItemClickListener itemClickListener = new ClearDialogItemClickListener(this);
        clearDialog.setListItems(items, itemClickListener);
        clearDialog.show();
    }

    /**
     * Same steps as the clear-all branch of ClearDialogItemClickListener; the empty view is shown
     * directly, not through updateEmptyState.
     */
    private void clearAllNews() {
        LocalNewsHelper.getInstance().clearAll();
        birthdayContainer.setVisibility(View.GONE);
        greetContainer.setVisibility(View.GONE);
        rewardContainer.setVisibility(View.GONE);
        SettingManager.getInstance().setNewsCount(0);
        resetRewardCount();
        mListView.setHideFooter();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void initNoticeLoader() {
        getSupportLoaderManager().initLoader(LOADER_NOTICE, null, new NoticeLoaderCallbacks(this));
    }
    
    /**
     * Uses the callbacks held in the field so that restartLoader in onActivityResult reuses the
     * same object.
     */
    private void initGreetLoader() {
        getSupportLoaderManager().initLoader(LOADER_GREET, null, greetLoaderCallbacks);
    }

    /**
     * Zeroes the in-memory and stored notice counts and clears the new-notice flag; finish calls
     * it.
     */
    private static void resetNoticeCount() {
        Variables.noticeCount = 0;
        SettingManager.getInstance().setNoticeCount(0);
        SettingManager.getInstance().setHasNewNotice(false);
    }

    /**
     * Package-visible because GreetHeaderClickListener calls it on tap; finish calls it too.
     */
    static void resetGreetCount() {
        Variables.greetCount = 0;
        SettingManager.getInstance().setGreetCount(0);
        SettingManager.getInstance().setHasNewGreet(false);
    }

    /**
     * Also has LocalNewsHelper clear the reward unread state. It is used by both clear-all paths
     * and by the reward delete menu.
     */
    static void resetRewardCount() {
        Variables.rewardCount = 0;
        SettingManager.getInstance().setRewardCount(0);
        LocalNewsHelper.getInstance().clearRewardUnread();
    }

    /**
     * Clears the stored local-news flag and passes 0 to the helper's updateReadState; finish calls
     * it when the page closes.
     */
    public static void clearLocalNewsState() {
        SettingManager.getInstance().setHasLocalNews(false);
        LocalNewsHelper.getInstance().updateReadState(0);
    }
    
    /**
     * Decides the birthday row's visibility in two passes. The first pass shows the row only when
     * reminders are enabled and the helper has entries, and shows the badge when the stored remind
     * count is above 0. The second pass hides the row whenever the reminder text is empty, even if
     * the first pass showed it. Example: reminders enabled, helper not empty, count 2, empty text:
     * the badge ends VISIBLE but the row ends GONE.
     */
    final void refreshBirthdayView() {
        if (SettingManager.getInstance().isBirthdayRemindEnabled()) {
            if (!NewsBirthdayHelper.getInstance().isEmpty()) {
                birthdayContainer.setVisibility(View.VISIBLE);
                
                if (SettingManager.getInstance().getBirthdayRemindCount() > 0) {
                    birthdayBadge.setVisibility(View.VISIBLE);
                } else {
                    birthdayBadge.setVisibility(View.GONE);
                }
            } else {
                birthdayContainer.setVisibility(View.GONE);
            }
        } else {
            birthdayContainer.setVisibility(View.GONE);
        }

        String content = NewsBirthdayHelper.getInstance().getRemindContent();
        if (!TextUtils.isEmpty(content)) {
            birthdayText.setText(content);
        } else {
            birthdayContainer.setVisibility(View.GONE);
        }
    }

    private void initRewardLoader() {
        getSupportLoaderManager().initLoader(LOADER_REWARD, null, new RewardLoaderCallbacks(this));
    }
    
    /**
     * Shows the empty view and disables the clear button only when all four header rows are GONE
     * and the news adapter has no rows; a row that is INVISIBLE still counts as present. It
     * dereferences rightTitleView and newsAdapter, so it must not run before getRightView has
     * built the button and the adapter exists.
     */
    final void updateEmptyState() {
        if (noticeContainer.getVisibility() == View.GONE &&
                birthdayContainer.getVisibility() == View.GONE &&
                greetContainer.getVisibility() == View.GONE &&
                rewardContainer.getVisibility() == View.GONE &&
                newsAdapter.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            rightTitleView.setEnabled(false);
        } else {
            mEmptyView.setVisibility(View.GONE);
            rightTitleView.setEnabled(true);
        }
    }

    /**
     * Batches two requests: the notify list since its stored update time, for 50 items, and the
     * greet list, whose type set gains one extra type when the extended greet setting is on. The
     * responses go to NotifyListResponseListener and GreetCountResponseListener. It performs the
     * same steps as the refresh branch of loadNews.
     */
    private void requestNewsList() {
        boolean needRefresh = true;
        INetResponse notifyRes = new NotifyListResponseListener(this);
        
        
        final long oldUpdateTime = SettingManager.getInstance().getNotifyNewsUpdateTime();
        final INetRequest notifyCountReq = ServiceProvider.getNewsList2(notifyRes, NotifyNewsFragment.getTypeIds(), oldUpdateTime, false, 50, needRefresh);

        /**
         * 招呼栏拉取
         */
        String newsType = "256,1088,1089";
        if (SettingManager.getInstance().isExtendedGreetEnabled()) {
            newsType = "256,581,1088,1089";
        }
        INetResponse greetRes = new GreetCountResponseListener(this);

        final long oldGreetTime = SettingManager.getInstance().getGreetUpdateTime();
        final INetRequest greetCountReq = ServiceProvider.getNewsList(greetRes, newsType, 4,
                oldGreetTime, Variables.newsListParam, true);
        ServiceProvider.batchRun(notifyCountReq, greetCountReq);
    }

    /**
     * Same steps as onLoadFinished for the main news loader; see that method for how the footer is
     * decided.
     */
    private void updateNewsList(Cursor cursor) {
        Methods.logInfo("NewsFragment", ">>onLoadFinished()");
        if (cursor != null) {
            cursor.setNotificationUri(
                    getContentResolver(), NewsModel.getInstance().getUri());
        }
        newsAdapter.swapCursor(cursor);

        if (isFirstLoad) {
            ProcessUGCNewsHelper.hasMore = !newsAdapter.isEmpty();
        }

        if (newsAdapter.isEmpty()) {
            ProcessUGCNewsHelper.hasMore = false;
        }

        if (ProcessUGCNewsHelper.hasMore) {
            mListView.setShowFooter();
            if (isFirstLoad) {
                mListView.setFooterViewText("查看历史消息");
            }
        } else {
            mListView.setHideFooter();
        }

        if (isFirstLoad) {
            isFirstLoad = false;
        }

        updateEmptyState();
    }
    
    /**
     * Shows the notice row with the text of the first cursor row and sets its badge from the
     * stored notify count. An empty cursor or empty text hides the row.
     */
    private void updateNoticeView(Cursor cursor) {
        String content = "";
        if (cursor != null && cursor.moveToFirst()) {
            content = NewsConstant.getNewsContent(NewsCurserAdapter.parseNews(cursor));
        }
        if (!TextUtils.isEmpty(content)) {
            noticeText.setText(content);
            noticeContainer.setVisibility(View.VISIBLE);
            updateNoticeBadge(SettingManager.getInstance().getNotifyNewsCount());
        } else {
            noticeContainer.setVisibility(View.GONE);
        }
        
        updateEmptyState();
    }
    
    // pageFlag true loads the next page; false refreshes and also pulls notify and greet news
    private void loadNews(boolean pageFlag) {
        // A page request asks for 30 items from the stored load-more time; a refresh asks for 100
        // from the stored update time. Example: onMore calls loadNews(true), which calls
        // getNewsList2(res, newsTypeIds, loadMoreTime, true, 30, false).
        NewsResponseListener res = new NewsResponseListener(this, pageFlag);
        long oldUpdateTime;
        int count;
        if (pageFlag) {
            oldUpdateTime = SettingManager.getInstance().getNewsLoadMoreTime();
            count = 30;
        } else {
            oldUpdateTime = SettingManager.getInstance().getNewsUpdateTime();
            count = 100;
        }
        // The result reaches NewsResponseListener, which ends the pull-to-refresh or load-more
        // state on the UI thread.
        ServiceProvider.getNewsList2(res, newsTypeIds, oldUpdateTime, pageFlag, count, false);
        
        // Only a refresh also pulls notify and greet news, with both requests run together in one
        // batch.
        if (!pageFlag) {
            INetResponse notifyRes = new NotifyListResponseListener(this);
            
            
            final long oldUpdateTime2 = SettingManager.getInstance().getNotifyNewsUpdateTime();
            final INetRequest notifyCountReq = ServiceProvider.getNewsList2(notifyRes, NotifyNewsFragment.getTypeIds(), oldUpdateTime2, false, 50, true);

            /**
             * 招呼栏拉取
             */
            String newsType = "256,1088,1089";
            if (SettingManager.getInstance().isExtendedGreetEnabled()) {
                newsType = "256,581,1088,1089";
            }
            INetResponse greetRes = new GreetCountResponseListener(this);

            final long oldGreetTime = SettingManager.getInstance().getGreetUpdateTime();
            final INetRequest greetCountReq = ServiceProvider.getNewsList(greetRes, newsType, 4,
                    oldGreetTime, Variables.newsListParam, true);
            ServiceProvider.batchRun(notifyCountReq, greetCountReq);
        } 
    }
    
    /**
     * Shows the reward row with the first row's text when parseNews returns an item with non-empty
     * text, and shows the badge while the stored reward count is above 0. The inner visibility
     * test passes every time because the row was made visible just before it.
     */
    private void updateRewardView(Cursor cursor) {
        
        String content = "";
        if (cursor != null && cursor.moveToFirst()) {
            if (NewsCurserAdapter.parseNews(cursor) != null) {
                content = NewsConstant.getNewsContent(NewsCurserAdapter.parseNews(cursor));
            }
        }
        if (!TextUtils.isEmpty(content)) {
            rewardText.setText(content);
            rewardContainer.setVisibility(View.VISIBLE);
            int count = SettingManager.getInstance().getRewardNewsCount();
            if (rewardContainer.getVisibility() == View.VISIBLE) {
                if (count > 0) {
                    /**
                     * 打赏加入未读消息
                     */
                    rewardBadge.setVisibility(View.VISIBLE);
                } else {
                    rewardBadge.setVisibility(View.GONE);
                }
            }
        } else {
            rewardContainer.setVisibility(View.GONE);
        }
        updateEmptyState();
    }


    /**
     * Registers this page as the title bar's ITitleBar listener; the left, middle and right views
     * come from the getters below.
     */
    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.news_titlebar);
        titleBar.setTitleBarListener(this);
        setTitle("消息");
    }

    /**
     * Sets up the list, its four header rows, the adapter, the scroll and recycler listeners, the
     * empty view and the guide views, following the same steps that onCreate performs inline. It
     * does not start any loader.
     */
    private void initView() {
        initTitle();
        mListView = (ScrollOverListView) findViewById(R.id.news_list_view);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        mListView.setDisallowFastMoveToTop(true);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         noticeHeaderView = inflater.inflate(R.layout.news_header_view, null);

         noticeContainer = (LinearLayout) noticeHeaderView
                 .findViewById(R.id.container);

         AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) noticeHeaderView
                 .findViewById(R.id.icon);
         TextView title = (TextView) noticeHeaderView.findViewById(R.id.title);
         noticeText = (TextView) noticeHeaderView.findViewById(R.id.subtitle);
         noticeBadge = noticeHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_notice);
         title.setText("通知");

         noticeHeaderView.setOnClickListener(new NoticeHeaderClickListener(this));

         mListView.addHeaderView(noticeHeaderView);

         rewardHeaderView = inflater.inflate(R.layout.news_header_view, null);
         rewardContainer = (LinearLayout) rewardHeaderView
                 .findViewById(R.id.container);

         icon = (AutoAttachRecyclingImageView) rewardHeaderView
                 .findViewById(R.id.icon);
         title = (TextView) rewardHeaderView.findViewById(R.id.title);
         rewardText = (TextView) rewardHeaderView.findViewById(R.id.subtitle);
         rewardBadge = rewardHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_reward);
         title.setText("示例打赏");

         rewardHeaderView
                 .setOnClickListener(new RewardHeaderClickListener(this));
         rewardHeaderView.setOnLongClickListener(new RewardHeaderLongClickListener(this));

         mListView.addHeaderView(rewardHeaderView);

         birthdayHeaderView = inflater.inflate(R.layout.news_header_view, null);
         birthdayContainer = (LinearLayout) birthdayHeaderView
                 .findViewById(R.id.container);

         icon = (AutoAttachRecyclingImageView) birthdayHeaderView
                 .findViewById(R.id.icon);
         title = (TextView) birthdayHeaderView.findViewById(R.id.title);
         birthdayText = (TextView) birthdayHeaderView
                 .findViewById(R.id.subtitle);
         birthdayBadge = birthdayHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_birthday);
         title.setText("生日提醒");

         refreshBirthdayView();

         birthdayHeaderView
                 .setOnClickListener(new BirthdayHeaderClickListener(this));

         birthdayHeaderView
         .setOnLongClickListener(new BirthdayHeaderLongClickListener(this));
         
         mListView.addHeaderView(birthdayHeaderView);

         greetHeaderView = inflater.inflate(R.layout.news_header_view, null);
         greetContainer = (LinearLayout) greetHeaderView.findViewById(R.id.container);

         icon = (AutoAttachRecyclingImageView) greetHeaderView.findViewById(R.id.icon);
         greetTitleView = (TextView) greetHeaderView.findViewById(R.id.title);
         greetSubtitleView = (TextView) greetHeaderView.findViewById(R.id.subtitle);
         greetBadge = greetHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_zhaohu);
         greetTitleView.setText(getString(R.string.news_greet_title));
         greetSubtitleView.setText(getString(R.string.news_greet_content));

         greetContainer.setOnClickListener(new GreetHeaderClickListener(this));

         mListView.addHeaderView(greetHeaderView);

         greetContainer.setVisibility(View.GONE);
         
         
         // The adapter starts with no cursor; rows appear only after the news loader delivers one.
         newsAdapter = new NewsCurserAdapter(this, null, true, mHandler, this);
         mListView.setAdapter(newsAdapter);
         mListView.setOnScrollListener(new ListViewScrollListener(newsAdapter));
         mListView.setRecyclerListener(new NewsRecyclerListener(this));

         mEmptyView = findViewById(R.id.news_list_view_empty);
        
        guideLayout = (RelativeLayout) findViewById(R.id.greet_guide_layout);
        guideImage = (ImageView) findViewById(R.id.greet_guide_image);
    }


    /**
     * Walks a view tree depth first and releases images: recycling image views get a null drawable
     * and are reset, and head views release their head image. A ViewGroup returns right after its
     * children have been walked.
     */
    public static void recycleViews(View view) {

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                recycleViews(vg.getChildAt(i));
            }
            return;
        } else if (view instanceof AutoAttachRecyclingImageView) {
            AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) view;
            // release the bitmap reference

            imageView.setImageDrawable(null);
            imageView.reset();
        }
        if (view instanceof CommonHeadView) {
            ((CommonHeadView) view).releaseHead();
        }
    }

    /**
     * Changes the badge only while the notice row is VISIBLE: a count of 0 or below hides it, and
     * any positive count shows it. Package-visible for the notice loader and the message-count
     * receiver.
     */
    final void updateNoticeBadge(int badge) {
        if (noticeContainer.getVisibility() == View.VISIBLE) {
            if (badge<=0) {
                noticeBadge.setVisibility(View.GONE);
            } else {
                noticeBadge.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Same rule as updateNoticeBadge, applied to the reward row and its badge.
     */
    private void updateRewardBadge(int badge) {
        if (rewardContainer.getVisibility() == View.VISIBLE) {
            if (badge <= 0) {
                /**
                 * 打赏加入未读消息
                 */
                rewardBadge.setVisibility(View.GONE);
            } else {
                rewardBadge.setVisibility(View.VISIBLE);
            }
        }
    }
    
    // the animation flag is always true; only the animation type depends on the direction
    private void overridePendingTransition(boolean in) {
        AnimationManager.overrideTransition(this, true,
                in ? AnimationManager.ActivityAnimationType.RENREN_DEFAULT
                        : AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
    }
    
    /**
     * Shows the badge only while the greet row is VISIBLE, Variables.greetCount is above 0 and the
     * greet badge setting is on; in every other case with the row visible it hides the badge.
     */
    public final void updateGreetBadge() {
        if (greetContainer.getVisibility() == View.VISIBLE) {
            if (Variables.greetCount > 0 && SettingManager.getInstance().isGreetBadgeEnabled()) {
                greetBadge.setVisibility(View.VISIBLE);
            } else {
                greetBadge.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The closing steps run after super.finish: the exit transition, the helper's closed hook,
     * reset of the notice and greet counts, cancelled notifications, cleared local news state, and
     * the page-open flag set to false.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(false);
        LocalNewsHelper.getInstance().onNewsPageClosed();
        resetGreetCount();
        resetNoticeCount();
        cancelNotifications();
        clearLocalNewsState();
        SettingManager.getInstance().setNewsPageOpen(false);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on a second finish call, so that exception is caught here.
        try {
            if (messageCountReceiver != null)
                unregisterReceiver(messageCountReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A page started from a push starts the desktop with the default newsfeed type when the
        // desktop is not already running.
        if (fromPush
                && !DesktopActivityManager.getInstance()
                        .isDesktopRunning()) {
            String defaultNewsfeedType = NewsfeedContentFragment.defaultNewsfeedType;
            DesktopActivityManager.getInstance()
                    .startDesktop(this, defaultNewsfeedType);
        }
    }

    /**
     * Built once and cached; later calls return the same view with the same listener.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        if (leftTitleView == null) {
            leftTitleView = TitleBarUtils.getBackView(context);
            leftTitleView.setOnClickListener(new FinishClickListener(this));
        }
        return leftTitleView;
    }

    /**
     * The view is cached, but its colour is set on every call, so a theme change takes effect the
     * next time the title bar asks for this view.
     */
    @Override
    public View getMiddleView(final Context context, ViewGroup viewGroup) {
        if (titleView == null) {
            titleView = TitleBarUtils.getTitleView(context);
            titleView.setText("我的消息");
        }
        if (ThemeManager.getInstance().isDefaultTheme()) {
            titleView.setTextColor(getResources().getColor(R.color.black));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.default_title_bar_text_color));
        }
        return titleView;
    }

    /**
     * Caches the clear button; updateEmptyState enables and disables this same view.
     */
    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        if (rightTitleView == null) {
            rightTitleView = TitleBarUtils.getTextButton(context, "清空");
            rightTitleView.setOnClickListener(new ClearHeaderClickListener(this));
        }
        return rightTitleView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 comes from GreetHeaderClickListener. A RESULT_CANCELED result
            // restarts the greet loader so the row reflects what changed on that page.
            case 1:
                if (resultCode == Activity.RESULT_CANCELED) {
                    getSupportLoaderManager().restartLoader(LOADER_GREET, null, greetLoaderCallbacks);
                }
                break;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Methods.logInfo("NewsFragment", ">>onContentChanged() ");
    }

    /**
     * Builds the whole screen inline: title bar, list settings, four header rows, adapter, empty
     * view and guide views. It then starts the news, notice, reward and greet loaders, reads
     * from_push, and registers the message-count receiver. Views are assigned before any loader
     * starts because every loader callback touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_fragment);

        TitleBar titleBar = (TitleBar) findViewById(R.id.news_titlebar);
        titleBar.setTitleBarListener(this);
        setTitle("消息");

        mListView = (ScrollOverListView) findViewById(R.id.news_list_view);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        mListView.setDisallowFastMoveToTop(true);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         noticeHeaderView = inflater.inflate(R.layout.news_header_view, null);

         noticeContainer = (LinearLayout) noticeHeaderView
                 .findViewById(R.id.container);

         AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) noticeHeaderView
                 .findViewById(R.id.icon);
         TextView title = (TextView) noticeHeaderView.findViewById(R.id.title);
         noticeText = (TextView) noticeHeaderView.findViewById(R.id.subtitle);
         noticeBadge = noticeHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_notice);
         title.setText("通知");

         noticeHeaderView.setOnClickListener(new NoticeHeaderClickListener(this));

         mListView.addHeaderView(noticeHeaderView);

         rewardHeaderView = inflater.inflate(R.layout.news_header_view, null);
         rewardContainer = (LinearLayout) rewardHeaderView
                 .findViewById(R.id.container);

         icon = (AutoAttachRecyclingImageView) rewardHeaderView
                 .findViewById(R.id.icon);
         title = (TextView) rewardHeaderView.findViewById(R.id.title);
         rewardText = (TextView) rewardHeaderView.findViewById(R.id.subtitle);
         rewardBadge = rewardHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_reward);
         title.setText("示例打赏");

         rewardHeaderView.setOnClickListener(new RewardHeaderClickListener(this));
         rewardHeaderView.setOnLongClickListener(new RewardHeaderLongClickListener(this));

         mListView.addHeaderView(rewardHeaderView);

         birthdayHeaderView = inflater.inflate(R.layout.news_header_view, null);
         birthdayContainer = (LinearLayout) birthdayHeaderView
                 .findViewById(R.id.container);

         icon = (AutoAttachRecyclingImageView) birthdayHeaderView
                 .findViewById(R.id.icon);
         title = (TextView) birthdayHeaderView.findViewById(R.id.title);
         birthdayText = (TextView) birthdayHeaderView
                 .findViewById(R.id.subtitle);
         birthdayBadge = birthdayHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_birthday);
         title.setText("生日提醒");

         refreshBirthdayView();

         birthdayHeaderView
                 .setOnClickListener(new BirthdayHeaderClickListener(this));

         birthdayHeaderView
         .setOnLongClickListener(new BirthdayHeaderLongClickListener(this));
         
         mListView.addHeaderView(birthdayHeaderView);

         greetHeaderView = inflater.inflate(R.layout.news_header_view, null);
         greetContainer = (LinearLayout) greetHeaderView.findViewById(R.id.container);

         icon = (AutoAttachRecyclingImageView) greetHeaderView.findViewById(R.id.icon);
         greetTitleView = (TextView) greetHeaderView.findViewById(R.id.title);
         greetSubtitleView = (TextView) greetHeaderView.findViewById(R.id.subtitle);
         greetBadge = greetHeaderView.findViewById(R.id.badge);

         icon.setImageResource(R.drawable.header_icon_zhaohu);
         greetTitleView.setText(getString(R.string.news_greet_title));
         greetSubtitleView.setText(getString(R.string.news_greet_content));

         greetContainer.setOnClickListener(new GreetHeaderClickListener(this));

         mListView.addHeaderView(greetHeaderView);

         greetContainer.setVisibility(View.GONE);
         
         
         // The adapter is set only after all header views have been added; platform versions
         // before KitKat throw when addHeaderView is called after setAdapter.
         newsAdapter = new NewsCurserAdapter(this, null, true, mHandler, this);
         mListView.setAdapter(newsAdapter);
         mListView.setOnScrollListener(new ListViewScrollListener(newsAdapter));
         mListView.setRecyclerListener(new NewsRecyclerListener(this));

         mEmptyView = findViewById(R.id.news_list_view_empty);
        
        guideLayout = (RelativeLayout) findViewById(R.id.greet_guide_layout);
        guideImage = (ImageView) findViewById(R.id.greet_guide_image);

        // LOADER_NEWS uses this activity as its callbacks; the other three loaders use their own
        // callback objects.
        getSupportLoaderManager().initLoader(LOADER_NEWS, null, this);
        initNoticeLoader();
        initRewardLoader();
        
        initGreetLoader();
        
        if (null != getIntent()) {
            fromPush = getIntent().getBooleanExtra("from_push", false);
        }
        
        // The action string must match the one UpdateMessageReceiver checks. The receiver is
        // unregistered in finish.
        registerReceiver(messageCountReceiver, new IntentFilter("com.meltavex.mobile.android.update_message_count"));
        
        // Display metrics are initialised only while density is still 0, so this runs at most once
        // until the density is set.
        if (Variables.density == 0) {
            Variables.initDisplayMetrics(this, false);
        }
    }

    /**
     * Serves LOADER_NEWS only. It returns all news rows except the listed types, newest first by
     * time, with the newsProjection columns.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, NewsModel.getInstance().getUri(), newsProjection,
                "type not in (100100,100026,100027,100101,100028,100506,100507,100060,400155,400156,1089)", null,
                "time DESC");
    }

    /**
     * After swapping in the cursor, this decides the footer. On the first load of the process,
     * hasMore becomes true when the list has rows, and an empty list always sets it to false.
     * Example: a first load with 20 rows sets hasMore true and shows the footer with the history
     * label; a later load keeps the hasMore value already set elsewhere and does not set the label
     * again. isFirstLoad then stays false from here on.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Methods.logInfo("NewsFragment", ">>onLoadFinished()");
        // The notification URI makes the cursor report changes to the news table, so the loader
        // reloads and this method runs again.
        if (data != null) {
            data.setNotificationUri(
                    getContentResolver(), NewsModel.getInstance().getUri());
        }
        newsAdapter.swapCursor(data);

        if (isFirstLoad) {
            ProcessUGCNewsHelper.hasMore = !newsAdapter.isEmpty();
        }

        if (newsAdapter.isEmpty()) {
            ProcessUGCNewsHelper.hasMore = false;
        }

        if (ProcessUGCNewsHelper.hasMore) {
            mListView.setShowFooter();
            if (isFirstLoad) {
                mListView.setFooterViewText("查看历史消息");
            }
        } else {
            mListView.setHideFooter();
        }

        if (isFirstLoad) {
            isFirstLoad = false;
        }

        updateEmptyState();
    }



    /**
     * Removes the adapter's cursor so the list no longer reads a cursor the loader is about to
     * close.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Methods.logInfo("NewsFragment", ">>onLoadReset()");
        newsAdapter.swapCursor(null);
    }

    /**
     * Called when the list is pulled up; loads the next page.
     */
    @Override
    public void onMore() {
        Methods.logInfo("NewsFragment", "onMore");
        loadNews(true);
    }

    /**
     * Pull-down refresh: reloads the main list and also pulls notify and greet news.
     */
    @Override
    public void onRefresh() {
        loadNews(false);
    }

    /**
     * Sets the shared refresh flag on NewsItem and copies the global unread count before
     * super.onResume, then rechecks the empty view.
     */
    @Override
    protected void onResume() {
        NewsItem.needRefresh = true;
        pendingCount = Variables.newsUnread;
        super.onResume();
        updateEmptyState();
    }
    
    @Override
    public void postTitleBar(ViewGroup contentView) {
        
    }

    @Override
    public void preTitleBar(ViewGroup contentView) {
        
    }
    
    /**
     * Every activity started from this page gets the enter transition right after launch.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(true);
    }
    
    // ---- 新鲜事内容页(NewsContentFragment)与其列表适配器共用的状态 ----

    /** 已载入的新鲜事与它们的id */
    public static java.util.Vector<NewsItem> newsCache;
    public static java.util.HashSet<Long> newsIdSet;
    /** 好友请求列表与生日列表的数据 */
    public java.util.ArrayList<NewsFriendItem> friendItems;
    public java.util.ArrayList<Object> birthdayItems;
    /** 三个页签是否已载入过 */
    public final java.util.concurrent.atomic.AtomicBoolean newsLoaded = new java.util.concurrent.atomic.AtomicBoolean(false);
    public final java.util.concurrent.atomic.AtomicBoolean friendsLoaded = new java.util.concurrent.atomic.AtomicBoolean(false);
    public final java.util.concurrent.atomic.AtomicBoolean birthdayLoaded = new java.util.concurrent.atomic.AtomicBoolean(false);
    /** 好友请求页下次显示时是否重新拉取 */
    public boolean needsRefresh = false;
    /** 请求出错后列表滚回的位置 */
    public int scrollTarget = 0;
    /** 未读的新鲜事数(onResume 时从 Variables.newsUnread 取) */
    public int pendingCount = 0;
    /** 新鲜事列表的请求地址 */
    public String pageUrl = "";
    /** 新鲜事/好友请求页与生日页的标题栏样式 */
    public final com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode defaultMode = new com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode();
    public final com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode birthdayMode = new com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode();
    /** 编辑栏与请求结果的文字(字符串资源) */
    public final int selectText = R.string.titlebar_select_all;
    public final int cancelSelectText = R.string.titlebar_select_no_all;
    public final int deleteText = R.string.common_delete;
    public final int acceptedText = R.string.friends_request_accepted;
    public final int ignoredText = R.string.friends_request_ignored;
    public final int acceptErrorText = R.string.news_friends_accept_error;
    public final int ignoreErrorText = R.string.news_friends_ignore_error;
    /** 正在显示的内容页: 列表的全选状态与好友请求的处理都在它那里 */
    public NewsContentFragment contentFragment;

    /**
     * Both getters return the same contentFragment, which stays null until something assigns it.
     */
    public NewsContentFragment getSelectionState() {
        return contentFragment;
    }

    public NewsContentFragment getRequestController() {
        return contentFragment;
    }

    /** 编辑栏按钮(btn_row_0/1/2)所在的布局 */
    public LinearLayout getHeaderLayout() {
        return (LinearLayout) findViewById(R.id.container);
    }

    public View getTitleBar() {
        return findViewById(R.id.news_titlebar);
    }

    public View getContentView() {
        return getWindow().getDecorView();
    }

    /** 重新载入新鲜事列表 */
    public void refreshNewsView() {
        loadNews(false);
    }

    /** 好友请求有变化: 交给内容页的列表刷新 */
    public void refreshFriendsView() {
        if (contentFragment != null && contentFragment.requestAdapter != null) {
            contentFragment.requestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A page whose adapter has not been created yet counts as empty.
     */
    public boolean isNewsListEmpty() {
        return newsAdapter == null || newsAdapter.isEmpty();
    }

    /** 列表中的条目全部删掉后: 刷新并显示空状态 */
    public void onAllItemsRemoved() {
        refreshNewsView();
        updateEmptyState();
    }

    /** 新鲜事页与好友请求页上次拉取的时间 */
    public long newsUpdateTime;
    public long friendsUpdateTime;
    /** 网络出错时下拉刷新头显示的文字 */
    public final String networkErrorText = RenrenApplication.getContext().getString(R.string.common_network_error);
    /** 请求结果不成功时的提示(字符串资源) */
    public final int requestFailedText = R.string.friendlist_request_fail;

    /** 已载入的新鲜事 */
    public java.util.List<NewsItem> getNewsList() {
        // Returns the static cache itself, which every page instance shares; it is null until
        // something assigns it.
        return newsCache;
    }

    /** 新鲜事列表是否还有下一页 */
    public boolean hasMoreNews() {
        return ProcessUGCNewsHelper.hasMore;
    }

    /** 清掉新鲜事的未读数与通知 */
    public void clearNewsBadge() {
        pendingCount = 0;
        Variables.newsUnread = 0;
        cancelNotifications();
    }
}
