/*
 * Shows one of five paged money histories, chosen by currentType 0 to 4 (activity, like earnings,
 * reward, tixian, consume), first from the "type" argument and then from a drop-down under the
 * title. Each kind keeps its own row cache, server total and offset. The scroll listener compares
 * cache size with total to fetch more. Each loader's callback parses JSON into RewardHistoryData
 * rows on the UI thread, appends them, adds 20 to the offset and rebinds the adapter only if its
 * kind is still current. Empty or failed first pages replace the list with a message view.
 */
package com.meltavex.mobile.android.reward.rewardHistory;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The fragment is also the click listener for the five entries of the drop-down built by
 * buildPopupMenu, and onClick uses them to switch currentType.
 */
public class RewardHistoryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stored by onCreateView and read again by onCreateTitleView, so the title view can only be
     * built after onCreateView has run.
     */
    LayoutInflater inflater;
    /**
     * Set in onViewCreated; the adapter and buildPopupMenu both use it, so neither may run before
     * that point.
     */
    private BaseActivity activity;

    private ScrollOverListView listView;
    private RewardHistoryAdapter adapter;

    /**
     * Header strip holding the year and the balance. It is shown whenever a list receives rows and
     * hidden together with the list whenever the empty view takes over.
     */
    private LinearLayout topLayout;
    private TextView topTimeView, topCountView;
    /**
     * Stands in for the list when a first page is empty or fails; each loader sets its own message
     * text before showing it.
     */
    private TextView emptyView;

    /**
     * Created in initFooterView and attached in onViewCreated. onScroll switches its text and
     * spinner between the "load more" state and the "no more content" state, and loaders set the
     * latter when a later page comes back empty.
     */
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    TextView titleView;

    /**
     * Rebuilt on every title click; onClick dismisses it, which relies on the popup having been
     * built by that click.
     */
    private PopupWindow popupWindow;
    /**
     * There is one cache per kind, kept across menu switches so that returning to a kind shows
     * rows already loaded. Only the reward cache (at offset 0) and the tixian cache (at offset 0
     * with rows) are ever cleared.
     */
    private ArrayList<RewardHistoryData> rewardList = new ArrayList<RewardHistoryData>();
    private ArrayList<RewardHistoryData> tixianList = new ArrayList<RewardHistoryData>();
    private ArrayList<RewardHistoryData> likeList = new ArrayList<RewardHistoryData>();
    private ArrayList<RewardHistoryData> activityList = new ArrayList<RewardHistoryData>();
    private ArrayList<RewardHistoryData> consumeList = new ArrayList<RewardHistoryData>();

    /**
     * pageSize is sent as the page length by the reward and tixian requests; the like, activity
     * and consume requests pass a literal 20 instead.
     */
    private int pageSize = 20;
    /**
     * Added to a kind's offset after each non-empty batch, so the offsets step 0, 20, 40 in line
     * with the 20-row pages.
     */
    private int pageIncrement = 20;


    ArrayList<RewardHistoryData> secondList = new ArrayList<RewardHistoryData>();
    ArrayList<RewardHistoryData> thirdList = new ArrayList<RewardHistoryData>();
    private HashMap<String, Double> yearTotalMap = new HashMap<String, Double>();
    private HashMap<String, Double> monthTotalMap = new HashMap<String, Double>();
    /**
     * 0 = activity, 1 = like earnings, 2 = reward, 3 = tixian, 4 = consume, matching the titles
     * and loaders in onAnimationEnd and onClick. Callbacks check it before rebinding so that a
     * late response never overwrites another kind's list.
     */
    private int currentType = 0;
    /**
     * Each offset starts at 0 and grows only when a batch brings rows. A callback treats 0 as
     * "first page": an empty result then shows the empty view, while at a higher offset it only
     * marks the footer as exhausted.
     */
    private int rewardPage = 0;
    private int tixianPage = 0;
    private int likePage = 0;
    private int activityPage = 0;
    private int consumePage = 0;


    /**
     * Used once, to fill the header with the current year.
     */
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    /**
     * At 0 a load starts only when the last row reaches the bottom; a larger value would start the
     * load that many rows earlier.
     */
    protected int prefetchThreshold = 0;

    /**
     * Remembers the previous scroll event. Despite its name it stores that event's lastVisibleItem
     * (see the end of onScroll). Both fields start at -1 so the very first event can never match
     * them.
     */
    int currentFirstVisibleItem = -1;
    int currentTotalItemCount = -1;
    /**
     * Drives paging for whichever kind is current. Each branch has the same shape: detect that the
     * bottom was newly reached, and if the cache has rows, either fetch the next page or mark the
     * footer as exhausted.
     */
    AbsListView.OnScrollListener dataListOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // This is one past the last visible position, so it equals totalItemCount exactly when
            // the bottom is on screen. Example: first 10, visible 11, total 21 gives 21.
            int lastVisibleItem = firstVisibleItem + visibleItemCount;
            //活动收益
            if (currentType == 0) {
                // Example with threshold 0: last 21, total 21 and stored 20 make the first clause
                // true, so a load starts. On the next event the stored value is 21, so the first
                // clause is false, and 21 < 21 fails in the second. Repeated events at the bottom
                // therefore do not fire again.
                if ((lastVisibleItem == totalItemCount && lastVisibleItem != currentFirstVisibleItem) || (lastVisibleItem + prefetchThreshold >= totalItemCount && currentFirstVisibleItem + prefetchThreshold < currentTotalItemCount)) {
                    // Scrolling never starts the first page; an empty cache means onAnimationEnd
                    // or onClick is still fetching it, or there is nothing to page.
                    if (activityList != null && activityList.size() != 0) {
                        // The server total decides whether more pages exist. Example: a total of
                        // 45 with 40 cached triggers loadActivityHistory at offset 40; with 45
                        // cached the footer shows "no more content" and stops its spinner.
                        if (activityTotal > activityList.size()) {
                            loadActivityHistory();
                            footerText.setText("加载更多");
                            footerProgress.setVisibility(View.VISIBLE);
                        } else {
                            footerText.setText("无更多内容");
                            footerProgress.setVisibility(View.GONE);
                        }
                        // When every row fits on screen, there is nothing to scroll to, so the
                        // footer is hidden rather than announcing more content.
                        if (visibleItemCount == totalItemCount) {
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                //人气收益
            } else if (currentType == 1) {
                // Same trigger as the activity branch, for the like cache; loadLikeHistory reads
                // its offset from likePage itself.
                if ((lastVisibleItem == totalItemCount && lastVisibleItem != currentFirstVisibleItem) || (lastVisibleItem + prefetchThreshold >= totalItemCount && currentFirstVisibleItem + prefetchThreshold < currentTotalItemCount)) {
                    if (likeList != null && likeList.size() != 0) {
                        if (likeTotal > likeList.size()) {
                            loadLikeHistory();
                            footerText.setText("加载更多");
                            footerProgress.setVisibility(View.VISIBLE);
                        } else {
                            footerText.setText("无更多内容");
                            footerProgress.setVisibility(View.GONE);
                        }
                        if (visibleItemCount == totalItemCount) {
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                //赏金记录
            } else if (currentType == 2) {
                // The reward branch passes rewardPage explicitly, and that value becomes the
                // offset of the request.
                if ((lastVisibleItem == totalItemCount && lastVisibleItem != currentFirstVisibleItem) || (lastVisibleItem + prefetchThreshold >= totalItemCount && currentFirstVisibleItem + prefetchThreshold < currentTotalItemCount)) {
                    if (rewardList != null && rewardList.size() != 0) {
                        if (rewardTotal > rewardList.size()) {
                            loadRewardHistory(rewardPage);
                            footerText.setText("加载更多");
                            footerProgress.setVisibility(View.VISIBLE);
                        } else {
                            footerText.setText("无更多内容");
                            footerProgress.setVisibility(View.GONE);
                        }
                        if (visibleItemCount == totalItemCount) {
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                //提现记录
            } else if (currentType == 3) {
                // The tixian branch likewise passes tixianPage as the offset of the withdraw
                // request.
                if ((lastVisibleItem == totalItemCount && lastVisibleItem != currentFirstVisibleItem) || (lastVisibleItem + prefetchThreshold >= totalItemCount && currentFirstVisibleItem + prefetchThreshold < currentTotalItemCount)) {
                    if (tixianList != null && tixianList.size() != 0) {
                        if (tixianTotal > tixianList.size()) {
                            loadTixianHistory(tixianPage);
                            footerText.setText("加载更多");
                            footerProgress.setVisibility(View.VISIBLE);
                        } else {
                            footerText.setText("无更多内容");
                            footerProgress.setVisibility(View.GONE);
                        }
                        if (visibleItemCount == totalItemCount) {
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                //消费记录
            } else if (currentType == 4) {
                // The consume branch, like the like branch, lets loadConsumeHistory read
                // consumePage on its own.
                if ((lastVisibleItem == totalItemCount && lastVisibleItem != currentFirstVisibleItem) || (lastVisibleItem + prefetchThreshold >= totalItemCount && currentFirstVisibleItem + prefetchThreshold < currentTotalItemCount)) {
                    if (consumeList != null && consumeList.size() != 0) {
                        if (consumeTotal > consumeList.size()) {
                            loadConsumeHistory();
                            footerText.setText("加载更多");
                            footerProgress.setVisibility(View.VISIBLE);
                        } else {
                            footerText.setText("无更多内容");
                            footerProgress.setVisibility(View.GONE);
                        }
                        if (visibleItemCount == totalItemCount) {
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Saving these is what blocks the repeat trigger traced above; without it every scroll
            // event at the bottom would start another request.
            currentFirstVisibleItem = lastVisibleItem;
            currentTotalItemCount = totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

    };


    /**
     * Created in onViewCreated. showProgressDialog and hideProgressDialog null-check it, so calls
     * made before that point do nothing.
     */
    protected RenrenConceptProgressDialog progressDialog;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        this.inflater = inflater;
        // With a non-null container, inflate attaches the layout and returns the container itself,
        // so initViews searches the container for its ids.
        View v = inflater.inflate(R.layout.reward_history, container);
        initViews(v);
        return v;
    }


    @Override
    public View onCreateTitleView(Context context, ViewGroup container) {
        // Depends on the inflater saved in onCreateView; the title layout is inflated without a
        // parent.
        View v = inflater.inflate(R.layout.reward_history_middle_view, null);
        ImageView arrow = (ImageView) v.findViewById(R.id.reward_history_select);
        setTitleArrow(arrow, com.obvadex.renren.android.lib.base.R.drawable.newsfeed_sort_arrow_down,
                com.obvadex.renren.android.lib.base.R.drawable.newsfeed_sort_arrow_down_nodefault);

        // Kept in a field because onAnimationEnd and onClick rewrite the title whenever the shown
        // kind changes.
        titleView = (TextView) v.findViewById(R.id.middle_view);
        setTitleTextView(titleView);
        // Each tap on the title area builds a fresh popup and anchors it below the tapped view.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buildPopupMenu();
                popupWindow.showAsDropDown(v);
            }
        });
        return v;
    }

    /**
     * The first request is started only here, when the animation reported to onAnimationEnd
     * finishes. A progress dialog is shown first, and the first load's callback hides it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        showProgressDialog("处理中，请稍后...");
        int type = 0;
        // Without arguments, type stays 0 and currentType keeps its initial 0, so the activity
        // list is loaded. An unknown type sets currentType without starting any load.
        if (args != null) {
            type = args.getInt("type", 0);
            currentType = type;
        }

        // On the first call all offsets are still 0, so each branch requests its first page.
        if (type == 0) {
            titleView.setText("活动记录");


            loadActivityHistory();
        } else if (type == 1) {
            titleView.setText("收益记录");
            loadLikeHistory();
        } else if (type == 2) {
            titleView.setText("赏金记录");

            loadRewardHistory(rewardPage);
        } else if (type == 3) {
            titleView.setText("提现记录");
            loadTixianHistory(tixianPage);
        } else if (type == 4) {
            titleView.setText("消费记录");
            loadConsumeHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finishes setting up the list after initViews has located it; any scroll event can
     * dereference the footer fields, so those must exist before the listener is attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getBaseActivity();
        // Has to run before addFooterView and before the scroll listener is set, since both use
        // footerView, footerText and footerProgress.
        initFooterView();
        // Rows may contain focusable children while the list itself takes no focus;
        // addStatesFromChildren lets the list mirror its children's drawable states.
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHideHeader();
        // Starts out bound to the reward cache with type 0. Load callbacks and onClick replace the
        // data through setData with the list and type that are current.
        adapter = new RewardHistoryAdapter(activity, activity, rewardList, 0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(dataListOnScrollListener);
        listView.setScrollingCacheEnabled(false);
        // Added once here; later only its visibility and text change.
        listView.addFooterView(footerView);

        progressDialog = new RenrenConceptProgressDialog(getBaseActivity());
        // The header shows the current year followed by the year character; the loaders never
        // update it.
        topTimeView.setText(yearFormat.format(new Date()) + "年");
        // The balance comes from RewardUtils.defaultMoney and is set once, so the list loads do
        // not refresh it.
        topCountView.setText("余额:" + RewardUtils.defaultMoney);
    }

    /**
     * Dismisses only a showing dialog, so the several callbacks that call this can overlap without
     * harm.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Does nothing while the dialog is already up, so a second request neither restarts it nor
     * replaces its tip text.
     */
    public void showProgressDialog(String message) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTipText(message);
            progressDialog.show();
        }

    }

    /**
     * Called from onCreateView, so these views exist by the time onViewCreated configures them.
     */
    private void initViews(View view) {
        listView = (ScrollOverListView) view.findViewById(R.id.history_list_view);
        topTimeView = (TextView) view.findViewById(R.id.top_time);
        topCountView = (TextView) view.findViewById(R.id.top_count);
        topLayout = (LinearLayout) view.findViewById(R.id.ll_top);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
    }

    private void initFooterView() {
        // Inflated with no parent; the list supplies its layout params when it is added as a
        // footer.
        footerView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.common_pulldown_footer,
                null);
        footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
    }


    /**
     * Builds a new popup holding five entries, one per kind, each routed to onClick.
     */
    private void buildPopupMenu() {
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.reward_history_pop, null);
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        // Being focusable and outside-touchable with a background drawable is what lets a touch
        // outside the popup dismiss it; an empty ColorDrawable is enough to meet that need.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 空白区域的点击事件,使用该方法，点击空白处popuwindow收起
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });

        TextView rewardLayout = (TextView) view.findViewById(R.id.reward_layout);
        TextView tixianLayout = (TextView) view.findViewById(R.id.tixian_layout);
        TextView likeLayout = (TextView) view.findViewById(R.id.like_layout);
        TextView activityLayout = (TextView) view.findViewById(R.id.activity_layout);
        TextView consumeLayout = (TextView) view.findViewById(R.id.consume_layout);

        // All five entries share this fragment's onClick, which tells them apart by view id.
        rewardLayout.setOnClickListener(this);
        tixianLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        consumeLayout.setOnClickListener(this);

    }

    /**
     * Each case follows the same steps: set the title, close the popup, and act only if the kind
     * actually changes, so choosing the kind already shown just closes the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching to reward shows the cached rows at once; with nothing cached it hides the
            // list, shows the dialog and fetches from rewardPage. The callback then reveals the
            // list only if currentType is still 2.
            case R.id.reward_layout:
                titleView.setText("赏金记录");

                popupWindow.dismiss();
                if (currentType != 2) {
                    currentType = 2;
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(rewardList, currentType);
                    emptyView.setVisibility(View.GONE);
                    // Example: if the first reward request came back empty, rewardPage is still 0,
                    // so this re-requests offset 0 and the callback clears the cache before
                    // filling it.
                    if (rewardList == null || rewardList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        showProgressDialog("处理中，请稍后...");
                        loadRewardHistory(rewardPage);
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                    }


                }
                break;
            // Same steps for the tixian kind, fetching from tixianPage when its cache is empty.
            case R.id.tixian_layout:
                titleView.setText("提现记录");

                popupWindow.dismiss();
                if (currentType != 3) {
                    currentType = 3;
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(tixianList, currentType);
                    emptyView.setVisibility(View.GONE);
                    if (tixianList == null || tixianList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        showProgressDialog("处理中，请稍后...");
                        loadTixianHistory(tixianPage);
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                    }


                }
                break;


            // Same steps for the like kind; loadLikeHistory reads likePage itself.
            case R.id.like_layout:
                titleView.setText("收益记录");

                popupWindow.dismiss();
                if (currentType != 1) {
                    currentType = 1;
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(likeList, currentType);
                    emptyView.setVisibility(View.GONE);
                    if (likeList == null || likeList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        showProgressDialog("处理中，请稍后...");

                        loadLikeHistory();
                    } else {
                        topLayout.setVisibility(View.VISIBLE);

                    }
                }
                break;

            // Same steps for the activity kind, the one shown by default.
            case R.id.activity_layout:
                titleView.setText("活动记录");

                popupWindow.dismiss();
                if (currentType != 0) {
                    currentType = 0;
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(activityList, currentType);
                    emptyView.setVisibility(View.GONE);
                    if (activityList == null || activityList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        showProgressDialog("处理中，请稍后...");
                        loadActivityHistory();
                    } else {
                        topLayout.setVisibility(View.VISIBLE);

                    }
                }
                break;

            // Same steps for the consume kind; loadConsumeHistory reads consumePage itself.
            case R.id.consume_layout:
                titleView.setText("消费记录");

                popupWindow.dismiss();
                if (currentType != 4) {
                    currentType = 4;
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(consumeList, currentType);
                    emptyView.setVisibility(View.GONE);
                    if (consumeList == null || consumeList.size() == 0) {
                        listView.setVisibility(View.GONE);
                        showProgressDialog("处理中，请稍后...");
                        loadConsumeHistory();
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Gives each row its full timestamp, while monthFormat gives the year-month heading. Every use
     * sits inside a runOnUiThread runnable, so these shared SimpleDateFormat instances are only
     * used on one thread.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * Totals as reported by the server, compared with cache sizes in onScroll. They stay 0 until
     * the first response arrives.
     */
    private int rewardTotal = 0;
    private int tixianTotal = 0;
    private int likeTotal = 0;

    private int activityTotal = 0;
    private int consumeTotal = 0;

    /**
     * The page argument is the offset sent; the callback consults the rewardPage field rather than
     * this argument when deciding first-page behaviour.
     */
    private void loadRewardHistory(int page) {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // On any response, success or not, the dialog is closed and the empty view is
                // reset before the body is examined.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        emptyView.setVisibility(View.GONE);
                    }
                });
                // Only a response that passes Methods.noError is parsed; anything else falls to
                // the failure branch below.
                if (Methods.noError(iNetRequest, jsonObject)) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Clearing at offset 0 makes a repeated first load replace the cache
                            // instead of appending duplicates; it happens before the checks below,
                            // so an empty first page also empties the cache.
                            if (rewardPage == 0) {
                                rewardList.clear();
                            }
                            // Set on the UI thread, together with the rows, so onScroll reads a
                            // total and a cache updated in the same step.
                            rewardTotal = (int) jsonObject.getNum("count");

                            JsonArray rewardInfoList = jsonObject.getJsonArray("rewardInfoList");

                            // A missing array and an empty one are treated the same way. The
                            // return only leaves the runnable, so rewardPage is not advanced and a
                            // later request repeats the same offset.
                            if (rewardInfoList == null) {
                                if (rewardPage == 0) {
                                    topLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有赏金记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }

                                return;

                            }
                            if (rewardInfoList.size() == 0) {
                                if (rewardPage == 0) {
                                    topLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有赏金记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }

                                return;
                            }
                            // The JSON array is copied into a plain array so the loop can index it
                            // directly.
                            int rewardInfoListLength = rewardInfoList.size();
                            JsonObject[] jsonObjects = new JsonObject[rewardInfoListLength];
                            rewardInfoList.copyInto(jsonObjects);

                            for (int i = 0; i < rewardInfoListLength; i++) {
                                JsonObject obj = jsonObjects[i];
                                RewardHistoryData data = new RewardHistoryData();
                                int resourceType = (int) obj.getNum("resourceType");
                                String rewardCount = obj.getString("rewardCount");
                                long createTime = obj.getNum("createTime");
                                String content = obj.getString("content");
                                long fromUserId = obj.getNum("fromUserId");
                                long resourceId = obj.getNum("resourceId");
                                String fromUserName = obj.getString("fromUserName");
                                String toUserName = obj.getString("toUserName");

                                long toUserId = obj.getNum("toUserId");
                                int status = (int) obj.getNum("status");
                                String orderNo = obj.getString("orderNo");
                                // createTime is read as epoch milliseconds; one Date feeds both
                                // the full timestamp and the month heading.
                                Date date = new Date(createTime);
                                String dateTime = dateTimeFormat.format(date);
                                String monthYear = monthFormat.format(date);


                                String payMode = obj.getString("payMode");

                                data.amount = rewardCount;
                                data.fullDate = dateTime;
                                data.content = content;
                                data.fromUserId = fromUserId;
                                data.resourceId = resourceId;
                                data.fromUserName = fromUserName;
                                data.toUserName = toUserName;
                                data.toUserId = toUserId;
                                data.resourceType = resourceType;
                                data.orderNo = orderNo;
                                data.payMode = payMode;
                                // Status 0 marks a failed transaction; for status 1 the text
                                // depends on whether the current user sent the reward. Any other
                                // status leaves rewardStatusText unset.
                                if (status == 0) {
                                    data.rewardStatusText = "交易失败";
                                } else if (status == 1) {
                                    if (fromUserId == Variables.user_id) {
                                        data.rewardStatusText = "交易成功";
                                    } else {
                                        data.rewardStatusText = "已存入余额";
                                    }
                                }

                                // The direction label comes from comparing the sender with
                                // Variables.user_id: the user's own sends read as rewarding,
                                // everything else as rewards received.
                                if (fromUserId == Variables.user_id) {
                                    data.actionText = "打赏";
                                } else {
                                    data.actionText = "收到打赏";
                                }
                                data.shortDate = monthYear;
                                // Every reward row is given type 1.
                                data.type = 1;
                                rewardList.add(data);
                            }
                            // Advanced only after a non-empty batch; example: the first batch
                            // moves it from 0 to 20, so the next scroll load asks for offset 20.
                            rewardPage += pageIncrement;

                            // If the user has switched kinds meanwhile, the new rows wait in the
                            // cache until onClick shows this kind again.
                            if (currentType == 2) {
                                listView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.VISIBLE);
                                adapter.setData(rewardList, currentType);
                            }


                        }
                    });
                } else {
                    // A failure on a later page leaves the rows already shown untouched; only a
                    // failed first page replaces the list with the error message.
                    if (rewardPage == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                listView.setVisibility(View.GONE);
                                topLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("获取数据失败");
                            }
                        });
                    }
                }
            }
        };
        // Every caller passes rewardPage as page, so the offset sent always matches the cache's
        // progress.
        ServiceProvider.getRewardHistoryList(false, page, pageSize, 3, response, false);

    }

    /**
     * The page argument becomes the offset of the withdraw request; the callback checks tixianPage
     * for first-page behaviour.
     */
    private void loadTixianHistory(int page) {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {

                // Every response first closes the dialog and hides the empty view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        emptyView.setVisibility(View.GONE);
                    }
                });
                JsonObject jsonObject = (JsonObject) jsonValue;

                if (Methods.noError(iNetRequest, jsonObject)) {
                    // Unlike the reward loader, the total is stored on the callback's own thread,
                    // before anything is posted to the UI thread.
                    tixianTotal = (int) jsonObject.getNum("count");

                    // Withdraw rows arrive under the "rewardList" key.
                    JsonArray rewardInfoList = jsonObject.getJsonArray("rewardList");

                    // Null and empty arrays both show the tixian empty message at offset 0, or
                    // mark the footer as exhausted at a later offset, without advancing
                    // tixianPage.
                    if (rewardInfoList == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (tixianPage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有提现记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });

                        return;
                    }
                    if (rewardInfoList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (tixianPage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有提现记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                        return;
                    }
                    int rewardInfoListLength = rewardInfoList.size();
                    JsonObject[] jsonObjects = new JsonObject[rewardInfoListLength];
                    rewardInfoList.copyInto(jsonObjects);

                    runOnUiThread(new Runnable() {
                        public void run() {
                    // The cache is cleared only once a first page with rows has arrived, so an
                    // empty first response leaves it as it was.
                    if (tixianPage == 0) {
                        tixianList.clear();
                    }
                    for (int i = 0; i < rewardInfoListLength; i++) {
                        JsonObject obj = jsonObjects[i];
                        RewardHistoryData data = new RewardHistoryData();


                        String count = obj.getString("count");
                        long createTime = obj.getNum("createTime");
                        String orderNo = obj.getString("orderNo");

                        // Account and name come from a nested alipayInfo object inside each row.
                        JsonObject alipayInfo = obj.getJsonObject("alipayInfo");

                        String alipayAccount = alipayInfo.getString("alipayAccount");
                        String alipayName = alipayInfo.getString("alipayName");

                        // Statuses 2, 3 and 4 map to submitted, received and failed-and-refunded
                        // texts; any other value leaves statusText unset.
                        int status = (int) obj.getNum("status");
                        if (status == 2) {
                            data.statusText = "提现申请已提交";
                        } else if (status == 3) {
                            data.statusText = "提现已到账";
                        } else if (status == 4) {
                            data.statusText = "提现失败,已退回余额";
                        }

                        data.orderNo = orderNo;
                        Date date = new Date(createTime);


                        String dateTime = dateTimeFormat.format(date);
                        String monthYear = monthFormat.format(date);
                        data.withdrawCount = count;
                        data.fullDate = dateTime;
                        data.shortDate = monthYear;
                        data.alipayAccount = alipayAccount;
                        data.alipayName = alipayName;
                        data.type = 1;
                        tixianList.add(data);
                    }
                            // The tixian list is rebound only while it is the kind shown;
                            // otherwise the rows stay cached.
                            if (currentType == 3) {
                                listView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.VISIBLE);
                                adapter.setData(tixianList, currentType);
                            }


                            // Unlike the reward loader, the offset is advanced after the rebind,
                            // but still only for a non-empty batch.
                            tixianPage += pageIncrement;
                        }
                    });
                } else {
                    if (tixianPage == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                emptyView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                emptyView.setText("获取数据失败");
                            }
                        });
                    }
                }
            }
        };


        ServiceProvider.getWithdrawHistoryList(false, page, pageSize, response);

    }

    /**
     * Takes no argument: the offset comes from likePage at call time, and the page length is fixed
     * at 20.
     */
    private void loadLikeHistory() {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // After the error gate, a null body returns without touching the UI.
                if (Methods.noError(iNetRequest, jsonObject)) {
                    if (jsonObject == null) {
                        return;
                    }

                    // The like total arrives under "total", not "count" as in the reward and
                    // withdraw responses.
                    likeTotal = (int) jsonObject.getNum("total");
                    jsonObject.getString("earnings_total_count");

                    JsonArray rewardInfoList = jsonObject.getJsonArray("earnings_list");

                    if (rewardInfoList == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // This loader hides the dialog inside each posted runnable rather
                                // than once at the start of the callback.
                                hideProgressDialog();
                                if (likePage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有人气收益记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });

                        return;
                    }

                    if (rewardInfoList.size() == 0) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgressDialog();
                                if (likePage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有人气收益记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                        return;
                    }
                    int rewardInfoListLength = rewardInfoList.size();
                    JsonObject[] jsonObjects = new JsonObject[rewardInfoListLength];
                    rewardInfoList.copyInto(jsonObjects);

                    runOnUiThread(new Runnable() {
                        public void run() {
                    for (int i = 0; i < rewardInfoListLength; i++) {
                        JsonObject obj = jsonObjects[i];
                        RewardHistoryData data = new RewardHistoryData();

                        // All three values are stored as the strings received; earning_date is
                        // shown as sent and is not run through the date formats.
                        String earning_count = obj.getString("earning_count");
                        String earning_date = obj.getString("earning_date");
                        String like_earnings_order = obj.getString("like_earnings_order");



                        data.count = earning_count;
                        data.dateText = earning_date;
                        data.orderNo = like_earnings_order;
                        // Rows are always appended; this loader never clears likeList, even at
                        // offset 0.
                        likeList.add(data);

                    }
                            hideProgressDialog();
                            if (currentType == 1) {
                                listView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.VISIBLE);
                                adapter.setData(likeList, currentType);
                            }
                            likePage += pageIncrement;
                        }
                    });
                } else {
                    if (likePage == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgressDialog();
                                emptyView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                emptyView.setText("获取数据失败");
                            }
                        });
                    }
                }
            }
        };

        // The argument order differs from the reward and withdraw calls: response first, then page
        // length 20, then the offset likePage.
        ServiceProvider.getLikeEarningsList(false, response, 20, likePage);
    }

    /**
     * Mirrors loadLikeHistory for activity earnings, reading the offset from activityPage.
     */
    private void loadActivityHistory() {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // Closes the dialog on every response; unlike the reward and tixian loaders, it
                // leaves the empty view's visibility as it was here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
                if (Methods.noError(iNetRequest, jsonObject)) {
                    if (jsonObject == null) {
                        return;
                    }

                    activityTotal = (int) jsonObject.getNum("total");

                    // Activity rows arrive under the "huodong_list" key.
                    JsonArray rewardInfoList = jsonObject.getJsonArray("huodong_list");

                    // As in the other loaders, an empty first page shows the activity empty
                    // message, while an empty later page only marks the footer as exhausted.
                    if (rewardInfoList == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (activityPage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有活动收益记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });

                        return;
                    }

                    if (rewardInfoList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (activityPage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有活动收益记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });

                        return;
                    }
                    int rewardInfoListLength = rewardInfoList.size();
                    JsonObject[] jsonObjects = new JsonObject[rewardInfoListLength];
                    rewardInfoList.copyInto(jsonObjects);

                    runOnUiThread(new Runnable() {
                        public void run() {
                    if (rewardInfoList.size() != 0) {
                        for (int i = 0; i < rewardInfoListLength; i++) {
                            JsonObject jo = jsonObjects[i];
                            RewardHistoryData data = new RewardHistoryData();

                            // reward_count fills both count and amount, so the adapter can read
                            // either field; create_time is formatted as epoch milliseconds.
                            String reward_count = jo.getString("reward_count");
                            long create_time = jo.getNum("create_time");
                            Date date = new Date(create_time);
                            data.count = reward_count;
                            data.dateText = dateTimeFormat.format(date);
                            // The row type comes from each item here, unlike the reward and tixian
                            // rows, which are fixed at 1.
                            data.type = (int) jo.getNum("type");
                            data.identifier = jo.getString("identifier");
                            data.orderNo = jo.getString("orderNo");
                            data.description = jo.getString("description");
                            data.amount = jo.getString("reward_count");

                            activityList.add(data);
                        }
                    }
                            if (currentType == 0) {
                                listView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.VISIBLE);
                                adapter.setData(activityList, currentType);
                            }
                            // Advanced after the rebind, so the next scroll load asks for the
                            // following 20 rows.
                            activityPage += pageIncrement;
                        }
                    });
                } else {
                    if (activityPage == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                emptyView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                emptyView.setText("获取数据失败");
                            }
                        });
                    }
                }
            }
        };

        // Same argument order as the like request: response, page length 20, offset activityPage.
        ServiceProvider.getActivityEarningsList(false, response, 20, activityPage);
    }

    /**
     * Mirrors loadActivityHistory for consume records, adding status, type and pay-mode texts to
     * each row.
     */
    private void loadConsumeHistory() {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
                if (Methods.noError(iNetRequest, jsonObject)) {
                    if (jsonObject == null) {
                        return;
                    }

                    // The consume total also comes from "total" and is set on the callback's
                    // thread before rows are parsed.
                    consumeTotal = (int) jsonObject.getNum("total");

                    // Consume rows arrive under the "consume_list" key.
                    JsonArray rewardInfoList = jsonObject.getJsonArray("consume_list");

                    if (rewardInfoList == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (consumePage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有消费记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });

                        return;
                    }

                    if (rewardInfoList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (consumePage == 0) {
                                    listView.setVisibility(View.GONE);
                                    topLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("当前没有消费记录");
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    footerText.setText("无更多内容");
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                        return;
                    }
                    int rewardInfoListLength = rewardInfoList.size();
                    JsonObject[] jsonObjects = new JsonObject[rewardInfoListLength];
                    rewardInfoList.copyInto(jsonObjects);

                    runOnUiThread(new Runnable() {
                        public void run() {
                    if (rewardInfoList.size() != 0) {
                        for (int i = 0; i < rewardInfoListLength; i++) {
                            JsonObject jo = jsonObjects[i];
                            RewardHistoryData data = new RewardHistoryData();

                            String reward_count = jo.getString("reward_count");
                            long create_time = jo.getNum("create_time");

                            Date date = new Date(create_time);
                            data.count = reward_count;
                            data.dateText = dateTimeFormat.format(date);
                            data.type = (int) jo.getNum("type");
                            data.description = jo.getString("description");
                            data.orderNo = jo.getString("orderNo");
                            // Only status 2 reads as a successful transaction; every other value,
                            // whatever it is, reads as failed.
                            data.statusCode = (int) jo.getNum("status");

                            String payMode = jo.getString("payMode");

                            if (data.statusCode == 2) {
                                data.statusText = "交易成功";
                            } else {
                                data.statusText = "交易失败";
                            }

                            // Types 1 and 2 get the lottery and shop consumption labels; other
                            // types leave typeText unset.
                            int type = data.type;
                            if (type == 1) {
                                data.typeText = "抽奖消费";
                            } else if (type == 2) {
                                data.typeText = "商城消费";
                            }


                            // TextUtils.isEmpty is true for both null and "", so either case falls
                            // back to the balance label.
                            if (TextUtils.isEmpty(payMode) == false) {
                                data.payMode = payMode;
                            } else {
                                data.payMode = "余额";
                            }

                            consumeList.add(data);
                        }
                    }
                            // Rebound only while consume is the kind shown; otherwise the rows
                            // wait in consumeList.
                            if (currentType == 4) {
                                listView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.VISIBLE);
                                adapter.setData(consumeList, currentType);
                            }
                            // Advanced only after rows were parsed, so an empty response leaves
                            // the offset in place for the next attempt.
                            consumePage += pageIncrement;
                        }
                    });
                } else {
                    if (consumePage == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                emptyView.setVisibility(View.VISIBLE);
                                topLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                emptyView.setText("获取数据失败");
                            }
                        });
                    }
                }
            }
        };

        // Same argument order as the like and activity requests, with consumePage as the offset.
        ServiceProvider.getConsumeList(false, response, 20, consumePage);
    }
}
