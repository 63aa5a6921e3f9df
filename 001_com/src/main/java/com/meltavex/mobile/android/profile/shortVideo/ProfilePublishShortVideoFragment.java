/*
 * Shows the signed-in user's published short videos in a two-column pull-to-refresh list, loaded
 * page by page from the server, and lets the user pick and batch-delete them. Loading starts once
 * the enter animation ends. Each response fills videoList and videoIds, and refreshListUi and
 * updateFooter then post the UI updates to the application handler. Edit mode is toggled through
 * the manage TextView passed in by the owner. ProfileViewedVideoAdapter reads and writes editMode,
 * selectedVideos, deleteView, columnWidth, coverHeight and the cover ratios directly, so these
 * fields are shared state. initViews must run in onCreateView before any load, because the
 * callbacks dereference videoListView, videoAdapter and emptyErrorView.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.DiscoverContentListScrollListener;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.recorder.ShortVideoRecorderActivity;
import com.meltavex.mobile.android.view.NoScrollViewpager;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Vector;

public class ProfilePublishShortVideoFragment extends BaseFragment implements View.OnClickListener, MultiColumnListView.OnPullDownListener {

    private static int pageTypeOne = 1;
    private static int pageTypeTwo = 2;

    ProfileViewedVideoAdapter videoAdapter;
    MultiColumnListView videoListView;
    RenrenConceptDialog deleteConfirmDialog;
    NoScrollViewpager mViewPager;
    private FrameLayout rootView;

    /**
     * manageTextView belongs to the owner and comes in through the constructor; its label switches
     * between "选择" when browsing and "取消" while in edit mode.
     */
    TextView manageTextView, deleteView;
    TextView selectAllView;
    LinearLayout bottomBar;
    private TextView recordTextView;
    private FrameLayout.LayoutParams listLayoutParams;
    View emptyHintView;

    EmptyErrorView emptyErrorView;

    private boolean isLoading = false;
    private long mUserId = 0;

    //编辑模式相关的变量
    boolean allSelected = false;
    /**
     * The adapter reads this on every bind and every item tap: when true, taps toggle selection
     * and the info views are hidden; when false, taps open the player.
     */
    boolean editMode = false;

    //相关视频数据
    ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    /**
     * Membership is tested with contains, so an item is only added once per selection pass; the
     * adapter adds and removes entries directly.
     */
    ArrayList<ShortVideoModel> selectedVideos = new ArrayList<>();
    /**
     * Holds the ids already in videoList, so the same video returned on two pages is added only
     * once.
     */
    Vector<Long> videoIds = new Vector<>();

    //列表的间距与列宽
    private int mOffset = Methods.dpToPx(5);
    /**
     * Set by updateColumnWidth and read by the adapter to size each cover.
     */
    int columnWidth = 0;

    //item的首图高度
    int coverHeight = 0;

    //分页加载的参数
    private int pageSize = 20;
    /**
     * This is the server-reported total; the load-more footer stays visible while videoList holds
     * fewer items than this.
     */
    int totalCount = 0;

    //是否刷新列表，默认刷新
    boolean isRefresh = true;
    /**
     * Pages are 1-based: onRefresh resets this to 1 and onMore increments it before requesting.
     */
    private int page = 1;

    //封面的高宽比例
    float portraitRatio = 1.3333334f;
    /**
     * Portrait covers are 1.3333334 times the column width tall and landscape covers 0.75 times;
     * with a 355 px column that gives 473 px and 266 px.
     */
    float landscapeRatio = 0.75f;

    /**
     * A value of 0 (View.VISIBLE) reserves a 50dp bottom margin so the bottom bar does not cover
     * the list. Any other value, such as View.GONE, removes it. Only listLayoutParams is changed.
     */
    final void setBottomBarMargin(int value) {
        if (value == 0) {
            listLayoutParams.setMargins(0, 0, 0, Methods.dpToPx(50));
        } else {
            listLayoutParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * The pager is kept so refreshListUi can show the manage button only while the first page is
     * current.
     */
    public ProfilePublishShortVideoFragment(NoScrollViewpager vp, TextView manageTextView) {
        this.manageTextView = manageTextView;
        this.mViewPager = vp;
    }


    private void updateColumnWidth() {
        // Two columns share the portrait width minus one gap; e.g. a 720 px screen with a 10 px
        // offset gives (720 - 10) / 2 = 355.
        columnWidth = (Variables.screenWidthForPortrait - mOffset) / 2;
    }

    @Override
	public void enterAnimationEnd(){
        super.enterAnimationEnd();

        //加载完动画才拉取数据
        loadVideoList();
	}

    private void refreshListUi() {
        // Called from network callbacks, so all view work is posted to the application handler.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // With no items, the manage button is hidden. The error view shows only when the
                // network is down; otherwise the record hint is shown.
                if (videoList == null || videoList.size() == 0) {
                    manageTextView.setVisibility(View.GONE);
                    if (!Methods.isNetworkAvailable()) {
                        emptyErrorView.show(R.drawable.anim_loading_200_200, "暂时的分别为了更美秒的重逢");
                    } else {
                        //显示创作内容入口
                        if (emptyHintView != null) {
                            emptyHintView.setVisibility(View.VISIBLE);
                        }

                        //隐藏emptyErrorView
                        emptyErrorView.hide();
                    }
                } else {
                    // The manage button appears only when the pager is on item 0, even though the
                    // list has content.
                    if (mViewPager.getCurrentItem() == 0) {
                        manageTextView.setVisibility(View.VISIBLE);
                        manageTextView.setText("选择");
                    }

                    emptyErrorView.hide();

                    if (emptyHintView != null) {
                        emptyHintView.setVisibility(View.GONE);
                    }
                }

                //退出编辑相关
                exitEditMode();

                videoAdapter.setItems(videoList);

                // Both the pull-down and the load-more indicators are ended here, whichever one
                // started the request.
                videoListView.refreshComplete();
                videoListView.loadMoreComplete();
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateFooter() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // For example, after loading 20 of 45 videos the footer stays visible; once 45 are
                // loaded, it is hidden.
                if (videoList != null && videoList.size() < totalCount) {
                    videoListView.setShowFooter();
                } else {
                    videoListView.setHideFooter();
                }
            }
        });
    }

    private void loadVideoList() {
        // Requests page `page`, with pageSize items, for Variables.user_id. The callback runs off
        // the main thread, so only the data lists are touched before posting.
        ServiceProvider.getPlayerShortVideoList(Variables.user_id, page, pageSize, false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject object = (JsonObject) response;
                if (Methods.noError(request, object)) {
                    JsonArray array = object.getJsonArray("play_short_video_list");
                    totalCount = (int) object.getNum("total_count");
                    // onDestroy nulls both lists, so a response that arrives after the fragment is
                    // destroyed is dropped here.
                    if (videoList == null || videoIds == null) {
                        return;
                    }
                    // A refresh replaces the list, while a load-more appends to it and relies on
                    // videoIds to skip repeats.
                    if (isRefresh) {
                        videoList.clear();
                        videoIds.clear();
                    }
                    if (array != null && array.size() != 0) {
                        int length = array.size();
                        JsonObject[] obs = new JsonObject[length];
                        array.copyInto(obs);
                        for (int i = 0; i < length; i++) {
                            JsonObject jsonObject = obs[i];
                            if (jsonObject == null) {
                                continue;
                            }
                            int status = (int) jsonObject.getNum("status");
                            if (status == 1) {//status为1的视频不展示
                                continue;
                            }

                            ShortVideoModel model = ShortVideoModel.fromJson2(jsonObject);
                            if (model != null && !videoIds.contains(model.id)) {
                                videoIds.add(model.id);
                                videoList.add(model);
                            }
                        }
                        refreshListUi();
                        updateFooter();
                    } else {
                        refreshListUi();
                    }
                } else {
                    // On a failed request the UI is refreshed anyway, so the spinners stop and the
                    // empty or error state is shown.
                    refreshListUi();
                    updateFooter();
                }
            }
        });
    }

    /**
     * After a ViewStub inflates, it is removed from the hierarchy, so a second call finds no stub
     * and returns.
     */
    private void initRecordView() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.record_view_load_stub);
        if (viewStub == null) {
            return;
        }
        viewStub.inflate();
        recordTextView = (TextView) rootView.findViewById(R.id.record_text_view);
        emptyHintView = rootView.findViewById(R.id.empty_hint_view);
        recordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing starts when needBindPhone reports true.
                if (BindPhoneUtils.needBindPhone(getActivity())) {
                    return;
                }

                ShortVideoRecorderActivity.start(getActivity());
            }
        });
    }

    private View.OnClickListener createManageClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bottomBar stays null when its stub was missing in initViews, and then the button
                // does nothing.
                if (bottomBar == null) {
                    return;
                }

                //清理旧数据
                selectedVideos.clear();
                deleteView.setText("删除");
                deleteView.setTextColor(getResources().getColor(R.color.black_80));
                allSelected = false;

                // The bar's visibility decides the direction: visible leaves edit mode, hidden
                // enters it. The selection and delete label are reset in both cases.
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                    manageTextView.setText("选择");
                    editMode = false;
                    setBottomBarMargin(View.GONE);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    manageTextView.setText("取消");
                    editMode = true;
                    setBottomBarMargin(View.VISIBLE);
                    selectAllView.setText("全选");
                }

                videoAdapter.notifyDataSetChanged();
            }
        };
    }

    private void showDeleteConfirm() {
        // No dialog appears with nothing selected. The dialog is built once and reused, and its
        // positive button always deletes the current selectedVideos.
        if (selectedVideos.size() == 0) {
            return;
        }

        if (deleteConfirmDialog == null) {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
            builder.setMessage("你确定要删除这些视频吗？");
            builder.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSelectedVideos();
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteConfirmDialog.cancel();
                }
            });
            deleteConfirmDialog = builder.create();
        }
        deleteConfirmDialog.show();
    }

    /**
     * Selecting all adds every videoList item not yet selected; deselecting clears the list. Three
     * selected items make the label "删除(3)" in main_color; with none, it shows plain "删除" in
     * black_80.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            allSelected = false;
            selectedVideos.clear();
            selectAllView.setText("全选");
        } else {
            allSelected = true;
            selectAllView.setText("取消全选");
            for (ShortVideoModel video : videoList) {
                if (!selectedVideos.contains(video)) {
                    selectedVideos.add(video);
                }
            }
        }

        if (selectedVideos.size() > 0) {
            deleteView.setText("删除" + "(" + selectedVideos.size() + ")");
        } else {
            deleteView.setText("删除");
        }
        deleteView.setTextColor( selectedVideos.size() == 0 ?
                getResources().getColor(R.color.black_80) : getResources().getColor(R.color.main_color));

        videoAdapter.notifyDataSetChanged();
    }

    /**
     * This resets the bar, the margin, the manage label and both flags; selectedVideos and the
     * delete label are left unchanged here.
     */
    private void exitEditMode() {
        if (bottomBar == null) {
            return;
        }

        bottomBar.setVisibility(View.GONE);
        setBottomBarMargin(View.GONE);
        manageTextView.setText("选择");
        editMode = false;
        allSelected = false;
    }

    /**
     * Builds a comma-separated id list, e.g. ids 11, 12 and 13 give "11,12,13". Each chosen item
     * is removed from videoList before the request is sent.
     */
    private void deleteSelectedVideos() {
        StringBuilder sb = new StringBuilder();
        int len = selectedVideos.size() - 1;

        for (int i = 0; i <= len; i++) {
            ShortVideoModel video = selectedVideos.get(i);
            sb.append(video.id + "");

            if (i != len) {
                sb.append(",");
            }

            if (videoList.contains(video)) {
                videoList.remove(video);
            }
        }

        ServiceProvider.batchDeleteShortVideo(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject object = (JsonObject) response;
                if (Methods.noError(request, object)) {
                    // Only a result of 1 counts as success; any other value, or a failed request,
                    // shows the error toast.
                    long result = (Long)object.getNum("result");
                    if (result == 1) {
                        refreshAfterDelete();
                    } else {
                        Methods.showToast("删除异常，请稍后再试", true);
                    }
                } else {
                    Methods.showToast("删除异常，请稍后再试", true);
                }
            }
        }, sb.toString());
    }

    /**
     * Posted to the main thread. refreshListUi then redraws the shortened list and leaves edit
     * mode.
     */
    private void refreshAfterDelete() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                //清空已选视频
                selectedVideos.clear();

                //设置adapter
                videoAdapter.setItems(videoList);
                deleteView.setText("删除");
                deleteView.setTextColor(getResources().getColor(R.color.black_80));

                refreshListUi();
            }
        });
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        return super.getLeftView(context, viewGroup);
    }

    private void initViews() {
        videoListView = (MultiColumnListView) rootView.findViewById(R.id.ptr_list_view);
        videoListView.setOffset(mOffset);
        videoListView.setAdapter(videoAdapter);
        // The list's layout params are kept so setBottomBarMargin can change its bottom margin
        // later.
        listLayoutParams = (FrameLayout.LayoutParams)videoListView.getLayoutParams();

        DiscoverContentListScrollListener listener = new DiscoverContentListScrollListener(videoAdapter);
        videoListView.setOnScrollListener(listener);
        videoListView.setVerticalFadingEdgeEnabled(false);
        videoListView.setItemsCanFocus(true);
        videoListView.setFooterDividersEnabled(false);
        videoListView.setDivider(null);
        videoListView.setSelector(R.drawable.transparent);
        videoListView.setOnPullDownListener(this);
        videoAdapter = new ProfileViewedVideoAdapter(this, getActivity());
        videoListView.setAdapter(videoAdapter);

        // Built after the list is set up; refreshListUi shows and hides it.
        emptyErrorView = new EmptyErrorView(getActivity(), rootView, videoListView);

        // If this stub is missing, the method returns before the bottom bar, the manage button and
        // the record view are wired.
        ViewStub listStub = (ViewStub) rootView.findViewById(R.id.bottom_load_stub2);
        if (listStub == null) {
            return;
        }

        listStub.inflate();

        bottomBar = (LinearLayout) rootView.findViewById(R.id.rank_record_layout);
        bottomBar.setVisibility(View.GONE);

        selectAllView = (TextView)rootView.findViewById(R.id.select_all_opt);
        deleteView = (TextView)rootView.findViewById(R.id.del_opt);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        manageTextView.setOnClickListener(createManageClickListener());

        ViewStub stub = (ViewStub) rootView.findViewById(R.id.record_view_load_stub);
        if (stub == null) {
            return;
        }
        stub.inflate();

        recordTextView = (TextView) rootView.findViewById(R.id.record_text_view);
        emptyHintView = rootView.findViewById(R.id.empty_hint_view);
        recordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindPhoneUtils.needBindPhone(getActivity())) {
                    return;
                }

                ShortVideoRecorderActivity.start(getActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles only the two bottom-bar buttons; any other view is ignored.
        switch (v.getId()) {
            case R.id.del_opt:
                showDeleteConfirm();
                break;
            case R.id.select_all_opt:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    @Override
    public String onSetTitleString() {
        return "短视频";
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without a parent and used as this fragment's root.
        rootView = (FrameLayout)inflater.inflate(R.layout.ptr_list_view_wrapper, null);

        titleBarEnable = false;

        initViews();

        // Runs before any item is bound, since loading waits for enterAnimationEnd.
        updateColumnWidth();

        initProgressBar(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Nulling the lists makes any later network response return early in loadVideoList.
        super.onDestroy();
        if (videoList != null) {
            videoList.clear();
        }
        videoList = null;

        if (videoIds != null) {
            videoIds.clear();
        }
        videoIds = null;
    }

    @Override
    public final void onMore() {
        // The next page is appended to the current list.
        isRefresh = false;
        page++;
        loadVideoList();
    }

    @Override
    public final void onRefresh() {
        // This restarts from page 1 and replaces the list on response.
        isRefresh = true;
        page = 1;
        loadVideoList();
    }
}
