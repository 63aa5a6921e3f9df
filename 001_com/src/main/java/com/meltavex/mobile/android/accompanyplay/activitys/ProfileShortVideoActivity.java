/*
 * Shows a paged list of short videos fetched through getPlayerShortVideoList for the user id
 * passed in the "uid" extra. onCreate builds the list, whose adapter's load-more controller calls
 * onLoadMore here, and then requests page 1. Each response is parsed into mShortVideoData, with
 * duplicate ids filtered through videoIds. page then goes up, and operationView updates the
 * adapter or the empty view on the UI thread. The response handler needs mAdapter and mEmptyUtil,
 * so initViews and initEmptyView must run before the first request.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Vector;

public class ProfileShortVideoActivity extends BaseActivity implements LoadMoreListener {
    private ILoadMoreController mLoadMoreController;

    private ImageView ivConfirmAccompanyPlayOrderLeftBack;
    private TextView tvConfirmAccompanyPlayOrderTitle;
    private RecyclerView shortvideoListView;

    private RelativeLayout profileShortVideoLayout;

    private ProfileModel mModel;

    private RecyclerView mVideoListView;

    private RelativeLayout mListParentView;
    /**
     * The list of all videos received so far; it is handed whole to the adapter on every update.
     */
    ArrayList<ShortVideoModel> mShortVideoData = new ArrayList<ShortVideoModel>();
    /**
     * Ids present in mShortVideoData, used to skip repeats across pages; it is cleared only on
     * refresh, alongside the list.
     */
    private Vector<Long> videoIds = new Vector<Long>();
    /**
     * The page number sent to the service as-is; it is incremented only after a successful
     * response.
     */
    int page = 1;
    private int pageSize = 24;
    long mTotalCount = 0;
    ProfileShortVideoAdapter mAdapter;
    boolean isRefresh = false;

    private long mUserId = 0;

    public  int videoItemHeight = 0;

    protected View progressBarLayout;

    protected ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_short_video);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without extras or without "uid", the id stays 0.
            mUserId = getIntent().getLongExtra("uid", 0);
        }

        // One third of the portrait width plus 120dp; for example, 720 px wide yields 240 px plus
        // dpToPx(120).
        videoItemHeight = Variables.screenWidthForPortrait/3 + Methods.dpToPx(120);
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
                    JsonArray videoFeedsArray = json.getJsonArray("play_short_video_list");
                    mTotalCount = ((int) json.getNum("total_count"));
                    // This uses the adapter's count from before this page is added, since parsing
                    // and setItems come later.
                    hasMore = mTotalCount > mAdapter.getCount();
                    parseVideoDataItem(videoFeedsArray, refresh);
                    // A failed response leaves page unchanged, so the next request repeats it.
                    page++;
                } else {
                    // Any error ends paging; operationView still runs to refresh the display from
                    // existing data.
                    hasMore = false;
                }
                operationView();
            }
        };
        // Unlike an offset-based call, this passes the page number directly along with a page size
        // of 24.
        ServiceProvider.getPlayerShortVideoList(mUserId, page, pageSize, false, listener);
        return;
    }

    private void initView() {
        profileShortVideoLayout = (RelativeLayout) findViewById(R.id.profile_recyclerView_layout);
        ivConfirmAccompanyPlayOrderLeftBack = (ImageView) findViewById(R.id.iv_confirm_play_order_left_back);
        tvConfirmAccompanyPlayOrderTitle = (TextView) findViewById(R.id.tv_confirm_play_order_title);
        shortvideoListView = (RecyclerView) findViewById(R.id.rv_short_video);
        ivConfirmAccompanyPlayOrderLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    EmptyErrorView mEmptyUtil;

    private void initEmptyView() {
        // This wraps mListParentView, which initViews must already have looked up.
        mEmptyUtil = new EmptyErrorView(this, mListParentView, true);

    }

    private void initViews() {
        mListParentView = (RelativeLayout) findViewById(R.id.profile_recyclerView_layout);
        mVideoListView = (RecyclerView) findViewById(R.id.rv_short_video);
        mAdapter = new ProfileShortVideoAdapter(this);
        mLoadMoreController = mAdapter.getLoadMoreController();
        mLoadMoreController.enableLoadMore(true);
        mLoadMoreController.setLoadMoreListener(this);
        mLoadMoreController.onLoadFinished(true);
        mVideoListView.setLayoutManager(new LinearLayoutManager(mVideoListView.getContext()));
        mVideoListView.setAdapter(mAdapter);
    }

    final void operationView() {
        // This posts the update so the adapter and empty view are touched only on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    isRefresh = false;
                }
                // Offline, the adapter is given the current data and the empty view is left as it
                // was.
                if (Methods.isNetworkAvailable() == false) {
                    mAdapter.setItems(mShortVideoData);
                    return;
                }
                // With no data a fixed 100dp icon and message are shown; otherwise the list is set
                // and the empty view hidden.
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
        // On refresh, the list and the id set are emptied together so earlier pages cannot block
        // ids from the new first page.
        if (isRefresh) {
            mShortVideoData.clear();
            videoIds.clear();
        }
        if (videoFeedsArray != null) {
            // An empty page returns without adding; after a refresh the list stays empty.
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
                    // Unparsable items and ids seen before are dropped; each kept item records
                    // this screen's user id.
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
        // userStatus 6 or 7 stores the model without requesting; a null model still loads.
        if (mModel != null && ((model.userStatus == 6) || (model.userStatus == 7))) {
            return;
        }
        getDataFromNet(false);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Set by each response; onLoadMore passes the last known value on to the controller.
     */
    boolean hasMore = false;

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // This reports the result of the previous response, then starts the next request.
        mLoadMoreController.onLoadFinished(hasMore);
        getDataFromNet(false);
    }
}
