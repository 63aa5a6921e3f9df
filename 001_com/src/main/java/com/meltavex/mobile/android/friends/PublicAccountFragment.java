/*
 * Screen that lists public service accounts. onCreateView builds the pull-to-refresh list, its
 * header, the adapter and the empty view, and wires the title to the search animation. When the
 * enter animation ends, and on each pull refresh, loadPage asks ServiceProvider for the first page
 * of 20 entries. PublicAccountFragment$2 handles the reply, filling mFriendItems and posting UI
 * updates. Row clicks come back through the handler field. The package-private fields are the
 * state these helper classes read and write.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class PublicAccountFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    private Bundle mArguments = new Bundle();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mActivity is set here so it is ready when onCreateView builds the adapter and empty view
        // with it.
        this.mActivity = getBaseActivity();
    }

    boolean mShouldAnimateOnResume = false;

    @Override
    public final void onResume() {
        // The title click sets this flag. The slide-in runs once and the flag is cleared, so later
        // resumes skip it.
        if (mShouldAnimateOnResume) {
            mShouldAnimateOnResume = false;

            SearchFriendAnimationUtil.slideIn(mActivity,
                    view, mSearchAnchor);
        }

        super.onResume();
    }

    @Override
    public final void setTitleBar(ViewGroup searchAnchor) {
        // The anchor is kept for the search animation that the title click starts and onResume
        // reverses.
        this.mSearchAnchor = searchAnchor;
    }

    private int PAGE_SIZE;

    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater is saved because addEmptyHeader inflates the header with it.
        this.mInflater = layoutInflater;
        // Inflated without a parent; attachRootView below registers it in the fragment's content.
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.public_account_list_view, null, false);
        this.mTitleView = (TextView) rootView.findViewById(R.id.head_title);
        this.mListView = (ScrollOverListView) rootView.findViewById(R.id.friends_list);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setScrollingCacheEnabled(false);
        this.mListView.setDividerHeight(0);
        this.mListView.setCacheColorHint(0);
        this.mListView.setDivider(null);
        // The header is added before setAdapter, and addEmptyHeader depends on mListView and
        // mInflater already being assigned.
        addEmptyHeader();
        this.mAdapter = new PublicAccountFragment$PageDiscoveryListAdapter(this, mActivity);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.mAdapter));
        this.mListView.enablePullRefresh(true, 1);
        this.mListView.setOnPullDownListener(this);
        // The response runnables call this EmptyErrorView's hide, showEmpty and showNetworkError.
        this.mEmptyView = new EmptyErrorView(mActivity, rootView, this.mListView);
        this.mTitleView.setText(R.string.public_service);
        mTitleView.setOnClickListener(new PublicAccountFragment$1(this));

        attachRootView(rootView);
        return rootView;
    }

    private void initViews(ViewGroup group) {
        this.mTitleView = (TextView) group.findViewById(R.id.head_title);
        this.mListView = (ScrollOverListView) group.findViewById(R.id.friends_list);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setScrollingCacheEnabled(false);
        this.mListView.setDividerHeight(0);
        this.mListView.setCacheColorHint(0);
        this.mListView.setDivider(null);
        addEmptyHeader();
        this.mAdapter = new PublicAccountFragment$PageDiscoveryListAdapter(this, mActivity);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.mAdapter));
        this.mListView.enablePullRefresh(true, 1);
        this.mListView.setOnPullDownListener(this);
        this.mEmptyView = new EmptyErrorView(mActivity, group, this.mListView);
        this.mTitleView.setText(R.string.public_service);
        mTitleView.setOnClickListener(new PublicAccountFragment$1(this));
    }

    /**
     * The header is inflated without a parent and added as a list header holding the
     * public-service icon and tip text, so it scrolls with the rows.
     */
    private void addEmptyHeader() {
        this.mHeaderView = this.mInflater.inflate(R.layout.common_empty_list_header, null);
        this.mHeaderIcon = (ImageView) this.mHeaderView.findViewById(R.id.empty_list_icon);
        this.mHeaderText = (TextView) this.mHeaderView.findViewById(R.id.empty_list_content);
        this.mHeaderIcon.setImageResource(R.drawable.chat_public_account_icon);
        this.mHeaderText.setText(R.string.public_service_empty_tips);
        this.mListView.addHeaderView(this.mHeaderView);
    }

    /** 打开公众账号列表 */
    public static void show(BaseActivity activity) {
        openPage(activity);
    }

    /**
     * Only a BaseActivity can push the fragment; for any other Context nothing opens.
     */
    private static void openPage(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(PublicAccountFragment.class, null, null);
        }
    }

    @Override
    public final String getPageTitle() {
        return getResources().getString(R.string.public_account_title);
    }

    /**
     * Converts each element with FriendFactory.parseSearchablePage, keeping the array order. An empty array
     * gives an empty list.
     */
    static ArrayList<FriendItem> parseFriendItems(JsonArray jsonArray) {
        JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jsonObjectArr);
        ArrayList<FriendItem> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjectArr) {
            arrayList.add(FriendFactory.parseSearchablePage(jsonObject, false));
        }
        return arrayList;
    }

    private void loadPage(boolean isRefresh, boolean isLoadMore) {
        // The page index is reset to 1 on every call, so each load asks for the first 20 entries
        // and the response replaces the list with them.
        this.mPageIndex = 1;
        ServiceProvider.getDiscoveryPageList(new PublicAccountFragment$2(this, isRefresh, false), this.mPageIndex, 20, false);
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        // The progress bar is shown only if it has been set up; the response runnables dismiss it.
        if (isInitProgressBar()) {
            showProgressBar();
        }
        // The first load starts after the enter animation rather than in onCreateView. Neither
        // flag is set, so an error shows the full network-error view.
        loadPage(false, false);
    }

    @Override
    public final void onRefresh() {
        // A pull refresh reloads the first page. isRefresh makes the response end the refresh
        // state or show the refresh error inside the list.
        loadPage(true, false);
    }

    /**
     * This handler receives row clicks from the adapter's listeners. It is built in a field
     * initializer through Handler's no-argument constructor, so it binds to the Looper of the
     * thread constructing the fragment.
     */
    Handler handler = new PublicAccountFragment$3(this);

    ScrollOverListView mListView;
    EmptyErrorView mEmptyView;
    PublicAccountFragment$PageDiscoveryListAdapter mAdapter;
    BaseActivity mActivity;
    /**
     * PublicAccountFragment$2 clears and refills this list, and the success runnable passes it to
     * the adapter, which copies it.
     */
    ArrayList<FriendItem> mFriendItems = new ArrayList<>();
    private int mPageIndex = 1;
    /**
     * The response callback writes this value, and its success runnable reads it to show or hide
     * the list footer.
     */
    boolean mHasMore = false;
    private LayoutInflater mInflater;
    private TextView mTitleView;
    private ImageView mHeaderIcon;
    private TextView mHeaderText;
    private View mHeaderView;
    private long mTimestamp;

    /**
     * Set through setTitleBar and read by PublicAccountFragment$1 and onResume for the search
     * animations.
     */
    View mSearchAnchor;
}
