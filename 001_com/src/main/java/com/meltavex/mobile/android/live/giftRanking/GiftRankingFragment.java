/*
 * Shows a ranking of users who sent gifts to one user, with the top three in a list header and the
 * rest in a scrolling list below it. onViewCreated reads the arguments and builds one ViewPager
 * page per tab name. Each page's list, adapter, empty view and paging state live in a holder map
 * keyed by tab position. Every request, refresh, response and UI update acts on the holder at
 * topTabAdapter.selectedPosition, so that field has to be set before a request goes out. The first
 * request is sent once the enter animation ends. Responses append records, advance the holder's
 * page counter and rebind the header and list on the UI thread.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRankingFragment extends BaseFragment {
    private FrameLayout rootView;
    private FrameLayout headerView;

    /**
     * Tab titles in pager order; the count sets both how many pages are built and how wide each
     * tab is.
     */
    private List<String> tabNames = new ArrayList<>();
    private GiftRankingTopTabAdapter topTabAdapter;
    private GiftRankingPageAdapter pageAdapter;
    private HListView tabListView;
    private ViewPager viewPager;
    // Profile人物的id
    private long userId;
    /**
     * Star totals for the second title line; readArguments sets them to -1 when the arguments lack
     * them, which keeps the title to one line.
     */
    private long incomeStarCount;
    private long outcomeStarCount;
    /**
     * Per-page state keyed by tab position 0..n-1, filled once in initTabs and afterwards always
     * looked up through topTabAdapter.selectedPosition.
     */
    private Map<Integer, GiftRankingPagerHolder> holders;
    private TextView titleView;
    private LayoutInflater inflater;

    /**
     * The fields from here to loadOptions hold the views of the list header built in initHeader:
     * the middle slot shows first place, the left slot second and the right slot third.
     */
    private LinearLayout itemsLayout;
    private LinearLayout middleLayout;
    private CommonHeadImageView taImg;
    private IconImageView rankingImg;
    private IconImageView taStarImg;
    public AutoAttachRecyclingImageView taPlanetImg;
    private TextView taName;
    private TextView starLightLevel;
    private TextView hotNum;

    private LinearLayout leftLayout;
    private CommonHeadImageView leftTaImg;
    private IconImageView leftRankingImg;
    private IconImageView leftTaStarImg;
    public AutoAttachRecyclingImageView   leftTaPlanetImg;
    private TextView leftTaName;
    private TextView leftStarLightLevel;
    private TextView leftHotNum;

    private LinearLayout rightLayout;
    private CommonHeadImageView rightTaImg;
    private IconImageView rightRankingImg;
    private IconImageView rightTaStarImg;
    public AutoAttachRecyclingImageView rightTaPlanetImg;
    private TextView rightTaName;
    private TextView rightStarLightLevel;
    private TextView rightHotNum;

    /**千字 通用字符*/
    private TextView leftThousandText;
    private TextView middleThousandText;
    private TextView rightThousandText;

    private RelativeLayout leftHotNumLayout;
    private RelativeLayout middleHotNumLayout;
    private RelativeLayout rightHotNumLayout;
    /**
     * Shared by all three head images in the header: the default head drawable serves as both
     * placeholder and failure image, at a size of 100 by 100.
     */
    private LoadOptions loadOptions;


    /**
     * Host activity captured in onCreate; used as the Context for spans, adapters, resources and
     * profile launches.
     */
    private BaseActivity activity;
    public static final int PAGER_SIZE = 10;

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        if (titleView == null) {
            titleView = TitleBarUtils.createTitleTextView(context);

            // Two lines are allowed so the count line that updateTitleText may add fits under the
            // title.
            titleView.setSingleLine(false);
            titleView.setMaxLines(2);
            titleView.setLineSpacing(Methods.dip2px(7), 1);

            titleView.setText("贡献榜");
            titleView.setTextSize(17);

            titleView.post(new Runnable() {
                @Override
                public void run() {
                    updateTitleText();
                }
            });
        }
        return titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept for initHeader, which inflates each page's header with it.
        this.inflater = inflater;
        rootView = (FrameLayout) inflater.inflate(R.layout.gift_ranking_layout, parent, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any listeners held under the three per-tab keys from the shared
        // RelationSynchManager instance when the fragment is destroyed.
        RelationSynchManager.getInstance().removeListener("key_gift_ranking_tab_0");
        RelationSynchManager.getInstance().removeListener("key_gift_ranking_tab_1");
        RelationSynchManager.getInstance().removeListener("key_gift_ranking_tab_2");
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first page load waits until the enter animation finishes; either response branch
        // dismisses the progress bar.
        showProgressBar();
        requestRanking();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because userId and the star counts feed later requests, the
        // title and the empty-state text. initViewPager must come before initTabs, which hands the
        // holders to pageAdapter and sets that adapter on viewPager. initResponseCallback must run
        // before any requestRanking call, because the callback field is read at the moment the
        // request is made.
        readArguments();
        initProgressBar(rootView);

        initViewPager();
        initTabs();

        initResponseCallback();
    }

    /**
     * 如果传入了incomeStarCount和outcomeStarCount，将收礼总量和送礼总量显示在标题中
     */
    public void updateTitleText() {
        // Both counts are -1 when the arguments lack them. When there are no arguments at all, the
        // fields keep their default 0, so the count line is shown with 0 for both. The second line
        // is the sent total followed by the received total, each narrowed to int and passed
        // through Profile2015Util.formatCount.
        if (incomeStarCount >= 0 && outcomeStarCount >= 0
        ) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("贡献榜");
            stringBuilder.append("\n");
            stringBuilder.append("贡献 ")
                    .append(Profile2015Util.formatCount((int) outcomeStarCount))
                    .append(" ")
                    .append("获得 ")
                    .append(Profile2015Util.formatCount((int) incomeStarCount));
            // The span starts at index 4, after "贡献榜" (3 chars) plus "\n", so only the second line
            // gets the small style.
            stringBuilder.setSpan(
                    new TextAppearanceSpan(
                            activity,
                            R.style.title_bay_small_font_style),
                    4,
                    stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(stringBuilder);
            // The size is set to 17 on both branches, so the base size stays the same whichever
            // text is used; only the span styles the second line.
            titleView.setTextSize(17);
        } else {
            titleView.setText("贡献榜");
            titleView.setTextSize(17);
        }

    }

    /**
     * Requests the next batch for the selected page. holder.tabIndex acts as the page number: it
     * starts at 0 and rises by one after each successful response. The result goes to
     * responseCallback, and userId is narrowed to int for the call.
     */
    private void requestRanking() {
        LiveRoomService.getGiftSendUidRank(
                (int) userId,
                holders.get(topTabAdapter.selectedPosition).tabIndex,
                10,
                0,
                responseCallback,
                false);
    }

    /**
     * Inflates a fresh header, looks up the three slots' views into the shared fields and adds the
     * header to the given list. Each call overwrites those fields and headerView. After initTabs's
     * loop they all belong to the header of the last page built, and bindTopThree and the header
     * re-add logic act on that header.
     */
    private void initHeader(ScrollOverListView listView) {
        if (listView == null) {
            return;
        }
        // Inflated without a parent because addHeaderView below attaches it to the list.
        headerView = (FrameLayout) inflater.inflate(R.layout.gift_ranking_each_pager_list_header, null);
        itemsLayout = (LinearLayout) headerView.findViewById(R.id.items_layout);

        leftLayout = headerView.findViewById(R.id.left);
        leftTaImg = leftLayout.findViewById(R.id.img);
        leftTaStarImg = leftLayout.findViewById(R.id.star);
        leftTaPlanetImg = leftLayout.findViewById(R.id.planet_icon);
        leftRankingImg = leftLayout.findViewById(R.id.rank);
        leftTaName = leftLayout.findViewById(R.id.userName);
        leftStarLightLevel = leftLayout.findViewById(R.id.starLightLevel);
        leftHotNum = leftLayout.findViewById(R.id.hotNum);
        leftHotNumLayout = leftLayout.findViewById(R.id.hotNumLayout);
        leftThousandText = leftLayout.findViewById(R.id.thousand);

        middleLayout = headerView.findViewById(R.id.middle);
        taImg = middleLayout.findViewById(R.id.img);
        taStarImg = middleLayout.findViewById(R.id.star);
        taPlanetImg = middleLayout.findViewById(R.id.planet_icon);
        rankingImg = middleLayout.findViewById(R.id.rank);
        taName = middleLayout.findViewById(R.id.userName);
        starLightLevel = middleLayout.findViewById(R.id.starLightLevel);
        hotNum = middleLayout.findViewById(R.id.hotNum);
        middleHotNumLayout = middleLayout.findViewById(R.id.hotNumLayout);
        middleThousandText = middleLayout.findViewById(R.id.thousand);

        rightLayout = headerView.findViewById(R.id.right);
        rightTaImg = rightLayout.findViewById(R.id.img);
        rightTaStarImg = rightLayout.findViewById(R.id.star);
        rightTaPlanetImg = rightLayout.findViewById(R.id.planet_icon);
        rightRankingImg = rightLayout.findViewById(R.id.rank);
        rightTaName = rightLayout.findViewById(R.id.userName);
        rightStarLightLevel = rightLayout.findViewById(R.id.starLightLevel);
        rightHotNum = rightLayout.findViewById(R.id.hotNum);
        rightHotNumLayout = rightLayout.findViewById(R.id.hotNumLayout);
        rightThousandText = rightLayout.findViewById(R.id.thousand);

        // Rebuilt on each call with the same values.
        loadOptions  = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        loadOptions.setSize(100, 100);

        listView.addHeaderView(headerView);
    }

    /**
     * Links page swipes back to the tab strip; initTabs sets the pages on the adapter later.
     */
    private void initViewPager() {

        pageAdapter = new GiftRankingPageAdapter();

        viewPager = (ViewPager) view.findViewById(R.id.ranking_view_pager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Returns early when the tab click handler has already moved the selection to this
                // page before calling setCurrentItem, so the page is not loaded twice.
                if(position == topTabAdapter.selectedPosition){
                    return;
                }

                topTabAdapter.selectedPosition = position;
                loadPageIfNeeded();
                // Asks the tab strip to bring the selected tab to an offset from its left edge of
                // half the screen width minus one tab width, over 300 ms. For example, on a 1080
                // px screen with its single 1080 px tab, the offset is 540 − 1080 = −540.
                int listWidth = Variables.screenWidthForPortrait / 2;
                tabListView.smoothScrollToPositionFromLeft(position, listWidth - topTabAdapter.tabWidth, 300);
                // Redraws the tabs so they reflect the new selectedPosition.
                topTabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Set once by initResponseCallback and passed to every ranking request.
     */
    private INetResponse responseCallback;

    /**
     * Builds the single callback shared by all pages. It acts on whichever page is selected when
     * the response arrives, not on the page that sent the request. Responses whose json is not a
     * JsonObject are ignored entirely, leaving the progress bar and pull state as they were.
     */
    private void initResponseCallback() {
        responseCallback = new INetResponse(){
            @Override
            public void response(INetRequest request, JsonValue json, Throwable error) {
                if (json instanceof JsonObject) {
                    JsonObject rootJson = (JsonObject) json;
                    // The page is marked loaded before the success check, so a failed first load
                    // also counts. loadPageIfNeeded then leaves that page alone, and only a pull
                    // refresh or load-more asks again.
                    holders.get(topTabAdapter.selectedPosition).loaded = true;
                    if (LiveMethods.isResponseSuccess(request, rootJson, false)) {
                        // A value of 1 lets the load-more footer show below; any other value hides
                        // it.
                        int has_more = (int) rootJson.getNum("has_more");

                        JsonArray recordList = rootJson.getJsonArray("recordList");

                        // The record list is changed on the UI thread, at the start of the runnable.
                        // isRefresh is the shared field last set by the pull listener, not a value
                        // captured with the request.

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // appendRecords clears the list first when isRefresh is set, then
                                // adds the parsed records.
                                appendRecords(recordList, isRefresh);
                                // headerAttached is true only after updateEmptyState has removed
                                // the header from an empty list. The header is added back here and
                                // the flag cleared, once per removal.
                                if(headerView!=null&&headerAttached){
                                    holders.get(topTabAdapter.selectedPosition).listView.addHeaderView(headerView);
                                    headerAttached = false;
                                }
                                // Advances the page counter so the next load-more asks for the
                                // following page; for example, the first response to page 0 leaves
                                // tabIndex at 1.
                                int nextPage = holders.get(topTabAdapter.selectedPosition).tabIndex + 1;
                                holders.get(topTabAdapter.selectedPosition).tabIndex = nextPage;
                                if (isInitProgressBar()) {
                                    if (isProgressBarShow()) {
                                        dismissProgressBar();
                                    }
                                }
                                if (isRefresh) {
                                    holders.get(topTabAdapter.selectedPosition).listView.refreshComplete();
                                }
                                // The first three records go to the header. The sublist is copied
                                // into a new ArrayList, so the header's click listeners keep these
                                // entries even after personInfos changes.
                                bindTopThree(new ArrayList<>(holders.get(topTabAdapter.selectedPosition).personInfos.size() > 3 ? holders.get(topTabAdapter.selectedPosition).personInfos.subList(0, 3) : holders.get(topTabAdapter.selectedPosition).personInfos));
                                // Records from index 3 up to but not including 50 fill the list,
                                // so it shows at most 47 rows; 60 records give the header indices
                                // 0 to 2 and the list 3 to 49. With three or fewer records,
                                // setData is not called and the adapter keeps the rows it already
                                // had.
                                if(holders.get(topTabAdapter.selectedPosition).personInfos.size() > 3){
                                    holders.get(topTabAdapter.selectedPosition).adapter.setData(new ArrayList<>(holders.get(topTabAdapter.selectedPosition).personInfos.size() > 50 ? holders.get(topTabAdapter.selectedPosition).personInfos.subList(3, 50)
                                            : holders.get(topTabAdapter.selectedPosition).personInfos.subList(3, holders.get(topTabAdapter.selectedPosition).personInfos.size())), topTabAdapter.selectedPosition);
                                }
                                // The footer shows only when the server reports more and fewer
                                // than 50 records are held. At 50 it stays hidden even if has_more
                                // is 1.
                                if(has_more == 1){
                                    if(holders.get(topTabAdapter.selectedPosition).personInfos.size() >= 50){
                                        holders.get(topTabAdapter.selectedPosition).listView.setHideFooter();
                                    } else {
                                        holders.get(topTabAdapter.selectedPosition).listView.setShowFooter();
                                    }
                                } else {
                                    holders.get(topTabAdapter.selectedPosition).listView.setHideFooter();
                                }
                                // Ends the list's load-more state whichever way the footer was
                                // set.
                                holders.get(topTabAdapter.selectedPosition).listView.notifyLoadMoreComplete();

                                // hasError is false here, so an empty result shows the no-data tip
                                // rather than the network error.
                                updateEmptyState(false, isRefresh);

                            }
                        });
                    } else {

                        // A failed response keeps the old records and page counter; only the
                        // header, progress bar and pull state are restored.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(headerView!=null&&headerAttached){
                                    holders.get(topTabAdapter.selectedPosition).listView.addHeaderView(headerView);
                                    headerAttached = false;
                                }
                                if (isInitProgressBar()) {
                                    if (isProgressBarShow()) {
                                        dismissProgressBar();
                                    }
                                }
                                if (isRefresh) {
                                    holders.get(topTabAdapter.selectedPosition).listView.refreshComplete();
                                }
                                holders.get(topTabAdapter.selectedPosition).listView.notifyLoadMoreComplete();

                                // The error view is chosen only when the network is unavailable; a
                                // server failure with a working network shows the no-data tip if
                                // the list is empty.
                                updateEmptyState(
                                        !Methods.isNetworkAvailable(getActivity(), false),
                                        isRefresh);
                            }
                        });
                    }
                }
            }
        };

    }

    /**
     * Builds the tab strip and one pager page per tab name; with the single name added here, the
     * strip and its divider are hidden.
     */
    private void initTabs() {
        tabNames.add("总排名");

        tabListView = (HListView) view.findViewById(R.id.ranking_tab_list_view);

        if(tabNames != null && tabNames.size() <= 1) {
            tabListView.setVisibility(View.GONE);
            rootView.findViewById(R.id.ranking_tab_below_divider).setVisibility(View.GONE);
        } else {
            tabListView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ranking_tab_below_divider).setVisibility(View.VISIBLE);
        }

        // Each tab gets an equal share of the portrait screen width; 1080 px across one tab gives
        // one 1080 px tab.
        topTabAdapter = new GiftRankingTopTabAdapter(activity,
                (Variables.screenWidthForPortrait) / tabNames.size());
        tabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A click on another tab selects it, loads it if it has never been loaded, then
                // scrolls the strip by the tab's left edge minus half the screen plus half a tab,
                // which is the distance from the tab's centre to the screen's centre.
                // setCurrentItem runs last, so the pager's listener finds the position already
                // selected and returns.
                if (topTabAdapter.selectedPosition != position) {
                    topTabAdapter.selectedPosition = position;

                    loadPageIfNeeded();

                    topTabAdapter.notifyDataSetChanged();

                    int listWidth = Variables.screenWidthForPortrait / 2;
                    int curIndex = view.getLeft();
                    tabListView.smoothScrollBy(curIndex - listWidth + topTabAdapter.tabWidth / 2, 300, true);

                    viewPager.setCurrentItem(position, true);
                }
                // Runs on every click, including a click on the selected tab, and jumps that
                // page's list back to its first row.
                holders.get(topTabAdapter.selectedPosition).listView.setSelection(0);
            }
        });
        topTabAdapter.setTabs(tabNames);
        tabListView.setAdapter(topTabAdapter);

        // The loop gives each tab its own holder, adapter, list and empty view. All lists share
        // pullDownListener, which acts on the selected page rather than on its own list.
        holders = new HashMap<>();
        ListViewScrollListener listener = null;
        ScrollOverListView listView = null;
        for (int i = 0; i < tabNames.size(); ++i) {
            GiftRankingPagerHolder holder = new GiftRankingPagerHolder();

            holder.container = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.gift_ranking_each_pager_layout, null);
            holder.adapter = new GiftRankingPersonListAdapter(activity, i);

            listView = (ScrollOverListView) holder.container.findViewById(R.id.person_ranking_list_view);
            listView.setAdapter(holder.adapter);

            listView.setOnPullDownListener(pullDownListener);
            listener = new ListViewScrollListener(holder.adapter);
            listView.setOnScrollListener(listener);
            listView.enableAutoFetchMore(true, 1);

            // Built around the page container and its list; updateEmptyState shows or hides it.
            EmptyErrorView emptyErrorView = new EmptyErrorView(activity, holder.container, listView);

            holder.listView = listView;
            initHeader(holder.listView);
            /*default empty view*/
            holder.emptyView = emptyErrorView;

            holders.put(i, holder);
        }

        listView.setOnScrollListener(listener);

        // The same map goes to the page adapter, so the pager and the tab logic read one set of
        // holders.
        pageAdapter.pagerHolders = holders;
        viewPager.setAdapter(pageAdapter);

        // Page 0 is selected at start, matching the pager's first item; the first requestRanking
        // reads it.
        topTabAdapter.selectedPosition = 0;
    }

    /**必须调用接口返回成功之后再赋值新数据*/
    private void appendRecords(JsonArray recordList, boolean isRefresh) {
        // Clearing happens here, inside the success path, rather than when the pull starts, so a
        // failed refresh leaves the previous records in place.
        if (isRefresh) {
            holders.get(topTabAdapter.selectedPosition).personInfos.clear();
        }
        // A null or empty array adds nothing, and records that GiftRankingPersonInfo.fromJson
        // turns into null are skipped.
        if(recordList != null && recordList.size() > 0) {
            for(int i = 0, len = recordList.size(); i < len; i++) {
                GiftRankingPersonInfo elem = GiftRankingPersonInfo.fromJson((JsonObject) recordList.get(i));
                if (elem != null) {
                    holders.get(topTabAdapter.selectedPosition).personInfos.add(elem);
                }
            }
        }
    }

    /**
     * Set by pullDownListener before each request and read by the response callback to choose
     * between clearing and appending. loadPageIfNeeded leaves it as it is, so a tab's first load
     * uses whatever the last pull set.
     */
    private boolean isRefresh = false;
    /**
     * True only while updateEmptyState has taken the header off an empty list; the response
     * handlers add the header back and reset the flag.
     */
    private boolean headerAttached = false;
    /**
     * Shared by every page's list; both callbacks act on the selected page.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onMore() {
            isRefresh = false;
            requestRanking();
        }

        @Override
        public void onRefresh() {
            isRefresh = true;
            // Refresh restarts from page 0, while load-more continues from the current counter.
            holders.get(topTabAdapter.selectedPosition).tabIndex = 0;
            requestRanking();
        }
    };

    /**
     * A missing user_id falls back to Variables.user_id, and missing counts fall back to -1, which
     * makes updateTitleText show only the plain title. Without any arguments, only userId is set
     * and both counts keep their default 0.
     */
    private void readArguments() {
        if(args != null) {
            userId = args.getLong("user_id", Variables.user_id);
            incomeStarCount = args.getLong("incomeStarCount", -1);
            outcomeStarCount = args.getLong("outcomeStarCount", -1);
        } else {
            userId = Variables.user_id;
        }
    }

    /**
     * Sends the first request for the selected page only if no response has marked it loaded yet,
     * after resetting its page counter to 0 and showing the progress bar.
     */
    private void loadPageIfNeeded() {
        if (!holders.get(topTabAdapter.selectedPosition).loaded) {
            holders.get(topTabAdapter.selectedPosition).tabIndex = 0;
            showProgressBar();
            requestRanking();
        }
    }

    /**
     * Fills the header slots from up to three records: index 0 goes in the middle with the gold
     * medal, 1 on the left with silver, and 2 on the right with bronze. An empty list returns with
     * the header unchanged. With one or two records, the unused slots keep whatever they showed
     * before.
     */
    private void bindTopThree(final List<GiftRankingPersonInfo> personInfos){
        if(personInfos == null || personInfos.size() == 0){
            return;
        }
        itemsLayout.setBackgroundColor(activity.getResources().getColor(R.color.grid_item_bg));
        if(middleLayout!=null){
            middleLayout.setBackgroundResource(R.drawable.discover_online_subheader_item_bg);
            // The listener reads from the list passed in, which the caller copied, so it opens the
            // profile of the person shown at bind time and sends the id as the string "uid".
            middleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid",String.valueOf(personInfos.get(0).userId));
                    PersonalIndexActivity.Companion.launch(activity,bundle);
                }
            });
        }


        if(rankingImg!=null){
            rankingImg.setBackgroundResource(R.drawable.gift_ranking_singleitem_goldmedal);
            rankingImg.setVisibility(View.VISIBLE);
        }
        if(taImg!=null){
            if(!TextUtils.isEmpty(personInfos.get(0).headUrl)){
                taImg.loadHeadImage(
                        personInfos.get(0).headUrl,
                        personInfos.get(0).headFrameUrl,
                        loadOptions,
                        null);
                taImg.setVisibility(View.VISIBLE);
            }else{
                taImg.setVisibility(View.GONE);
            }
        }
        if(taStarImg != null){
            // A planet badge (planetType 1) takes priority over the live VIP badge (liveVipState
            // 1); with neither, both badges are hidden.
            if(taPlanetImg != null && personInfos.get(0).planetType == 1){
                taPlanetImg.loadImage(personInfos.get(0).planetLogo);
                taPlanetImg.setVisibility(View.VISIBLE);
                taStarImg.setVisibility(View.GONE);
            } else if(personInfos.get(0).liveVipState == 1){
                taStarImg.loadImage(personInfos.get(0).liveVipLogo);
                taStarImg.setVisibility(View.VISIBLE);
                taPlanetImg.setVisibility(View.GONE);
            } else {
                taStarImg.setVisibility(View.GONE);
                taPlanetImg.setVisibility(View.GONE);
            }

        }

        if(taName != null){
            if(!TextUtils.isEmpty(personInfos.get(0).userName)){
                taName.setText(personInfos.get(0).userName);
                taName.setVisibility(View.VISIBLE);
            }else{
                taName.setVisibility(View.GONE);
            }
        }
        if(starLightLevel!=null){
            // The level text is hidden when either level or subLevel is 0; otherwise bindStarLevel
            // fills it.
            if(personInfos.get(0).consumeLevel.level == 0 || personInfos.get(0).consumeLevel.subLevel == 0){
                starLightLevel.setVisibility(View.GONE);
            }else{
                bindStarLevel(personInfos.get(0).consumeLevel,starLightLevel);
                starLightLevel.setVisibility(View.VISIBLE);
            }
        }
        if(hotNum!=null){
            // A zero gift count hides the whole count layout, unit text included; otherwise
            // formatHotNum sets the unit text's visibility.
            if(personInfos.get(0).giftStars == 0){
                middleHotNumLayout.setVisibility(View.GONE);
            }else{
                hotNum.setText(formatHotNum(personInfos.get(0).giftStars, middleThousandText));
                middleHotNumLayout.setVisibility(View.VISIBLE);
            }
        }

        //top2
        if(personInfos.size() >= 2){
            // Second place goes to the left slot under the same rules as the middle slot.
            if(leftLayout!=null){
                leftLayout.setBackgroundResource(R.drawable.discover_online_subheader_item_bg);
                leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid",String.valueOf(personInfos.get(1).userId));
                        PersonalIndexActivity.Companion.launch(activity,bundle);
                    }
                });
            }
            if(leftRankingImg!=null){
                leftRankingImg.setBackgroundResource(R.drawable.gift_ranking_singleitem_silvermedal);
                leftRankingImg.setVisibility(View.VISIBLE);
            }
            if(leftTaImg!=null){
                if(!TextUtils.isEmpty(personInfos.get(1).headUrl)){
                    leftTaImg.loadHeadImage(
                            personInfos.get(1).headUrl,
                            personInfos.get(1).headFrameUrl,
                            loadOptions,
                            null);
                    leftTaImg.setVisibility(View.VISIBLE);
                }else{
                    leftTaImg.setVisibility(View.GONE);
                }
            }

            if(leftTaStarImg!=null){
                if(leftTaPlanetImg != null && personInfos.get(1).planetType == 1){
                    leftTaPlanetImg.loadImage(personInfos.get(1).planetLogo);
                    leftTaPlanetImg.setVisibility(View.VISIBLE);
                    leftTaStarImg.setVisibility(View.GONE);
                } else if(personInfos.get(1).liveVipState == 1){
                    leftTaStarImg.loadImage(personInfos.get(1).liveVipLogo);
                    leftTaStarImg.setVisibility(View.VISIBLE);
                    leftTaPlanetImg.setVisibility(View.GONE);
                } else {
                    leftTaStarImg.setVisibility(View.GONE);
                    leftTaPlanetImg.setVisibility(View.GONE);
                }
            }

            if(leftTaName !=null){
                if(!TextUtils.isEmpty(personInfos.get(1).userName)){
                    leftTaName.setText(personInfos.get(1).userName);
                    leftTaName.setVisibility(View.VISIBLE);
                }else{
                    leftTaName.setVisibility(View.GONE);
                }
            }
            if(leftStarLightLevel!=null){
                if(personInfos.get(1).consumeLevel.level == 0 || personInfos.get(1).consumeLevel.subLevel == 0){
                    leftStarLightLevel.setVisibility(View.GONE);
                }else{
                    bindStarLevel(personInfos.get(1).consumeLevel,leftStarLightLevel);
                    leftStarLightLevel.setVisibility(View.VISIBLE);
                }
            }
            if(leftHotNum!=null){
                if(personInfos.get(1).giftStars == 0){
                    leftHotNumLayout.setVisibility(View.GONE);
                }else{
                    leftHotNum.setText(formatHotNum(personInfos.get(1).giftStars, leftThousandText));
                    leftHotNumLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        //top3
        if(personInfos.size() >= 3){
            // Third place goes to the right slot under the same rules.
            if(rightLayout!=null){
                rightLayout.setBackgroundResource(R.drawable.discover_online_subheader_item_bg);
                rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid",String.valueOf(personInfos.get(2).userId));
                        PersonalIndexActivity.Companion.launch(activity,bundle);
                    }
                });
            }
            if(rightRankingImg!=null){
                rightRankingImg.setBackgroundResource(R.drawable.gift_ranking_singleitem_bronzemedal);
                rightRankingImg.setVisibility(View.VISIBLE);
            }
            if(rightTaImg !=null){
                if(!TextUtils.isEmpty(personInfos.get(2).headUrl)){
                    rightTaImg.loadHeadImage(
                            personInfos.get(2).headUrl,
                            personInfos.get(2).headFrameUrl,
                            loadOptions,
                            null);
                    rightTaImg.setVisibility(View.VISIBLE);
                }else{
                    rightTaImg.setVisibility(View.GONE);
                }
            }
            if(rightTaStarImg!=null){
                if(rightTaPlanetImg != null && personInfos.get(2).planetType == 1){
                    rightTaPlanetImg.loadImage(personInfos.get(2).planetLogo);
                    rightTaPlanetImg.setVisibility(View.VISIBLE);
                    rightTaStarImg.setVisibility(View.GONE);
                } else if(personInfos.get(2).liveVipState == 1){
                    rightTaStarImg.loadImage(personInfos.get(2).liveVipLogo);
                    rightTaStarImg.setVisibility(View.VISIBLE);
                    rightTaPlanetImg.setVisibility(View.GONE);
                } else {
                    rightTaStarImg.setVisibility(View.GONE);
                    rightTaPlanetImg.setVisibility(View.GONE);
                }
            }
            if(rightTaName!=null){
                if(!TextUtils.isEmpty(personInfos.get(2).userName)){
                    rightTaName.setText(personInfos.get(2).userName);
                    rightTaName.setVisibility(View.VISIBLE);
                }else{
                    rightTaName.setVisibility(View.GONE);
                }
            }
            if(rightStarLightLevel != null){
                if(personInfos.get(2).consumeLevel.level == 0 || personInfos.get(2).consumeLevel.subLevel == 0){
                    rightStarLightLevel.setVisibility(View.GONE);
                }else{
                    bindStarLevel(personInfos.get(2).consumeLevel,rightStarLightLevel);
                    rightStarLightLevel.setVisibility(View.VISIBLE);
                }
            }
            if(rightHotNum!=null){
                if(personInfos.get(2).giftStars == 0){
                    rightHotNumLayout.setVisibility(View.GONE);
                }else{
                    rightHotNum.setText(formatHotNum(personInfos.get(2).giftStars, rightThousandText));
                    rightHotNumLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Hands the level model and the target text view to the shared ProfileIconUtils instance,
     * which fills in the text.
     */
    private void bindStarLevel(ConsumeLevelModel consumeLevelModel, TextView txStarLevle){
        ProfileIconUtils.getInstance().setConsumeLevelDefault(consumeLevelModel, txStarLevle);

    }

    /**
     * Shows the empty or error view when the selected page has no records, and hides it otherwise.
     * An empty page also has the shared header removed and headerAttached set, so the next
     * response puts the header back. With hasError, the no-network view shows and the footer is
     * hidden; otherwise the tip depends on whether userId equals Variables.user_id.
     */
    private void updateEmptyState(boolean hasError, boolean isRefresh) {
        if(holders.get(topTabAdapter.selectedPosition).personInfos.size() == 0){
            if(headerView != null){
                holders.get(topTabAdapter.selectedPosition).listView.removeHeaderView(headerView);
                headerAttached = true;
            }
            if(hasError){

                // 网络错误
                holders.get(topTabAdapter.selectedPosition).emptyView.showNoNetwork();
                holders.get(topTabAdapter.selectedPosition).listView.setHideFooter();
                // The pull header shows the network message only for a refresh made while the
                // network is unavailable.
                if(isRefresh) {
                    if (!Methods.isNetworkAvailable(getActivity(), false)) {
                        holders.get(topTabAdapter.selectedPosition).listView.refreshError(getActivity().getResources().getString(R.string.network_exception));

                    }
                }
            } else {
                if (userId == Variables.user_id) {

                    holders.get(topTabAdapter.selectedPosition).emptyView.showIconAndTip(R.drawable.gift_ranking_ic_wushuju, "马上开启直播，收获自己的守护者吧！");
                } else {
                    holders.get(topTabAdapter.selectedPosition).emptyView.showIconAndTip(R.drawable.gift_ranking_ic_wushuju, "TA还没有守护者哦，赶快送TA礼物成为TA的NO.1吧！");
                }
            }
        } else {
            holders.get(topTabAdapter.selectedPosition).emptyView.hideEmptyView();
            // Same check when records exist: the list stays, but the pull reports the network
            // message.
            if(isRefresh) {
                if (!Methods.isNetworkAvailable(getActivity(), false)) {
                    holders.get(topTabAdapter.selectedPosition).listView.refreshError(getActivity().getResources().getString(R.string.network_exception));

                }
            }
        }
    }

    /**
     * 超过9999时以万为单位保留一位小数，并显示单位文字
     */
    private String formatHotNum(int giftNum, TextView thousandText) {
        // Counts up to 9999 are shown as plain numbers with the unit text hidden. Larger counts
        // are shown in ten-thousands with one truncated decimal and the unit text visible: 12345
        // splits into 1 and 2345, then 2345 / 1000 = 2, giving "1.2". Likewise 19999 gives "1.9",
        // not "2.0".
        if (giftNum <= 9999) {
            thousandText.setVisibility(View.GONE);
            return String.valueOf(giftNum);
        } else {
            thousandText.setVisibility(View.VISIBLE);
            int firstPart = giftNum / 10000;
            int secondPart = giftNum % 10000;
            return String.valueOf(firstPart) + "." + String.valueOf(secondPart / 1000);
        }
    }


}
