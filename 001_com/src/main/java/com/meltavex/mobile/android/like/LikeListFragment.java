/*
 * Shows a paged list of users who liked an item, identified by the gidStr that show() puts in the
 * launch bundle. The first load runs after the enter animation, pull-down refresh restarts at page
 * 1, and pull-up loads the next page. All three go through requestLikeList and share the page
 * counter. The response callback moves to the UI thread, clears the collected list when
 * isRefreshing is set, appends the parsed users, advances page, and updates the footer, the error
 * view and the list's pull state. Each caller must set isRefreshing before requesting, because it
 * decides whether results replace or extend the list.
 */
package com.meltavex.mobile.android.like;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.meltavex.mobile.android.ui.emotion.common.LikePkgListFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LikeListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private FrameLayout container;
    private RenrenBaseListView listView;
    private LinearLayout footerView;

    private ListViewScrollListener scrollListener;
    private LikeUserAdapter adapter;

    private TextView spacingText;
    private TextView loadedText;
    private EmptyErrorView errorView;

    private long userId;
    private String gidStr;

    /**
     * Set true by the first load and by pull-down, and false by onMore; the response reads it to
     * decide whether to clear likeUsers before appending.
     */
    private AtomicBoolean isRefreshing = new AtomicBoolean(false);
    private AtomicBoolean noMoreData = new AtomicBoolean(false);

    /**
     * Users collected across every loaded page; the adapter is handed this same list after each
     * successful response.
     */
    private ArrayList<LikeUser> likeUsers = new ArrayList<LikeUser>();

    /**
     * Next page to request: starts at 1, returns to 1 in onRefresh, and advances only on a
     * successful response, so a failed load retries the same page.
     */
    private int page = 1;
    private int pageSize = 28;

    int listHeight = 0;

    /**
     * Screen height minus the container's top edge, e.g. 1920 px screen with the container at
     * y=210 gives 1710; it needs a laid-out container, which is why it runs from
     * onEnterAnimationEnd.
     */
    private void computeListHeight() {
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        int y = location[1];
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        listHeight = screenHeight - y;
    }

    private void openLikePkgStore(View v) {
        OpLog.create("Xh").setAction("Ba").submit();
        LikePkgListFragment.show(activity);
    }

    INetResponse likeListResponse = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue response, Throwable throwable) {
            final JsonObject jsonObject = (JsonObject) response;
            // The network callback may arrive off the main thread, so every list and view change
            // is done inside this runnable.
            runOnUiThread(new Runnable() {
                public void run() {
                    List<LikeUser> likeUsers = null;
                    boolean hasMore = false;


                    if (Methods.noError(request, jsonObject)) {
                        // Clearing happens only inside the success branch, so a failed refresh
                        // keeps the rows already shown.
                        if (isRefreshing.get()) {
                            LikeListFragment.this.likeUsers.clear();
                        }

                        // The page advances on any success, even when no users are parsed.
                        page++;

                        likeUsers = parseLikeUsers(jsonObject);
                        // Only a has_more value of exactly 1 means more pages; any other value
                        // ends paging.
                        long hasMore2 = jsonObject.getNum("has_more");
                        if (hasMore2 == 1) {
                            hasMore = true;
                        }

                        if (likeUsers != null) {
                            LikeListFragment.this.likeUsers.addAll(likeUsers);
                            adapter.setItems(LikeListFragment.this.likeUsers);
                            adapter.notifyDataSetChanged();
                        }

                        // Posted as a separate runnable even though this code is already on the UI
                        // thread, so the footer toggle runs after this block finishes.
                        setFooterShownAsync(hasMore);

                        if (!hasMore) {
                            noMoreData.set(true);
                        }
                        footerView.setVisibility(View.GONE);
                        errorView.hide();

                    } else if (Methods.isNetError(jsonObject)) {
                        setFooterShownAsync(false);
                        if (adapter != null && adapter.getCount() == 0) {
                            errorView.showNetError();
                        }
                    }
                    // Runs after both success and failure so the pull-down and load-more
                    // indicators always stop.
                    if (listView != null) {
                        listView.refreshComplete();
                        listView.notifyLoadMoreComplete();
                    }
                    LikeListFragment.this.dismissProgressBar();
                }
            });
        }
    };

    @Override
    public String onSetTitleString() {
        return "赞列表";
    }

    @Override
    public void clear() {
    }

    protected void hideFooterAsync() {
        runOnUiThread(new Runnable() {
            public void run() {
                hideFooterViews();
            }
        });
    }

    private void hideFooterViews() {
        footerView.setVisibility(View.GONE);
        loadedText.setVisibility(View.GONE);
    }

    private void setFooterShown(final boolean show) {
        if (show) {
            listView.setShowFooter();
        } else {
            listView.setHideFooter();
        }
    }

    protected void setFooterShownAsync(final boolean show) {
        runOnUiThread(new Runnable() {
            public void run() {
                setFooterShown(show);
            }
        });
    }

    /**
     * Returns an empty list when the parser yields null; otherwise whatever the parsed data holds.
     */
    private List<LikeUser> parseLikeUsers(JsonObject jsonObject) {
        List<LikeUser> likeUsers = new ArrayList<LikeUser>();
        LikeDataImpl likeDataImpl = com.meltavex.mobile.android.like.LikeJsonParser.parse(jsonObject, 0L);

        if (likeDataImpl != null) {
            likeUsers = likeDataImpl.getLikeUsers();
        }

        return likeUsers;
    }

    /**
     * Opens this fragment inside TerminalIAcitvity, passing gidStr in the bundle that
     * initArguments reads back.
     */
    public static void show(Context context, String gidStr) {
        Bundle bundle = new Bundle();
        bundle.putString("gidStr", gidStr);

        TerminalIAcitvity.show(context, LikeListFragment.class, bundle);
    }

    /**
     * Must run before initListView, since the list and adapter are built with the activity stored
     * here.
     */
    public void initArguments() {
        activity = getActivity();

        userId = args.getLong("uid");
        gidStr = args.getString("gidStr");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        // Order matters: arguments and activity first, then the container the list is added to,
        // then the error view, which needs both the container and listView.
        initArguments();

        OpLog.create("Xh").setAction("Aa").submit();

        this.container = (FrameLayout) inflater.inflate(R.layout.vc_0_0_1_profile_visitor_container, container, false);

        initListView();

        errorView = new EmptyErrorView(activity, this.container, listView);

        initProgressBar(this.container);

        return this.container;
    }

    /**
     * Builds the list in code and makes it the container's only child; the footer view and adapter
     * are wired here once per view creation.
     */
    public void initListView() {
        listView = new RenrenBaseListView(activity);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // The footer stays hidden until a response reports has_more.
        setFooterShownAsync(false);

        listView.setRecyclerListener(NewsfeedUtils::recycleView);
        adapter = new LikeUserAdapter(activity);
        // The scroll listener is built around the adapter it reports scrolling to.
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);

        footerView = (LinearLayout) inflater.inflate(R.layout.profile_visitor_detail_bottom, null);
        spacingText = (TextView) footerView.findViewById(R.id.profile_visitor_spacing);
        loadedText = (TextView) footerView.findViewById(R.id.profile_visitor_loaded);
        listView.addFooterView(footerView);

        listView.setSelector(R.drawable.transparent_list_item_selector);
        listView.setDividerHeight(40);
        listView.setAdapter(adapter);

        // Drops whatever the inflated layout held so the list fills the container.
        container.removeAllViews();
        container.addView(listView);

        // Passes ThemeManager the method name, color resource and parameter type to use for each
        // view's background.
        ThemeManager.getInstance().registerView(listView, "setBackgroundColor", R.color.subscribe_service_btn_bg_color, int.class);
        ThemeManager.getInstance().registerView(footerView, "setBackgroundColor", R.color.subscribe_service_btn_bg_color, int.class);
    }

    @Override
    public View getRightView(Context context, ViewGroup titlebarParent) {
        ImageView shareBtn = TitleBarUtils.createImageView(context);
        registerTitleBarView(shareBtn, R.drawable.like_pkg_store_selector, R.drawable.like_pkg_store_selector_white);
        shareBtn.setOnClickListener((v) -> openLikePkgStore(v));
        return shareBtn;
    }

    /**
     * Requests the current page at 28 users per page; the result always goes to likeListResponse.
     */
    public void requestLikeList() {
        ServiceProvider.getLikeList(gidStr, page, pageSize, likeListResponse, false);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first load counts as a refresh so any stale rows are cleared.
        isRefreshing.set(true);
        showProgressBar();
        computeListHeight();
        requestLikeList();
    }

    @Override
    public void onMore() {
        // Append mode; page was already advanced by the previous successful response.
        isRefreshing.set(false);
        requestLikeList();
    }

    @Override
    public void onRefresh() {
        // Resets paging state and hides the footer before asking for page 1 again.
        isRefreshing.set(true);
        page = 1;
        hideFooterAsync();
        noMoreData.set(false);

        requestLikeList();
    }
}
