/*
 * Shows one place's detail screen: a header with the place's info, then a list with two sections,
 * the place's own feed and the nearby feed, filled by batched network requests. Each response
 * posts its list changes with runOnUiThread and reports its outcome through sendMessage to
 * uiHandler, which binds the header once the info has loaded and notifies the adapter when the
 * needed sections have arrived. A location step either locates the device and asks the server for
 * distance and check-in state, or builds a CalculateResult from the launch arguments; that result
 * drives the distance text, the share action and the publish button. The static launchers pack a
 * Bundle that readArguments reads back; with the withoutFragment flag no views are built, the
 * publisher opens at once and the fragment pops itself. Publishing and commenting go through
 * InputPublisherActivity, whose Handler callbacks send check-in or comment requests and reload the
 * place on success.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.newsfeed.AdBarManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.LoadMoreViewItem.onLoadListener;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.android.webview.LBSWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Iterator;
import java.util.Vector;

/**
 * 地点详情Fragment 地点详情包含地点基本信息和该地点的人气
 */
@BackTop(method = "returnTop")
public class PoiFragment extends PlacesBaseFragment implements MenuEvent.RefreshCallback,
        MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {
    /**
     * Argument key set only by openInFragment and read by readArguments into withoutFragment. When
     * it is true, createView returns null and onInit builds a CalculateResult from the arguments,
     * opens the publisher and posts RemoveSelfTask.
     */
    private static final String KEY_WITHOUT_FRAGMENT = "withoutFragment";

    /**
     * 请求结果
     */
    private static final int RESULT_OK = 1;
    /**
     * Only RESULT_OK makes UiMessageHandler call bindPoiInfo. For STATE_FEED and STATE_OTHER_FEED,
     * RESULT_ERROR and RESULT_EMPTY still set the loaded flag, so the adapter refresh and the
     * progress-bar dismissal still happen after a failed or empty section.
     */
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_EMPTY = 3;

    /**
     * UI消息类型
     */
    private static final int STATE_INFO = 1;
    /**
     * These values travel in Message.what. STATE_LOCATION is the only one that does not schedule
     * DeferredLoadTask, so a location result alone never hides the progress bar.
     */
    private static final int STATE_FEED = 2;
    private static final int STATE_OTHER_FEED = 3;
    private static final int STATE_LOCATION = 4;

    private static final long NEAR_DISTANCE = 2000L;

    /**
     * 基本信息是否加载完成
     */
    boolean infoLoaded = false;
    /**
     * 附近的人是否加载完成
     */
    boolean otherFeedLoaded = false;
    /**
     * 人气是否加载完成
     */
    boolean feedLoaded = false;

    /**
     * 根布局
     */
    LinearLayout contentLayout;
    /**
     * Holds feedSection at index 0 and otherSection at index 1, both inserted in initContentViews.
     * UiMessageHandler calls notifyDataSetChanged on it only when every section the current mode
     * requests has reported.
     */
    SectionListAdapter adapter;
    /**
     * Wraps the adapter and is set as the list's scroll listener. releaseViews detaches it from
     * the list and clears this reference.
     */
    private ListViewScrollListener scrollListener;
    /**
     * 人气分组
     */
    SectionListAdapter$ListSection feedSection;
    /**
     * 附近的人分组
     */
    SectionListAdapter$ListSection otherSection;
    /**
     * 人气分组列表项目内容
     */
    PlacesFeedDataModel[] feedModels;
    /**
     * 附近的人列表项目内容
     */
    PlacesFeedDataModel[] otherFeedModels;
    /**
     * 人气分组列表项目内容缓存
     */
    private Vector feedList;
    /**
     * Cached from otherSection.getModels() each time removeFeed runs. removeFeed edits it and
     * writes it back with setModels; releaseViews clears and nulls it.
     */
    private Vector otherFeedList;

    /**
     * 发布提示布局
     */
    private LinearLayout tipLayout;

    /**
     * 列表控件
     */
    RenrenBaseListView listView;
    /**
     * Poi基本信息实体
     */
    PoiFragment$PoiBaseInfo baseInfo;

    /**
     * 出错提示信息
     */
    String errorMessage;
    /**
     * 地点ID
     */
    String poiId;
    /**
     * 判断是POI还是LBS
     */
    boolean isPoi;
    /**
     * htf统计参数
     */
    int htfType;
    private static int infoMode;
    private static int feedMode = 1;
    private static int otherFeedMode = 2;
    /**
     * LBS地点ID
     */
    private long lbsId;
    /**
     * 地点名称
     */
    private String poiName;
    /**
     * 纬度
     */
    long latitude;
    /**
     * 经度
     */
    long longitude;
    /**
     * Read from the "d" argument, which defaults to 1 when the key is missing, and saved and
     * restored under the same key. startPoi, openInFragment and startWithoutLocate always store 0
     * here; only startPoiWithStatistic passes its own value. The value is sent with nearby
     * requests and copied into calcResult.locateAccuracy when no location is run.
     */
    private int distance;
    /**
     * 人气区域翻页
     */
    int feedPage = 1;
    /**
     * 附近的人区域翻页
     */
    int otherFeedPage = 1;
    /**
     * 是否需要定位
     */
    private boolean needLocate = true;
    /**
     * 统计相关
     */
    private String statistic;

    /**
     * 人气总数
     */
    int feedCount;
    /**
     * 人气翻页大小
     */
    int feedPageSize;
    /**
     * 附近的人总数
     */
    int otherFeedCount;
    /**
     * 附近的人翻页大小
     */
    int otherPageSize;
    /**
     * 是否下拉刷新
     */
    boolean pulledDown = false;
    /**
     * 发布按钮
     */
    Button publishButton;
    /**
     * 人气加载更多按钮
     */
    LoadMoreViewItem loadMoreView;
    /**
     * 附近的人加载更多按钮
     */
    LoadMoreViewItem otherLoadMoreView;
    /**
     * 定位计算结果
     */
    PoiFragment$CalculateResult calcResult;
    private boolean isLoading;
    private boolean isRefreshing;
    /**
     * Inflated in createView to host the list and the progress bar. It stays null in
     * withoutFragment mode, which is why onPageResume checks it before requesting a layout.
     */
    private FrameLayout rootFrame = null;
    /**
     * True only when the arguments carry KEY_WITHOUT_FRAGMENT. In that mode initContentViews never
     * runs, so contentLayout, listView, adapter and both sections stay null, and only onInit's
     * publisher path touches the fragment.
     */
    private boolean withoutFragment;

    /**
     * UI消息处理器
     */
    final Handler uiHandler = new UiMessageHandler(this);

    /**
     * Registered in onInit for the photo-upload success action and unregistered in releaseViews.
     */
    private BroadcastReceiver uploadReceiver = new UploadReceiver(this);

    private BroadcastReceiver localReceiver;

    /**
     * 上传成功广播，刷新地点信息
     */
    private static class UploadReceiver extends BroadcastReceiver {
        private PoiFragment fragment;
        UploadReceiver(PoiFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "from" extra defaults to 1, so a broadcast that lacks it also triggers a reload;
            // any other value is ignored. reloadDelayed itself does nothing outside POI mode.
            if (intent != null && intent.getIntExtra("from", 1) == 1) {
                fragment.reloadDelayed();
            }
        }
    }

    /**
     * UI消息处理器
     */
    private static class UiMessageHandler extends Handler {
        /**
         * Built with the no-argument Handler constructor, so it runs on the looper of the thread
         * that constructs the fragment; every sendMessage call funnels UI updates through that
         * looper in order.
         */
        final PoiFragment fragment;
        UiMessageHandler(PoiFragment fragment) {
            super();
            this.fragment = fragment;
        }
        @Override
        public void handleMessage(Message msg) {
            // STATE_INFO marks the info loaded only on success. The other three states rebind only
            // once the info exists, so whichever of them arrives after the info redraws the header
            // with fresh data. Example: the info arrives first and binds without a distance; a
            // later STATE_LOCATION with RESULT_OK binds again and now shows calcResult's distance
            // and publish state.
            switch (msg.what) {
                case STATE_INFO:
                    //基本信息加载完毕，刷新列表页
                    if (msg.arg1 == RESULT_OK) {
                        fragment.infoLoaded = true;
                        fragment.bindPoiInfo();
                    }
                    break;
                case STATE_FEED:
                    fragment.feedLoaded = true;
                    if (msg.arg1 == RESULT_OK && fragment.infoLoaded) {
                        fragment.bindPoiInfo();
                    }
                    break;
                case STATE_OTHER_FEED:
                    fragment.otherFeedLoaded = true;
                    if (msg.arg1 == RESULT_OK && fragment.infoLoaded) {
                        fragment.bindPoiInfo();
                    }
                    break;
                case STATE_LOCATION:
                    if (msg.arg1 == RESULT_OK && fragment.infoLoaded) {
                        fragment.bindPoiInfo();
                    }
                    break;
                default:
                    break;
            }
            // In POI mode loadData requests both the feed and the nearby list, so both flags must
            // be set; in LBS mode no feed request is sent, so only the nearby flag is needed.
            // Example: in POI mode the feed arrives first, feedLoaded becomes true and
            // otherFeedLoaded is still false, so nothing is notified; when the nearby response
            // arrives, both are true and the adapter refreshes.
            if ((fragment.isPoi && fragment.feedLoaded && fragment.otherFeedLoaded)
                    || (!fragment.isPoi && fragment.otherFeedLoaded)) {
                fragment.adapter.notifyDataSetChanged();
            }
            // Each info or feed message, success or not, schedules DeferredLoadTask 100 ms later,
            // so the first such response hides the loading indicator even if the others are still
            // pending.
            if (msg.what != STATE_LOCATION) {
                fragment.uiHandler.postDelayed(new DeferredLoadTask(this), 100L);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 延时关闭加载中界面
     */
    private static class DeferredLoadTask implements Runnable {
        private UiMessageHandler parent;
        DeferredLoadTask(UiMessageHandler uiMessageHandler) {
            this.parent = uiMessageHandler;
        }
        @Override
        public void run() {
            // Guards the dismissal so the repeated tasks posted by each message do nothing once
            // the bar is already gone.
            if (parent.fragment.isProgressBarShow()) {
                parent.fragment.dismissProgressBar();
            }
        }
    }

    /**
     * LBS地点基本信息返回
     */
    private static class PoiInfoResponse implements INetResponse {
        private PoiFragment fragment;

        PoiInfoResponse(PoiFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void response(INetRequest request, JsonValue response) {
            // A response that arrives after the fragment is detached is dropped. A null or
            // non-object response sends no message at all, so infoLoaded stays false and no feed
            // or location message can bind the header.
            if (fragment.getActivity() != null) {
                if (response != null && response instanceof JsonObject) {
                    if (Methods.noError(request, (JsonObject) response)) {
                        // The parsed info is stored before the message is sent, so the handler's
                        // bindPoiInfo always reads the new baseInfo.
                        fragment.baseInfo = PoiFragment$PoiBaseInfo
                                .parse((JsonObject) response);
                        fragment.sendMessage(STATE_INFO, RESULT_OK);
                    } else {
                        fragment.sendMessage(STATE_INFO, RESULT_ERROR);
                    }
                }
            }
        }
    }

    /**
     * POI地点基本信息返回
     */
    private static class PoiInfoRetryResponse implements INetResponse {
        private PoiFragment fragment;

        PoiInfoRetryResponse(PoiFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void response(INetRequest request, JsonValue response) {
            // Same handling as PoiInfoResponse. This class is attached to requests made by poiId
            // through createPoiRequest, both from loadData and from ReloadTask.
            if (fragment.getActivity() != null) {
                if (response != null && response instanceof JsonObject) {
                    if (Methods.noError(request, (JsonObject) response)) {
                        fragment.baseInfo = PoiFragment$PoiBaseInfo
                                .parse((JsonObject) response);
                        fragment.sendMessage(STATE_INFO, RESULT_OK);
                    } else {
                        fragment.sendMessage(STATE_INFO, RESULT_ERROR);
                    }
                }
            }
        }
    }

    /**
     * Poi人气返回
     *
     */
    private static class FeedResponse implements INetResponse {
        final PoiFragment fragment;
        /**
         * False for a first page or a refresh, which replaces the section's models; true for a
         * next page, which adds to them. FeedRefreshTask and FeedErrorTask also read it to decide
         * whether to end the load-more footer.
         */
        final boolean append;

        FeedResponse(PoiFragment fragment, boolean append) {
            this.fragment = fragment;
            this.append = append;
        }

        @Override
        public final void response(INetRequest request, final JsonValue response) {
            // A null response fails the instanceof test too, so it is ignored without sending
            // STATE_FEED, which leaves feedLoaded unset.
            if (fragment.getActivity() != null && response instanceof JsonObject) {
                if (Methods.noError(request, (JsonObject) response)) {
                    // Page size and total count are stored at once, before the list work is
                    // posted, because the end-of-list check inside the posted Runnable reads them.
                    fragment.feedPageSize = (int) ((JsonObject) response)
                            .getNum("page_size");
                    fragment.feedCount = (int) ((JsonObject) response).getNum("count");
                    JsonArray array = ((JsonObject) response).getJsonArray("feed_list");
                    if (null != array) {
                        // The array is copied into a final local so the posted Runnable parses it
                        // later without touching the response object.
                        final JsonObject[] objects = new JsonObject[array.size()];
                        array.copyInto(objects);
                        fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        // A replace parses the page into feedModels, clears the section, then
                        // enables header and footer. An append adds parsed models only when the
                        // section exists and feedModels was set by an earlier replace; otherwise
                        // the page is parsed nowhere and skipped.
                        if (!append) {
                            fragment.feedModels = PlacesFeedDataModel.parse(objects);
                            fragment.feedSection.clearModels();
                            fragment.feedSection.addModels(fragment.feedModels);
                            fragment.feedSection.setHeaderEnabled(true);
                            fragment.feedSection.setFooterEnabled(true);
                        } else {
                            if (null != fragment.feedSection && null != fragment.feedModels) {
                                PlacesFeedDataModel[] tempModels = PlacesFeedDataModel.parse(objects);
                                fragment.feedSection.addModels(tempModels);
                            }
                        }
                        // feedPage still holds the page just received, since it is incremented
                        // only afterwards. Example: page_size 10, feedPage 1, count 10 gives 10 ≥
                        // 10, so the footer is turned off; with count 25 it stays on, and feedPage
                        // becomes 2 for the next request.
                        if (fragment.feedPageSize * fragment.feedPage >= fragment.feedCount) {
                            Methods.logDebug();
                            if (fragment.feedSection != null) {
                                fragment.feedSection.setFooterEnabled(false);
                            }
                        }
                        // The increment runs inside the posted Runnable, so a feed request built
                        // before it runs still asks for the old page number.
                        fragment.feedPage++;
                        fragment.sendMessage(STATE_FEED, RESULT_OK);
                        }
                        });
                    } else {
                        // A success without feed_list reports RESULT_EMPTY: feedLoaded is set but
                        // the header is not rebound by this message.
                        fragment.sendMessage(STATE_FEED, RESULT_EMPTY);
                    }
                    // Posted for both success paths, with or without a list, so the load-more
                    // spinner and pull-to-refresh state end either way.
                    fragment.activity.runOnUiThread(new FeedRefreshTask(this));
                } else {
                    // On a server error the UI task gets the raw JSON for its error code, and
                    // RESULT_ERROR still marks the feed loaded so the adapter refresh condition
                    // can be met.
                    fragment.activity.runOnUiThread(new FeedErrorTask(this, (JsonObject) response));
                    fragment.sendMessage(STATE_FEED, RESULT_ERROR);
                }
            }
        }
    }

    /**
     * 请求完成时结束加载和刷新状态
     */
    private static class FeedRefreshTask implements Runnable {
        private FeedResponse parent;
        FeedRefreshTask(FeedResponse parent) {
            this.parent = parent;
        }
        @Override
        public void run() {
            // The footer's spinner is ended only for next-page requests, and the pull-to-refresh
            // header only when the load was started by a pull-down and the list still exists.
            if (parent.append) {
                parent.fragment.loadMoreView.loadComplete();
            }
            if (parent.fragment.pulledDown && parent.fragment.listView != null) {
                parent.fragment.listView.refreshComplete();
            }

        }
    }

    /**
     * 请求错误时界面相关动作
     */
    private static class FeedErrorTask implements Runnable {
        private FeedResponse parent;
        private JsonObject response;
        FeedErrorTask(FeedResponse parent, JsonObject response) {
            this.parent = parent;
            this.response = response;
        }
        @Override
        public void run() {
            // Only codes -99 and -97 change the UI here, and only for next-page requests: the
            // footer is turned off, its spinner ended and the generic errorMessage loaded in
            // onInit is shown as a toast. Any other code, or a failed first page, leaves the list
            // as it is.
            long errorCode = response.getNum("error_code");
            if (errorCode == -99L
                    || errorCode == -97L) {
                if (parent.append) {
                    parent.fragment.feedSection.setFooterEnabled(false);
                    parent.fragment.loadMoreView.loadComplete();
                    Methods.showToast(parent.fragment.errorMessage, false);
                }
            }
        }
    }

    /**
     * “附近的人”返回
     *
     */
    private static class MoreFeedResponse implements INetResponse {
        final PoiFragment fragment;
        final boolean append;

        MoreFeedResponse(PoiFragment fragment, boolean append) {
            this.fragment = fragment;
            this.append = append;
        }

        @Override
        public final void response(INetRequest request, final JsonValue response) {
            // Unlike FeedResponse this checks for null first; a null or non-object response sends
            // no STATE_OTHER_FEED, so otherFeedLoaded stays false and the adapter is never
            // notified.
            if (fragment.getActivity() != null && response != null) {
                if (response instanceof JsonObject) {
                    if (Methods.noError(request, (JsonObject) response)) {
                        // A final local copy of append for the anonymous Runnable below.
                        final boolean append = this.append;
                        fragment.otherPageSize = (int) ((JsonObject) response)
                                .getNum("page_size");
                        fragment.otherFeedCount = (int) ((JsonObject) response).getNum("count");
                        JsonArray array = ((JsonObject) response).getJsonArray("feed_list");
                        if (null != array) {
                            final JsonObject[] objects = new JsonObject[array.size()];
                            array.copyInto(objects);
                            fragment.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            // Same replace and append rules as the feed section, using
                            // otherFeedModels. Every successful page with a list advances
                            // otherFeedPage by one, whether or not the models were added.
                            if (!append) {
                                fragment.otherFeedModels = PlacesFeedDataModel
                                        .parse(objects);
                                fragment.otherSection.clearModels();
                                fragment.otherSection.addModels(fragment.otherFeedModels);
                                fragment.otherSection.setHeaderEnabled(true);
                                fragment.otherSection.setFooterEnabled(true);
                            } else {
                                if (fragment.otherSection != null && fragment.otherFeedModels != null) {
                                    PlacesFeedDataModel[] tempModels = PlacesFeedDataModel
                                            .parse(objects);
                                    fragment.otherSection.addModels(tempModels);

                                }
                                Methods.logDebug();
                            }
                            fragment.otherFeedPage += 1;
                            fragment.sendMessage(STATE_OTHER_FEED, RESULT_OK);
                            }
                            });
                            // The footer update is posted only when a list came back; an empty
                            // success leaves the footer as it was.
                            fragment.activity.runOnUiThread(new FooterUpdateTask(this));
                        } else {
                            fragment.sendMessage(STATE_OTHER_FEED, RESULT_EMPTY);
                        }
                        // Posted on every success, with or without a list, so load-more and
                        // pull-to-refresh state end after each nearby response.
                        fragment.activity.runOnUiThread(new StopRefreshTask(this));
                    } else {
                        // On a server error the UI task reads the error code from the JSON, and
                        // RESULT_ERROR still sets otherFeedLoaded.
                        fragment.activity.runOnUiThread(new MoreFeedErrorTask(this, (JsonObject) response));
                        fragment.sendMessage(STATE_OTHER_FEED, RESULT_ERROR);
                    }
                }
            }
        }
    }

    /**
     * 附近的人请求完成时结束加载和刷新状态
     */
    private static class StopRefreshTask implements Runnable {
        private MoreFeedResponse parent;
        StopRefreshTask(MoreFeedResponse parent) {
            this.parent = parent;
        }
        @Override
        public void run() {
            if (parent.append) {
                parent.fragment.otherLoadMoreView.loadComplete();
            }
            if (parent.fragment.pulledDown && parent.fragment.listView != null) {
                parent.fragment.listView.refreshComplete();
            }
        }
    }

    /**
     * 更新附近的人加载更多按钮
     */
    private static class FooterUpdateTask implements Runnable {
        private MoreFeedResponse parent;
        FooterUpdateTask(MoreFeedResponse parent) {
            this.parent = parent;
        }
        @Override
        public void run() {
            // When both sections hold no models, the shared error view switches to its empty
            // state.
            if (parent.fragment.isFeedEmpty()) {
                ErrorMessageUtils.showEmptyState(true);
            }
            // The product uses whatever otherFeedPage holds when this task runs. Example:
            // page_size 20, otherFeedPage 2, count 30 gives 40 ≥ 30, so the footer is hidden and
            // disabled; with count 50 it is shown and enabled.
            if (parent.fragment.otherPageSize * parent.fragment.otherFeedPage >= parent.fragment.otherFeedCount) {
                if (parent.fragment.otherLoadMoreView != null) {
                    parent.fragment.otherLoadMoreView.setVisibility(View.INVISIBLE);
                }
                if (parent.fragment.otherSection != null) {
                    parent.fragment.otherSection.setFooterEnabled(false);
                }
            } else {
                if (parent.fragment.otherLoadMoreView != null) {
                    parent.fragment.otherLoadMoreView.setVisibility(View.VISIBLE);
                }
                if (parent.fragment.otherSection != null) {
                    parent.fragment.otherSection.setFooterEnabled(true);
                }
            }
        }
    }

    /**
     * 刷新附近的人事件出错
     */
    private static class MoreFeedErrorTask implements Runnable {
        private MoreFeedResponse parent;
        private JsonObject response;
        MoreFeedErrorTask(MoreFeedResponse parent, JsonObject response) {
            this.parent = parent;
            this.response = response;
        }
        @Override
        public void run() {
            // Only codes -99 and -97 are handled. When both sections are empty the network-error
            // view is shown; the list's refresh header always reports the error; and for a
            // next-page request the footer is hidden, disabled and its spinner ended before the
            // toast.
            long errorCode = response.getNum("error_code");
            if (errorCode == -99L
                    || errorCode == -97L) {
                if (parent.fragment.isFeedEmpty()) {
                    ErrorMessageUtils.showNetworkError(true);
                }
                parent.fragment.listView.refreshError(parent.fragment.errorMessage);
                if (parent.append) {
                    if (parent.fragment.otherLoadMoreView != null) {
                        parent.fragment.otherLoadMoreView.setVisibility(View.INVISIBLE);
                        parent.fragment.otherLoadMoreView.loadComplete();
                    }
                    if (null != parent.fragment.otherSection) {
                        parent.fragment.otherSection.setFooterEnabled(false);
                    }
                    Methods.showToast(parent.fragment.errorMessage, false);
                }
            }
        }
    }

    /**
     * 判断人气区域是否为空
     * @return 返回人气区域是否为空标志
     */
    final boolean isFeedEmpty() {
        // Counts the models of both sections, so it needs feedSection and otherSection from
        // initContentViews. Example: 0 + 0 gives true and shows the empty state; 0 + 3 gives
        // false.
        return feedSection.getModels().size() + otherSection.getModels().size() == 0;
    }

    /**
     * 创建基于lbsId的地点详情请求
     * @param lbsId 传入的lbsId
     * @param needDeflect 传入的经纬度偏移标志
     * @return 返回地点详情请求
     */
    private INetRequest createLbsRequest(long lbsId, boolean needDeflect) {
        // Builds, but does not send, an info request by LBS id whose reply goes to
        // PoiInfoResponse; loadData hands it to ServiceProvider.batchRun.
        return ServiceProvider.getLbsInfo(lbsId, new PoiInfoResponse(this),
                true, htfType, statistic);
    }

    /**
     * 创建基于poiId的地点详情请求
     * @param poiId 传入的poiId
     * @return 返回创建的地点详情请求
     */
    private INetRequest createPoiRequest(final String poiId) {
        // Builds, but does not send, an info request by poiId whose reply goes to
        // PoiInfoRetryResponse; used by loadData and ReloadTask.
        return ServiceProvider.getPoiInfo(poiId, new PoiInfoRetryResponse(this),
                true, htfType, statistic);
    }

    /**
     * 创建附近的人请求
     * @param ppid 传入的poiId
     * @param lat 传入纬度
     * @param lon 传入经度
     * @param distance 传入距离信息
     * @param append 传入是否追加下一页
     * @return 返回创建的请求
     */
    private INetRequest createNearbyRequest(String ppid, long lat, long lon, int distance, boolean append) {
        // The page sent is otherFeedPage as read now, and the last argument is !append, so a
        // first-page or refresh request passes true and a next-page request passes false.
        INetResponse response = new MoreFeedResponse(this, append);

        return ServiceProvider.getNearbyFeeds(ppid,
                lat, lon, distance, null, otherFeedPage,
                response, activity, false,
                !append);
    }

    /**
     * 创建地点人气请求
     * @param poiId 传入的poiId
     * @param append 传入是否追加下一页
     * @param local 传入的请求标志
     * @return 返回创建的请求
     */
    private INetRequest createFeedRequest(String poiId, boolean append, boolean local) {
        // The page sent is feedPage as read now; prepareLocate and reloadDelayed reset it to 1
        // before the first-page requests, and FeedResponse advances it after each page.
        INetResponse response = new FeedResponse(this, append);
        String tip = "=====local feed page==" + poiId + " page = " + feedPage;
        Methods.logDebug();
        return ServiceProvider.getPoiFeeds(poiId, feedPage, response, local);
    }

    /**
     * 打开人气发布页面
     */
    public void showPublisher() {
        // Same publisher launch as PublishClickListener, but the draft goes to
        // ShareMessageHandler, whose success path also refreshes the place list through
        // ShareSuccessTask. In withoutFragment mode onInit creates calcResult before calling this,
        // so the check-in request can read its coordinates.
        ShareMessageHandler handler = new ShareMessageHandler(this, activity);
        Methods.logEvent("12001");
        BaseActivity baseActivity = (BaseActivity) this.activity;
        String title = this.getResources().getString(2131100059);
        String defaultText = this.getResources().getString(2131100065);
        int inputMode = InputPublisherActivity.inputMode;
        InputPublisherActivity.show(baseActivity, title, defaultText, handler, 2, this.getResources()
                .getString(2131100066), this.getResources().getString(2131100064), 5,
                false);
    }

    /**
     * 把地点基本信息绑定到界面
     */
    private void bindPoiInfo() {
        // Runs again for every info, feed or location message once the info exists, so every
        // listener and text here is set anew each time. A null baseInfo means no info has been
        // parsed yet and nothing is drawn.
        if (baseInfo == null) {
            return;
        }
        ImageView headImage = (ImageView) contentLayout.findViewById(R.id.poi_photo);
        TextView poiTitle = (TextView) contentLayout.findViewById(R.id.poi_title);
        TextView poiDesc = (TextView) contentLayout.findViewById(R.id.poi_desc);
        TextView poiLocation = (TextView) contentLayout.findViewById(R.id.poi_location);
        this.publishButton = (Button) contentLayout.findViewById(R.id.poi_publish_status);
        Button commentButton = (Button) contentLayout.findViewById(R.id.poi_comment_status);
        Button shareButton = (Button) contentLayout.findViewById(R.id.poi_share);
        Button weblinkButton = (Button) contentLayout.findViewById(R.id.poi_webpage);
        Button nearbyButton = (Button) contentLayout.findViewById(R.id.poi_nearby);
        LinearLayout weblinkLayout = (LinearLayout)contentLayout.findViewById(R.id.poi_weblink_layout);

        // The web link row appears only when the count is positive and both title and URL are
        // non-empty; otherwise it keeps its layout visibility.
        if (baseInfo.webLinkCount > 0 && !TextUtils.isEmpty(baseInfo.webLinkTitle)
                && !TextUtils.isEmpty(baseInfo.webLinkUrl)) {
            weblinkLayout.setVisibility(View.VISIBLE);
            weblinkButton.setText(baseInfo.webLinkTitle);
            weblinkButton.setOnClickListener(new WebLinkClickListener(this));
        }
        // The nearby button is shown only when the place reports at least one activity.
        if (baseInfo.activityCount > 0) {
            nearbyButton.setVisibility(View.VISIBLE);
            nearbyButton.setOnClickListener(new NearbyClickListener(this));
        }
        // The default text applies only in POI mode with a non-negative signed count: a prefix
        // string, the count, then a suffix string. Example: signedCount 12 gives prefix + "12" +
        // suffix; in LBS mode or with a negative count it is empty.
        baseInfo.locationText = ((baseInfo.signedCount >= 0 && isPoi) ? Variables.context
                .getResources().getString(2131099980)
                + baseInfo.signedCount
                + Variables.context.getResources().getString(
                        2131100654) : "");

        shareButton.setOnClickListener(new ShareClickListener(this));
        // The publish listener is cleared on each bind, so only the branch below with a calcResult
        // that is not checked in makes the button clickable again.
        this.publishButton.setOnClickListener(null);
        // In LBS mode with a known distance, the text is replaced by a distance label plus
        // PlacesUtils.formatDistance of calcResult.distance.
        if (calcResult != null && calcResult.distance >= 0 && !isPoi) {
            baseInfo.locationText = Variables.context
                    .getResources().getString(2131100655)
                    + PlacesUtils.formatDistance(calcResult.distance);
        }

        // In POI mode with a location result, sharing switches to the calculated coordinates, and
        // the text is rebuilt from the signed count with the distance appended when it is
        // non-negative. Example: signedCount 12 and distance 350 give the count text followed by
        // the label and formatted 350.
        if (calcResult != null && isPoi) {
            shareButton.setOnClickListener(new ShareCalcClickListener(this));

            baseInfo.locationText = ((baseInfo.signedCount >= 0 && isPoi) ? Variables.context
                    .getResources().getString(2131099980)
                    + baseInfo.signedCount
                    + Variables.context.getResources().getString(2131100654)
                    : "");
            if (calcResult.distance >= 0) {
                baseInfo.locationText += (Variables.context
                        .getResources().getString(2131100655) + PlacesUtils
                        .formatDistance(calcResult.distance));
            }
            if (calcResult.distance <= NEAR_DISTANCE) {
                long realDistance = calcResult.distance;
            }
            // A location result that is not checked in shows the publish text and opens the
            // publisher on click; a checked-in result shows another text, disables the button and
            // greys it.
            if (!calcResult.checkedIn) {
                //显示发布人气按钮
                this.publishButton.setText(Variables.context
                        .getResources().getString(2131100381));
                this.publishButton.setOnClickListener(new PublishClickListener(this));
            } else {
                //已发布不可点击按钮
                this.publishButton.setText(Variables.context
                        .getResources().getString(2131100652));
                this.publishButton.setEnabled(false);
                this.publishButton.setTextColor(this.getResources().getColor(2131361855));
            }
        } else {
            // Without a location result, or in LBS mode, the button only gets a fallback text and
            // keeps the null listener set above.
            this.publishButton.setText(Variables.context
                    .getResources().getString(2131100003));
        }

        commentButton.setOnClickListener(new CommentClickListener(this));

        // The head image is fetched asynchronously and set through uiHandler; the three texts are
        // parsed as HTML, and a null value keeps the view's existing text.
        String url = baseInfo.headUrl;
        // 显示头像
        loadImage(headImage, url, uiHandler);
        setHtmlText(poiTitle, baseInfo.name);
        setHtmlText(poiDesc, baseInfo.description);
        setHtmlText(poiLocation, baseInfo.locationText);
    }

    /**
     * 延时重新加载地点信息和人气
     */
    private void reloadDelayed() {
        // Only POI mode reloads. Resetting feedPage to 1 makes ReloadTask fetch the first feed
        // page, which FeedResponse then uses to replace the section; the 500 ms delay defers the
        // reload after an upload, comment or check-in succeeds.
        if (isPoi) {
            this.feedPage = 1;
            uiHandler.postDelayed(new ReloadTask(this), 500L);
        }
    }

    /**
     * 只打开发布页时，把自己从界面栈移除
     */
    private static class RemoveSelfTask implements Runnable {
        private PoiFragment fragment;
        RemoveSelfTask(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void run() {
            // The pop happens only when this fragment is still on top, so if another fragment was
            // pushed meanwhile nothing is removed.
            if (fragment.getFragmentManager() != null
                    && fragment.getFragmentManager().getTopFragment() == fragment) {
                fragment.getFragmentManager().popFragment();
            }
        }
    }

    /**
     * 定时重新加载地点信息的任务
     */
    private static class ReloadTask  implements Runnable {
        private PoiFragment fragment;
        ReloadTask(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void run() {
            // Reloads the info and the first feed page (non-append, local true) in one batch; the
            // nearby section is not reloaded here.
            ServiceProvider.batchRun(new INetRequest[]{fragment.createPoiRequest(fragment.poiId),
                    fragment.createFeedRequest(fragment.poiId, false, true)});
        }
    }

    /**
     * 加载地点图片并显示
     */
    private static final class ImageLoadResponse implements INetResponse {
        final ImageView view;
        private Handler handler;

        ImageLoadResponse(Handler handler, ImageView view) {
            this.handler = handler;
            this.view = view;
        }

        @Override
        public final void response(INetRequest request, JsonValue jsonValue) {
            // Non-object replies are ignored. Memory is checked before the image bytes under "img"
            // are decoded, and a failed decode leaves the current image.
            if (!(jsonValue instanceof JsonObject)) {
                return;
            }
            Methods.checkMemory();
            if (Methods.noError(request, (JsonObject) jsonValue)) {
                final byte[] body = ((JsonObject) jsonValue).getBytes("img");
                if (body != null) {
                    final Bitmap bitmap = Methods.decodeBitmap(this, body);
                    if (bitmap == null) {
                        return;
                    }
                    // The bitmap is set through the passed Handler, which bindPoiInfo supplies as
                    // uiHandler, so the view is changed on that handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }
    }

    private static void loadImage(ImageView view, String url, Handler handler) {
        ImageLoadResponse response = new ImageLoadResponse(handler, view);
        // A null URL sends no request and leaves the image view unchanged.
        if (url != null) {
            ServiceProvider.getImage(url, response, 0);
        }
    }

    private static void setHtmlText(TextView view, String text) {
        // A null text leaves the view's current text in place instead of clearing it.
        if (text != null) {
            view.setText(Html.fromHtml(text));
        }
    }

    /**
     * 显示地点详情
     * @param context 传入的上下文
     * @param poi 地点ID
     * @param lbsId LBS地点ID
     * @param lat 地点纬度
     * @param lon 地点经度
     * @param d 距离信息
     * @param pname 地点名称
     * @param htf 统计来源
     */
    public static void startPoi(Context context, String poi, long lbsId, long lat, long lon, int d, String pname, int htf) {
        // Keys match readArguments: "pid", "lbsId", "lat", "lon", "d", "pName" and "htf". The
        // fragment opens only from a DesktopActivity or a TerminalIAcitvity; from any other
        // context nothing is opened.
        Bundle bundle = new Bundle();
        bundle.putString("pid", poi);
        bundle.putLong("lbsId", lbsId);
        bundle.putLong("lat", lat);
        bundle.putLong("lon", lon);
        bundle.putInt("d", 0);
        bundle.putString("pName", pname);
        bundle.putInt("htf", htf);
        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context).openFragment(PoiFragment.class, bundle,
                    null);
        } else if (context instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) context).openFragment(PoiFragment.class,
                    bundle, null);
        }
        String temp = "1111" + pname;
    }

    /**
     * 不显示地点详情页面，直接打开人气发布页面
     * @param context 传入的上下文
     * @param poi 地点ID
     * @param lbsId LBS地点ID
     * @param lat 地点纬度
     * @param lon 地点经度
     * @param d 距离信息
     * @param pname 地点名称
     * @param htf 统计来源
     * @param statistic 统计相关
     */
    public static void openInFragment(final Context context, String poi, long lbsId, long lat, long lon, int d, String pname, int htf, String statistic) {
        // lbsId is always stored as 0, so only "pid" identifies the place. The context must be a
        // BaseActivity because of the cast; the fragment is pushed only when the activity is not
        // finishing and has a container manager.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_WITHOUT_FRAGMENT, true);

        bundle.putString("pid", poi);
        bundle.putLong("lbsId", 0L);
        bundle.putLong("lat", lat);
        bundle.putLong("lon", lon);
        bundle.putInt("d", 0);
        bundle.putString("pName", pname);
        bundle.putInt("htf", htf);
        bundle.putString("statistic", statistic);

        BaseActivity activity = (BaseActivity) context;
        if (!activity.isFinishing() && activity.getContainerManage() != null) {
            activity.getContainerManage().pushFragment(PoiFragment.class, bundle, null);
        }
    }

    /**
     * 显示地点详情，不进行定位
     * @param context 传入的上下文
     * @param poi 地点ID
     * @param lbsId LBS地点ID
     * @param lat 地点纬度
     * @param lon 地点经度
     * @param d 距离信息
     * @param pname 地点名称
     * @param needLocate 定位标志
     */
    public static void startWithoutLocate(final Context context, String poi, long lbsId, long lat, long lon, int d, String pname, boolean needLocate) {
        // Stores needLocate as false whatever the parameter holds, so prepareLocate builds
        // calcResult from the passed coordinates instead of locating. No "htf" is stored, so
        // htfType reads as 0.
        Bundle bundle = new Bundle();
        bundle.putString("pid", poi);
        bundle.putLong("lbsId", lbsId);
        bundle.putLong("lat", lat);
        bundle.putLong("lon", lon);
        bundle.putInt("d", 0);
        bundle.putString("pName", pname);
        bundle.putBoolean("needLocate", false);

        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context).openFragment(PoiFragment.class, bundle, null);
        } else if (context instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) context).openFragment(PoiFragment.class, bundle, null);
        }
        String temp = "3333" + pname;
    }

    /**
     * Unlike the other launchers, passes the given d and the statistic string through to the
     * arguments.
     */
    private static void startPoiWithStatistic(Context context, String poi, long lbsId, long lat, long lon, int d,
            String pname, int htf, String statistic) {
        Bundle bundle = new Bundle();
        bundle.putString("pid", poi);
        bundle.putLong("lbsId", lbsId);
        bundle.putLong("lat", lat);
        bundle.putLong("lon", lon);
        bundle.putInt("d", d);
        bundle.putString("pName", pname);
        bundle.putInt("htf", htf);
        bundle.putString("statistic", statistic);
        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context).openFragment(PoiFragment.class, bundle, null);
        } else if (context instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) context).openFragment(PoiFragment.class, bundle, null);
        }
        String temp = "2222" + pname;
    }

    /**
     * 从列表中删除指定ID的人气
     * @param feedId 已删除人气的ID
     */
    private void removeFeed(long feedId) {
        // The section models are re-read before searching, so the cached Vectors always reflect
        // the current sections. A feedId of -1 skips the search entirely.
        if (feedSection != null) {
            feedList = feedSection.getModels();
        }
        if (otherSection != null) {
            otherFeedList = otherSection.getModels();
        }
        // 如果有需要删除的人气
        if (feedId != -1L) {
            boolean find = false;
            int position = -1;
            if (feedList != null) {
                Iterator iter = feedList.iterator();
                position = 0;
                while (iter.hasNext()) {
                    PlacesFeedDataModel model = (PlacesFeedDataModel) iter
                            .next();
                    // Entries of type 701 are matched by checkinId, all others by feedId. Example:
                    // with entries A (feedId 5) and B (type 701, checkinId 9), a feedId of 9 stops
                    // at position 1 and removes B. Only the first match in each section is
                    // removed, and both sections are searched with the same id.
                    if (model.type == 701) {
                        if (model.checkinId == feedId) {
                            find = true;
                            break;
                        }
                    } else {
                        if (model.feedId == feedId) {
                            find = true;
                            break;
                        }
                    }
                    position++;
                }
                if (find) {
                    // 如果找到，人气区域删除此条人气
                    feedList.remove(position);
                    feedSection.setModels(feedList);
                }
            }

            if (otherFeedList != null) {
                find = false;
                Iterator iter = otherFeedList.iterator();
                position = 0;
                while (iter.hasNext()) {
                    PlacesFeedDataModel model = (PlacesFeedDataModel) iter
                            .next();
                    if (model.type == 701) {
                        if (model.checkinId == feedId) {
                            find = true;
                            break;
                        }
                    } else {
                        if (model.feedId == feedId) {
                            find = true;
                            break;
                        }
                    }
                    position++;
                }
                if (find) {
                    // 如果找到，附近的人区域删除此条人气
                    otherFeedList.remove(position);
                    otherSection.setModels(otherFeedList);
                }
            }
        }
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so a result without the id searches both
     * sections for id 0. After removal the shared error view is switched to the empty state or
     * hidden.
     */
    @Override
    public final void onFragmentResult(int code, Bundle bundle) {
        // bundle中包含已删除人气的ID
        long feedId = bundle.getLong("DELETE_FEED_ID");
        removeFeed(feedId);
        //判断列表区域是否为空时候进行对应的显示
        if (isFeedEmpty()) {
            ErrorMessageUtils.showEmptyState(true);
        } else {
            ErrorMessageUtils.setErrorViewVisible(false);
        }
    }

    @Override
    public final void onInit(Bundle savedInstanceState) {
        // Registers the upload receiver and loads the generic errorMessage before reading
        // arguments; the arguments are read again in createView.
        super.onInit(savedInstanceState);
        IntentFilter filter = new IntentFilter(
                "com.meltavex.mobile.android.UPLOAD_PHOTO_SUCCEED");
        activity.registerReceiver(uploadReceiver, filter);
        errorMessage = activity.getResources().getString(
                2131099888);
        readArguments();
        if (withoutFragment) {
            // Restored state overrides the coordinates and distance just read from the arguments.
            if (savedInstanceState != null) {
                this.isPoi = savedInstanceState.getBoolean("isPoi");
                this.latitude = savedInstanceState.getLong("lat", 255000000L);
                this.longitude = savedInstanceState.getLong("lon", 255000000L);
                this.distance = savedInstanceState.getInt("d");
            }

            // Builds a location result from the arguments: distance 0, not checked in, and the
            // given coordinates and accuracy, so the publisher's check-in has coordinates.
            calcResult = new PoiFragment$CalculateResult();
            calcResult.distance = 0L;
            calcResult.checkedIn = false;
            calcResult.latitude = latitude;
            calcResult.longitude = longitude;
            calcResult.poiId = poiId;
            calcResult.locateAccuracy = distance;

            // Here infoLoaded and otherFeedLoaded are both false, so the handler neither binds nor
            // touches the adapter, which was never built in this mode.
            this.sendMessage(STATE_LOCATION, RESULT_OK);
            // 不显示地点页：建好后从界面栈移除自己
            uiHandler.post(new RemoveSelfTask(this));
            showPublisher();
        }
    }

    @Override
    public final void onPageResume() {
        super.onPageResume();
        if (rootFrame != null) {
            rootFrame.requestLayout();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public final void onDestroy() {
        // 释放引用，防止内存泄漏
        releaseViews();
        super.onDestroy();
    }

    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        // Data loading starts only when the enter animation ends, not when the views are created.
        loadData();
    }

    @Override
    public final void onPullDownRefresh() {
        // Clears the helper's locate state so a new location is taken, and sets pulledDown so
        // loadData skips the progress bar and prepareLocate passes false as startLocate's first
        // argument. prepareLocate also resets pages and loaded flags before loadData sends
        // first-page requests.
        this.locationHelper.setLocateStarted(false);
        this.locationHelper.setNeedRelocate(true);
        this.locationHelper.setForcePlaceData(false);
        this.locationHelper.setLocateSucceeded(false);
        pulledDown = true;
        prepareLocate();
        loadData();
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onLocationReady() {
        // Starts the list's refresh header when the base class reports the location ready.
        listView.startRefresh();
    }

    @Override
    @ProguardKeep
    public void returnTop() {
        // Scrolls to the first row only when the list exists and holds items.
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(0);
        }
        super.returnTop();
    }

    @Override
    public final BaseFlipperHead$Mode createHeadMode() {
        // The header title shows poiName parsed as HTML, or an empty HTML text when no name was
        // passed.
        return new BaseFlipperHead$ModeBuilder()
                .setMode(1).setTitleText(
                        this.poiName == null ? Html.fromHtml("") : Html
                                .fromHtml(this.poiName)).build();
    }

    /**
     * 创建内容布局和列表
     */
    private void initContentViews(LayoutInflater inflater) {
        // contentLayout is the inflated place-info layout: it is bound to the shared error-message
        // views and passed to SectionListAdapter with the list, and bindPoiInfo later finds its
        // views in it.
        contentLayout = (LinearLayout) inflater.inflate(
                2130903208, null);
        tipLayout = (LinearLayout) contentLayout
                .findViewById(R.id.poi_publish_tip_layout);
        ErrorMessageUtils.init(this.activity, contentLayout);
        ErrorMessageUtils.setBackgroundColor(this.activity.getResources().getColor(
                2131361819));
        listView = new RenrenBaseListView(activity);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setDivider(getResources().getDrawable(2130837918));
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(new PoiFragment$FeedItemClickListener(this));
        // Sets POI mode by default; prepareLocate recomputes it from poiId and lbsId.
        this.isPoi = true;
        loadMoreView = LoadMoreViewItem.create(activity);
        View tem = loadMoreView.findViewById(R.id.listview_load_more_title);
        loadMoreView.removeView(tem);
        // loadMoreView becomes the feed section's footer below and is paired with
        // LoadMoreNearbyListener, which builds a feed request; otherLoadMoreView, the nearby
        // footer, is paired with LoadMoreFeedListener.
        loadMoreView.setOnLoadListener(new LoadMoreNearbyListener(this));
        loadMoreView.setClickable(false);

        this.otherLoadMoreView = LoadMoreViewItem.create(activity);
        tem = otherLoadMoreView
                .findViewById(R.id.listview_load_more_title);
        otherLoadMoreView.removeView(tem);
        otherLoadMoreView.setOnLoadListener(new LoadMoreFeedListener(this));
        otherLoadMoreView.setVisibility(View.INVISIBLE);
        otherLoadMoreView.setClickable(false);
        this.adapter = new SectionListAdapter(contentLayout, null,
                (BaseActivity) (activity), this.listView);
        this.adapter.setPublishFragment(this);
        this.feedSection = new SectionListAdapter$ListSection(Variables.context
                .getResources().getString(2131100650), null,
                this.loadMoreView, adapter);
        // Both sections start with header and footer disabled; the first successful response of
        // each turns them on.
        feedSection.setFooterEnabled(false);
        feedSection.setHeaderEnabled(false);
        this.adapter.insertSection(0, feedSection);

        this.otherSection = new SectionListAdapter$ListSection(
                Variables.context.getResources().getString(
                        2131100651), null,
                this.otherLoadMoreView, adapter);
        otherSection.setFooterEnabled(false);
        otherSection.setHeaderEnabled(false);
        this.adapter.insertSection(1, otherSection);

        listView.setAdapter(adapter);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);
        // Arguments are read again here because createView can run with the saved state; when
        // state exists it overrides the coordinates and distance taken from the arguments.
        rootFrame = (FrameLayout)inflater.inflate(2130903094, container, false);
        readArguments();
        if (!withoutFragment) {
            if (savedInstanceState != null) {
                this.isPoi = savedInstanceState.getBoolean("isPoi");
                this.latitude = savedInstanceState.getLong("lat", 255000000L);
                this.longitude = savedInstanceState.getLong("lon", 255000000L);
                this.distance = savedInstanceState.getInt("d");
            }

            initContentViews(inflater);

            // prepareLocate runs after initContentViews because the LBS branch hides tipLayout,
            // which exists only once the content views are built.
            prepareLocate();
            rootFrame.removeAllViews();
            rootFrame.addView(listView);
            initProgressBar(rootFrame);
            return rootFrame;
        }
        // In withoutFragment mode no view is returned; onInit's publisher path is the only work
        // done.
        return null;
    }

    @Override
    public final void onSaveFragmentState(Bundle outState) {
        // Saves the keys that onInit and createView restore: "isPoi", "lat", "lon" and "d".
        outState.putBoolean("isPoi", this.isPoi);
        outState.putLong("lat", this.latitude);
        outState.putLong("lon", this.longitude);
        outState.putInt("d", this.distance);
        super.onSaveFragmentState(outState);
    }

    /**
     * 读取启动参数
     */
    private void readArguments() {
        // Defaults when keys are missing: lbsId 0, both coordinates 255000000, d 1, needLocate
        // true, htf 0. A null args bundle leaves every field at its current value.
        Bundle args = this.args;
        if (args != null) {
            withoutFragment = args.getBoolean(KEY_WITHOUT_FRAGMENT, false);
            this.poiId = args.getString("pid");
            this.lbsId = args.getLong("lbsId", 0L);
            this.poiName = args.getString("pName");
            this.latitude = args.getLong("lat", 255000000L);
            this.longitude = args.getLong("lon", 255000000L);
            this.distance = args.getInt("d", 1);
            this.needLocate = args.getBoolean("needLocate", true);
            this.htfType = args.getInt("htf", 0);
            this.statistic = args.getString("statistic");
            final boolean isFinishAinm = args.getBoolean("is_finish_activity_with_ainm", false);
        }
    }

    /**
     * 刷新数据时调用
     */
    private void loadData() {
        // The error view is hidden first, and the progress bar is shown only for a non-pull-down
        // load when the base class allows it.
        ErrorMessageUtils.setErrorViewVisible(false);
        if (canShowProgressBar() && !pulledDown) {
            showProgressBar();
        }
        INetRequest[] requests = null;
        // POI mode batches info, first feed page and first nearby page; LBS mode batches info and
        // first nearby page only, which matches the handler needing just otherFeedLoaded in that
        // mode.
        if (this.isPoi) {
            requests = new INetRequest[3];
            requests[0] = createPoiRequest(poiId);
            requests[1] = createFeedRequest(poiId, false, true);
            requests[2] = createNearbyRequest(poiId, latitude, longitude, distance, false);
        } else {
            requests = new INetRequest[2];
            requests[0] = createLbsRequest(this.lbsId, false);
            requests[1] = createNearbyRequest(poiId, latitude, longitude, distance, false);
        }
        // 把所有的请求批量发送
        ServiceProvider.batchRun(requests);
    }

    /**
     * 重置分页和加载状态并开始定位
     */
    private void prepareLocate() {
        // Resets paging and the loaded flags that gate the adapter refresh. POI mode is chosen by
        // a non-empty poiId, LBS mode by a non-zero lbsId; with neither, it returns with no
        // location work and isPoi unchanged.
        feedPage = 1;
        otherFeedPage = 1;
        feedLoaded = false;
        otherFeedLoaded = false;

        if (!TextUtils.isEmpty(this.poiId)) {
            isPoi = true;
        } else if (this.lbsId != 0L) {
            isPoi = false;
        } else {
            return;
        }
        if (!this.isPoi) {
            //隐藏发布提示
            this.tipLayout.setVisibility(View.GONE);
        }
        // POI with locating goes NearbyLocateListener → loadNearbyFeed → CalculateResponse; POI
        // without locating builds calcResult from the arguments at once; LBS goes
        // FeedLocateListener → loadCalcResult → LocateResponse.
        if (isPoi) {
            if (needLocate) {
                this.locationHelper.startLocate(!pulledDown,
                        new NearbyLocateListener(this));
            } else {
                calcResult = new PoiFragment$CalculateResult();
                calcResult.distance = 0L;
                calcResult.checkedIn = false;
                calcResult.latitude = latitude;
                calcResult.longitude = longitude;
                calcResult.poiId = poiId;
                calcResult.locateAccuracy = distance;

                this.sendMessage(STATE_LOCATION, RESULT_OK);
            }
        } else {
            this.locationHelper.startLocate(!pulledDown,
                    new FeedLocateListener(this));
        }
    }

    private void updatePublishButton() {
        // Disables the publish button with the checked-in text when a relocation is pending and
        // the helper's location is not valid.
        if (this.locationHelper.isNeedRelocate() && !this.locationHelper.isLocateValid()) {
            publishButton.setText(Variables.context.getResources().getString(2131100652));
            publishButton.setEnabled(false);
        }
    }

    /**
     * 释放引用，防止内存泄漏
     */
    private void releaseViews() {
        // Empties both sections and deactivates the adapter before detaching it, then clears the
        // tags of every visible child row.
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.INVISIBLE);
        }
        if (otherLoadMoreView != null) {
            otherLoadMoreView.setVisibility(View.INVISIBLE);
        }
        if (feedSection != null) {
            feedSection.clearModels();
        }
        if (otherSection != null) {
            otherSection.clearModels();
        }
        if (adapter != null) {
            adapter.setActive(false);
        }
        if (listView != null) {
            listView.setAdapter(null);
            final int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = listView.getChildAt(i);
                v.setTag(null);
            }
            listView.setOnScrollListener(null);
            scrollListener = null;
            listView = null;
        }
        loadMoreView = null;
        otherLoadMoreView = null;
        feedModels = null;
        otherFeedModels = null;
        // Any exception from unregistering is ignored, so this method also completes when the
        // receiver was never registered or was already removed.
        try {
            // 广播可能未注册
            activity.unregisterReceiver(uploadReceiver);
        } catch (Exception e) {
        }
        if (null != feedList) {
            feedList.clear();
            feedList = null;
        }
        if (null != otherFeedList) {
            otherFeedList.clear();
            otherFeedList = null;
        }
    }

    /**
     * 通过Handler把UI操作扔到UiThread中执行
     *
     * @param msg
     *            消息类型
     * @param arg1
     *            请求结果
     */
    private void sendMessage(int msg, int arg1) {
        // Messages reach uiHandler in send order; arg1 carries one of the RESULT_ codes.
        Message message = new Message();
        message.what = msg;
        message.arg1 = arg1;
        uiHandler.sendMessage(message);
    }

    private static class CommentInputHandler extends Handler {
        final CommentClickListener parent;
        CommentInputHandler(CommentClickListener commentClickListener) {
            super();
            this.parent = commentClickListener;
        }
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 with a non-null String draft sends a comment. Coordinates come from
            // calcResult only when it exists and neither coordinate is 255000000; otherwise both
            // are sent as 255000000. Example: a calcResult with latitude 255000000 sends both as
            // 255000000. Accuracy is 0 when there is no calcResult.
            switch (msg.what) {
            case 0:
                String draft = (String) msg.obj;
                if (draft != null) {
                    CommentInputResponse callback = new CommentInputResponse(this);
                    long lat;
                    long lon = 255000000L;
                    if (null != parent.fragment.calcResult
                            && parent.fragment.calcResult.latitude != 255000000L
                            && parent.fragment.calcResult.longitude != 255000000L) {
                        lat = parent.fragment.calcResult.latitude;
                        lon = parent.fragment.calcResult.longitude;
                    } else {
                        lat = 255000000L;
                    }
                    ServiceProvider
                    .postComment(
                            parent.fragment.poiId,
                            lat,
                            lon,
                            parent.fragment.calcResult == null ? 0 : parent.fragment.calcResult.locateAccuracy,
                                    parent.fragment.locationInfo,
                                    draft,
                                    2,
                                    callback,
                                    parent.fragment.activity,
                                    false,
                                    false
                            );
                }
                break;
            default:
                break;
            }
        }
    }

    private static class CommentInputResponse implements INetResponse {
        private CommentInputHandler parent;
        CommentInputResponse(CommentInputHandler commentInputHandler) {
            this.parent = commentInputHandler;
        }
        @Override
        public final void response(INetRequest request, JsonValue jsonValue) {
            // On success the place reloads, a toast confirms and the draft is cleared; the sending
            // indicator is hidden whether or not the post succeeded, as long as the fragment is
            // attached.
            if (parent.parent.fragment.getActivity() != null) {
                if (jsonValue != null && jsonValue instanceof JsonObject
                        && Methods.noError(request, (JsonObject) jsonValue)) {
                    parent.parent.fragment.reloadDelayed();
                    Methods.showToast(Variables.context
                            .getResources().getString(2131100659), true);
                    InputPublisherFragment.clearDraft();
                }
                InputPublisherFragment.hideSending();
            }
        }
    }

    /**
     * 计算地点距离的返回
     */
    private static class CalculateResponse implements INetResponse {
        private PoiFragment fragment;
        CalculateResponse(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public final void response(INetRequest request, JsonValue jsonValue) {
            // A success stores the location data from the reply, parses the full CalculateResult
            // (distance and check-in state) and sends STATE_LOCATION; a server error goes to
            // handleFeedError. Null or non-object replies send nothing.
            if (fragment.getActivity() != null) {
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {
                        fragment.loadLocationFromJson(json);

                        fragment.calcResult = PoiFragment$CalculateResult.parse(json);

                        fragment.sendMessage(STATE_LOCATION, RESULT_OK);
                    } else {
                        fragment.handleFeedError(json);
                    }
                }
            }
        }
    }

    /**
     * 偏移后位置返回，计算与地点的距离
     */
    private static class LocateResponse implements INetResponse {
        private PoiFragment fragment;
        LocateResponse(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public final void response(INetRequest request, JsonValue jsonValue) {
            if (fragment.getActivity() != null) {
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;

                    // Only the distance is set on the new result: it is measured from the reply's
                    // deflected coordinates to the fragment's own latitude and longitude, and the
                    // other fields keep their defaults. The locate type is stored globally and the
                    // helper's locate count is set to 20.
                    if (Methods.noError(request, json)) {
                        fragment.loadLocationFromJson(json);
                        long poiLat = json.getNum("lat_deflect");
                        long poiLon = json.getNum("lon_deflect");
                        fragment.calcResult = new PoiFragment$CalculateResult();
                        fragment.calcResult.distance = PlacesUtils.calculateDistance(
                                poiLon, poiLat, fragment.longitude,
                                fragment.latitude);
                        Variables.locateType = (int) json.getNum("locate_type");
                        fragment.locationHelper.setLocateCount(20);

                        fragment.sendMessage(STATE_LOCATION, RESULT_OK);
                    } else {
                        fragment.handleInfoError(json);
                    }
                }
            }
        }
    }

    /**
     * 处理计算地点距离时出错
     * @param response 返回的Json信息
     */
    private void handleFeedError(JsonObject response) {
        // For code 20401 while a relocation is pending and unfinished, the pending flag is cleared
        // under the helper's lock and, if locating succeeded, loadNearbyFeed is retried once with
        // the helper's location; clearing the flag first stops a second retry. Otherwise
        // STATE_LOCATION fails and error_msg is toasted unless the code is -97 or -99; non-20401
        // codes also reset forcePlaceData.
        int code = (int) response.getNum("error_code");
        // This local holds the server's error_msg and hides the errorMessage field within the
        // method.
        String errorMessage = response.getString("error_msg");

        if (code == 20401) {
            if (this.locationHelper.isNeedRelocate()
                    && !this.locationHelper.isLocateFinished()) {
                synchronized (this.locationHelper.getLock()) {
                    this.locationHelper.setNeedRelocate(false);
                    if (this.locationHelper.isLocateSucceeded()
                            && !this.locationHelper.isLocateFinished()) {
                        this.loadLocationFromHelper();
                        loadNearbyFeed(false);
                    }
                }
            } else {
                this.sendMessage(STATE_LOCATION, RESULT_ERROR);
                if (code != -97 && code != -99) {
                    Methods.showToast(errorMessage, false);
                }
            }
        } else {
            this.sendMessage(STATE_LOCATION, RESULT_ERROR);
            if (code != -97 && code != -99) {
                Methods.showToast(errorMessage, false);
            }
            this.locationHelper.setForcePlaceData(false);
        }
    }

    /**
     * 处理获取偏移位置时出错
     * @param response 返回的Json信息
     */
    private void handleInfoError(JsonObject response) {
        // Same rules as handleFeedError, for the LBS path: the single retry for code 20401 calls
        // loadCalcResult instead of loadNearbyFeed.
        int code = (int) response.getNum("error_code");
        String errorMessage = response.getString("error_msg");

        if (code == 20401) {
            if (this.locationHelper.isNeedRelocate()
                    && !this.locationHelper.isLocateFinished()) {
                synchronized (this.locationHelper.getLock()) {
                    this.locationHelper.setNeedRelocate(false);
                    if (this.locationHelper.isLocateSucceeded()
                            && !this.locationHelper.isLocateFinished()) {
                        this.loadLocationFromHelper();
                        loadCalcResult(false);
                    }
                }
            } else {
                this.sendMessage(STATE_LOCATION, RESULT_ERROR);
                if (code != -97 && code != -99) {
                    Methods.showToast(errorMessage, false);
                }
            }
        } else {
            this.sendMessage(STATE_LOCATION, RESULT_ERROR);
            if (code != -97 && code != -99) {
                Methods.showToast(errorMessage, false);
            }
            this.locationHelper.setForcePlaceData(false);
        }
    }

    /**
     * 重新定位
     * @param forcePada 传入是否强制更新
     */
    private void relocate(boolean forcePada) {
        // Starts locating with NearbyLocateListener, so a success leads to loadNearbyFeed with the
        // helper's forcePlaceData flag.
        this.locationHelper.startLocate(forcePada, new NearbyLocateListener(
                this));
    }

    /**
     * 定位后请求计算与地点的距离
     * @param forcePlaceData 传入的是否强制更新地点数据
     */
    private void loadNearbyFeed(boolean forcePlaceData) {
        // Records the flag on the helper, then sends the GPS fields set by setLocationData with
        // poiId; the reply goes to CalculateResponse.
        this.locationHelper.setForcePlaceData(forcePlaceData);
        CalculateResponse callback = new CalculateResponse(this);
        ServiceProvider.calculatePoi(latitudeGps, longitudeGps, needDeflect,
                poiId, locationInfo, callback, activity, locationStored, false);
    }

    private void locateForFeed(boolean forcePlaceData) {
        // Starts locating with FeedLocateListener, so a success leads to loadCalcResult.
        this.locationHelper.startLocate(forcePlaceData, new FeedLocateListener(
                this));
    }

    private void loadCalcResult(boolean forcePlaceData) {
        // Records the flag on the helper, then asks for the deflected position of the GPS fields;
        // the reply goes to LocateResponse, which computes the distance locally.
        this.locationHelper.setForcePlaceData(forcePlaceData);
        LocateResponse callback = new LocateResponse(this);
        ServiceProvider.getDeflectLocation(locationInfo, longitudeGps,
                latitudeGps, needDeflect, callback, false);
    }

    private static class NearbyLocateListener implements
            BaseLocationImpl$LocateStatusListener {

        private PoiFragment fragment;

        NearbyLocateListener(PoiFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Cancel, start and failure do nothing, so after a failed locate no STATE_LOCATION is sent
         * and the publish button keeps its fallback text.
         */
        @Override
        public final void onLocateSuccess(long latitude, long longitude,
                JsonObject locationInfo, int locateMode,
                boolean forcePlaceData, boolean needDeflect) {
            //以下方法只是简单的设置各种重要参数的值
            fragment.setLocationData(latitude, longitude, locationInfo,
                    locateMode, needDeflect);
            fragment.loadNearbyFeed(forcePlaceData);
        }

        @Override
        public final void onLocateCanceled() {

        }

        @Override
        public final void onLocateStart() {
        }

        @Override
        public final void onLocateFailed() {
        }
    }

    private static class FeedLocateListener implements
            BaseLocationImpl$LocateStatusListener {

        private PoiFragment fragment;

        FeedLocateListener(PoiFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLocateSuccess(long latitude, long longitude,
                JsonObject locationInfo, int locateMode,
                boolean forcePlaceData, boolean needDeflect) {
            fragment.setLocationData(latitude, longitude, locationInfo,
                    locateMode, needDeflect);
            fragment.loadCalcResult(forcePlaceData);
        }

        @Override
        public final void onLocateCanceled() {

        }

        @Override
        public final void onLocateStart() {
        }

        @Override
        public final void onLocateFailed() {
        }
    }

    private static class LoadMoreNearbyListener implements LoadMoreViewItem.onLoadListener {
        private PoiFragment fragment;
        LoadMoreNearbyListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public final void onLoad() {
            // Attached to loadMoreView, the feed section's footer; builds a next-page feed request
            // (append true, local false) for the current feedPage.
            fragment.createFeedRequest(fragment.poiId, true, false);
        }
    }

    private static class LoadMoreFeedListener implements LoadMoreViewItem.onLoadListener {
        private PoiFragment fragment;
        LoadMoreFeedListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public final void onLoad() {
            // Attached to otherLoadMoreView, the nearby section's footer; builds a next-page
            // nearby request for the current otherFeedPage.
            fragment.createNearbyRequest(fragment.poiId, fragment.latitude, fragment.longitude, fragment.needDeflect, true);
        }
    }

    private static class NearbyClickListener implements View.OnClickListener {
        private PoiFragment fragment;
        NearbyClickListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // POI mode opens the nearby activity list by the place id alone; LBS mode also passes
            // the coordinates from baseInfo.
            if (fragment.isPoi) {
                NearbyActivityListFragment.show(
                        fragment.activity, fragment.baseInfo.activityPlaceId,
                        426);
            } else {
                NearbyActivityListFragment
                        .show(
                                fragment.activity,
                                fragment.baseInfo.activityPlaceId,
                                fragment.baseInfo.latitude,
                                fragment.baseInfo.longitude,
                                426);
            }
        }
    }

    private static class ShareClickListener implements View.OnClickListener {
        private PoiFragment fragment;
        ShareClickListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        /**
         * Used when there is no location result or in LBS mode: shares with both coordinates fixed
         * at 255000000 and type 0, plus the place's id, name, description and argument
         * coordinates.
         */
        @Override
        public void onClick(View v) {
            ((BaseActivity) fragment.activity).sharePlace(1,
                    255000000L,
                    255000000L, 0,
                    fragment.poiId, fragment.baseInfo.name,
                    fragment.baseInfo.description, fragment.latitude,
                    fragment.longitude);
        }
    }

    private static class ShareCalcClickListener implements View.OnClickListener {
        private PoiFragment fragment;
        ShareCalcClickListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        /**
         * Set by bindPoiInfo only in POI mode with a calcResult, so these reads of calcResult have
         * a value.
         */
        @Override
        public void onClick(View v) {
            ((BaseActivity) fragment.activity).sharePlace(1,
                    fragment.calcResult.latitude,
                    fragment.calcResult.longitude,
                    fragment.calcResult.locateType, fragment.poiId,
                    fragment.baseInfo.name, fragment.baseInfo.description,
                    fragment.latitude, fragment.longitude);
        }
    }

    private static class WebLinkClickListener implements View.OnClickListener {
        private PoiFragment fragment;
        WebLinkClickListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // The session and app ids are appended only to URLs that AdBarManager.isSiteUrl
            // accepts. A URL that already contains "?" gets "&sid=…&appid=…&htf=425"; one without
            // gets "?sid=…&appid=…&htf=425". Any other URL opens unchanged.
            String url = fragment.baseInfo.webLinkUrl;
            // the session id goes only to the site's own hosts
            if (AdBarManager.isSiteUrl(url)) {
                if(url.contains("?")) {
                    url = url + "&sid="+ Variables.sessionId
                            +"&appid="+ Variables.appId+"&htf=425";
                }else{
                    url = url+ "?sid="+Variables.sessionId
                            +"&appid="+Variables.appId+"&htf=425";
                }
            }
            LBSWebViewFragment.show(fragment.activity,
                    Variables.context
                            .getResources().getString(2131099948),
                    Variables.context
                            .getResources().getString(2131100653),
                    url);
        }
    }

    private static class CommentClickListener implements View.OnClickListener {
        final PoiFragment fragment;
        CommentClickListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // Opens the publisher in mode 1 with an empty hint; the draft comes back to
            // CommentInputHandler, which posts the comment.
            CommentInputHandler handler = new CommentInputHandler(this);
            BaseActivity baseActivity = (BaseActivity) fragment.activity;
            String title = fragment.getResources().getString(2131100057);
            String defaultText = fragment.getResources().getString(2131100058);
            int inputMode = InputPublisherActivity.inputMode;
            InputPublisherActivity.show(baseActivity, title, defaultText, handler,
                    1, "", Variables.context
                            .getResources().getString(2131100660), 0,
                    true);

        }
    }

    /**
     * 发布人气的返回
     *
     */
    private static class PublishInputResponse implements INetResponse {
        private PublishInputHandler parent;
        PublishInputResponse(PublishInputHandler publishInputHandler) {
            this.parent = publishInputHandler;
        }
        @Override
        public final void response(INetRequest request, JsonValue jsonValue) {
            // On success the place reloads, a toast confirms and the draft is cleared; the sending
            // indicator is hidden in every case while the fragment is attached.
            if (parent.parent.fragment.getActivity() != null) {

                if (jsonValue != null && jsonValue instanceof JsonObject
                        && Methods.noError(request, (JsonObject) jsonValue)) {
                    parent.parent.fragment.reloadDelayed();
                    Methods.showToast(Variables.context
                            .getResources().getString(2131100658), true);
                    InputPublisherFragment.clearDraft();
                }
                InputPublisherFragment.hideSending();
            }
        }
    }

    private static class PublishInputHandler extends Handler {
        final PublishClickListener parent;
        PublishInputHandler(PublishClickListener publishClickListener) {
            super();
            this.parent = publishClickListener;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                String draft = (String) msg.obj;
                if (draft != null) {
                    PublishInputResponse callback = new PublishInputResponse(this);

                    // Maps the launch source to the check-in code: 390→400, 391→401, 393→403,
                    // 394→404; any other value gives 0.
                    int htf = 0;
                    if (parent.fragment.htfType == 390) {
                        htf = 400;
                    } else if (parent.fragment.htfType == 391) {
                        htf = 401;
                    } else if (parent.fragment.htfType == 393) {
                        htf = 403;
                    } else if (parent.fragment.htfType == 394) {
                        htf = 404;
                    } else {
                        if (parent.fragment.htfType == 393) {
                            htf = 393;
                        } else {
                            htf = 0;
                        }
                    }
                    // Reads calcResult without a null check; this handler is reached only through
                    // PublishClickListener, which bindPoiInfo attaches only when calcResult
                    // exists. The publisher's arg1 decides the flag: CHECK_IN sends 1, anything
                    // else 0.
                    ServiceProvider
                    .checkIn(
                            parent.fragment.poiId,
                            parent.fragment.calcResult.latitude,
                            parent.fragment.calcResult.longitude,
                            parent.fragment.calcResult.locateAccuracy,
                            parent.fragment.locationInfo,
                                    msg.arg1 == InputPublisherFragment.CHECK_IN ? 1 : 0,
                                            draft,
                                            callback,
                                            parent.fragment.activity,
                                            false,
                                            false, htf
                                    );
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 发布人气事件
     *
     *
     */
    private static class PublishClickListener implements View.OnClickListener {
        final PoiFragment fragment;
        PublishClickListener(PoiFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // Same publisher launch as showPublisher, but the draft returns to
            // PublishInputHandler, whose success path only reloads the place.
            PublishInputHandler handler = new PublishInputHandler(this);
            Methods.logEvent("12001");
            BaseActivity baseActivity = (BaseActivity) fragment.activity;
            String title = fragment.getResources()
                    .getString(2131100059);
            String defaultText = fragment.getResources()
                    .getString(2131100065);
            int inputMode = InputPublisherActivity.inputMode;
            InputPublisherActivity
                    .show(baseActivity, title, defaultText, handler, 2,
                            fragment.getResources()
                            .getString(2131100066), fragment
                            .getResources().getString(2131100064),
                            5, false);

        }
    }

    /**
     * 处理发布人气的返回
     *
     */
    private static class ShareResponseListener implements INetResponse {
        final ShareMessageHandler parent;
        ShareResponseListener(ShareMessageHandler shareMessageHandler) {
            this.parent = shareMessageHandler;
        }
        @Override
        public final void response(INetRequest request, JsonValue jsonValue) {
            // Checks the activity it was given rather than the fragment's attachment. On success
            // it reloads, shows a toast and posts ShareSuccessTask; the sending indicator is
            // hidden either way.
            if (parent.activity != null && !parent.activity.isFinishing()) {
                if (jsonValue != null && jsonValue instanceof JsonObject
                        && Methods.noError(request, (JsonObject) jsonValue)) {
                    parent.fragment.reloadDelayed();
                    Methods.showToast(Variables.context
                            .getResources().getString(2131100658), true);
                    parent.activity.runOnUiThread(new ShareSuccessTask(this));
                }
                InputPublisherFragment.hideSending();

            }
        }
    }

    /**
     * 发布成功后刷新地点列表
     */
    private static class ShareSuccessTask implements Runnable {
        private ShareResponseListener parent;
        ShareSuccessTask(ShareResponseListener shareResponseListener) {
            this.parent = shareResponseListener;
        }
        @Override
        public void run() {
            // Refreshes the place list in the given activity after a successful check-in.
            PoiListFragment.refresh(parent.parent.activity);
            // 发送成功，清空草稿
            InputPublisherFragment.clearDraft();
        }

    }

    /**
     * 发布页面的消息处理器
     *
     */
    private static class ShareMessageHandler extends Handler {
        final Activity activity;
        final PoiFragment fragment;
        ShareMessageHandler(PoiFragment fragment, Activity activity) {
            super();
            this.fragment = fragment;
            this.activity = activity;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                String draft = (String) msg.obj;
                if (draft != null) {
                    ShareResponseListener callback = new ShareResponseListener(this);

                    int htf = 0;
                    // Same source-to-code mapping as PublishInputHandler: 390→400, 391→401,
                    // 393→403, 394→404, anything else 0.
                    if (fragment.htfType == 390) {
                        htf = 400;
                    } else if (fragment.htfType == 391) {
                        htf = 401;
                    } else if (fragment.htfType == 393) {
                        htf = 403;
                    } else if (fragment.htfType == 394) {
                        htf = 404;
                    } else {
                        if (fragment.htfType == 393) {
                            htf = 393;
                        } else {
                            htf = 0;
                        }
                    }
                    // calcResult is read directly; on the withoutFragment path onInit creates it
                    // before showPublisher, so it exists when the draft returns.
                    ServiceProvider
                    .checkIn(
                            fragment.poiId,
                            fragment.calcResult.latitude,
                            fragment.calcResult.longitude,
                            fragment.calcResult.locateAccuracy,
                            fragment.locationInfo,
                            msg.arg1 == InputPublisherFragment.CHECK_IN ? 1 : 0,
                                    draft,
                                    callback,
                                    fragment.activity,
                                    false,
                                    false
                                    , htf);
                }
                break;
            default:
                break;
            }
        }
    }

}
