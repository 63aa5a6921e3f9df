/*
 * Shows a user's short videos on a profile page as a paged list and resizes the hosting view pager
 * to fit them. setModel starts the first request unless the profile status rules it out. Each
 * response is parsed into mShortVideoData (skipping ids already in videoIds) and updates
 * mTotalCount, hasMore and page, then operationView pushes the list to the adapter on the UI
 * thread or shows the empty view. The adapter's load-more controller calls onLoadMore, which
 * requests the next page. operationView uses mAdapter and mEmptyUtil, so onViewCreated must have
 * run before any response arrives.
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

/**
 * 用户主页-短视频列表
 */
public class ProfileShortVideoFragment extends BaseFragment implements LoadMoreListener {
    private BaseActivity activity;
    private RelativeLayout rootView;
    private View contentView;
    private Context mContext;
    /**
     * 数据处理
     */
    ArrayList<ShortVideoModel> mShortVideoData;//视频数据模型
    /**
     * Ids of every video already held in mShortVideoData; parsing checks it to drop duplicates
     * that show up again on later pages.
     */
    Vector<Long> videoIds;

    EmptyErrorView mEmptyUtil;//页面兜底UI
    /**
     * One-based page number sent with each request; it only advances after a successful response,
     * so after a failure the next load asks for the same page again.
     */
    int page = 1;//分页参数
    private int pageSize = 24;//分页参数
    /**
     * Total reported by the server, not the number loaded; setViewPagerHeight sizes the pager from
     * it, so the height covers videos not yet fetched.
     */
    long mTotalCount;
    boolean isRefresh = false;
    long mUserId = 0;//进入页面的用户id
    boolean hasMore = false;//是否有更多数据
    /**
     * 控件
     */
    private RecyclerView mVideoListView;
    /**
     * Pager whose height setViewPagerHeight changes; only the two-argument constructor sets it.
     */
    private NoScrollViewpager mViewPager;
    /**
     * adapter
     */
    ProfileShortVideoAdapter mAdapter;
    private ProfileModel mModel;

    private LayoutInflater mInflater;
    private ILoadMoreController mLoadMoreController;

    /**
     * Creates the empty lists that parsing appends to; both constructors are private.
     */
    private ProfileShortVideoFragment(long userId) {
        this.mUserId = userId;
        this.mShortVideoData = new ArrayList<>();
        this.videoIds = new Vector<>();
    }

    private ProfileShortVideoFragment(long userId, NoScrollViewpager viewPager) {
        this(userId);
        this.mViewPager = viewPager;
    }

