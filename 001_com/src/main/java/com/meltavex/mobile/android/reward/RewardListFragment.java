/*
 * Shows a paged list of users who rewarded one resource, four per row. onCreateView reads the
 * resourceId and resourceType arguments, inflates the container and builds the list view, adapter
 * and footer, and onEnterAnimationEnd then sends the first request. Each request asks the service
 * for pageSize records starting at offset. RewardResponseCallback then reads this fragment's
 * loading flag, offset, mItems, adapter and footer to merge the page. Pull-down refresh resets
 * offset to zero and sets loading so the callback replaces mItems, while onMore clears loading so
 * the next page is appended.
 */
package com.meltavex.mobile.android.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    RenrenBaseListView listView;
    
    private static void startWithGid(Context context, String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gidStr", gid);
        TerminalIAcitvity.startFragment(context, RewardListFragment.class, bundle);
    }

    private ListViewScrollListener scrollListener;

    /**
     * Must run after mInflater and container are set, because it inflates the footer with
     * mInflater and puts the new list view into container; the same adapter instance feeds both
     * the list and the scroll listener.
     */
    private void initListView() {
        listView = new RenrenBaseListView(this.activity);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Posted to the UI thread, so the list's own footer starts hidden until a response reports
        // more records.
        setFooterVisible(false);
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleView(view);
            }
        });

        adapter = new RewardUsrtAdapter(activity);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        footerView = (LinearLayout) mInflater.inflate(R.layout.note_loading_advance, null);
        footerView.findViewById(R.id.note_loading_progressbar);
        footerText = (TextView) footerView.findViewById(R.id.note_loading_advance_hint);
        listView.addFooterView(footerView);
        listView.setDividerHeight(40);
        listView.setSelector(R.drawable.listview_selector);

        listView.setAdapter(adapter);
        // Drops whatever the inflated layout held so the list view becomes the container's
        // content.
        container.removeAllViews();
        container.addView(this.listView);
        // 主题改变
        ThemeManager.getInstance().registerView(listView, "setBackgroundColor",
                R.color.lstview_background_color, int.class);
        ThemeManager.getInstance().registerView(footerView, "setBackgroundColor",
                R.color.lstview_background_color, int.class);

    }

    /**
     * The two bundle keys here are the ones initArguments reads back into resourceId and
     * resourceType.
     */
    public static void startForResource(Context context, long resourceId, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("resourceId", resourceId);
        bundle.putInt("resourceType", type);
        TerminalIAcitvity.startFragment(context, RewardListFragment.class, bundle);
    }

    /**
     * True for the first load and for refresh, false for load-more; the callback clears mItems
     * only while it is true, which decides between replacing and appending.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set by the callback once the server's count is used up and reset on refresh.
     */
    AtomicBoolean noMore = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clear() {

    }

    private LayoutInflater mInflater;
    private FrameLayout container;

    /**
     * The order matters: arguments are read before anything uses them, and the container must
     * exist before initListView adds the list to it and before EmptyErrorView receives it.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OpLog.create("Xf").submit();
        this.mInflater = inflater;
        initArguments();
        this.container = (FrameLayout) inflater.inflate(R.layout.ugc_reward_list, container, false);
        initListView();
        emptyErrorView = new EmptyErrorView(activity, this.container, listView);
        initProgressBar(this.container);
        return this.container;
    }

    
    /**
     * The first request waits for the enter animation; loading is true so the first page replaces
     * mItems.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        loading.set(true);
        showProgressBar();
        this.measureListLocation();
        this.requestRewardList();
    }

    private int lastCount;

    /**
     * The callback has already advanced offset by pageSize, so this asks for the following page;
     * for example, after the first page offset is 28 and this requests records 28 to 55.
     */
    @Override
    public void onMore() {
        loading.set(false);
        requestRewardList();
    }

    /**
     * Starts again from record zero, hides the footer on the UI thread and clears noMore before
     * requesting.
     */
    @Override
    public void onRefresh() {
        loading.set(true);
        offset = 0;
        runOnUiThread(new Runnable() {
            public void run() {
                footerView.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
            }
        });
        noMore.set(false);
        requestRewardList();
    }

    private long userId;
    private long resourceId;
    private int resourceType;
    private BaseActivity activity;

    private void measureListLocation() {
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        int screenH = getResources().getDisplayMetrics().heightPixels;
    }

    private void initArguments() {
        this.activity = getActivity();
        this.userId = this.args.getLong("uid");
        this.resourceId = this.args.getLong("resourceId");
        this.resourceType = this.args.getInt("resourceType");
    }

    RewardUsrtAdapter adapter;
    LinearLayout footerView;
    TextView footerText;
    private TextView emptyHint;
    EmptyErrorView emptyErrorView;



    /**
     * Start of the next request; the callback adds pageSize after each successful page, whatever
     * number of records actually came back.
     */
    int offset = 0;

    /**
     * 28 records per request, which fills seven rows of four cells.
     */
    int pageSize = 28;


    /**
     * One callback instance serves every request, so all responses write into this same fragment.
     */
    private INetResponse responseCallback = new RewardResponseCallback(this);

    private void requestRewardList() {
        ServiceProvider.getUGCRewardList(false, responseCallback, pageSize, offset, this.resourceId, this.resourceType);
    }

    private void hideFooterViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                footerView.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
            }
        });
    }

    ArrayList<RewardUser> mItems = new ArrayList<RewardUser>();
    /**
     * Builds a new list from the ugcRewardRecord array; when that array is absent the result is
     * empty. Each record is expected to carry a fromUserUrls object, from which head_url is read.
     * The caller merges the result into mItems.
     */
    ArrayList<RewardUser> parseRewardUsers(JsonObject obj) {
        ArrayList<RewardUser> list = new ArrayList<RewardUser>();
        JsonArray array = obj.getJsonArray("ugcRewardRecord");
        if (array != null) {
            int length = array.size();
            for (int i = 0; i < length; ++i) {
                RewardUser user = new RewardUser();
                JsonObject object = (JsonObject) array.get(i);
                user.uid = object.getNum("fromUserId");
                user.name = object.getString("fromUserName");
                user.headUrl = object.getJsonObject("fromUserUrls").getString("head_url");
                user.rewardAmount = object.getString("rewardAmount");
                list.add(user);
            }
        }
        return list;
    }

    /**
     * Safe to call from any thread because the footer change is posted to the UI thread.
     */
    protected final void setFooterVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
            }
        });
    }

    @Override
    public String onSetTitleString() {
        return "打赏列表";
    }

    /**
     * An inner class, so each instance is created through an enclosing fragment; rewardAmount is
     * kept as the string the server sent.
     */
    public class RewardUser {
        public long uid;
        public String name;
        public String headUrl;
        public String rewardAmount;

        /**
         * Uses the same field mapping as the loop in parseRewardUsers.
         */
        public final void fillFromJson(JsonObject obj) {
            this.uid = obj.getNum("fromUserId");
            this.name = obj.getString("fromUserName");
            this.headUrl = obj.getJsonObject("fromUserUrls").getString("head_url");
            this.rewardAmount = obj.getString("rewardAmount");
        }
    }

}
