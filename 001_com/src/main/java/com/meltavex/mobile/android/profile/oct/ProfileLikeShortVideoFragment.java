/*
 * Shows a paged list of the short videos a given user has liked, inside an enclosing view pager
 * whose height this fragment sets itself. onCreateView inflates the layout and derives a row
 * height, and onViewCreated wires a ProfileShortVideoAdapter, its load-more controller and an
 * empty view. getDataFromNet fetches one page of twelve per call. Each response is appended to
 * mShortVideoData with duplicates dropped and advances the page number. A UI-thread step then
 * resizes the pager and either pushes the whole list to the adapter or shows the empty view. Later
 * pages are requested when the load-more controller calls onLoadMore.
 */
package com.meltavex.mobile.android.profile.oct;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.loadmore.ILoadMoreController;
import com.meltavex.mobile.android.profile.loadmore.LoadMoreListener;
import com.meltavex.mobile.android.profile.shortVideo.ShortVideoModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NoScrollViewpager;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Vector;

public class ProfileLikeShortVideoFragment extends BaseFragment implements LoadMoreListener {
    /**
     * Videos from all loaded pages in arrival order; the adapter receives this whole list each
     * time, not only the newest page.
     */
    ArrayList<ShortVideoModel> mShortVideoData = new ArrayList();
    ProfileShortVideoAdapter mAdapter;
    /**
     * Ids already in mShortVideoData, checked so an overlapping page does not add a video twice;
     * cleared together with the list.
     */
    Vector<Long> videoIds = new Vector();
    EmptyErrorView mEmptyUtil;
    /**
     * Next page to request, starting at 1; it rises by one only after a successful response, so a
     * failed request leaves the next offset unchanged.
     */
    int page = 1;
    private int pageSize = 12;
    /**
     * Total from the response's count field, not the number of videos loaded; setViewPagerHeight
     * sizes the pager from it.
     */
    long mTotalCount = 0;
    boolean isRefresh = false;
    long mUserId = 0;
    /**
     * Set from the last response and handed to the load-more controller on the next onLoadMore.
     */
    boolean hasMore = false;
    /**
     * Read by setViewPagerHeight, and only the two-argument constructor sets it.
     */
    private NoScrollViewpager mViewPager;

    private RecyclerView mVideoListView;

    private LayoutInflater mInflater;

    private ProfileModel mModel;

    private RelativeLayout mRootView;

    private ILoadMoreController mLoadMoreController;

    private BaseActivity mActivity;

    private Context mContext;

    /**
     * Pixel height of one row of videos, set in onCreateView before any height calculation.
     */
    private int videoItemHeight;

    private View mProgressBar;

    private ProfileLikeShortVideoFragment(long userId) {
        this.mUserId = userId;
    }

    private ProfileLikeShortVideoFragment(long userId, NoScrollViewpager viewPager) {
        this.mUserId = userId;
        this.mViewPager = viewPager;
    }

    private void initEmptyView() {
        this.mEmptyUtil = new EmptyErrorView(this.mActivity, this.mRootView, true);
    }

    private void initViews() {
        this.mRootView.findViewById(R.id.profile_short_video_progressBar);
        this.mVideoListView = (RecyclerView) this.mRootView.findViewById(R.id.profile_short_video_listView);
        this.mAdapter = new ProfileShortVideoAdapter(this.mActivity);
        this.mLoadMoreController = this.mAdapter.getLoadMoreController();
        this.mLoadMoreController.enableLoadMore(true);
        this.mLoadMoreController.setLoadMoreListener(this);
        this.mLoadMoreController.onLoadFinished(true);
        this.mVideoListView.setLayoutManager(new LinearLayoutManager(this.mVideoListView.getContext()));
        this.mVideoListView.setAdapter(this.mAdapter);
    }