    /**
     * 请求数据
     */
    private void getDataFromNet(final boolean isPreviousPage) {
        // On an error result hasMore becomes false and page is left as is; on success the items
        // are appended and the paging state moves forward.
        INetResponse infoResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonResult = (JsonObject) jsonValue;
                if (!Methods.noError(iNetRequest, jsonResult)) {
                    hasMore = false;
                } else {
                    JsonArray jsonItemArray = jsonResult.getJsonArray("play_short_video_list");
                    mTotalCount = (int) jsonResult.getNum("total_count");
                    parseVideoDataItem(jsonItemArray, false);
                    // Compared with the number of videos held, including the page just parsed.
                    hasMore = (mTotalCount > mShortVideoData.size());
                    page++;
                }
                // Runs after failures too, so the progress bar is dismissed either way.
                operationView();
            }
        };
        ServiceProvider.getPlayerShortVideoList(mUserId, page, pageSize, false, infoResponse);
    }

    /*
     * 数据处理完成后数据填充
     */
    private void operationView() {
        // Called from the network callback, so all view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setViewPagerHeight();
                if (isProgressBarShow()) {
                    dismissProgressBar();
                }
                if (isRefresh) {
                    isRefresh = false;
                }
                // Offline, the adapter gets whatever list is held, even an empty one, and the
                // empty view is neither shown nor hidden.
                if (!Methods.isNetworkAvailable()) {
                    mAdapter.setItems(mShortVideoData);
                } else {
                    // Online with no videos, the 100dp by 100dp placeholder is shown and the
                    // adapter is left untouched.
                    if (mShortVideoData == null || mShortVideoData.size() == 0) {
                        mEmptyUtil.show(R.drawable.bg_no_new_video,
                                R.string.profile_no_shortVideo, Methods.dpToPx(100),
                                Methods.dpToPx(100));
                        return;
                    }
                    mAdapter.setItems(mShortVideoData);
                    mEmptyUtil.hide();
                }
            }
        });
    }

    /**
     * Appends parsed videos; with isPreviousPage true it first clears both the list and the id
     * set. A null or empty array leaves everything unchanged.
     */
    private void parseVideoDataItem(JsonArray array, boolean isPreviousPage) {
        if (isPreviousPage) {
            mShortVideoData.clear();
            videoIds.clear();
        }
        if (array != null) {
            if (array.size() == 0) {
                return;
            }
            int size = array.size();
            //新建jsonObject数组
            JsonObject jsonObjects[] = new JsonObject[size];
            array.copyInto(jsonObjects);
            for (int i = 0; i < size; i++) {
                JsonObject json = jsonObjects[i];
                // Null entries, and items for which ShortVideoModel.parse returns null, are
                // skipped.
                if (json != null) {
                    ShortVideoModel item = ShortVideoModel.parse(json);
                    if (item == null) {
                        continue;
                    }
                    //不包含当前Id的情况下才添加
                    if (!videoIds.contains(item.id)) {
                        // Each kept item is stamped with the profile's user id, which is separate
                        // from the item's own userId field.
                        item.mUserId = mUserId;
                        videoIds.add(item.id);
                        mShortVideoData.add(item);
                    }
                }
            }

        }
    }

    /**
     * For userStatus 6 or 7 no request is made and the list stays empty; a null model still
     * triggers the request.
     */
    private void setModel(ProfileModel model) {
        mModel = model;
        if (mModel != null && (mModel.userStatus == 6 || mModel.userStatus == 7)) {
            return;
        }
        getDataFromNet(false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.profile_video_list, container, false);
        activity = getActivity();
        // The row height is a third of the portrait width plus 120dp; for example, with a width of
        // 1080 that is 360 px plus dpToPx(120).
        videoItemHeight = (Variables.screenWidthForPortrait / 3) + Methods.dpToPx(120);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        initEmptyView();
    }

    private void initViews() {
        rootView.findViewById(R.id.profile_video_root_view);
        mVideoListView = (RecyclerView) rootView.findViewById(R.id.video_list_view);
        mAdapter = new ProfileShortVideoAdapter(activity);

        // 加载更多
        mLoadMoreController = mAdapter.getLoadMoreController();
        mLoadMoreController.enableLoadMore(true);
        mLoadMoreController.setLoadMoreListener(this);
        mLoadMoreController.onLoadFinished(true);

        mVideoListView.setLayoutManager(new LinearLayoutManager(mVideoListView.getContext()));
        mVideoListView.setAdapter(mAdapter);
    }

    private void initEmptyView() {
        mEmptyUtil = new EmptyErrorView(activity, rootView, true);
    }

    private int videoItemHeight;//单个视频的item的高度

    // 按短视频的行数调整viewPager的高度
    public final void setViewPagerHeight() {
        if (mViewPager.getCurrentItem() != 0) {
            return;
        }
        int initViewPagerHeight;//初始的viewPager高度
        int minViewPagerHeight;
        int shortVideoHeight;//('短视频'页面内容真实高度)
        initViewPagerHeight = ProfileFragment2016.viewPagerHeight;
        minViewPagerHeight = ProfileFragment2016.viewPagerHeightOffset;
        if (mTotalCount % 3 != 0) {
            shortVideoHeight = (int) ((mTotalCount / 3 + 1) * videoItemHeight);
        } else {
            shortVideoHeight = (int) ((mTotalCount / 3) * videoItemHeight);
        }
        if (shortVideoHeight <= initViewPagerHeight) {
            initViewPagerHeight -= minViewPagerHeight;
            if (shortVideoHeight > initViewPagerHeight) {
                initViewPagerHeight = shortVideoHeight;
            }
        }
        // The pager's layout params are cast to LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        params.height = initViewPagerHeight;
        mViewPager.setLayoutParams(params);
    }

    @Override
    public void onLoadMore() {
        // The controller is told the hasMore value from the previous response before the next page
        // is requested.
        isRefresh = false;
        mLoadMoreController.onLoadFinished(hasMore);
        getDataFromNet(false);
    }
}
