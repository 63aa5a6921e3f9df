/*
 * Shows who liked a feed item: a top-three header above a pull-down list of the remaining likers,
 * plus a like button for every feed type except three. onEnterAnimationEnd and onRefresh request
 * likers by gid. The response handler parses them into allLikeItems, and splitTopThree cuts that
 * list into the topThreeItems and restItems views. Likes made here through LikeCountUpdate, or
 * announced by broadcast, add to the user's own entry, found via selfPosition. A Runnable then
 * moves that entry up by count. The package-private fields are shared state that those helper
 * classes read and write directly.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.newsfeed.interaction.adapter.FeedLikeListAdapter;
import com.meltavex.mobile.android.newsfeed.interaction.view.TopThreeView;
import com.meltavex.mobile.android.newsfeed.interaction.view.TopThreeView$TopThreeData;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the pull-down listener so that onRefresh reloads the first page. Every request in
 * this class asks for offset 0 and 100 items.
 */
public class FeedLikeInteractionFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * 用于标识组件通信的协议号
     */
    private static final int COMMUNICATION_LIKE_COUNT_UPDATED = 1;

    /**
     * like 对象
     */
    private LikeData likeData;

    /**
     * 赞对应的gid
     */
    private String likeGid;

    /**
     * 是否是刷新操作
     */
    boolean isRefresh = true;

    /**
     * 记录自己是否已出现在赞列表中
     */
    boolean hasSelfInList = false;

    /**
     * 记录自己是否已赞过
     */
    boolean selfLiked = false;

    /**
     * 拉点赞用户列表数据时的返回数据
     */
    private INetResponseWrapper likeUsersResponse = new FeedLikeInteractionFragment$2(this);

    /**
     * 广播更新赞数目
     */
    private static String ACTION_UPDATE_LIKE_COUNT = "action_update_like_count";
    /**
     * Extra key for the number of likes to add. The receiver reads the same literal string.
     */
    private static String EXTRA_LIKE_COUNT_ADDED = "value_like_count_added";
    private static String EXTRA_GID_KEY = "value_gid";
    /**
     * Registered in onCreate and unregistered in onDestroy, for ACTION_UPDATE_LIKE_COUNT.
     */
    private BroadcastReceiver likeUpdateReceiver = new FeedLikeInteractionFragment$3(this);

    /**
     * Total liker count from the server. It is raised by one when the user first likes here, and
     * is sent to the parent on each change.
     */
    int likeCount;
    /**
     * Meaningful once selfLiked is true. It indexes allLikeItems, and while under 3 it also
     * indexes topThreeItems.
     */
    int selfPosition;               // 该用户自身列表的位置
    /**
     * Index a newly appended self entry will take. Each response resets it to allLikeItems.size(),
     * so that an appended self item and selfPosition agree.
     */
    int nextSelfIndex;
    private RelativeLayout likeButtonLayout;
    private RelativeLayout emptyContainer;
    private TextView likeTextView;
    ScrollOverListView listView;
    FeedLikeListAdapter adapter;
    TopThreeView topThreeView;
    EmptyErrorView emptyErrorView;
    /**
     * Backing list. topThreeItems and restItems are subList views of it, so any add or clear must
     * be followed by splitTopThree before those views are read again.
     */
    List<FeedLikeListAdapter.LikeItem> allLikeItems = new ArrayList<>();
    /**
     * Replaced on every split. A set through these views writes into allLikeItems.
     */
    List<FeedLikeListAdapter.LikeItem> topThreeItems = new ArrayList<>();
    List<FeedLikeListAdapter.LikeItem> restItems = new ArrayList<>();
    private int feedType;
    private long groupId;
    private View mContentView;

    /**
     * 父级 fragment 的通信回调
     */
    IntercomponentCommunicatableFragment parentCallback;

    private int PAGE_SIZE;
    /**
     * 构造函数
     */
    public FeedLikeInteractionFragment(Bundle args, IntercomponentCommunicatableFragment parentFragment) {
        // Keeps the bundle for onCreate and the parent used for like-count callbacks.
        // parentCallback may be null and is checked before each use.
        this.args = args;
        this.parentCallback = parentFragment;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        emptyContainer = (RelativeLayout) mContentView.findViewById(R.id.empty_refresh_container);
        listView = (ScrollOverListView) mContentView.findViewById(R.id.rr_listview);
        // addHeaderView places the top-three view above the adapter rows, so the header and the
        // restItems rows scroll together.
        topThreeView = (TopThreeView) View.inflate(getActivity(), R.layout.item_like_interaction_top_three, null);
        listView.addHeaderView(topThreeView);
        adapter = new FeedLikeListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Draws its empty and network-error states inside emptyContainer, while the list is
        // hidden.
        emptyErrorView = new EmptyErrorView(getActivity(), emptyContainer, true);
        likeButtonLayout = (RelativeLayout) mContentView.findViewById(R.id.feed_bottom_like);
        likeTextView = (TextView) mContentView.findViewById(R.id.feed_bottom_like_text);
    }

    /**
     * 设置下拉刷新及赞按钮的监听
     */
    private void initListeners() {
        listView.setOnPullDownListener(this);
        // 这三种新鲜事类型不显示赞按钮
        if (feedType != 1620 && feedType != 1621 && feedType != 1622) {
            // Wraps likeData in the updater and registers it with LikeManager. One
            // LikeOnTouchListener then serves both the layout and its text.
            likeData = new FeedLikeInteractionFragment$LikeCountUpdate(this, likeData, null, getActivity());
            LikeManager.getInstance().register(likeData);
            LikeOnTouchListener listener = new LikeOnTouchListener(likeData);
            likeButtonLayout.setOnTouchListener(listener);
            likeTextView.setOnTouchListener(listener);
            return;
        }
        likeButtonLayout.setVisibility(View.GONE);
    }

    /**
     * 增加自己的赞数目，若自己不在列表中则先加入列表
     */
    private void addSelfLikeCount(int likeCountAdded) {
        if (!selfLiked) {
            // 若自己没赞过
            FeedLikeListAdapter.LikeItem item = new FeedLikeListAdapter.LikeItem();
            item.userId = Variables.user_id;
            item.name = Variables.user_name;
            item.userHeadUrl = Variables.head_url;
            item.likeCount = 0;
            // Appending is a structural change, so the list is split again at once to keep
            // topThreeItems and restItems usable.
            allLikeItems.add(item);
            splitTopThree(allLikeItems);

            // Post-increment: the new entry takes the old nextSelfIndex, which is its real index
            // only while nextSelfIndex matched the list size before the append.
            selfPosition = nextSelfIndex++;

            // Counts one more liker rather than one more like, so it changes only on the first
            // like.
            likeCount++;
            selfLiked = true;
            if (parentCallback != null) {
                parentCallback.receiveCommunication(COMMUNICATION_LIKE_COUNT_UPDATED, likeCount);
            }
        }

        // Example: self at 5 with 2 likes and likeCountAdded 3 ends with 5 likes, then may move
        // above lower counts.
        FeedLikeListAdapter.LikeItem targeItem = allLikeItems.get(selfPosition);
        targeItem.likeCount += likeCountAdded;
        splitTopThree(allLikeItems);
        // Split before posting, so the Runnable reorders views that reflect the updated count.
        getActivity().runOnUiThread(new FeedLikeInteractionFragment$1(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBarEnable = false;
        if (args != null) {
            // like is a Parcelable LikeData. Its like id becomes likeGid, the key for every
            // like-users request; without it, likeGid stays null.
            likeData = args.getParcelable("like");
            feedType = args.getInt("feed_type");
            args.getLong("group_id");
            if (likeData != null) {
                likeGid = likeData.getLikeId();
            }
        }
        // Registered here and removed in onDestroy, so broadcasts reach the fragment for that
        // span.
        getActivity().registerReceiver(likeUpdateReceiver, new IntentFilter(ACTION_UPDATE_LIKE_COUNT));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.feed_like_interaction_fragment, null);
        initViews();

        // Pull-down events call onRefresh.
        listView.setOnPullDownListener(this);
        // 这三种新鲜事类型不显示赞按钮
        if (feedType != 1620
                && feedType != 1621
                && feedType != 1622) {
            // Wraps the LikeData from the arguments in the updater and registers it, so like taps
            // report back through onLiked and reorder the list.
            likeData = new FeedLikeInteractionFragment$LikeCountUpdate(this, likeData, null, getActivity());
            LikeManager.getInstance().register(likeData);
            final LikeOnTouchListener mLike = new LikeOnTouchListener(likeData);
            likeButtonLayout.setOnTouchListener(mLike);
            likeTextView.setOnTouchListener(mLike);
        } else {
            likeButtonLayout.setVisibility(View.GONE);
        }

        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        getActivity().unregisterReceiver(likeUpdateReceiver);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first load starts only after the enter animation ends. isRefresh starts true, so the
        // response replaces the list.
        ServiceProvider.getLikeUsersByGid(likeGid, 0, 100, likeUsersResponse, false);
    }

    /**
     * Brings the list back and hides the empty or error view; FeedLikeInteractionFragment$1.run
     * opens with the same two steps.
     */
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyErrorView.hide();
    }

    /**
     * 自己的赞数目变化后，调整自己在前三名或列表中的位置
     */
    private void updateSelfRank() {
        // Under 3 the entry sits in topThreeItems, a view of allLikeItems, so swaps there also
        // reorder the full list and restItems stays as it was.
        if (selfPosition < 3) {
            FeedLikeListAdapter.LikeItem targeItem = topThreeItems.get(selfPosition);
            if (selfPosition > 0) {
                for (int i = selfPosition - 1; i >= 0; i--) {
                    FeedLikeListAdapter.LikeItem curItem = topThreeItems.get(i);
                    // Stops at the first entry with an equal or higher count, so ties keep the
                    // earlier entry ahead.
                    if (targeItem.likeCount <= curItem.likeCount) {
                        break;
                    }
                    topThreeItems.set(i, targeItem);
                    topThreeItems.set(selfPosition, curItem);
                    // After each swap the entry sits at i, and the decrement makes selfPosition
                    // equal to i again for the next comparison.
                    selfPosition--;
                }
            }
            topThreeView.setData(buildTopThreeData(), 0);
            return;
        }
        FeedLikeListAdapter.LikeItem targeItem = allLikeItems.get(selfPosition);
        // selfPosition is at least 3 here, so index selfPosition - 1 exists.
        if (targeItem.likeCount > allLikeItems.get(selfPosition - 1).likeCount) {
            allLikeItems.get(selfPosition - 1);
            for (int i = selfPosition - 1; i >= 0; i--) {
                FeedLikeListAdapter.LikeItem curItem = allLikeItems.get(i);
                if (targeItem.likeCount <= curItem.likeCount) {
                    break;
                }
                allLikeItems.set(i, targeItem);
                allLikeItems.set(selfPosition, curItem);
                selfPosition--;
            }
            // Example: counts [9,8,7,6,7] with self at 4 pass 6 and stop at the 7 at position 2,
            // leaving self at 3 in restItems, so the header is not redrawn.
            splitTopThree(allLikeItems);
            if (selfPosition < 3) {
                topThreeView.setData(buildTopThreeData(), 0);
            }
            adapter.setData(restItems);
            return;
        }
        adapter.setData(restItems);
    }

    private void showEmptyState(boolean isNetworkError) {
        listView.setVisibility(View.INVISIBLE);
        if (isNetworkError) {
            emptyErrorView.showNetworkError();
        } else {
            // Shows the no-likes image and text from resources.
            emptyErrorView.show(R.drawable.error_view_no_like, R.string.newsfeed_empty_like);
        }
    }

    /**
     * 解析单个点赞用户
     */
    private FeedLikeListAdapter.LikeItem parseLikeItem(JsonObject jsonObject) {
        FeedLikeListAdapter.LikeItem item = new FeedLikeListAdapter.LikeItem();
        item.userId = jsonObject.getNum("uid");
        item.name = jsonObject.getString("name");
        item.userHeadUrl = jsonObject.getString("img");
        item.likeCount = (int) jsonObject.getNum("liked_count");
        item.thumbUrl = jsonObject.getString("liked_type_url");
        // VIP信息
        if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
            JsonObject userRedAndVipInfoResponse = jsonObject.getJsonObject("userRedAndVipInfoResponse");
            item.status = (int) userRedAndVipInfoResponse.getNum("star_icon_flag");
            item.type = (int) userRedAndVipInfoResponse.getNum("red_host_flag");
        }
        return item;
    }

    /**
     * 解析点赞用户列表数据
     */
    private void parseLikeUsers(JsonObject returnData) {
        JsonArray arrayData = null;
        if (returnData.containsKey("like_user")) {
            arrayData = returnData.getJsonArray("like_user");
        }
        // Returns before touching allLikeItems, so an empty page keeps the old list even on a
        // refresh.
        if (arrayData == null || arrayData.size() <= 0) {
            return;
        }

        List<FeedLikeListAdapter.LikeItem> realData = new ArrayList<FeedLikeListAdapter.LikeItem>();
        JsonObject jsonObject;
        for (int i = 0; i < arrayData.size(); i++) {
            jsonObject = (JsonObject) arrayData.get(i);
            FeedLikeListAdapter.LikeItem item = new FeedLikeListAdapter.LikeItem();

            item.userId = jsonObject.getNum("uid");
            item.name = jsonObject.getString("name");
            item.userHeadUrl = jsonObject.getString("img");
            item.likeCount = (int) jsonObject.getNum("liked_count");
            item.thumbUrl = jsonObject.getString("liked_type_url");
            // VIP信息
            if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                JsonObject userRedAndVipInfoResponse = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                item.status = (int) userRedAndVipInfoResponse.getNum("star_icon_flag");
                item.type = (int) userRedAndVipInfoResponse.getNum("red_host_flag");
            }

            if (item.userId == Variables.user_id) {
                hasSelfInList = true;
                // Position after the merge. Example: without a refresh, 20 loaded items and array
                // index 2 give 22.
                selfPosition = (isRefresh ? 0 : allLikeItems.size()) + i;
                selfLiked = true;
            }

            realData.add(item);
        }

        if (!hasSelfInList && returnData.containsKey("host_like_count")) {
            int selfCount = (int) returnData.getNum("host_like_count");
            // A zero or missing host_like_count adds no self entry, so the user stays unliked
            // until a like arrives.
            if (selfCount > 0) {
                FeedLikeListAdapter.LikeItem item = new FeedLikeListAdapter.LikeItem();
                item.userId = Variables.user_id;
                item.name = Variables.user_name;
                item.userHeadUrl = Variables.head_url;
                item.likeCount = selfCount;
                realData.add(item);

                selfPosition = (isRefresh ? 0 : allLikeItems.size()) + realData.size() - 1;
                nextSelfIndex++;
                selfLiked = true;
            }
        }

        // A refresh replaces allLikeItems. Otherwise the parsed items are appended.
        if (isRefresh) {
            allLikeItems.clear();
            allLikeItems.addAll(realData);
        } else {
            allLikeItems.addAll(realData);
        }

        // Split after the merge, because clear and addAll leave older subList views unusable.
        splitTopThree(allLikeItems);
    }

    /**
     * 前三条数据单独显示，其余数据通过普通列表显示
     */
    final void splitTopThree(List<FeedLikeListAdapter.LikeItem> dataList) {
        // Fresh lists keep restItems empty rather than stale when dataList has 3 or fewer items.
        topThreeItems = new ArrayList<>();
        restItems = new ArrayList<>();

        if (dataList.size() <= 3) {
            // subList returns views backed by dataList, not copies, so set calls write through,
            // while a later add or clear on dataList invalidates them.
            topThreeItems = dataList.subList(0, dataList.size());
        } else {
            topThreeItems = dataList.subList(0, 3);
            restItems = dataList.subList(3, dataList.size());
        }
    }

    /**
     * 生成TopThree的数据
     */
    final List<TopThreeView$TopThreeData> buildTopThreeData() {
        List<TopThreeView$TopThreeData> results = new ArrayList<>();
        FeedLikeListAdapter.LikeItem likeItem;
        for (int i = 0; i < topThreeItems.size(); i++) {
            likeItem = topThreeItems.get(i);
            TopThreeView$TopThreeData data = new TopThreeView$TopThreeData();
            data.uid = likeItem.userId;
            data.headUrl = likeItem.userHeadUrl;
            data.name = likeItem.name;
            data.count = likeItem.likeCount;

            results.add(data);
        }
        return results;
    }

    @Override
    public void onMore() {

    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        selfLiked = false;
        hasSelfInList = false;

        // Same first-page request as onEnterAnimationEnd, now with isRefresh true so the result
        // replaces the list.
        ServiceProvider.getLikeUsersByGid(likeGid, 0, 100, likeUsersResponse, false);
    }
}
