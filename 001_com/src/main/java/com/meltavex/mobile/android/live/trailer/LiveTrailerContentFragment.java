/*
 * Shows a scrolling list of live trailer items below a header that holds a swipeable pager of live
 * rooms, with indicator dots and a one-time swipe hint. onViewCreated builds the views and the
 * empty/error overlay, then loadData asks ServiceProvider for a batch using the cursor fields
 * mLastId and mLastStartTime. mResponseCallback handles the reply on the UI thread: on a refresh
 * it rebuilds the pager, then it replaces or extends the item list and updates the footer and
 * empty states. Pull-down refresh zeroes the cursor and page counter, while onMore keeps them so
 * the next request continues from the last reply. Pager playback starts in onStart and on page
 * selection, and pauses in onStop.
 */
package com.meltavex.mobile.android.live.trailer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.live.trailer.adapter.LiveTrailerContentAdapter;
import com.meltavex.mobile.android.live.trailer.adapter.TrailerTVPageAdapter;
import com.meltavex.mobile.android.live.trailer.adapter.TrailerTVPageAdapter$ViewHolder;
import com.meltavex.mobile.android.live.trailer.data.LiveTrailerItem;
import com.meltavex.mobile.android.live.trailer.data.TrailerTVInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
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

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerContentFragment extends BaseFragment {
    
    ViewPager mViewPager;

    /**
     * Stays null until the first reply carrying a non-empty room list, so onStart, onStop and
     * onRefresh check it before touching playback.
     */
    TrailerTVPageAdapter mPageAdapter;

    private BaseActivity mActivity;
    TextView mHintView;
    View mHeaderView;
    EmptyErrorView mEmptyUtil;
    LinearLayout mIndicatorLayout;
    RelativeLayout mBannerContainer;


    private FrameLayout mRootView;
    List<TrailerTVInfo> mTvInfoList = new ArrayList<TrailerTVInfo>();

    ScrollOverListView mListView;

    LiveTrailerContentAdapter mAdapter = null;

    List<LiveTrailerItem> mItemList = new ArrayList<LiveTrailerItem>();

    /**
     * When true, the next reply replaces the item list and rebuilds the header pager; only onMore
     * sets it to false.
     */
    boolean isRefresh = true;

    /**
     * Cursor pair read from each successful reply and sent with the next request; both are zeroed
     * on refresh, so a refresh requests with 0 for each.
     */
    int mLastId = 0;
    long mLastStartTime = 0;
    /**
     * Starts at 1 and grows by one after each successful reply; here it only decides footer
     * visibility for the first batch.
     */
    int page = 1;
    /**
     * Pager position treated as current, used to pause the page being left, to start playback and
     * to pick the highlighted dot.
     */
    int mCurrTVIndex = 0;

    private static String TAG = "LiveTrailerContentFragment";

    private int COUNT;

    /**
     * Cleared when a reply has a missing or empty banner list; only pull-down refresh sets it back
     * to true.
     */
    boolean mHasMore = true;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout root to be a FrameLayout, and the same root is later
        // searched for the list view.
        mRootView = (FrameLayout) inflater.inflate(R.layout.live_trailer_fragment, null);
        mActivity = getActivity();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mCurrTVIndex survives stop and start, so the page that was current when stopped resumes
        // here.
        if(mPageAdapter!=null){
            mPageAdapter.playPage(mCurrTVIndex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        OpLog.create("Au").setAction("Aa").commit();
        // Order matters: initViews creates mListView and mViewPager, which initEmptyView and
        // initPageListener read, and loadData(true) runs last so the progress bar exists before
        // the request.
        initViews();
        initEmptyView();
        initPageListener();
        initProgressBar(mRootView);
        loadData(true);
    }

    @Override
    public void onStop(){
        super.onStop();
        if(mPageAdapter!=null){
            mPageAdapter.pauseAll();
        }
    }

    /**
     * Prefers the list's own refresh path; the direct reset in the last branch matches onRefresh,
     * except that it shows the progress bar and leaves mHasMore and the players as they are.
     */
    @Override
    public void refreshData() {
        if (null != mListView) {
            mListView.update2RefreshStatus();
        } else if (null != mPullDownListener) {
            mPullDownListener.onRefresh();
        } else {
            isRefresh = true;
            page = 1;
            mLastId = 0;
            mLastStartTime = 0;
            loadData(true);
        }
    }
    private void initViews() {
        mHeaderView = View.inflate(getActivity(), R.layout.live_trailer_header_view, null);
        mBannerContainer = (RelativeLayout) mHeaderView.findViewById(R.id.banner_container);
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mBannerContainer
                .getLayoutParams();
        // The banner height is set to the portrait screen width, so the banner area is square.
        params.height = Variables.screenWidthForPortrait;
        mViewPager = (ViewPager) mHeaderView.findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one attached, so their holders
        // persist while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mHintView = (TextView) mHeaderView.findViewById(R.id.pager_hint_view);
        mIndicatorLayout = (LinearLayout) mHeaderView.findViewById(R.id.pager_indicator);
        mListView = (ScrollOverListView) mRootView.findViewById(R.id.content_list_view);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(mHeaderView);

        mAdapter = new LiveTrailerContentAdapter(mActivity);

        mListView.setOnPullDownListener(mPullDownListener);
        ListViewScrollListener listViewScrollListener = new ListViewScrollListener(mAdapter);
        mListView.setOnScrollListener(listViewScrollListener);
        mListView.setAdapter(mAdapter);
    }

    private void initPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The swipe hint is dismissed as soon as the user moves to another page.
                if (mHintView.getVisibility() == View.VISIBLE) {
                    mHintView.setVisibility(View.GONE);
                }
                new StringBuilder("mCurrTVIndex = ").append(mCurrTVIndex);
                // pause the page that is being left unless it is already stopped
                if(mCurrTVIndex >= 0 && mCurrTVIndex < mPageAdapter.getCount()){
                    // Looks up the holder of the page being left, which mCurrTVIndex still names
                    // at this point.
                    TrailerTVPageAdapter$ViewHolder holder = mPageAdapter.getHolder(mCurrTVIndex);
                    if(holder.playState != 0){
                        holder.pausePlayer();
                    }
                }
                // Updated before the indicator refresh so the dot of the new page is the one
                // highlighted.
                mCurrTVIndex = position;
                updateIndicatorSelection();
                // The new page only starts playing if Methods.canAutoPlayVideo allows it;
                // otherwise it stays idle until started elsewhere.
                if (Methods.canAutoPlayVideo(getActivity())) {
                    mPageAdapter.playPage(mCurrTVIndex);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * The reply is posted to the UI thread before any view is touched; a value that is not a
     * JsonObject, null included, produces no UI change at all.
     */
    private INetResponse mResponseCallback = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
            runOnUiThread(new Runnable() {
                @SuppressWarnings("unchecked")
                public void run() {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.noError(request, jsonObject)) {
                            Methods.logInfo(TAG, jsonObject.toJsonString());

                            // The cursor is stored first so that a following onMore continues
                            // after this reply.
                            mLastId = (int) jsonObject.getNum("lastId");

                            mLastStartTime = jsonObject.getNum("lastStartTime");

                            // The room list is only read on a refresh; on a load-more reply the
                            // pager keeps its current content.
                            if (isRefresh) {
                                JsonArray header_array = jsonObject.getJsonArray("liveRoomInfoList");
                                bindTvInfoList(header_array);
                            }
                            JsonArray array = jsonObject.getJsonArray("liveBannerInfoList");
                            if (array == null || array.size() == 0) {
                                mHasMore = false;
                            }
                            // isRefresh decides whether appendLiveItems clears mItemList before
                            // adding this batch.
                            appendLiveItems(array, isRefresh);
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            if (isRefresh) {
                                mListView.refreshComplete();
                            }
                            // The adapter is handed the same list instance that appendLiveItems
                            // fills.
                            mAdapter.setItems(mItemList);

                            if (mHasMore) {
                                mListView.setShowFooter();
                            } else {
                                // With no more data, auto-fetch is turned off and the footer
                                // switches to its no-more text.
                                mListView.enableAutoFetchMore(false, 1);
                                mListView.setShowFooterNoMoreComments();
                            }

                            mListView.setFooterTexts(R.string.listview_footer_loading, R.string.listview_footer_hitting);

                            updateEmptyState(false);
                            if (array != null) {
                                // Overrides the footer state set above: a first batch of 3 items
                                // hides the footer, while a first batch of 8 items or any later
                                // batch shows it.
                                if (array.size() <= 5 && page == 1) {
                                    mListView.setFooterViewVisible(View.GONE);
                                } else {
                                    mListView.setFooterViewVisible(View.VISIBLE);
                                }
                            }
                            // Incremented only on success, so a failed first request leaves page
                            // at 1.
                            page++;
                        } else {
                            // On an error reply: end any progress or refresh animation, mark the
                            // load-more as failed, and show the network error only if the list is
                            // still empty.
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                            if (isRefresh) {
                                mListView.refreshComplete();
                            }
                            mListView.notifyLoadMoreError();
                            updateEmptyState(true);
                            // The deleted-content toast is only shown for load-more requests, not
                            // for refreshes.
                            if (!isRefresh && Methods.isDeletedError(jsonObject)) {
                                Methods.showToast(
                                        RenrenApplication.getContext().getResources()
                                                .getString(R.string.details_tips_delete), false);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Rebuilds the header from the room array: fills mTvInfoList, installs a fresh page adapter,
     * creates one dot per room and decides on the swipe hint. A null or empty array hides the
     * header instead and leaves the previous adapter in place.
     */
    private void bindTvInfoList(JsonArray header_array) {
        if (header_array != null && header_array.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHeaderView.setVisibility(View.VISIBLE);
                    mBannerContainer.setVisibility(View.VISIBLE);
                }
            });
            // The shared list is cleared and refilled, and a new TrailerTVPageAdapter is created
            // for it on every refresh.
            mTvInfoList.clear();
            for (int i = 0; i < header_array.size(); i++) {
                JsonObject itemObject = (JsonObject) header_array.get(i);
                TrailerTVInfo tvInfo = new TrailerTVInfo();
                tvInfo.userName = itemObject.getString("name");
                tvInfo.userHeadUrl = itemObject.getJsonObject("userUrls").getString("main_url");

                tvInfo.roomId = itemObject.getString("cover_img_url");
                tvInfo.title = itemObject.getString("title");
                itemObject.getNum("cover_img_width");
                itemObject.getNum("cover_img_height");
                tvInfo.commentCount = (int) itemObject.getNum("live_room_id");
                tvInfo.liveRoomId = itemObject.getNum("live_room_id");
                itemObject.getNum("player_id");
                tvInfo.watchCount = (int) itemObject.getNum("viewer_total_count");
                tvInfo.likeCount = (int) itemObject.getNum("live_state");
                mTvInfoList.add(tvInfo);
            }

            mPageAdapter = new TrailerTVPageAdapter(getActivity());
            mPageAdapter.setData(mTvInfoList);
            mViewPager.setAdapter(mPageAdapter);
            // Each rebuilt pager starts on its first page; onRefresh has already reset
            // mCurrTVIndex to 0 to match.
            mViewPager.setCurrentItem(0);
            // Dots only appear for more than one room; with 3 rooms three dots are added, the
            // second and third with a 10dp left margin.
            if (mTvInfoList != null && mTvInfoList.size() > 1) {
                mIndicatorLayout.removeAllViews();
                mIndicatorLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < mTvInfoList.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    if (i != 0) {
                        params.leftMargin = Methods.dpToPx(10);
                    }
                    mIndicatorLayout.addView(imageView, params);
                }
            } else {
                mIndicatorLayout.setVisibility(View.GONE);
            }
            // Highlights the dot at mCurrTVIndex once the dots exist.
            updateIndicatorSelection();
            // The hint shows at most once: the setting is switched off the first time it is shown,
            // so later rebuilds hide it.
            if (SettingManager.getInstance().isTrailerSwipeHintEnabled() && mTvInfoList != null && mTvInfoList.size() > 1) {
                SettingManager.getInstance().setTrailerSwipeHintEnabled(false);
                mHintView.setVisibility(View.VISIBLE);
            } else {
                mHintView.setVisibility(View.GONE);
            }
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHeaderView.setVisibility(View.GONE);
                    mBannerContainer.setVisibility(View.GONE);
                }
            });
        }
    }



    /**
     * Makes the header and banner visible, posting to the UI thread so it can be called from any
     * thread.
     */
    private void showHeaderView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHeaderView.setVisibility(View.VISIBLE);
                mBannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the header and banner, posting to the UI thread like showHeaderView.
     */
    private void hideHeaderView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHeaderView.setVisibility(View.GONE);
                mBannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the swipe hint only while the stored setting allows it and there are at least two
     * rooms, and switches the setting off when it does.
     */
    private void updateHintVisibility() {
        if (SettingManager.getInstance().isTrailerSwipeHintEnabled()
                && mTvInfoList != null && mTvInfoList.size() > 1) {
            SettingManager.getInstance().setTrailerSwipeHintEnabled(false);
            mHintView.setVisibility(View.VISIBLE);
        } else {
            mHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Recreates one dot per room when there are at least two rooms, otherwise hides the dot row,
     * then marks the current dot.
     */
    private void setupIndicator() {
        if (mTvInfoList != null && mTvInfoList.size() > 1) {
            mIndicatorLayout.removeAllViews();
            mIndicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mTvInfoList.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                if (i != 0) {
                    params.leftMargin = Methods.dpToPx(10);
                }
                mIndicatorLayout.addView(imageView, params);
            }
        } else {
            mIndicatorLayout.setVisibility(View.GONE);
        }
        updateIndicatorSelection();
    }

    /**
     * Returns early for zero or one dot; otherwise, with 3 dots and mCurrTVIndex 1, only the
     * middle dot gets the focus drawable and the others the normal one.
     */
    final void updateIndicatorSelection() {
        int count = mIndicatorLayout.getChildCount();
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView imagei = (ImageView) mIndicatorLayout.getChildAt(i);
            imagei.setImageResource(mCurrTVIndex == i ? R.drawable.live_icon_focus : R.drawable.live_icon_normal);
        }
    }

    /**
     * Opens this fragment through the activity's fragment stack, with no arguments.
     */
    private static void launch(BaseActivity activity) {
        activity.pushFragment(LiveTrailerContentFragment.class, null, null);
    }

    /**
     * The overlay is only shown when the list is empty, and hasError chooses between the
     * network-error and no-content views; a non-empty list hides it.
     */
    private void updateEmptyState(boolean hasError) {
        if (mItemList.size() == 0) {
            if (hasError) {
                mEmptyUtil.showNetError();
                mListView.setHideFooter();
            } else {
                mEmptyUtil.show(R.drawable.common_not_content, R.string.common_not_content);
                mListView.setHideFooter();
            }
        } else {
            mEmptyUtil.hide();
        }
    }

    /**
     * Pull-down refresh releases every pager player, resets the current page, cursor, page counter
     * and mHasMore, then reloads without the progress bar.
     */
    private ScrollOverListView.OnPullDownListener mPullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public void onRefresh() {
            if (mPageAdapter != null) {
                mPageAdapter.releaseAll();
            }
            mCurrTVIndex = 0;
            isRefresh = true;
            page = 1;
            mLastId = 0;
            mLastStartTime = 0;
            mHasMore = true;
            loadData(false);
        }

        @Override
        public void onMore() {
            isRefresh = false;
            loadData(false);
        }
    };

    /**
     * Requests a batch of 10 starting at the current cursor; every reply, success or failure, goes
     * to mResponseCallback.
     */
    final void loadData(boolean showProgress) {
        if (isInitProgressBar() && showProgress) {
            showProgressBar();
        }
        ServiceProvider.getPgcTVBannerList(mLastId, 10, mLastStartTime, mResponseCallback, false);
    }

    /**
     * With isFresh the list is cleared even when the new array is empty, so a refresh with no
     * items leaves the list empty; each element must be a JsonObject for the cast.
     */
    private void appendLiveItems(JsonArray array, boolean isFresh) {
        if (isFresh) {
            mItemList.clear();
        }
        if (array != null && array.size() > 0) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                LiveTrailerItem item = LiveTrailerItem.fromJson((JsonObject) array.get(i));
                mItemList.add(item);
            }
        }
    }

    /**
     * Must run after initViews, because the overlay is built from mRootView and mListView.
     */
    private void initEmptyView() {
        mEmptyUtil = new EmptyErrorView(mActivity, mRootView, mListView);
    }
}
