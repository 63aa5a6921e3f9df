/*
 * Shows a paged, two-column list of short videos for one tag. The list has a header that describes
 * the tag, and a bottom bar that opens the recorder for that tag. openTag packs the tag id and
 * name into arguments; onViewCreated reads them, builds the views, then calls onRefresh to request
 * the first page. Each response goes to responseListener, which parses the tag header and video
 * items into videoList and then calls operationView to push the list into the adapter and set the
 * footer and empty state. Pull-down calls onRefresh and reaching the list end calls onMore, while
 * the scroll listener and the frame layout share swipingUp and barShown to slide the bottom bar.
 */
package com.meltavex.mobile.android.video.tag;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.ShortVideoAggregateModel;
import com.meltavex.mobile.android.video.ShortVideoAggregatePageAdapter;
import com.meltavex.mobile.android.video.recorder.ShortVideoRecorderActivity;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.PLA_AbsListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Receives pull-down refresh and load-more callbacks from the list; isRefresh, loadingMore,
 * hasMore and page carry paging state from a request to its response.
 */
public class ShortVideoTagFragment extends BaseFragment implements MultiColumnListView.OnPullDownListener {
    MultiColumnListView listView;
    BaseActivity activity;
    EmptyErrorView emptyErrorView;
    ShortVideoAggregatePageAdapter pageAdapter;
    /**
     * Holds the parsed items; a refresh clears it before filling, a load-more appends to it, and
     * operationView hands it to the adapter.
     */
    ArrayList<ShortVideoAggregateModel> videoList = new ArrayList<>();
    boolean isRefresh = false;
    boolean loadingMore = false;
    boolean hasMore = false;
    /**
     * Items requested per call; each request's offset is page times this value.
     */
    int pageSize = 10;
    /**
     * Count of pages already requested; it is advanced when a request is sent, not when its
     * response arrives.
     */
    int page = 0;
    /**
     * Shared by the bottom bar and the header record area; if the phone-binding check returns true
     * the recorder is not opened, otherwise it starts with the current tagId.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (BindPhoneUtils.needBindPhone(getActivity())) {
                return;
            }
            ShortVideoRecorderActivity.startWithTag(getActivity(), tagId);
        }
    };
    RelativeLayout headerInfoLayout;
    AutoAttachRecyclingImageView headImage;
    String headImgUrl = "";
    String description = "";
    int tagType = 0;
    ViewGroup headerView;
    int tagId;
    String tagName;
    private LayoutInflater mInflater;
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    private ShortVideoTagFrameLayout frameLayout;
    private RelativeLayout bottomBar;
    private FrameLayout rootView;
    private TextView headerTitleView;
    TextView headerDescView;
    private RelativeLayout headerRecordLayout;
    /**
     * Set by the frame layout's swipe callbacks and read by the scroll listener to decide whether
     * to hide or show the bar.
     */
    boolean swipingUp = false;
    /**
     * Tracks whether the bottom bar is in its shown position, so each animator starts only when
     * the state actually changes.
     */
    boolean barShown = true;

    public ShortVideoTagFragment() {
    }

