/*
 * Shows the current user's liked short videos in a two-column pull-to-refresh grid. The first load
 * starts when the enter animation ends. After that, onRefresh asks for page 1 and replaces the
 * list, and onMore asks for the next page and appends to it. Each calls loadVideos, whose response
 * ($1) updates videoList, videoIds and totalCount and posts $3 and $2 to redraw the list and the
 * footer. The helper classes use this fragment's package-private fields directly. onDestroy clears
 * both collections and sets them to null.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.DiscoverContentListScrollListener;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 我的喜欢短视频
 */
public class ProfileShortVideoLikeFragment extends BaseFragment implements MultiColumnListView.OnPullDownListener {
    /**
     * mOffset is the gap between the columns; it is subtracted once from the screen width before
     * halving.
     */
    private int mOffset = Methods.dipToPx(5);
    int itemWidth = 0;
    int itemHeight = 0;
    private int pageSize = 20;
    int totalCount = 0;
    boolean isRefresh = true;
    /**
     * page counts from 1, and loadVideos turns it into an offset: page 3 with pageSize 20 asks for
     * items starting at 40.
     */
    int page = 1;
    ArrayList<ShortVideoModel> videoList = new ArrayList<>(); // 视频列表
    /**
     * Holds the ids of the videos in videoList, so $1 can reject duplicates.
     */
    Vector<Long> videoIds = new Vector<>();
    //图片宽高比
    float tallRatio = 4f / 3f;
    float wideRatio = 3f / 4f;
    private long mUserId = 0;
    private TextView stubText;
    private TextView hintText;
    View emptyView;
    ProfileShortVideoLikeFragment$ProfileVideoAdapter adapter;
    MultiColumnListView listView;
    private FrameLayout rootView;
    EmptyErrorView errorView;
    private FrameLayout.LayoutParams listParams;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs rootView, so the layout is inflated first.
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_profile_shortvideo, null);
        initData();
        initViews();
        updateItemWidth();
        initProgressBar(rootView);
        return rootView;
    }

    private void updateItemWidth() {
        // For example, a 1080-pixel screen with a 15-pixel offset gives (1080 - 15) / 2 = 532 per
        // column, using integer division.
        itemWidth = (Variables.screenWidthForPortrait - mOffset) / 2;
    }

    private void initData() {
        mUserId = Variables.user_id;
    }

    private void initViews() {
        listView = (MultiColumnListView) rootView.findViewById(R.id.selfpager_listview);
        adapter = new ProfileShortVideoLikeFragment$ProfileVideoAdapter(this, getActivity());
        listView.setOffset(mOffset);
        listView.setAdapter(adapter);
        listParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
        //添加当列表发生滑动 时图的切换处理，
        DiscoverContentListScrollListener listener = new DiscoverContentListScrollListener(adapter);
        listView.setOnScrollListener(listener);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        //点击是，不显示底板
        listView.setSelector(R.drawable.discover_listview_selecter);
        //将自己添加为监听者，监听PullToRefreshListView拖动刷新事件
        listView.setOnPullDownListener(this);
        listView.setAdapter(adapter);
        // The error view is built over the list after the list is set up.
        errorView = new EmptyErrorView(getActivity(), rootView, listView);
        inflateEmptyStub();
    }

    /**
     * A source of 0 sets a 50dp bottom margin on the list; any other value sets it to 0.
     */
    private void updateBottomMargin(int source) {
        switch (source) {
            case 0: {
                listParams.setMargins(0, 0, 0, Methods.dipToPx(50));
                break;
            }
            default: {
                listParams.setMargins(0, 0, 0, 0);
                break;
            }

        }

    }
    private void inflateEmptyStub(){
        // Inflating a ViewStub removes it from the layout, so a second call finds null and
        // returns, and emptyView keeps the view from the first inflation. $3 checks emptyView for
        // null.
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.shortvideo_empty_stub);
        if(stub==null){
            return;
        }
        stub.inflate();
        stubText = (TextView)rootView.findViewById(R.id.newsfeed_stub_text);
        emptyView = rootView.findViewById(R.id.empty_layout);
        stubText.setVisibility(View.GONE);
    }
    /**
     * 拉取视频数据
     */
    private void loadVideos() {
        // Each request gets its own response object, bound to this fragment.
        ProfileShortVideoLikeFragment$1 response = new ProfileShortVideoLikeFragment$1(this);
        // The offset comes from the page number set just before: (page - 1) * pageSize.
        ServiceProvider.getUserLikeShortVideoList(mUserId,
                (page - 1) * pageSize, pageSize, false, response);
    }

    private void postUpdateList() {
        // Posts the same list-update runnable that the response uses.
        RenrenApplication.getApplicationHandler().post(new ProfileShortVideoLikeFragment$3(this));
    }

    private void postUpdateFooter() {
        RenrenApplication.getApplicationHandler().post(new ProfileShortVideoLikeFragment$2(this));
    }

    @Override
    public void enterAnimationEnd() {
        super.enterAnimationEnd();
        // The first load uses the starting values, isRefresh true and page 1, so it fetches from
        // offset 0.
        loadVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // $2 and $3 treat the nulled list as empty.
        if (videoList != null) {
            videoList.clear();
        }
        videoList = null;
        if (videoIds != null) {
            videoIds.clear();
        }
        videoIds = null;
    }

    /**
     * 加载最新的
     */
    @Override
    public final void onRefresh() {
        // Resetting isRefresh makes the response clear both collections before it adds page 1.
        isRefresh = true;
        page = 1;
        loadVideos();
    }

    /**
     * 加载更多
     */
    @Override
    public final void onMore() {
        isRefresh = false;
        // The page is advanced before the request; $1 moves it back if the load fails.
        page++;
        loadVideos();
    }
}