    /**
     * Posts the same UI update that runs at the end of each network response, reading the current
     * list and flags, so the screen can be redrawn without a request.
     */
    private void operationView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProfileLikeShortVideoFragment.this.setViewPagerHeight();
                if (ProfileLikeShortVideoFragment.this.isProgressBarShow()) {
                    ProfileLikeShortVideoFragment.this.dismissProgressBar();
                }
                if (ProfileLikeShortVideoFragment.this.isRefresh) {
                    ProfileLikeShortVideoFragment.this.isRefresh = false;
                }
                ProfileLikeShortVideoFragment.this.getActivity();
                // With no network the current list, even an empty one, still goes to the adapter
                // and the empty view is neither shown nor hidden; with a network an empty list
                // shows the empty view instead.
                if (!Methods.isNetworkAvailable()) {
                    ProfileLikeShortVideoFragment.this.mAdapter.setItems(ProfileLikeShortVideoFragment.this.mShortVideoData);
                } else if (ProfileLikeShortVideoFragment.this.mShortVideoData == null || ProfileLikeShortVideoFragment.this.mShortVideoData.size() == 0) {
                    EmptyErrorView emptyView = ProfileLikeShortVideoFragment.this.mEmptyUtil;
                    int emptyIconRes = R.drawable.common_tip_icon_empty_video;
                    int emptyTextRes = R.string.blog_fragment_btLayout_like;
                    emptyView.show(emptyIconRes, emptyTextRes, Methods.dpToPx(100), Methods.dpToPx(100));
                } else {
                    ProfileLikeShortVideoFragment.this.mAdapter.setItems(ProfileLikeShortVideoFragment.this.mShortVideoData);
                    ProfileLikeShortVideoFragment.this.mEmptyUtil.hide();
                }
            }
        });
    }

    /**
     * Loads the first page when the model is null or its userStatus is neither 6 nor 7; for those
     * two values nothing is requested.
     */
    private void setModel(ProfileModel profileModel) {
        this.mModel = profileModel;
        if (this.mModel == null || (this.mModel.userStatus != 6 && this.mModel.userStatus != 7)) {
            getDataFromNet(false);
        }
    }

    /**
     * The offset is pageSize * (page - 1), so page 1 starts at item 0 and page 3 at item 24,
     * twelve items each; the boolean parameter is not read.
     */
    private void getDataFromNet(boolean z) {
        ServiceProvider.getUserLikeShortVideoList(this.mUserId, this.pageSize * (this.page - 1), this.pageSize, false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
                // On an error hasMore turns false and page stays, but the UI update below still
                // runs, so the progress bar is dismissed either way.
                if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    JsonArray jsonArray = jsonObject.getJsonArray("playShortVideoInfoList");
                    ProfileLikeShortVideoFragment.this.mTotalCount = (long) ((int) jsonObject.getNum("count"));
                    ProfileLikeShortVideoFragment profileLikeShortVideoFragment = ProfileLikeShortVideoFragment.this;
                    boolean hasMoreItems = false;
                    // Compared before the new page is parsed, so getCount reflects only what the
                    // adapter already holds.
                    if (ProfileLikeShortVideoFragment.this.mTotalCount > ((long) ProfileLikeShortVideoFragment.this.mAdapter.getCount())) {
                        hasMoreItems = true;
                    }
                    profileLikeShortVideoFragment.hasMore = hasMoreItems;
                    ProfileLikeShortVideoFragment.this.parseVideoDataItem(jsonArray, false);
                    ProfileLikeShortVideoFragment.this.page = ProfileLikeShortVideoFragment.this.page + 1;
                } else {
                    ProfileLikeShortVideoFragment.this.hasMore = false;
                }
                // Runs on the UI thread because it touches views, the pager's layout params and
                // the adapter.
                ProfileLikeShortVideoFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProfileLikeShortVideoFragment.this.setViewPagerHeight();
                        if (ProfileLikeShortVideoFragment.this.isProgressBarShow()) {
                            ProfileLikeShortVideoFragment.this.dismissProgressBar();
                        }
                        if (ProfileLikeShortVideoFragment.this.isRefresh) {
                            ProfileLikeShortVideoFragment.this.isRefresh = false;
                        }
                        ProfileLikeShortVideoFragment.this.getActivity();
                        if (!Methods.isNetworkAvailable()) {
                            ProfileLikeShortVideoFragment.this.mAdapter.setItems(ProfileLikeShortVideoFragment.this.mShortVideoData);
                        } else if (ProfileLikeShortVideoFragment.this.mShortVideoData == null || ProfileLikeShortVideoFragment.this.mShortVideoData.size() == 0) {
                            EmptyErrorView emptyView = ProfileLikeShortVideoFragment.this.mEmptyUtil;
                            int emptyIconRes = R.drawable.common_tip_icon_empty_video;
                            int emptyTextRes = R.string.blog_fragment_btLayout_like;
                            emptyView.show(emptyIconRes, emptyTextRes, Methods.dpToPx(100), Methods.dpToPx(100));
                        } else {
                            ProfileLikeShortVideoFragment.this.mAdapter.setItems(ProfileLikeShortVideoFragment.this.mShortVideoData);
                            ProfileLikeShortVideoFragment.this.mEmptyUtil.hide();
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends parsed videos, keeping first-appearance order. When clearFirst is true, the list and the id
     * set are cleared first. Null entries, entries that fail to parse and ids already present are
     * skipped. Each kept model gets this fragment's user id.
     */
    private void parseVideoDataItem(JsonArray jsonArray, boolean clearFirst) {
        if (clearFirst) {
            this.mShortVideoData.clear();
            this.videoIds.clear();
        }
        if (jsonArray != null && jsonArray.size() != 0) {
            JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(jsonObjectArr);
            for (JsonObject jsonObject : jsonObjectArr) {
                if (jsonObject != null) {
                    ShortVideoModel model = ShortVideoModel.parse(jsonObject);
                    // Skip videos that are already in the list
                    if (model != null && !this.videoIds.contains(Long.valueOf(model.id))) {
                        model.mUserId = this.mUserId;
                        this.videoIds.add(Long.valueOf(model.id));
                        this.mShortVideoData.add(model);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The controller gets the hasMore value from the previous response before the next request
        // goes out; the request is sent even when hasMore is false.
        this.isRefresh = false;
        this.mLoadMoreController.onLoadFinished(this.hasMore);
        getDataFromNet(false);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mRootView = (RelativeLayout) layoutInflater.inflate(R.layout.profile_short_video_layout, viewGroup, false);
        this.mActivity = getActivity();
        // A third of the portrait screen width plus 120 dp; with a 1080 px width and dpToPx(120)
        // returning 360, a row is 360 + 360 = 720 px.
        this.videoItemHeight = (Variables.screenWidthForPortrait / 3) + Methods.dpToPx(120);
        return this.mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Same setup as initViews, with the empty view created last so later show and hide calls
        // have a target. The controller starts with load more enabled and in a finished state.
        this.mRootView.findViewById(R.id.profile_short_video_progressBar);
        this.mVideoListView = (RecyclerView) this.mRootView.findViewById(R.id.profile_short_video_listView);
        this.mAdapter = new ProfileShortVideoAdapter(this.mActivity);
        this.mLoadMoreController = this.mAdapter.getLoadMoreController();
        this.mLoadMoreController.enableLoadMore(true);
        this.mLoadMoreController.setLoadMoreListener(this);
        this.mLoadMoreController.onLoadFinished(true);
        this.mVideoListView.setLayoutManager(new LinearLayoutManager(this.mVideoListView.getContext()));
        this.mVideoListView.setAdapter(this.mAdapter);
        this.mEmptyUtil = new EmptyErrorView(this.mActivity, this.mRootView, true);
    }

    /**
     * Acts only while the pager is on page index 2. Rows are mTotalCount divided by three, rounded
     * up, times videoItemHeight, then clamped between maxHeight - heightOffset and maxHeight. For
     * example 7 videos at 720 px a row give 3 rows and 2160 px; with maxHeight 2000 that drops to
     * 2000, while 2 videos give 720 px, raised to maxHeight - heightOffset.
     */
    public final void setViewPagerHeight() {
        if (this.mViewPager.getCurrentItem() == 2) {
            int maxHeight = ProfileFragment2016.viewPagerHeight;
            int heightOffset = ProfileFragment2016.viewPagerHeightOffset;
            // Three videos per row
            int targetHeight = (int) ((this.mTotalCount % 3 != 0 ? (this.mTotalCount / 3) + 1 : this.mTotalCount / 3) * ((long) this.videoItemHeight));
            if (targetHeight > maxHeight) {
                targetHeight = maxHeight;
            } else if (targetHeight <= maxHeight - heightOffset) {
                targetHeight = maxHeight - heightOffset;
            }
            // The cast requires the pager's layout params to be LinearLayout.LayoutParams, as they
            // are when its parent is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mViewPager.getLayoutParams();
            layoutParams.height = targetHeight;
            this.mViewPager.setLayoutParams(layoutParams);
        }
    }
}