    private void dismissProgressIfShowing() {
        // Progress bar work is posted to the UI thread because it runs from the response callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isProgressBarShow()) {
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * Handles every tag list response. On an error during a load-more, page is stepped back so the
     * next onMore asks for the same offset again: with page 1, onMore requests offset 10 and
     * leaves page at 2, and a failure returns it to 1. The progress bar is dismissed and
     * operationView runs whether or not the request succeeded.
     */
    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            JsonObject json = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, json)) {
                parseResponse(json);
            } else if (loadingMore) {
                page--;
            }
            dismissProgressIfShowing();
            operationView();
        }
    };

    /**
     * Same as openTag.
     */
    public static void show(Context context, int tagId, String tagName) {
        openTag(context, tagId, tagName);
    }

    public static void openTag(Context context, int tagId, String tagName) {
        // The keys must match the ones initData reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("tag_id", tagId);
        bundle.putString("tag_name", tagName);
        TerminalIAcitvity.show(context, ShortVideoTagFragment.class, bundle);
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        // Puts a click listener on the view returned by super that finishes the hosting activity;
        // the method then returns the result of a second super call.
        super.getLeftView(context, parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return super.getLeftView(context, parent);
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        // Builds the title bar's share text button; a click logs an event and opens the share
        // popup for this tag at the bottom, sized to the portrait screen width.
        TextView share = TitleBarUtils.createTextView(getActivity(), "分享");
        share.setTextSize(14);
        share.setTextColor(Color.parseColor("#282828"));
        share.setPadding(0, 0, Methods.dipToPx(15), 0);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击分享按钮
                OpLog.create("Aw").withFirstParam("Bb").withSecondParam("Aa").submit();
                //分享弹窗
                ShortVideoTagThirdSharePW thirdSharePW = new ShortVideoTagThirdSharePW(getActivity(), tagId, tagName, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT);
                thirdSharePW.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
        return share;
    }

    @Override
    protected View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle bundle) {
        // Only inflates the layout and keeps the inflater and activity; initViews needs both
        // references later to find and build views.
        rootView = (FrameLayout) mInflater.inflate(R.layout.shortvideo_tag_fragment, container);
        this.mInflater = mInflater;
        activity = getActivity();
        this.initProgressBar(rootView);

        return rootView;
    }

    private void initData() {
        // With no arguments, tagId stays 0 and tagName stays null, so the title falls back to a
        // fixed placeholder.
        if (args != null) {
            tagId = args.getInt("tag_id");
            tagName = args.getString("tag_name");
        }
    }

    private void initViews() {
        // Names over 10 characters are cut to their first 10 and end with an ellipsis inside the
        // hash marks, so the 12-character name "abcdefghijkl" becomes "#abcdefghij...#"; an empty
        // or null name gives a fixed placeholder.
        String title = TextUtils.isEmpty(tagName) ? "#标签#" : (tagName.length() > 10 ? "#"+tagName.substring(0, 10) + "...#" : "#"+tagName+"#");
        setTitle(title);
        frameLayout = (ShortVideoTagFrameLayout) rootView.findViewById(R.id.frame_layout);
        listView = (MultiColumnListView) rootView.findViewById(R.id.tag_video_list);
        //录制按钮
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.tag_bottom_bar);
        bottomBar.setOnClickListener(clickListener);
        // Each animator is created once; hide slides the bar 90dp down from its resting place over
        // 300ms and show slides it back up.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0F, (float) Methods.dipToPx(90));
            hideAnimator.setDuration(300);
        }
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", (float) Methods.dipToPx(90),0F);
            showAnimator.setDuration(300);
        }

        //header部分
        headerView = (ViewGroup) mInflater.inflate(R.layout.shortvideo_tag_header_view, null, false);
        headerInfoLayout = (RelativeLayout)headerView.findViewById(R.id.header_info_layout);
        headImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.header_img);
        headerTitleView = (TextView) headerView.findViewById(R.id.header_title_view);
        headerDescView = (TextView) headerView.findViewById(R.id.header_desc_view);
        // Uses the same 10-character cut as the page title, but without hash marks.
        if (tagName != null && tagName.length() > 10) {
            String title1 = tagName.substring(0, 10);
            headerTitleView.setText(title1 + "...");
        } else {
            headerTitleView.setText(tagName);
        }
        headerRecordLayout = (RelativeLayout)headerView.findViewById(R.id.header_record_layout);
        headerRecordLayout.setOnClickListener(clickListener);
        listView.addHeaderView(headerView);

        pageAdapter = new ShortVideoAggregatePageAdapter(getActivity(), 1);

        listView.setOnPullDownListener(this);
        listView.setOffset(Methods.dipToPx(5));
        listView.setAdapter(pageAdapter);
        // The scroll listener keeps a reference to this fragment so it can reach the animators and
        // the swipe flags.
        ShortVideoScrollListener scrollListener = new ShortVideoScrollListener(this, pageAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);

        emptyErrorView = new EmptyErrorView(getActivity(), rootView, listView);

        // Only the direction is recorded here; the bar itself moves when the scroll listener sees
        // a scroll state change.
        frameLayout.setOnScrollTouchListener(new ShortVideoTagFrameLayout.OnScrollTouchListener() {
            @Override
            public final void onSwipeUp() {
                swipingUp = true;
            }

            @Override
            public final void onSwipeDown() {
                swipingUp = false;
            }
        });
    }

    /**
     * Posted to the UI thread after each response. The footer reads as "no more" when hasMore is
     * false. isRefresh is copied to a local before it is cleared, so replaceData still learns
     * whether this was a refresh.
     */
    final void operationView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    listView.setShowFooter();
                } else {
                    listView.setShowFooterNoMoreComments();
                }
                listView.refreshComplete();
                listView.notifyLoadMoreComplete();
                final boolean int_isRefresh = isRefresh;
                if (isRefresh) {
                    isRefresh = false;
                }
                if (loadingMore) {
                    loadingMore = false;
                }

                // An empty list clears the adapter; below, it shows a no-network view when the
                // network is down and an empty-content view otherwise, and both cases hide the
                // footer.
                if (videoList != null && videoList.size() > 0) {
                    pageAdapter.replaceData(videoList, int_isRefresh);
                } else {
                    pageAdapter.clearData();
                }
                if (videoList.size() == 0) {
                    if (!Methods.isNetworkAvailable()) {
                        listView.setHideFooter();
                        emptyErrorView.show(R.drawable.common_network_none, R.string.CSK_0001);
                        // Returns early so the empty-content view does not replace the no-network
                        // view.
                        return;
                    }
                }
                if (videoList.size() == 0) {
                    emptyErrorView.show(R.drawable.common_box_icon_memo, R.string.CSK_0002);
                    listView.setHideFooter();
                } else {
                    emptyErrorView.hide();
                }
            }
        });
    }

    /**
     * Header fields come from the first element of tagInfo; when tagInfo is missing or empty, the
     * values from an earlier response are kept.
     */
    private void parseResponse(JsonObject json) {
        if (json == null) {
            return;
        }

        final JsonArray tagInfo = json.getJsonArray("tagInfo");
        if (tagInfo != null && tagInfo.size() != 0) {
            JsonObject[] jsons = new JsonObject[tagInfo.size()];
            tagInfo.copyInto(jsons);
            headImgUrl = jsons[0].getString("headImgUrl");
            tagType = (int) jsons[0].getNum("type");
            description = jsons[0].getString("description");
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The header info stays hidden when there is no image URL or the type is 0 or 1;
                // the description line appears only when description is non-empty.
                if (TextUtils.isEmpty(headImgUrl) || tagType == 0 || tagType == 1) {
                    headerInfoLayout.setVisibility(View.GONE);
                } else {
                    headerInfoLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(description)){
                        headerDescView.setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.header_view_bottom_line).setVisibility(View.VISIBLE);
                        headerDescView.setText(description);
                    }
                    LoadOptions tagImg = LoadOptions.defaultOption();
                    // The default background shows while the image loads and if the load fails.
                    tagImg.stubImage = R.drawable.short_video_tag_default_bg;
                    tagImg.imageOnFail = R.drawable.short_video_tag_default_bg;
                    headImage.loadImage(headImgUrl, tagImg, null);
                }
            }
        });
        // A missing or empty list still updates the view, but returns before hasMore or videoList
        // are touched.
        JsonArray newList = json.getJsonArray("new_short_video_list");
        if (newList == null) {
            operationView();
            return;
        } else if (newList.size() == 0) {
            operationView();
            return;
        }
        // page has already been advanced by the request, so this compares the total with the count
        // requested so far. With total_count 25, page 1 gives 25 > 10, which is true; after the
        // third request, page 3 gives 25 > 30, which is false, and the footer shows no more.
        hasMore = json.getNum("total_count", 0) > pageSize * page;
        int index = 0;
        JsonObject[] jsonArray = new JsonObject[newList.size()];
        newList.copyInto(jsonArray);

        // A refresh replaces the list, while a load-more appends to it.
        if (!loadingMore && videoList != null) {
            videoList.clear();
        }
        for (int i = index; i < jsonArray.length; i++) {
            ShortVideoAggregateModel newVideoItem = ShortVideoAggregateModel.parseFromJson(jsonArray[i]);
            // Items that parseFromJson returns as null are skipped.
            if (newVideoItem != null) {
                videoList.add(newVideoItem);
            }
        }
    }

    @Override
    public final void onRefresh() {
        isRefresh = true;
        // Resets to the first page; the post-increment sends offset 0 and leaves page at 1.
        page = 0;
        ServiceProvider.getShortVideoTagList(false, responseListener, page++ * pageSize, pageSize, tagId);
    }

    @Override
    public final void onMore() {
        loadingMore = true;
        isRefresh = false;
        // Sends offset page*pageSize, so page 1 requests items 10 to 19, and then page becomes 2.
        ServiceProvider.getShortVideoTagList(false, responseListener, page++ * pageSize, pageSize, tagId);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The order matters: initData supplies tagName and tagId to initViews, and the response to
        // onRefresh needs the list and adapter that initViews builds.
        initData();
        initViews();
        onRefresh();
    }

    /**
     * Pauses image loading while the list moves and resumes it when the list is idle. It also
     * slides the bottom bar and triggers load-more when the end of the list is reached.
     */
    private static class ShortVideoScrollListener implements PLA_AbsListView.OnScrollListener {
        private int firstIndex;
        private int lastVisibleItem;
        private int lastTotalCount;
        private ShortVideoTagFragment fragment;

        @SuppressWarnings("unchecked")
        private void setAdapter(BaseAdapter adapter) {
        }

        public ShortVideoScrollListener(ShortVideoTagFragment fragment, BaseAdapter adapter) {
            setAdapter(adapter);
            this.fragment = fragment;
            firstIndex = 0;
            // -1 means no scroll has been seen yet, so the first callback that reaches the end can
            // trigger load-more.
            lastVisibleItem = -1;
            lastTotalCount = -1;
        }

        @Override
        public final void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
            switch (scrollState) {
                // the list is being scrolled
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    // Swiping up while the bar is shown hides it, and swiping down while it is
                    // hidden shows it; the opposite animator is cancelled first so the two never
                    // run together.
                    ImageLoader.allowLoading = false;
                    if (fragment.swipingUp && fragment.barShown){
                        fragment.barShown = false;
                        fragment.showAnimator.cancel();
                        fragment.hideAnimator.start();
                    }else if (!fragment.swipingUp && !fragment.barShown){
                        fragment.barShown = true;
                        fragment.hideAnimator.cancel();
                        fragment.showAnimator.start();
                    }
                    break;
                // the list is idle
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Going idle resumes image loading and shows the bar again if it was hidden.
                    ImageLoader.allowLoading = true;
                    if (!fragment.barShown){
                        fragment.barShown = true;
                        fragment.hideAnimator.cancel();
                        fragment.showAnimator.start();
                    }
                default:
            }
        }

        @Override
        public final void onScroll(PLA_AbsListView view, int firstVisibleIndex, int visibleCount, int totalCount) {
            if (view instanceof MultiColumnListView) {
                MultiColumnListView listView = (MultiColumnListView) view;
                listView.setFirstItemIndex(firstVisibleIndex);
                // This is one past the last visible position. The first branch fires when the end
                // is reached at a new position: first 6, visible 4, total 10 gives 10 == 10 and
                // triggers once, and a repeat callback with the same values does not, since
                // lastVisibleItem is now 10. The second branch fires when the view is at or past
                // the end and the previous position was short of the previous total.
                int lastVisibleIndex = firstVisibleIndex + visibleCount;
                if (lastVisibleIndex == totalCount && lastVisibleIndex != lastVisibleItem) {
                    listView.triggerLoadMore();
                } else if (lastVisibleIndex + 0 >= totalCount && (lastVisibleItem + 0) < lastTotalCount) {
                    listView.triggerLoadMore();
                }
                lastVisibleItem = lastVisibleIndex;
                lastTotalCount = totalCount;
            }
        }
    }
}
