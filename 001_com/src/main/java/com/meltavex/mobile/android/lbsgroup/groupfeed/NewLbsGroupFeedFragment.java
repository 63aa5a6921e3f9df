/*
 * Fragment showing a location group's feed page, with a header of posting shortcuts, a
 * pull-to-refresh list and a join prompt. onCreate reads the arguments and installs the upload
 * queue listener ($3). onCreateContentView builds the views, registers three broadcast receivers
 * and requests group info from the server. That response ($11) starts a DataLoadTask whose mode
 * either writes group info to the database or reads it back, and $12 then shows feeds or a
 * no-permission notice. The helper classes share state through this fragment's package-visible
 * fields, such as groupInfo, feedList, room, userRole and groupType.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.album.LbsGroupAlbumUtil;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedListViewScrollListener;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewLbsGroupFeedFragment extends MiniPublishFragment implements PhotoManager.PickListener,
        ScrollOverListView.OnPullDownListener {

    /**
     * Extra keys matching the literal strings that the feed update receiver ($7) reads.
     */
    private static String UPDATE_FEED_COMMENT_CONTENT = "UPDATE_FEED_COMMENT_CONTENT";

    private static String UPDATE_FEED_ID = "UPDATE_FEED_ID";

    private static String UPDATE_FEED_TIME_COMMENT_COUNT = "UPDATE_FEED_COMMENT_COUNT";

    private static String UPDATE_FEED_TIME = "UPDATE_FEED_TIME";
    /**
     * Both maps are keyed by the queued request model and hold its placeholder event. The queue
     * listener ($3) updates sendingFeedMap directly; pendingFeedMap changes in the runnables it
     * posts, and on success.
     */
    protected LinkedHashMap<Object, NewsfeedEvent> sendingFeedMap = new LinkedHashMap<>();
    protected LinkedHashMap<Object, NewsfeedEvent> pendingFeedMap = new LinkedHashMap<>();


    /**
     * 用于更新adapter中一条的新鲜事。
     */
    private static String groupFeedUpdateAction = "group_feed_update_action";
    /**
     * Registered for groupFeedUpdateAction in initViews and unregistered in onDestroyView, like
     * the delete and refresh receivers.
     */
    private BroadcastReceiver feedUpdateReceiver = new NewLbsGroupFeedFragment$7(this);

    /**
     * 用于删除小组动态的广播
     */
    private static String groupFeedDeleteAction = "group_feed_delete_action";
    private BroadcastReceiver feedDeleteReceiver = new NewLbsGroupFeedFragment$6(this);

    /**
     * 用于删除小组相册动态的广播
     */
    private static String groupDeleteAlbumFeedAction = "group_delete_album_feed_action";
    /**
     * Action sent by sendRefreshBroadcast and received by refreshReceiver, so any requestRefresh
     * call makes this page re-request group info.
     */
    private static String profileRefreshAction = "LbsGroupProfileFragment_refresh_action_tag";
    /**
     * 小组名片dialog的更新广播
     */
    private static String groupCardDialogAction = "com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment.group.card.dialog.action";
    /**
     * Set in onCreate from getBaseActivity; receivers, dialogs, click handlers and the adapter all
     * use it.
     */
    BaseActivity activity;
    /**
     * Replaced each time a load mode starts, after the previous task has been cancelled.
     */
    NewLbsGroupFeedFragment$DataLoadTask dataLoadTask;
    /**
     * 意向加入小组请求填邀请理由页面
     */
    StatisticsEnum.ClickTypeApplyToGroup applyJoinType;
    /**
     * 详情的类型
     */
    private StatisticsEnum.EnterGroupProfile enterProfileType;
    private TextView titleView;
    protected List<NewsfeedEvent> feedList = new ArrayList<>();
    protected int loadState;
    /**
     * 下拉刷新
     */
    public ScrollOverListView mListView;
    /**
     * 空页面与错误提示
     */
    public EmptyErrorView emptyErrorView;
    /**
     * Shared group state, filled from the arguments, the server JSON ($11) or the stored room
     * ($DataLoadTask$1); click handlers read the group id from it at click time.
     */
    public GroupInfo groupInfo = new GroupInfo();
    /**
     * As DataLoadTask reads it, 3 rebuilds group info from the stored room and 4 writes group info
     * to the database.
     */
    int feedLoadMode = 4;
    /**
     * With these defaults canShowFeeds returns true until server or database values replace them.
     */
    protected int userRole = 4;
    protected int notifyType = 1;
    protected int groupType = 1;
    /**
     * Read once when the fragment is built; $8 uses it to find the current user's contact row.
     */
    long currentUserId = Variables.user_id;
    /**
     * Feed list controller: refresh, loadMore, show and showNoPermission are driven from the list
     * callbacks here and from $11 and $12.
     */
    NewGroupTabFacade_Feed feedFacade = new NewGroupTabFacade_Feed(this);
    private LayoutInflater layoutInflater;
    private FrameLayout rootView;
    private LinearLayout headerView;
    protected SwingBottomInAnimationAdapter swingBottomAdapter;
    protected NewsfeedAdapter newsfeedAdapter;
    private LinearLayout publishBar;
    protected Room room;
    /**
     * 接收是否刷新的广播
     */
    private BroadcastReceiver refreshReceiver = new NewLbsGroupFeedFragment$5(this);
    private NewsfeedListViewScrollListener scrollListener;

    /**
     * 读取Intent传参
     */
    private void readGroupArguments() {
        // Without arguments nothing is read and no room lookup is sent.
        Bundle arguments = args;
        if (arguments != null) {
            this.groupInfo.groupId = arguments.getLong("group_id");
            this.room = (Room) arguments.getSerializable("mCurrentRoom");
            String enterProfileTypeStr = arguments.getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(enterProfileTypeStr)) {
                // valueOf throws IllegalArgumentException for any string that is not an exact
                // constant name.
                enterProfileType = StatisticsEnum.EnterGroupProfile.valueOf(enterProfileTypeStr);
            }
            String joinTypeStr = arguments.getString("request_join_group_type");
            if (!TextUtils.isEmpty(joinTypeStr)) {
                applyJoinType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(joinTypeStr);
            }
            // $2 looks the room up by group id, so groupId must already be set from the arguments
            // before this line.
            if (this.room == null) {
                DBEvent.sendDbRequest(new NewLbsGroupFeedFragment$2(this));
            }
        }
    }

    private void initQueue() {
        // onDestroy sets the queue's listener back to null.
        QueueManager.getInstance().setNewFeedStatusListener(new NewLbsGroupFeedFragment$3(this));
    }

    private void setupListView() {
        mListView = (ScrollOverListView) rootView.findViewById(R.id.group_feed_news_list);
        mListView.setItemsCanFocus(true);
        mListView.setFocusable(false);
        mListView.setAddStatesFromChildren(true);
        mListView.setFocusableInTouchMode(false);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setFooterDividersEnabled(false);
        mListView.setScrollingCacheEnabled(false);
        mListView.setOnPullDownListener(this);
    }

    /**
     * 打开小组动态页面，有可能先去数据库取group信息。
     */
    public static void open(Context context, LbsGroupFeedFragment.ParamsBuilder builder) {
        // With a room already in the builder the fragment starts at once; otherwise $1 loads the
        // room first and starts the fragment afterwards.
        if (builder.currentRoom == null) {
            DBEvent.sendDbRequest(new NewLbsGroupFeedFragment$1(builder, context));
        } else {
            Bundle bundle = builder.toBundle();
            TerminalIAcitvity.startFragment(context, NewLbsGroupFeedFragment.class, bundle, null);
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // The progress bar must exist before requestGroupInfo, called at the end of this method,
        // shows it through setLoading.
        initProgressBar(rootView);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.group_feed_news_list);
        mListView.setItemsCanFocus(true);
        mListView.setFocusable(false);
        mListView.setAddStatesFromChildren(true);
        mListView.setFocusableInTouchMode(false);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setFooterDividersEnabled(false);
        mListView.setScrollingCacheEnabled(false);
        mListView.setOnPullDownListener(this);
        //顶部
        headerView = (LinearLayout) ((LayoutInflater) getBaseActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.group_feed_header, null);
        View topic = headerView.findViewById(R.id.group_feed_topic);
        topic.setOnClickListener(new NewLbsGroupFeedFragment$13(this));

        View photo = headerView.findViewById(R.id.group_feed_photo);
        photo.setOnClickListener(new NewLbsGroupFeedFragment$14(this));
        View vote = headerView.findViewById(R.id.group_feed_vote);
        vote.setOnClickListener(new NewLbsGroupFeedFragment$15(this));
        View activity = headerView.findViewById(R.id.group_feed_activity);
        activity.setOnClickListener(new NewLbsGroupFeedFragment$16(this));

        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);
        newsfeedAdapter = new NewsfeedAdapter(this.activity, mListView, this);
        // The list holds the animation wrapper, while the rest of the code keeps calling
        // newsfeedAdapter underneath it.
        swingBottomAdapter = new SwingBottomInAnimationAdapter(newsfeedAdapter);
        swingBottomAdapter.setAbsListView(mListView);
        mListView.setAdapter(swingBottomAdapter);
        swingBottomAdapter.notifyDataSetChanged();
        publishBar = (LinearLayout) rootView.findViewById(R.id.publish_bar);
        publishBar.setOnClickListener(new NewLbsGroupFeedFragment$4(this));
        // The publish bar starts hidden and is handed to the scroll listener together with the
        // header and the adapter.
        publishBar.setVisibility(View.GONE);
        scrollListener = new NewsfeedListViewScrollListener(newsfeedAdapter, headerView, publishBar);
        mListView.setOnScrollListener(scrollListener);
        // Built after the list, so it can switch between the list and empty or error content; $12
        // hides it or shows the no-permission text.
        emptyErrorView = new EmptyErrorView(this.activity, rootView, mListView);

        // Each receiver registered here is unregistered in onDestroyView, so view creation and
        // destruction must pair up.
        this.activity.registerReceiver(refreshReceiver, new IntentFilter(profileRefreshAction));
        this.activity.registerReceiver(feedDeleteReceiver, new IntentFilter(groupFeedDeleteAction));
        this.activity.registerReceiver(feedUpdateReceiver, new IntentFilter(groupFeedUpdateAction));

        // false marks a first load: the loading indicator is shown now, and on success $11 posts
        // $12 rather than a feed refresh.
        requestGroupInfo(false);
    }

    /**
     * 把小组信息写入数据库
     */
    private void reloadFeeds() {
        feedLoadMode = 4;
        if (dataLoadTask != null)
            dataLoadTask.cancel(true);
        dataLoadTask = new NewLbsGroupFeedFragment$DataLoadTask(this);
        dataLoadTask.execute(feedLoadMode);
        ;
    }

    /**
     * 从数据库缓存中取数据
     */
    private void loadFeedsFromDb() {
        feedLoadMode = 3;
        if (dataLoadTask != null)
            dataLoadTask.cancel(true);
        dataLoadTask = new NewLbsGroupFeedFragment$DataLoadTask(this);
        dataLoadTask.execute(feedLoadMode);
        ;
    }

    /**
     * 从数据库缓存中取数据
     */
    private void loadCachedFeeds() {
        feedLoadMode = 3;
        if (dataLoadTask != null)
            dataLoadTask.cancel(true);
        dataLoadTask = new NewLbsGroupFeedFragment$DataLoadTask(this);
        dataLoadTask.execute(feedLoadMode);
        ;
    }

    private void initHeaderView(Context context) {
        headerView = (LinearLayout) ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.group_feed_header, null);
        View topic = headerView.findViewById(R.id.group_feed_topic);
        topic.setOnClickListener(new NewLbsGroupFeedFragment$13(this));
        View photo = headerView.findViewById(R.id.group_feed_photo);
        photo.setOnClickListener(new NewLbsGroupFeedFragment$14(this));
        View vote = headerView.findViewById(R.id.group_feed_vote);
        vote.setOnClickListener(new NewLbsGroupFeedFragment$15(this));
        View activity = headerView.findViewById(R.id.group_feed_activity);
        activity.setOnClickListener(new NewLbsGroupFeedFragment$16(this));
    }

    @Override
    protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        layoutInflater = inflater;

        rootView = (FrameLayout) layoutInflater.inflate(R.layout.group_fragment_feed, container, false);

        // initViews depends on rootView, set just above, and on this.activity, which onCreate sets
        // before the view is created.
        initViews();

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getBaseActivity();
        // Created up front so dataLoadTask is already non-null when the first response cancels it.
        this.dataLoadTask = new NewLbsGroupFeedFragment$DataLoadTask(this);
        readGroupArguments();
        initQueue();
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on initViews having run.
        this.activity.unregisterReceiver(refreshReceiver);
        this.activity.unregisterReceiver(feedDeleteReceiver);
        this.activity.unregisterReceiver(feedUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        QueueManager.getInstance().setNewFeedStatusListener(null);
    }

    /** 请求刷新小组页(发刷新广播) */
    public static void requestRefresh(Context context) {
        sendRefreshBroadcast(context);
    }

    /**
     * 刷新广播
     */
    public static void sendRefreshBroadcast(Context context) {
        // A plain global broadcast on profileRefreshAction; $3 sends it after each successful
        // upload.
        context.sendBroadcast(new Intent(profileRefreshAction));
    }

    /**
     * 刷新小组 信息
     */
    final void requestGroupInfo(final boolean isPullDownRefresh) {
        // Only the first load shows the indicator here; the refresh receiver ($5) shows it itself
        // before calling with true.
        if (!isPullDownRefresh) {
            setLoading(true);
        }
        // enterProfileType must have been set from the arguments, because getType is called on it
        // here.
        ServiceProvider.getLbsGroupInfo(new NewLbsGroupFeedFragment$11(this, isPullDownRefresh),
                this.groupInfo.groupId, 255000000L, 255000000L, enterProfileType.getType(),
                false);
    }

    private void checkRoomMembership(final Room room) {
        DBEvent.sendDbRequest(new NewLbsGroupFeedFragment$8(this, room));
    }

    private void show() {
        this.runOnUiThread(new NewLbsGroupFeedFragment$12(this));
    }

    @Override
    public final View onCreateTitleView(Context context, ViewGroup container) {
        // Created on the first call and reused on later calls.
        if (this.titleView == null) {
            this.titleView = TitleBarUtils.createTitleTextView(context);
            this.titleView.setText(R.string.lbs_group_home_tab_4);
        }
        return this.titleView;
    }

    @Override
    public final void onPhotosPicked(ArrayList<PhotoInfoModel> images) {
        ArrayList<String> imageUrl = new ArrayList<>();
        ArrayList<String> imageLoadUrl = new ArrayList<>();
        // Null or empty selections still reach uploadPhotos with empty lists; each photo adds its
        // imageUrl and imageLoadUrl at the same index of the two lists.
        if (images != null && images.size() > 0) {
            for (PhotoInfoModel item : images) {
                imageUrl.add(item.imageUrl);
                imageLoadUrl.add(item.imageLoadUrl);
            }
        }
        LbsGroupAlbumUtil.uploadPhotos(this.room, "0", "", imageLoadUrl, imageUrl, images);
    }

    /**
     * true shows and false hides the progress bar, always through $9 posted with runOnUiThread, so
     * background callbacks may call it.
     */
    protected final void setLoading(final boolean isPullDownRefresh) {
        this.runOnUiThread(new NewLbsGroupFeedFragment$9(this, isPullDownRefresh));
    }

    /** 一次加载结束：收起加载进度 */
    public final void resetRefreshState() {
        setLoading(false);
    }

    public final void setFooterVisible(final boolean show) {
        this.runOnUiThread(new NewLbsGroupFeedFragment$10(this, show));
    }

    /**
     * True only for userRole 4 in a group whose type is not 3; e.g. role 4 in type 1 gives true,
     * role 4 in type 3 gives false.
     */
    public final boolean canShowFeeds() {
        return userRole == 4 && groupType != 3;
    }

    /**
     * ScrollOverListView callbacks go to the feed facade: reaching the end loads more, and pulling
     * down refreshes.
     */
    @Override
    public final void onMore() {
        feedFacade.loadMore();
    }

    @Override
    public final void onRefresh() {
        feedFacade.refresh();
    }

    @Override
    public final void onPullCancel() {
    }

    /**
     * Public listener that shows the join prompt ($17); it reads groupInfo only when the prompt's
     * button is clicked.
     */
    public View.OnClickListener joinClickListener = new NewLbsGroupFeedFragment$17(this);
}
