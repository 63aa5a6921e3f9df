/*
 * Shows a paged ranking of users' game scores for one source id and type, and lets the user open
 * the like game from the title bar. onCreateView builds the list view, its footer and its adapter
 * inside the inflated container. The first load starts when the enter animation ends, a pull-down
 * refresh restarts at page 1, and load-more continues from the current page. Every load goes
 * through loadScores, and scoreResponse handles the reply on the UI thread. It clears the shared
 * users list when refreshing is set, then appends the parsed rows, advances page and sets the
 * footer from has_more. The feedId found while parsing is handed to the game dialog's host.
 */
package com.meltavex.mobile.android.game.ui;

import android.content.Context;
import android.content.Intent;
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
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.like.LikeUserAdapter;
import com.meltavex.mobile.android.like.game.ILikeGameHost;
import com.meltavex.mobile.android.like.game.LikeGameMonitor;
import com.meltavex.mobile.android.like.game.LikeGameVitalityDialog;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The list view registered in onCreateView calls back into onRefresh and onLoadMore through the
 * pull-down listener interface.
 */
public class GameScoreListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    private static final String TAG = "GameScoreListFragment";
    private BaseActivity activity;
    private FrameLayout container;
    private LayoutInflater inflater;
    LikeDataImpl likeData;
    /**
     * Stays 0 until parseUsers meets an entry with a non-zero feedId, then keeps that value across
     * later pages and refreshes.
     */
    long feedId;

    private void readArguments() {
        this.activity = getBaseActivity();
        this.mSourceId = args.getLong("source_id");
        this.mSourceType = args.getInt("source_type");
        this.likeData = (LikeDataImpl) this.args.getParcelable("like_data");
    }

    /**
     * Sends the current page and a page size of 28 with scoreResponse as the callback; page is not
     * changed here and only advances when a successful response arrives, so after a failed request
     * the next call asks for the same page again.
     */
    private void loadScores() {
        ServiceProvider.getGameScoreList(this.mSourceId, this.mSourceType, 0, this.page, this.pageSize, this.scoreResponse, false);
    }

    private void hideFooterViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameScoreListFragment.this.footerView.setVisibility(View.GONE);
                GameScoreListFragment.this.footerText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.activity = getBaseActivity();
        // The arguments are read before any view is built; like_data is cast back to LikeDataImpl,
        // which matches because start wraps the data in that type.
        this.mSourceId = this.args.getLong("source_id");
        this.mSourceType = this.args.getInt("source_type");
        this.likeData = (LikeDataImpl) this.args.getParcelable("like_data");
        OpLog.create("Xh").setAction("Aa").submit();
        // Passing false keeps the layout unattached here; the container is handed to the caller as
        // the return value.
        this.container = (FrameLayout) inflater.inflate(R.layout.game_score_list, container, false);
        this.listView = new RenrenBaseListView(this.activity);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setDivider(null);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        // Starts with the list's load-more footer hidden until a response reports has_more.
        setFooterVisible(false);
        this.listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.releaseView(view);
            }
        });
        this.adapter = new LikeUserAdapter(this.activity);
        this.scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setScrollingCacheEnabled(false);
        // The footer is inflated with no parent and added before setAdapter, since older list
        // views only accept footers added before an adapter is set.
        this.footerView = (LinearLayout) this.inflater.inflate(R.layout.new_feed_footerview, null);
        this.footerView.findViewById(R.id.ll_feed_more);
        this.footerText = (TextView) this.footerView.findViewById(R.id.footer_text);
        this.listView.addFooterView(this.footerView);
        this.listView.setSelector(R.drawable.selector_list_item);
        this.listView.setDividerHeight(40);
        this.listView.setAdapter(this.adapter);
        // Drops any children the layout inflated, so the list view is the container's first child
        // before the empty view and progress bar are attached to it.
        this.container.removeAllViews();
        this.container.addView(this.listView);
        // The method name and Integer.TYPE let the theme manager find setBackgroundColor(int) on
        // each view and apply listview_bg.
        ThemeManager.getInstance().register(this.listView, "setBackgroundColor", R.color.listview_bg, Integer.TYPE);
        ThemeManager.getInstance().register(this.footerView, "setBackgroundColor", R.color.listview_bg, Integer.TYPE);
        this.emptyErrorView = new EmptyErrorView(this.activity, this.container, this.listView);
        initProgressBar(this.container);
        return this.container;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result coming back from the like game
        if (requestCode == 245) {
            LikeGameMonitor.getInstance().onGameResult(this.activity, resultCode, data);
        }
    }

    @Override
    public final String getTitle() {
        return "游戏排行";
    }

    @Override
    public final View getTitleBarRightView(Context context, ViewGroup container) {
        TextView titleText = TitleBarUtils.getRightTextView(context, "进入游戏");
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LikeGameVitalityDialog(getBaseActivity(), new ILikeGameHost() {
                    @Override
                    public final long getUserId() {
                        return GameScoreListFragment.this.mSourceId;
                    }

                    @Override
                    public final int getSpecialType() {
                        return GameScoreListFragment.this.mSourceType;
                    }

                    @Override
                    public final long getFeedId() {
                        return GameScoreListFragment.this.feedId;
                    }

                    @Override
                    public final void reportResult(int score, int scoreTotal) {
                        LikeGameMonitor.updateLikeCount(likeData, scoreTotal);
                    }
                }).show();
                OpLog.create("Xk").setAction("Ba").submit();
            }
        });
        return titleText;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onRefresh() {
        this.refreshing.set(true);
        this.page = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameScoreListFragment.this.footerView.setVisibility(View.GONE);
                GameScoreListFragment.this.footerText.setVisibility(View.GONE);
            }
        });
        this.loadedAll.set(false);
        loadScores();
    }

    /**
     * visible is final so the posted Runnable can capture it; this toggles the list's own footer
     * state, which is separate from footerView's visibility.
     */
    protected final void setFooterVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    GameScoreListFragment.this.listView.setShowFooter();
                } else {
                    GameScoreListFragment.this.listView.setHideFooter();
                }
            }
        });
    }

    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        this.refreshing.set(true);
        showProgressBar();
        int[] a = new int[2];
        this.container.getLocationOnScreen(a);
        int listViewHeight = getResources().getDisplayMetrics().heightPixels;
        loadScores();
    }

    @Override
    public final void onLoadMore() {
        this.refreshing.set(false);
        loadScores();
    }

    private void measureContainer() {
        int[] a = new int[2];
        this.container.getLocationOnScreen(a);
        int i = getResources().getDisplayMetrics().heightPixels;
    }

    private INetResponse scoreResponse = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue jsonValue) {
            // Assumes the reply is a JSON object; all list and view updates are posted to the UI
            // thread below.
            final JsonObject objects = (JsonObject) jsonValue;
            new StringBuilder("obj").append(jsonValue.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean hasMore = false;
                    // Trace: a refresh asks for page 1 and gets 28 entries with has_more 1, so the
                    // list is cleared and filled with 28 rows, page becomes 2 and the footer
                    // shows. A load-more then asks for page 2 and gets has_more 0, so the list
                    // grows to 56 rows, the footer hides and loadedAll is set.
                    if (Methods.noError(request, objects)) {
                        if (GameScoreListFragment.this.refreshing.get()) {
                            GameScoreListFragment.this.users.clear();
                        }
                        // page advances even when the reply holds no entries.
                        GameScoreListFragment.this.page++;
                        List<LikeUser> parsedList = GameScoreListFragment.this.parseUsers(objects);
                        if (objects.getNum("has_more") == 1) {
                            hasMore = true;
                        }
                        if (parsedList != null) {
                            GameScoreListFragment.this.users.addAll(parsedList);
                            // The adapter is handed the whole accumulated list each time, not just
                            // the new page.
                            GameScoreListFragment.this.adapter.setData(GameScoreListFragment.this.users);
                            GameScoreListFragment.this.adapter.notifyDataSetChanged();
                        }
                        GameScoreListFragment.this.setFooterVisible(hasMore);
                        if (!hasMore) {
                            GameScoreListFragment.this.loadedAll.set(true);
                        }
                        GameScoreListFragment.this.footerView.setVisibility(View.GONE);
                        GameScoreListFragment.this.emptyErrorView.hide();
                    } else if (Methods.isNetworkError(objects)) {
                        GameScoreListFragment.this.setFooterVisible(false);
                        if (GameScoreListFragment.this.adapter != null && GameScoreListFragment.this.adapter.getCount() == 0) {
                            GameScoreListFragment.this.emptyErrorView.showNetError();
                        }
                    }
                    // Both completion calls and the progress-bar dismissal run on every outcome,
                    // so neither the pull-down nor the load-more indicator is left spinning.
                    if (GameScoreListFragment.this.listView != null) {
                        GameScoreListFragment.this.listView.refreshComplete();
                        GameScoreListFragment.this.listView.notifyLoadMoreComplete();
                    }
                    GameScoreListFragment.this.dismissProgressBar();
                }
            });
        }
    };

    public static void start(Context context, LikeData likeData, long sourceId, int sourceType) {
        // Packs the keys that onCreateView reads; likeData is wrapped in LikeDataImpl so it can
        // travel as a Parcelable.
        Bundle bundle = new Bundle();
        bundle.putLong("source_id", sourceId);
        bundle.putInt("source_type", sourceType);
        bundle.putParcelable("like_data", new LikeDataImpl(likeData));
        TerminalIAcitvity.show(context, GameScoreListFragment.class, bundle);
    }

    private void initListView() {
        this.listView = new RenrenBaseListView(this.activity);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setDivider(null);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        setFooterVisible(false);
        this.listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.releaseView(view);
            }
        });
        this.adapter = new LikeUserAdapter(this.activity);
        this.scrollListener = new ListViewScrollListener(this.adapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setScrollingCacheEnabled(false);
        this.footerView = (LinearLayout) this.inflater.inflate(R.layout.new_feed_footerview, null);
        this.footerView.findViewById(R.id.ll_feed_more);
        this.footerText = (TextView) this.footerView.findViewById(R.id.footer_text);
        this.listView.addFooterView(this.footerView);
        this.listView.setSelector(R.drawable.selector_list_item);
        this.listView.setDividerHeight(40);
        this.listView.setAdapter(this.adapter);
        this.container.removeAllViews();
        this.container.addView(this.listView);
        ThemeManager.getInstance().register(this.listView, "setBackgroundColor", R.color.listview_bg, Integer.TYPE);
        ThemeManager.getInstance().register(this.footerView, "setBackgroundColor", R.color.listview_bg, Integer.TYPE);
    }

    private List<LikeUser> parseUsers(JsonObject entry) {
        // Returns an empty list, never null, when gameScoreInfoList is missing or empty; each
        // entry becomes one LikeUser in server order.
        List<LikeUser> result = new ArrayList<>();
        JsonObject[] monnetListArray = JsonParser.getJsonObjects(entry, "gameScoreInfoList");
        if (monnetListArray != null && monnetListArray.length > 0) {
            for (int i = 0; i < monnetListArray.length; i++) {
                LikeUser user = new LikeUser();
                user.uid = monnetListArray[i].getNum("userId");
                user.name = monnetListArray[i].getString("userName");
                user.headUrl = monnetListArray[i].getString("headUrl");
                // The cast to int keeps only the low 32 bits of the numeric score.
                user.score = (int) monnetListArray[i].getNum("score");
                // the feed id is taken from the first entry that carries one
                if (this.feedId == 0) {
                    this.feedId = monnetListArray[i].getNum("feedId");
                }
                result.add(user);
            }
        }
        return result;
    }

    /**
     * Decides whether the next response replaces the rows (true) or appends them (false).
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Set when a response's has_more is not 1, and reset by onRefresh.
     */
    AtomicBoolean loadedAll = new AtomicBoolean(false);
    ArrayList<LikeUser> users = new ArrayList<>();
    RenrenBaseListView listView;
    private ListViewScrollListener scrollListener;
    LikeUserAdapter adapter;
    /**
     * One-based number of the next page to request; each page holds up to 28 entries.
     */
    int page = 1;
    private int pageSize = 28;
    /**
     * Taken from the arguments; sent with every score request and given to the game dialog's host.
     */
    long mSourceId;
    int mSourceType;
    private int listState;
    LinearLayout footerView;
    private TextView footerLabel;
    TextView footerText;
    EmptyErrorView emptyErrorView;
}
