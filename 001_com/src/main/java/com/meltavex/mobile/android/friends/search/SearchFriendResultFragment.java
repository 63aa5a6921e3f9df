/*
 * Shows search results for one key in one of four modes, chosen by the search_mode argument: modes
 * 2, 3, 4 and 6 each pick a different ServiceProvider search and matching callback. The first page
 * is requested when the enter animation ends, and each later page comes from onMore. The callbacks
 * set loadedCount, hasMore, hasError and errorMessage here, post their items to adapter, then call
 * updateViews to redraw the progress bar, empty view and footer. A broadcast receiver, registered
 * from onCreate to onDestroy, adds page ids to the adapter, and onActivityResult removes one.
 */
package com.meltavex.mobile.android.friends.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetResponse;

public class SearchFriendResultFragment extends BaseFragment implements
        ScrollOverListView.OnPullDownListener {
    private FrameLayout rootLayout;
    private ScrollOverListView listView;
    /**
     * Package-private because the callback runnables call setSearchResults and appendFriendItems
     * on it. It is created in onCreateView, so loadData must not run before the view exists.
     */
    SearchFriendAdapter adapter;
    private LayoutInflater inflater;
    private View headerView;
    private ImageView headerIcon;
    private TextView headerText;
    private View emptyView;
    private AutoAttachRecyclingImageView emptyIcon;
    private TextView emptyText;
    private Button emptyButton;

    private String searchKey;
    private int searchMode;
    private double latitude = 2.55E8D;
    private double longitude = 2.55E8D;

    /**
     * Items received across all pages; each callback compares a server total with loadedCount + 20
     * to set hasMore.
     */
    int loadedCount = 0;
    /**
     * The callbacks hardcode the same 20 in their hasMore checks, so both must change together.
     */
    private final int pageSize = 20;
    /**
     * One-based page number: searchNearbyGroups sends pageIndex - 1, and the other searches send
     * it as is.
     */
    private int pageIndex = 1;
    boolean hasMore = false;
    /**
     * Set by a callback when the server reports an error; updateViews then shows the no-network
     * empty state and toasts errorMessage.
     */
    boolean hasError = false;
    String errorMessage;
    char quoteChar = '\"';

    private BaseActivity activity;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
        // The page is advanced before the request so that the next one is fetched; forMore true
        // makes the callback append instead of replace.
        pageIndex += 1;
        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.ui.becomepagefan");
        // Registered here and unregistered in onDestroy, so the adapter receives page-fan ids for
        // the fragment's whole lifetime.
        SearchFriendResultFragment.this.activity.registerReceiver(this.receiver, filter);
        // Must run before onCreateView, since setupHeader and loadData switch on searchMode and
        // use searchKey.
        readArguments();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.friend_fragment_root, container, false);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.default_bg));

        listView = new ScrollOverListView(activity);
        listView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        listView.setItemsCanFocus(true);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setOnPullDownListener(this);
        listView.setHideHeader();
        // Uses listView and the inflater field set in onCreate, so it must follow the list's
        // creation.
        setupHeader();

        adapter = new SearchFriendAdapter(activity, 1, "3G_ANDROID_SEARCH_RESULT");
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListViewScrollListener(adapter));
        listView.enableAutoFetchMore(true, 1);

        rootLayout.addView(listView,
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // Added after the list, so the empty view is drawn above it in the FrameLayout once made
        // visible.
        setupEmptyView();
        initProgressBar(rootLayout);

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        if(this.receiver != null){
            this.activity.unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        if (isInitProgressBar()) {
            showProgressBar();
        }
        // First load, with forMore false so the results replace the adapter's contents; pageIndex
        // is still 1 here.
        loadData(false);
    }

    /**
     * Called at the end of every callback's response; posting to the application handler places
     * this view work after the adapter runnable the callback posted just before.
     */
    final void updateViews() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isInitProgressBar() && isProgressBarShow()) {
                    dismissProgressBar();
                }
                // Only an empty adapter shows the empty view, and its icon and text depend on
                // whether a reply reported an error.
                if (adapter.getCount() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (hasError) {
                        emptyIcon.setImageResource(R.drawable.common_ic_wuwangluo);
                        emptyText.setText(R.string.common_no_network);
                    } else {
                        emptyIcon.setImageResource(R.drawable.common_ic_wu_content);
                        setEmptyText(searchKey);
                    }
                }
                listView.notifyLoadComplete();
                // The latest callback's hasMore decides whether the footer offers another page.
                if (hasMore) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
                if (hasError && !TextUtils.isEmpty(errorMessage)) {
                    Methods.showToast(errorMessage, false);
                }
            }
        });
    }

    private void readArguments() {
        // Keys must match those written by start and startWithLocation, including the spelling
        // longtitude.
        searchKey = this.args.getString("search_key");
        searchMode = this.args.getInt("search_mode");
        latitude = this.args.getDouble("latitude");
        longitude = this.args.getDouble("longtitude");
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only positive pageId extras reach the adapter; a missing extra reads as 0 and is
                // ignored.
                long userId = intent.getLongExtra("pageId", 0);
                if (userId > 0) {
                    adapter.addUserId(userId);
                }
            }
        }
    };

    private void setupHeader() {
        headerView = inflater.inflate(R.layout.friends_common_tag_layout, null);
        headerIcon = (ImageView) headerView.findViewById(R.id.friends_common_tag_icon);
        headerText = (TextView) headerView.findViewById(R.id.friends_common_tag_text);

        headerIcon.setImageResource(R.drawable.friends_search_result_tag_icon);
        // Header wording uses the same mode numbers as loadData; any other mode leaves headerText
        // unset.
        switch (searchMode) {
            case 2:
                headerText.setText("示例应用与" + quoteChar + searchKey + quoteChar + "相关的人");
                break;
            case 4:
                headerText.setText("示例应用与" + quoteChar + searchKey + quoteChar + "相关的群");
                break;
            case 3:
                headerText.setText("示例应用与" + quoteChar + searchKey + quoteChar + "相关的公共主页");
                break;
            case 6:
                headerText.setText("示例应用与" + quoteChar + searchKey + quoteChar + "相关的公众号");
                break;
            default:
                break;
        }
        listView.addHeaderView(headerView);
    }

    private void setupEmptyView() {
        emptyView = inflater.inflate(
                R.layout.vc_0_0_1_search_friend_empty_layout, null);
        emptyIcon = (AutoAttachRecyclingImageView) emptyView
                .findViewById(R.id.search_friend_empty_icon);
        emptyText = (TextView) emptyView.findViewById(R.id.search_friend_empty_text);
        emptyButton = (Button) emptyView.findViewById(R.id.search_friend_empty_btn);
        emptyButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        rootLayout.addView(emptyView, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        emptyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mode = searchMode;
            }
        });
    }

    @Override
    public String onSetTitleString() {
        return SearchFriendResultFragment.this.getResources().getString(R.string.search_result);
    }

    private void loadData(boolean forMore) {
        // Mode 2 calls searchFriends, 4 searchNearbyGroups, 3 searchPages and 6
        // searchPublicAccounts; any other value sends no request, so updateViews is never
        // triggered.
        switch (searchMode) {
            case 2:
                searchFriends(forMore);
                break;
            case 4:
                searchNearbyGroups(forMore);
                break;
            case 3:
                searchPages(forMore);
                break;
            case 6:
                searchPublicAccounts(forMore);
                break;
            default:
                break;
        }
    }

    private void searchPublicAccounts(final boolean forMore) {
        // Each request gets a fresh callback carrying forMore, which its runnable reads to choose
        // append or replace.
        INetResponse response = new AccountSearchCallback(this, forMore);
        ServiceProvider.searchAccount(searchKey, response, pageIndex, pageSize, false, "1,2");
    }

    private void searchFriends(final boolean forMore) {
        INetResponse response = new FriendSearchCallback(this, forMore);
        ServiceProvider.searchFriends(searchKey, response, pageIndex, pageSize, false);
    }

    private void searchNearbyGroups(final boolean forMore) {
        final INetResponse response = new LbsGroupSearchCallback(this, forMore);
        // Coordinates are sent as strings built by concatenation, and the page is zero-based here:
        // pageIndex 1 is sent as 0.
        ServiceProvider.searchLbsGroup(response, searchKey, latitude + "", longitude + "", pageIndex - 1, pageSize, false);
    }

    private void searchPages(final boolean forMore) {
        INetResponse response = new PageSearchCallback(this, forMore);
        ServiceProvider.searchPage(searchKey, response, pageIndex, pageSize, false);
    }

    private void setEmptyText(String key) {
        String left = getResources().getString(R.string.search_friend_empty_text_prefix);
        String right = getResources().getString(R.string.search_friend_empty_text_subfix);
        // For key abc the text is the prefix resource, then "abc" in double quotes, then the
        // suffix resource.
        emptyText.setText(left + quoteChar + key + quoteChar + right);
    }

    public static void start(Context context, String searchKey, int mode) {
        // TextUtils.isEmpty is true for null or "", so such a key opens nothing.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        args.putInt("search_mode", mode);
        // Inside a BaseActivity the fragment is pushed onto it; any other context shows it through
        // TerminalIAcitvity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(
                    SearchFriendResultFragment.class, args, null);
        } else {
            TerminalIAcitvity.show(context,
                    SearchFriendResultFragment.class, args);
        }
    }

    /**
     * Works like start but also stores the coordinates that searchNearbyGroups sends; start leaves
     * them out of the bundle.
     */
    public static void startWithLocation(Context context, String searchKey, int mode, double latitude, double longtitude) {
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        args.putInt("search_mode", mode);
        args.putDouble("latitude", latitude);
        args.putDouble("longtitude", longtitude);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(
                    SearchFriendResultFragment.class, args, null);
        } else {
            TerminalIAcitvity.show(context,
                    SearchFriendResultFragment.class, args);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10231) {
            // Only result code 0 removes the returned uid, but the list is redrawn after any
            // result for this request code.
            if (resultCode == 0) {
                long uid = data.getLongExtra("uid", 0);
                // Boxing with Long.valueOf makes the call remove the element equal to uid rather
                // than treat it as an index.
                adapter.userIds.remove(Long.valueOf(uid));
            }
            // 刷新列表
            adapter.notifyDataSetChanged();
        }
    }

}
