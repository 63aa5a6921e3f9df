/*
 * Shows the live rooms of one user-defined tag as a paged, pull-to-refresh list, with a header
 * card and a subscribe toggle in the title bar. start() packs tagId, tagName and from into a
 * Bundle. onViewCreated reads them, then builds the strings, views, error view and callbacks in
 * that order before requesting the first page. Each list response is parsed into the shared
 * tagItem, whose liveList grows page by page, and is applied on the UI thread, where page advances
 * and the header is bound once. The subscribe button sends a request based on the current state,
 * and only a result of 1 flips tagItem.subscribed and restyles the button.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LiveDiyTagAggreateFragment extends BaseFragment {

    /**
     * Values for the from argument. logPageView maps each one to its own source code for the
     * page-view log, and any other value leaves that source null.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private BaseActivity activity;
    private FrameLayout container;
    private ScrollOverListView listView;
    private LinearLayout headerView;
    private LiveDiyTagAdapter adapter = null;
    private TextView subscribeButton, headerName, headerDesc;
    private LiveDiyTagItem tagItem = new LiveDiyTagItem();
    private AutoAttachRecyclingImageView backgroundImage = null;
    private RoundedImageView headerImage;
    private boolean isRefreshing = false;
    /**
     * Rows per request. The offset sent is (page - 1) * pageSize, so page 1 starts at 0 and page 3
     * starts at 40.
     */
    private final int pageSize = 20;
    /**
     * page is the next page to request, starting at 1. The list callback increments it after each
     * successful response, and a pull-down refresh resets it to 1.
     */
    private int tagId, page = 1, from = 0;
    private String tagName, subscribedText, unsubscribedText;
    /**
     * Both listeners stay null until initCallbacks runs, which onViewCreated does before the first
     * loadData.
     */
    private INetResponse listListener, subscribeListener;
    private EmptyErrorView errorView;
    private void readArguments() {
        // The keys must match the ones written by start(). Without a Bundle, tagId and from stay 0
        // and tagName stays null.
        if (args != null) {
            tagId = args.getInt("tagId");
            tagName = args.getString("tagName");
            from = args.getInt("from");
        }
    }
    /**
     * Requests one page for tagId at the offset of the current page. The progress bar is shown
     * only when asked for and already initialized, so refresh and load-more pass false and rely on
     * the list's own indicators.
     */
    private void loadData(final boolean isNeedShowBar) {
        if (isInitProgressBar() && isNeedShowBar) {
            showProgressBar();
        }
        ServiceProvider.getDiyTagLiveList(tagId, (page - 1) * pageSize, pageSize, false,
                listListener);
    }

    /**
     * Lets the header be bound only on the first successful response, so it is added to the list
     * once.
     */
    private boolean isFirstLoad = true;

    /**
     * 更新「按钮」的显示（是否高亮、文字为订阅还是已经订阅）
     */
    private void updateSubscribeButton(TextView tx) {
        // The subscribed state uses the normal background with dark grey text. The unsubscribed
        // state uses the selected background with white text.
        if (tagItem.subscribed) {
            tx.setBackgroundResource(R.drawable.live_aggreate_them_sub_normal);
            tx.setText(subscribedText);
            tx.setTextColor(Color.rgb(64, 64, 64));
        } else {
            tx.setBackgroundResource(R.drawable.live_aggreate_them_sub_selected);
            tx.setText(unsubscribedText);
            tx.setTextColor(Color.rgb(255, 255, 255));
        }
    }

    /**
     * 初始化错误提示
     */
    private void initErrorView() {
        // The error view wraps container and listView, so it must be created after initViews.
        errorView = new EmptyErrorView(this.activity, container, listView);
    }

    /**
     * 初始化所有回调
     */
    private void initCallbacks() {
        /**
         * 获取列表数据的回调
         * */
        listListener = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // Only JsonObject responses are handled; anything else leaves the UI unchanged.
                if (obj instanceof JsonObject) {
                    JsonObject object = (JsonObject) obj;
                    if (Methods.noError(req, object)) {
                        // Parsing runs on the network callback thread. A refresh clears liveList
                        // before appending, while a load-more appends to it.
                        tagItem.parseFrom(object, isRefreshing);
                        // Computed before page is incremented. With roomCount 45, page 2 gives 45
                        // > 40, so more remain; page 3 gives 45 > 60, which is false and ends
                        // paging.
                        final boolean haveMore = (tagItem.roomCount > page
                                * pageSize);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Advanced on the UI thread so that the next loadData asks for the
                                // following offset.
                                page++;
                                if (isInitProgressBar()
                                        && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }
                                if (isFirstLoad) {
                                    bindHeader();
                                    isFirstLoad = false;
                                }
                                // The adapter receives the whole accumulated list, not just the
                                // new page.
                                adapter.setItems(tagItem.liveList);
                                if (!haveMore) {
                                    listView.setHasMore(false, 1);
                                    listView.setShowFooterNoMoreComments();
                                } else {
                                    listView.setShowFooter();
                                }
                                // Ends the load-more state on success and on failure alike, so a
                                // later scroll can request again.
                                listView.notifyLoadMoreComplete();
                                showErrorView(false);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitProgressBar()
                                        && isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }
                                listView.notifyLoadMoreComplete();
                                // With an empty list this shows the no-network view; with rows
                                // already shown it only hides the error view.
                                showErrorView(true);
                                // A toast appears only for first-load or load-more failures that
                                // the helper classes as network errors; a failed refresh shows
                                // none.
                                if (!isRefreshing) {
                                    if (Methods.isNetworkError(object)) {
                                        Methods.showToast(RenrenApplication
                                                .getContext().getResources()
                                                .getString(
                                                        R.string.network_exception),
                                                false);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };

        /**
         * 订阅按钮点击后的回调
         * */
        subscribeListener = new INetResponseWrapper() {

            @Override
            public void onSuccess(INetRequest request, JsonObject result) {
                // A result of 1 means the request took effect; any other value leaves the state
                // and the button unchanged.
                if (result != null) {
                    long response = result.getNum("result");
                    if ((int) response == 1) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Flips the local state instead of reading it back from the
                                // server, so the button shows the opposite of what it showed when
                                // clicked.
                                if (tagItem.subscribed) {
                                    tagItem.subscribed = false;
                                } else {
                                    tagItem.subscribed = true;
                                }
                                updateSubscribeButton(subscribeButton);
                            }
                        });
                    }
                }
            }
        };
    }
    private void logPageView(){
        // This local from is separate from the field and stays null for any value other than the
        // two modes.
        String from = null;
        if(this.from==MODE_ONE){
            from="Bb";
        }else if(this.from==MODE_TWO){
            from ="Ba";
        }
        OpLog.create("Bp")
                .setSource(from)
                .setExtra(tagName)
                .submit();
    }
    /**
     * 初始化视图
     */
    private void initViews() {
        // container must already be inflated by onCreateView. The header layout is inflated
        // without a parent and is only added to the list in bindHeader.
        listView = (ScrollOverListView) container
                .findViewById(R.id.live_aggregate_diytag_listview);
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.live_aggregate_diytag_header, null);

        headerName = (TextView) headerView
                .findViewById(R.id.live_diytag_header_name);
        headerDesc = (TextView) headerView
                .findViewById(R.id.live_diytag_header_des);
        headerImage = (RoundedImageView) headerView
                .findViewById(R.id.live_diytag_head_image);
        backgroundImage = (AutoAttachRecyclingImageView) headerView
                .findViewById(R.id.live_diytag_bg_image);
        adapter = new LiveDiyTagAdapter(this.activity);
        listView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(listener);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化字符串
     */
    private void initStrings() {
        subscribedText = this.activity.getResources().getString(
                R.string.live_aggreate_tag_subscribed);
        unsubscribedText = this.activity.getResources().getString(
                R.string.live_aggreate_tag_unSubscribed);
    }

    /**
     * 开启话题聚合界面的入口方法
     *
     */
    public static void start(BaseActivity mActivity, int tagId, String tagName,
                             int from) {
        // from should be MODE_ONE or MODE_TWO for the page-view log to get a source.
        Bundle bundle = new Bundle();
        bundle.putInt("tagId", tagId);
        bundle.putString("tagName", tagName);
        bundle.putInt("from", from);
        mActivity.pushFragment(LiveDiyTagAggreateFragment.class, bundle, null);
    }

    /**
     * 绑定frag的头部的控件填充（背景图，头像，名称，描述）
     */
    private void bindHeader() {
        if (tagItem != null) {
            // bindHeader runs once, from the first successful response, which keeps the header
            // from being added twice.
            listView.addHeaderView(headerView);
            headerName.setText(tagItem.hostName);
            headerDesc.setText(tagItem.description);
            backgroundImage.loadImage(tagItem.coverUrl);
            headerImage.loadImage(tagItem.headUrl);
        }
        // getRightView creates the button invisible; it is made visible here, once the subscribed
        // state has been parsed.
        updateSubscribeButton(subscribeButton);
        if (subscribeButton.getVisibility() != View.VISIBLE) {
            subscribeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示错误提示，如果当前页面什么数据也没有，显示网络错误或无数据提示
     */
    private void showErrorView(boolean isNetError) {
        // Decides by whether any row is loaded. An empty list shows either the no-network or the
        // empty placeholder and hides the footer, while a non-empty list hides the placeholder
        // whatever the error flag says.
        if (tagItem.liveList.size() == 0) {
            if (isNetError) {
                errorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                errorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian,
                        R.string.load_no_more_comments_item_layout_1);
                listView.setHideFooter();
            }
        } else {
            errorView.hideEmptyView();
        }
    }

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onRefresh() {
            // A refresh restarts at page 1 and sets isRefreshing, so the response replaces the
            // list instead of appending to it.
            isRefreshing = true;
            page = 1;
            loadData(false);
        }

        @Override
        public void onMore() {
            // Load-more keeps page, which already points past the last loaded page.
            isRefreshing = false;
            loadData(false);
        }
    };

    @Override
    public View getRightView(Context c, ViewGroup parentView) {
        // Starts with a fixed label and a blue style; updateSubscribeButton replaces the text,
        // colour and background once data is bound.
        subscribeButton = new TextView(c);
        subscribeButton.setTextSize(14.0F);
        subscribeButton.setGravity(Gravity.CENTER);
        subscribeButton.setText("订阅");
        subscribeButton.setTextColor(RenrenApplication.getContext()
                .getResources()
                .getColorStateList(R.color.common_font_white_selector));
        subscribeButton
                .setBackgroundResource(R.drawable.common_btn_blue_selector);


        int width = getResources().getDimensionPixelSize(R.dimen.list_relation_width);
        int height = getResources().getDimensionPixelSize(R.dimen.list_relation_height);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams
                        (width, height);
        layoutParams.rightMargin = DisplayUtil.dpToPx(10.0F);
        subscribeButton.setLayoutParams(layoutParams);

        subscribeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unsubscribing asks for confirmation first and then sends action 1, while
                // subscribing sends action 0 at once. Both go through subscribeListener.
                if (tagItem.subscribed) {
                    new RenrenConceptDialog.Builder(getActivity())
                            .setMessage(
                                    R.string.live_aggreate_unSubscribed_dialog)
                            .setPositiveButton(
                                    R.string.news_dialog_positive_btn_text,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            ServiceProvider.subscribeDiyTag(tagId, 1, false,
                                                    subscribeListener);
                                        }
                                    })
                            .setNegativeButton("取消", null)
                            .setCanceledOnTouchOutside(false).create().show();
                } else {
                    ServiceProvider.subscribeDiyTag(tagId, 0, false, subscribeListener);
                }

            }
        });
        // Stays hidden until bindHeader knows the subscribed state, so a click cannot act on the
        // default false value.
        subscribeButton.setVisibility(View.INVISIBLE);
        return subscribeButton;
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        // Inflated without a parent. The root must be a FrameLayout for the cast and for
        // initProgressBar.
        this.container = (FrameLayout) inflater.inflate(
                R.layout.live_aggregate_diytag, null);
        activity = getActivity();
        return this.container;
    }

    @Override
    public String onSetTitleString() {
        return tagName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here: arguments come before the title and logging, views before the error
        // view that wraps them, and callbacks before loadData uses listListener.
        readArguments();
        initStrings();
        initViews();
        initErrorView();
        initCallbacks();
        initProgressBar(container);
        loadData(true);
        setTitle(tagName);
        logPageView();

    }


    @Override
    public void refreshData() {

        // When the list exists, startRefresh drives the refresh through the list. Otherwise the
        // pull-down listener, or the same steps written out, run directly.
        if (listView != null) {
            listView.startRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            isRefreshing = true;
            page = 1;
            loadData(false);
        }
    }
}
