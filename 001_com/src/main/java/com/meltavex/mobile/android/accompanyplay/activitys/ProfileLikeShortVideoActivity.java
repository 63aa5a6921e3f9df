/*
 * Shows a paged list of the short videos a user liked, for the user id passed in the "uid" extra.
 * onCreate builds the list and its adapter, whose load-more controller calls onLoadMore here, then
 * asks for the first page. Each response parses items into mShortVideoData, skipping ids already
 * in videoIds, advances page, and hands off to operationView. operationView fills the adapter or
 * shows the empty view on the UI thread. initViews must run before initEmptyView and
 * getDataFromNet, because the empty view wraps mListParentView and the response handler reads
 * mAdapter.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.loadmore.ILoadMoreController;
import com.meltavex.mobile.android.profile.loadmore.LoadMoreListener;
import com.meltavex.mobile.android.profile.oct.ProfileShortVideoAdapter;
import com.meltavex.mobile.android.profile.shortVideo.ShortVideoModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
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

public class ProfileLikeShortVideoActivity extends BaseActivity implements LoadMoreListener {
    private ILoadMoreController mLoadMoreController;
    private Context mContext;
    private LayoutInflater mInflater;

    private ImageView ivConfirmAccompanyPlayOrderLeftBack;
    private TextView tvConfirmAccompanyPlayOrderTitle;
    private RecyclerView shortvideoListView;

    private RelativeLayout profileShortVideoLayout;

    private ProfileModel mModel;

    private RecyclerView mVideoListView;
    private NoScrollViewpager mViewPager;
    private RelativeLayout mListParentView;
    /**
     * Every video shown so far, in arrival order; the adapter gets this same list on each update.
     */
    ArrayList<ShortVideoModel> mShortVideoData = new ArrayList<ShortVideoModel>();
    /**
     * Ids already in mShortVideoData, so a video returned again on a later page is dropped; it is
     * cleared together with the list on refresh.
     */
    private Vector<Long> videoIds = new Vector<Long>();
    /**
     * One-based page counter that only a successful response advances, so a failed page is asked
     * for again at the same offset.
     */
    int page = 1;
    private int pageSize = 12;
    long mTotalCount = 0;
    ProfileShortVideoAdapter mAdapter;
    boolean isRefresh = false;

    private long mUserId = 0;

    public  int videoItemHeight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_like_video);
        // A third of the portrait screen width plus 120dp; for example, a width of 1080 px gives
        // 360 px plus dpToPx(120).
        videoItemHeight = Variables.screenWidthForPortrait/3 + Methods.dpToPx(120);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing extra, or no extras at all, leaves the user id at 0.
            mUserId = getIntent().getLongExtra("uid", 0);
        }

        initViews();
        initEmptyView();
        getDataFromNet(true);
        initView();
    }

    private void getDataFromNet(final boolean refresh) {
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response, Throwable arg2) {
                if (Methods.noError(req, (JsonObject) response)) {
                    JsonObject json = ((JsonObject) response);
                    JsonArray videoFeedsArray = json.getJsonArray("playShortVideoInfoList");
                    mTotalCount = ((int) json.getNum("count"));
                    // This compares with the adapter's count before this page is parsed or set on
                    // the adapter, so it counts only items already shown.
                    hasMore = mTotalCount > mAdapter.getCount();
                    parseVideoDataItem(videoFeedsArray, refresh);
                    page++;
                } else {
                    // An error stops further paging, but operationView still runs so the screen
                    // reflects the data already held.
                    hasMore = false;
                }
                operationView();
            }
        };
        // The service takes an item offset, not a page number: page 3 with pageSize 12 requests 12
        // items from offset 24.
        ServiceProvider.getUserLikeShortVideoList(mUserId, (page -1) * pageSize, pageSize, false, listener);
        return;
    }

    /**
     * This looks up the same layout and list ids as initViews and attaches the back button, which
     * finishes through onBackPressed.
     */
    private void initView() {
        profileShortVideoLayout = findViewById(R.id.profile_recyclerView_layout);
        ivConfirmAccompanyPlayOrderLeftBack = findViewById(R.id.iv_confirm_play_order_left_back);
        tvConfirmAccompanyPlayOrderTitle = findViewById(R.id.tv_confirm_play_order_title);
        shortvideoListView = findViewById(R.id.rv_short_video);
        ivConfirmAccompanyPlayOrderLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    EmptyErrorView mEmptyUtil;

    private void initEmptyView() {
        // The empty view is built on mListParentView, so initViews must already have found that
        // layout or it would be null here.
        mEmptyUtil = new EmptyErrorView(this, mListParentView, true);

    }

    private void initViews() {
        mListParentView = findViewById(R.id.profile_recyclerView_layout);
        mVideoListView = findViewById(R.id.rv_short_video);
        mAdapter = new ProfileShortVideoAdapter(this);
        mLoadMoreController = mAdapter.getLoadMoreController();
        mLoadMoreController.enableLoadMore(true);
        mLoadMoreController.setLoadMoreListener(this);
        mLoadMoreController.onLoadFinished(true);
        mVideoListView.setLayoutManager(new LinearLayoutManager(mVideoListView.getContext()));
        mVideoListView.setAdapter(mAdapter);
    }

    final void operationView() {
        // The adapter and empty view are changed only on the UI thread, whatever thread delivers
        // the network response.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    isRefresh = false;
                }
                // When offline, the held data is shown as-is and the empty view is neither shown
                // nor hidden.
                if (Methods.isNetworkAvailable() == false) {
                    mAdapter.setItems(mShortVideoData);
                    return;
                }
                if (mShortVideoData == null || mShortVideoData.size() == 0) {
                    mEmptyUtil.showEmptyViewWithSize(R.drawable.common_icon_no_video, R.string.profile_no_video, Methods.dpToPx(100), Methods.dpToPx(100));
                } else {
                    mAdapter.setItems(mShortVideoData);
                    mEmptyUtil.hide();
                }

            }
        });
    }

    /**
     * 解析视频数据，如果当前页面为刷新页面，直接clear掉当前所有数据进行UI覆盖，如果是非刷新页面，直接增量到原有数据池中
     *
     * @param videoFeedsArray
     * @param isRefresh
     */
    final void parseVideoDataItem(JsonArray videoFeedsArray, boolean isRefresh) {
        // A refresh drops both the list and the id set together, so the duplicate check starts
        // over with the new first page.
        if (isRefresh) {
            mShortVideoData.clear();
            videoIds.clear();
        }
        if (videoFeedsArray != null) {
            // An empty array returns early; after a refresh this leaves the list cleared, which
            // operationView then shows as empty.
            if (videoFeedsArray.size() == 0) {
                return;
            }
            int videoFeedsArraySize = videoFeedsArray.size();
            JsonObject[] videoDataItemsArray = new JsonObject[videoFeedsArraySize];
            videoFeedsArray.copyInto(videoDataItemsArray);
            for (int i = 0; i < videoFeedsArraySize; i++) {
                JsonObject videoDataJsonObject = videoDataItemsArray[i];
                if (videoDataJsonObject != null) {
                    ShortVideoModel item = ShortVideoModel.fromJson2(videoDataJsonObject);
                    // Items that fail to parse or repeat a known id are skipped; kept items are
                    // tagged with this screen's user id.
                    if (item != null && !videoIds.contains(item.id)) {
                        item.mUserId = mUserId;
                        videoIds.add(item.id);
                        mShortVideoData.add(item);
                    }

                }
            }
        }
    }

    public void setModel(ProfileModel model) {
        this.mModel = model;
        // userStatus 6 or 7 only stores the model; any other status, or a null model, requests the
        // next page.
        if (mModel != null && ((model.userStatus == 6) || (model.userStatus == 7))) {
            return;
        }
        getDataFromNet(false);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Written by every response and read by onLoadMore; it stays false until the first successful
     * response.
     */
    boolean hasMore = false;

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The controller is given hasMore from the previous response, before this new request has
        // answered.
        mLoadMoreController.onLoadFinished(hasMore);
        getDataFromNet(false);

    }
}
